/*
 * Shows a paged list of songs for the actor named by the "Actor_name" intent extra. onCreate binds
 * the views, initViews builds the helpers and shows a progress dialog, and setupRefresh installs
 * pull-to-refresh and loads the first page. loadSongs requests a page at offset loadedCount as
 * request type 1, or shows locally stored songs when offline. Scrolling to the end calls
 * loadMoreSongs, which requests the next page as type 2. Both replies come back through onSuccess
 * or onError, which swap between the list and the no-data, no-record and no-internet panels,
 * sharing loadedCount, isLoading, songs and moreTask.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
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
import com.meldavan.sanamterikasam.tasks.UrlSearchTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActorSongsActivity extends ThemedActivity implements UrlSearchTask.UrlSearchCallback {
LayoutInflater inflater;
@BindView(R.id.linearlayout)
LinearLayout linearLayout;
@BindView(R.id.lv_movie_list)
ListView listview;
@BindView(R.id.ll_no_data)
LinearLayout ll_no_data;
@BindView(R.id.ll_no_internet)
LinearLayout ll_no_internet;
@BindView(R.id.ll_no_record)
LinearLayout ll_no_record;
@BindView(R.id.swipe_refresh_layout)
SwipeRefreshLayout swipeRefreshLayout;
@BindView(R.id.tv_header_name)
TextView tv_header_name;
@BindView(R.id.iv_search)
ImageView iv_search;
ProgressDialog progressDialog;
CommonUtils connectionUtils;
DatabaseHelper dbHelper;
ArrayList<Song> songs;
SongSearchAdapter songAdapter;
JSONArray songsArray;
JSONObject songObject;
String actorName = "";
/**
 * Offset sent with each page request. It rises by one per parsed song and is reset to 0 on refresh
 * and retry.
 */
int loadedCount = 0;
/**
 * Stops onScroll from starting another next-page request. Replies and errors clear it, but a "No
 * Record Found" reply leaves it true so paging stops.
 */
boolean isLoading = false;
/**
 * The last next-page task started, kept so pull-to-refresh can cancel it. First-page tasks are not
 * stored here.
 */
UrlSearchTask moreTask;
View footerView;
@OnClick(R.id.btn_okay)
public void SetOkay() {
    onBackPressed();
}

/**
 * Both retry buttons share this handler. It resets loadedCount and retries from the first page.
 */
@OnClick({R.id.btn_retry, R.id.btn_retry_internet})
public void SetRetry() {
    // progressDialog is created in initViews, so this handler relies on onCreate having run, which
    // it has once the buttons are bound.
    loadedCount = 0;
    progressDialog.show();
    loadSongs();
}

/**
 * The opt methods give 0 or an empty string for a missing key instead of throwing, so a partial
 * record still yields a Song. The name, artist, actor and movie fields pass through Html.fromHtml,
 * so HTML markup and entities in them become plain text.
 */
private Song parseSong(JSONObject result) {
    Song song = new Song();
    song.songId = result.optInt("SongId");
    song.movieId = result.optInt("MovieId");
    song.songName = Html.fromHtml(result.optString("SongName")).toString();
    song.lyrics = result.optString("Lyrics");
    song.artist = Html.fromHtml(result.optString("Artist")).toString();
    song.releaseDate = result.optString("ReleaseDate");
    song.modifiedDate = result.optString("ModifiedDate");
    song.updateSongDate = result.optString("UpdateSongDate");
    song.lastModifiedDate = result.optString("ModifiedDate");
    song.actors = Html.fromHtml(result.optString("Actors_Actresses")).toString();
    song.movieName = Html.fromHtml(result.optString("MovieName")).toString();
    song.language = result.optString("Language");
    song.music = result.optString("Music");
    return song;
}

private void initViews() {
    connectionUtils = new CommonUtils(this);
    dbHelper = new DatabaseHelper(this);
    // getStringExtra returns null when the extra is absent, and that null then reaches the header
    // and every request and database lookup.
    actorName = getIntent().getStringExtra("Actor_name");
    tv_header_name.setText(actorName + getResources().getString(R.string.s_song_list));
    // This screen offers no search, so the search icon in the shared header is hidden.
    iv_search.setVisibility(View.GONE);
    inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The loading footer is inflated once without a parent and reused. showSongs adds it to the
    // list, and the load methods toggle its visibility.
    footerView = inflater.inflate(R.layout.listview_loading_layout, null);
    progressDialog = new ProgressDialog(this, R.style.MyTheme);
    progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
    progressDialog.setIndeterminate(false);
    progressDialog.setCancelable(true);
    // The dialog is shown before the first request. The offline branch of loadSongs, onSuccess and
    // onError dismiss it.
    progressDialog.show();
}

private void setupRefresh() {
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh restarts paging at offset 0, so the type 1 response replaces the
            // whole list. A next-page reply still on its way no longer belongs to the list.
            if (moreTask != null) {
                moreTask.cancel(false);
            }
            loadedCount = 0;
            loadSongs();
        }
    });
    // The initial load also starts at offset 0, since loadedCount starts there.
    loadSongs();
}

private void loadSongs() {
    swipeRefreshLayout.setVisibility(View.VISIBLE);
    ll_no_internet.setVisibility(View.GONE);
    ll_no_data.setVisibility(View.GONE);
    ll_no_record.setVisibility(View.GONE);
    if (connectionUtils.isNetworkConnected()) {
        // The arguments are the actor, the endpoint, the page size and offset as strings, and
        // request type 1. onSuccess treats type 1 as a full replacement of the list.
        UrlSearchTask task = new UrlSearchTask(actorName, AppConstants.songsByActorUrl, Integer.toString(AppConstants.smallPageSize), Integer.toString(loadedCount), 1);
        task.listener = this;
        task.execute();
    } else {
        // Offline: fall back to the songs stored locally for this actor
        ll_no_internet.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        // Offline, songs is replaced by the stored songs and loadedCount is left as it was. If any
        // songs are stored, showSongs hides the no-internet panel again and shows them; if none
        // are stored, the panel stays.
        songs = dbHelper.getSongsByActor(actorName);
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        showSongs();
    }
}

private void showSongs() {
    // An empty list changes nothing and leaves whichever panel the caller made visible. songs must
    // not be null here.
    if (songs.size() > 0) {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        // A new adapter is made each time, so a type 1 reply or an offline load replaces what the
        // list showed.
        songAdapter = new SongSearchAdapter(songs, this);
        listview.setAdapter(songAdapter);
        // The guard stops a second showSongs call from adding the shared footer twice.
        if ((listview.getFooterViewsCount() <= 0)) {
            listview.addFooterView(footerView);
        }
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstvisible, int visible, int total) {
                // Reached the end of the list: fetch the next page
                if ((((firstvisible + visible) == total) && (!isLoading))) {
                    loadMoreSongs();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView pView, int pScrollState) {

            }
        });
    }
}

@Override
public void onSuccess(String response, int requestType, SelectionState state) {
    // Every reply first restores the list view, hides all panels and the footer, clears isLoading
    // and ends both progress indicators. The branches below then undo what they need.
    try {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        isLoading = false;
        ll_no_record.setVisibility(View.GONE);
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        switch (requestType) {
            case 1:
                // A reply with this text anywhere in it is treated as empty. isLoading stays true
                // so onScroll requests no more pages until a later reply clears it.
                if (response.contains("No Record Found")) {
                    ll_no_record.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    footerView.setVisibility(View.GONE);
                    isLoading = true;
                } else {
                    songsArray = new JSONArray(response);
                    // Type 1 starts a fresh list, while loadedCount keeps counting from its
                    // current value. After a refresh from 0, a reply of 10 songs leaves it at 10,
                    // the offset of the next page.
                    songs = new ArrayList<>();
                    for (int i = 0; i < songsArray.length(); i++) {
                        songObject = songsArray.getJSONObject(i);
                        if (songObject != null) {
                            Song song = parseSong(songObject);
                            songs.add(song);
                            loadedCount++;
                        }
                    }
                    showSongs();
                }
                break;
            case 2:
                if (response.contains("No Record Found")) {
                    footerView.setVisibility(View.GONE);
                    isLoading = true;
                } else {
                    // A reply that is not a JSON array throws here and ends in the catch below,
                    // which shows the no-data panel.
                    songsArray = new JSONArray(response);
                    for (int i = 0; i < songsArray.length(); i++) {
                        songObject = songsArray.getJSONObject(i);
                        if (songObject != null) {
                            Song song = parseSong(songObject);
                            // Next-page songs are appended to songs, and loadedCount moves on by
                            // the same number.
                            songs.add(song);
                            loadedCount++;
                        }
                    }
                    // Keep the scroll position while refreshing the adapter
                    int index = listview.getFirstVisiblePosition();
                    View viewIndex = listview.getChildAt(0);
                    int top = (viewIndex == null) ? 0 : (viewIndex.getTop());
                    listview.setAdapter(songAdapter);
                    songAdapter.notifyDataSetChanged();
                    listview.setSelectionFromTop(index, top);
                    isLoading = false;
                }
                break;
            default:
                break;
        }
    } catch (Exception e) {
        e.printStackTrace();
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        connectionUtils.sendErrorReport(e.toString(), "OnProcessFinish", state);
    }
}

@Override
public void onError(String result, int requestType, SelectionState state) {
    footerView.setVisibility(View.GONE);
    // Cleared so that a later scroll to the end can try the next page again.
    isLoading = false;
    progressDialog.dismiss();
    connectionUtils.sendErrorReport(result, "OnError", state);
    ll_no_data.setVisibility(View.VISIBLE);
    swipeRefreshLayout.setVisibility(View.GONE);
    swipeRefreshLayout.setRefreshing(false);
}

public void loadMoreSongs() {
    try {
        // Start paging after the locally stored songs
        if (loadedCount == 0) {
            loadedCount = dbHelper.getSongsByActor(actorName).size();
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    if (connectionUtils.isNetworkConnected()) {
        // Set before the task starts, so onScroll calls that follow start no duplicate request.
        isLoading = true;
        footerView.setVisibility(View.VISIBLE);
        UrlSearchTask task = new UrlSearchTask(actorName, AppConstants.songsByActorUrl, Integer.toString(AppConstants.smallPageSize), Integer.toString(loadedCount), 2);
        task.listener = this;
        moreTask = task;
        task.execute();
    } else {
        // Offline, nothing is requested and isLoading stays false, so the next scroll to the end
        // tries again.
        isLoading = false;
        footerView.setVisibility(View.GONE);
    }
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_actor_movies);
    // Binding must come before initViews, which uses the bound views. initViews must come before
    // setupRefresh, which needs the helpers and the dialog that initViews creates.
    ButterKnife.bind(this);
    initViews();
    setupRefresh();
}

@OnClick(R.id.iv_back_home)
public void setBack() {
    onBackPressed();
}
}
