/*
 * Lists the movies of the actor named in the "Actor_name" intent extra, fetching them from the
 * server a page at a time and falling back to the local database when offline. onCreate binds the
 * views, setupViews prepares helpers and shows a progress dialog, and setupSwipeRefresh starts the
 * first load. loadMovies sends a type 1 request for the first page, and reaching the footer calls
 * loadMoreMovies for a type 2 request offset by loadedCount. Both end in onProcessFinish or
 * onError, which choose between the list and the no-internet, no-data and no-record panels.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Adapter.MovieAdapter2;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.MovieFetchTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActorMoviesActivity extends ThemedActivity implements MovieFetchTask.OnFetchListener {
    @BindView(R.id.linearlayout)
    LinearLayout linearLayout;
    @BindView(R.id.lv_movie_list)
    ListView listview;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;
    CommonUtils connectionHelper;
    MovieAdapter2 movieAdapter;
    JSONArray movieArray;
    JSONObject currentMovieJson;
    DatabaseHelper movieDatabase;
    ArrayList<Movie> movies;
    String actorName = "";
    @BindView(R.id.iv_search)
    ImageView iv_search;
    /**
     * Set while a page request is out, and left set after a "No Record Found" reply, so the scroll
     * listener asks for nothing more until a later reply or error clears it.
     */
    boolean isLoading = false;
    /**
     * Movies shown so far, sent as the next page's offset. If the first page yields 10 movies this
     * becomes 10, and the next request asks from "10".
     */
    int loadedCount = 0;
    LayoutInflater layoutInflater;
    View footerView;
    ProgressDialog progressDialog;

    /**
     * optInt and optString give 0 or an empty string for a missing key, so a partial record still
     * parses. Free-text fields pass through Html.fromHtml to become plain text, while dates,
     * ratings, votes and the link are kept as sent.
     */
    private Movie parseMovie(JSONObject jsonmovie) {
        Movie mMovie = new Movie();
        mMovie.movieId = jsonmovie.optInt("MovieId");
        mMovie.movieName = Html.fromHtml(jsonmovie.optString("MovieName")).toString();
        mMovie.releaseDate = jsonmovie.optString("ReleaseDate");
        mMovie.actors = Html.fromHtml(jsonmovie.optString("Actors_Actresses")).toString();
        mMovie.updateSongDate = jsonmovie.optString("UpdateSongDate");
        mMovie.modifiedDate = jsonmovie.optString("ModifiedDate");
        mMovie.plot = Html.fromHtml(jsonmovie.optString("Plot")).toString();
        mMovie.director = Html.fromHtml(jsonmovie.optString("Director")).toString();
        mMovie.language = Html.fromHtml(jsonmovie.optString("Language")).toString();
        mMovie.country = Html.fromHtml(jsonmovie.optString("Country")).toString();
        mMovie.awards = jsonmovie.optString("Awards");
        mMovie.writer = Html.fromHtml(jsonmovie.optString("Writer")).toString();
        mMovie.rated = jsonmovie.optString("Rated");
        mMovie.runtime = jsonmovie.optString("Runtime");
        mMovie.genre = Html.fromHtml(jsonmovie.optString("Genre")).toString();
        mMovie.metascore = jsonmovie.optString("Metascore");
        mMovie.imdbRating = jsonmovie.optString("ImdbRating");
        mMovie.imdbVotes = jsonmovie.optString("ImdbVotes");
        mMovie.wikiLink = jsonmovie.optString("Wiki_Link");
        mMovie.updateDialoguesDate = jsonmovie.optString("UpdateDialoguesDate");
        return mMovie;
    }

    /**
     * Must run after ButterKnife.bind because it uses bound views. The footer is inflated once so
     * every rebuild reuses it, and the dialog shown here is dismissed by whichever path ends the
     * first load.
     */
    private void setupViews() {
        connectionHelper =new CommonUtils(this);
        movieDatabase = new DatabaseHelper(this);
        iv_search.setVisibility(View.GONE);
        Intent intent = getIntent();
        actorName = intent.getStringExtra("Actor_name");
        tv_header_name.setText(actorName + getResources().getString(R.string.s_movie_list));
        layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = layoutInflater.inflate(R.layout.listview_loading_layout, null);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * A pull resets the offset and reloads the first page, and the direct call below is the
     * initial load.
     */
    private void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadedCount = 0;
                loadMovies();
            }
        });
        loadMovies();
    }

    private void loadMovies() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        if (connectionHelper.isNetworkConnected()) {
            loadedCount = 0;
            // The offset was just reset to 0, so request type 1 always fetches the first page,
            // which the callbacks treat as a full replacement of the list.
            MovieFetchTask fetchMovieTask = new MovieFetchTask(actorName, String.valueOf(AppConstants.pageSize), loadedCount + "", 1);
            fetchMovieTask.listener = this;
            fetchMovieTask.execute();
        } else {
            // Offline: show the movies stored locally for this actor
            progressDialog.dismiss();
            ll_no_internet.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            movies = movieDatabase.getMoviesByActor(actorName);
            swipeRefreshLayout.setRefreshing(false);
            // When the database holds movies for this actor, updateMovieList hides the no-internet
            // panel again and shows them; with none, that panel stays.
            updateMovieList();
        }
    }

    /**
     * Does nothing on an empty list and leaves the caller's panel in place. The footer is attached
     * only once, so repeated refreshes do not stack loading rows.
     */
    private void updateMovieList() {
        if (movies.size() > 0) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            ll_no_internet.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.GONE);
            ll_no_record.setVisibility(View.GONE);
            movieAdapter = new MovieAdapter2(movies, this);
            listview.setAdapter(movieAdapter);
            if (listview.getFooterViewsCount() <= 0) {
                listview.addFooterView(footerView);
            }
            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                // totalItemCount includes the footer, so this fires whenever the footer is on
                // screen, even right after layout when the whole list fits; isLoading limits it to
                // one request at a time.
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Load the next page once the end of the list is reached
                    if (firstVisibleItem + visibleItemCount == totalItemCount && isLoading == false) {
                        loadMoreMovies();
                    }
                }
            });
        }
    }

    @OnClick(R.id.btn_okay)
    public void SetOkay() {
        onBackPressed();
    }

    /**
     * Shared by both retry buttons. The dialog is shown again because on the online path
     * loadMovies leaves dismissing it to the callbacks.
     */
    @OnClick({R.id.btn_retry, R.id.btn_retry_internet})
    public void SetRetry() {
        progressDialog.show();
        loadMovies();
    }

    @Override
    public void onProcessFinish(String output, int success, SelectionState selectionState) {
        // Each reply first restores the list panel, hides the footer, clears isLoading and stops
        // the spinner. success 1 is then handled as a first page and success 2 as a following
        // page.
        try {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            ll_no_internet.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.GONE);
            ll_no_record.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            ll_no_record.setVisibility(View.GONE);
            isLoading = false;
            progressDialog.dismiss();
            ll_no_data.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
            switch (success) {
                case 1:
                    // An empty result arrives as this quoted string instead of an array. On a
                    // first page it shows the no-record panel and sets isLoading so scrolling
                    // requests nothing.
                    if (output.equals("\"No Record Found\"")) {
                        ll_no_record.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        isLoading = true;
                        return;
                    }
                    movieArray = new JSONArray(output);
                    movies = new ArrayList<>();
                    for (int i = 0; i < movieArray.length(); i++) {
                        currentMovieJson = movieArray.getJSONObject(i);
                        if (currentMovieJson != null) {
                            Movie mMovie = parseMovie(currentMovieJson);
                            movies.add(mMovie);
                            loadedCount++;
                        }
                    }
                    updateMovieList();
                    break;
                case 2:
                    // An empty following page marks the end of the list, and isLoading stays set
                    // until a refresh.
                    if (output.equals("\"No Record Found\"")) {
                        isLoading = true;
                        return;
                    }
                    movieArray = new JSONArray(output);
                    // Appends to the current movies, so this needs movies and movieAdapter already
                    // built by updateMovieList.
                    for (int i = 0; i < movieArray.length(); i++) {
                        currentMovieJson = movieArray.getJSONObject(i);
                        if (currentMovieJson != null) {
                            Movie mMovie = parseMovie(currentMovieJson);
                            movies.add(mMovie);
                            loadedCount++;
                        }
                    }
                    // Keep the scroll position while refreshing the adapter
                    int firstVisibleItem = listview.getFirstVisiblePosition();
                    View firstChild = listview.getChildAt(0);
                    // This is the top row's pixel offset, or 0 if no row is laid out, so
                    // setSelectionFromTop can restore the view after setAdapter jumps to the top.
                    int y = firstChild == null ? 0 : firstChild.getTop();
                    listview.setAdapter(movieAdapter);
                    movieAdapter.notifyDataSetChanged();
                    listview.setSelectionFromTop(firstVisibleItem, y);
                    isLoading = false;
                    break;
            }
        } catch (Exception e) {
            // Any parse or view failure, for either request type, is reported and shown as the
            // no-data panel.
            e.printStackTrace();
            connectionHelper.sendErrorReport(e.toString(), "OnProcessFinish", selectionState);
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String message, int requestType, SelectionState selectionState) {
        progressDialog.dismiss();
        isLoading = false;
        footerView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        connectionHelper.sendErrorReport(message, "OnError", selectionState);
        // Only a failed first page replaces the list with the no-data panel. A failed following
        // page keeps what is shown, and since isLoading is cleared the next scroll retries.
        if (requestType == 1) {
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * After an offline load from the database loadedCount is still 0, so it takes the stored count
     * for this actor and the server is asked for the page after those. A failure here is only
     * logged and leaves the offset at 0.
     */
    public void loadMoreMovies() {
        try {
            if (loadedCount == 0) {
                loadedCount = movieDatabase.getMoviesByActor(actorName).size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (connectionHelper.isNetworkConnected()) {
            isLoading = true;
            footerView.setVisibility(View.VISIBLE);
            MovieFetchTask fetchMovieTask = new MovieFetchTask(actorName, String.valueOf(AppConstants.pageSize), loadedCount + "", 2);
            fetchMovieTask.listener = this;
            fetchMovieTask.execute();
            return;
        }
        // Offline, nothing is requested and the footer is hidden, so the next scroll tries again.
        isLoading = false;
        footerView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_movies);
        ButterKnife.bind(this);
        setupViews();
        setupSwipeRefresh();
    }

    @OnClick(R.id.iv_back_home)
    public void setBack() {
        onBackPressed();
    }
}
