/*
 * Shows a scrollable, searchable list of movies that is cached in a local database and refreshed
 * from a server through MovieListTask3. At start it compares a stored last-update date with now
 * and picks one of three paths: a full server load, an incremental sync that keeps most of the
 * cache, or a plain database load. Every server request carries a method code (1 full load, 2 next
 * page, 3 sync, 4 sync follow-up), and onSuccess and onFailure switch on it. Results are written
 * to the database before showMovies rebuilds the list from it. The fields offset, isLoadingMore
 * and lastMatchedMovieId carry paging and sync state from a request to its callback, so every
 * request path must keep them current.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.ProgressDialog;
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

import com.meldavan.sanamterikasam.Adapter.MovieAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.MenuItem2;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.MovieListTask3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieCalenderActivity extends ThemedActivity implements MovieListTask3.MovieListListener {

    @BindView(R.id.lv_main) ListView listView;
    @BindView(R.id.ll_main) LinearLayout ll_main;
    @BindView(R.id.ll_search) LinearLayout ll_search;
    @BindView(R.id.et_search) EditText et_search;
    @BindView(R.id.iv_back_home) ImageView iv_back_home;
    @BindView(R.id.tv_header_name) TextView tv_header_name;
    @BindView(R.id.scroll_view) LinearLayout linearlayout;
    @BindView(R.id.swipe_refresh_song) SwipeRefreshLayout swipe_refresh;

    DatabaseHelper movieDb;
    MovieAdapter adapter;
    CommonUtils commonUtils;
    ProgressDialog progressDialog;
    InputMethodManager inputMethodManager;
    View currentFocusView;

    /**
     * Scratch holders that each onSuccess branch overwrites while parsing; no value in them is
     * read across callbacks.
     */
    JSONObject jsonObject;
    JSONArray jsonArray;

    /**
     * Number of movies already loaded, sent as the server offset of the next request;
     * pull-to-refresh resets it to 0, loadFromDatabase and case 3 set it to the cached count, and
     * every parsed server row adds one.
     */
    int offset = 0;
    /**
     * Id where the server rows of a sync meet the kept cache; 0 means no such id, and cases 3 and
     * 4 stop inserting at the first row carrying this id.
     */
    int lastMatchedMovieId = 0;
    LayoutInflater layoutInflater;
    View loadingFooterView;
    /**
     * Gate for scroll paging: while true the scroll listener does not call loadMoreData. It is
     * true while a page request is in flight and for as long as the search panel is open.
     */
    boolean isLoadingMore = false;

    /**
     * Each showMovies call replaces this list with the database contents, so rows added here by
     * cases 1, 3 and 4 are overwritten by the reload.
     */
    ArrayList<Movie> movies = new ArrayList<>();
    Filter filter;
    /**
     * Kept so showMovies can detach the previous watcher before attaching a new one.
     */
    TextWatcher searchWatcher;
    ArrayList<MenuItem2> updateDateRecords;

    Calendar calendar;
    Date currentDate;
    Date lastUpdateDate;
    /**
     * The same pattern both formats and parses, so a date string stored through updateLastUpdate
     * parses back at one-second precision.
     */
    DateFormat dateFormat;
    String currentDateString;
    String lastUpdateDateString;

    String logTag = "_MovieCalenderActivity_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);

        // Must follow setContentView, because binding looks the views up in the inflated layout
        // and initViews uses them right after.
        ButterKnife.bind(this);

        // initViews must run first: initData reads dateFormat, both date strings and commonUtils,
        // which initViews sets.
        initViews();
        initData();
    }

    @OnClick(R.id.iv_back_home)
    public void setBackHome() {
        onBackPressed();
    }

    private void initViews() {
        tv_header_name.setText(getResources().getString(R.string.movie_calender_header));

        movieDb = new DatabaseHelper(this);
        commonUtils = new CommonUtils(this);

        progressDialog = new ProgressDialog(MovieCalenderActivity.this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // Shown until showMovies, or the empty branch of loadFromDatabase, cancels it.
        progressDialog.show();

        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated once and reused; showMovies attaches it to the list only when the list has no
        // footer yet.
        loadingFooterView = layoutInflater.inflate(R.layout.listview_loading_layout, null);

        calendar = Calendar.getInstance(); // this would default to now
        currentDate = calendar.getTime();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateString = dateFormat.format(currentDate);

        listView.setDivider(null);

        // With the flag set, now is stored as the last update of record 1 and the flag is cleared,
        // so initData measures zero days and skips the sync on this launch.
        if (AppPreferences.isKeyFlag(getApplicationContext())){
            movieDb.updateLastUpdate(1, currentDateString);

            AppPreferences.setKeyFlag(getApplicationContext(), false);
        }

        updateDateRecords = movieDb.getUpdateDates(1);
        // Only the first record's date is used; get(0) on an empty list throws, and nothing in
        // onCreate catches it.
        lastUpdateDateString = updateDateRecords.get(0).getDate();
    }

    private void initData() {
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging at zero and does a full method 1 load, which
                // replaces the whole cache.
                offset = 0;
                loadFromServer();
            }
        });

        try {
            // Re-parsing drops the milliseconds, so both dates have the same one-second precision
            // before they are subtracted.
            currentDate = dateFormat.parse(currentDateString);
            lastUpdateDate = dateFormat.parse(lastUpdateDateString);

            long diff = currentDate.getTime() - lastUpdateDate.getTime();

            // toDays truncates: 71 hours count as 2 days, so with an interval of 3 the cache still
            // counts as fresh, while 4 days would start a sync. An interval of 0 or less turns the
            // sync off.
            if (TimeUnit.MILLISECONDS.toDays(diff) >= AppPreferences.getUpdate(getApplicationContext()) && AppPreferences.getUpdate(getApplicationContext()) > 0) {

                try {
                    // Offline this neither returns nor loads from the server; control falls
                    // through to loadFromDatabase below.
                    if (commonUtils.isNetworkConnected()) {
                        loadMatchData();

                        return;
                    }
                } catch (Exception e) {
                    loadFromServer();

                    return;
                }
            } else {

                try {
                    // Fresh cache: only an empty database forces a server load; otherwise control
                    // falls through to loadFromDatabase.
                    if (movieDb.getAllMovies().size() <= 0) {
                        loadFromServer();

                        return;
                    }
                } catch (Exception e) {
                    loadFromServer();

                    return;
                }
            }

            try {
                loadFromDatabase();

                return;
            } catch (Exception e) {
                loadFromServer();

                return;
            }
        } catch (Exception e) {
            // A date string that does not parse with dateFormat ends in a full server load.
            loadFromServer();
        }
    }

    /**
     * Requests AppConstants.pageSize rows from the current offset as method 1, and case 1 of
     * onSuccess then wipes and refills the cache. Offline it shows whatever the database holds.
     */
    public void loadFromServer() {
        CommonUtils.logDebug(logTag, "LoadFromServer Offset: " + offset);

        if (commonUtils.isNetworkConnected()) {
            MovieListTask3 movieList = new MovieListTask3(Integer.toString(AppConstants.pageSize), Integer.toString(offset), 1);
            movieList.listener = this;
            movieList.execute();
        } else {
            loadFromDatabase();
        }
    }

    public void loadMoreData() {
        try {
            // An offset of 0 means no count is known yet, so paging starts after the cached rows;
            // with 60 cached movies the request asks for rows after the 60th.
            if (offset == 0) {
                offset = movieDb.getAllMovies().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d(logTag, "LoadMoreData");
        Log.d(logTag, "Offset: " + offset);
        if (commonUtils.isNetworkConnected()) {
            // Set before execute so repeated onScroll calls at the bottom do not launch duplicate
            // requests; case 2 of onSuccess or onFailure reopens the gate.
            isLoadingMore = true;
            loadingFooterView.setVisibility(View.VISIBLE);

            MovieListTask3 movieList = new MovieListTask3(Integer.toString(AppConstants.pageSize), Integer.toString(offset), 2);
            movieList.listener = this;
            movieList.execute();
        } else {
            // Offline the gate is reopened at once, so the next scroll to the bottom tries again.
            isLoadingMore = false;
            loadingFooterView.setVisibility(View.GONE);
        }
    }

    public void loadMatchData() {
        CommonUtils.logDebug(logTag, "LoadMatchData");
        if (commonUtils.isNetworkConnected()) {
            // Asks for 40 rows from the current offset, which is 0 when initData calls this, as
            // method 3 for the incremental sync.
            MovieListTask3 songList = new MovieListTask3("40", Integer.toString(offset), 3);
            songList.listener = this;
            songList.execute();
        } else {
            loadFromDatabase();
            commonUtils.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * With a non-empty cache, showMovies reloads and shows it and offset becomes the row count, so
     * the next page continues after the cached rows. With an empty cache the dialog and spinner
     * stop and the list container is hidden.
     */
    public void loadFromDatabase() {
        CommonUtils.logDebug(logTag, "LoadFromDataBase");
        ArrayList<Movie> cachedMovies = movieDb.getAllMovies();
        try {
            if (cachedMovies.size() > 0) {
                movies = cachedMovies;
                showMovies();

                offset = cachedMovies.size();
                CommonUtils.logDebug(logTag, "etc_movie_list.size: " + cachedMovies.size());
            } else {
                CommonUtils.logDebug(logTag, "else ");
                progressDialog.cancel();
                swipe_refresh.setRefreshing(false);
                swipe_refresh.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            progressDialog.cancel();
            swipe_refresh.setRefreshing(false);
            swipe_refresh.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a focused view for its window token; with no focus it does nothing.
     */
    public void hideKeyboard() {
        currentFocusView = this.getCurrentFocus();
        if (currentFocusView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    currentFocusView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        currentFocusView = this.getCurrentFocus();
        if (currentFocusView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // toggleSoftInput shows the keyboard only when it is hidden; the focused view is a
            // guard and is not passed to the call.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
        }
    }

    @OnClick(R.id.iv_search)
    public void setSerchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        // Focus must land on the search field before showKeyboard, which does nothing when no view
        // has focus.
        et_search.requestFocus();
        showKeyboard();
        // Paging is off while searching, so scrolling a filtered list never fetches more pages.
        isLoadingMore = true;
        loadingFooterView.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_search_canclce)
    public void setSerchCancle() {
        // matches("") is true only for empty text, so the first press clears the query and a press
        // on an empty field leaves search mode.
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            // Setting the text fires the watcher, which re-filters with an empty query and brings
            // back every row.
            et_search.setText("");
        }
    }

    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        // Runs first, while the search field still holds focus, because hideKeyboard needs the
        // focused view's window token.
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
        // Reopens scroll paging, which the search panel had closed.
        isLoadingMore = false;
        loadingFooterView.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds from the database rather than from movies, so the list matches the cache whatever
     * callers appended. The dialog and spinner stop on every call, but with an empty cache it
     * returns before touching the adapter or the container's visibility.
     */
    private void showMovies() {
        try
        {
            movies.clear();
            movies = movieDb.getAllMovies();

        }
        catch (Exception e)
        {
            movies = new ArrayList<Movie>();
            movies = movieDb.getAllMovies();
        }

        progressDialog.cancel();
        swipe_refresh.setRefreshing(false);
        try
        {
            if (movies.size() == 0) {
                return;
            }
        }
        catch (Exception e)
        {
            return;
        }

        swipe_refresh.setVisibility(View.VISIBLE);

        adapter = new MovieAdapter(movies, MovieCalenderActivity.this);
        filter = adapter.getFilter();
        listView.setAdapter(adapter);
        // showMovies runs on every load; the count check keeps the footer from being added a
        // second time.
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(loadingFooterView);
        }

        // Each call makes a new adapter and filter; removing the old watcher keeps one watcher on
        // the field, otherwise every keystroke would filter once per earlier showMovies call.
        if (searchWatcher != null) {
            et_search.removeTextChangedListener(searchWatcher);
        }
        et_search.addTextChangedListener(searchWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter gets a lowercased, trimmed query, so "  Rang " filters on "rang",
                // while setFilterText gets the raw text.
                filter.filter(s.toString().toLowerCase().trim());
                listView.setFilterText(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //what is the bottom iten that is visible
                int lastInScreen = firstVisibleItem + visibleItemCount;
                //is the bottom item visible & not loading more already ?
                if ((lastInScreen == totalItemCount) && !(isLoadingMore)) {
                    loadMoreData();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
    }

    /**
     * optInt and optString do not throw on missing keys: a missing MovieId becomes 0 and missing
     * text becomes an empty string. Free-text fields go through Html.fromHtml so tags and entities
     * become plain text; ids, dates, ratings and links are kept as sent.
     */
    private Movie parseMovie(JSONObject jsonObject) {
        Movie movie = new Movie();
        movie.movieId = jsonObject.optInt("MovieId");
        movie.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
        movie.releaseDate = jsonObject.optString("ReleaseDate");
        movie.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
        movie.updateSongDate = jsonObject.optString("UpdateSongDate");
        movie.modifiedDate = jsonObject.optString("ModifiedDate");
        movie.plot = Html.fromHtml(jsonObject.optString("Plot")).toString();
        movie.director = Html.fromHtml(jsonObject.optString("Director")).toString();
        movie.language = Html.fromHtml(jsonObject.optString("Language")).toString();
        movie.country = Html.fromHtml(jsonObject.optString("Country")).toString();
        movie.awards = jsonObject.optString("Awards");
        movie.writer = Html.fromHtml(jsonObject.optString("Writer")).toString();
        movie.rated = jsonObject.optString("Rated");
        movie.runtime = jsonObject.optString("Runtime");
        movie.genre = Html.fromHtml(jsonObject.optString("Genre")).toString();
        movie.metascore = jsonObject.optString("Metascore");
        movie.imdbRating = jsonObject.optString("ImdbRating");
        movie.imdbVotes = jsonObject.optString("ImdbVotes");
        movie.wikiLink = jsonObject.optString("Wiki_Link");
        movie.updateDialoguesDate = jsonObject.optString("UpdateDialoguesDate");

        return movie;
    }

    @Override
    public void onSuccess(String result, int method, SelectionState categorySelectionState){
        switch (method) {
            case 1:
                try {
                    movies.clear();
                }catch (Exception e){
                    e.printStackTrace();

                    movies = new ArrayList<Movie>();
                }
                try {
                    // Parsing comes before updateLastUpdate and deleteAllMovies, so a response
                    // that is not a JSON array leaves the cache and its date as they were and the
                    // catch shows the old cache.
                    jsonArray = new JSONArray(result);

                    movieDb.updateLastUpdate(1, currentDateString);
                    movieDb.deleteAllMovies();
                    Movie movie;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            movie = parseMovie(jsonObject);
                            int result_of_insert = movieDb.insertMovie(movie.movieId, movie.releaseDate, movie.movieName,
                                    movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot,
                                    movie.director, movie.language, movie.country, movie.awards,
                                    movie.writer, movie.rated, movie.runtime, movie.genre,
                                    movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink,
                                    movie.updateDialoguesDate);

                            // Only rows the database accepted (insert returned 1) go into movies,
                            // but offset counts every parsed row so the next page starts after
                            // everything the server sent.
                            if (result_of_insert == 1) {
                                movies.add(movie);
                            }

                            offset++;
                        }
                    }
                    showMovies();
                    isLoadingMore = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(logTag, "error: 356" + e.toString());
                    loadFromDatabase();
                    isLoadingMore = false;
                    swipe_refresh.setRefreshing(false);

                    commonUtils.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_FROM_SERVER_METHOD:", categorySelectionState);
                }

                break;
            case 2:

                // The end of the data arrives as the JSON string literal "No Record Found", quotes
                // included. The footer is removed and isLoadingMore stays true from loadMoreData,
                // so scrolling stops requesting pages.
                if (result.equals("\"No Record Found\"")) {
                    listView.removeFooterView(loadingFooterView);
                    loadingFooterView.setVisibility(View.GONE);
                } else {
                    try {
                        jsonArray = new JSONArray(result);

                        Movie movie;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                movie = parseMovie(jsonObject);
                                int result_of_insert = movieDb.insertMovie(movie.movieId, movie.releaseDate, movie.movieName,
                                        movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot,
                                        movie.director, movie.language, movie.country, movie.awards,
                                        movie.writer, movie.rated, movie.runtime, movie.genre,
                                        movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink,
                                        movie.updateDialoguesDate);

                                if (result_of_insert == 1) {
                                    movies.add(movie);
                                }

                                offset++;
                            }
                        }
                        adapter.notifyDataSetChanged();

                        Log.d(logTag, "getFirstVisiblePosition():" + listView.getFirstVisiblePosition());

                        // setAdapter sends the list back to the top, so the first visible position
                        // and its pixel offset are saved here and restored by setSelectionFromTop;
                        // item 25 scrolled up 40px gives index 25 and top -40.
                        int index = listView.getFirstVisiblePosition();
                        View v = listView.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();

                        listView.setAdapter(adapter);

                        adapter.notifyDataSetChanged();
                        listView.setSelectionFromTop(index, top);

                        // Reopens paging unless the search panel is open, where paging stays off.
                        isLoadingMore = ll_search.getVisibility() == View.VISIBLE;

                        try {
                            // Outside search mode, clearing the search text re-filters with an
                            // empty query, so the appended rows are not hidden.
                            if (ll_search.getVisibility() != View.VISIBLE) et_search.setText("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(logTag, "error: 459" + e.toString());
                        swipe_refresh.setRefreshing(false);

                        commonUtils.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_MORE_DATA_METHOD:", categorySelectionState);
                        isLoadingMore = ll_search.getVisibility() == View.VISIBLE;
                    }
                }
                break;
            case 3:
                try {
                    jsonArray = new JSONArray(result);

                    // With more than 30 cached movies, the id at index 30 (the 31st) is read
                    // before deleteFirstMovies(30) runs; with 30 or fewer it stays 0.
                    lastMatchedMovieId = 0;

                    if (movieDb.getAllMovies().size() > 30) {
                        try {
                            lastMatchedMovieId = movieDb.getAllMovies().get(30).getMovieId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    movieDb.deleteFirstMovies(30);
                    // offset restarts at the rows left after the delete, then grows by one per
                    // inserted server row.
                    offset = movieDb.getAllMovies().size();

                    Log.d(logTag, "DeleteFirstNRecord");
                    // Stored before the insert loop, so an exception in the loop still leaves the
                    // new date and the next launch measures from now.
                    movieDb.updateLastUpdate(1, currentDateString);

                    Movie movie;
                    boolean isIdMatched = false;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            movie = parseMovie(jsonObject);
                            // Server rows are inserted until one carries the stored id; if id 555
                            // is at response position 12, rows 0 to 11 go in and the loop stops.
                            // With no stored id (0), a row whose MovieId is missing also parses to
                            // 0 and ends the loop.
                            if (movie.movieId != lastMatchedMovieId) {
                                int result_of_insert = movieDb.insertMovie(movie.movieId, movie.releaseDate, movie.movieName,
                                        movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot,
                                        movie.director, movie.language, movie.country, movie.awards,
                                        movie.writer, movie.rated, movie.runtime, movie.genre,
                                        movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink,
                                        movie.updateDialoguesDate);

                                if (result_of_insert == 1) {
                                    movies.add(movie);
                                }

                                offset++;
                            } else {
                                isIdMatched = true;
                                break;
                            }
                        }
                    }
                    if (!isIdMatched) {
                        Log.d(logTag, "!isIdMatched");

                        // The stored id was not among these rows: online, 10 more rows from offset
                        // 40 are requested as method 4, and this returns without showMovies since
                        // case 4 shows the result.
                        if (lastMatchedMovieId != 0 && commonUtils.isNetworkConnected()) {
                            MovieListTask3 movieList = new MovieListTask3("10", "40", 4);
                            movieList.listener = this;
                            movieList.execute();

                            return;
                        }
                    } else {
                        Log.d(logTag, "data matched");
                    }

                    // Reached when the id matched, when there was no stored id, or offline.
                    showMovies();
                } catch (Exception e) {
                    e.printStackTrace();

                    showMovies();

                    Log.d(logTag, "error: 641" + e.toString());
                    commonUtils.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_MATCH_DATA_METHOD:", categorySelectionState);
                }

                break;
            case 4:
                try {
                    jsonArray = new JSONArray(result);

                    Movie movie;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            movie = parseMovie(jsonObject);
                            // Same insert-until-match loop over the follow-up rows. No further
                            // request follows, so if the id is not among these 10 either, all 10
                            // are kept and the list is shown anyway.
                            if (movie.movieId != lastMatchedMovieId) {
                                int result_of_insert = movieDb.insertMovie(movie.movieId, movie.releaseDate, movie.movieName,
                                        movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot,
                                        movie.director, movie.language, movie.country, movie.awards,
                                        movie.writer, movie.rated, movie.runtime, movie.genre,
                                        movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink,
                                        movie.updateDialoguesDate);

                                if (result_of_insert == 1) {
                                    movies.add(movie);
                                }

                                offset++;
                            } else {
                                break;
                            }
                        }

                    }
                    showMovies();
                } catch (Exception e) {
                    // Shows whatever rows were inserted before the error.
                    showMovies();
                    Log.d(logTag, "error:OnResultReceive->case Constant.LOAD_UN_MATCH_DATA_METHOD:" + e.toString());
                    commonUtils.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", categorySelectionState);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFailure(String result, int method, SelectionState categorySelectionState){
        // Every failure is reported first; each method code then falls back to the cache.
        commonUtils.sendErrorReport(result, "OnFailure", categorySelectionState);

        switch (method) {
            case 1:
                Log.d(logTag, "OnFailure case Constant.LOAD_FROM_SERVER_METHOD:" + result);

                loadFromDatabase();
                swipe_refresh.setRefreshing(false);
                // Reopens scroll paging, so the next scroll to the bottom can start a page again.
                isLoadingMore = false;
                break;
            case 2:
                Log.d(logTag, "OnFailure case Constant.LOAD_MORE_DATA_METHOD:" + result);

                // Re-enables scroll paging (unless search mode is open) so the next scroll to the
                // bottom retries.
                isLoadingMore = ll_search.getVisibility() == View.VISIBLE;
                loadingFooterView.setVisibility(View.GONE);
                break;
            case 3:
                Log.d(logTag, "OnFailure case Constant.LOAD_MATCH_DATA_METHOD:" + result);

                // The trim in case 3 runs only in onSuccess, so nothing was deleted and the full
                // earlier cache is shown.
                loadFromDatabase();
                break;
            case 4:
                Log.d(logTag, "OnFailure case Constant.LOAD_UN_MATCH_DATA_METHOD:" + result);

                // Shows the cache as case 3 left it: trimmed, plus the rows inserted before the
                // follow-up request.
                showMovies();
                break;
            default:
                break;
        }
    }
}
