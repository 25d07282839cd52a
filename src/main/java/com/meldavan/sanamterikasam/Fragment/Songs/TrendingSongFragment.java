/*
 * Shows a list of popular songs in a swipe-to-refresh RecyclerView. The list is kept in a local
 * database table and refreshed from the server through MovieTypeListTask, whose answers come back
 * to onSuccess or onFailure keyed by request id 1 to 4. Loading starts lazily: setMenuVisibility
 * or onCreateView calls loadSongs, which runs setupViews and then checkCacheAndLoad, and that
 * method picks server or cache by the age of the saved update date. Full loads are displayed
 * through showSongs, which rebuilds the adapter from the database, while paging appends rows in
 * place. The fields songs, loadedCount, isLoading and lastSongId are shared by all these
 * callbacks, and loadedCount is the offset sent with the next server request.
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
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.GetterSetter.MenuItem2;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.ui.tabs.SearchToggleListener2;
import com.meldavan.sanamterikasam.tasks.MovieTypeListTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendingSongFragment extends Fragment implements SearchToggleListener2, MovieTypeListTask.MovieTypeListListener {
    @BindView(R.id.rv_trending_song)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.btn_okay)
    Button btn_okay;
    @BindView(R.id.et_search)
    EditText et_search;
    SongListCustomAdapter songListAdapter;
    CommonUtils networkHelper;
    ProgressDialog progressDialog;
    JSONArray songsArray;
    JSONObject currentObject;
    SongsTabActivity songsTabActivity;
    ArrayList<Song> songs;
    ArrayList<MenuItem2> lastUpdates;
    DatabaseHelper songDatabase;
    View rootView;
    View focusedView;
    InputMethodManager inputMethodManager;
    DateFormat dateFormat;
    Date currentDate, savedDate;
    Calendar calendar;
    String currentDateText, savedDateText;
    /**
     * visibleThreshold is how close, in rows, the last visible row may get to the end of the list
     * before the next page is requested.
     */
    int visibleThreshold = 1;
    /**
     * isLoading blocks new page requests while one is pending or after the server reports no more
     * records. isFiltering blocks them while search text is present. loadPending records that the
     * tab became visible, possibly before the view existed.
     */
    boolean isLoading = false, isFiltering = false, loadPending = false;
    /**
     * lastSongId is the marker PopId for match requests 3 and 4, and is 0 when there is none.
     * loadedCount is the offset sent with server requests and grows by one for each parsed row.
     */
    int lastSongId = 0, loadedCount = 0;
    // The search watcher is attached by showSongs, once per text field.
    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The adapter's filter gets the lower-cased query on every keystroke. A non-empty
            // query hides the loading footer and sets isFiltering, so scrolling a filtered list
            // cannot trigger paging. Clearing the text restores both.
            songListAdapter.getFilter().filter(s.toString().toLowerCase());
            if (s.length() > 0) {
                isFiltering = true;
                songListAdapter.hideFooter();
            } else {
                isFiltering = false;
                songListAdapter.showFooter();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public static TrendingSongFragment newInstance() {
        return new TrendingSongFragment();
    }

    /**
     * Maps one server row onto a Song using optInt and optString, so a missing key yields 0 or an
     * empty string instead of throwing. Displayed text fields go through Html.fromHtml to turn
     * markup and entities into plain text. lastModifiedDate is read from the same ModifiedDate key
     * as modifiedDate.
     */
    private Song parseSong(JSONObject songJSON) {
        Song song = new Song();
        song.songId = songJSON.optInt("PopId");
        song.movieId = songJSON.optInt("MovieId");
        song.songName = Html.fromHtml(songJSON.optString("SongName")).toString();
        song.lyrics = songJSON.optString("Lyrics");
        song.artist = Html.fromHtml(songJSON.optString("Artist")).toString();
        song.releaseDate = songJSON.optString("ReleaseDate");
        song.modifiedDate = songJSON.optString("ModifiedDate");
        song.updateSongDate = songJSON.optString("UpdateSongDate");
        song.lastModifiedDate = songJSON.optString("ModifiedDate");
        song.actors = Html.fromHtml(songJSON.optString("Actors_Actresses")).toString();
        song.movieName = Html.fromHtml(songJSON.optString("MovieName")).toString();
        song.language = songJSON.optString("Language");
        song.music = songJSON.optString("Music");
        return song;
    }

    /**
     * Must run after ButterKnife binding because it touches bound views, and before
     * checkCacheAndLoad, which needs dateFormat, currentDateText, savedDateText and both helpers
     * created here. The progress dialog shown here is dismissed later by the load paths.
     */
    private void setupViews() {
        songDatabase = new DatabaseHelper(getActivity());
        networkHelper = new CommonUtils(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        btn_okay.setVisibility(View.GONE);
        // Assigning a non-null list here is what setMenuVisibility later checks to see that
        // loading has started.
        songs = new ArrayList<Song>();

        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        // currentDateText is captured once. The staleness check and every later updateLastUpdate
        // call use this timestamp, not the time a response arrives.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateText = dateFormat.format(currentDate);

        // When the popular flag is set, the saved date is overwritten with the current time and
        // the flag cleared. The age computed in checkCacheAndLoad is then 0 days.
        if (AppPreferences.isPopular(getActivity())) {
            songDatabase.updateLastUpdate(3, currentDateText);
            AppPreferences.setPopular(getActivity(), false);
        }

        // get(0) expects at least one stored update row for key 3.
        lastUpdates = songDatabase.getUpdateDates(3);
        savedDateText = lastUpdates.get(0).getDate();
    }

    /**
     * Age is the whole days between currentDateText and savedDateText, truncated by
     * TimeUnit.toDays. Example: 2 days 23 hours gives 2, so with an update interval of 3 the cache
     * is used if it has rows. 3 days or more goes to loadMatchSongs when online, or to the cache
     * when offline.
     */
    private void checkCacheAndLoad() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at offset 0, so refreshSongs asks for the first page
                // and case 1 of onSuccess replaces the whole cache.
                loadedCount = 0;
                refreshSongs();
            }
        });

        try {
            currentDate = dateFormat.parse(currentDateText);
            savedDate = dateFormat.parse(savedDateText);
            long difference = currentDate.getTime() - savedDate.getTime();
            long daysInMilli = TimeUnit.MILLISECONDS.toDays(difference);
            long updateAfter = AppPreferences.getUpdate(getActivity());

            try {
                if (daysInMilli >= updateAfter) {
                    if (networkHelper.isNetworkConnected()) {
                        loadMatchSongs();
                    } else {
                        loadCachedSongs();
                    }
                } else {
                    // Inside the update interval, an empty cache still forces a server load
                    // instead of showing an empty list.
                    if (songDatabase.getPopularSongs().size() > 0) {
                        loadCachedSongs();
                    } else {
                        refreshSongs();
                    }
                }
            } catch (Exception e) {
                // Any exception raised while deciding, such as from the database read, falls back
                // to a full refresh.
                refreshSongs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the list from the popular-songs table rather than from rows parsed in memory, so
     * the screen shows what was stored.
     */
    private void showSongs() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        try {
            // The try covers songs being null. Either way, the list is replaced on the next
            // statement.
            songs.clear();
        } catch (Exception e) {
            songs = new ArrayList<Song>();
        }
        songs = songDatabase.getPopularSongs();

        try {
            // An empty table returns here, before the adapter, search watcher, dialog dismissal
            // and scroll listener are set up.
            if (songs.size() == 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        songListAdapter = new SongListCustomAdapter(getActivity(), songs, false, true);
        recyclerView.setAdapter(songListAdapter);
        // showSongs runs after every full load. Removing the watcher before adding it keeps a
        // single copy attached, so the filter does not run twice per keystroke.
        et_search.removeTextChangedListener(searchWatcher);
        et_search.addTextChangedListener(searchWatcher);

        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);

        // The layout manager set in setupViews is captured for the scroll callback.
        // setOnScrollListener holds a single listener, so each call replaces the previous one
        // instead of adding another.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Paging runs only when no request is pending and no search text is active.
                // firstVisibleItem holds the last visible position.
                if (!isLoading && !isFiltering) {
                    // With 20 items and visibleThreshold 1, this fires once findLastVisibleItemPosition() returns 19.
                    if (totalItemCount <= (firstVisibleItem + visibleThreshold)) {
                        // isLoading is set before the request so further scroll events do not send
                        // duplicates. onSuccess or onFailure clears it.
                        isLoading = true;
                        loadMoreSongs();
                    }
                }
            }
        });
    }

    @OnClick({R.id.btn_retry, R.id.btn_retry_internet})
    public void SetRetry() {
        progressDialog.show();
        refreshSongs();
    }

    @OnClick({R.id.iv_search_cancel})
    public void SetSearchClear() {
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
    public void onSuccess(String response, int requestMethodId, SelectionState requestInformation) {
        isLoading = false;
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();

        switch (requestMethodId) {
            case 1:
                //Load Song from Server
                try {
                    songs.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    songs = new ArrayList<Song>();
                }

                // The server answers with the JSON string "No Record Found", quotes included.
                // isLoading is set back to true so scrolling sends no page requests.
                if (response.equals("\"No Record Found\"")) {
                    isLoading = true;
                    ll_no_record.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    return;
                }
                try {
                    // The saved date and the cache change only after the body parses as a JSON
                    // array, so a malformed body leaves both as they were.
                    songsArray = new JSONArray(response);
                    songDatabase.updateLastUpdate(3, currentDateText);
                    songDatabase.deleteAllPopularSongs();
                    for (int i = 0; i < songsArray.length(); i++) {
                        currentObject = songsArray.getJSONObject(i);
                        if (currentObject != null) {
                            Song song = parseSong(currentObject);
                            songs.add(song);
                            loadedCount++;
                            songDatabase.insertPopularSong(song.songId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, song.modifiedDate, song.updateSongDate, song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);
                        }
                    }
                    // showSongs then replaces songs with the rows read back from the database.
                    showSongs();
                    isLoading = false;
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_no_data.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    isLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    networkHelper.sendErrorReport(e.toString(), "OnResult -> case Constant.LOAD_FROM_SERVER_METHOD:", requestInformation);
                }
                break;
            case 2:
                //Loading more data using paging mechanism
                if (response.equals("\"No Record Found\"")) {
                    songListAdapter.hideFooter();
                    isLoading = true;
                    return;
                }
                try {
                    // New rows are appended to songs and the cache, and loadedCount grows by the
                    // row count. Example: with loadedCount 20 and a page of 20 rows, the next
                    // request starts at 40. The adapter is notified rather than rebuilt.
                    songsArray = new JSONArray(response);
                    for (int i = 0; i < songsArray.length(); i++) {
                        currentObject = songsArray.getJSONObject(i);
                        if (currentObject != null) {
                            Song song = parseSong(currentObject);
                            songs.add(song);
                            loadedCount++;
                            songDatabase.insertPopularSong(song.songId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, song.modifiedDate, song.updateSongDate, song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);
                        }
                    }
                    songListAdapter.notifyDataSetChanged();
                    isLoading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                    networkHelper.sendErrorReport(e.toString(), "OnResult -> case Constant.LOAD_MORE_DATA_METHOD:", requestInformation);
                    isLoading = false;
                }
                break;
            case 3:
                //Load Match Songs from server
                try {
                    songsArray = new JSONArray(response);
                    // lastSongId is reset, so a cache of 30 rows or fewer runs without a marker.
                    // With marker 0, a row whose PopId is missing (optInt gives 0) also counts as
                    // a match.
                    lastSongId = 0;

                    if (songDatabase.getPopularSongs().size() > 30) {
                        try {
                            // The marker is the PopId at index 30, read before
                            // deleteFirstNRecords(30) runs. Example: if the cache holds 50 rows and
                            // index 30 is PopId 812, response rows are inserted until 812 appears.
                            lastSongId = songDatabase.getPopularSongs().get(30).getSongId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // loadedCount is re-read from the table after the deletion, so later offsets
                    // count only the rows that remain.
                    songDatabase.deleteFirstNRecords(30);
                    loadedCount = songDatabase.getPopularSongs().size();
                    songDatabase.updateLastUpdate(3, currentDateText);
                    boolean matched = false;
                    // Response rows are stored in order until the marker PopId is reached. The
                    // marker row and every row after it are skipped.
                    for (int i = 0; i < songsArray.length(); i++) {
                        currentObject = songsArray.getJSONObject(i);
                        if (currentObject != null) {
                            Song song = parseSong(currentObject);
                            boolean exist = (song.songId == lastSongId);
                            if (exist) {
                                matched = true;
                                break;
                            }
                            loadedCount++;
                            songs.add(song);
                            songDatabase.insertPopularSong(song.songId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, song.modifiedDate, song.updateSongDate, song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);
                        }
                    }

                    // If a marker was set but not found in this response, request 4 is sent when
                    // online to continue looking. Offline, or with no marker, the list is shown as
                    // it stands.
                    if (!matched) {
                        if (lastSongId != 0) {
                            if (networkHelper.isNetworkConnected()) {
                                MovieTypeListTask loadremainingsongs = new MovieTypeListTask("10", "40", 4);
                                loadremainingsongs.listener = TrendingSongFragment.this;
                                loadremainingsongs.execute();
                            } else {
                                showSongs();
                            }
                        } else {
                            showSongs();
                        }
                    } else {
                        showSongs();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showSongs();
                    networkHelper.sendErrorReport(e.toString(), "OnResult -> case Constant.LOAD_MATCH_DATA_METHOD:", requestInformation);
                }
                break;
            case 4:
                //Load Non Match Songs from server
                try {
                    // Continues request 3's search: rows are stored until the marker PopId
                    // appears. The list is then rebuilt from the cache whether or not the marker
                    // was found.
                    songsArray = new JSONArray(response);
                    for (int i = 0; i < songsArray.length(); i++) {
                        currentObject = songsArray.getJSONObject(i);
                        if (currentObject != null) {
                            Song song = parseSong(currentObject);
                            boolean exist = (song.songId == lastSongId);
                            if (exist) {
                                break;
                            }
                            songs.add(song);
                            loadedCount++;
                            songDatabase.insertPopularSong(song.songId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, song.modifiedDate, song.updateSongDate, song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);
                        }
                    }
                    showSongs();
                } catch (Exception e) {
                    showSongs();
                    networkHelper.sendErrorReport(e.toString(), "OnResult -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", requestInformation);
                }
                break;
        }
    }

    @Override
    public void onFailure(String errorMsg, int requestMethodId, SelectionState requestInformation) {
        // Every failure is reported first. The cases then follow the request ids used in
        // onSuccess.
        networkHelper.sendErrorReport(errorMsg, "OnFailure", requestInformation);

        // 1 = load from server, 2 = load more, 3 = match data, 4 = un-match data
        switch (requestMethodId) {
            case 1:
                // A failed full load shows the no-data panel in place of the list.
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                isLoading = false;
                break;
            case 2:
                // Clearing isLoading lets the next scroll retry the same page.
                isLoading = false;
                if (songListAdapter != null) {
                    songListAdapter.hideFooter();
                }
                break;
            case 3:
                // A failed match request falls back to the cached list. A failed continuation
                // shows the rows stored so far.
                loadCachedSongs();
                break;
            case 4:
                showSongs();
                break;
        }
    }

    /**
     * Entry point called from onCreateView and setMenuVisibility.
     */
    public void loadSongs() {
        setupViews();
        checkCacheAndLoad();
    }

    /**
     * Sends request 1 with AppConstants.pageSize and the current loadedCount. onSuccess then
     * replaces the whole cache with the result. Offline, it dismisses the dialog and shows the
     * cache instead.
     */
    public void refreshSongs() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);

        if (networkHelper.isNetworkConnected()) {
            MovieTypeListTask loadsongs = new MovieTypeListTask(Integer.toString(AppConstants.pageSize), Integer.toString(loadedCount), 1);
            loadsongs.listener = TrendingSongFragment.this;
            loadsongs.execute();
        } else {
            progressDialog.dismiss();
            loadCachedSongs();
        }
    }

    /**
     * Sends request 2 at offset loadedCount and shows the footer while it runs. Offline, isLoading
     * is cleared so the next scroll can try again, and a snackbar reports the missing connection.
     */
    public void loadMoreSongs() {
        if (networkHelper.isNetworkConnected()) {
            songListAdapter.showFooter();
            isLoading = true;
            MovieTypeListTask loadsongs = new MovieTypeListTask(Integer.toString(AppConstants.pageSize), Integer.toString(loadedCount), 2);
            loadsongs.listener = TrendingSongFragment.this;
            loadsongs.execute();
        } else {
            isLoading = false;
            networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Sends request 3 for 40 rows at offset loadedCount. onSuccess merges the result into the
     * cache up to the marker song.
     */
    public void loadMatchSongs() {
        if (networkHelper.isNetworkConnected()) {
            MovieTypeListTask loadsongs = new MovieTypeListTask("40", Integer.toString(loadedCount), 3);
            loadsongs.listener = TrendingSongFragment.this;
            loadsongs.execute();
        } else {
            loadCachedSongs();
            networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * When the table has rows, loadedCount is set to its size so the next page starts after them.
     * For example, 25 cached rows make the next offset 25. The footer is hidden because no page
     * request is pending. With an empty table, the current connection decides between the
     * no-internet and no-data panels.
     */
    public void loadCachedSongs() {
        ArrayList<Song> tempSongs = new ArrayList<Song>();
        tempSongs = songDatabase.getPopularSongs();

        try {
            if (tempSongs.size() > 0) {
                songs = tempSongs;
                loadedCount = songs.size();
                showSongs();
                songListAdapter.hideFooter();
                // The search watcher is attached by showSongs.
            } else {
                progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                if (!networkHelper.isNetworkConnected()) {
                    ll_no_internet.setVisibility(View.VISIBLE);
                } else {
                    ll_no_data.setVisibility(View.VISIBLE);
                }
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception here stops both spinners, hides the list and shows a generic snackbar.
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    public void hideKeyboard() {
        // Does nothing when no view in the activity has focus, because the window token comes from
        // that view.
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        // Also requires a focused view, although toggleSoftInput does not use it.
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a SongsTabActivity; the cast fails otherwise.
        songsTabActivity = (SongsTabActivity) activity;
        songsTabActivity.firstTabSearch = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept after the first inflation. A recreated view therefore reuses the same
        // bound views and list instead of binding and loading again. If the tab was already shown,
        // loadPending starts the load now.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_trending_song, container, false);
            ButterKnife.bind(this, rootView);

            if (loadPending) {
                loadSongs();
            }
        }

        return rootView;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // Serves as the lazy-load trigger when the tab becomes visible. loadPending covers a view
        // that is not inflated yet. Once the view exists, a null songs list means setupViews has
        // not yet assigned one.
        super.setMenuVisibility(visible);

        if (visible) {
            loadPending = true;
            if (rootView != null && songs == null) {
                loadSongs();
            }
        }
    }
}
