/*
 * Shows a paginated list of movies that is cached in a local database table and refreshed from the
 * server through DatedMovieListProgressTask. onCreate binds the views, initialize prepares the
 * dialog, the footer and the stored update date, and checkDataFreshness then chooses between
 * cached rows, a full reload (mode 1) or a head merge (mode 3). Task results come back to
 * onSuccess and onFailure, keyed by an int mode from 1 to 4. Most paths finish in
 * setArrayToAdapter, which re-reads the table, sets offset to its row count and rebuilds the
 * adapter, the search filter and the scroll listener. The loading flag gates paging: reaching the
 * list bottom requests mode 2 only while loading is false, and search mode holds it true.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.meldavan.sanamterikasam.Adapter.MovieAdapter2;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.MenuItem2;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.DatedMovieListProgressTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class OldMovieActivity extends ThemedActivity implements DatedMovieListProgressTask.DatedMovieProgressListener {
    DatabaseHelper databaseHelper;
    View focusedView;
    InputMethodManager inputMethodManager;
    String TAG = "#############";
    @BindView(R.id.llMovieListActivity)
    LinearLayout linearLayout;
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.lv_movie_list)
    ListView listView;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.ll_nointernet)
    LinearLayout ll_nointernet;
    @BindView(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The rows on screen. setArrayToAdapter replaces this with the list read from the database,
     * and mode 2 appends to it in place. It is null until the first replacement or catch.
     */
    ArrayList<Movie> movies;
    JSONArray jsonArray;
    JSONObject jsonObject;
    LayoutInflater inflater;
    View loadingView;
    CommonUtils commonUtils;
    ProgressDialog progressDialog;
    MovieAdapter2 adapter;
    Filter movieFilter;
    TextWatcher searchWatcher;
    /**
     * Current Date Part
     **/
    Date currentDate, storedDate;
    DateFormat dateFormat;
    Calendar calendar;
    String currentDateString, storedDateString;
    ArrayList<MenuItem2> updateDates;
    /* Pagination variables */
    int offset = 0;
    /**
     * True while a page request is running or the search bar is open. onScroll checks it so it
     * does not start a second loadMoreData.
     */
    boolean loading = false;
    /**
     * Id of the cached row where a mode 3 merge stops inserting. Mode 4 reuses it, so it must
     * survive between the two results.
     */
    int matchedMovieId = 0;
    @BindView(R.id.iv_back_home)
    ImageView iv_back_home;

    /**
     * Uses optInt and optString, so a missing key gives 0 or an empty string instead of throwing.
     * Text fields that may carry HTML entities go through Html.fromHtml and are stored as plain
     * text; the rest are kept raw.
     */
    private Movie parseMovie(JSONObject jsonObject)
    {
        Movie model = new Movie();
        model.movieId = jsonObject.optInt("MovieId");
        model.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
        model.releaseDate = jsonObject.optString("ReleaseDate");
        model.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
        model.updateSongDate = jsonObject.optString("UpdateSongDate");
        model.modifiedDate = jsonObject.optString("ModifiedDate");
        model.plot = Html.fromHtml(jsonObject.optString("Plot")).toString();
        model.director = Html.fromHtml(jsonObject.optString("Director")).toString();
        model.language = Html.fromHtml(jsonObject.optString("Language")).toString();
        model.country = Html.fromHtml(jsonObject.optString("Country")).toString();
        model.awards = jsonObject.optString("Awards");
        model.writer = Html.fromHtml(jsonObject.optString("Writer")).toString();
        model.rated = jsonObject.optString("Rated");
        model.runtime = jsonObject.optString("Runtime");
        model.genre = Html.fromHtml(jsonObject.optString("Genre")).toString();
        model.metascore = jsonObject.optString("Metascore");
        model.imdbRating = jsonObject.optString("ImdbRating");
        model.imdbVotes = jsonObject.optString("ImdbVotes");
        model.wikiLink = jsonObject.optString("Wiki_Link");
        model.updateDialoguesDate = jsonObject.optString("UpdateDialoguesDate");
        return model;
    }

    /**
     * Reads bound views, so it must run after ButterKnife.bind. The dialog shown here stays up
     * until a task result or setArrayToAdapter cancels it.
     */
    private void initialize() {
        commonUtils = new CommonUtils(OldMovieActivity.this);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        databaseHelper = new DatabaseHelper(this);

        /**LISTVIEW LOADING VIEW**/

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadingView = inflater.inflate(R.layout.listview_loading_layout, null);

        /**LISTVIEW LOADING VIEW**/

        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        listView.setDivider(null);
        // Keeps the loading footer from being added a second time. Footers cannot be removed from
        // a list that never had one.
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(loadingView);
        }
        tv_header_name.setText(getResources().getString(R.string.best_90_movie_header));

        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        // checkDataFreshness parses the stored and current strings with this same instance, so
        // both must be written in this pattern.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateString = dateFormat.format(currentDate);

        // On first launch, seeds a date row for key 2 so getUpdateDates(2).get(0) below has a row to
        // read.
        if (AppPreferences.isFirstOld(getApplicationContext())) {
            databaseHelper.updateLastUpdate(2, currentDateString);
            AppPreferences.setFirstOld(getApplicationContext(), false);

        }
        updateDates = databaseHelper.getUpdateDates(2);
        storedDateString = updateDates.get(0).getDate();

    }

    /**
     * Registers pull-to-refresh, which resets offset to 0 and does a full reload. It then compares
     * the day gap against the configured interval. Example: stored 10 days ago with an interval of
     * 7 gives 10 >= 7, so with a network it runs a merge, and offline it shows the cache.
     */
    private void checkDataFreshness() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                loadFromServer();
            }
        });
        try {
            // Parses the formatted string back, so both dates have second precision. A parse
            // failure lands in the outer catch, which falls back to a full reload.
            currentDate = dateFormat.parse(currentDateString);
            storedDate = dateFormat.parse(storedDateString);
            long diff = currentDate.getTime() - storedDate.getTime();
            // toDays truncates, so a 47-hour gap counts as 1 day.
            long diffDays = TimeUnit.MILLISECONDS.toDays(diff);
            long daysToUpdate = AppPreferences.getUpdate(getApplicationContext());
            try {
                // Update Data After Days
                if (diffDays >= daysToUpdate) {
                    if (commonUtils.isNetworkConnected()) {
                        loadMatchData();
                    } else {
                        setArrayToAdapter();
                    }
                } else {
                    // When fresh, cached rows are shown as they are, and the server is asked only
                    // if the table is empty.
                    if (databaseHelper.getAllOldMovies().size() > 0) {
                        setArrayToAdapter();
                    } else {
                        loadFromServer();
                    }
                }
            } catch (Exception e) {
                loadFromServer();
            }

        } catch (Exception e) {
            e.printStackTrace();
            loadFromServer();
        }
    }

    /**
     * Mode 1: requests AppConstants.pageSize rows starting at offset. Offline, it shows whatever
     * the cache holds.
     */
    private void loadFromServer() {
        Log.d(TAG, "LoadFromServer");
        Log.d(TAG, "Offset: " + offset);
        if (commonUtils.isNetworkConnected()) {
            DatedMovieListProgressTask getMovieListTask = new DatedMovieListProgressTask(Integer.toString(AppConstants.pageSize), Integer.toString(offset), 1);
            getMovieListTask.listener = this;
            getMovieListTask.execute();
        } else {
            setArrayToAdapter();
        }
    }

    private void loadMatchData() {
        Log.d(TAG, "LoadMatchData");
        if (commonUtils.isNetworkConnected()) {
            // Mode 3 asks for 40 rows at the current offset, which is 0 when reached from
            // onCreate, for the head merge handled in onSuccess.
            DatedMovieListProgressTask getMovieListTask = new DatedMovieListProgressTask("40", Integer.toString(offset), 3);
            getMovieListTask.listener = this;
            getMovieListTask.execute();
        } else {
            setArrayToAdapter();
            commonUtils.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    // Load More Data of Movies
    private void loadMoreData() {
        Log.d(TAG, "LoadMoreData");
        Log.d(TAG, "Offset: " + offset);
        if (commonUtils.isNetworkConnected()) {
            loading = true;
            loadingView.setVisibility(View.VISIBLE);
            DatedMovieListProgressTask getMovieListTask = new DatedMovieListProgressTask(Integer.toString(AppConstants.pageSize), Integer.toString(offset), 2);
            getMovieListTask.listener = this;
            getMovieListTask.execute();
        } else {
            loading = false;
            commonUtils.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
            loadingView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
        loading = false;
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(String result, int methodName, SelectionState selectionState) {
        // Every result clears loading (unless search mode is open) and both progress indicators
        // before the mode-specific handling.
        loading = ll_search.getVisibility() == View.VISIBLE;
        progressDialog.cancel();
        swipeRefreshLayout.setRefreshing(false);
        switch (methodName) {
            case 1: // load from server
                // The server sends this quoted JSON string when there are no rows. The footer is
                // removed so no further page requests show it, and the method returns before the
                // cache or the list is touched.
                if (result.equals("\"No Record Found\"")) {
                    listView.removeFooterView(loadingView);
                    loadingView.setVisibility(View.GONE);
                    return;
                }
                try {
                    // movies is still null if this result arrives before setArrayToAdapter has
                    // ever run, for example with an empty table on first launch. The resulting
                    // exception is caught and an empty list is created.
                    movies.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    movies = new ArrayList<>();
                }
                try {
                    // The array is parsed before the cache is wiped, so malformed JSON leaves the
                    // cached rows untouched. Once deleteAllOldMovies runs, a failing element leaves
                    // only the rows inserted before it.
                    jsonArray = new JSONArray(result);
                    databaseHelper.updateLastUpdate(2, currentDateString);
                    databaseHelper.deleteAllOldMovies();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Movie movie = parseMovie(jsonObject);
                            movies.add(movie);
                            databaseHelper.insertOldMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors,
                                    movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director,
                                    movie.language, movie.country, movie.awards, movie.writer, movie.rated,
                                    movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes,
                                    movie.wikiLink, movie.updateDialoguesDate);
                            // Counts each inserted row, although the setArrayToAdapter call below
                            // overwrites offset with the table's row count anyway.
                            offset = offset + 1;
                        }
                    }
                    // Re-reads the table, so the list shown comes from the database, not from the
                    // in-memory list built above.
                    setArrayToAdapter();
                } catch (Exception e) {
                    commonUtils.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_FROM_SERVER_METHOD:" , selectionState);
                    e.printStackTrace();
                    setArrayToAdapter();
                }
                break;
            case 2: // load more data
                if (result.equals("\"No Record Found\"")) {
                    listView.removeFooterView(loadingView);
                    loadingView.setVisibility(View.GONE);
                    return;
                }
                try {
                    // Appends without deleting, so each new page goes into both the cache and the
                    // in-memory list behind the current adapter.
                    jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Movie movie = parseMovie(jsonObject);
                            movies.add(movie);
                            databaseHelper.insertOldMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors,
                                    movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director,
                                    movie.language, movie.country, movie.awards, movie.writer, movie.rated,
                                    movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes,
                                    movie.wikiLink, movie.updateDialoguesDate);
                            offset = offset + 1;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    Log.d(TAG, "getFirstVisiblePosition():" + listView.getFirstVisiblePosition());
                    // Saves the first visible position and its pixel top, because setAdapter
                    // resets the scroll. Example: index 12 with top -40 is restored through
                    // setSelectionFromTop(12, -40).
                    int index = listView.getFirstVisiblePosition();
                    View view2 = listView.getChildAt(0);
                    int top = (view2 == null) ? 0 : view2.getTop();
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    listView.setSelectionFromTop(index, top);
                    loading = ll_search.getVisibility() == View.VISIBLE;
                    try {
                        // Clears the query only when search is closed, so an open search keeps its
                        // text.
                        if (ll_search.getVisibility() != View.VISIBLE) et_search.setText("");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "error: 491" + e.toString());
                    swipeRefreshLayout.setRefreshing(false);
                    commonUtils.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_MORE_DATA_METHOD:" , selectionState);
                    loading = ll_search.getVisibility() == View.VISIBLE;

                }
                break;
            case 3: // load match data
                // With nothing new on the server, the cache is shown unchanged.
                if (result.equals("\"No Record Found\"")) {
                    listView.removeFooterView(loadingView);
                    loadingView.setVisibility(View.GONE);
                    setArrayToAdapter();
                    return;
                }
                try {
                    jsonArray = new JSONArray(result);
                    // Captures the id of the 31st cached row before deleteFirstOldMovies(30) runs.
                    // Fresh server rows are inserted until that id appears, which rejoins the new
                    // head to the older cached tail. With 30 or fewer cached rows the boundary
                    // stays 0.
                    matchedMovieId = 0;
                    if (databaseHelper.getAllOldMovies().size() > 30) {
                        try {
                            matchedMovieId = databaseHelper.getAllOldMovies().get(30).getMovieId();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The update date is written before the inserts, so a failure partway through
                    // still counts as a fresh update.
                    databaseHelper.deleteFirstOldMovies(30);
                    Log.d(TAG, "DeleteFirstNRecord");
                    databaseHelper.updateLastUpdate(2, currentDateString);

                    try {
                        movies.clear();
                    } catch (Exception e) {
                        movies = new ArrayList<>();
                    }
                    boolean isIdMatched = false;
                    // Inserts server rows until one carries the boundary id. Example: the boundary
                    // is id 77 and the server sends it at index 5, so 5 rows are inserted and the
                    // loop stops. A row without MovieId parses to 0, which matches a boundary of
                    // 0.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Movie movie = parseMovie(jsonObject);
                            if (movie.movieId != matchedMovieId) {
                                movies.add(movie);
                                databaseHelper.insertOldMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors,
                                        movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director,
                                        movie.language, movie.country, movie.awards, movie.writer, movie.rated,
                                        movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes,
                                        movie.wikiLink, movie.updateDialoguesDate);
                                offset = offset + 1;
                            } else {
                                isIdMatched = true;
                                break;
                            }
                        }
                    }

                    if (isIdMatched) {
                        Log.d(TAG, "data matched");

                    } else {
                        Log.d(TAG, "!isIdMatched");
                        // The boundary was not in the first 40 rows, so mode 4 fetches 10 more
                        // rows starting at 40. The break leaves the switch before
                        // setArrayToAdapter, which mode 4 calls instead. With a boundary of 0, the
                        // rows already inserted are shown.
                        if (matchedMovieId != 0) {
                            if (commonUtils.isNetworkConnected()) {
                                DatedMovieListProgressTask getMovieListTask = new DatedMovieListProgressTask(
                                        "10", "40"
                                        , 4);
                                getMovieListTask.listener = this;
                                getMovieListTask.execute();
                            } else {
                                setArrayToAdapter();
                            }
                            break;
                        }
                    }
                    setArrayToAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                    commonUtils.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_MATCH_DATA_METHOD:" , selectionState);
                    setArrayToAdapter();
                    Log.d(TAG, "error: 554" + e.toString());
                }
                break;
            // Continues the merge with the same boundary rule. No further page is requested after
            // this one, and setArrayToAdapter shows whatever the table now holds.
            case 4: // load unmatched data
                if (result.equals("\"No Record Found\"")) {
                    listView.removeFooterView(loadingView);
                    loadingView.setVisibility(View.GONE);
                    setArrayToAdapter();
                    return;
                }
                try {
                    jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Movie movie = parseMovie(jsonObject);
                            if (movie.movieId != matchedMovieId) {
                                offset = offset + 1;
                                movies.add(movie);
                                databaseHelper.insertOldMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors,
                                        movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director,
                                        movie.language, movie.country, movie.awards, movie.writer, movie.rated,
                                        movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes,
                                        movie.wikiLink, movie.updateDialoguesDate);
                            } else {
                                break;
                            }
                        }
                    }
                    setArrayToAdapter();
                } catch (Exception e) {
                    setArrayToAdapter();
                    commonUtils.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_UN_MATCH_DATA_METHOD:" , selectionState);
                    Log.d(TAG, "error: 596" + e.toString());
                }

                break;
            default:
                break;
        }


    }

    @Override
    public void onFailure(String error, int methodName, SelectionState selectionState) {
        loading = ll_search.getVisibility() == View.VISIBLE;
        progressDialog.cancel();
        commonUtils.sendErrorReport(error, "OnError" , selectionState);
        swipeRefreshLayout.setRefreshing(false);
        switch (methodName) {
            case 1:
                Log.d(TAG, "Error: LOAD_FROM_SERVER_METHOD" + error);
                setArrayToAdapter();
                break;
            case 2:
                Log.d(TAG, "Error: LOAD_MORE_DATA_METHOD" + error);
                break;
            case 3:
                Log.d(TAG, "Error: LOAD_MATCH_DATA_METHOD" + error);
                setArrayToAdapter();
                break;
            case 4:
                setArrayToAdapter();
                Log.d(TAG, "Error: LOAD_UN_MATCH_DATA_METHOD" + error);
                break;
            default:
                break;
        }
    }

    /**
     * Shared endpoint of most load paths. It replaces movies with a fresh read of the table and
     * sets offset to its size. Example: with 60 cached rows, the next loadMoreData asks for
     * pageSize rows from offset 60.
     */
    public void setArrayToAdapter() {
        Log.d(TAG, "setArrayToAdapter");

        progressDialog.cancel();
        swipeRefreshLayout.setRefreshing(false);

        try {
            // Throws when movies is still null; the catch does the same read on a new list.
            movies.clear();
            movies = databaseHelper.getAllOldMovies();
            offset = movies.size();
        } catch (Exception e) {
            movies = new ArrayList<>();
            movies = databaseHelper.getAllOldMovies();
            offset = movies.size();
        }

        try {
            // With an empty table, it shows a snackbar and returns before any adapter, watcher or
            // scroll listener is attached.
            if (movies.size() == 0) {
                commonUtils.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                return;
            }
        } catch (Exception e) {
            commonUtils.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
            return;
        }

        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_nointernet.setVisibility(View.GONE);


        adapter = new MovieAdapter2(movies, OldMovieActivity.this);
        movieFilter = adapter.createSearchFilter();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Removes the previous watcher first, so each keystroke runs one filter against the
        // current adapter instead of one per rebuild.
        et_search.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The filter gets a lowercased, trimmed query, while setFilterText gets the raw
                // text.
                movieFilter.filter(charSequence.toString().toLowerCase().trim());
                listView.setFilterText(charSequence.toString());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        };
        et_search.addTextChangedListener(searchWatcher);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // True when the last visible row is the last item, and totalItemCount includes the
                // footer. Example: 20 rows plus the footer make 21, and first 15 with 6 visible
                // gives 21, so a page is requested.
                if (!loading && (firstVisibleItem + visibleItemCount ==
                        totalItemCount)) {
                    loadMoreData();
                }
            }
        });

    }

    @OnClick(R.id.btn_refresh)
    public void getBtn_refresh() {
        loadFromServer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_list);
        ButterKnife.bind(this);
        initialize();
        checkDataFreshness();
    }

    @OnClick(R.id.iv_back_home)
    public void setMenuOpen() {
        onBackPressed();
    }

    @OnClick(R.id.iv_search_canclce)
    public void setSearchCancel() {
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else
            et_search.setText("");
    }

    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
        loading = true;
        loadingView.setVisibility(View.GONE);
    }

    public void hideKeyboard() {
        // The keyboard is hidden through the focused view's window token, so this does nothing
        // when no view has focus.
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        // Also needs a focused view, which requestFocus in setSearchLayout provides before this
        // call.
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

}
