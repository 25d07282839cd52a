/*
 * Shows upcoming movies released between today and AppConstants.daysAhead days later, fetched page
 * by page through DateRangeTask, with pull-to-refresh, endless scrolling, a text filter and
 * separate panels for no internet, no data and no records. Setup is lazy: initialize runs once the
 * view exists and the tab's menu has been shown, whichever happens last. It issues the first-page
 * request (method 1), and onSuccess then builds the list and adapter in setupList. Scrolling near
 * the end issues follow-up requests (method 2) at offset loadedCount, and their results are
 * appended to the same list. The isLoading flag keeps requests from overlapping, and isSearching
 * stops paging while filter text is present.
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
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.fragment.movie.FirstMovieTabFragment;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.DateRangeTask;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the host activity's firstFragment in onAttach, and receives request results
 * through onSuccess and onFailure.
 */
public class UpcomingMoviesFragment extends Fragment implements FirstMovieTabFragment, DateRangeTask.DateRangeListener {

    Calendar calendar;
    DatabaseHelper storage;
    public static String label = "Upcoming";
    @BindView(R.id.swipe_refresh_upcoming_movies)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_upcoming_movies)
    RecyclerView recyclerView;
    ProgressDialog progressDialog;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.et_search)
    EditText et_search;
    View rootView;
    /**
     * Number of movies received so far, sent as the offset of the next page; after a first page of
     * 10 movies the next request starts at offset 10.
     */
    int loadedCount = 0;
    /**
     * True while a request is in flight, and left true after a "No Record Found" reply so
     * scrolling stops paging until a refresh resets it.
     */
    boolean isLoading = false;
    boolean isSearching =  false;
    /**
     * How many positions before the end of the list the last visible item may be when the next
     * page is fetched.
     */
    int loadThreshold = 1;
    JSONArray moviesArray;
    JSONObject movieObject;
    String startDate;
    String endDate;
    ArrayList<Movie> movies;
    MovieListCustomAdapter adapter;
    TextWatcher searchWatcher;
    CommonUtils appHelper;
    MoviesTabActivity tabActivity;
    /**
     * Set once the tab's menu becomes visible; onCreateView checks it to decide whether to
     * initialize immediately.
     */
    boolean menuShown = false;
    View focusedView;
    InputMethodManager inputMethodManager;
    private LinearLayoutManager layoutManager;

    public static UpcomingMoviesFragment newInstance() {
        return new UpcomingMoviesFragment();
    }

    private void initialize(){
        initComponents();
        initListeners();
    }

    /**
     * The date window is computed once here, so refreshes reuse the same start and end dates.
     */
    private void initComponents(){
        appHelper = new CommonUtils(getActivity());
        storage = new DatabaseHelper(getActivity());
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        calendar = Calendar.getInstance();
        startDate = appHelper.formatDate(calendar.getTime());
        // add mutates calendar, so startDate must be formatted before this line or it would equal
        // endDate.
        calendar.add(Calendar.DATE, AppConstants.daysAhead);
        endDate = appHelper.formatDate(calendar.getTime());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A non-null list after this point tells setMenuVisibility that initialization already
        // happened.
        movies = new ArrayList<>();
    }

    private void initListeners(){
       loadMovies();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMovies();
            }
        });
    }

    /**
     * Resets every status panel, then either starts a first-page request at offset 0 or shows the
     * no-internet panel and stops the refresh spinner.
     */
    private void loadMovies(){
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        ll_no_internet.setVisibility(View.GONE);
        if (appHelper.isNetworkConnected()) {
            progressDialog.show();
            loadedCount = 0;
            isLoading = true;
            DateRangeTask dateRangeTask = new DateRangeTask(String.valueOf(AppConstants.pageSize), String.valueOf(loadedCount), startDate, endDate, 1);
            dateRangeTask.listener = this;
            dateRangeTask.execute();
        } else {
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            ll_no_internet.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the page after the loadedCount movies already held. When offline, only the footer
     * is hidden and isLoading stays false, so a later scroll tries again.
     */
    private void loadMoreMovies() {
        if (appHelper.isNetworkConnected()) {
            isLoading = true;
            adapter.showFooter();
            DateRangeTask dateRangeTask = new DateRangeTask(String.valueOf(AppConstants.pageSize), String.valueOf(loadedCount), startDate, endDate, 2);
            dateRangeTask.listener = this;
            dateRangeTask.execute();
        } else {
            adapter.hideFooter();
        }
    }

    /**
     * Builds a new adapter on each first-page load; if filter text is present, it is reapplied so
     * the new list matches the search box.
     */
    private void setupList(){
        adapter = new MovieListCustomAdapter(getActivity(), movies, false, true);
        recyclerView.setAdapter(adapter);
        if (isSearching) {
            adapter.getFilter().filter(et_search.getText().toString().toLowerCase().trim());
            adapter.hideFooter();
        }
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The names are swapped relative to their values: visibleItemCount holds the
                // adapter's item count and totalItemCount holds the last visible position. With 20
                // items and a threshold of 1, paging starts when position 19 becomes visible (20
                // <= 19 + 1).
                int visibleItemCount = layoutManager.getItemCount();
                int totalItemCount = layoutManager.findLastVisibleItemPosition();
                // Fetch the next page when the list nears its end, unless already loading or filtering
                if (!isLoading && !isSearching) {
                    if ((visibleItemCount) <= totalItemCount + loadThreshold) {
                        loadMoreMovies();
                    }
                }
            }
        });

        // Removes the previous watcher so a refresh does not leave several watchers each filtering
        // an older adapter.
        if (searchWatcher != null) et_search.removeTextChangedListener(searchWatcher);
        et_search.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The filter runs for every change, including an empty string, which clears
                // filtering; paging resumes only once the text is empty.
                adapter.getFilter().filter(charSequence.toString().toLowerCase().trim());
                if (charSequence.length() > 0) {
                    isSearching = true;
                    adapter.hideFooter();
                }else
                {
                    isSearching = false;
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * optInt and optString give 0 and empty strings for missing keys instead of throwing, and
     * Html.fromHtml turns markup and entities in the text fields into plain text.
     */
    private Movie parseMovie(JSONObject object){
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

    /**
     * Both retry buttons restart from the first page.
     */
    @OnClick({R.id.btn_retry, R.id.btn_retry_internet})
    public void SetRetry()
    {
        loadMovies();
    }

    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear()
    {
        // The first tap clears the text; a tap on an empty box slides the search bar away and
        // hides the keyboard.
        if(et_search.getText().toString().length() > 0)
        {
            et_search.setText("");
        }else
        {
            CommonUtils.hideWithSlideUp(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    @Override
    public void showSearch() {
        // Does nothing if the search bar is already visible. The keyboard focus check sees
        // whichever view had focus before the search field requests it.
        if(ll_search.getVisibility() == View.GONE) {
            CommonUtils.showWithSlideDown(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }


    @Override
    public void onSuccess(String result, int method_name, SelectionState selectionState) {
        progressDialog.dismiss();
        isLoading = false;
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        switch (method_name) {
            // first page
            case 1:
                // The reply is a JSON string literal, so the comparison includes the surrounding
                // quotes.
                if (result.equals("\"No Record Found\"")) {
                    // Keeps isLoading true so scrolling never asks for more pages of an empty
                    // result.
                    isLoading = true;
                    ll_no_record.setVisibility(View.VISIBLE);
                } else {
                    try {
                        // Replacing the list and count makes a refresh start over instead of
                        // appending duplicates.
                        movies = new ArrayList<>();
                        loadedCount = 0;
                        moviesArray = new JSONArray(result);
                        for (int i = 0; i < moviesArray.length(); i++) {
                            movieObject = moviesArray.getJSONObject(i);
                            if (movieObject != null) {
                                Movie movie = parseMovie(movieObject);
                                movies.add(movie);
                                loadedCount++;
                            }
                        }
                        setupList();
                    } catch (Exception e) {
                        // A reply that fails to parse shows the no-data panel and sends an error
                        // report.
                        swipeRefreshLayout.setVisibility(View.GONE);
                        ll_no_data.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                        appHelper.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_FROM_SERVER_METHOD:", selectionState);
                    }
                }
                break;

            // following pages
            case 2:
                if (result.equals("\"No Record Found\"")) {
                    // No more pages: paging is blocked and the footer is removed.
                    isLoading = true;
                    adapter.hideFooter();
                } else {
                    try {
                        moviesArray = new JSONArray(result);
                        for (int i = 0; i < moviesArray.length(); i++) {
                            movieObject = moviesArray.getJSONObject(i);
                            if (movieObject != null) {
                                Movie movie = parseMovie(movieObject);
                                movies.add(movie);
                                loadedCount++;
                            }
                        }
                        // Tells the adapter the list gained the appended items.
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                        appHelper.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_MORE_DATA_METHOD:", selectionState);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(String errorMessage, int methood_name, SelectionState selectionState) {
        progressDialog.dismiss();
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        if (methood_name == 2) {
            adapter.hideFooter();
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        appHelper.sendErrorReport(errorMessage, "OnErrorCome", selectionState);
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
     * Forces the soft keyboard on, but only when some view currently has focus.
     */
    public void showKeyboard() {
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        tabActivity = (MoviesTabActivity) activity;
        tabActivity.firstFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_upcoming_movies, container, false);
            ButterKnife.bind(this, rootView);
            if(menuShown)
            {
                initialize();
            }
        }

        return rootView;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            menuShown = true;
            if(rootView != null)
            {
                if(movies == null)
                {
                    initialize();
                }
            }
        }
    }

}
