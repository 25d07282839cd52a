/*
 * Shows singer names as a sectioned, filterable list, then shows the selected singer's songs,
 * fetching both from a web service page by page and caching them in the local database. On start,
 * clearOldCache decides whether the cached singer list has expired, and loadSingers either shows
 * database rows or starts an ActorNameTask. onNamesLoaded chains further "load more" requests,
 * advancing singerOffset by the rows received, until the server answers "No Record Found". Picking
 * a singer sets currentSinger and resets songOffset before loadSongs runs a UrlSearchTask.
 * Scrolling to the end of the song list requests the next page through onSuccess, with loadingMore
 * blocking overlapping requests.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meldavan.sanamterikasam.Adapter.ArtistSectionAdapter;
import com.meldavan.sanamterikasam.Adapter.SongListAdapter2;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.GetterSetter.ActorInfo;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.ActorNameTask;
import com.meldavan.sanamterikasam.tasks.UrlSearchTask;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import lb.library.PinnedHeaderListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singer song search activity
 */
public class SingerSongsSearchActivity extends ThemedActivity implements ActorNameTask.ActorResultCallback, UrlSearchTask.UrlSearchCallback {

    String logTag = "#############";
    @BindView(R.id.pin_listview)
    PinnedHeaderListView pinnedHeaderListView;
    @BindView(R.id.ll_no_internet_name)
    LinearLayout ll_no_internet_name;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.ll_no_record_name)
    LinearLayout ll_no_record_name;
    @BindView(R.id.ll_no_data_name)
    LinearLayout ll_no_data_name;

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.ll_dialog_list)
    LinearLayout ll_dialog_list;
    @BindView(R.id.lv_dialogues)
    ListView lv_dialogues;
    @BindView(R.id.tv_header_name)
    TextView tv_header;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.iv_search_back)
    ImageView iv_search_back;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.ll_hint_list)
    LinearLayout ll_hint_list;
    @BindView(R.id.swipe_refresh_hint)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Songs shown for currentSinger; each server or database load replaces it, and a load-more
     * response appends to it before the adapter is notified.
     */
    ArrayList<Song> songs;
    /**
     * Singer rows. showSingerList reloads this list from the database each time, so rows appended
     * in onNamesLoaded are replaced by what was stored there.
     */
    ArrayList<ActorInfo> singers;
    ArtistSectionAdapter singerAdapter;
    /**
     * Posted by showLoadingDialog to let the user cancel the spinner once the delay has passed.
     */
    Runnable cancelDialogRunnable;
    Handler handler;
    ProgressDialog progressDialog;
    DatabaseHelper database;
    SongListAdapter2 songAdapter;
    InputMethodManager inputMethodManager;
    View focusedView, footerView, singerFooterView;
    TextWatcher singerSearchWatcher;
    Calendar calendar;
    DateFormat dateFormat;
    /**
     * Formatted once in initViews, so every comparison and saved call date in one activity
     * instance uses its creation time.
     */
    String timestamp;
    /**
     * Set to false when a singer is picked; no shown code reads it.
     */
    boolean searchMode = true;
    JSONArray songsArray;
    JSONObject songObject;
    /**
     * Number of songs already received for currentSinger, sent as the offset of the next page. For
     * example, after a first page of 20 rows it is 20, so the next request asks for rows from
     * offset 20.
     */
    int songOffset = 0;
    /**
     * Number of singer rows received since the last reset, sent as the offset of the next singer
     * request; only onRefresh and the empty-database branch of showSingerList reset it to 0.
     */
    int singerOffset = 0;
    /**
     * True while a song request is running, or once the server has no more songs, so the
     * end-of-list scroll listener does not fire repeated requests.
     */
    boolean loadingMore = false;
    /**
     * Trimmed name of the selected singer, used for song requests, database lookups and search
     * history.
     */
    String currentSinger = "";
    LayoutInflater adapterInflater, layoutInflater;
    private AdView adView;
    CommonUtils messageHelper;

    /**
     * parse singer
     *
     * @param singerObject singer object
     * @return actor info
     */
    private ActorInfo parseSinger(JSONObject singerObject) {
        // Missing numeric fields become 0 and missing text fields become "". Names are decoded
        // from HTML. The type "Singer" is the key that getActorsByType and deleteActorsByType use for these
        // rows.
        ActorInfo actorInfo = new ActorInfo();
        // optInt and optString never throw here, so a malformed row still yields an ActorInfo
        // instead of aborting the whole page.
        actorInfo.id = singerObject.optInt("Artist_SC_ID");
        actorInfo.name = Html.fromHtml(singerObject.optString("Name")).toString();
        actorInfo.songCount = singerObject.optInt("SongCount");
        // Stored unchanged through insertActor with every singer row.
        actorInfo.sectionIndex = -1;

        actorInfo.movieCount = singerObject.optInt("MovieCount");
        actorInfo.firstMovie = singerObject.optString("First_Movie");
        actorInfo.lastMovie = singerObject.optString("Last_Movie");
        actorInfo.entryDate = singerObject.optString("Entry_Date");
        actorInfo.modifiedDate = singerObject.optString("Modified_Date");
        actorInfo.type = "Singer";
        return actorInfo;
    }

    /**
     * parse song
     *
     * @param songObject song details
     * @return song
     */
    private Song parseSong(JSONObject songObject) {
        // Missing JSON fields become 0 or "" through optInt and optString, so a partial row is
        // still parsed.
        Song song = new Song();
        song.songId = songObject.optInt("SongId");
        song.movieId = songObject.optInt("MovieId");
        song.songName = songObject.optString("SongName");
        song.lyrics = songObject.optString("Lyrics");
        // Artist, actors and movie name can hold HTML entities, so they are decoded to plain text;
        // song name, lyrics, language and music are kept as received.
        song.artist = Html.fromHtml(songObject.optString("Artist")).toString();
        song.releaseDate = songObject.optString("ReleaseDate");
        song.modifiedDate = songObject.optString("ModifiedDate");
        song.updateSongDate = songObject.optString("UpdateSongDate");
        // Both modifiedDate and lastModifiedDate come from the same "ModifiedDate" key; only
        // lastModifiedDate is passed to insertSong.
        song.lastModifiedDate = songObject.optString("ModifiedDate");
        song.actors = Html.fromHtml(songObject.optString("Actors_Actresses")).toString();
        song.movieName = Html.fromHtml(songObject.optString("MovieName")).toString();
        song.language = songObject.optString("Language");
        song.music = songObject.optString("Music");
        return song;
    }

    /**
     * initialize views
     *
     */
    private void initViews() {
        // Must run after ButterKnife.bind in onCreate, because the bound views are configured
        // below, and before clearOldCache, which needs dateFormat, timestamp, handler and
        // messageHelper.
        database = new DatabaseHelper(SingerSongsSearchActivity.this);
        // Starts in search mode: the singer list panel is shown and the song panel is hidden until
        // a singer is picked.
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.setHint(getResources().getString(R.string.singer_hint));
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        handler = new Handler();
        calendar = Calendar.getInstance();
        //get current timestamp
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        // The same dateFormat later parses both this value and the stored call date in
        // clearOldCache, so the stored and current strings share one pattern.
        timestamp = dateFormat.format(calendar.getTime());
        messageHelper = new CommonUtils(SingerSongsSearchActivity.this);
        iv_search_back.setImageResource(R.drawable.btn_back);
        iv_search_back.setPadding(10, 10, 10, 10);

        lv_dialogues
                .setDivider(null);
        // Cancelable by default; showLoadingDialog switches this off for the first seconds of a
        // singer request.
        progressDialog = new ProgressDialog(SingerSongsSearchActivity.this, R.style.MyTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        //for adding footer view in listview
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Two separate footer instances are inflated because one view cannot be a footer of both
        // the song list and the singer list.
        footerView = layoutInflater.inflate(R.layout.listview_loading_layout, null);
        singerFooterView = layoutInflater.inflate(R.layout.listview_loading_layout, null);
        // Guards against adding a second footer to the song list if this setup runs again.
        if (lv_dialogues.getFooterViewsCount() <= 0) {
            lv_dialogues.addFooterView(footerView);
        }
        //swipe refresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh clears the stored flag and restarts paging from offset 0;
                // method 1 makes onNamesLoaded delete the cached singer rows before inserting the
                // new ones.
                if (messageHelper.isNetworkConnected()) {
                    AppPreferences.setSingerHintNameStored(SingerSongsSearchActivity.this, false);
                    singerOffset = 0;
                    showLoadingDialog();
                    ActorNameTask actorNameTask = new ActorNameTask(AppConstants.SERVICE_URL, AppConstants.buildMovieParams(AppConstants.SINGER_TYPE, String.valueOf(singerOffset)), 1);
                    actorNameTask.listener = SingerSongsSearchActivity.this;
                    actorNameTask.execute();
                } else {
                    // Offline, the refresh spinner is stopped at once and the cached list stays on
                    // screen.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        //Runnable to make the loading dialog cancelable again
        cancelDialogRunnable = new Runnable() {
            @Override
            public void run() {
                // Only restores cancelability; it does not dismiss the dialog.
                progressDialog.setCancelable(true);
            }
        };
    }

    /**
     * clear old cache
     *
     */
    private void clearOldCache() {
        try {
            // If either string cannot be parsed, the ParseException is printed, the stored flag is
            // left as it is, and singers are still loaded below.
            Date currentDate = dateFormat.parse(timestamp);
            Date oldDate = dateFormat.parse(AppPreferences.getSingerServiceCallDate(SingerSongsSearchActivity.this));
            long diff = currentDate.getTime() - oldDate.getTime();
            // Whole days between the stored call date and now, rounded down. For example, a gap of
            // 6 days and 23 hours gives 6, so with an expiry of 7 days the cache is kept.
            long days = TimeUnit.MILLISECONDS.toDays(diff);
            if (days >= AppConstants.CACHE_EXPIRY_DAYS) {
                // Clearing the flag makes loadSingers go to the server instead of the database.
                AppPreferences.setSingerHintNameStored(SingerSongsSearchActivity.this, false);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        loadSingers();
    }

    /**
     * load singer names
     *
     */
    private void loadSingers() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data_name.setVisibility(View.GONE);
        ll_no_record_name.setVisibility(View.GONE);
        ll_no_internet_name.setVisibility(View.GONE);
        // The database is used when the list was fully downloaded before, or when there is no
        // network; showSingerList itself falls back to the server if the database has no singer
        // rows.
        if (AppPreferences.isSingerHintNameStored(SingerSongsSearchActivity.this) || !messageHelper.isNetworkConnected()) {
            showSingerList();
        } else {
            showLoadingDialog();
            ActorNameTask actorNameTask = new ActorNameTask(AppConstants.SERVICE_URL, AppConstants.buildMovieParams(AppConstants.SINGER_TYPE, String.valueOf(singerOffset)), 1);
            actorNameTask.listener = SingerSongsSearchActivity.this;
            actorNameTask.execute();
            // The call date is saved when the request starts, not when it succeeds, so a failed
            // download still resets the expiry countdown.
            AppPreferences.setSingerServiceCallDate(SingerSongsSearchActivity.this, timestamp);
        }
    }

    /**
     * show singer list
     *
     */
    private void showSingerList() {
        ll_no_internet_name.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        // Always reads from the database, so this method also refreshes the screen after server
        // rows were inserted.
        singers = database.getActorsByType("Singer");
        if (singers.size() > 0) {
            adapterInflater = LayoutInflater.from(SingerSongsSearchActivity.this);
            // A new adapter is built on every call, which drops any text filter applied to the
            // previous one.
            singerAdapter = new ArtistSectionAdapter(SingerSongsSearchActivity.this, singers, adapterInflater, false);
            // Mode 0 uses black text on the theme background; any other mode uses the night
            // colors.
            if (AppPreferences.getCurrentMode(SingerSongsSearchActivity.this) == 0) {
                singerAdapter.setTextColor(getResources().getColor(R.color.text_color_black));
                singerAdapter.setBackgroundColor(getResources().getColor(ActorSongSearchActivity.getThemeResourceId(SingerSongsSearchActivity.this, android.R.attr.colorBackground)));
            } else {
                singerAdapter.setTextColor(getResources().getColor(R.color.night_white));
                singerAdapter.setBackgroundColor(getResources().getColor(R.color.night_background));
            }
            pinnedHeaderListView.setPinnedHeaderView(adapterInflater.inflate(R.layout.pinned_header_listview_side_header, pinnedHeaderListView, false));
            pinnedHeaderListView.setAdapter(singerAdapter);
            pinnedHeaderListView.setOnScrollListener(singerAdapter);
            pinnedHeaderListView.setEnableHeaderTransparencyChanges(false);
            // The singer footer is added only once; later calls only change its visibility.
            if (pinnedHeaderListView.getFooterViewsCount() <= 0) {
                pinnedHeaderListView.addFooterView(singerFooterView);
            }
            singerFooterView.setVisibility(View.GONE);
            pinnedHeaderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    searchMode = false;
                    ll_main.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.GONE);
                    // Header text is the singer name followed by a localized suffix.
                    tv_header
                            .setText(singerAdapter.getItemAt(position).getName() + getResources().getString(R.string.s_song_list));
                    et_search.setText("");
                    hideKeyboard();
                    // The name is trimmed because it is sent to the server and matched in the
                    // database and search history.
                    currentSinger = singerAdapter.getItemAt(position).getName().trim();
                    // Paging restarts for the new singer; onSuccess method 1 then counts
                    // songOffset up from 0.
                    songOffset = 0;
                    progressDialog.show();
                    loadSongs(currentSinger);
                    showListView();
                }
            });
            // Removing the previous watcher first keeps repeated calls from stacking several
            // filters on the search box.
            et_search.removeTextChangedListener(singerSearchWatcher);
            et_search.addTextChangedListener(singerSearchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The query is lowercased before filtering; section headers are shown only
                    // when the box is empty.
                    singerAdapter.getFilter().filter(s.toString().toLowerCase());
                    singerAdapter.setSectionHeadersVisible(TextUtils.isEmpty(s));
                    // Fast scroll and the loading footer make sense only for the full, unfiltered
                    // list, so both are turned off while a query is typed.
                    if (s.length() == 0) {
                        pinnedHeaderListView.setFastScrollEnabled(true);
                        pinnedHeaderListView.setFastScrollAlwaysVisible(true);
                        singerFooterView.setVisibility(View.VISIBLE);
                    } else {
                        pinnedHeaderListView.setFastScrollEnabled(false);
                        pinnedHeaderListView.setFastScrollAlwaysVisible(false);
                        singerFooterView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            // No singer rows are cached: fetch from offset 0 if online, otherwise show the
            // no-internet panel that retries through loadSingers.
            if (messageHelper.isNetworkConnected()) {
                progressDialog.show();
                singerOffset = 0;
                ActorNameTask actorNameTask = new ActorNameTask(AppConstants.SERVICE_URL, AppConstants.buildMovieParams(AppConstants.SINGER_TYPE, String.valueOf(singerOffset)), 1);
                actorNameTask.listener = SingerSongsSearchActivity.this;
                actorNameTask.execute();
            } else {
                ll_no_internet_name.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * show a non-cancelable loading dialog that becomes cancelable after a delay
     *
     */
    private void showLoadingDialog() {
        // The dialog cannot be dismissed at first; after 7000 ms cancelDialogRunnable makes it
        // cancelable. Removing any pending runnable first restarts the 7-second delay on each
        // call.
        progressDialog.setCancelable(false);
        progressDialog.show();
        handler.removeCallbacks(cancelDialogRunnable);
        handler.postDelayed(cancelDialogRunnable, 7000L);
    }

    /**
     * retry loading singers
     *
     */
    @OnClick(R.id.ll_no_data_name)
    public void SetRetryName() {
        // Retry from the no-data panel reruns the cache-or-server choice in loadSingers.
        loadSingers();
    }

    /**
     * retry loading singers
     *
     */
    @OnClick(R.id.ll_no_internet_name)
    public void SetRetryInternetName() {
        loadSingers();
    }

    /**
     * retry loading songs
     *
     */
    @OnClick(R.id.ll_no_internet)
    public void SetRetriInternet() {
        // Retries with the current songOffset, which is not reset here, unlike setRetry.
        loadSongs(currentSinger);
    }

    /**
     * load songs
     *
     * @param name singer name
     */
    public void loadSongs(String name) {
        // Clears any earlier no-internet panel before trying again.
        ll_no_internet.setVisibility(View.GONE);
        lv_dialogues.setVisibility(View.VISIBLE);
        if (messageHelper.isNetworkConnected()) {
            footerView.setVisibility(View.GONE);
            // Set before the request so the scroll listener cannot start a load-more while the
            // first page is loading; onSuccess sets it back to false.
            loadingMore = true;
            // Method 1 tells onSuccess to build a new song list; the page size and current offset
            // are sent as strings.
            UrlSearchTask songSearchTask = new UrlSearchTask(name, AppConstants.SONG_SEARCH_METHOD, Integer.toString(AppConstants.pageSize), Integer.toString(songOffset), 1);
            songSearchTask.listener = SingerSongsSearchActivity.this;
            songSearchTask.execute();
            // Detaches the old adapter so the previous singer's songs are not shown while the
            // request runs.
            lv_dialogues.setAdapter(null);
        } else {
            progressDialog.dismiss();
            lv_dialogues.setAdapter(null);
            footerView.setVisibility(View.GONE);
            try {
                // Offline fallback: cached songs for this singer are shown, and songOffset is set
                // to their count so a later online load-more continues after them.
                songs = database.getSongsBySinger(currentSinger);
                if (songs.size() > 0) {
                    songOffset = songs.size();
                    showSongList();
                } else {
                    // The snackbar and no-internet panel appear only when no cached songs exist;
                    // the panel's click retries loadSongs.
                    messageHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
                    ll_no_internet.setVisibility(View.VISIBLE);
                    lv_dialogues.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                messageHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Web service result callback
     *
     * @param result web service result
     * @param method requested method
     */
    @Override
    public void onSuccess(String result, int method, SelectionState selectionState) { //success
        // Method 1 is the first page for a singer and method 2 a further page; both clear the
        // error panels and allow later load-more calls.
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        lv_dialogues.setVisibility(View.VISIBLE);
        loadingMore = false;
        switch (method) {
            //initial load song from server
            case 1:
                // A new list replaces the previous singer's songs; songOffset is not reset here,
                // callers reset it before loadSongs.
                songs = new ArrayList<Song>();
                songs.clear();
                try {
                    // When the server has no songs, loadingMore stays true so scrolling never asks
                    // for more.
                    if (result.contains("No Record Found")) {
                        lv_dialogues.setVisibility(View.GONE);
                        footerView.setVisibility(View.GONE);
                        loadingMore = true;
                    } else {
                        songsArray = new JSONArray(result);
                        // The singer is added to search history only once, however often it is
                        // searched.
                        if (!database.hasSearchHistory(currentSinger, "Singer")) {
                            database.addSearchHistory(currentSinger, "Singer");
                        }
                        for (int i = 0; i < songsArray.length(); i++) {
                            songObject = songsArray.getJSONObject(i);
                            if (songObject != null) {
                                Song song = parseSong(songObject);
                                songs.add(song);
                                // Each song is cached so loadSongs can show it offline; two
                                // columns receive a single space.
                                database.insertSong(song.songId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, " ", " ", song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);
                                songOffset++;
                            }
                        }
                        showSongList();
                    }
                } catch (Exception e) {
                    // On a parse or database error the error is reported, then cached songs for
                    // the singer are shown if any exist, otherwise the no-data panel.
                    e.printStackTrace();
                    messageHelper.sendErrorReport(e.toString(), "OnProcessFinish->Constant.LOAD_FROM_SERVER_METHOD:", selectionState);
                    try {
                        songs = database.getSongsBySinger(currentSinger);
                        if (songs.size() > 0) {
                            showSongList();
                        } else {
                            ll_no_data.setVisibility(View.VISIBLE);
                            lv_dialogues.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        messageHelper.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
                    }
                }
                break;
            //load more songs
            case 2:
                try {
                    // An empty page ends paging: loadingMore stays true and the footer spinner is
                    // hidden.
                    if (result.contains("No Record Found")) {
                        loadingMore = true;
                        footerView.setVisibility(View.GONE);
                    } else {
                        songsArray = new JSONArray(result);
                        for (int i = 0; i < songsArray.length(); i++) {
                            songObject = songsArray.getJSONObject(i);
                            if (songObject != null) {
                                Song song = parseSong(songObject);
                                songs.add(song);
                                // An insert failure for one song is printed and skipped, so the
                                // remaining songs are still added and counted.
                                try {
                                    database.insertSong(song.songId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, " ", " ", song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                songOffset++;
                            }
                        }
                        // Saves the first visible row and its pixel offset, then restores them
                        // after notifyDataSetChanged, so appending rows does not move the list.
                        final int index = lv_dialogues.getFirstVisiblePosition();
                        View view = lv_dialogues.getChildAt(0);
                        int top = (view == null ? 0 : view.getTop());
                        songAdapter.notifyDataSetChanged();
                        lv_dialogues.setSelectionFromTop(index, top);
                    }
                } catch (Exception e) {
                    // The songs added before the failure stay in the list and in songOffset.
                    Log.d(logTag, "Error: " + e.toString());
                    messageHelper.sendErrorReport(e.toString(), "OnProcessFinish -> Constant.LOAD_MORE_DATA_METHOD:", selectionState);
                }
                break;
        }
    }

    /**
     * web service: on song search error
     *
     * @param result web service result
     * @param method requested method
     */
    @Override
    public void onError(String result, int method, SelectionState selectionState) {
        // Method 1 (first page) shows the no-data panel; any other method shows the no-record
        // panel, whose click resets songOffset and reloads.
        progressDialog.dismiss();
        messageHelper.sendErrorReport(result, "OnError", selectionState);
        if (method == 1) {
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            ll_no_record.setVisibility(View.VISIBLE);
        }
        lv_dialogues.setVisibility(View.GONE);
    }

    /**
     * web service: on success
     *
     * @param result     web service result
     * @param method     requested method
     */
    @Override
    public void onNamesLoaded(String result, int method, SelectionState selectionState) {
        // Method 1 is the first singer page and method 2 a further page; both stop the refresh
        // spinner and dialog first.
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data_name.setVisibility(View.GONE);
        ll_no_record_name.setVisibility(View.GONE);
        ll_no_internet_name.setVisibility(View.GONE);
        switch (method) {
            case 1: //initial loading of sections
                // An empty first page shows the no-record panel instead of the list.
                if (result.contains("No Record Found")) {
                    ll_no_record_name.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);

                } else {
                    try {
                        songsArray = new JSONArray(result);
                        singers = new ArrayList<ActorInfo>();
                        // Deleting before inserting makes a refresh replace all cached singer rows
                        // rather than add duplicates.
                        database.deleteActorsByType("Singer");
                        for (int i = 0; i < songsArray.length(); i++) {
                            songObject = songsArray.getJSONObject(i);
                            if (songObject != null) {
                                ActorInfo actorInfo = parseSinger(songObject);
                                singers.add(actorInfo);
                                database
                                        .insertActor(actorInfo.id, actorInfo.name, actorInfo.songCount, actorInfo.sectionIndex, actorInfo.movieCount, actorInfo.firstMovie, actorInfo.lastMovie, actorInfo.entryDate, actorInfo.modifiedDate, actorInfo.type);
                                // Counts only parsed rows, so the next request starts right after
                                // them; for example, 50 rows from offset 0 make the next request
                                // use offset 50.
                                singerOffset++;
                            }
                        }
                        // Shows the first page at once and then asks for the next page, which
                        // keeps chaining through method 2 while the network is available.
                        showSingerList();
                        if (messageHelper.isNetworkConnected()) {
                            singerFooterView.setVisibility(View.VISIBLE);
                            ActorNameTask actorNameTask = new ActorNameTask(AppConstants.SERVICE_URL, AppConstants.buildMovieParams(AppConstants.SINGER_TYPE, String.valueOf(singerOffset)), 2);
                            actorNameTask.listener = SingerSongsSearchActivity.this;
                            actorNameTask.execute();
                        } else {
                            singerFooterView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ll_no_data_name.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        messageHelper.sendErrorReport(e.toString(), "OnResultCome -> LOAD_FROM_SERVER_METHOD", selectionState);
                    }
                }
                break;
            case 2: // load more sections
                // An empty page means all singers are cached; the stored flag makes loadSingers
                // use the database until clearOldCache expires it or a refresh clears it.
                if (result.contains("No Record Found")) {
                    singerFooterView.setVisibility(View.GONE);
                    progressDialog.dismiss();
                    AppPreferences.setSingerHintNameStored(SingerSongsSearchActivity.this, true);

                } else {
                    try {
                        songsArray = new JSONArray(result);
                        for (int i = 0; i < songsArray.length(); i++) {
                            songObject = songsArray.getJSONObject(i);
                            if (songObject != null) {
                                ActorInfo actorInfo = parseSinger(songObject);
                                singers.add(actorInfo);
                                database
                                        .insertActor(actorInfo.id, actorInfo.name, actorInfo.songCount, actorInfo.sectionIndex, actorInfo.movieCount, actorInfo.firstMovie, actorInfo.lastMovie, actorInfo.entryDate, actorInfo.modifiedDate, actorInfo.type);
                                singerOffset++;
                            }
                        }
                        // showSingerList rebuilds the adapter, so the first visible position is
                        // saved and restored to keep the user's place.
                        int index = pinnedHeaderListView.getFirstVisiblePosition();
                        showSingerList();
                        pinnedHeaderListView.setSelection(index);
                        // Each non-empty page starts the next request at the new singerOffset
                        // until the server returns "No Record Found".
                        if (messageHelper.isNetworkConnected()) {
                            ActorNameTask actorNameTask = new ActorNameTask(AppConstants.SERVICE_URL, AppConstants.buildMovieParams(AppConstants.SINGER_TYPE, String.valueOf(singerOffset)), 2);
                            actorNameTask.listener = SingerSongsSearchActivity.this;
                            actorNameTask.execute();
                        } else {
                            singerFooterView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On a parse error the chain stops; rows already inserted stay in the
                        // database, but the stored flag is not set, so the next visit asks the
                        // server again.
                        messageHelper
                                .showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
                        messageHelper.sendErrorReport(e.toString(), "OnResultCome -> LOAD_MORE_DATA_METHOD", selectionState);
                    }
                }
                break;
        }
    }

    /**
     * web service: on error thrown
     *
     * @param result web service result
     * @param method requested method
     */
    @Override
    public void onNamesFailed(String result, int method, SelectionState selectionState) {
        messageHelper.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        singerFooterView.setVisibility(View.GONE);
        messageHelper.sendErrorReport(result, "OnErrorThrow", selectionState);
        // Only a failed first page hides the list; a failed later page keeps the singers already
        // shown.
        if (method == 1) {
            ll_no_data_name.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * show song list for selected singer
     *
     */
    public void showSongList() {
        showListView();
        // A new adapter is set over the current songs list; load-more pages reuse it through
        // notifyDataSetChanged in onSuccess.
        songAdapter = new SongListAdapter2(songs, SingerSongsSearchActivity.this);
        lv_dialogues.setAdapter(null);
        lv_dialogues.setAdapter(songAdapter);
        lv_dialogues.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last row, including the footer, is visible. For example, 5 visible
                // rows starting at 15 with 20 rows in total gives 15 + 5 = 20, so the next page is
                // requested.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    if (!loadingMore) {
                        loadMoreSongs();
                    }
                }
            }
        });
    }

    /**
     * load more songs
     *
     */
    private void loadMoreSongs() {
        if (messageHelper.isNetworkConnected()) {
            // Set first so later scroll events are ignored until onSuccess resets it; method 2
            // makes onSuccess append to the existing list.
            loadingMore = true;
            footerView.setVisibility(View.VISIBLE);
            UrlSearchTask songSearchTask = new UrlSearchTask(currentSinger, AppConstants.SONG_SEARCH_METHOD, Integer.toString(AppConstants.pageSize), Integer.toString(songOffset), 2);
            songSearchTask.listener = SingerSongsSearchActivity.this;
            songSearchTask.execute();
        } else {
            // Offline, loadingMore is left false, so the next scroll to the end tries again.
            footerView.setVisibility(View.GONE);
            messageHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * show hint list
     *
     */
    public void showHintList() {
        // Shows the hint area and hides the song list; showListView does the opposite.
        ll_hint_list.setVisibility(View.VISIBLE);
        ll_dialog_list.setVisibility(View.GONE);
    }

    /**
     * show list view
     *
     */
    public void showListView() {
        ll_hint_list.setVisibility(View.GONE);
        ll_dialog_list.setVisibility(View.VISIBLE);
    }

    /**
     * hide keyboard
     *
     */
    public void hideKeyboard() {
        // Without a focused view there is no window token, so the keyboard is left as it is.
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * clear edit text on click of cancel button
     */
    @OnClick(R.id.iv_call)
    public void iv_search_cancel() {
        // Clearing the text fires the singer watcher, which resets the filter and restores section
        // headers.
        et_search.setText("");
    }

    /**
     * toggle keyboard
     *
     */
    public void toggleKeyboard() {
        // Forces the keyboard open only when some view has focus, as after requestFocus in
        // setSearchLayout.
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * invoked when back button pressed
     */
    @Override
    public void onBackPressed() {
        // From the singer list the activity closes; from a singer's song list, back returns to the
        // singer list instead.
        if (ll_main.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            ll_main
                    .setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            showHintList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogues_by_actor);
        // Binds the annotated views and click handlers; it must come before initViews, which uses
        // those views.
        ButterKnife.bind(SingerSongsSearchActivity.this);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new
                AdRequest.Builder().build();
        adView.loadAd(adRequest);
        initViews();
        // Runs after initViews, because it reads dateFormat and timestamp set there and then calls
        // loadSingers.
        clearOldCache();
    }

    @OnClick(R.id.ll_search)
    public void setSearchLayout() {
        // Goes back to the singer list, focuses the search box and opens the keyboard.
        ll_main
                .setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showHintList();
        et_search.requestFocus();
        toggleKeyboard();
    }

    @OnClick(R.id.iv_back_home)
    public void setIvBack() {
        // Same panel switch as setSearchLayout, but without focusing the box or opening the
        // keyboard.
        ll_main
                .setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showHintList();
    }

    @OnClick({R.id.iv_search_back, R.id.btn_okay_name})
    public void setIvSearchBack() {
        // Both buttons share the back-button logic: from the song list they return to the singer
        // list, otherwise the activity closes.
        onBackPressed();
    }

    /**
     * retry loading songs
     *
     */
    @OnClick(R.id.ll_no_record)
    public void setRetry() {
        // Restarts the singer's songs from the first page.
        songOffset = 0;
        loadSongs(currentSinger);
    }

}
