/*
 * Searches songs by name: the query typed in the auto-complete field is sent to the server a page
 * at a time through ServiceCallTask, and the results fill a list that requests the next page when
 * scrolled to its end. A fresh search uses mode 1 and an appended page uses mode 2; the task calls
 * back onTaskSuccess or onTaskError with that mode, which decides whether the list is replaced or
 * extended. When offline, or when a first-page request fails, matches come from the local
 * DatabaseHelper instead. The loading flag, offset, searchQuery and songList are shared by all
 * these paths and decide when further paging happens.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Adapter.SongSearchAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.ServiceCallTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongSearchActivity extends ThemedActivity implements ServiceCallTask.TaskCallback {
    @BindView(R.id.ac_textview)
    AutoCompleteTextView ac_textview;
    JSONObject currentJson;
    DatabaseHelper songRepository;
    View currentFocus;
    @BindView(R.id.iv_back_home)
    ImageView iv_back_home;
    @BindView(R.id.llMovieListActivity)
    LinearLayout linearLayout;
    @BindView(R.id.ll_empty_diaplay)
    LinearLayout ll_empty_display;
    @BindView(R.id.lv_movie_list)
    ListView listView;
    @BindView(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Number of songs already shown, sent to the server as the paging offset. A new search resets
     * it to 0, and it is set to songList.size() before and after each appended page. Example: with
     * 20 songs loaded, the next request asks for pageSize rows starting at 20.
     */
    int offset = 0;
    /**
     * Set true while a page request is in flight, for offline results, and after the server
     * reports no further records, which stops scroll-triggered paging; every task callback first
     * resets it to false.
     */
    boolean loading = false;
    int lastCount = 0;
    ProgressDialog progressDialog;
    InputMethodManager inputMethodManager;
    SongSearchAdapter songAdapter;
    LayoutInflater layoutInflater;
    CommonUtils messageHelper;
    JSONArray responseArray;
    ArrayList<Song> songList;
    /**
     * Trimmed query captured when a search starts. Page requests reuse it, so editing the field
     * without searching again does not change later pages.
     */
    String searchQuery = "";
    View loadingFooter;
    String logTag = "_song_search_activity__";

    private void initViews() {
        // The refresh gesture is disabled; the layout is only shown or hidden around the list.
        swipeRefreshLayout.setEnabled(false);
        messageHelper = new CommonUtils(this);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        songRepository = new DatabaseHelper(this);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadingFooter = layoutInflater.inflate(R.layout.listview_loading_layout, null);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        // No cancel listener is set, so closing the dialog with back leaves the running request
        // untouched.
        progressDialog.setCancelable(true);
        listView.setDivider(null);
        // The footer counts as a list row, so it adds one to totalItemCount in the scroll check in
        // showSongList.
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(loadingFooter);
        }
    }

    @OnClick({R.id.iv_back_home})
    public void setSearchBack() {
        onBackPressed();
    }

    @OnClick({R.id.iv_search_cancel})
    public void setSearchCancel() {
        ac_textview.setText("");
    }

    private void initSearchField() {
        ac_textview.setHint(getResources().getString(R.string.song_hint));
        ac_textview.setSingleLine(true);
        ac_textview.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        ac_textview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean gainFocus) {
                if (gainFocus) {
                    // Opening the suggestion drop-down on focus shows suggestions before more text
                    // is typed.
                    ac_textview.showDropDown();
                }
            }
        });
        ac_textview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // Choosing a suggestion starts a search at once, using the text that the selection
                // places in the field.
                performSearch();
            }
        });
        ac_textview.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                }
                // Returning false leaves the key event to default handling after the search has
                // started.
                return false;
            }
        });
    }

    /**
     * Validates the query with spaces removed. An empty result shows song_name_error, a single
     * character shows movie_character_limit, and two or more start a search. Example: "a b"
     * becomes "ab" (2 chars) and searches for "a b", while " a " becomes "a" and is rejected.
     * Online, it fetches page one; offline, it searches the local database and shows no_internet
     * when nothing matches or the lookup throws.
     */
    private void performSearch() {
        CommonUtils commonUtils;
        LinearLayout linearLayout;
        Resources resources;
        int string;
        String replace = ac_textview.getText().toString().replace(" ", "");
        if (replace.length() == 0) {
            commonUtils = messageHelper;
            linearLayout = this.linearLayout;
            resources = getResources();
            string = R.string.song_name_error;
        } else if (replace.length() >= 2) {
            hideKeyboard();
            // The query keeps its inner spaces; they are removed only for the length check.
            searchQuery = ac_textview.getText().toString().trim();
            if (messageHelper.isNetworkConnected()) {
                offset = 0;
                fetchSongs();
                return;
            }
            // Offline: fall back to the songs stored locally
            try {
                songList = songRepository.searchSongs(searchQuery);
                if (songList.size() > 0) {
                    // Local results are not paged, so loading is left true to stop the scroll
                    // listener from requesting pages.
                    loading = true;
                    showSongList();
                    return;
                } else {
                    messageHelper.showSnackbar(this.linearLayout, getResources().getString(R.string.no_internet));
                    return;
                }
            } catch (Exception e) {
                messageHelper.showSnackbar(this.linearLayout, getResources().getString(R.string.no_internet));
                return;
            }
        } else {
            commonUtils = messageHelper;
            linearLayout = this.linearLayout;
            resources = getResources();
            string = R.string.movie_character_limit;
        }
        // Shared snackbar call for the two validation failures, which set these locals.
        commonUtils.showSnackbar(linearLayout, resources.getString(string));
    }

    /**
     * Builds a new adapter over the current songList and installs the paging scroll listener. This
     * runs for a fresh result set; appended pages only notify the existing adapter.
     */
    private void showSongList() {
        ll_empty_display.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        songAdapter = new SongSearchAdapter(songList, this);
        listView.setAdapter(songAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row, which is the footer, becomes visible and no request is
                // pending. Example: 20 songs plus the footer gives 21 items; once the row at index
                // 20 shows, offset becomes 20 and page two is requested. Setting loading before
                // the call keeps repeated onScroll events from sending the same request again.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !loading) {
                    offset = songList.size();
                    loading = true;
                    loadMoreSongs();
                }
            }
        });
    }

    /**
     * First-page request in mode 1, with a progress dialog that either callback closes.
     */
    private void fetchSongs() {
        progressDialog.show();
        Log.d(logTag, "ServiceCallTask offset: " + offset);
        ServiceCallTask serviceCallTask = new ServiceCallTask(searchQuery, Integer.toString(AppConstants.pageSize), Integer.toString(offset), 1);
        serviceCallTask.callback = this;
        serviceCallTask.execute();
    }

    /**
     * Next-page request in mode 2; it shows no dialog, and the list footer serves as the
     * indicator.
     */
    private void loadMoreSongs() {
        Log.d(logTag, "Offset :" + offset);
        ServiceCallTask serviceCallTask = new ServiceCallTask(searchQuery, Integer.toString(AppConstants.pageSize), Integer.toString(offset), 2);
        serviceCallTask.callback = this;
        serviceCallTask.execute();
    }

    /**
     * Hides the soft keyboard through the focused view's window token; does nothing when no view
     * holds focus.
     */
    private void hideKeyboard() {
        Log.d(logTag, "method call close keyboard");
        currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            Log.d(logTag, "close keyboard");
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    @Override
    public void onTaskSuccess(String response, int mode, SelectionState selectionState) {
        // Serves as the loop index in mode 1 and as the first visible row's top offset in mode 2.
        int i2 = 0;
        Log.d(logTag, "OnProcessFinish");
        loading = false;
        progressDialog.cancel();
        loadingFooter.setVisibility(View.VISIBLE);
        if (mode == 1) {
            if (response.equals("\"No Record Found\"")) {
                loadingFooter.setVisibility(View.GONE);
                ll_empty_display.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                messageHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_match_record_found));
                loading = true;
                return;
            }
            try {
                // If songList has not been assigned yet, clear throws and the catch creates an
                // empty list instead.
                songList.clear();
            } catch (Exception e) {
                e.printStackTrace();
                songList = new ArrayList<>();
            }
            try {
                responseArray = new JSONArray(response);
                while (i2 < responseArray.length()) {
                    currentJson = responseArray.getJSONObject(i2);
                    if (currentJson != null) {
                        Song song = new Song();
                        song.songId = currentJson.optInt("SongId");
                        song.movieId = currentJson.optInt("MovieId");
                        // Fields that may carry HTML markup or entities go through Html.fromHtml
                        // to get plain text. Missing keys give 0 or an empty string through optInt
                        // and optString.
                        song.songName = Html.fromHtml(currentJson.optString("SongName")).toString();
                        song.lyrics = currentJson.optString("Lyrics");
                        song.artist = Html.fromHtml(currentJson.optString("Artist")).toString();
                        song.releaseDate = currentJson.optString("ReleaseDate");
                        song.modifiedDate = currentJson.optString("ModifiedDate");
                        song.updateSongDate = currentJson.optString("UpdateSongDate");
                        song.lastModifiedDate = currentJson.optString("ModifiedDate");
                        song.actors = Html.fromHtml(currentJson.optString("Actors_Actresses")).toString();
                        song.movieName = Html.fromHtml(currentJson.optString("MovieName")).toString();
                        song.music = currentJson.optString("Music");
                        song.language = currentJson.optString("Language");
                        songList.add(song);
                    }
                    i2++;
                }
                // Rebuilds the adapter and scroll listener over the refilled list.
                showSongList();
            } catch (Exception e2) {
                e2.printStackTrace();
                messageHelper.sendErrorReport(e2.toString(), " OnTrueResult -> case: " + "LOAD_FROM_SERVER_METHOD ", selectionState);
                messageHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
            }
        } else if (mode == 2) {
            if (response.equals("\"No Record Found\"")) {
                loadingFooter.setVisibility(View.GONE);
                loading = true;
                return;
            }
            try {
                responseArray = new JSONArray(response);
                for (int i = 0; i < responseArray.length(); i++) {
                    currentJson = responseArray.getJSONObject(i);
                    if (currentJson != null) {
                        Song song = new Song();
                        song.songId = currentJson.optInt("SongId");
                        song.movieId = currentJson.optInt("MovieId");
                        song.songName = Html.fromHtml(currentJson.optString("SongName")).toString();
                        song.lyrics = currentJson.optString("Lyrics");
                        song.artist = Html.fromHtml(currentJson.optString("Artist")).toString();
                        song.releaseDate = currentJson.optString("ReleaseDate");
                        song.modifiedDate = currentJson.optString("ModifiedDate");
                        song.updateSongDate = currentJson.optString("UpdateSongDate");
                        song.lastModifiedDate = currentJson.optString("ModifiedDate");
                        song.actors = Html.fromHtml(currentJson.optString("Actors_Actresses")).toString();
                        song.movieName = Html.fromHtml(currentJson.optString("MovieName")).toString();
                        song.music = currentJson.optString("Music");
                        song.language = currentJson.optString("Language");
                        songList.add(song);
                    }
                }
                // Keep the scroll position while the appended rows are shown
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                View childAt = listView.getChildAt(0);
                if (childAt != null) {
                    i2 = childAt.getTop();
                }
                songAdapter.notifyDataSetChanged();
                listView.setSelectionFromTop(firstVisiblePosition, i2);
                // Offset follows the list size, so the next page starts after the last appended
                // song.
                offset = songList.size();
                Log.d(logTag, "songList.size" + songList.size());
            } catch (Exception e3) {
                e3.printStackTrace();
                messageHelper.sendErrorReport(e3.toString(), " OnTrueResult -> case: " + "LOAD_MORE_DATA_METHOD ", selectionState);
                messageHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
            }
        }
    }

    @Override
    public void onTaskError(String errMsg, int mode, SelectionState selectionState) {
        loading = false;
        progressDialog.dismiss();
        switch (mode) {
            case 1:
                try {
                    songList = songRepository.searchSongs(searchQuery);
                    if (songList.size() > 0) {
                        loading = true;
                        showSongList();
                    } else {
                        messageHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                    }
                    break;
                } catch (Exception e) {
                    messageHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                    break;
                }
            case 2:
                messageHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                break;
        }
        messageHelper.sendErrorReport(errMsg, "OnError", selectionState);
    }

    /**
     * Views must be bound before initViews and initSearchField, which use them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_search);
        ButterKnife.bind(this);
        initViews();
        initSearchField();
    }
}
