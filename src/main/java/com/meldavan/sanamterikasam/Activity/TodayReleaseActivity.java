/*
 * Lists movies released on a chosen day and month, with a date picker and a text filter over the
 * results. onCreate binds the views, loads a banner ad, sets today's date in initViews and lets
 * setupDatePicker make the first load; every date pick reloads the same way. Online loads go
 * through MovieListTask, whose callbacks parse the JSON reply or show an error panel. Offline
 * loads query DatabaseHelper by an "MM-dd" key. Both paths end in showMovieList or showNoRelease,
 * which switch between the list and the empty-state panels.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meldavan.sanamterikasam.Adapter.MovieAdapter2;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.MovieListTask;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodayReleaseActivity extends ThemedActivity implements MovieListTask.MovieListListener {


    /**
     * Built in setupDatePicker and passed to each dialog ShowDatePicker opens, so it must exist
     * before the picker can be shown.
     */
    DatePickerDialog.OnDateSetListener dateSetListener;
    boolean isSearching = false;
    @BindView(R.id.lv_movie_list)
    ListView listView;

    MovieAdapter2 movieAdapter;
    Filter movieFilter;
    JSONArray jsonMovies;
    JSONObject jsonMovie;
    @BindView(R.id.ll_nointernet)
    LinearLayout ll_no_internet;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_no_release)
    LinearLayout ll_no_release;
    @BindView(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;
    @BindView(R.id.llMovieListActivity)
    LinearLayout linearLayout;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_search_back)
    ImageView iv_search_back;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_back_home)
    ImageView iv_back_home;
    /**
     * Holds the last picked date so the picker reopens on it; it starts at the current time.
     */
    Calendar calendar;
    InputMethodManager inputMethodManager;
    View currentFocus;
     /**
      * Day of month 1–31 and month counted from 1, unlike Calendar's zero-based months. Both feed
      * the server request and the database key.
      */
     int selectedDay = 0;
    int selectedMonth = 0;
    ArrayList<Movie> movies;

    ProgressDialog progressDialog;
    DatabaseHelper dbHelper;
    CommonUtils connectionHelper;
    String logTag = "_" + TodayReleaseActivity.class.getSimpleName() + "_";
    private AdView adView;


    private void initViews() {

        // Pull-to-refresh is off, so reloads come only from the retry and refresh buttons or a new
        // date.
        swipeRefreshLayout.setEnabled(false);
        connectionHelper = new CommonUtils(TodayReleaseActivity.this);
        progressDialog = new ProgressDialog(TodayReleaseActivity.this, R.style.MyTheme);
        dbHelper = new DatabaseHelper(TodayReleaseActivity.this);
        tv_header_name.setText(getResources().getString(R.string.today_release_header));

        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // This dialog is dismissed by whichever load path finishes: loadMoviesFromDb,
        // showMovieList or the task callbacks.
        progressDialog.show();
        listView.setDivider(null);
        iv_search_back.setImageResource(R.drawable.ic_arrow_back);
        Calendar cal = Calendar.getInstance();
        selectedDay = cal.get(Calendar.DAY_OF_MONTH);
        selectedMonth = cal.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so March, held as 2, becomes 3.
        selectedMonth++;
        calendar = Calendar.getInstance();
        iv_search.setImageResource(R.drawable.vac_moive_calender);


    }

    private void setupDatePicker() {
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Storing the pick in calendar makes the next dialog open on it. monthOfYear is
                // zero-based, hence the +1.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                selectedDay = dayOfMonth;
                selectedMonth = monthOfYear+1;
                if (connectionHelper.isNetworkConnected())
                {
                    loadMovies();
                } else
                {
                    loadMoviesFromDb();
                }
            }
        };
        // First load, for today; offline it falls back to stored movies rather than the
        // no-internet panel.
        if (connectionHelper.isNetworkConnected())
        {
            loadMovies();
        } else
        {
            loadMoviesFromDb();
        }
    }


    private void loadMovies() {
        progressDialog.show();

            swipeRefreshLayout.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            ll_no_internet.setVisibility(View.GONE);
            // The connectivity check is repeated because setRetry calls this directly. Offline
            // this path shows the no-internet panel instead of reading the database.
            if (connectionHelper.isNetworkConnected()) {
                // Day, month, AppConstants.pageSize and offset 0 are passed as strings, so only
                // the first page is requested.
                MovieListTask movieListTask = new MovieListTask(Integer.toString(selectedDay), Integer.toString(selectedMonth),
                        Integer.toString(AppConstants.pageSize), Integer.toString(0));
                movieListTask.listener = this;
                movieListTask.execute();

            } else {
                progressDialog.dismiss();
                ll_no_internet.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);

            }


    }
    private void loadMoviesFromDb() {

        progressDialog.dismiss();
        ll_no_data.setVisibility(View.GONE);
        ll_no_internet.setVisibility(View.GONE);
        String dateStr = "";
        // Zero-padding builds the key: month 3 and day 7 give "03-07", month 12 and day 25 give
        // "12-25".
        String month = (selectedMonth < 10 ? "0" + selectedMonth : selectedMonth) + "";
        String day = (selectedDay < 10 ? "0" + selectedDay : selectedDay) + "";

        dateStr = month + "-" + day;

        Log.e(logTag, "Dates: " + dateStr);

        movies = dbHelper.getMoviesByDate(dateStr);
        try {
            // A null or empty result both lead to the no-release panel.
            if (movies != null && movies.size() > 0) {
                showMovieList();

            } else {
                showNoRelease();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }



    private void showMovieList() {
        progressDialog.dismiss();
        showReleaseList();
        // The adapter and filter are replaced on each call, and each call adds one more watcher to
        // et_search. Since every watcher reads the movieFilter field, all of them filter through
        // the newest adapter.
        movieAdapter = new MovieAdapter2(movies,this);
        movieFilter =  movieAdapter.createSearchFilter();
        listView.setAdapter(movieAdapter);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter receives lowercased, trimmed text, while the ListView's filter text
                // gets the raw input.
                movieFilter.filter(s.toString().toLowerCase().trim());
                listView.setFilterText(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    private void showNoRelease() {
        ll_no_release.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);


    }

    private void showReleaseList() {
        ll_no_release.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_search_back)
    public void SetSearchBack()
    {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        // Clearing the text fires the watchers, which filter with an empty string.
        et_search.setText("");
        isSearching = false;
    }

    @OnClick(R.id.iv_search)
    public void ShowDatePicker() {

        // Opens on the date held in calendar, which is today until a date is picked.
        new DatePickerDialog(this,R.style.date_picker_theme, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onMoviesLoaded(String re, SelectionState selectionState) {
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);


        progressDialog.dismiss();

        // The empty answer is a JSON string literal, compared with its double quotes included. Any
        // other body must parse as a JSON array.
        if (re.equals("\"No Record Found\"")) {
            showNoRelease();

        } else {
            try {
                movies = new ArrayList<>();
                movies.clear();
                jsonMovies = new JSONArray(re);
                for (int i = 0; i < jsonMovies.length(); i++) {
                    jsonMovie = jsonMovies.getJSONObject(i);
                    if (jsonMovie != null) {
                        Movie movie = new Movie();
                        movie.movieId = jsonMovie.optInt("MovieId");
                        // Text fields pass through Html.fromHtml to decode markup and entities,
                        // while ids, dates, ratings and links stay as received. Absent keys give 0
                        // from optInt and an empty string from optString.
                        movie.movieName = Html.fromHtml(jsonMovie.optString("MovieName")).toString();
                        movie.releaseDate = jsonMovie.optString("ReleaseDate");
                        movie.actors = Html.fromHtml(jsonMovie.optString("Actors_Actresses")).toString();
                        movie.updateSongDate = jsonMovie.optString("UpdateSongDate");
                        movie.modifiedDate = jsonMovie.optString("ModifiedDate");
                        movie.plot = Html.fromHtml(jsonMovie.optString("Plot")).toString();
                        movie.director = Html.fromHtml(jsonMovie.optString("Director")).toString();
                        movie.language = Html.fromHtml(jsonMovie.optString("Language")).toString();
                        movie.country = Html.fromHtml(jsonMovie.optString("Country")).toString();
                        movie.awards = jsonMovie.optString("Awards");
                        movie.writer = Html.fromHtml(jsonMovie.optString("Writer")).toString();
                        movie.rated = jsonMovie.optString("Rated");
                        movie.runtime = jsonMovie.optString("Runtime");
                        movie.genre = Html.fromHtml(jsonMovie.optString("Genre")).toString();
                        movie.metascore = jsonMovie.optString("Metascore");
                        movie.imdbRating = jsonMovie.optString("ImdbRating");
                        movie.imdbVotes = jsonMovie.optString("ImdbVotes");
                        movie.wikiLink = jsonMovie.optString("Wiki_Link");
                        movie.updateDialoguesDate = jsonMovie.optString("UpdateDialoguesDate");


                        movies.add(movie);

                    }


                }

                showMovieList();



            } catch (Exception e) {
                // Any parse failure, such as a non-array body or a non-object element, ends on the
                // no-data panel and is reported under "OnResponse".
                e.printStackTrace();
                progressDialog.dismiss();
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                connectionHelper.sendErrorReport(e.toString(), "OnResponse", selectionState);
                isSearching = false;

            }

        }
    }

    @Override
    public void onMoviesFailed(String error, SelectionState selectionState) {
        progressDialog.dismiss();
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
        // Request failures are reported under "OnErrorReceive", apart from the parse failures
        // reported in onMoviesLoaded.
        connectionHelper.sendErrorReport(error, "OnErrorReceive", selectionState);

    }
    @OnClick(R.id.btn_change_date)
    public void change_date()
    {
        ShowDatePicker();
    }
    @OnClick({R.id.btn_refresh,R.id.btn_retry})
    public void setRetry() {

        loadMovies();
    }

    public void hideKeyboard() {
        currentFocus = this.getCurrentFocus();
        // Without a focused view there is no window token to close the keyboard from, so nothing
        // happens.
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
    @OnClick(R.id.iv_search_canclce)
    public void setSerchCancle() {
        // matches("") is true only for empty text. An empty field leaves search mode; otherwise
        // the first tap only clears the text.
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();

        } else {
            et_search.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_movie_list);

        ButterKnife.bind(this);


        // The ad is requested before initViews, independent of the movie load.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        initViews();
        setupDatePicker();
    }
    @OnClick(R.id.iv_back_home)
    public void setMenuOpen() {
        onBackPressed();
    }

}
