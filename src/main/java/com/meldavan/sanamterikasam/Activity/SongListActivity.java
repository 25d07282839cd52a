/*
 * Shows the songs and dialogues of one movie passed in the intent. Songs come from the local
 * database when the first stored song carries the movie's current modified and song-update dates.
 * Otherwise SongFetchTask downloads them, and onSongsLoaded parses the JSON, syncs the table and
 * displays the list through a SongSearchAdapter. Dialogues are read from the database and, when
 * stale or absent, refreshed by ItemDetailTask, whose result reaches onSuccess. The song paths
 * share the static AppConstants.songList, the dbSongs snapshot and one progress dialog, and the
 * search bar filters the list through the adapter's filter as text is typed.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
import com.meldavan.sanamterikasam.GetterSetter.DialogModel;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.ItemDetailTask;
import com.meldavan.sanamterikasam.tasks.SongFetchTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongListActivity extends ThemedActivity implements SongFetchTask.SongFetchListener, ItemDetailTask.ItemDetailListener {

    @BindView(R.id.btn_dialogues)
    FloatingActionButton btn_dialogues;
    @BindView(R.id.iv_back_home)
    ImageView iv_back_home;
    @BindView(R.id.ll_dialogues)
    LinearLayout ll_dialogues;
    @BindView(R.id.ll_floating)
    LinearLayout ll_floating;
    @BindView(R.id.scroll_view)
    LinearLayout scrollView;
    @BindView(R.id.ll_wiki_link)
    LinearLayout ll_wiki_link;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @BindView(R.id.lv_main)
    ListView lv_main;
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;
    @BindView(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipe_refresh_song;
    @BindView(R.id.et_search)
    EditText et_search;

    View currentFocus;
    Movie movie;
    ProgressDialog progressDialog;
    CommonUtils networkHelper;
    InputMethodManager inputMethodManager;
    DatabaseHelper dbHelper;
    JSONObject jsonObject;
    JSONArray jsonArray;
    /**
     * dbSongs is the snapshot of stored songs taken in loadLocalSongs. onSongsLoaded compares it
     * with the server list and, on a parse error, deletes every song in it. It stays null if the
     * database read throws before assignment.
     */
    List<Song> songList, dbSongs;
    ArrayList<DialogModel> dialogList;
    /**
     * These are the movie's own version dates: loadLocalSongs compares them with the first stored
     * song, and every song insert or update below stores them with the song.
     */
    String modifiedDate, updateSongDate;
    Filter filter;
    SongSearchAdapter adapter;
    /**
     * movieId is copied from movie in loadLocalSongs and is the id fetchSongs sends.
     */
    int movieId, loadedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: setupViews creates movie, dbHelper, networkHelper and
        // progressDialog, which the three loaders below all read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        ButterKnife.bind(this);
        setupViews();
        loadLocalSongs();
        loadDialogues();
        showWikiLink();
    }

    private void setupViews() {
        ll_floating.setVisibility(View.VISIBLE);
        Intent i = getIntent();
        loadedCount = 0;
        movie = new Movie();
        // The Movie built on the previous line is replaced at once by the parcelable extra, so
        // movie is whatever the caller put under MovieList.
        movie = i.getParcelableExtra("MovieList");
        dbHelper = new DatabaseHelper(SongListActivity.this);
        networkHelper = new CommonUtils(SongListActivity.this);
        progressDialog = new ProgressDialog(SongListActivity.this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // The dialog is shown before any load starts; the song paths close it through showSongList
        // or in their error branches.
        progressDialog.show();
        lv_main.setDivider(null);
        lv_main.setTextFilterEnabled(false);
        // Pull-to-refresh goes straight to fetchSongs, skipping the database date check in
        // loadLocalSongs.
        swipe_refresh_song.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchSongs();
            }
        });
    }

    private void loadLocalSongs(){
        tv_header_name.setText(movie.getName() + getResources().getString(R.string.s_song_list));
        movieId = movie.getMovieId();
        modifiedDate = movie.getModifiedDate();
        updateSongDate = movie.getUpdateSongDate();
        try {
            dbSongs = dbHelper.getSongsByMovieId(movie.getMovieId());
            // Only the first stored song is checked, and if its dates match the movie's, the whole
            // cached list is used. For example, with movie dates A and B, a first stored song with
            // A and B is shown from the cache, while one with A and an older date goes to
            // fetchSongs when online.
            if (dbSongs.size() > 0) {
                if (dbSongs.get(0).getModifiedDate().equals(modifiedDate) && dbSongs.get(0).getUpdateSongDate().equals(updateSongDate)) {
                    AppConstants.songList = dbSongs;
                    showSongList();
                } else if (networkHelper.isNetworkConnected()) {
                    fetchSongs();
                } else {
                    ll_no_internet.setVisibility(View.VISIBLE);
                    swipe_refresh_song.setVisibility(View.GONE);
                    progressDialog.cancel();
                }
            } else
                fetchSongs();
        } catch (Exception e) {
            fetchSongs();
        }
    }

    private void loadDialogues(){
        dialogList = dbHelper.getDialoguesByMovieId(movie.getMovieId());
        // With stored dialogues, the section is shown at once, and a refresh runs in the
        // background only when the movie's dialogue date differs from the first stored dialogue's;
        // onSuccess then inserts the result and calls showDialogues again.
        if (dialogList.size() > 0) {
            if (!movie.getUpdateDialoguesDate().equals(dialogList.get(0).getModifiedDate())) {
                if (networkHelper.isNetworkConnected()) {
                    ItemDetailTask itemDetailTask = new ItemDetailTask(Integer.toString(movie.getMovieId()));
                    itemDetailTask.listener = this;
                    itemDetailTask.execute();
                }
            }
            showDialogues();
        } else {
            if (networkHelper.isNetworkConnected()) {
                ItemDetailTask itemDetailTask = new ItemDetailTask(Integer.toString(movie.getMovieId()));
                itemDetailTask.listener = this;
                itemDetailTask.execute();
            }
        }
    }

    private void showWikiLink(){
        // The text "null" is excluded as well as null and empty, so a link stored as that word is
        // treated as missing.
        if ((movie.getWikiLink() != null) && !movie.getWikiLink().equals("") && !movie.getWikiLink().equals("null")) {
            ll_wiki_link.setVisibility(View.VISIBLE);
        }
    }

    private void showDialogues() {
        ll_dialogues.setVisibility(View.VISIBLE);
        // The listener is set again on each call; it opens DialoguesActivity with the movie id as
        // an int extra rather than the list itself.
        btn_dialogues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SongListActivity.this, DialoguesActivity.class);
                i.putExtra("DialoguesList", movie.getMovieId());
                startActivity(i);
            }
        });
    }

    private void fetchSongs() {
        // Every status panel is reset before the attempt, so a retry or refresh does not leave an
        // old message over the list.
        swipe_refresh_song.setVisibility(View.VISIBLE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        if (networkHelper.isNetworkConnected()) {
            SongFetchTask songFetchTask = new SongFetchTask(Integer.toString(movieId));
            songFetchTask.listener = this;
            songFetchTask.execute();
        } else {
            ll_no_internet.setVisibility(View.VISIBLE);
            swipe_refresh_song.setVisibility(View.GONE);
            progressDialog.cancel();
            // When offline, this also stops the swipe spinner, which a pull-to-refresh would
            // otherwise leave running.
            swipe_refresh_song.setRefreshing(false);
        }
    }

    @OnClick({R.id.iv_back_home, R.id.btn_okay})
    public void setBackHome(){
        onBackPressed();
    }

    @OnClick({R.id.btn_retry, R.id.btn_retry_internet})
    public void setRetry(){
        // The dialog is shown here because fetchSongs itself never shows it.
        progressDialog.show();
        fetchSongs();
    }

    @OnClick(R.id.iv_search)
    public void setSearchLayout(){
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
    }

    @OnClick(R.id.iv_search_back)
    public void SetSearchBack(){
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        // Clearing the text fires the watcher added in showSongList, which reruns the filter with
        // an empty query.
        et_search.setText("");
    }

    @OnClick(R.id.iv_search_canclce)
    public void setSearchCancel() {
        // matches("") holds only for empty text, so an empty box closes the search, while
        // otherwise a tap just clears it.
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }

    @OnClick(R.id.btn_floating)
    public void SetInfoActivity(){
        Intent intent = new Intent(this, InfoScrollingActivity.class);
        Bundle b = new Bundle();
        // This is the same MovieList key setupViews reads from its own intent.
        b.putParcelable("MovieList", movie);
        intent.putExtras(b);
        startActivity(intent);
    }

    @OnClick(R.id.btn_wiki_link)
    public void SetWiki_link(){
        Intent i = new Intent(SongListActivity.this, WikiLinkActivity.class);
        Bundle b = new Bundle();
        b.putString("WikiLinkKey", movie.getWikiLink());
        b.putString("MovieWikiLinkKey", movie.getName());
        i.putExtras(b);
        startActivity(i);
    }

    @Override
    public void onSongsLoaded(String s, SelectionState selectionState) {
        swipe_refresh_song.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        songList = new ArrayList<>();
        songList.clear();
        try {
            // The no-record check is a substring test on the raw body, unlike onSuccess, which
            // compares the whole quoted string.
            if (s.contains("No Record Found")) {
                ll_no_record.setVisibility(View.VISIBLE);
                swipe_refresh_song.setVisibility(View.GONE);
                swipe_refresh_song.setRefreshing(false);
                progressDialog.dismiss();
            } else {
                // Any other body must parse as a JSON array; a parse failure jumps to the outer
                // catch, which wipes the stored songs.
                jsonArray = new JSONArray(s);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        Song song = new Song();
                        song.songId = jsonObject.optInt("SongId");
                        song.movieId = jsonObject.optInt("MovieId");
                        // Names, artist, actors and movie name go through Html.fromHtml to turn
                        // entities and tags into plain text, while lyrics, dates, language and
                        // music are kept as received.
                        song.songName = Html.fromHtml(jsonObject.optString("SongName")).toString();
                        song.lyrics = jsonObject.optString("Lyrics");
                        song.artist = Html.fromHtml(jsonObject.optString("Artist")).toString();
                        song.releaseDate = jsonObject.optString("ReleaseDate");
                        song.modifiedDate = jsonObject.optString("ModifiedDate");
                        song.updateSongDate = jsonObject.optString("UpdateSongDate");
                        // lastModifiedDate is the per-song version compared during sync. The
                        // modifiedDate passed to the database is the movie's own, not this one.
                        song.lastModifiedDate = jsonObject.optString("ModifiedDate");
                        song.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                        song.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                        song.language = jsonObject.optString("Language");
                        song.music = jsonObject.optString("Music");
                        songList.add(song);

                        // Each parsed song is inserted right away with the movie's dates, before
                        // the sync below compares against the older dbSongs snapshot.
                        dbHelper.insertSong(song.songId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, modifiedDate, updateSongDate, song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);
                    }
                }
                AppConstants.songList = songList;

                try {
                    // If dbSongs is null, this size call throws, the matching catch prints it, and
                    // the list is still shown without any sync.
                    if (dbSongs.size() > 0) {
                        // Remove stored songs that the server no longer returns
                        for (int i = 0; i < dbSongs.size(); i++) {
                            // For example, stored ids 1, 2, 3 and returned ids 2, 3, 4 delete song
                            // 1 only.
                            boolean DataAvailable = false;
                            for (int j = 0; j < songList.size(); j++) {
                                if (dbSongs.get(i).getSongId() == songList.get(j).getSongId()) {
                                    DataAvailable = true;
                                }
                            }
                            if (!DataAvailable) {
                                dbHelper.deleteSong(dbSongs.get(i).getSongId());
                            }
                        }

                        // Update changed songs and store new ones
                        try {
                            dbSongs = null;
                            // The table is reread after the deletions, so the second pass compares
                            // against what is now stored.
                            dbSongs = dbHelper.getSongsByMovieId(movie.getMovieId());
                            if (dbSongs.size() > 0) {
                                // In the second pass, a returned song whose id is stored is
                                // updated only when its lastModifiedDate differs, and one whose id
                                // is absent is inserted. Exceptions here are swallowed, so a
                                // failure stops the pass but the list is still shown.
                                for (int i = 0; i < songList.size(); i++) {
                                    boolean DataAvailable = false;
                                    for (int j = 0; j < dbSongs.size(); j++) {
                                        if (songList.get(i).getSongId() == dbSongs.get(j).getSongId()) {
                                            // A song is rewritten only when its own lastModifiedDate
                                            // differs from the stored one.
                                            if (!songList.get(i).getLastModified().equals(dbSongs.get(j).getLastModified())) {
                                                    dbHelper.updateSong(songList.get(i).getSongId(), songList.get(i).getMovieId(), songList.get(i).getName(), songList.get(i).releaseDate, songList.get(i).getArtist(), songList.get(i).getLyrics(), modifiedDate, updateSongDate,
                                                            songList.get(i).getLastModified(), songList.get(i).getActors(), songList.get(i).getMovieName(), songList.get(i).getLanguage(), songList.get(i).getMusic());
                                            }
                                            DataAvailable = true;
                                        }
                                    }
                                    if (!DataAvailable) {
                                            dbHelper.insertSong(songList.get(i).getSongId(), songList.get(i).getMovieId(), songList.get(i).getName(), songList.get(i).releaseDate, songList.get(i).getArtist(), songList.get(i).getLyrics(), modifiedDate, updateSongDate,
                                                    songList.get(i).getLastModified(), songList.get(i).getActors(), songList.get(i).getMovieName(), songList.get(i).getLanguage(), songList.get(i).getMusic());
                                    }

                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The list is built from AppConstants.songList, which now holds the parsed server
                // songs rather than the rows just written.
                showSongList();
                swipe_refresh_song.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // On a parse failure, the shared list is cleared and every song in the earlier
                // snapshot is deleted. An exception in this cleanup, such as a null snapshot, is
                // ignored, so the no-data panel below still appears.
                AppConstants.songList = null;
                for (int i = 0; i < dbSongs.size(); i++) {
                    dbHelper.deleteSong(dbSongs.get(i).getSongId());
                }
            } catch (Exception es) {

            }

            progressDialog.cancel();
            swipe_refresh_song.setRefreshing(false);
            swipe_refresh_song.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
            networkHelper.sendErrorReport(e.toString(), "OnProcessFinish", selectionState);
        }
    }

    @Override
    public void onSuccess(String s, SelectionState selectionState) {
        try {
            // Only this exact quoted text counts as no record here; in that case nothing changes
            // and the dialogue section keeps its current state.
            if (!s.equals("\"No Record Found\"")) {
                jsonArray = new JSONArray(s);
                dialogList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        DialogModel dialog = new DialogModel();
                        dialog.diaId = jsonObject.optInt("Dia_Id");
                        dialog.movieId = jsonObject.optInt("MovieId");
                        dialog.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                        dialog.movieType = jsonObject.optString("MovieType");
                        dialog.dialoguesHindi = Html.fromHtml(jsonObject.optString("Dialogues_Hindi")).toString();
                        dialog.dialoguesEnglish = Html.fromHtml(jsonObject.optString("Dialogues_English")).toString();
                        dialog.star = Html.fromHtml(jsonObject.optString("Star")).toString();
                        dialog.category = Html.fromHtml(jsonObject.optString("Category")).toString();
                        dialog.modifiedDate = jsonObject.optString("ModifiedDate");
                        dialog.releaseDate = jsonObject.optString("Release_Date");
                        dialogList.add(dialog);
                        // Each dialogue is inserted as parsed, and this path has no delete or
                        // update pass like the song sync.
                        dbHelper.insertDialogue(dialog.diaId, dialog.movieId, dialog.movieName, dialog.dialoguesHindi, dialog.getEnglishDialogue(), dialog.star, dialog.category, dialog.modifiedDate, dialog.releaseDate);
                    }
                }
                showDialogues();
            }
        } catch (Exception e) {
            e.printStackTrace();
            networkHelper.sendErrorReport(e.toString(), "OnResultOk DialoguesService", selectionState);
        }
    }

    @Override
    public void onFetchError(String s, SelectionState selectionState) {
        // A fetch error shows the no-data panel rather than the no-internet one and reports under
        // the OnError tag.
        progressDialog.cancel();
        swipe_refresh_song.setRefreshing(false);
        swipe_refresh_song.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
        networkHelper.sendErrorReport(s, "OnError", selectionState);
    }

    @Override
    public void onFailure(String s, SelectionState selectionState) {
        // This only sends an error report; no view changes.
        networkHelper.sendErrorReport(s, "OnErrorResult", selectionState);
    }

    public void showSongList() {
        // A new adapter and filter replace the old ones on each call, so AppConstants.songList
        // must be set before this runs.
        adapter = new SongSearchAdapter(AppConstants.songList, SongListActivity.this);
        filter = adapter.createSearchFilter();
        lv_main.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        progressDialog.cancel();

        // Each call adds another watcher to et_search, and all of them read the filter field, so
        // they apply the newest adapter's filter.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The query is lowercased before it reaches the adapter's filter.
                filter.filter(charSequence.toString().toLowerCase());
                lv_main.setFilterText(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void hideKeyboard() {
        currentFocus = getCurrentFocus();
        // Without a focused view there is no window token, so nothing is hidden.
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's state, so it shows the keyboard only when it is
            // hidden; setSearchLayout calls this right after focusing et_search.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

}
