/*
 * Fetches songs for a date window from the server with MovieListTask4 and shows them in a
 * RecyclerView with pull-to-refresh, endless scrolling and a text filter. initialize runs once,
 * after both the tab has become visible and the view is bound. A first-page request (type 1)
 * rebuilds the list and adapter; scrolling near the end sends next-page requests (type 2) that
 * append, offset by itemCount. Both answer through onSuccess or onError, and isLoading and
 * isFiltering decide whether more pages may be requested.
 */
package com.meldavan.sanamterikasam.Fragment.Songs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Activity.SongsTabActivity;
import com.meldavan.sanamterikasam.Adapter.RecyclerAdapter.SongListCustomAdapter;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.tasks.MovieListTask4;
import com.meldavan.sanamterikasam.ui.tabs.SearchToggleListener;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the songs released between today + AppConstants.minDayDelta days and today, page by page
 * (request 1 = first page, 2 = next page). Loading waits until the tab is shown and its view
 * exists.
 */
public class NewReleaseSongFragment extends Fragment implements SearchToggleListener, MovieListTask4.MovieListener {
    @BindView(R.id.rv_new_release_song)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_new_release)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @BindView(R.id.btn_okay)
    Button btn_okay;
    public static String latestReleaseTitle = "New Release";
    CommonUtils helper;
    ProgressDialog progressDialog;
    SongsTabActivity songsTabActivity;
    SongListCustomAdapter adapter;
    TextWatcher searchWatcher;
    ArrayList<Song> songs;
    View rootView;
    View focusedView;
    InputMethodManager inputMethodManager;
    String fromDate, toDate;
    /**
     * menuShown records that the tab became visible, possibly before the view exists; isLoading
     * blocks page requests while one is pending or after the server reported no more records;
     * isFiltering blocks them while a query is typed.
     */
    boolean menuShown = false, isLoading = false, isFiltering = false;
    /**
     * How close the last visible row must be to the end before the next page is requested; with 1
     * it fires once the last item is visible.
     */
    int loadThreshold = 1;
    /** Offset of the next page: the number of songs received so far. */
    int itemCount = 0;

    public static NewReleaseSongFragment newInstance() {
        return new NewReleaseSongFragment();
    }

    /**
     * Missing keys give 0 for ids and an empty string for texts; names go through Html.fromHtml to
     * turn markup and entities into plain text, while lyrics, dates and language are kept as
     * received.
     */
    private Song parseSong(JSONObject songJson) {
        Song song = new Song();
        song.songId = songJson.optInt("SongId");
        song.movieId = songJson.optInt("MovieId");
        song.songName = Html.fromHtml(songJson.optString("SongName")).toString();
        song.lyrics = songJson.optString("Lyrics");
        song.artist = Html.fromHtml(songJson.optString("Artist")).toString();
        song.releaseDate = songJson.optString("ReleaseDate");
        song.modifiedDate = songJson.optString("ModifiedDate");
        song.updateSongDate = songJson.optString("UpdateSongDate");
        song.actors = Html.fromHtml(songJson.optString("Actors_Actresses")).toString();
        song.movieName = Html.fromHtml(songJson.optString("MovieName")).toString();
        song.language = songJson.optString("Language");
        song.music = Html.fromHtml(songJson.optString("Music")).toString();
        return song;
    }

    private void initialize() {
        helper = new CommonUtils(getActivity());
        // Cancelable, so back dismisses the spinner while the request keeps running.
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        btn_okay.setVisibility(View.GONE);

        // toDate is today and fromDate is today shifted by AppConstants.minDayDelta days; since
        // initialize runs once, every refresh and page reuses this window.
        Calendar calendar = Calendar.getInstance();
        toDate = helper.formatDate(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, AppConstants.minDayDelta);
        fromDate = helper.formatDate(calendar.getTime());
        // A non-null songs also marks initialization as done, which setMenuVisibility checks to
        // avoid loading twice.
        songs = new ArrayList<Song>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFromServer();
            }
        });
        loadFromServer();
    }

    /**
     * Restarts from the first page: itemCount goes back to 0 and the request is type 1, so
     * onSuccess replaces the whole list. Without a network only the no-internet view stays
     * visible.
     */
    private void loadFromServer() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        if (helper.isNetworkConnected()) {
            itemCount = 0;
            MovieListTask4 songListTask = new MovieListTask4(fromDate, toDate,
                    String.valueOf(AppConstants.pageSize), String.valueOf(itemCount), 1);
            songListTask.listener = this;
            songListTask.execute();
        } else {
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.GONE);
            ll_no_internet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The footer shows a loading row and isLoading stays true until onSuccess or onError, so
     * further scrolling sends no duplicate request. With a page size of 20 and one page received,
     * itemCount is 20 and the request asks for songs from offset 20.
     */
    private void loadMoreData() {
        if (helper.isNetworkConnected()) {
            isLoading = true;
            adapter.showFooter();
            MovieListTask4 songListTask = new MovieListTask4(fromDate, toDate,
                    String.valueOf(AppConstants.pageSize), String.valueOf(itemCount), 2);
            songListTask.listener = this;
            songListTask.execute();
        } else {
            isLoading = false;
            adapter.hideFooter();
            helper.showSnackbar(rootView, getResources().getString(R.string.no_internet));
        }
    }

    private void setupAdapter() {
        // A new adapter per first-page load; an active query is reapplied so a refresh keeps the
        // user's filter and hides the paging footer.
        adapter = new SongListCustomAdapter(getActivity(), songs, false, true);
        recyclerView.setAdapter(adapter);
        if (isFiltering) {
            adapter.getFilter().filter(et_search.getText().toString().toLowerCase());
            adapter.hideFooter();
        }
        // Relies on the LinearLayoutManager set in initialize; another manager type would fail
        // this cast.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // With 20 rows and loadThreshold 1, the check 20 <= last + 1 first holds when the
                // last visible position reaches 19, the final row.
                if (!isLoading && !isFiltering
                        && layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + loadThreshold) {
                    loadMoreData();
                }
            }
        });
        // Removes the watcher from an earlier setupAdapter call, which still refers to the old
        // adapter; otherwise each refresh would add another watcher filtering a stale adapter.
        if (searchWatcher != null) et_search.removeTextChangedListener(searchWatcher);
        et_search.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty query suspends paging until the box is cleared.
                adapter.getFilter().filter(s.toString().toLowerCase());
                // Clearing the box does not bring the footer back here; it reappears with the next
                // loadMoreData.
                isFiltering = s.length() > 0;
                if (isFiltering) {
                    adapter.hideFooter();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Appends each array element to songs and counts it into itemCount, the offset of the next
     * page. A malformed response throws; elements parsed before the failure stay in the list and
     * in the count.
     */
    private void addSongs(String response) throws Exception {
        JSONArray songsArray = new JSONArray(response);
        for (int i = 0; i < songsArray.length(); i++) {
            JSONObject songJson = songsArray.getJSONObject(i);
            if (songJson != null) {
                songs.add(parseSong(songJson));
                itemCount++;
            }
        }
    }

    @OnClick({R.id.btn_retry, R.id.btn_retry_internet})
    public void SetRetry() {
        progressDialog.show();
        loadFromServer();
    }

    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        // The first tap clears the text; a tap on an empty box hides the search bar.
        if (et_search.getText().toString().length() > 0) {
            et_search.setText("");
        } else {
            CommonUtils.hideWithSlideUp(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    @Override
    public void showSearch() {
        if (ll_search.getVisibility() == View.GONE) {
            CommonUtils.showWithSlideDown(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    @Override
    public void onSuccess(String response, int requestType, SelectionState info) {
        progressDialog.dismiss();
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        isLoading = false;
        switch (requestType) {
            case 1:
                // The marker is compared as a quoted JSON string literal, so a response with other
                // quoting or spacing falls through to parsing.
                if (response.equals("\"No Record Found\"")) {
                    // Nothing to page through: isLoading stays true.
                    isLoading = true;
                    ll_no_record.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    return;
                }
                try {
                    songs = new ArrayList<Song>();
                    itemCount = 0;
                    addSongs(response);
                    setupAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_no_data.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    helper.sendErrorReport(e.toString(), "OnSuccess -> case LOAD_FROM_SERVER", info);
                }
                break;
            case 2:
                // End of data: the footer goes away and isLoading stays true, so scrolling sends
                // no more requests until a later success clears it.
                if (response.equals("\"No Record Found\"")) {
                    isLoading = true;
                    adapter.hideFooter();
                    return;
                }
                try {
                    addSongs(response);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A failed next page keeps the pages already shown and only sends an error
                    // report.
                    e.printStackTrace();
                    helper.sendErrorReport(e.toString(), "OnSuccess -> case LOAD_MORE_DATA", info);
                }
                break;
        }
    }

    @Override
    public void onError(String response, int requestType, SelectionState info) {
        // isLoading is cleared so the next scroll near the end retries; a failed next page only
        // drops the footer, while a failed first page shows the no-data view.
        progressDialog.dismiss();
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        helper.sendErrorReport(response, "OnError", info);
        if (requestType == 2) {
            adapter.hideFooter();
            return;
        }
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
    }

    public void hideKeyboard() {
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput hides the keyboard if it is already up; SHOW_FORCED keeps a shown
            // keyboard open until it is explicitly hidden.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a SongsTabActivity; the cast below throws ClassCastException otherwise.
        super.onAttach(activity);
        // Registers as the second tab's search target of SongsTabActivity.
        songsTabActivity = (SongsTabActivity) activity;
        songsTabActivity.secondTabSearch = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first inflation binds views and, if the tab is already visible, starts loading;
        // a later call reuses rootView and its list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_release_song, container, false);
            ButterKnife.bind(this, rootView);
            if (menuShown) {
                initialize();
            }
        }
        return rootView;
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // The first time the tab is shown with its view in place, the songs are loaded.
        if (visible) {
            menuShown = true;
            // songs is null only until initialize runs, so visibility changes after the first load
            // start no new request.
            if (rootView != null && songs == null) {
                initialize();
            }
        }
    }
}
