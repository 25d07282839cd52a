/*
 * Searches movies by name from an auto-complete box, shows the matches in a paged list and caches
 * every fetched movie in the local database. performSearch checks the typed text. When online it
 * starts a first-page SearchTask with request method 1; when offline it reads cached matches by
 * name. Results come back through onSuccess and onError, which parse the JSON array into Movie
 * objects and write each one to DatabaseHelper; first-page names are also saved as search history,
 * which loadSuggestions later offers. showMovies installs a scroll listener that asks for further
 * pages with request method 2, and offset and isLoading are shared between that listener and the
 * callbacks.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Adapter.MovieAdapter2;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.GetterSetter.Category;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.tasks.SearchTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovieSearchActivity extends ThemedActivity implements SearchTask.SearchCallback {
    @BindView(R.id.llMovieListActivity)
    LinearLayout linearLayout;
    @BindView(R.id.ac_textview)
    AutoCompleteTextView ac_textview;
    @BindView(R.id.lv_movie_list)
    ListView listView;
    @BindView(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_back_home)
    ImageView iv_back_home;
    @BindView(R.id.ll_empty_diaplay)
    LinearLayout ll_empty_display;

    /**
     * Shown only for a first-page search; either callback closes it.
     */
    ProgressDialog progressDialog;
    /**
     * Number of movies already in movieList, sent as the paging offset. Each online search resets
     * it to 0, and each load-more sets it to the list size; for example, 10 movies shown and a
     * further page of 10 give 20.
     */
    int offset = 0;
    CommonUtils connectivityHelper;
    /**
     * Backing list of the adapter. Load-more pages are appended to it in place so
     * notifyDataSetChanged picks them up; a new search or a cache read refills or replaces it, and
     * showMovies then builds a new adapter.
     */
    ArrayList<Movie> movieList;
    JSONArray movieJsonArray;
    MovieAdapter2 movieAdapter;
    /**
     * Suggestion list for search view
     */
    ArrayList<String> suggestions;
    /**
     * SearchHistory list for search view
     */
    ArrayList<Category> searchHistory;
    JSONObject currentJsonObject;
    LayoutInflater layoutInflater;
    View loadingView;
    View focusedView;
    DatabaseHelper movieDatabase;

    /**
     * While true, the scroll listener requests no further pages. It is set true while a load-more
     * request is pending, when the server answers "No Record Found", and when cached results are
     * shown; every later onSuccess or onError sets it back to false.
     */
    boolean isLoading = false;
    /**
     * Trimmed text of the last accepted search. Both first-page and load-more tasks send it, so
     * further pages follow the query that filled the list even if the box has been edited since.
     */
    String searchQuery = "";
    /**
     * The pending load-more request; a new search cancels it, so its answer is not shown.
     */
    SearchTask moreTask;

    InputMethodManager inputMethodManager;
    String logTag = "_movie_search_activity_";

    /**
     * Setup View
     */
    private void setupViews() {
        // The pull gesture is switched off; the layout only wraps the list and is shown or hidden
        // with it.
        swipeRefreshLayout.setEnabled(false);
        connectivityHelper = new CommonUtils(MovieSearchActivity.this);
        progressDialog = new ProgressDialog(MovieSearchActivity.this, R.style.MyTheme);
        movieDatabase = new DatabaseHelper(MovieSearchActivity.this);

        layoutInflater = (LayoutInflater) MovieSearchActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and used as the list footer; onSuccess toggles its visibility
        // to show whether more pages may come.
        loadingView = layoutInflater.inflate(R.layout.listview_loading_layout, null);

        //region Initialize ProgressDialog
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        //endregion

        // hide sperator for listview item.
        listView.setDivider(null);
        // The footer is added only once, so a second setupViews call does not stack another
        // loading row.
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(loadingView);
        }
    }


    /**
     * Setup All the onClickListener
     */
    private void setupListeners() {
        // loadSuggestions reads movieDatabase, which setupViews creates, so setupViews must run
        // first.
        loadSuggestions();
        /**
         * For Set Movie Hint
         */
        ac_textview.setHint(getResources().getString(R.string.movie_hint));
        ac_textview.setSingleLine(true);
        // Makes the keyboard show a search key, which the editor action listener below turns into
        // performSearch.
        ac_textview.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        /*
         *Show Suggestion drop down on focus
        */
        ac_textview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Opens the history list as soon as the box gains focus, without waiting for the
                // one-character threshold.
                if (hasFocus) {
                    ac_textview.showDropDown();
                }
            }
        });

        ac_textview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a suggestion has already put its text into the box, so performSearch
                // reads the chosen name.
                performSearch();
            }
        });

        ac_textview.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                }
                // Returning false leaves the action unconsumed; the keyboard is closed by
                // hideKeyboard inside performSearch.
                return false;
            }
        });

    }

    /*
     *Load Suggestion list for auto complete text view
   */
    private void loadSuggestions() {
        // Rebuilt on every call, so the clear button (setSerchCancle) also picks up names saved by
        // recent searches.
        suggestions = new ArrayList<>();
        try {
            // Only a non-empty history replaces searchHistory. If the database throws, the
            // suggestions stay empty but an adapter is still installed.
            if (movieDatabase.getSearchHistory().size() > 0) {
                searchHistory = movieDatabase.getSearchHistory();
                for (int i = 0; i < searchHistory.size(); i++) {
                    // Inserting at index 0 reverses the database order; for example, history [A,
                    // B, C] gives suggestions [C, B, A].
                    suggestions.add(0, searchHistory.get(i).getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(MovieSearchActivity.this, R.layout.single_raw_suggestion, suggestions);
        //Setting the adapter data into the AutoCompleteTextView
        ac_textview.setAdapter(adapter);
        //Providing the threshold values for the AutoCompleteTextView
        ac_textview.setThreshold(1);
    }

    private void performSearch() {
        // Spaces are removed before counting, so "   " counts as empty and "a b" counts as 2. At
        // least two non-space characters are needed to search.
        if (ac_textview.getText().toString().replace(" ", "").length() == 0) {
            connectivityHelper.showSnackbar(linearLayout, getResources().getString(R.string.movie_name_error));
        } else if (ac_textview.getText().toString().replace(" ", "").length() < 2) {
            connectivityHelper.showSnackbar(linearLayout, getResources().getString(R.string.movie_character_limit));
        } else {
            hideKeyboard();
            // Only the ends are trimmed, so inner spaces stay in the query.
            searchQuery = ac_textview.getText().toString().trim();
            if (moreTask != null) {
                moreTask.cancel(false);
            }
            if (connectivityHelper.isNetworkConnected()) {
                // Resetting offset makes the first-page request start from the beginning of the
                // results.
                offset = 0;
                startSearchTask();
            } else {
                // The offline path shows cached matches. isLoading is set true so the scroll
                // listener asks for no page while there is no network, and it stays true until a
                // later callback resets it.
                try {
                    movieList = movieDatabase.getMoviesByName(searchQuery);
                    isLoading = true;
                    if (movieList.size() > 0) {
                        showMovies();
                    } else {
                        connectivityHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
                    }
                } catch (Exception ex) {
                    connectivityHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
                }
            }
        }
    }

    private void startSearchTask() {
        // onSuccess closes the dialog with cancel and onError with dismiss.
        progressDialog.show();
        Log.d(logTag, "ServiceCallTask offset: " + offset);
        // request method 1: load from server
        SearchTask task = new SearchTask(searchQuery, Integer.toString(AppConstants.pageSize), Integer.toString(offset), 1);
        task.listener = MovieSearchActivity.this;
        task.execute();
    }

    private void loadMoreMovies() {
        Log.d(logTag, "Offset :" + offset);
        // request method 2: load more data
        SearchTask task = new SearchTask(searchQuery, Integer.toString(AppConstants.pageSize), Integer.toString(offset), 2);
        task.listener = MovieSearchActivity.this;
        moreTask = task;
        task.execute();
    }

    private void showMovies() {
        // Hides the empty-state view that a "No Record Found" answer may have shown.
        ll_empty_display.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        // A new adapter is set on each call, so the list returns to its top.
        movieAdapter = new MovieAdapter2(movieList, MovieSearchActivity.this);
        listView.setAdapter(movieAdapter);
        // load more listener.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the loading footer. The next page is requested once the
                // last row is visible, no request is pending and neither a "No Record Found"
                // answer nor a cached result is showing.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !isLoading) {
                    isLoading = true;
                    // The next page starts after the rows already shown; with 10 movies listed,
                    // the request asks from offset 10.
                    offset = movieList.size();
                    loadMoreMovies();
                }
            }
        });
    }

    private void hideKeyboard() {
        Log.d(logTag, "method call close keyboard");
        // Check if no view has focus:
        focusedView = this.getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, and the keyboard is then left
        // alone.
        if (focusedView != null) {
            Log.d(logTag, "close keyboard");
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    @Override
    public void onSuccess(String response, int requestMethod, SelectionState selectionState) {
        Log.d(logTag, "OnProcessFinish");
        // Cleared first so the branches below can set it again to stop paging.
        isLoading = false;
        progressDialog.cancel();
        // Shows the footer again after an earlier "No Record Found" hid it.
        loadingView.setVisibility(View.VISIBLE);

        switch (requestMethod) {
            case 1: // load from server
                // The server answers no match with a JSON string literal, quotes included, which
                // is compared exactly.
                if (response.equals("\"No Record Found\"")) {
                    loadingView.setVisibility(View.GONE);
                    ll_empty_display.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    connectivityHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_match_record_found));
                    isLoading = true;
                } else {
                    try {
                        // movieList is still null before any search has filled it; clear then
                        // throws, and the catch supplies an empty list.
                        movieList.clear();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        movieList = new ArrayList<>();
                    }
                    try {
                        // A parse failure jumps to the catch below, which falls back to cached
                        // matches.
                        movieJsonArray = new JSONArray(response);
                        for (int i = 0; i < movieJsonArray.length(); i++) {
                            currentJsonObject = movieJsonArray.getJSONObject(i);
                            if (currentJsonObject != null) {
                                Movie movie = new Movie();
                                movie.movieId = currentJsonObject.optInt("MovieId");
                                // Text fields are passed through Html.fromHtml so markup and
                                // entities become plain text, for example "&amp;" becomes "&";
                                // ids, dates and ratings are kept raw.
                                movie.movieName = Html.fromHtml(currentJsonObject.optString("MovieName")).toString();
                                movie.releaseDate = currentJsonObject.optString("ReleaseDate");
                                movie.actors = Html.fromHtml(currentJsonObject.optString("Actors_Actresses")).toString();
                                movie.updateSongDate = currentJsonObject.optString("UpdateSongDate");
                                movie.modifiedDate = currentJsonObject.optString("ModifiedDate");
                                movie.plot = Html.fromHtml(currentJsonObject.optString("Plot")).toString();
                                movie.director = Html.fromHtml(currentJsonObject.optString("Director")).toString();
                                movie.language = Html.fromHtml(currentJsonObject.optString("Language")).toString();
                                movie.country = Html.fromHtml(currentJsonObject.optString("Country")).toString();
                                movie.awards = currentJsonObject.optString("Awards");
                                movie.writer = Html.fromHtml(currentJsonObject.optString("Writer")).toString();
                                movie.rated = currentJsonObject.optString("Rated");
                                movie.runtime = currentJsonObject.optString("Runtime");
                                movie.genre = Html.fromHtml(currentJsonObject.optString("Genre")).toString();
                                movie.metascore = currentJsonObject.optString("Metascore");
                                movie.imdbRating = currentJsonObject.optString("ImdbRating");
                                movie.imdbVotes = currentJsonObject.optString("ImdbVotes");
                                movie.wikiLink = currentJsonObject.optString("Wiki_Link");
                                movie.updateDialoguesDate = currentJsonObject.optString("UpdateDialoguesDate");

                                movieList.add(movie);
                                // When updateMovie returns 0, the movie is inserted instead, so
                                // both new and known movies end up stored.
                                if (movieDatabase.updateMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate) == 0) {
                                    movieDatabase.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                }
                                // Names are checked before saving so suggestions hold no
                                // duplicates. Only first-page results are recorded, not load-more
                                // pages.
                                if (!movieDatabase.hasSearchHistory(movie.getName(), "Movie")) {
                                    movieDatabase.addSearchHistory(movie.getName(), "Movie");
                                }
                            }
                        }
                        showMovies();

                    } catch (Exception ex) {
                        // Any failure while parsing or writing ends up here. The rows added before
                        // the failure are replaced by the cached matches for the query.
                        connectivityHelper.sendErrorReport(ex.toString(), "OnProcessFinish -> case:LOAD_FROM_SERVER_METHOD", selectionState);
                        ex.printStackTrace();

                        try {
                            movieList = movieDatabase.getMoviesByName(searchQuery);
                            // Blocks paging over a cached list.
                            isLoading = true;
                            if (movieList.size() > 0) {
                                showMovies();
                            } else {
                                connectivityHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                            }
                        } catch (Exception exception) {
                            connectivityHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                        }
                    }
                }


                break;

            case 2: // load more data
                if (response.equals("\"No Record Found\"")) {
                    loadingView.setVisibility(View.GONE);
                    // No further rows exist, so the footer is hidden and further requests are
                    // stopped.
                    isLoading = true;
                } else {
                    try {
                        movieJsonArray = new JSONArray(response);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // An unreadable page counts as empty: nothing is appended, but the refresh
                        // and offset update below still run.
                        movieJsonArray = new JSONArray();
                    }
                    for (int i = 0; i < movieJsonArray.length(); i++) {
                        // Each item has its own try, so one bad object is reported and skipped
                        // while the rest of the page is still added.
                        try {
                            currentJsonObject = movieJsonArray.getJSONObject(i);
                            if (currentJsonObject != null) {
                                Movie movie = new Movie();
                                movie.movieId = currentJsonObject.optInt("MovieId");
                                movie.movieName = Html.fromHtml(currentJsonObject.optString("MovieName")).toString();
                                movie.releaseDate = currentJsonObject.optString("ReleaseDate");
                                movie.actors = Html.fromHtml(currentJsonObject.optString("Actors_Actresses")).toString();
                                movie.updateSongDate = currentJsonObject.optString("UpdateSongDate");
                                movie.modifiedDate = currentJsonObject.optString("ModifiedDate");
                                movie.plot = Html.fromHtml(currentJsonObject.optString("Plot")).toString();
                                movie.director = Html.fromHtml(currentJsonObject.optString("Director")).toString();
                                movie.language = Html.fromHtml(currentJsonObject.optString("Language")).toString();
                                movie.country = Html.fromHtml(currentJsonObject.optString("Country")).toString();
                                movie.awards = currentJsonObject.optString("Awards");
                                movie.writer = Html.fromHtml(currentJsonObject.optString("Writer")).toString();
                                movie.rated = currentJsonObject.optString("Rated");
                                movie.runtime = currentJsonObject.optString("Runtime");
                                movie.genre = Html.fromHtml(currentJsonObject.optString("Genre")).toString();
                                movie.metascore = currentJsonObject.optString("Metascore");
                                movie.imdbRating = currentJsonObject.optString("ImdbRating");
                                movie.imdbVotes = currentJsonObject.optString("ImdbVotes");
                                movie.wikiLink = currentJsonObject.optString("Wiki_Link");
                                movie.updateDialoguesDate = currentJsonObject.optString("UpdateDialoguesDate");

                                movieList.add(movie);

                                if (movieDatabase.updateMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate) == 0) {
                                    movieDatabase.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            connectivityHelper.sendErrorReport(ex.toString(), "OnProcessFinish -> case:LOAD_MORE_DATA_METHOD", selectionState);
                        }
                    }
                    // The first visible row and its pixel offset are saved before the refresh and
                    // restored after it, so appending rows does not move the view the user is
                    // reading.
                    int currentPosition = listView.getFirstVisiblePosition();

                    View view = listView.getChildAt(0);
                    int top = (view == null) ? 0 : view.getTop();

                    movieAdapter.notifyDataSetChanged();
                    listView.setSelectionFromTop(currentPosition, top);
                    // offset now equals the number of movies loaded so far.
                    offset = movieList.size();
                    Log.d(logTag, "movieList.size" + movieList.size());
                }
                break;
        }
    }

    @Override
    public void onError(String error, int requestMethod, SelectionState selectionState) {
        // A failed load-more leaves isLoading false, so scrolling to the bottom again sends the
        // request again.
        isLoading = false;
        progressDialog.dismiss();
        connectivityHelper.sendErrorReport(error, "OnError", selectionState);
        switch (requestMethod) {
            case 1: // load from server
                try {
                    // A failed first page falls back to cached matches, the same as the offline
                    // path in performSearch.
                    movieList = movieDatabase.getMoviesByName(searchQuery);
                    isLoading = true;
                    if (movieList.size() > 0) {
                        showMovies();
                    } else {
                        connectivityHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                    }
                } catch (Exception exception) {
                    connectivityHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                }
                break;

            case 2: // load more data
                // The current list is kept; only a message is shown.
                connectivityHelper.showSnackbar(linearLayout, getResources().getString(R.string.something_went_wrong));
                break;
        }

    }


    @OnClick(R.id.iv_back_home)
    public void setSerchBack() {
        onBackPressed();
    }

    @OnClick(R.id.iv_search_cancel)
    public void setSerchCancle() {
        // Clearing the text and rebuilding the suggestions makes names saved by recent searches
        // available in the drop-down.
        ac_textview.setText("");
        loadSuggestions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must exist before ButterKnife.bind, the bound fields
        // before setupViews, and movieDatabase before setupListeners.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_search);
        ButterKnife.bind(this);
        setupViews();
        setupListeners();
    }

}
