/*
 * Lists the favourite songs stored through DatabaseHelper and lets the user filter them from a
 * search bar that takes the header's place. loadSongs reads the favourites fresh from the database
 * and rebuilds the adapter; it runs from onCreate after ButterKnife has bound the views, and again
 * from each onResume. initAdapter ties the search EditText to the newest adapter's filter,
 * replacing any earlier text watcher, so typing filters the list that is on screen. The search and
 * back handlers switch between ll_main and ll_search and show or hide the soft keyboard around
 * that switch.
 */
package com.meldavan.sanamterikasam.Activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meldavan.sanamterikasam.Adapter.SongSearchAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.database.DatabaseHelper;

import java.util.ArrayList;

public class FavouriteListActivity extends ThemedActivity {
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.lv_song_activity)
    ListView listView;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    
    ArrayList<Song> songs = new ArrayList<>();
    SongSearchAdapter adapter;
    InputMethodManager inputMethodManager;
    View focusedView;
    DatabaseHelper dbHelper;
    private AdView adView;
    /**
     * This is the filter of the adapter built last by initAdapter. The text watcher reads this
     * field on each keystroke rather than keeping its own copy.
     */
    Filter searchFilter;
    /**
     * Kept so that the next initAdapter call can remove this watcher before adding a new one.
     */
    TextWatcher searchWatcher;

    private void loadSongs() {
        dbHelper = new DatabaseHelper(this);
        tv_header_name.setText(R.string.favourite_song_header);
        listView.setEmptyView(ll_nodata);
        listView.setDivider(null);
        // The list is replaced by the one the database returns, not merged with the previous
        // contents.
        songs = dbHelper.getFavouriteSongs();
        try {
            // No adapter is built when there are no favourites. Any earlier adapter is cleared and
            // the list then relies on ll_nodata as its empty view.
            if (songs.size() > 0) {
                initAdapter();
            } else {
                listView.setAdapter(null);
            }
        } catch (Exception e) {
            listView.setAdapter(null);
            listView.setEmptyView(ll_nodata);
        }
    }

    @OnClick(R.id.iv_back_home)
    public void setivback() {
        onBackPressed();
    }

    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        // Clearing the text fires the watcher with an empty query, so the full list is showing
        // when search is opened again.
        et_search.setText("");
    }

    @OnClick(R.id.iv_search_canclce)
    public void setSerchCancle() {
        // matches("") is true only for empty text. A first tap on the cancel icon clears the
        // query, and a tap on an already empty field closes the search bar.
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }

    @OnClick(R.id.btn_back)
    public void okay_press() {
        onBackPressed();
    }

    @OnClick(R.id.iv_search)
    public void setSerchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
    }

    public void initAdapter() {
        adapter = new SongSearchAdapter(songs, this);
        searchFilter = adapter.createSearchFilter();
        listView.setAdapter(adapter);
        // Without this removal, each resume would add another watcher, and every keystroke would
        // run the filter once per stacked watcher.
        if (searchWatcher != null) {
            et_search.removeTextChangedListener(searchWatcher);
        }
        et_search.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter receives a lowercased, trimmed query, so " Tum " becomes "tum", while
                // setFilterText receives the raw text.
                searchFilter.filter(s.toString().toLowerCase().trim());
                listView.setFilterText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void hideKeyboard() {
        // A focused view supplies the window token. With nothing focused, the keyboard is left as
        // it is.
        focusedView = getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        focusedView = getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // SHOW_FORCED through toggleSoftInput opens the keyboard for et_search, which
            // setSerchLayout focuses just before this call.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_list);
        // The ad view is found with findViewById, so its request can be built and sent before
        // ButterKnife.bind runs.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        ButterKnife.bind(this);
        loadSongs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadSongs builds a new adapter from the database, so the list is rebuilt both after
        // onCreate and on each return to this screen.
        loadSongs();
        // If loadSongs built no adapter because there are no favourites, adapter is null here. The
        // exception that follows is caught and ignored.
        try {
            adapter.notifyDataSetChanged();
            adapter = null;
        } catch (Exception e) {
        }
    }
}
