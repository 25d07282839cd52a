/*
 * Shows a scrollable, searchable list of popular songs that is kept in a local database cache and
 * refreshed through MovieTypeListTask. onCreate binds the views, initData sets up helpers and
 * reads the stored update date, and checkCacheAndLoad then picks the cache, a full server load or
 * a match load based on how many days have passed. Each server request goes through
 * MovieTypeListTask with a method code, and replies come back through onSuccess or onFailure. Both
 * switch on that code to replace, extend or patch the cached songs before showSongs reads them
 * back from the database. The isLoading flag and the offset field are shared state that gate
 * paging requests and position them.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Adapter.SongSearchAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.GetterSetter.MenuItem2;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.MovieTypeListTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class PopularSongActivity extends ThemedActivity implements MovieTypeListTask.MovieTypeListListener {

    String logTag = "_PopularSongActivity_";

    // Listview Adapter
    SongSearchAdapter songAdapter;
    /**
     * Shown in initData before any load starts, so every load path has to end by dismissing or
     * cancelling it: showSongs and onSuccess dismiss it, and an empty cache cancels it.
     */
    ProgressDialog pdialog;
    DatabaseHelper songDatabase;
    /**
     * Scratch fields reused by every onSuccess branch while parsing a reply.
     */
    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * Created from the adapter in showSongs; the search TextWatcher feeds it lowercased, trimmed
     * text.
     */
    Filter filter;
    @BindView(R.id.et_search)
    EditText et_search;
    /**
     * The adapter holds the list passed in by the last showSongs call, which takes it from the
     * database, so rows appended in onSuccess case 2 show up through the same reference.
     */
    ArrayList<Song> songList;
    @BindView(R.id.iv_back_home)
    ImageView iv_back_home;
    @BindView(R.id.iv_search_canclce)
    ImageView iv_search_cancle;
    View currentFocus;
    InputMethodManager inputMethodManager;
    /**
     * Gates paging: while true, reaching the end of the list does not call loadMoreData. It is set
     * during a page request and while searching, and it stays set once the server replies that no
     * record was found.
     */
    boolean isLoading = false;
    /**
     * Song id at index 30 of the cached list, captured before a match load; 0 when the cache had
     * 30 or fewer songs. Match and unmatched loads stop inserting at the first server song with
     * this id.
     */
    int lastPopId = 0;
    /**
     * Number of songs to skip in a paged request. It is reset to 0 on pull-to-refresh, set to the
     * cache size in loadMoreData and loadFromDatabase, and raised by AppConstants.pageSize after a
     * page is parsed.
     */
    int offset = 0;
    CommonUtils connectionHelper;
    ArrayList<com.meldavan.sanamterikasam.GetterSetter.MenuItem2> dateList;
    /**
     * currentDateText is stamped at startup and written as the last update time; storedDateText is
     * read back from the database to work out how many days have passed since the last refresh.
     */
    Date currentDate;
    Date storedDate;
    DateFormat dateFormat;
    Calendar calendar;
    String currentDateText, storedDateText;
    LayoutInflater layoutInflater;
    /**
     * Footer row shown at the end of the list while more pages may still arrive; it is removed
     * once the server has no more records.
     */
    View loadingFooter;
    @BindView(R.id.lv_main)
    ListView lv_main;
    @BindView(R.id.scroll_view)
    LinearLayout linearLayout;
    @BindView(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    /**
     * Creates the helpers and shows the progress dialog. If the popular preference flag is set,
     * the stored update date is first overwritten with now and the flag is cleared, so
     * checkCacheAndLoad sees zero elapsed days. getUpdateDates(3) must return at least one entry,
     * or get(0) throws.
     */
    private void initData() {

        songDatabase = new DatabaseHelper(this);
        connectionHelper = new CommonUtils(this);
        pdialog = new ProgressDialog(this, R.style.MyTheme);
        pdialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        pdialog.setIndeterminate(false);
        pdialog.setCancelable(true);
        pdialog.show();

        songList = new ArrayList<Song>();
        lv_main.setDivider(null);
        lv_main.setTextFilterEnabled(false);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadingFooter = layoutInflater.inflate(R.layout.listview_loading_layout, null);
        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        // The same format both formats now and parses the two dates in checkCacheAndLoad, so the
        // stored text must use it; if parsing fails, the code falls back to loadFromServer.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateText = dateFormat.format(currentDate);

        if (AppPreferences.isPopular(getApplicationContext())) {
            songDatabase.updateLastUpdate(3, currentDateText);
            AppPreferences.setPopular(getApplicationContext(), false);
        }
        dateList = songDatabase.getUpdateDates(3);
        storedDateText = dateList.get(0).getDate();
    }

    /**
     * Chooses the first load. Example: if AppPreferences.getUpdate returns 7 and the stored date
     * is 8 days old, diffDays 8 is at least 7, so a match load runs when online and the cache is
     * shown when offline. Inside the interval, the cache is shown if it has songs, and a full
     * server load runs otherwise. Any parse or database exception falls back to loadFromServer.
     */
    private void checkCacheAndLoad() {
        tv_header_name.setText(getResources().getString(R.string.popular_song_header));

        // Pull-to-refresh restarts paging at offset 0 with a full server load; onSuccess case 1
        // then deletes and refills the cached popular songs.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                loadFromServer();
            }
        });

        try {

            currentDate = dateFormat.parse(currentDateText);
            storedDate = dateFormat.parse(storedDateText);

            long diff = currentDate.getTime() - storedDate.getTime();

            // toDays truncates, so a gap of 47 hours counts as 1 day.
            long diffDays = TimeUnit.MILLISECONDS.toDays(diff);

            long updateDay = AppPreferences.getUpdate(getApplicationContext());
            try {
                if (diffDays >= updateDay) {
                    if (connectionHelper.isNetworkConnected()) {
                        loadMatchData();
                    } else {
                        loadFromDatabase();
                    }
                } else {
                    if (songDatabase.getPopularSongs().size() > 0) {
                        loadFromDatabase();

                    } else {
                        loadFromServer();
                    }
                }
            } catch (Exception e) {
                loadFromServer();
            }

        } catch (Exception e) {
            loadFromServer();
        }
    }

    /**
     * Rebinds from the database rather than from the songList callers filled, so the screen shows
     * whatever the cache holds. With an empty cache it returns early and leaves the dialog and
     * refresh spinner as they are. Each call builds a new adapter and filter, adds a TextWatcher
     * to et_search and sets a new scroll listener.
     */
    private void showSongs() {
        swipe_refresh.setVisibility(View.VISIBLE);
        try {
            songList.clear();
        } catch (Exception e) {
            songList = new ArrayList<Song>();
        }
        songList = songDatabase.getPopularSongs();
        try {
            if (songList.size() == 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        songAdapter = new SongSearchAdapter(songList, PopularSongActivity.this);
        filter = songAdapter.createSearchFilter();
        lv_main.setAdapter(songAdapter);
        pdialog.dismiss();

        // The count check adds the footer once, so repeated showSongs calls do not stack footers.
        if (lv_main.getFooterViewsCount() <= 0) {
            lv_main.addFooterView(loadingFooter);
        }

        songAdapter.notifyDataSetChanged();
        swipe_refresh.setRefreshing(false);
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before,
                                      int count) {
                // The adapter filter gets lowercased, trimmed text, while the list's own filter
                // text gets the raw input.
                filter.filter(cs.toString().toLowerCase().trim());
                lv_main.setFilterText(cs.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        lv_main.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row, footer included, is visible. onScroll repeats on every
                // scroll frame, so isLoading keeps this to one request in flight.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    if (!isLoading)
                        loadMoreData();
                }

            }
        });
    }

    /**
     * Leaves search mode. Clearing the query resets the filter through the TextWatcher, and
     * clearing isLoading re-enables paging.
     */
    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
        isLoading = false;
        loadingFooter.setVisibility(View.VISIBLE);
    }


    /**
     * Dispatches on the method code given to MovieTypeListTask: 1 replaces the cache with a first
     * page, 2 appends a page, 3 patches the cache with newer songs, and 4 continues that patch
     * when the first batch held no match. The loading flag, spinner and dialog are reset first for
     * every code.
     */
    @Override
    public void onSuccess(String data, int method, SelectionState state) {
        isLoading = false;
        swipe_refresh.setRefreshing(false);
        pdialog.dismiss();
        switch (method) {
            case 1: // load from server
                try {
                    songList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    songList = new ArrayList<Song>();
                }
                // The server marks an empty result with this quoted string instead of an array.
                // Paging is then shut off by removing the footer and leaving isLoading true.
                if (data.equals("\"No Record Found\"")) {
                    lv_main.removeFooterView(loadingFooter);
                    loadingFooter.setVisibility(View.GONE);
                    isLoading = true;
                } else {
                    try {
                        jsonArray = new JSONArray(data);

                        // The date stamp and the delete happen only after the body parses as a
                        // JSON array, so a malformed reply keeps the old cache, which the catch
                        // block shows through loadFromDatabase.
                        songDatabase.updateLastUpdate(3, currentDateText);

                        songDatabase.deleteAllPopularSongs();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Song song = new Song();

                                // Missing keys become 0 or an empty string through optInt and
                                // optString. HTML-bearing fields are decoded to plain text, and
                                // lastModifiedDate is also filled from ModifiedDate.
                                song.songId = jsonObject.optInt("PopId");
                                song.movieId = jsonObject.optInt("MovieId");
                                song.songName = Html.fromHtml(jsonObject.optString("SongName")).toString();
                                song.lyrics = jsonObject.optString("Lyrics");
                                song.artist = Html.fromHtml(jsonObject.optString("Artist")).toString();
                                song.releaseDate = jsonObject.optString("ReleaseDate");
                                song.modifiedDate = jsonObject.optString("ModifiedDate");
                                song.updateSongDate = jsonObject.optString("UpdateSongDate");
                                song.lastModifiedDate = jsonObject.optString("ModifiedDate");
                                song.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                                song.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                                song.language = jsonObject.optString("Language");
                                song.music = jsonObject.optString("Music");
                                songList.add(song);

                                songDatabase.insertPopularSong(song.songId,
                                        song.movieId, song.songName,
                                        song.releaseDate, song.artist,
                                        song.lyrics, song.modifiedDate, song.updateSongDate,
                                        song.lastModifiedDate, song.actors, song.movieName,
                                        song.language, song.music);

                            }
                        }
                        // showSongs reloads from the database, so the list shown is what
                        // insertPopularSong stored.
                        showSongs();
                        offset += AppConstants.pageSize;
                        isLoading = false;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.d(logTag, "error: 356" + ex.toString());
                        loadFromDatabase();
                        isLoading = false;
                        swipe_refresh.setRefreshing(false);
                        connectionHelper.sendErrorReport(ex.toString(), "OnResult -> case Constant.LOAD_FROM_SERVER_METHOD:",state);

                    }
                }

                break;
            case 2: // load more data
                if (data.equals("\"No Record Found\"")) {
                    lv_main.removeFooterView(loadingFooter);
                    loadingFooter.setVisibility(View.GONE);
                    isLoading = true;
                } else {
                    try {
                        jsonArray = new JSONArray(data);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                Song song = new Song();

                                song.songId = jsonObject.optInt("PopId");
                                song.movieId = jsonObject.optInt("MovieId");
                                song.songName = Html.fromHtml(jsonObject.optString("SongName")).toString();
                                song.lyrics = jsonObject.optString("Lyrics");
                                song.artist = Html.fromHtml(jsonObject.optString("Artist")).toString();
                                song.releaseDate = jsonObject.optString("ReleaseDate");
                                song.modifiedDate = jsonObject.optString("ModifiedDate");
                                song.updateSongDate = jsonObject.optString("UpdateSongDate");
                                song.lastModifiedDate = jsonObject.optString("ModifiedDate");
                                song.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                                song.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                                song.language = jsonObject.optString("Language");
                                song.music = jsonObject.optString("Music");
                                songList.add(song);

                                songDatabase.insertPopularSong(song.songId,
                                        song.movieId, song.songName,
                                        song.releaseDate, song.artist,
                                        song.lyrics, song.modifiedDate, song.updateSongDate,
                                        song.lastModifiedDate, song.actors, song.movieName,
                                        song.language, song.music);


                            }
                        }
                        // Saves the first visible position and its pixel offset, resets the
                        // adapter, then restores both so the appended rows do not jump the list
                        // back to the top.
                        songAdapter.notifyDataSetChanged();
                        Log.d(logTag, "getFirstVisiblePosition():" + lv_main.getFirstVisiblePosition());
                        int index = lv_main.getFirstVisiblePosition();
                        View v = lv_main.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();
                        lv_main.setAdapter(songAdapter);
                        songAdapter.notifyDataSetChanged();
                        lv_main.setSelectionFromTop(index, top);
                        offset += AppConstants.pageSize;
                        isLoading = false;
                        try {
                            // Clearing the query resets the filter, so an old search does not hide
                            // the new rows.
                            et_search.setText("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.d(logTag, "error: 459" + ex.toString());
                        swipe_refresh.setRefreshing(false);
                        connectionHelper.sendErrorReport(ex.toString(), "OnResult -> case Constant.LOAD_MORE_DATA_METHOD:",state);
                        isLoading = false;
                    }
                }
                break;
            case 3: // load match data
                try {
                    jsonArray = new JSONArray(data);
                    // Example: with 45 cached songs, lastPopId becomes the id at index 30.
                    // deleteFirstNRecords(30) is then called, and the server songs are inserted in
                    // order until one carries that id, where insertion stops. With 30 or fewer
                    // cached, lastPopId stays 0.
                    lastPopId = 0;
                    if (songDatabase.getPopularSongs().size() > 30) {
                        try {
                            lastPopId = songDatabase.getPopularSongs().get(30).getSongId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    songDatabase.deleteFirstNRecords(30);
                    Log.d(logTag, "DeleteFirstNRecord");

                    songDatabase.updateLastUpdate(3, currentDateText);

                    boolean isIdMatched = false;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Song song = new Song();

                            song.songId = jsonObject.optInt("PopId");
                            song.movieId = jsonObject.optInt("MovieId");
                            song.songName = Html.fromHtml(jsonObject.optString("SongName")).toString();
                            song.lyrics = jsonObject.optString("Lyrics");
                            song.artist = Html.fromHtml(jsonObject.optString("Artist")).toString();
                            song.releaseDate = jsonObject.optString("ReleaseDate");
                            song.modifiedDate = jsonObject.optString("ModifiedDate");
                            song.updateSongDate = jsonObject.optString("UpdateSongDate");
                            song.lastModifiedDate = jsonObject.optString("ModifiedDate");
                            song.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                            song.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                            song.language = jsonObject.optString("Language");
                            song.music = jsonObject.optString("Music");

                            if (song.songId == lastPopId) {
                                isIdMatched = true;
                                break;
                            } else {
                                isIdMatched = false;
                                songList.add(song);
                                songDatabase.insertPopularSong(song.songId,
                                        song.movieId, song.songName,
                                        song.releaseDate, song.artist,
                                        song.lyrics, song.modifiedDate, song.updateSongDate,
                                        song.lastModifiedDate, song.actors, song.movieName,
                                        song.language, song.music);
                            }
                        }
                    }
                    // If the batch held no match and there was an id to look for, a method 4
                    // request fetches more songs; the return defers showSongs until that reply
                    // arrives.
                    if (!isIdMatched) {
                        Log.d(logTag, "!isIdMatched");
                        if (lastPopId != 0 && connectionHelper.isNetworkConnected()) {
                            MovieTypeListTask movieTypeListTask = new MovieTypeListTask("10",
                                    "40", 4);
                            movieTypeListTask.listener = PopularSongActivity.this;
                            movieTypeListTask.execute();
                            return;
                        }
                    } else {
                        Log.d(logTag, "data matched");
                    }
                    showSongs();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showSongs();
                    Log.d(logTag, "error: 641" + ex.toString());
                    connectionHelper.sendErrorReport(ex.toString(), "OnResult -> case Constant.LOAD_MATCH_DATA_METHOD:",state);
                }
                break;
            // Continues the case 3 insertion and stops at lastPopId. The list is shown whether or
            // not the id is found, and also when parsing fails.
            case 4: // load unmatched data
                try {
                    jsonArray = new JSONArray(data);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Song song = new Song();

                            song.songId = jsonObject.optInt("PopId");
                            song.movieId = jsonObject.optInt("MovieId");
                            song.songName = Html.fromHtml(jsonObject.optString("SongName")).toString();
                            song.lyrics = jsonObject.optString("Lyrics");
                            song.artist = Html.fromHtml(jsonObject.optString("Artist")).toString();
                            song.releaseDate = jsonObject.optString("ReleaseDate");
                            song.modifiedDate = jsonObject.optString("ModifiedDate");
                            song.updateSongDate = jsonObject.optString("UpdateSongDate");
                            song.lastModifiedDate = jsonObject.optString("ModifiedDate");
                            song.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                            song.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                            song.language = jsonObject.optString("Language");
                            song.music = jsonObject.optString("Music");

                            if (song.songId == lastPopId) {
                                break;
                            }
                            songList.add(song);
                            songDatabase.insertPopularSong(song.songId,
                                    song.movieId, song.songName,
                                    song.releaseDate, song.artist,
                                    song.lyrics, song.modifiedDate, song.updateSongDate,
                                    song.lastModifiedDate, song.actors, song.movieName,
                                    song.language, song.music);
                        }
                    }
                    showSongs();
                } catch (Exception ex) {
                    showSongs();
                    Log.d(logTag, "error: 621" + ex.toString());
                    connectionHelper.sendErrorReport(ex.toString(), "OnResult -> case Constant.LOAD_UN_MATCH_DATA_METHOD:",state);
                }
                break;
        }
    }

    /**
     * Every failure shows a snackbar and sends a report, then recovers by code. Full and match
     * loads fall back to the cache, a failed page only hides the footer and re-allows paging, and
     * a failed unmatched load shows whatever case 3 already inserted.
     */
    @Override
    public void onFailure(String data, int method, SelectionState state) {

        connectionHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
        connectionHelper.sendErrorReport(data,"OnFailure",state);

        switch (method) {
            case 1:
                Log.d(logTag, "error case Constant.LOAD_FROM_SERVER_METHOD:" + data);
                loadFromDatabase();
                swipe_refresh.setRefreshing(false);
                isLoading = false;
                break;
            case 2:
                Log.d(logTag, "error case Constant.LOAD_MORE_DATA_METHOD:" + data);
                isLoading = false;
                loadingFooter.setVisibility(View.GONE);
                break;
            case 3:
                Log.d(logTag, "error case Constant.LOAD_MATCH_DATA_METHOD:" + data);
                loadFromDatabase();
                break;
            case 4:
                Log.d(logTag, "error case Constant.LOAD_UN_MATCH_DATA_METHOD:" + data);
                showSongs();
                break;
        }
    }

    /**
     * Requests one page of AppConstants.pageSize songs at the current offset with code 1; offline,
     * it shows the cache instead.
     */
    public void loadFromServer() {
        Log.d(logTag, "LoadFromServer");
        Log.d(logTag, "Offset: " + offset);
        if (connectionHelper.isNetworkConnected()) {
            MovieTypeListTask movieTypeListTask = new MovieTypeListTask(Integer.toString(AppConstants.pageSize),
                    Integer.toString(offset), 1);
            movieTypeListTask.listener = PopularSongActivity.this;
            movieTypeListTask.execute();
        } else {
            loadFromDatabase();
        }
    }

    /**
     * The offset comes from the cached count rather than the running field, so the next page
     * starts right after what is stored; for example, 40 cached songs request the page that starts
     * at 40. isLoading is set before the request so onScroll does not send duplicates.
     */
    public void loadMoreData() {
        try {
            offset = songDatabase.getPopularSongs().size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(logTag, "LoadMoreData");
        Log.d(logTag, "Offset: " + offset);
        if (connectionHelper.isNetworkConnected()) {
            isLoading = true;
            loadingFooter.setVisibility(View.VISIBLE);
            MovieTypeListTask movieTypeListTask = new MovieTypeListTask(Integer.toString(AppConstants.pageSize),
                    Integer.toString(offset), 2);
            movieTypeListTask.listener = PopularSongActivity.this;
            movieTypeListTask.execute();
        } else {
            isLoading = false;
            connectionHelper.showSnackbar(linearLayout,getResources().getString(R.string.no_internet));
            loadingFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Code 3 request, whose reply patches the cache in onSuccess rather than replacing it;
     * offline, it shows the cache and a no-internet snackbar.
     */
    public void loadMatchData() {
        Log.d(logTag, "LoadMatchData");
        if (connectionHelper.isNetworkConnected()) {
            MovieTypeListTask movieTypeListTask = new MovieTypeListTask("40",
                    Integer.toString(offset), 3);
            movieTypeListTask.listener = PopularSongActivity.this;
            movieTypeListTask.execute();
        } else {
            loadFromDatabase();
            connectionHelper.showSnackbar(linearLayout,getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Shows cached songs and sets offset to their count so paging continues after them. With an
     * empty cache, it stops both progress indicators, shows an error snackbar and hides the list.
     */
    public void loadFromDatabase() {
        Log.d(logTag, "LoadFromDataBase");
        ArrayList<Song> etc_movie_list = new ArrayList<>();
        etc_movie_list = songDatabase.getPopularSongs();
        try {
            if (etc_movie_list.size() > 0) {
                songList = etc_movie_list;
                showSongs();
                offset = songList.size();
                Log.d(logTag, "etc_movie_list.size: " + etc_movie_list.size());
            } else {
                Log.d(logTag, "else ");
                pdialog.cancel();
                swipe_refresh.setRefreshing(false);
                connectionHelper.showSnackbar(linearLayout,getResources().getString(R.string.something_went_wrong));
                swipe_refresh.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            pdialog.cancel();
            swipe_refresh.setRefreshing(false);
            connectionHelper.showSnackbar(linearLayout,getResources().getString(R.string.something_went_wrong));
            swipe_refresh.setVisibility(View.GONE);
        }
    }

    public void hideKeyboard() {
        currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * Toggles only when a view has focus; setSearchLayout requests focus on et_search first so
     * there is one.
     */
    public void showKeyboard() {
        currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK starts NavigationDrawerActivity as the root of a fresh
     * task, so no earlier screens stay on the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent showDetailUIIntent = new Intent(PopularSongActivity.this, NavigationDrawerActivity.class);
        showDetailUIIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(showDetailUIIntent);
    }

    /**
     * Views must be bound before initData, which uses lv_main, and initData must run before
     * checkCacheAndLoad, which parses the dates initData sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        ButterKnife.bind(PopularSongActivity.this);
        initData();
        checkCacheAndLoad();

    }

    @OnClick(R.id.iv_back_home)
    public void setBackHome() {
        onBackPressed();
    }

    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
        // Paging is blocked while searching, so scrolling a filtered list does not request more
        // pages.
        isLoading = true;
        loadingFooter.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_search_canclce)
    public void setSerchCancle() {
        // An empty query closes search; otherwise a tap only clears the text.
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }
}
