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
import com.meldavan.sanamterikasam.ui.tabs.SearchToggleListener;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.DatedMovieListTask;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists new-release movies page by page for the window between startDate and endDate. Loading is
 * deferred until the view exists and the fragment's menu has been shown, whichever comes last.
 */
public class NewReleaseMoviesFragment extends Fragment implements SearchToggleListener, DatedMovieListTask.DatedMovieListListener {

    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @BindView(R.id.swipe_refresh_new_release_movies)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_new_release_movies)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    public static String sectionTitle = "New Release";
    CommonUtils helper;
    JSONObject currentObject;
    ProgressDialog progressDialog;
    JSONArray responseArray;
    View rootView;
    /**
     * Set by setMenuVisibility. onCreateView only calls initialize() once this is true, so a tab
     * that is never shown makes no request.
     */
    boolean menuShown = false;
    boolean isFiltering = false;
    int loadThreshold = 1;
    /**
     * Blocks further page requests while one is in flight. It also stays true after a "No Record
     * Found" reply, so scrolling stops asking for pages.
     */
    boolean isLoading = false;
    /**
     * Offset sent with each request. It is reset to 0 on a first load and counts every parsed
     * movie, so with a pageSize of 20, two full pages give 40.
     */
    int itemCount = 0;
    View focusedView;
    InputMethodManager inputMethodManager;
    String endDate;
    String startDate;
    Calendar calendar;
    DatabaseHelper dataStore;
    MoviesTabActivity tabActivity;
    private LinearLayoutManager layoutManager;
    MovieListCustomAdapter adapter;
    TextWatcher searchWatcher;
    ArrayList<Movie> movies;

    /**
     * Missing keys come out as 0 or "" through opt*. Text fields that can carry HTML entities are
     * decoded to plain text, while dates, ratings, awards and links are kept as sent.
     */
    private Movie parseMovie(JSONObject currentObject) {
        Movie movie = new Movie();
        movie.movieId = currentObject.optInt("MovieId");
        movie.movieName = Html.fromHtml(currentObject.optString("MovieName")).toString();
        movie.releaseDate = currentObject.optString("ReleaseDate");
        movie.actors = Html.fromHtml(currentObject.optString("Actors_Actresses")).toString();
        movie.updateSongDate = currentObject.optString("UpdateSongDate");
        movie.modifiedDate = currentObject.optString("ModifiedDate");
        movie.plot = Html.fromHtml(currentObject.optString("Plot")).toString();
        movie.director = Html.fromHtml(currentObject.optString("Director")).toString();
        movie.language = Html.fromHtml(currentObject.optString("Language")).toString();
        movie.country = Html.fromHtml(currentObject.optString("Country")).toString();
        movie.awards = currentObject.optString("Awards");
        movie.writer = Html.fromHtml(currentObject.optString("Writer")).toString();
        movie.rated = currentObject.optString("Rated");
        movie.runtime = currentObject.optString("Runtime");
        movie.genre = Html.fromHtml(currentObject.optString("Genre")).toString();
        movie.metascore = currentObject.optString("Metascore");
        movie.imdbRating = currentObject.optString("ImdbRating");
        movie.imdbVotes = currentObject.optString("ImdbVotes");
        movie.wikiLink = currentObject.optString("Wiki_Link");
        movie.updateDialoguesDate = currentObject.optString("UpdateDialoguesDate");
        return movie;
    }

    public static NewReleaseMoviesFragment newInstance() {
        return new NewReleaseMoviesFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MoviesTabActivity, or this cast throws. The fragment registers itself
        // as the activity's secondFragment.
        tabActivity = (MoviesTabActivity) activity;
        tabActivity.secondFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view reuses it and is bound only once. If
        // the menu is not shown yet, setMenuVisibility runs initialize() later.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_release_movies, container, false);
            ButterKnife.bind(this, rootView);
            if (menuShown) {
                initialize();
            }
        }
        return rootView;
    }

    private void initialize() {
        initData();
        setupListeners();
    }

    /**
     * Initialize all the objects and the date range used for the request.
     */
    private void initData() {
        helper = new CommonUtils(getActivity());
        dataStore = new DatabaseHelper(getActivity());
        progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // The dialog is dismissed by onSuccess or onFailure, or right away in loadFromServer when
        // offline.
        progressDialog.show();
        calendar = Calendar.getInstance();
        // startDate is today and endDate is today shifted by AppConstants.minDayDelta days. Both
        // are fixed here and reused by every refresh and page request.
        startDate = helper.formatDate(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, AppConstants.minDayDelta);
        endDate = helper.formatDate(calendar.getTime());
        // A non-null list marks the fragment as initialized; setMenuVisibility checks it to avoid
        // initializing twice.
        movies = new ArrayList<>();
        // setupAdapter casts getLayoutManager() to LinearLayoutManager, so this must stay a
        // LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Set the required listeners to perform respective action on user action.
     */
    private void setupListeners() {
        loadFromServer();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFromServer();
            }
        });

    }

    /**
     * Fetch the new release movies from server.
     */
    private void loadFromServer() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        if (helper.isNetworkConnected()) {
            // A refresh or retry starts again from the first page.
            itemCount = 0;
            isLoading = true;
            // Request type 1: first load from server.
            DatedMovieListTask movieListTask = new DatedMovieListTask(String.valueOf(AppConstants.pageSize),
                    String.valueOf(itemCount), endDate, startDate, 1);
            movieListTask.listener = this;
            movieListTask.execute();
        } else {
            // Without these calls the dialog and the pull-to-refresh spinner would stay on screen
            // when offline.
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.GONE);
            ll_no_internet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetch the next page of new release movies from server.
     */
    private void loadMoreData() {
        if (helper.isNetworkConnected()) {
            progressDialog.show();
            // Set before the task runs so further scroll events cannot start a second request for
            // the same offset.
            isLoading = true;
            adapter.showFooter();
            // Request type 2: load more data.
            DatedMovieListTask movieListTask = new DatedMovieListTask(String.valueOf(AppConstants.pageSize),
                    String.valueOf(itemCount), endDate, startDate, 2);
            movieListTask.listener = this;
            movieListTask.execute();
        } else {
            isLoading = false;
            adapter.hideFooter();
            // Tell the user there is no internet.
            helper.showSnackbar(frameLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Setup all the methods required to initialize the adapter.
     */
    private void setupAdapter() {
        progressDialog.dismiss();
        // Initialize view adapter by passing movies array.
        adapter = new MovieListCustomAdapter(getActivity(), movies, false, true);
        // Now set the adapter into recycler
        recyclerView.setAdapter(adapter);
        if (isFiltering) {
            adapter.getFilter().filter(et_search.getText().toString().toLowerCase());
            adapter.hideFooter();
        }
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Add the scroll listener to fetch more data that is there left
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView synchronizedRecyclerView, int numScrolled, int numScrolledY) {
                super.onScrolled(synchronizedRecyclerView, numScrolled, numScrolledY);
                int topRowVerticalPosition;
                topRowVerticalPosition = layoutManager.getItemCount();
                // Check if we have scrolled till bottom and isLoading is not set
                if (!isLoading && !isFiltering &&
                        topRowVerticalPosition <= ((layoutManager.findLastVisibleItemPosition()) + loadThreshold)) {
                    loadMoreData();
                }
            }
        });
        // Filtering the list as per search string.
        if (searchWatcher != null) et_search.removeTextChangedListener(searchWatcher);
        et_search.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The filter gets the lowercased text. Any non-empty text suspends paging and
                // hides the footer; clearing the box lets paging resume.
                adapter.getFilter().filter(charSequence.toString().toLowerCase());
                if (charSequence.length() > 0) {
                    isFiltering = true;
                    adapter.hideFooter();
                } else {
                    isFiltering = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


    }

    /**
     * For retry in case of data load fails.
     */
    @OnClick({R.id.btn_retry, R.id.btn_retry_internet})
    public void SetRetry() {
        loadFromServer();
    }

    /**
     * Clear the search text from search box.
     */
    @OnClick(R.id.iv_search_cancel)
    public void SetSearchClear() {
        // The first tap clears the text; a tap on an empty box hides the search bar and the
        // keyboard.
        if (et_search.getText().toString().length() > 0) {
            et_search.setText("");
        } else {
            CommonUtils.hideWithSlideUp(getActivity(), ll_search);
            hideKeyboard();
        }
    }

    /**
     * Show the search and set focus to the search box.
     */
    @Override
    public void showSearch() {
        // Only acts when the bar is hidden, so repeated calls do not replay the animation.
        if (ll_search.getVisibility() == View.GONE) {
            CommonUtils.showWithSlideDown(getActivity(), ll_search);
            showKeyboard();
            et_search.requestFocus();
        }
    }

    /**
     * Success callback of the movie list request.
     *
     * @param successResponse its like a json response from server.
     * @param requestType     Indicate the class who requested to get response.
     */
    @Override
    public void onSuccess(String successResponse, int requestType, SelectionState infoObj) {
        // requestType 1 replaces the list and builds a new adapter; requestType 2 appends a page
        // to the current list.
        progressDialog.dismiss();
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        switch (requestType) {
            case 1:
                // Check the response size and value
                if (successResponse.equals("\"No Record Found\"")) {
                    isLoading = true;
                    ll_no_record.setVisibility(View.VISIBLE);
                } else {
                    try {
                        // A fresh list for a first load; itemCount restarts with it, so it ends
                        // equal to the list size even after a late page from before a refresh.
                        movies = new ArrayList<>();
                        itemCount = 0;
                        responseArray = new JSONArray(successResponse);
                        // Iterate the response and create the movie list.
                        for (int i = 0; i < responseArray.length(); i++) {
                            currentObject = responseArray.getJSONObject(i);
                            // Parse each single object and add into the movie list.
                            if (currentObject != null) {
                                Movie movie;
                                movie = parseMovie(currentObject);
                                movies.add(movie);
                                itemCount++;
                            }
                        }
                        setupAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Show the no data view and report the error.
                        ll_no_data.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        helper.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_FROM_SERVER_METHOD:", infoObj);
                    }
                }
                break;
            case 2:
                // Check the response size and value
                if (successResponse.equals("\"No Record Found\"")) {
                    // End of data: isLoading stays true so scrolling makes no further requests.
                    isLoading = true;
                    adapter.hideFooter();
                } else {
                    try {

                        responseArray = new JSONArray(successResponse);

                        // Iterate the response and create the movie list.
                        for (int i = 0; i < responseArray.length(); i++) {
                            currentObject = responseArray.getJSONObject(i);
                            // Parse each single object and add into the movie list.
                            if (currentObject != null) {
                                Movie movie;
                                movie = parseMovie(currentObject);
                                movies.add(movie);
                                itemCount++;
                            }
                        }

                        // Reload the recycler view adapter.
                        adapter.notifyDataSetChanged();


                    } catch (Exception e) {
                        e.printStackTrace();
                        // Report the error.
                        helper.sendErrorReport(e.toString(), "OnResultReceive -> case Constant.LOAD_MORE_DATA_METHOD:", infoObj);
                    }
                }
                break;
        }
    }

    /**
     * This method provides the details of an error callback. If there is any failure
     * while fetching data from the web-service then the error details are reported.
     *
     * @param errorStatusCode its error status code from web-service.
     * @param requestType     Indicate the class who requested to get response.
     */
    @Override
    public void onFailure(String errorStatusCode, int requestType, SelectionState infoObj) {
        //noinspection ResourceType
        progressDialog.dismiss();
        // A failed page only hides the footer; a failed first load hides the list and shows the
        // no-data view.
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        if (requestType == 2) {
            adapter.hideFooter();
        } else {
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        helper.sendErrorReport(errorStatusCode, "OnErrorCome", infoObj);
    }

    /**
     * Hide the software keyboard
     */
    public void hideKeyboard() {
        // Nothing happens when no view has focus.
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Show the software keyboard
     */
    public void showKeyboard() {
        focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getActivity().getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            // Runs only when some view already has focus.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }


    @Override
    public void setMenuVisibility(boolean isVisible) {
        super.setMenuVisibility(isVisible);
        if (isVisible) {
            // Used as the "tab is visible" signal. initialize() runs here only if the view is
            // already inflated and no data has been set up.
            menuShown = true;    // Before it loads, set the flag to be true.
            if (rootView != null && movies == null) {
                // Views are inflated but the data is not loaded yet.
                initialize();
            }
        }
    }
}
