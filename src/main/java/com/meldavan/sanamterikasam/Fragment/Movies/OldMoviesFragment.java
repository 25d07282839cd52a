/*
 * Shows a list of older movies that it pages in from a server task and mirrors into a local
 * database table, which it falls back to when offline or when the stored data is still fresh.
 * Loading waits until the fragment is visible: setMenuVisibility and onCreateView both lead to
 * initAndLoad, which builds helpers and then picks a full reload, a refresh merge or the cached
 * table. Each DatedMovieListProgressTask reports to onSuccess or onFailure with a method code (1
 * first page, 2 next page, 3 refresh merge, 4 merge follow-up) that decides how the JSON is
 * applied. The loading and searching flags gate scroll paging, and loadedCount carries the offset
 * for the next request.
 */
package com.meldavan.sanamterikasam.Fragment.Movies;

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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Activity.MoviesTabActivity;
import com.meldavan.sanamterikasam.Adapter.RecyclerAdapter.MovieListCustomAdapter;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.MenuItem2;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.fragment.movie.SearchListener;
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

public class OldMoviesFragment extends Fragment implements SearchListener, DatedMovieListProgressTask.DatedMovieProgressListener {
    View rootView;

    public static String title = "90's Movies";

    @BindView(R.id.swipe_refresh_old_movies)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rv_old_movies)
    RecyclerView recyclerView;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    /**
     * Set in onAttach, which also registers this fragment on the activity.
     */
    MoviesTabActivity tabActivity;

    /**
     * currentDateText is captured once in initViews and is the stamp written after a reload or
     * merge, so the stored date is when this fragment initialized, not when the reply arrived.
     */
    Date currentDate, lastUpdateDate;
    Calendar calendar;
    DateFormat dateFormat;
    String currentDateText, lastUpdateText;

    /**
     * Stays null until initViews runs, and setMenuVisibility uses that null to tell whether
     * loading has started; showCachedMovies later replaces it with the table contents.
     */
    ArrayList<Movie> movies;
    ArrayList<MenuItem2> updateRecords;
    MovieListCustomAdapter adapter;
    TextWatcher searchWatcher;

    ProgressDialog progressDialog;
    CommonUtils connectionHelper;
    DatabaseHelper movieDatabase;

    /**
     * Offset passed to the next paging request: reset to 0 for a first page, set to the table size
     * in showCachedMovies, and incremented for each row parsed in cases 1 to 3.
     */
    int loadedCount = 0;
    /**
     * loading blocks scroll paging while a task runs and is left true after a "No Record Found"
     * reply so paging stops at the end; searching blocks paging while filter text is present.
     */
    boolean loading = false, searching = false;
    /**
     * lastMovieId is the merge marker shared between case 3, which sets it, and case 4, which
     * reads it.
     */
    int loadThreshold = 1, lastMovieId = 0;

    InputMethodManager inputMethodManager;
    View focusedView;

    JSONArray jsonMovies;
    JSONObject jsonMovie;
    private LinearLayoutManager layoutManager;

    // Deferred loading - only load when visible
    boolean pendingLoad = false;

    /**
     * Maps one server JSON object to a Movie; optInt and optString give 0 or an empty string for
     * missing keys instead of throwing, so partial records still parse. Free-text fields go
     * through Html.fromHtml to turn markup and entities into plain text, while dates, ratings,
     * votes and the link are copied raw.
     */
    private Movie parseMovie(JSONObject objMovie) {
        Movie movie = new Movie();
        movie.movieId = objMovie.optInt("MovieId");
        movie.movieName = Html.fromHtml(objMovie.optString("MovieName")).toString();
        movie.releaseDate = objMovie.optString("ReleaseDate");
        movie.actors = Html.fromHtml(objMovie.optString("Actors_Actresses")).toString();
        movie.updateSongDate = objMovie.optString("UpdateSongDate");
        movie.modifiedDate = objMovie.optString("ModifiedDate");
        movie.plot = Html.fromHtml(objMovie.optString("Plot")).toString();
        movie.director = Html.fromHtml(objMovie.optString("Director")).toString();
        movie.language = Html.fromHtml(objMovie.optString("Language")).toString();
        movie.country = Html.fromHtml(objMovie.optString("Country")).toString();
        movie.awards = objMovie.optString("Awards");
        movie.writer = Html.fromHtml(objMovie.optString("Writer")).toString();
        movie.rated = objMovie.optString("Rated");
        movie.runtime = objMovie.optString("Runtime");
        movie.genre = Html.fromHtml(objMovie.optString("Genre")).toString();
        movie.metascore = objMovie.optString("Metascore");
        movie.imdbRating = objMovie.optString("ImdbRating");
        movie.imdbVotes = objMovie.optString("ImdbVotes");
        movie.wikiLink = objMovie.optString("Wiki_Link");
        movie.updateDialoguesDate = objMovie.optString("UpdateDialoguesDate");
        return movie;
    }

    public static OldMoviesFragment newInstance() {
        return new OldMoviesFragment();
    }

    /**
     * initViews must run first: it creates the dialog, helpers, dateFormat and lastUpdateText that
     * checkDataFreshness reads.
     */
    private void initAndLoad() {
        initViews();
        checkDataFreshness();
    }

    /**
     * Shows the progress dialog at once; every later load path either dismisses or cancels it. It
     * then reads the last-update stamp for record 2 and gives movies an empty list, which stops
     * setMenuVisibility from running initialization again.
     */
    private void initViews() {

        connectionHelper = new CommonUtils(getActivity());
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        movieDatabase = new DatabaseHelper(getActivity());
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateText = dateFormat.format(currentDate);

        // On the first run the stamp for record 2 is seeded with now, so the read below finds a
        // date; the day difference is then 0, so unless the update interval is 0 the fragment
        // shows the cache or loads a first page.
        if (AppPreferences.isFirstOld(getActivity())) {
            movieDatabase.updateLastUpdate(2, currentDateText);
            AppPreferences.setFirstOld(getActivity(), false);
        }

        updateRecords = movieDatabase.getUpdateDates(2);
        lastUpdateText = updateRecords.get(0).getDate();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        movies = new ArrayList<>();
    }

    /**
     * Pull-to-refresh always does a full first-page reload. Otherwise whole days since the last
     * update are compared with the stored interval: with a stamp 3 days old and an interval of 2,
     * 3 >= 2 gives a refresh merge when online or the cache when offline. Inside the interval a
     * non-empty table is shown, an empty one triggers a first page, and any parse or lookup
     * failure falls back to loadFirstPage.
     */
    private void checkDataFreshness() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        try {
            currentDate = dateFormat.parse(currentDateText);
            lastUpdateDate = dateFormat.parse(lastUpdateText);
            long diff = currentDate.getTime() - lastUpdateDate.getTime();
            // toDays truncates, so a gap of 47 hours counts as 1 day.
            long diffDays = TimeUnit.MILLISECONDS.toDays(diff);
            long update = AppPreferences.getUpdate(getActivity());
            try {

                if (diffDays >= update) {
                    if (connectionHelper.isNetworkConnected()) {
                        loadFromServer();
                    } else {
                        showCachedMovies();
                    }
                } else {
                    if (movieDatabase.getAllOldMovies().size() > 0) {
                        showCachedMovies();
                    } else {
                        loadFirstPage();
                    }
                }
            } catch (Exception e) {
                loadFirstPage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadFirstPage();
        }
    }

    /**
     * Starts the refresh-merge request whose reply is handled by case 3 of onSuccess; the network
     * is checked again because it may have dropped since the caller's check.
     */
    private void loadFromServer() {
        if (connectionHelper.isNetworkConnected()) {
            loading = true;
            DatedMovieListProgressTask task = new DatedMovieListProgressTask("40", Integer.toString(loadedCount), 3);
            task.listener = this;
            task.execute();
        } else {
            showCachedMovies();
            connectionHelper.showSnackbar(frameLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Full reload: loadedCount goes back to 0 and case 1 of onSuccess replaces the whole table.
     * Offline, the dialog is dismissed and the table is shown with a snackbar.
     */
    private void loadFirstPage() {
        if (connectionHelper.isNetworkConnected()) {
            loading = true;
            loadedCount = 0;
            DatedMovieListProgressTask task = new DatedMovieListProgressTask(Integer.toString(AppConstants.pageSize), Integer.toString(loadedCount), 1);
            task.listener = this;
            task.execute();
        } else {
            progressDialog.dismiss();
            showCachedMovies();
            connectionHelper.showSnackbar(frameLayout, getString(R.string.no_internet));
        }
    }

    /**
     * Reached only from the scroll listener that showCachedMovies installs after creating the
     * adapter, so adapter is set here. When offline, loading is cleared so a later scroll can try
     * again.
     */
    private void loadMoreData() {
        if (connectionHelper.isNetworkConnected()) {
            loading = true;
            adapter.showFooter();
            DatedMovieListProgressTask task = new DatedMovieListProgressTask(Integer.toString(AppConstants.pageSize), Integer.toString(loadedCount), 2);
            task.listener = this;
            task.execute();
        } else {
            loading = false;
            adapter.hideFooter();
            connectionHelper.showSnackbar(frameLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Rebuilds the list from the table on each call, so rows inserted by the server callbacks show
     * up here, and loadedCount becomes the table size so the next page starts after them. If the
     * table is empty, no adapter or listeners are set up in this call.
     */
    private void showCachedMovies() {
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        try {
            movies = movieDatabase.getAllOldMovies();
            loadedCount = movies.size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (movies.size() > 0) {
            adapter = new MovieListCustomAdapter(getActivity(), movies, false, true);
            recyclerView.setAdapter(adapter);
            layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            // Paging starts when the total item count is at most the last visible position plus
            // loadThreshold: with 20 items and position 19 visible, 20 <= 20 loads; at position
            // 18, 20 <= 19 does not.
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisibleItem = layoutManager.getItemCount();
                    int totalItem = layoutManager.findLastVisibleItemPosition();
                    if (!loading && !searching) {
                        if (firstVisibleItem <= (totalItem + loadThreshold)) {
                            loadMoreData();
                        }
                    }
                }
            });

            // Removing the previous watcher before adding a new one stops repeated calls from
            // stacking watchers bound to an older adapter.
            if (searchWatcher != null) et_search.removeTextChangedListener(searchWatcher);
            et_search.addTextChangedListener(searchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The filter gets lowercased text; while any text remains, searching blocks
                    // paging and the footer is hidden so filtered results do not trigger loads.
                    adapter.getFilter().filter(s.toString().toLowerCase());
                    if (s.length() > 0) {
                        searching = true;
                        adapter.hideFooter();
                    } else {
                        searching = false;
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * A first tap clears the text, which through the watcher restores the full list and ends
     * searching; a tap on an empty field hides the bar and the keyboard.
     */
    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        if (et_search.getText().toString().length() > 0) {
            et_search.setText("");
        } else {
            CommonUtils.hideWithSlideUp(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    /**
     * Shows the dialog again before retrying, since the load callbacks are what dismiss it.
     */
    @OnClick(R.id.btn_retry)
    public void setRetry() {
        progressDialog.show();
        loadFirstPage();
    }

    @Override
    public void showSearch() {
        // Acts only while the bar is hidden, so repeated calls do not replay the slide animation.
        if (ll_search.getVisibility() == View.GONE) {
            CommonUtils.showWithSlideDown(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MoviesTabActivity; storing this in thirdFragment lets
        // the activity reach the fragment.
        tabActivity = (MoviesTabActivity) activity;
        tabActivity.thirdFragment = this;
    }

    /**
     * Every reply first clears loading, the dialog, the no-data view and the refresh spinner, then
     * the method code selects how the JSON is applied.
     */
    @Override
    public void onSuccess(String json, int method, SelectionState queryModel) {
        loading = false;
        progressDialog.cancel();
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        switch (method) {
            case 1:
                // The server sends an empty result as a quoted JSON string rather than an empty
                // array; setting loading keeps the scroll listener from asking again.
                if (json.equals("\"No Record Found\"")) {
                    loading = true;
                } else {
                    movies = new ArrayList<>();
                    try {
                        jsonMovies = new JSONArray(json);
                        // Stamps the update, empties the table and reinserts each row, so the
                        // table holds exactly this first page; a parse error part way leaves only
                        // the rows inserted so far and shows the no-data view.
                        movieDatabase.updateLastUpdate(2, currentDateText);
                        movieDatabase.deleteAllOldMovies();
                        for (int i = 0; i < jsonMovies.length(); i++) {
                            jsonMovie = jsonMovies.getJSONObject(i);
                            if (jsonMovie != null) {
                                Movie movie = parseMovie(jsonMovie);
                                movies.add(movie);
                                movieDatabase.insertOldMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                loadedCount++;
                            }
                        }
                        showCachedMovies();
                    } catch (Exception e) {
                        ll_no_data.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        connectionHelper.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_FROM_SERVER_METHOD:", queryModel);
                        e.printStackTrace();
                    }
                }
                break;
            // Appends the next page to both the in-memory list and the table without clearing
            // anything.
            case 2:
                if (json.equals("\"No Record Found\"")) {
                    adapter.hideFooter();
                    loading = true;
                } else {
                    try {
                        jsonMovies = new JSONArray(json);
                        for (int i = 0; i < jsonMovies.length(); i++) {
                            jsonMovie = jsonMovies.getJSONObject(i);
                            if (jsonMovie != null) {
                                Movie movie = parseMovie(jsonMovie);
                                movies.add(movie);
                                movieDatabase.insertOldMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                loadedCount++;
                            }
                        }
                        // The adapter was built from this same movies list in showCachedMovies, so
                        // a notify is enough to show the appended rows.
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        connectionHelper.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_MORE_DATA_METHOD:", queryModel);
                    }
                }
                break;
            case 3:
                if (json.equals("\"No Record Found\"")) {
                    showCachedMovies();
                    if (adapter != null) adapter.hideFooter();
                    loading = true;
                } else {
                    try {
                        boolean isRemains;
                        jsonMovies = new JSONArray(json);
                        // Refresh merge. The id at cached index 30 is a marker. The first 30 cached
                        // rows are deleted and newer server rows are inserted until that marker shows
                        // up. A marker of 0 means the cache held 30 rows or fewer.
                        lastMovieId = 0;

                        // With 50 cached rows the marker is the id at index 30, the first row kept
                        // after the 30 deletions below; if the server reply shows that id at
                        // position 35, rows 0 to 34 are inserted and the loop stops.
                        if (movieDatabase.getAllOldMovies().size() > 30) {
                            try {
                                // Read before deleteFirstOldMovies runs, so the marker is taken while
                                // the row still exists.
                                Movie movie = movieDatabase.getAllOldMovies().get(30);
                                lastMovieId = movie.getMovieId();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        movieDatabase.deleteFirstOldMovies(30);
                        movieDatabase.updateLastUpdate(2, currentDateText);
                        // Only gathers the inserted rows; the list shown is reloaded from the
                        // table by showCachedMovies.
                        movies = new ArrayList<>();
                        isRemains = false;
                        for (int i = 0; i < jsonMovies.length(); i++) {
                            jsonMovie = jsonMovies.getJSONObject(i);
                            if (jsonMovie != null) {
                                Movie movie = parseMovie(jsonMovie);
                                if (movie.movieId != lastMovieId) {
                                    movies.add(movie);
                                    movieDatabase.insertOldMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                    loadedCount++;
                                } else {
                                    isRemains = true;
                                    break;
                                }
                            }
                        }

                        // A follow-up request (method 4) is sent only when a marker existed, the
                        // reply never reached it, and the network is still up; otherwise the table
                        // is shown as it is.
                        if (!isRemains && lastMovieId != 0 && connectionHelper.isNetworkConnected()) {
                            DatedMovieListProgressTask task = new DatedMovieListProgressTask("10", "40", 4);
                            task.listener = this;
                            task.execute();
                        } else {
                            showCachedMovies();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        connectionHelper.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_MATCH_DATA_METHOD:", queryModel);
                    }
                }
                break;
            // Continues the merge with the same marker check, stopping once the retained rows are
            // reached; loadedCount is not updated here because showCachedMovies resets it to the
            // table size.
            case 4:
                if (json.equals("\"No Record Found\"")) {
                    showCachedMovies();
                    if (adapter != null) adapter.hideFooter();
                    loading = true;
                } else {
                    try {
                        jsonMovies = new JSONArray(json);
                        for (int i = 0; i < jsonMovies.length(); i++) {
                            jsonMovie = jsonMovies.getJSONObject(i);
                            if (jsonMovie != null) {
                                Movie movie = parseMovie(jsonMovie);
                                if (movie.movieId != lastMovieId) {
                                    movies.add(movie);
                                    movieDatabase.insertOldMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                } else {
                                    break;
                                }
                            }
                        }
                        showCachedMovies();

                    } catch (Exception e) {
                        connectionHelper.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", queryModel);
                    }
                }
                break;
        }
    }

    /**
     * Reports the error, switches to the no-data and retry view, and still loads the table into
     * the list.
     */
    @Override
    public void onFailure(String errorMessage, int method, SelectionState queryModel) {
        loading = false;
        progressDialog.cancel();
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        connectionHelper.sendErrorReport(errorMessage, "OnError", queryModel);
        swipeRefreshLayout.setRefreshing(false);
        showCachedMovies();
    }

    /**
     * Uses the focused view's window token; does nothing when no view has focus.
     */
    public void hideKeyboard() {
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Forces the soft keyboard only when some view already has focus.
     */
    public void showKeyboard() {
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * The view is inflated and bound once and kept in rootView, so returning to the tab reuses it
     * along with its state; if the fragment became visible before the view existed, pendingLoad
     * starts loading here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_old_movies, container, false);
            ButterKnife.bind(this, rootView);
            if (pendingLoad) {
                initAndLoad();
            }
        }
        return rootView;
    }

    /**
     * Used as the visibility hook: it marks pendingLoad and starts loading at once only when the
     * view exists and movies is still null, so initialization runs once per instance.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            pendingLoad = true;
            if (rootView != null && movies == null) {
                initAndLoad();
            }
        }
    }
}
