/*
 * Shows the movies that match a name passed in the launching intent. onCreate binds the views,
 * builds the progress dialog and then calls loadMovies, which starts a SearchTask if the network
 * is up. The task reports back through onSuccess or onError. onSuccess parses the JSON array into
 * Movie objects, stores each one in the local database and lists them through MovieAdapter2. If
 * parsing fails, it falls back to the movies already stored under the same name. Each outcome
 * hides the swipe-refresh list or shows its own panel: no internet, no data or no record.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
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
import com.meldavan.sanamterikasam.tasks.SearchTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DebutMovieActivity extends ThemedActivity implements SearchTask.SearchCallback {
    /**
     * Replaced with a new adapter on every showMovies call rather than updated in place.
     */
    MovieAdapter2 movieAdapter;
    CommonUtils connectionDetector;
    DatabaseHelper databaseHelper;
    @BindView(R.id.lv_movie_list)
    ListView listView;
    ProgressDialog progressDialog;
    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * Starts out null. The first onSuccess call creates it when clear() fails, and later calls
     * reuse and empty it. The database fallback replaces it with the list read back from storage.
     */
    ArrayList<Movie> movies;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.linearlayout)
    LinearLayout linearLayout;
    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;
    @BindView(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the value of the "Movie_name" extra. It is both the search term sent to SearchTask and
     * the header text.
     */
    String movieName = "";
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;

    /**
     * Order matters here: ButterKnife.bind must run before initialize, which touches bound views.
     * initialize must run before loadMovies, which needs connectionDetector and progressDialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debut_movie);
        ButterKnife.bind(this);
        initialize();
        loadMovies();
    }

    private void initialize() {
        connectionDetector = new CommonUtils(this);
        databaseHelper = new DatabaseHelper(this);
        // No search bar is offered on this screen, so its icon is hidden.
        iv_search.setVisibility(View.GONE);
        movieName = getIntent().getStringExtra("Movie_name");
        tv_header_name.setText(movieName);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        // Because the dialog is cancelable, the user can dismiss it while the task runs. The
        // callbacks still arrive and update the screen afterwards.
        progressDialog.setCancelable(true);
    }

    /**
     * Resets every panel to the list state first, so a retry after an error starts clean. It then
     * either starts a search or switches to the no-internet panel.
     */
    private void loadMovies() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        if (connectionDetector.isNetworkConnected()) {
            progressDialog.show();
            // Passes movieName and the page size as a string, for example a pageSize of 20 becomes
            // "20". The last two arguments are passed as given.
            SearchTask searchTask = new SearchTask(movieName, Integer.toString(AppConstants.pageSize), "0", 1);
            // The listener must be set before execute, or the result callbacks would not reach
            // this activity.
            searchTask.listener = this;
            searchTask.execute();
        } else {
            // Dismissing is harmless here even though the dialog was never shown on this path.
            progressDialog.dismiss();
            ll_no_internet.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    private void showMovies() {
        movieAdapter = new MovieAdapter2(movies, this);
        listView.setAdapter(movieAdapter);
    }

    /**
     * Both the header back icon and the okay button simply leave the screen.
     */
    @OnClick({R.id.iv_back_home,R.id.btn_okay})
    public void setBackHome() {
        onBackPressed();
    }

    /**
     * loadMovies resets the panels itself, so the two visibility calls before it only matter until
     * it runs.
     */
    @OnClick({R.id.btn_retry_internet, R.id.btn_retry})
    public void setRefresh() {
        ll_no_internet.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        loadMovies();
    }

    /**
     * Clears the refresh spinner and the progress dialog first, so they stop whichever branch
     * follows.
     */
    @Override
    public void onSuccess(String result, int type, SelectionState selectionState) {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        // The comparison is exact and includes the surrounding double quotes. A reply that is that
        // JSON string shows the no-record panel; any other text goes on to JSON parsing.
        if (result.equals("\"No Record Found\"")) {
            ll_no_record.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            return;
        }
        try {
            movies.clear();
        }catch (Exception e){
            e.printStackTrace();
            movies = new ArrayList<>();
        }
        try {
            // A reply that is not a JSON array throws here and goes to the database fallback
            // below.
            jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    Movie movie = new Movie();
                    // The opt methods return 0 or an empty string for missing keys, so an absent
                    // field does not abort the loop. Text fields pass through Html.fromHtml to
                    // turn markup and entities into plain text, while dates, ratings and links are
                    // kept raw.
                    movie.movieId=jsonObject.optInt("MovieId");
                    movie.movieName=Html.fromHtml(jsonObject.optString("MovieName")).toString();
                    movie.releaseDate=jsonObject.optString("ReleaseDate");
                    movie.actors=Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                    movie.updateSongDate=jsonObject.optString("UpdateSongDate");
                    movie.modifiedDate=jsonObject.optString("ModifiedDate");
                    movie.plot=Html.fromHtml(jsonObject.optString("Plot")).toString();
                    movie.director=Html.fromHtml(jsonObject.optString("Director")).toString();
                    movie.language=Html.fromHtml(jsonObject.optString("Language")).toString();
                    movie.country=Html.fromHtml(jsonObject.optString("Country")).toString();
                    movie.awards=jsonObject.optString("Awards");
                    movie.writer=Html.fromHtml(jsonObject.optString("Writer")).toString();
                    movie.rated=jsonObject.optString("Rated");
                    movie.runtime=jsonObject.optString("Runtime");
                    movie.genre=Html.fromHtml(jsonObject.optString("Genre")).toString();
                    movie.metascore=jsonObject.optString("Metascore");
                    movie.imdbRating=jsonObject.optString("ImdbRating");
                    movie.imdbVotes=jsonObject.optString("ImdbVotes");
                    movie.wikiLink=jsonObject.optString("Wiki_Link");
                    movie.updateDialoguesDate=jsonObject.optString("UpdateDialoguesDate");
                    movies.add(movie);
                    // Each movie is written as soon as it is parsed. Rows stored before a later
                    // failure are therefore already in the database when the fallback reads it.
                    databaseHelper.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors, movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country, movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre, movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                }
            }
            // An empty array still reaches here and shows an empty list, with no panel shown.
            showMovies();
        } catch (Exception e) {
            connectionDetector.sendErrorReport(e.toString(), "OnProcessFinish -> case:LOAD_FROM_SERVER_METHOD", selectionState);
            e.printStackTrace();
            try {
                // Falls back to the movies stored under the same name. If there are none, the
                // no-data panel is shown instead.
                movies = databaseHelper.getMoviesByName(movieName);
                if (movies.size() > 0) {
                    showMovies();
                } else {
                    ll_no_data.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Reports the error text and shows the no-data panel. It does not try the database fallback
     * that onSuccess uses.
     */
    @Override
    public void onError(String result, int type, SelectionState selectionState) {
        connectionDetector.sendErrorReport(result, "OnError", selectionState);
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        ll_no_data.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.GONE);
    }
}
