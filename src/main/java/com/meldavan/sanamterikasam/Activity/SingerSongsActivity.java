/*
 * Lists the songs of one singer, named by the launching intent, fetched page by page through a URL
 * search task, with locally stored songs shown when offline. loadSongs requests the first page
 * (method type 1), and loadMoreSongs requests the next one (type 2) once the list is scrolled to
 * its end. Both replies reach onSuccess, which replaces or extends songs and advances songOffset,
 * the offset for the next request. isLoadingMore blocks overlapping page requests and stops them
 * once the server reports no records. Pull to refresh and the retry button restart from offset
 * zero.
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

public class SingerSongsActivity extends ThemedActivity implements UrlSearchTask.UrlSearchCallback {

    CommonUtils networkHelper;
    String singerName = "";
    /**
     * Count of songs received so far across pages, sent as the offset of the next request; for
     * example, a first page of 10 songs moves it from 0 to 10, so the next request starts at
     * offset 10.
     */
    int songOffset = 0;
    JSONObject songObject;
    JSONArray songsArray;
    ProgressDialog progressDialog;
    ArrayList<Song> songs;
    SongSearchAdapter songAdapter;
    /**
     * True while a next-page request runs, and left true after a "No Record Found" reply so the
     * scroll listener stops asking for pages; onSuccess, onError and an offline loadMoreSongs
     * reset it.
     */
    boolean isLoadingMore = false;
    /**
     * Only the next-page task is kept, so a refresh can cancel it; first-page tasks live only in a
     * local.
     */
    UrlSearchTask moreTask;
    LayoutInflater layoutInflater;
    View loadingView;
    DatabaseHelper songDatabase;
    @BindView(R.id.lv_movie_list)
    ListView listview;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.linearlayout)
    LinearLayout linearLayout;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @OnClick(R.id.imagebutton)
    public void setBack() {
        onBackPressed();
    }

    /**
     * Missing keys fall back to 0 for ids and to empty strings for text, since optInt and
     * optString do not throw. Names, artist, actors and movie name pass through Html.fromHtml to
     * turn markup and entities into plain text, while lyrics stay as received. Both modifiedDate
     * and lastModifiedDate come from the same ModifiedDate key.
     */
    private Song parseSong(JSONObject object) {
        Song song = new Song();
        song.songId = object.optInt("SongId");
        song.movieId = object.optInt("MovieId");
        song.songName = Html.fromHtml(object.optString("SongName")).toString();
        song.lyrics = object.optString("Lyrics");
        song.artist = Html.fromHtml(object.optString("Artist")).toString();
        song.releaseDate = object.optString("ReleaseDate");
        song.modifiedDate = object.optString("ModifiedDate");
        song.updateSongDate = object.optString("UpdateSongDate");
        song.lastModifiedDate = object.optString("ModifiedDate");
        song.actors = Html.fromHtml(object.optString("Actors_Actresses")).toString();
        song.movieName = Html.fromHtml(object.optString("MovieName")).toString();
        song.language = object.optString("Language");
        song.music = object.optString("Music");
        return song;
    }

    /**
     * Needs the views bound first, since it writes the header and hides the search icon; the
     * footer view is inflated once with no parent and reused for every page load.
     */
    private void setupViews() {
        networkHelper = new CommonUtils(this);
        songDatabase = new DatabaseHelper(this);
        singerName = getIntent().getStringExtra("Singer_name");
        tv_header_name.setText(singerName + getResources().getString(R.string.s_song_list));
        iv_search.setVisibility(View.GONE);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadingView = layoutInflater.inflate(R.layout.listview_loading_layout, null);

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset so that a pull-to-refresh asks for the first page again and the counting
                // restarts. A next-page reply still on its way no longer belongs to the list.
                if (moreTask != null) {
                    moreTask.cancel(false);
                }
                songOffset = 0;
                loadSongs();
            }
        });
        loadSongs();
    }

    /**
     * Online, asks for one page of smallPageSize songs starting at songOffset with type 1, whose
     * reply onSuccess treats as a fresh list; offline, the stored songs replace the list and no
     * request is made.
     */
    private void loadSongs() {
        if (networkHelper.isNetworkConnected()) {
            progressDialog.show();
            UrlSearchTask task = new UrlSearchTask(singerName, AppConstants.songsBySingerUrl, Integer.toString(AppConstants.smallPageSize),
                    Integer.toString(songOffset), 1);
            task.listener = this;
            task.execute();
        } else {
            // Offline: show the songs stored locally for this singer
            networkHelper.showSnackbar(linearLayout,getResources().getString(R.string.no_internet));
            songs = songDatabase.getSongsBySinger(singerName);
            swipeRefreshLayout.setRefreshing(false);
            showSongs();
        }
    }

    /**
     * With an empty list nothing changes, so the list view keeps whatever adapter it had; the
     * footer check stops a second loading footer being added when the list is shown again after a
     * refresh.
     */
    private void showSongs() {
        if (songs.size() > 0) {
            songAdapter = new SongSearchAdapter(songs, this);
            listview.setAdapter(songAdapter);
            if (listview.getFooterViewsCount() <= 0)
                listview.addFooterView(loadingView);
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // True once the last row, counting the footer, is on screen: with 8 rows
                    // visible from position 12 out of 20, 12 + 8 equals 20, so a next page is
                    // requested unless one is already running or the end was reached.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        if (!isLoadingMore) {
                            loadMoreSongs();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_movies);
        // Binding must come before setupViews, which uses the bound views, and setupViews before
        // setupSwipeRefresh, whose first loadSongs needs networkHelper and progressDialog.
        ButterKnife.bind(this);
        setupViews();
        setupSwipeRefresh();
    }

    @OnClick(R.id.tv_retry)
    public void setRetry() {
        songOffset = 0;
        loadSongs();
    }

    @Override
    public void onSuccess(String result, int methodType, SelectionState selectionState) {
        try {
            loadingView.setVisibility(View.GONE);
            isLoadingMore = false;
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            switch (methodType) {
                case 1:
                    if (result.contains("No Record Found")) {
                        networkHelper.showSnackbar(linearLayout,getResources().getString(R.string.no_match_record_found));
                        loadingView.setVisibility(View.GONE);
                        // The server has no more songs, so the flag stays true and scrolling to
                        // the end requests nothing further.
                        isLoadingMore = true;
                    } else {
                        songsArray = new JSONArray(result);
                        songs = new ArrayList<>();
                        for (int i = 0; i < songsArray.length(); i++) {
                            songObject = songsArray.getJSONObject(i);
                            if (songObject != null) {
                                Song song = parseSong(songObject);
                                songs.add(song);
                                songOffset++;
                            }
                        }
                        showSongs();
                    }
                    break;
                case 2:
                    if (result.contains("No Record Found")) {
                        loadingView.setVisibility(View.GONE);
                        isLoadingMore = true;
                    } else {
                        songsArray = new JSONArray(result);
                        for (int i = 0; i < songsArray.length(); i++) {
                            songObject = songsArray.getJSONObject(i);
                            if (songObject != null) {
                                Song song = parseSong(songObject);
                                songs.add(song);
                                songOffset++;
                            }
                        }
                        // Setting the adapter again resets the scroll position, so the first
                        // visible row and its pixel offset are saved here and restored afterwards
                        // to keep the user's place.
                        int index = listview.getFirstVisiblePosition();
                        View v = listview.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();
                        listview.setAdapter(songAdapter);
                        songAdapter.notifyDataSetChanged();
                        listview.setSelectionFromTop(index, top);
                        isLoadingMore = false;
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            swipeRefreshLayout.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
            networkHelper.sendErrorReport(ex.toString(), "OnProcessFinish", selectionState);
        }
    }

    /**
     * Any failed request, whether for the first or a later page, hides the whole list behind the
     * no-data panel and clears the loading flag so a later scroll can try again.
     */
    @Override
    public void onError(String result, int methodType, SelectionState selectionState) {
        loadingView.setVisibility(View.GONE);
        isLoadingMore = false;
        progressDialog.dismiss();
        swipeRefreshLayout.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
        networkHelper.sendErrorReport(result, "OnError", selectionState);
        swipeRefreshLayout.setRefreshing(false);
    }

    public void loadMoreSongs() {
        try {
            // Continue after the locally stored songs when nothing was loaded online yet
            if (songOffset == 0)
                songOffset = songDatabase.getSongsBySinger(singerName).size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Offline, the flag is cleared and the footer hidden without a request, so the next scroll
        // event at the end of the list tries again.
        if (networkHelper.isNetworkConnected()) {
            isLoadingMore = true;
            loadingView.setVisibility(View.VISIBLE);
            UrlSearchTask task = new UrlSearchTask(singerName, AppConstants.songsBySingerUrl, Integer.toString(AppConstants.smallPageSize),
                    Integer.toString(songOffset), 2);
            task.listener = this;
            moreTask = task;
            task.execute();
        } else {
            isLoadingMore = false;
            loadingView.setVisibility(View.GONE);
        }
    }
}
