/*
 * Shows movies in a calendar tab. The list comes from a local database when it holds rows, and
 * otherwise from paged server requests whose results are also stored in that database. setupViews
 * must run before loadInitialData, and initialize runs only after the view exists and the tab's
 * menu has been shown. A full reload (first load, swipe or retry) replaces the stored movies and
 * rebuilds the adapter. Scrolling near the end requests further pages, with movieCount as the
 * offset. Results come back through onSuccess or onFailure, keyed by request code. The isLoading
 * and isSearching flags gate page requests, and text in the search box filters the adapter.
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
import com.meldavan.sanamterikasam.Adapter.RecyclerAdapter.MovieCalendarCustomAdapter;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.fragment.movie.FourthMovieTabFragment;
import com.meldavan.sanamterikasam.tasks.MovieListTask3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarMoviesFragment extends Fragment implements FourthMovieTabFragment, MovieListTask3.MovieListListener {

    /**
     * Request codes sent with each task and returned to onSuccess and onFailure; they tell a full
     * reload apart from a next-page request.
     */
    private static final int LOAD_FROM_SERVER_METHOD = 1;
    private static final int LOAD_MORE_DATA_METHOD = 2;

    public static String title = "Movies Calendar";
    View rootView;
    @BindView(R.id.rv_calendar_movie)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_calendar_movies)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    private CommonUtils utility;
    private DatabaseHelper movieDb;
    private ArrayList<Movie> movies;
    private ProgressDialog progressDialog;
    private JSONObject currentJson;
    private JSONArray movieArray;
    /**
     * Offset for the next page request. It counts every parsed movie, including movies whose
     * insert did not return 1 and so were not added to the list.
     */
    private int movieCount = 0;
    /**
     * True while a request is outstanding. It blocks swipe reloads and scroll-triggered page
     * requests.
     */
    boolean isLoading = false;
    /**
     * True while the search box holds text. While set, scrolling requests no pages and the footer
     * stays hidden.
     */
    boolean isSearching = false;
    private LinearLayoutManager layoutManager;
    /**
     * How many items may remain past the last visible one before the next page is requested.
     */
    int visibleThreshold = 1;
    private Calendar calendar;
    private Date currentDate;
    private DateFormat dateFormat;
    private String currentDateText;
    View currentFocus;
    InputMethodManager inputMethodManager;
    MovieCalendarCustomAdapter adapter;
    private TextWatcher searchWatcher;
    MoviesTabActivity tabActivity;
    /**
     * Set once the tab's menu has been visible, so loading waits until the tab is first shown.
     */
    boolean menuShown = false;

    public CalendarMoviesFragment() {
    }

    /**
     * Builds a movie from one JSON object. Missing keys give 0 or an empty string through optInt
     * and optString. Text fields that may hold HTML markup or entities are converted to plain
     * text, while dates, ratings and the link are kept as sent.
     */
    private Movie parseMovie(JSONObject object) {
        Movie movie = new Movie();
        movie.movieId = object.optInt("MovieId");
        movie.movieName = Html.fromHtml(object.optString("MovieName")).toString();
        movie.releaseDate = object.optString("ReleaseDate");
        movie.actors = Html.fromHtml(object.optString("Actors_Actresses")).toString();
        movie.updateSongDate = object.optString("UpdateSongDate");
        movie.modifiedDate = object.optString("ModifiedDate");
        movie.plot = Html.fromHtml(object.optString("Plot")).toString();
        movie.director = Html.fromHtml(object.optString("Director")).toString();
        movie.language = Html.fromHtml(object.optString("Language")).toString();
        movie.country = Html.fromHtml(object.optString("Country")).toString();
        movie.awards = object.optString("Awards");
        movie.writer = Html.fromHtml(object.optString("Writer")).toString();
        movie.rated = object.optString("Rated");
        movie.runtime = object.optString("Runtime");
        movie.genre = Html.fromHtml(object.optString("Genre")).toString();
        movie.metascore = object.optString("Metascore");
        movie.imdbRating = object.optString("ImdbRating");
        movie.imdbVotes = object.optString("ImdbVotes");
        movie.wikiLink = object.optString("Wiki_Link");
        movie.updateDialoguesDate = object.optString("UpdateDialoguesDate");
        return movie;
    }

    public static CalendarMoviesFragment newInstance() {
        return new CalendarMoviesFragment();
    }

    private void initialize() {
        setupViews();
        loadInitialData();
    }

    private void setupViews() {
        utility = new CommonUtils(getActivity());
        movieDb = new DatabaseHelper(getActivity());
        // The dialog shown here is closed by the database load, by any finished request, or by the
        // no-network path of a full reload.
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        // The timestamp is taken here and taken again whenever a full reload is stored as the
        // sync date.
        currentDateText = dateFormat.format(currentDate);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        movies = new ArrayList<>();
    }

    private void loadInitialData() {
        try {
            // Any stored movie means the cached list is shown with no network request. A failure
            // while reading the database is only logged.
            if (movieDb.getAllMovies().size() > 0) {
                loadFromDatabase();
            } else {
                loadFromServer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A swipe starts a full reload from offset zero unless a request is already running; in
        // that case the spinner is just stopped.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLoading) {
                    movieCount = 0;
                    loadFromServer();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void loadFromServer() {
        // The list is made visible again in case an earlier failure swapped it for the no-data
        // view.
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        if (utility.isNetworkConnected()) {
            // A full reload always asks for the first page, so the offset is reset before the task
            // is built.
            movieCount = 0;
            isLoading = true;
            MovieListTask3 task = new MovieListTask3(Integer.toString(AppConstants.pageSize), Integer.toString(movieCount), LOAD_FROM_SERVER_METHOD);
            task.listener = this;
            task.execute();
        } else {
            // Without a network, the spinner and dialog are stopped and a snackbar reports the
            // missing connection; no task runs.
            swipeRefreshLayout.setRefreshing(false);
            progressDialog.dismiss();
            utility.showSnackbar(frameLayout, getString(R.string.no_internet));
        }
    }

    /**
     * Requests the page that follows the movies already counted. For example, with 40 movies
     * counted, the offset sent is "40".
     */
    private void loadMoreFromServer() {
        if (utility.isNetworkConnected()) {
            isLoading = true;
            MovieListTask3 task = new MovieListTask3(Integer.toString(AppConstants.pageSize), Integer.toString(movieCount), LOAD_MORE_DATA_METHOD);
            task.listener = this;
            task.execute();
        } else {
            // Clearing isLoading and hiding the footer lets a later scroll try again once the
            // network is back.
            isLoading = false;
            adapter.hideFooter();
            utility.showSnackbar(frameLayout, getString(R.string.no_internet));
        }
    }

    /**
     * Shows the stored movies and sets the offset to their count, so the next page continues after
     * them.
     */
    private void loadFromDatabase() {
        progressDialog.cancel();
        try {
            movies = movieDb.getAllMovies();
            setupAdapter();
            movieCount = movies.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the adapter for the current list, reapplies any active search filter, and installs
     * the scroll and search listeners. It runs on every full load, which also restores the scroll
     * listener after the end of the data removed it.
     */
    private void setupAdapter() {
        adapter = new MovieCalendarCustomAdapter(getActivity(), movies, false, true);
        recyclerView.setAdapter(adapter);
        if (isSearching) {
            adapter.getFilter().filter(et_search.getText().toString().toLowerCase());
            adapter.hideFooter();
        }
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Requests the next page once scrolling reaches the loading threshold
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // firstVisibleItem holds the layout manager's total item count, not a position.
                // Example: 20 items, last visible position 19, threshold 1 gives 20 <= 20, so the
                // next page is requested.
                int firstVisibleItem = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (!isLoading && !isSearching) {
                    if (firstVisibleItem <= lastVisibleItem + visibleThreshold) {
                        loadMoreFromServer();
                    }
                }
            }
        });
        // Removing the previous watcher keeps a single watcher on the field, because this method
        // runs again on each full reload.
        if (searchWatcher != null) {
            et_search.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The typed text is lowercased before filtering. Emptying the field clears
                // isSearching and shows the footer, so scrolling can request pages again.
                adapter.getFilter().filter(charSequence.toString().toLowerCase());
                if (charSequence.length() > 0) {
                    isSearching = true;
                    adapter.hideFooter();
                } else {
                    isSearching = false;
                    adapter.showFooter();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        et_search.addTextChangedListener(searchWatcher);
    }

    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        if (et_search.getText().toString().length() > 0) {
            et_search.setText("");
        } else {
            CommonUtils.hideWithSlideUp(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    @Override
    public void showSearch() {
        if (ll_search.getVisibility() == View.GONE) {
            CommonUtils.showWithSlideDown(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    @Override
    public void onSuccess(String result, int requestCode, SelectionState selectionState) {
        // Every result first stops the spinner and dialog and clears isLoading; the cases below
        // may set it again.
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        isLoading = false;
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        switch (requestCode) {
            case LOAD_FROM_SERVER_METHOD:
                try {
                    // The list is cleared in place; if that throws, a fresh list takes its place.
                    movies.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    movies = new ArrayList<>();
                }
                // The server reports an empty result with this quoted JSON string. On a full
                // reload, isLoading then stays true, which blocks swipe reloads and page requests;
                // the retry button still calls loadFromServer.
                if (result.equals("\"No Record Found\"")) {
                    isLoading = true;
                } else {
                    try {
                        movieArray = new JSONArray(result);
                        // The sync time is recorded and the stored movies are deleted only after
                        // the response has parsed as a JSON array, so a malformed response leaves
                        // the database unchanged.
                        currentDateText = dateFormat.format(Calendar.getInstance().getTime());
                        movieDb.updateLastUpdate(1, currentDateText);
                        movieDb.deleteAllMovies();
                        for (int i = 0; i < movieArray.length(); i++) {
                            currentJson = movieArray.getJSONObject(i);
                            if (currentJson != null) {
                                Movie movie = parseMovie(currentJson);
                                int rowId = movieDb.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                // Only an insert that returns 1 adds the movie to the shown list.
                                if (rowId == 1) {
                                    movies.add(movie);
                                }
                                movieCount++;
                            }
                        }
                        // A full reload builds a new adapter rather than notifying the old one,
                        // since the list was cleared and refilled.
                        setupAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse or database error swaps the list for the no-data view with its
                        // retry button and sends an error report.
                        ll_no_data.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        utility.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_FROM_SERVER_METHOD:", selectionState);
                    }
                }
                break;
            case LOAD_MORE_DATA_METHOD:
                if (result.equals("\"No Record Found\"")) {
                    isLoading = false;
                    // At the end of the data, the scroll listener is removed and the footer is
                    // hidden, so scrolling stops requesting pages until the next full reload.
                    recyclerView.setOnScrollListener(null);
                    adapter.hideFooter();
                } else {
                    try {
                        movieArray = new JSONArray(result);
                        for (int i = 0; i < movieArray.length(); i++) {
                            currentJson = movieArray.getJSONObject(i);
                            if (currentJson != null) {
                                Movie movie = parseMovie(currentJson);
                                int rowId = movieDb.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                if (rowId == 1) {
                                    movies.add(movie);
                                }
                                movieCount++;
                            }
                        }
                        // A new page is shown by notifying the existing adapter rather than
                        // rebuilding it.
                        adapter.notifyDataSetChanged();
                        layoutManager.findFirstCompletelyVisibleItemPosition();
                        adapter.notifyDataSetChanged();
                        isLoading = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        utility.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_MORE_DATA_METHOD:", selectionState);
                        // isLoading is cleared on error too, so a later scroll can request again
                        // from the current movieCount.
                        isLoading = false;
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String result, int requestCode, SelectionState selectionState) {
        // A failure stops the spinner and dialog the same way a success does.
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        isLoading = false;
        // Only a failed full reload swaps the list for the no-data view; a failed page keeps the
        // current list on screen.
        if (requestCode == LOAD_FROM_SERVER_METHOD) {
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        utility.sendErrorReport(result, "OnFailure", selectionState);
    }

    public void hideKeyboard() {
        // Uses the window token of the activity's focused view, so nothing happens when no view
        // has focus.
        currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.btn_retry)
    public void setRetry() {
        // The dialog is shown again because only a finished request or the no-network path
        // dismisses it.
        progressDialog.show();
        loadFromServer();
    }

    public void showKeyboard() {
        // Forces the soft keyboard open with toggleSoftInput, but only when some view in the
        // activity has focus.
        currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a MoviesTabActivity, or the cast throws. The fragment stores itself in
        // the activity's fourthFragment field.
        super.onAttach(activity);
        tabActivity = (MoviesTabActivity) activity;
        tabActivity.fourthFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds only once. Data loads here only if the tab has already been shown;
        // otherwise setMenuVisibility starts it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_calendar_movies, container, false);
            ButterKnife.bind(this, rootView);
            if (menuShown)
                initialize();
        }
        return rootView;
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        // Starts loading the first time the tab becomes visible after the view exists. A null
        // movies list means initialize has not run yet, since setupViews assigns it.
        super.setMenuVisibility(visible);
        if (visible) {
            menuShown = true;
            if (rootView != null && movies == null)
                initialize();
        }
    }
}
