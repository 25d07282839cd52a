/*
 * Shows a filterable grid of years, and tapping a year switches to a list of that year's movies.
 * The screen has two panes: ll_search holds the year grid and its search box, and ll_main holds
 * the header and the movie list. Visibility toggling moves between them, and back from the list
 * returns to the grid before leaving the activity. When the device is online, movies come from a
 * DateRangeTask whose JSON reply is parsed and also saved through DatabaseHelper. When offline,
 * the movies are read back from that database. selectedYear is the state shared between
 * onYearClick, loadMovies and retry, and progressDialog is shown on a year tap and dismissed by
 * whichever path finishes the load.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Adapter.MovieAdapter2;
import com.meldavan.sanamterikasam.Adapter.YearListAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.Utility.display.GridColumnCalculator;
import com.meldavan.sanamterikasam.listeners.YearClickListener;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.DateRangeTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives grid taps through YearClickListener and network results through
 * DateRangeTask.DateRangeListener.
 */
public class MovieByYearActivity extends ThemedActivity implements YearClickListener, DateRangeTask.DateRangeListener {
    ProgressDialog progressDialog;
    InputMethodManager inputMethodManager;
    View view;
    int selectedYear, latestYear;
    CommonUtils utility;

    DatabaseHelper data_helper;

    YearListAdapter yearAdapter;
    MovieAdapter2 movieAdapter;

    ArrayList<Integer> yearList;
    ArrayList<Movie> movies;
    boolean isSearchMode = true;
    /**
     * Exclusive lower bound for the year grid, so the list runs from latestYear down to 1930 and
     * 1929 itself is never listed.
     */
    int startingMovieYear = 1929;
    JSONArray movieArray;
    JSONObject movieObject;
    /**
     * Holds the request in flight so that a later year tap or retry can ask it to cancel before
     * starting a new one.
     */
    DateRangeTask currentDateRangeTask;

    @BindView(R.id.ll_movie_list)
    LinearLayout ll_movie_list;

    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;

    @BindView(R.id.rv_year)
    RecyclerView recyclerView;

    @BindView(R.id.lv_year_movie_list)
    ListView listView;

    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.tv_header_name)
    TextView tv_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_by_year);
        // Must follow setContentView: ButterKnife looks the @BindView ids up in the inflated
        // layout, and those fields stay null until this call.
        ButterKnife.bind(this);

        //************************************INITIALIZE**********************************************

        initialize();
        // Runs after initialize because the year range depends on latestYear, which initialize
        // sets.
        populateYears();
    }

    private void initialize() {
        utility = new CommonUtils(this);
        data_helper = new DatabaseHelper(this);

        // The screen opens on the year-search pane, with the movie-list pane hidden.
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.setHint(getResources().getString(R.string.year_hint));

        latestYear = utility.getCurrentYear();

        // Dismissed in onSuccess, onFailure or the offline branch of loadMovies; cancelable lets
        // the user close it with back while waiting.
        progressDialog = new ProgressDialog(MovieByYearActivity.this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
    }

    private void populateYears() {
        yearList = new ArrayList<>();
        for (int i = latestYear; i > startingMovieYear; i--)
            yearList.add(i);

        setupRecyclerView();
    }

    private void setupRecyclerView() {
        //******************************************SET ROW COLUMN FOR GRID**************************
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The column count is derived from the screen's display metrics, so wider screens get more
        // year columns.
        GridColumnCalculator gridColumnCalculator = new GridColumnCalculator();
        gridColumnCalculator.setDisplayMetrics(displayMetrics);


        int spanCount = gridColumnCalculator.getColumnCount();
        GridLayoutManager linearLayoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount);
        recyclerView.setLayoutManager(linearLayoutManager);

        yearAdapter = new YearListAdapter(this, yearList);
        recyclerView.setAdapter(yearAdapter);
        // Assigned after the adapter exists; taps on a year cell then reach onYearClick.
        yearAdapter.listener = this;

        // The phone input type brings up a numeric keypad, which suits typing a year.
        et_search.setInputType(InputType.TYPE_CLASS_PHONE);

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-filters the grid with the trimmed text; which years match is
                // decided by the adapter's filter.
                yearAdapter.getFilter().filter(s.toString().toLowerCase().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showMovies() {
        // A fresh adapter wraps the current movies list, so the list view shows whichever year was
        // loaded last.
        movieAdapter = new MovieAdapter2(movies, MovieByYearActivity.this);
        listView.setAdapter(movieAdapter);
    }

    private void loadMovies() {
        if (currentDateRangeTask != null) {
            // Asks the previous request to stop so that its result does not compete with the new
            // year's load.
            currentDateRangeTask.cancel(false);
        }
        listView.setVisibility(View.VISIBLE);
        ll_no_record.setVisibility(View.GONE);

        if (utility.isNetworkConnected()) {
            // Requests up to 100 movies starting at index 0, limited to the date range of
            // selectedYear as computed by CommonUtils.
            String TotalCount = "100";
            String MovieStartIndex = "0";
            String StartDate = utility.getYearStartDate(selectedYear);
            String EndDate = utility.getYearEndDate(selectedYear);
            int paginatingMovieCount = 0;

            DateRangeTask dateRangeTask = new DateRangeTask(TotalCount, MovieStartIndex, StartDate, EndDate, paginatingMovieCount);
            dateRangeTask.listener = MovieByYearActivity.this;
            // Stored before execute so that the next loadMovies call can cancel it.
            currentDateRangeTask = dateRangeTask;
            dateRangeTask.execute();
        } else {
            // No callback will arrive on this path, so the dialog shown by onYearClick is closed
            // here, and the error view is hidden because cached data replaces it.
            progressDialog.dismiss();
            ll_no_data.setVisibility(View.GONE);
            movies = data_helper.getMoviesByYear(selectedYear);
            if (movies.size() > 0)
                showMovies();
            else {
                // Clearing the adapter stops a previous year's movies from staying visible behind
                // the no-record view.
                listView.setAdapter(null);
                listView.setVisibility(View.GONE);
                ll_no_record.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onYearClick(int year) {
        isSearchMode = false;
        selectedYear = year;

        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);

        tv_header.setText(Integer.toString(year) + getResources().getString(R.string.s_movie_list));

        // The pane switch and the dialog come before loadMovies, so the user sees the list pane
        // and the spinner while the request runs.
        showMovieListView();
        progressDialog.show();

        loadMovies();
    }

    @OnClick(R.id.iv_search_back)
    public void setIvSearchBack() {
        onBackPressed();
    }

    @OnClick(R.id.iv_back_home)
    public void setIvBack() {
        // Returns to the year grid, as back does from the list pane.
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showYearGrid();
    }

    @OnClick(R.id.iv_search_canclce)
    public void iv_search_cancel() {
        et_search.setText("");
    }

    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showYearGrid();

        et_search.requestFocus();
        // Focus is requested first so that getCurrentFocus in toggleKeyboard finds the search box.
        toggleKeyboard();
    }

    @Override
    public void onSuccess(String result, int METHOD_NAME, SelectionState selectionState) {
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

        // The server signals an empty year with this text, so any reply containing it is treated
        // as having no movies.
        if (result.contains("No Record Found")) {
            listView.setAdapter(null);
            listView.setVisibility(View.GONE);
            ll_no_record.setVisibility(View.VISIBLE);
        } else {
            try {
                movieArray = new JSONArray(result);
                // A new list replaces the previous year's movies instead of adding to them.
                movies = new ArrayList<>();
                for (int i = 0; i < movieArray.length(); i++) {
                    movieObject = movieArray.getJSONObject(i);
                    if (movieObject != null) {
                        Movie movie = new Movie();
                        movie.movieId = movieObject.optInt("MovieId");
                        // Free-text fields go through Html.fromHtml to turn markup and entities
                        // into plain text; ids, dates, ratings and links are kept as sent.
                        movie.movieName = Html.fromHtml(movieObject.optString("MovieName")).toString();
                        movie.releaseDate = movieObject.optString("ReleaseDate");
                        movie.actors = Html.fromHtml(movieObject.optString("Actors_Actresses")).toString();
                        movie.updateSongDate = movieObject.optString("UpdateSongDate");
                        movie.modifiedDate = movieObject.optString("ModifiedDate");
                        movie.plot = Html.fromHtml(movieObject.optString("Plot")).toString();
                        movie.director = Html.fromHtml(movieObject.optString("Director")).toString();
                        movie.language = Html.fromHtml(movieObject.optString("Language")).toString();
                        movie.country = Html.fromHtml(movieObject.optString("Country")).toString();
                        movie.awards = movieObject.optString("Awards");
                        movie.writer = Html.fromHtml(movieObject.optString("Writer")).toString();
                        movie.rated = movieObject.optString("Rated");
                        movie.runtime = movieObject.optString("Runtime");
                        movie.genre = Html.fromHtml(movieObject.optString("Genre")).toString();
                        movie.metascore = movieObject.optString("Metascore");
                        movie.imdbRating = movieObject.optString("ImdbRating");
                        movie.imdbVotes = movieObject.optString("ImdbVotes");
                        movie.wikiLink = movieObject.optString("Wiki_Link");
                        movie.updateDialoguesDate = movieObject.optString("UpdateDialoguesDate");

                        movies.add(movie);
                        // Each parsed movie is also written locally, which is what the offline
                        // branch of loadMovies later reads with getMoviesByYear.
                        data_helper.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                    }
                }
                showMovies();
            } catch (Exception e) {
                progressDialog.dismiss();
                ll_no_data.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);

                utility.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_FROM_SERVER_METHOD:", selectionState);
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String errorMessage, int METHOD_NAME, SelectionState selectionState) {
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);

        utility.sendErrorReport(errorMessage, "OnErrorCome", selectionState);
    }

    @OnClick(R.id.btn_retry)
    public void setRetry() {
        // Reloads the last tapped year, because selectedYear is still set from onYearClick.
        loadMovies();
    }

    @OnClick(R.id.btn_okay)
    public void okay_press() {
        onBackPressed();
    }

    public void showYearGrid() {
        recyclerView.setVisibility(View.VISIBLE);
        ll_movie_list.setVisibility(View.GONE);
    }

    public void showMovieListView() {
        recyclerView.setVisibility(View.GONE);
        ll_movie_list.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only from the year-search pane; from the movie list it returns
        // to the grid.
        if (ll_main.getVisibility() == View.GONE)
            super.onBackPressed();
        else {
            ll_main.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            showYearGrid();
        }
    }

    public void toggleKeyboard() {
        view = getCurrentFocus();
        // The keyboard is toggled only when some view holds focus, so a missing focus leaves the
        // keyboard unchanged.
        if (view != null) {
            inputMethodManager = (InputMethodManager) MovieByYearActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
