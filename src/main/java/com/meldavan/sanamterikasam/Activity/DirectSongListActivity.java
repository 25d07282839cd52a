/*
 * Lists the songs of one movie, whose id arrives as the "M_ID" intent extra, using the local
 * database as a cache in front of SongFetchTask. onCreate calls setupSongList, which creates the
 * helpers, shows the progress dialog and loads the movie row. It then calls loadHeaderAndSongs,
 * which either shows the cached songs or calls fetchSongs. fetchSongs starts the task, whose
 * callback (onSongsLoaded or onFetchError) parses the result, writes the database and calls
 * showSongs. The shared static AppConstants.songList carries the list that showSongs hands to the
 * adapter. Each result path shows the swipe layout or one of the no-internet, no-record or no-data
 * panels.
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

import com.meldavan.sanamterikasam.Adapter.SongSearchAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.SongFetchTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DirectSongListActivity extends ThemedActivity implements SongFetchTask.SongFetchListener {
    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;

    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @BindView(R.id.lv_main)
    ListView lv_main;

    @BindView(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipe_refresh_song;

    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.iv_search_canclce)
    ImageView iv_search_cancle;

    @BindView(R.id.iv_back_home)
    ImageView iv_back_home;

    @BindView(R.id.scroll_view)
    LinearLayout scrollView;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.tv_header_name)
    TextView tv_header_name;

    DatabaseHelper database;
    SongSearchAdapter adapter;
    CommonUtils helper;
    List<Song> songs, savedSongs;
    ProgressDialog progressDialog;
    InputMethodManager inputMethodManager;
    View currentFocus;
    Filter filter;
    TextWatcher searchWatcher;

    ArrayList<Movie> movies;
    JSONArray jsonArray;
    JSONObject jsonObject;

    String movieModifiedDate, movieUpdateDate;
    /**
     * position is never reassigned in this class, so the first movie row returned is always the
     * one used.
     */
    int position = 0, movieId, selectedMovieId;
    String logTag = ":::::::";

    private void setupSongList() {
        // Falls back to 0 when the intent carries no "M_ID".
        selectedMovieId = getIntent().getIntExtra("M_ID", 0);
        CommonUtils.logDebug(logTag, "Position:" + position);
        database = new DatabaseHelper(this);
        helper = new CommonUtils(this);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // Shown at once; each result path (cached list, offline, no record, error, fetch error)
        // later cancels or dismisses it.
        progressDialog.show();
        lv_main.setDivider(null);
        lv_main.setTextFilterEnabled(false);
        // A list is returned, and loadHeaderAndSongs reads the element at position.
        movies = database.getMoviesById(selectedMovieId);

        swipe_refresh_song.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always goes to the network and skips the cache-freshness check.
                fetchSongs();
            }
        });
    }
    private void loadHeaderAndSongs() {
        tv_header_name.setText(movies.get(position).getName());
        movieId = movies.get(position).getMovieId();
        // Both movie dates are kept because insertSong and updateSong store them on every song
        // row, which is what the freshness check compares next time.
        movieModifiedDate = movies.get(position).getModifiedDate();
        movieUpdateDate = movies.get(position).getUpdateSongDate();
        try {
            savedSongs = database.getSongsByMovieId(movies.get(position).getMovieId());
            // Only the first cached song is checked. Its modifiedDate and updateSongDate must equal the
            // movie's modified and update dates, which insertSong stores with every song; any
            // mismatch counts as stale.
            if (savedSongs.size() > 0) {
                if (savedSongs.get(0).getModifiedDate().equals(movieModifiedDate) &&
                        savedSongs.get(0).getUpdateSongDate().equals(movieUpdateDate)) {
                    AppConstants.songList = savedSongs;
                    showSongs();
                } else {
                    // A stale cache while offline shows the no-internet panel instead of the
                    // outdated songs.
                    if (!helper.isNetworkConnected()) {
                        progressDialog.cancel();
                        ll_no_internet.setVisibility(View.VISIBLE);
                        swipe_refresh_song.setVisibility(View.GONE);
                    } else {
                        fetchSongs();
                    }
                }
            } else {
                fetchSongs();
            }
        } catch (final Exception e) {
            fetchSongs();
        }
    }
    /**
     * Leaves search mode; clearing the text makes the current text watcher filter with an empty
     * string, which restores the full list.
     */
    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
    }
    /**
     * Hides all three status panels first, so only the outcome of this attempt is visible.
     */
    private void fetchSongs() {
        swipe_refresh_song.setVisibility(View.VISIBLE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);

        if (helper.isNetworkConnected()) {
            progressDialog.show();
            SongFetchTask songFetchTask = new SongFetchTask(Integer.toString(movieId));
            // The listener is set before execute so the task's result reaches this activity's
            // callbacks.
            songFetchTask.listener = this;
            songFetchTask.execute();

        } else {
            progressDialog.cancel();
            swipe_refresh_song.setRefreshing(false);
            swipe_refresh_song.setVisibility(View.GONE);
            ll_no_internet.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onSongsLoaded(String response, SelectionState selectionState) {
        swipe_refresh_song.setVisibility(View.VISIBLE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        // A new list, so the list that AppConstants.songList referenced before is not changed
        // while parsing.
        songs = new ArrayList<>();
        songs.clear();
        try {
            // The server's empty-result text is checked before parsing; this path leaves the cache
            // untouched.
            if (response.contains("No Record Found")) {
                swipe_refresh_song.setVisibility(View.GONE);
                swipe_refresh_song.setRefreshing(false);
                ll_no_record.setVisibility(View.VISIBLE);
                progressDialog.dismiss();
            } else {
                jsonArray = new JSONArray(response);
                Song song;
                for (int k = 0; k < jsonArray.length(); k++) {
                    jsonObject = jsonArray.getJSONObject(k);
                    if (jsonObject != null) {
                        song = new Song();

                        // The insert and update calls below pass the fields back in this same order.
                        song.songId = jsonObject.optInt("SongId");
                        song.movieId = jsonObject.optInt("MovieId");
                        // Html.fromHtml decodes markup and entities in the display fields, while
                        // the lyrics are stored exactly as received.
                        song.songName = Html.fromHtml(jsonObject.optString("SongName")).toString();
                        song.lyrics = jsonObject.optString("Lyrics");
                        song.artist = Html.fromHtml(jsonObject.optString("Artist")).toString();
                        song.releaseDate = jsonObject.optString("ReleaseDate");
                        song.modifiedDate = jsonObject.optString("ModifiedDate");
                        song.updateSongDate = jsonObject.optString("UpdateSongDate");
                        // The server ModifiedDate is kept twice. For the database, though, the
                        // modified and update columns get the movie's dates, and only
                        // lastModifiedDate keeps the song's own date.
                        song.lastModifiedDate = jsonObject.optString("ModifiedDate");
                        song.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                        song.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                        song.language = jsonObject.optString("Language");
                        song.music = jsonObject.optString("Music");

                        songs.add(song);
                        // Each parsed song is passed to insertSong before the reconciliation below
                        // runs.
                        database.insertSong(song.songId, song.movieId, song.songName,
                                song.releaseDate, song.artist, song.lyrics,
                                movieModifiedDate, movieUpdateDate, song.lastModifiedDate, song.actors, song.movieName, song.language,
                                song.music);
                    }
                }
                AppConstants.songList = songs;

                // Runs only when the cache had songs. Example: cached ids {1,2,3} and server ids
                // {2,3,4}: song 1 is deleted, the rows are re-read, 2 and 3 are updated only if
                // their lastModifiedDate differs, and 4 is not in the re-read rows, so it is
                // passed to insertSong again.
                try {
                    if (savedSongs.size() > 0) {
                        // Remove cached songs that the server no longer returns
                        boolean isPresent;
                        for (int i = 0; i < savedSongs.size(); i++) {
                            isPresent = false;
                            for (int j = 0; j < songs.size(); j++) {
                                if (savedSongs.get(i).getSongId() == songs.get(j).getSongId()) {
                                    isPresent = true;
                                }
                            }
                            if (!isPresent) {
                                database.deleteSong(savedSongs.get(i).getSongId());
                            }
                        }

                        // Update changed songs and insert missing ones
                        try {
                            savedSongs = null;
                            // Re-read after the deletions, so the update and insert pass compares
                            // against the rows that remain.
                            savedSongs = database.getSongsByMovieId(movies.get(position).getMovieId());
                            if (savedSongs.size() > 0) {
                                for (int i = 0; i < songs.size(); i++) {
                                    isPresent = false;
                                    for (int j = 0; j < savedSongs.size(); j++) {
                                        if (songs.get(i).getSongId() == savedSongs.get(j).getSongId()) {
                                            isPresent = true;
                                            // A song is rewritten only when its lastModifiedDate,
                                            // the server's ModifiedDate, differs from
                                            // the stored one.
                                            if (!songs.get(i).getLastModified().equals(savedSongs.get(j).getLastModified())) {
                                                database.updateSong(songs.get(i).getSongId(), songs.get(i).getMovieId(),
                                                        songs.get(i).getName(), songs.get(i).releaseDate, songs.get(i).getArtist(), songs.get(i).getLyrics(),
                                                        movieModifiedDate, movieUpdateDate, songs.get(i).getLastModified(),
                                                        songs.get(i).getActors(), songs.get(i).getMovieName(),
                                                        songs.get(i).getLanguage(), songs.get(i).getMusic());
                                            }
                                        }
                                    }
                                    if (!isPresent)
                                        database.insertSong(songs.get(i).getSongId(), songs.get(i).getMovieId(),
                                                songs.get(i).getName(), songs.get(i).releaseDate, songs.get(i).getArtist(), songs.get(i).getLyrics(),
                                                movieModifiedDate, movieUpdateDate, songs.get(i).getLastModified(),
                                                songs.get(i).getActors(), songs.get(i).getMovieName(),
                                                songs.get(i).getLanguage(), songs.get(i).getMusic());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even if reconciliation threw, because those errors are only printed.
                showSongs();
                swipe_refresh_song.setRefreshing(false);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            helper.sendErrorReport(e.toString(), "OnProcessFinish", selectionState);
            try {
                AppConstants.songList = null;
                for (int i = 0; i < savedSongs.size(); i++) {
                    database.deleteSong(savedSongs.get(i).getSongId());
                }
            } catch (Exception eDelete) {
                eDelete.printStackTrace();
            }
            progressDialog.cancel();
            swipe_refresh_song.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
            swipe_refresh_song.setRefreshing(false);
        }
    }
    /**
     * A failed request leaves the cached songs in the database and shows the no-data panel with a
     * snackbar.
     */
    @Override
    public void onFetchError(String response, SelectionState selectionState) {
        progressDialog.cancel();
        swipe_refresh_song.setRefreshing(false);
        helper.showSnackbar(scrollView, getResources().getString(R.string.something_went_wrong));
        helper.sendErrorReport(response, "OnError", selectionState);
        swipe_refresh_song.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
    }
    /**
     * Rebuilds the adapter from AppConstants.songList and takes the filter from it; the watcher
     * reads the filter field when text changes, so it always filters the newest adapter.
     */
    public void showSongs() {
        adapter = new SongSearchAdapter(AppConstants.songList, this);
        filter = adapter.createSearchFilter();
        lv_main.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        progressDialog.cancel();

        // The previous call's watcher is replaced, so each keystroke filters the newest adapter once.
        if (searchWatcher != null) {
            et_search.removeTextChangedListener(searchWatcher);
        }
        et_search.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int i, int i2, int i3) {
                // The filter receives lowercased text, while the list view gets the text as typed.
                filter.filter(text.toString().toLowerCase());
                lv_main.setFilterText(text.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    /**
     * The header back icon and the okay button on the status panel both leave the screen the same
     * way as the system back key.
     */
    @OnClick({R.id.iv_back_home, R.id.btn_okay})
    public void setBackHome() {
        onBackPressed();
    }
    /**
     * Both retry buttons start a fresh network fetch instead of re-checking the cache.
     */
    @OnClick({R.id.btn_retry_internet, R.id.btn_retry})
    public void setRetry() {
        fetchSongs();
    }
    public void hideKeyboard() {
        currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
    /**
     * Runs only when something has focus; setSearchLayout requests focus on et_search just before
     * calling this.
     */
    public void showKeyboard() {
        currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
    @OnClick(R.id.iv_search_canclce)
    public void setSearchCancel() {
        // matches("") is true only for empty text, so the first tap clears the query and a second
        // tap closes the search bar.
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }
    /**
     * Search mode swaps the header row for the search bar.
     */
    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
    }
    @Override
    public void onBackPressed() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing NavigationDrawerActivity and finishes the
        // activities above it, and finish() closes this screen.
        Intent intent = new Intent(DirectSongListActivity.this, NavigationDrawerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        ButterKnife.bind(this);
        // Must run before loadHeaderAndSongs, which uses the database, helper, dialog and movies
        // set up here.
        setupSongList();
        loadHeaderAndSongs();
    }
}
