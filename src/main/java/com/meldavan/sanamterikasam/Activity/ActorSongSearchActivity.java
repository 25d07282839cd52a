/*
 * Runs a two-stage screen: searching a list of actor names, then paging through the songs of the
 * chosen actor. Actor names come from the local database when a flag in AppPreferences says they
 * are stored. Otherwise, or once they are older than the cache limit, ActorNameTask fetches them,
 * and onNamesLoaded writes them back and rebuilds the list. Tapping an actor calls loadSongs,
 * which starts UrlSearchTask; onSuccess and onError handle the results and fall back to cached
 * songs when offline. The offsets and the isSearching and isLoadingMore flags are shared across
 * these callbacks and decide when the next page may be requested.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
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
import lb.library.LoadMoreListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is the listener for three sources: ActorNameTask reports to onNamesLoaded and
 * onNamesFailed, UrlSearchTask reports to onSuccess and onError, and the actor adapter calls
 * onScrolled as a LoadMoreListener. In the tasks, a methodName of 1 means a first page that
 * replaces what is shown, and 2 means a following page that is appended.
 */
public class ActorSongSearchActivity extends ThemedActivity implements ActorNameTask.ActorResultCallback, UrlSearchTask.UrlSearchCallback, LoadMoreListener {

    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    @BindView(R.id.ll_hint_list)
    LinearLayout ll_hint_list;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.pin_listview)
    PinnedHeaderListView pinnedHeaderListView;

    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;

    @BindView(R.id.tv_header_name)
    TextView tv_header;

    @BindView(R.id.iv_search_back)
    ImageView iv_search_back;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.lv_dialogues)
    ListView lv_dialogues;

    @BindView(R.id.ll_dialog_list)
    LinearLayout ll_dialog_list;

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @BindView(R.id.ll_no_data_name)
    LinearLayout ll_no_data_name;

    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;

    @BindView(R.id.ll_no_internet_name)
    LinearLayout ll_no_internet_name;

    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;

    private AdView mAdView;
    /**
     * Resolves a theme attribute to the resource id it points at, following references because of
     * the true argument. An attribute of 0 returns 0 at once, without touching the theme.
     */
    public static int getThemeResourceId(final Activity activity,
            final int attr) {
        if (attr == 0)
        {
            return 0;
        }
        final TypedValue typedvalueattr = new TypedValue();
        activity.getTheme().resolveAttribute(attr, typedvalueattr, true);
        return typedvalueattr.resourceId;
    }
    CommonUtils networkHelper;
    /**
     * Song rows for the selected actor. The list is replaced on a first page or an offline load,
     * and appended to in place for later pages, which is why the adapter only needs
     * notifyDataSetChanged for page 2.
     */
    ArrayList<Song> songs;
    /**
     * Scratch JSON holders that parseSong, onSuccess and onNamesLoaded all reuse, for actor pages
     * as well as song pages. Each loop overwrites them, so they hold only the last parsed item.
     */
    JSONArray songsJson;
    JSONObject songJson;

    SongListAdapter2 songAdapter;
    ArrayList<ActorInfo> actors;
    ArtistSectionAdapter actorAdapter;
    DatabaseHelper dbHelper;

    View loadingFooter, actorLoadingFooter;
    TextWatcher actorSearchWatcher;

    @BindView(R.id.swipe_refresh_hint)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * songOffset and actorOffset are the server paging offsets: each counts the items already held
     * and is sent as the start of the next request. isSearching blocks song paging, and is also
     * set while the actor filter text is non-empty. isLoadingMore blocks actor paging until the
     * next name result clears it.
     */
    boolean atActorList = true;
    InputMethodManager inputMethodManager;
    int songOffset = 0, actorOffset = 0;
    boolean isSearching = false, isLoadingMore = false;
    /**
     * Trimmed name of the last tapped actor. Retry, offline loading and loadMoreSongs all read
     * this field, not a parameter.
     */
    String selectedActorName = "";

    ProgressDialog progressDialog;

    LayoutInflater listInflater, inflater;

    /**
     * Maps one actor JSON object to an ActorInfo. optInt and optString give defaults instead of
     * throwing when a key is missing. Names and movie titles are passed through Html.fromHtml so
     * entities become plain text. dialoguesCount is fixed at -1 and type at "Actor", which is the
     * type showActorList and deleteActorsByType filter on.
     */
    private ActorInfo parseActor(JSONObject json) {
        ActorInfo info = new ActorInfo();

        info.id = json.optInt("Actors_SC_ID");
        info.name = Html.fromHtml(json.optString("Name")).toString();
        info.songCount = json.optInt("SongCount");
        info.dialoguesCount = -1;
        info.movieCount = json.optInt("MovieCount");
        info.firstMovie = Html.fromHtml(json.optString("First_Movie")).toString();
        info.lastMovie = Html.fromHtml(json.optString("Last_Movie")).toString();
        info.entryDate = json.optString("Entry_Date");
        info.modifiedDate = json.optString("Modified_Date");
        info.type = "Actor";

        return info;
    }

    /**
     * Maps one song JSON object to a Song, decoding HTML in the display fields. Both modifiedDate
     * and lastModifiedDate take the same ModifiedDate key, and insertSong receives the latter.
     */
    private Song parseSong(JSONObject json) {
        Song song = new Song();

        song.songId = json.optInt("SongId");
        song.movieId = json.optInt("MovieId");
        song.songName = Html.fromHtml(songJson.optString("SongName")).toString();
        song.lyrics = json.optString("Lyrics");
        song.artist = Html.fromHtml(json.optString("Artist")).toString();
        song.releaseDate = json.optString("ReleaseDate");
        song.modifiedDate = json.optString("ModifiedDate");
        song.updateSongDate = json.optString("UpdateSongDate");
        song.lastModifiedDate = json.optString("ModifiedDate");
        song.actors = Html.fromHtml(json.optString("Actors_Actresses")).toString();
        song.movieName = Html.fromHtml(json.optString("MovieName")).toString();
        song.language = json.optString("Language");
        song.music = json.optString("Music");

        return song;
    }

    /**
     * Sets up views, helpers and listeners that later steps depend on. It must run before
     * checkCacheAndLoad, which parses lastSyncDate with dateFormat and needs networkHelper and
     * dbHelper.
     */
    private void initViews() {
        dbHelper = new DatabaseHelper(this);

        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        // lastSyncDate is the time the activity was created, formatted once. It serves both as
        // "now" in the cache age check and as the value saved as the last actor service call date.
        calendar = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        lastSyncDate = dateFormat.format(calendar.getTime());

        et_search.setHint(getResources().getString(R.string.actor_hint));
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        networkHelper = new CommonUtils(this);

        lv_dialogues.setDivider(null);

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Two separate footer views are inflated because a view can have only one parent: one goes
        // under the song list and one under the actor list.
        loadingFooter = inflater.inflate(R.layout.listview_loading_layout, null);
        actorLoadingFooter = inflater.inflate(R.layout.listview_loading_layout, null);

        // The footer-count check keeps a second loading footer from being attached to the song
        // list.
        if (lv_dialogues.getFooterViewsCount() <= 0) {
            lv_dialogues.addFooterView(loadingFooter);
        }

        // Pull-to-refresh clears the stored flag and reloads the first actor page from offset 0.
        // The success or failure callback then stops the spinner. With no network the spinner is
        // stopped here, and the cached list stays as it is.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (networkHelper.isNetworkConnected()) {
                    AppPreferences.setActorHintNameStored(ActorSongSearchActivity.this, false);

                    actorOffset = 0;

                    ActorNameTask asyncTask = new ActorNameTask(
                            AppConstants.actorsCountUrl,
                            AppConstants.buildMovieParams(AppConstants.ACTOR_SONG_TYPE, String.valueOf(actorOffset)),
                            1);
                    asyncTask.listener = ActorSongSearchActivity.this;
                    asyncTask.execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    DateFormat dateFormat;
    Calendar calendar;
    String lastSyncDate;

    /**
     * Decides whether the cached actor names are stale, then always continues to loadData. If
     * either date fails to parse, the exception is only printed, the stored flag is left as it
     * was, and loading goes on.
     */
    private void checkCacheAndLoad() {

        try {
            Date toDate = dateFormat.parse(lastSyncDate);
            Date fromDate = dateFormat.parse(AppPreferences.getActorServiceCallDate(ActorSongSearchActivity.this));

            long diff = toDate.getTime() - fromDate.getTime();

            long days = TimeUnit.MILLISECONDS.toDays(diff);

            // TimeUnit truncates to whole days, so a gap of 47 hours counts as 1. Once the gap
            // reaches CACHE_EXPIRY_DAYS days, the stored flag is cleared and loadData fetches the
            // actor list from the server again.
            if (days >= AppConstants.CACHE_EXPIRY_DAYS) {
                AppPreferences.setActorHintNameStored(this, false);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        loadData();
    }

    /**
     * Fetches the first actor page only when the names are not stored and the network is up. In
     * every other case, including offline with no cache, it goes to showActorList, which shows the
     * no-internet panel if the database is empty.
     */
    private void loadData() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        ll_no_internet_name.setVisibility(View.GONE);
        ll_no_data_name.setVisibility(View.GONE);

        if (!AppPreferences.isActorHintNameStored(ActorSongSearchActivity.this) && networkHelper.isNetworkConnected()) {
            progressDialog.show();

            actorOffset = 0;

            ActorNameTask asyncTask = new ActorNameTask(
                    AppConstants.actorsCountUrl,
                    AppConstants.buildMovieParams(AppConstants.ACTOR_SONG_TYPE, String.valueOf(actorOffset)),
                    1);
            asyncTask.listener = ActorSongSearchActivity.this;
            asyncTask.execute();

            // The call date is saved when the request starts, not when it succeeds, so a failed
            // fetch still restarts the expiry countdown. A later refresh or an empty cache still
            // triggers a new fetch.
            AppPreferences.setActorServiceCallDate(ActorSongSearchActivity.this, lastSyncDate);
        } else {
            showActorList();
        }
    }

    /**
     * The okay button of an empty-state panel behaves like the back key: it leaves the song view,
     * or closes the activity from the search view.
     */
    @OnClick(R.id.btn_okay)
    public void SetOkay() {
        onBackPressed();
    }

    /**
     * Both name-retry buttons rerun loadData, so a retry fetches only when the names are still not
     * stored and the network is up.
     */
    @OnClick(R.id.btn_retry_internet_name)
    public void SetRetryInternetName() {
        loadData();
    }

    @OnClick(R.id.btn_retry_name)
    public void SetRetryName() {
        loadData();
    }

    /**
     * Rebuilds the actor list from the database each time it is called, including after every
     * appended server page. It replaces the adapter, the click listener and the text watcher. With
     * an empty table it fetches from offset 0 when online, or shows the no-internet panel when
     * offline.
     */
    private void showActorList() {
        ll_no_internet_name.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        actors = dbHelper.getActorsByType("Actor");

        if (actors.size() > 0) {
            // The paging offset restarts from the cached row count, so after 50 stored actors the
            // next page request starts at 50.
            actorOffset = actors.size();
            listInflater = LayoutInflater.from(this);
            actorAdapter = new ArtistSectionAdapter(this, actors, listInflater, false);
            int backgroundColor = 0;
            int res=0;

           // mode 0 is the day theme, anything else uses the night colors
           if(AppPreferences.getCurrentMode(this)==0){
                actorAdapter.setTextColor(ContextCompat.getColor(this, R.color.text_color_black));

                // In day mode the background is the theme's colorBackground resource. Night mode
                // uses a fixed night color. Both then go through ContextCompat.getColor.
                res=getThemeResourceId(this, android.R.attr.colorBackground);
            }
            else {
                actorAdapter.setTextColor(ContextCompat.getColor(this, R.color.night_white));
                res=R.color.night_background;
            }
            backgroundColor = ContextCompat.getColor(this, res);
            actorAdapter.setBackgroundColor(backgroundColor);
            // The adapter, which also serves as the list's scroll listener, reports reaching the
            // bottom through onScrolled on this activity.
            actorAdapter.loadMoreListener = this;

            pinnedHeaderListView.setPinnedHeaderView(listInflater.inflate(R.layout.pinned_header_listview_side_header, pinnedHeaderListView, false));
            pinnedHeaderListView.setAdapter(actorAdapter);
            pinnedHeaderListView.setOnScrollListener(actorAdapter);
            pinnedHeaderListView.setEnableHeaderTransparencyChanges(false);

            if (pinnedHeaderListView.getFooterViewsCount() <= 0) {
                pinnedHeaderListView.addFooterView(actorLoadingFooter);
            }

            // Tapping an actor switches to the song panel and starts a fresh song load from offset
            // 0 under the progress dialog. The name is taken from the adapter's item at the
            // position, so it follows the filtered list.
            pinnedHeaderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    atActorList = false;

                    ll_main.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.GONE);
                    tv_header.setText(actorAdapter.getItemAt(position).getName() + getResources().getString(R.string.s_song_list));

                    // Clearing the search text fires the actor text watcher, which sets
                    // isSearching to false. loadSongs runs after this and sets it to true again,
                    // so this order keeps song paging blocked until the first page arrives.
                    et_search.setText("");
                    hideKeyboard();

                    selectedActorName = actorAdapter.getItemAt(position).getName().trim();
                    songOffset = 0;

                    progressDialog.show();
                    loadSongs(selectedActorName);

                    showListView();

                }
            });

            // The previous watcher is removed first. Otherwise every rebuild of the list would
            // stack another watcher, and each keystroke would filter once per watcher.
            et_search.removeTextChangedListener(actorSearchWatcher);
            et_search.addTextChangedListener(actorSearchWatcher = new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {

                    // Filtering uses the lowercased, trimmed text. Section headers and fast scroll
                    // are shown only when the box is empty, because a filtered list no longer
                    // matches the alphabet sections.
                    actorAdapter.getFilter().filter(text.toString().toLowerCase().trim());
                    actorAdapter.setSectionHeadersVisible(TextUtils.isEmpty(text));

                    if (text.length() == 0) {
                        pinnedHeaderListView.setFastScrollEnabled(true);
                        pinnedHeaderListView.setFastScrollAlwaysVisible(true);

                        isSearching = false;

                    } else {
                        isSearching = true;

                        pinnedHeaderListView.setFastScrollEnabled(false);
                        pinnedHeaderListView.setFastScrollAlwaysVisible(false);
                    }
                }
            });

        } else {
            // Reached when the database holds no actors. The list is fetched from offset 0 even if
            // the stored flag says the names are present.
            if (networkHelper.isNetworkConnected()) {
                CommonUtils.logDebug(logTag, "else if");
                progressDialog.show();

                actorOffset = 0;

                ActorNameTask asyncTask = new ActorNameTask(
                        AppConstants.actorsCountUrl,
                        AppConstants.buildMovieParams(AppConstants.ACTOR_SONG_TYPE, String.valueOf(actorOffset)),
                        1);
                asyncTask.listener = ActorSongSearchActivity.this;
                asyncTask.execute();

            } else {
                ll_no_internet_name.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Runs when the actor list's last row becomes visible. With 40 as the first visible row and 10
     * visible rows out of 50, 40+10 equals 50, so the next page is requested unless one is already
     * loading or paging has been stopped.
     */
    @Override
    public void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount)
            if (!isLoadingMore)
                loadMoreActors();
    }

    /**
     * Requests the next actor page from actorOffset with methodName 2, so onNamesLoaded appends
     * instead of replacing. isLoadingMore is set first so that further scroll events do not start
     * a second request.
     */
    private void loadMoreActors() {
        if (networkHelper.isNetworkConnected()) {
            isLoadingMore = true;

            actorLoadingFooter.setVisibility(View.VISIBLE);

            ActorNameTask asyncTask = new ActorNameTask(
                    AppConstants.actorsCountUrl,
                    AppConstants.buildMovieParams(AppConstants.ACTOR_SONG_TYPE, String.valueOf(actorOffset)),
                    2);
            asyncTask.listener = ActorSongSearchActivity.this;
            asyncTask.execute();
        } else {
            // When offline, the flag is cleared so that a later scroll can try again once the
            // network returns.
            isLoadingMore = false;
            actorLoadingFooter.setVisibility(View.GONE);
        }

    }

    /**
     * Starts the first song page for an actor. Online, it asks for smallPageSize songs from
     * songOffset and clears the list until onSuccess fills it. Offline, it shows the songs cached
     * for selectedActorName, or the no-internet panel when there are none. The paging offset then
     * continues from the cached count.
     */
    public void loadSongs(String actorName) {
        ll_no_internet.setVisibility(View.GONE);
        lv_dialogues.setVisibility(View.VISIBLE);

        if (networkHelper.isNetworkConnected()) {
            ll_no_record.setVisibility(View.GONE);

            // isSearching blocks the scroll listener from paging until onSuccess or onError
            // clears it.
            isSearching = true;

            loadingFooter.setVisibility(View.GONE);

            UrlSearchTask asyncTask = new UrlSearchTask(
                    actorName,
                    AppConstants.songsByActorUrl,
                    Integer.toString(AppConstants.smallPageSize),
                    Integer.toString(songOffset),
                    1);
            asyncTask.listener = this;
            asyncTask.execute();

            // The adapter is detached at once, so the old actor's songs do not stay on screen
            // while the request is running.
            lv_dialogues.setAdapter(null);

        } else {
            progressDialog.dismiss();

            lv_dialogues.setAdapter(null);

            try {
                songs = dbHelper.getSongsByActor(selectedActorName);
                if (songs.size() > 0) {
                    // Offline, the offset picks up from the cached count: 12 stored songs mean the
                    // next online page starts at 12.
                    songOffset = songs.size();

                    showSongList();
                } else {
                    ll_no_internet.setVisibility(View.VISIBLE);
                    lv_dialogues.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // methodName 1 is the first page from the server, 2 is the next page
    @Override
    public void onSuccess(String result, int methodName, SelectionState selectionState) {
        // Every result clears isSearching, which allows paging again, unless a "No Record Found"
        // reply sets it back to true. That stops further scroll-triggered requests for this actor
        // until a new load starts.
        progressDialog.dismiss();

        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        lv_dialogues.setVisibility(View.VISIBLE);

        isSearching = false;

        switch (methodName) {
            case 1:
                CommonUtils.logDebug(logTag, "OnProcessFinish: LOAD_FROM_SERVER_METHOD");

                // A first page replaces the list, so the song adapter is rebuilt in showSongList.
                // songOffset is not reset here; the caller sets it to 0 before a new actor load.
                songs = new ArrayList<Song>();
                songs.clear();

                try {
                    // A reply containing "No Record Found" is treated as an empty result, not as
                    // JSON. It shows the no-record panel and turns off further paging.
                    if (result.contains("No Record Found")) {
                        ll_no_record.setVisibility(View.VISIBLE);
                        lv_dialogues.setVisibility(View.GONE);
                        loadingFooter.setVisibility(View.GONE);

                        isSearching = true;

                        return;
                    }

                    songsJson = new JSONArray(result);

                    for (int i = 0; i < songsJson.length(); i++) {

                        songJson = songsJson.getJSONObject(i);
                        if (songJson != null) {
                            Song song = parseSong(songJson);
                            songs.add(song);
                            dbHelper.insertSong(song.songId, song.movieId, song.songName, song.releaseDate, song.artist,
                                    song.lyrics, " ", " ", song.lastModifiedDate, song.actors, song.movieName,
                                    song.language, song.music);

                            // The offset grows once per parsed song. If the first page returns 20
                            // songs from offset 0, the next loadMoreSongs asks for offset 20.
                            songOffset++;
                        }
                    }

                    showSongList();

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.logDebug(logTag, e.toString());
                    networkHelper.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_FROM_SERVER_METHOD:", selectionState);
                    // If parsing or storing fails, the error is reported and the screen falls back
                    // to whatever songs the database already holds for the actor.
                    try {
                        songs = dbHelper.getSongsByActor(selectedActorName);
                        if (songs.size() > 0) {
                            showSongList();
                        } else {
                            ll_no_data.setVisibility(View.VISIBLE);
                            lv_dialogues.setVisibility(View.GONE);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

                break;

            case 2:
                CommonUtils.logDebug(logTag, "Process finish: LOAD_MORE_DATA_METHOD");
                try {
                    // An empty next page only stops paging and hides the footer. The songs already
                    // shown stay in place.
                    if (result.contains("No Record Found")) {
                        isSearching = true;
                        loadingFooter.setVisibility(View.GONE);

                        return;
                    }

                    songsJson = new JSONArray(result);

                    for (int i = 0; i < songsJson.length(); i++) {

                        songJson = songsJson.getJSONObject(i);
                        if (songJson != null) {
                            Song song = parseSong(songJson);
                            songs.add(song);

                            // A failed insert of one song is only printed. The song stays in the
                            // list and still counts toward the offset, so paging is unaffected.
                            try {
                                dbHelper.insertSong(song.songId, song.movieId, song.songName,
                                        song.releaseDate, song.artist, song.lyrics, " ", " ", song.lastModifiedDate, song.actors,
                                        song.movieName, song.language, song.music);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            songOffset++;
                        }
                    }

                    // Saves the scroll position before refreshing: the first visible row and its
                    // pixel offset from the top. For example, row 12 at -30 px is restored with
                    // setSelectionFromTop(12, -30), so appended rows do not make the view jump.
                    int index = lv_dialogues.getFirstVisiblePosition();
                    View v = lv_dialogues.getChildAt(0);
                    int top = (v == null) ? 0 : v.getTop();

                    songAdapter.notifyDataSetChanged();
                    lv_dialogues.setSelectionFromTop(index, top);

                } catch (Exception e) {
                    CommonUtils.logDebug(logTag, "Error: " + e.toString());
                    networkHelper.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_MORE_DATA_METHOD:", selectionState);
                }
                break;
        }
    }

    /**
     * A failed song request is reported and replaces the list with a panel: no-data for a first
     * page, no-record for a later page. Clearing isSearching lets a later scroll or the retry
     * button try again.
     */
    @Override
    public void onError(String result, int methodName, SelectionState selectionState) {
        progressDialog.dismiss();

        isSearching = false;
        networkHelper.sendErrorReport(result, "OnError", selectionState);

        if (methodName == 1) {
            ll_no_data.setVisibility(View.VISIBLE);
        } else {
            ll_no_record.setVisibility(View.VISIBLE);
        }
        lv_dialogues.setVisibility(View.GONE);
    }

    /**
     * Handles actor name pages. The spinner, progress dialog and loading flag are reset first,
     * whatever the outcome. Replies are compared with the exact quoted string "No Record Found",
     * unlike the song handler, which checks for the text anywhere in the reply.
     */
    @Override
    public void onNamesLoaded(String result, int methodName, SelectionState selectionState) {
        swipeRefreshLayout.setRefreshing(false);

        progressDialog.dismiss();

        isLoadingMore = false;

        ll_no_data_name.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        switch (methodName) {
            case 1:
                CommonUtils.logDebug(logTag, "load from server");
                try {
                    // An empty first page leaves the list untouched and sets isLoadingMore, so no
                    // more pages are requested.
                    if (result.equals("\"No Record Found\"")) {
                        isLoadingMore = true;
                        return;
                    }

                    songsJson = new JSONArray(result);

                    actors = new ArrayList<ActorInfo>();
                    // Stored "Actor" rows are deleted only after the reply parses as a JSON array,
                    // so a malformed reply leaves the old cache in place.
                    dbHelper.deleteActorsByType("Actor");

                    // The stored flag is set before the rows are inserted. If a later object fails
                    // to parse, the rows inserted so far remain, and the flag still marks the
                    // cache as loaded.
                    AppPreferences.setActorHintNameStored(ActorSongSearchActivity.this, true);

                    for (int i = 0; i < songsJson.length(); i++) {

                        songJson = songsJson.getJSONObject(i);
                        if (songJson != null) {
                            ActorInfo info = parseActor(songJson);
                            actors.add(info);
                            dbHelper.insertActor(info.id, info.name, info.songCount, info.dialoguesCount, info.movieCount, info.firstMovie, info.lastMovie, info.entryDate, info.modifiedDate, info.type);

                            actorOffset++;
                        }
                    }

                    showActorList();

                } catch (Exception e) {
                    e.printStackTrace();

                    ll_no_data_name.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);

                    networkHelper.sendErrorReport(e.toString(), "OnActorProfileResultCome -> LOAD_FROM_SERVER_METHOD", selectionState);
                }
                break;

            case 2:
                CommonUtils.logDebug(logTag, "load more data");
                try {
                    if (result.equals("\"No Record Found\"")) {
                        // An empty next page means the whole list is now cached. The flag is set,
                        // and paging stops for this screen.
                        AppPreferences.setActorHintNameStored(ActorSongSearchActivity.this, true);
                        isLoadingMore = true;

                        actorLoadingFooter.setVisibility(View.GONE);
                        return;
                    }

                    songsJson = new JSONArray(result);

                    for (int i = 0; i < songsJson.length(); i++) {

                        songJson = songsJson.getJSONObject(i);
                        if (songJson != null) {
                            ActorInfo info = parseActor(songJson);
                            actors.add(info);
                            dbHelper.insertActor(info.id, info.name, info.songCount, info.dialoguesCount, info.movieCount, info.firstMovie, info.lastMovie, info.entryDate, info.modifiedDate, info.type);

                            actorOffset++;
                        }
                    }

                    // The list is rebuilt from the database, which now includes the new rows, and
                    // then jumps back to the row that was first visible. Only the row is kept, not
                    // its pixel offset.
                    int index = pinnedHeaderListView.getFirstVisiblePosition();

                    showActorList();

                    pinnedHeaderListView.setSelection(index);
                } catch (Exception e) {
                    e.printStackTrace();
                    networkHelper.sendErrorReport(e.toString(), "OnActorProfileResultCome -> LOAD_MORE_DATA_METHOD", selectionState);
                }

                break;
        }
    }

    /**
     * On any name request failure, actor paging stops by leaving isLoadingMore set, and all
     * spinners are cleared. Only a failed first page swaps the list for the no-data panel; a
     * failed next page keeps the list already shown.
     */
    @Override
    public void onNamesFailed(String errorCode, int methodName, SelectionState selectionState) {
        isLoadingMore = true;
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        actorLoadingFooter.setVisibility(View.GONE);

        networkHelper.sendErrorReport(errorCode, "OnErrorThrow", selectionState);

        if (methodName == 1) {
            ll_no_data_name.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the song panel and attaches a new adapter over the current songs list. It also
     * installs the scroll listener that drives song paging. The adapter is detached before being
     * set again, so the list always starts from a fresh adapter.
     */
    public void showSongList() {
        showListView();

        songAdapter = new SongListAdapter2(songs, this);
        lv_dialogues.setAdapter(null);
        lv_dialogues.setAdapter(songAdapter);

        lv_dialogues.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // When the last row is visible and no request or stop flag is active, the next
                // page is requested. The same condition also holds on the first layout of a short
                // list, so a page that fits on screen triggers the next request right away.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (!isSearching) {
                        loadMoreSongs();
                    }
                }
            }
        });
    }

    /**
     * Requests the next song page from songOffset with methodName 2. isSearching is set before the
     * request so repeated scroll events cannot send duplicates. Offline, it shows a snackbar and
     * leaves the flag clear so a later scroll can retry.
     */
    private void loadMoreSongs() {
        if (networkHelper.isNetworkConnected()) {
            isSearching = true;

            UrlSearchTask asyncTask = new UrlSearchTask(
                    selectedActorName,
                    AppConstants.songsByActorUrl,
                    Integer.toString(AppConstants.smallPageSize),
                    Integer.toString(songOffset),
                    2);
            asyncTask.listener = this;
            asyncTask.execute();

            loadingFooter.setVisibility(View.VISIBLE);
        } else {
            loadingFooter.setVisibility(View.GONE);
            networkHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * The hint panel and the song list panel are mutually exclusive; showListView does the
     * reverse.
     */
    public void showHintView() {
        ll_hint_list.setVisibility(View.VISIBLE);
        ll_dialog_list.setVisibility(View.GONE);
    }

    public void showListView() {
        ll_hint_list.setVisibility(View.GONE);
        ll_dialog_list.setVisibility(View.VISIBLE);
    }

    /**
     * Binding must come before initViews, because initViews uses the bound views straight away.
     * checkCacheAndLoad then starts the first data load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogues_by_actor);
        ButterKnife.bind(this);

        // Load an ad into the AdMob banner view.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        initViews();
        checkCacheAndLoad();
    }

    /**
     * Hides the soft keyboard through the window token of the focused view, and does nothing when
     * no view has focus.
     */
    public void hideKeyboard() {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.iv_search_cancel)
    public void iv_search_cancel() {
        et_search.setText("");
    }

    View focusedView;

    /**
     * Forces the keyboard to toggle only when a view has focus, so the caller requests focus on
     * the search box first.
     */
    public void toggleKeyboard() {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Returns from the song list to the actor search panel without leaving the activity. The
     * loaded songs stay in memory.
     */
    @OnClick(R.id.iv_back)
    public void setIvBack() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showHintView();
    }

    @OnClick(R.id.iv_search_back)
    public void setIvSearchBack() {
        onBackPressed();
    }

    /**
     * Opens the search panel, focuses the search box and shows the keyboard. Focus is requested
     * first because toggleKeyboard does nothing without a focused view.
     */
    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);

        showHintView();
        et_search.requestFocus();
        toggleKeyboard();
    }

    /**
     * Retries the first song page for the last chosen actor, using the current songOffset.
     */
    @OnClick(R.id.btn_retry)
    public void setRetry() {
        loadSongs(selectedActorName);
    }

    /**
     * Back closes the activity only from the actor search panel. From the song panel it first
     * returns to search.
     */
    @Override
    public void onBackPressed() {
        if (ll_main.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            ll_main.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            showHintView();
        }
    }

    /**
     * Tag passed to CommonUtils.logDebug for every debug message from this screen.
     */
    String logTag = "_ActorSongSearchActivity_";
}
