/*
 * Shows one movie's details, taking the Movie parcelled in the launching intent, and lets the user
 * refresh it, open its song list and open its dialogues. Pulling to refresh starts a record lookup
 * task. The callback that parses movie records replaces movie and re-runs showMovieDetails, which
 * redraws every field and the stars. Dialogues are read first from the local database and fetched
 * again through an item detail task when their stored date differs from the movie's. The callback
 * that parses dialogue rows stores each row and reveals the dialogues button. On the first visit,
 * a tour runs from the swipe hint to the song button, then to the dialogues button if that button
 * is visible by then.
 */
package com.meldavan.sanamterikasam.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Adapter.ActorNameAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.CustomClass.ExpandableHeightListView;
import com.meldavan.sanamterikasam.CustomClass.TourGuide;
import com.meldavan.sanamterikasam.GetterSetter.DialogModel;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.tasks.ItemDetailTask;
import com.meldavan.sanamterikasam.tasks.RecordLookupTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered as the listener of both task types, so the two onSuccess and two onFailure overloads
 * below are this screen's only entry points for network results.
 */
public class InfoScrollingActivity extends ThemedActivity implements
        ItemDetailTask.ItemDetailListener,
        RecordLookupTask.RecordLookupListener{

    @BindView(R.id.tv_header_year)
    TextView tv_header_year;
    @BindView(R.id.tv_header_date)
    TextView tv_header_date;
    @BindView(R.id.collaps_toolbar_layout)
    CollapsingToolbarLayout collaps_toolbar;
    @BindView(R.id.dummy_swipe_view)
    View dummy_swipe_view;

    @BindView(R.id.tv_overview)
    TextView tv_overview;
    @BindView(R.id.tv_runtime)
    TextView tv_runtime;
    @BindView(R.id.tv_genre)
    TextView tv_genre;
    @BindView(R.id.tv_director)
    TextView tv_director;
    @BindView(R.id.tv_language)
    TextView tv_language;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.tv_awards)
    TextView tv_awards;
    @BindView(R.id.tv_writer)
    TextView tv_writer;
    @BindView(R.id.tv_metascore)
    TextView tv_metascore;
    @BindView(R.id.tv_release_date)
    TextView tv_release_date;
    @BindView(R.id.tv_imdb_rating)
    TextView tv_imdb_rating;
    @BindView(R.id.tv_imdb_votes)
    TextView tv_imdb_votes;
    @BindView(R.id.tv_sub_header_text)
    TextView tv_sub_header_text;
    @BindView(R.id.tv_no_rating)
    TextView tv_no_rating;
    @BindView(R.id.ll_rating)
    LinearLayout ll_rating;
    @BindView(R.id.tv_no_actors)
    TextView tv_no_actors;
    @BindView(R.id.lv_actors)
    ExpandableHeightListView lv_actors;

    @BindView(R.id.fab_song_list)
    FloatingActionButton fab_song_list;
    @BindView(R.id.fab_dialogues)
    FloatingActionButton fab_dialogues;

    @BindView(R.id.toolbar_scroll_activity)
    Toolbar toolbar;
    @BindView(R.id.swipe_refresh_info_scrolling)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One guide object is created in showIntroTour and reused for every later tour step.
     */
    TourGuide.GuideView showcaseBuilder;
    /**
     * The two star lists are indexed together in setRating, so each needs the same five views in
     * the same order.
     */
    @BindViews({R.id.firstStar, R.id.secondStar, R.id.thirdStar, R.id.fourthStar, R.id.fifthStar})
    List<ImageView> ratingStars;
    @BindViews({R.id.firstStarRed, R.id.secondStarRed, R.id.thirdStarRed, R.id.fourthStarRed, R.id.fifthStarRed})
    List<ImageView> rating_red_star;
    /**
     * Replaced whenever a refresh returns movie records; every click and refresh handler reads the
     * current value at the time it runs.
     */
    Movie movie;
    CommonUtils movieUtils;
    String[] actorNames;
    Intent intent;
    JSONArray responseArray;
    JSONObject movieJson;
    int position;
    DatabaseHelper databaseHelper;
    /**
     * Holds either the cached rows or, after a fetch, only the rows parsed from the latest
     * response.
     */
    ArrayList<DialogModel> dialogues;

    // the rating is out of 10 and is shown as up to five stars, with a half star for the remainder
    private void setRating(double rating) {
        // Worked example: 7.3 becomes 3.65, starValue is 3, so three full stars are drawn and the
        // fourth becomes a half star; 10 gives exactly 5 and no half star.
        rating = rating / 2;
        int starValue = (int) rating;
        for (int i = 0; i < ratingStars.size(); i++) {
            // Every star is reset first because a refresh calls this again, and a lower new rating
            // must not leave earlier stars filled.
            ratingStars.get(i).setImageResource(android.R.drawable.star_big_off);
            rating_red_star.get(i).setImageResource(android.R.drawable.star_big_off);
        }
        for (int i = 0; i < starValue; i++) {
            ratingStars.get(i).setImageResource(R.drawable.ic_rating_fill_star_small);
            rating_red_star.get(i).setImageResource(R.drawable.ic_rating_fill_star_small);
        }
        // Any fractional part, even 3.05, rounds to a half star rather than to the nearest half.
        if (rating > starValue) {
            ratingStars.get(starValue).setImageResource(R.drawable.ic_rating_halfstar);
            rating_red_star.get(starValue).setImageResource(R.drawable.ic_rating_halfstar);
        }
    }

    /**
     * Method to initialise intent data
     */
    private void initData() {
        databaseHelper=new DatabaseHelper(this);
        movie = new Movie();
        intent = this.getIntent();
        // The movie read next under "MovieList" is what every other method relies on;
        // setSongActivity passes the same key on.
        position = intent.getIntExtra("Position", 0);
        movie = intent.getParcelableExtra("MovieList");
        movieUtils = new CommonUtils(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, and the catch keeps that from stopping the screen.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to update UI with Movie Details
     */
    private void showMovieDetails() {

        // Called from onCreate and again after each successful refresh, so every view is written
        // in full from the current movie.
        collaps_toolbar.setTitle(movie.getName());
        // The header date calls sit in a try so an unparseable release date leaves the header
        // blank instead of stopping the rest of the screen.
        try {
            tv_header_year.setText(movieUtils.getYearFromDate(movie.getReleaseDate()));
            tv_header_date.setText(movieUtils.getDayMonthName(movie.getReleaseDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_overview.setText(movie.getPlot());
        tv_runtime.setText(movie.getRuntime());
        tv_director.setText(movie.getDirector());
        tv_language.setText(movie.getLanguage());
        tv_country.setText(movie.getCountry());
        tv_awards.setText(movie.getAwards());
        // Writers come as a comma list and are shown one per line, for example "A, B" becomes "A"
        // and "B" on two lines.
        tv_writer.setText(movie.getWriter().replace(", ", "\n"));
        tv_genre.setText(movie.getGenre());
        tv_metascore.setText(movie.getMetascore());
        tv_release_date.setText(movieUtils.reformatDateDashed(movie.getReleaseDate()));

        // The vote count is shown only when a rating exists; a rating of "N/A" hides the whole
        // rating row and shows the no-rating text instead.
        if (!movie.getImdbRating().contains("N/A")) {
            tv_imdb_rating.setText(movie.getImdbRating() + "/" + "10");

            if (!movie.getImdbVotes().contains("N/A")) {
                tv_imdb_votes.setText("(" + movie.getImdbVotes() + " votes)");
            }
        } else {
            tv_no_rating.setVisibility(View.VISIBLE);
            ll_rating.setVisibility(View.GONE);
        }
        // The split happens before the "N/A" check, so actorNames is always set, even when the
        // list is not shown.
        actorNames = movie.getArtist().split(", ");
        if (!movie.getArtist().equals("N/A")) {
            lv_actors.setDivider(null);
            // The database's highlighted names are passed in, and the adapter gets them alongside
            // the split actor names.
            lv_actors.setAdapter(new ActorNameAdapter(InfoScrollingActivity.this,
                    (LayoutInflater)getSystemService (Context.LAYOUT_INFLATER_SERVICE),
                    actorNames,
                    databaseHelper.getHighlightedNames()));
            // Expanding lets the list take its full height inside the scrolling layout instead of
            // scrolling on its own.
            lv_actors.setExpanded(true);
        } else
            tv_no_actors.setVisibility(View.VISIBLE);
        // A rating such as "N/A" throws here and is caught, so the stars keep whatever they showed
        // before.
        try {
            double dRatings = Double.parseDouble(movie.getImdbRating());
            setRating(dRatings);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Setting the listener on every redraw replaces the previous one; it reads movie when it
        // runs, so it always refreshes the current movie id.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (movieUtils.isNetworkConnected()) {
                    RecordLookupTask recordLookupTask = new RecordLookupTask(Integer.toString(movie.getMovieId()));
                    recordLookupTask.listener = InfoScrollingActivity.this;
                    recordLookupTask.execute();
                } else {
                    // Offline, the spinner is stopped at once, because no callback will arrive to
                    // stop it.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
    /**
     * The cached dialogues' modifiedDate is the server's ModifiedDate (see the dialogues
     * onSuccess). A mismatch with the movie's updateDialoguesDate triggers a refetch when online.
     * The cached rows still show the button meanwhile. With no cache and no network, no button
     * appears.
     */
    private void loadDialogues(){
        dialogues=databaseHelper.getDialoguesByMovieId(movie.getMovieId());
        if(dialogues.size()>0){
            // Only the first cached row's date is compared with the movie's dialogue date.
            if(!movie.getUpdateDialoguesDate().equals(dialogues.get(0).getModifiedDate())) {
                if (movieUtils.isNetworkConnected()) {
                    ItemDetailTask itemDetailTask=new ItemDetailTask(Integer.toString(movie.getMovieId()));
                    itemDetailTask.listener = this;
                    itemDetailTask.execute();
                }
            }
            showDialoguesButton();
        }else if(movieUtils.isNetworkConnected()){
            ItemDetailTask itemDetailTask=new ItemDetailTask(Integer.toString(movie.getMovieId()));
            itemDetailTask.listener = this;
            itemDetailTask.execute();
        }
    }
    /**
     * Can run more than once, from the cache path and after a fetch; each call just replaces the
     * click listener.
     */
    private void showDialoguesButton(){
        fab_dialogues.setVisibility(View.VISIBLE);
        fab_dialogues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(InfoScrollingActivity.this,DialoguesActivity.class);
                // Only the movie id is sent under "DialoguesList", not the rows held in this
                // screen.
                intent.putExtra("DialoguesList",movie.getMovieId());
                startActivity(intent);
            }
        });
    }
    /**
     * Method to show introductory tour guide Pop up Window
     */
    private void showIntroTour() {
        // setup a new Guide Builder with the introductory tour
        showcaseBuilder = TourGuide.GuideView.create(this);
        // remember that the tour was shown so that it is not shown again
        AppPreferences.setInfoActivityHelpShown(this, true);

        // setHideOnOutsideTouch(false) routes an outside touch to the hide listener, which advances to
        // the next step instead of just closing.
        showcaseBuilder.setTargetView(dummy_swipe_view)
                .setOverlayColor(0xEE4D4D4D)
                .setHighlightColor(0xCC8E8E8E)
                .setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()))
                .setPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()))
                .setContentLayout(R.layout.description_info_swip_down, Gravity.CENTER)
                .setHideOnOutsideTouch(false)
                .setMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    // An outside touch closes this step and moves on to the song step; returning
                    // false leaves the touch event unconsumed.
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        showcaseBuilder.dismiss();
                        showSongListTour();
                        return false;
                    }
                });
        // Skip only dismisses, so the remaining steps never show.
        showcaseBuilder.setOnViewClickListener(R.id.tv_skip, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showcaseBuilder.dismiss();
            }
        });
        showcaseBuilder.setOnViewClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showcaseBuilder.dismiss();
                showSongListTour();
            }
        });
        // The tour is marked as shown before it is displayed, so leaving the screen mid-tour still
        // prevents it from appearing on later visits.
        showcaseBuilder.show();

    }

    /**
     * Second step; it reuses the same guide object, so the skip and next handlers are set again
     * for the new content layout.
     */
    private void showSongListTour() {
        showcaseBuilder.setTargetView(fab_song_list)
                .setContentLayout(R.layout.description_fab_songlist, Gravity.BOTTOM)
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        showcaseBuilder.dismiss();
                        // The dialogues step is offered only if the button is visible at this
                        // moment, which depends on whether cached or fetched dialogues have
                        // appeared yet.
                        if (fab_dialogues.getVisibility() == View.VISIBLE) {
                            showDialoguesTour();
                        }
                        return false;
                    }
                });
        showcaseBuilder.setOnViewClickListener(R.id.tv_skip, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showcaseBuilder.dismiss();
            }
        });
        showcaseBuilder.setOnViewClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showcaseBuilder.dismiss();
                if (fab_dialogues.getVisibility() == View.VISIBLE) {
                    showDialoguesTour();
                }
            }
        });
        showcaseBuilder.show();

    }
    /**
     * Last step; its content has only an ok action, and both the ok button and an outside touch
     * simply dismiss.
     */
    private void showDialoguesTour() {
        showcaseBuilder.setTargetView(fab_dialogues)
                .setContentLayout(R.layout.description_dialogues, Gravity.BOTTOM)
                .setHideOnOutsideTouch(true)
                .setMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        showcaseBuilder.dismiss();
                        return false;
                    }
                });
        showcaseBuilder.setOnViewClickListener(R.id.tv_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showcaseBuilder.dismiss();
            }
        });
        showcaseBuilder.show();

    }
    /**
     * Receives movie records. It stops the spinner first, so every outcome of a refresh, including
     * "No Record Found", ends the refresh animation.
     */
    @Override
    public void onSuccess(String result, int taskId, SelectionState taskTag) {
        swipeRefreshLayout.setRefreshing(false);
        // Checked before parsing because that reply is not a JSON array and would otherwise be
        // reported as an error.
        if (result.contains("No Record Found")) {
            return;
        }
        try {
            responseArray = new JSONArray(result);
            // Each element overwrites movie, so with several records the last one is shown; an
            // empty array leaves movie as it was and simply redraws it.
            for (int i = 0; i < responseArray.length(); i++) {
                movieJson = responseArray.getJSONObject(i);
                if (movieJson != null) {
                    movie = new Movie();
                    // optInt and optString never throw on a missing key; they give 0 and an empty
                    // string, which then show as blank fields.
                    movie.movieId = movieJson.optInt("MovieId");
                    // Html.fromHtml turns markup and entities in text fields into plain text
                    // before they are displayed.
                    movie.movieName = Html.fromHtml(movieJson.optString("MovieName")).toString();
                    movie.releaseDate = movieJson.optString("ReleaseDate");
                    movie.actors = Html.fromHtml(movieJson.optString("Actors_Actresses")).toString();
                    movie.updateSongDate = movieJson.optString("UpdateSongDate");
                    movie.modifiedDate = movieJson.optString("ModifiedDate");
                    movie.plot = Html.fromHtml(movieJson.optString("Plot")).toString();
                    movie.director = Html.fromHtml(movieJson.optString("Director")).toString();
                    movie.language = Html.fromHtml(movieJson.optString("Language")).toString();
                    movie.country = Html.fromHtml(movieJson.optString("Country")).toString();
                    movie.awards = movieJson.optString("Awards");
                    movie.writer = Html.fromHtml(movieJson.optString("Writer")).toString();
                    movie.rated = movieJson.optString("Rated");
                    movie.runtime = movieJson.optString("Runtime");
                    movie.genre = Html.fromHtml(movieJson.optString("Genre")).toString();
                    movie.metascore = movieJson.optString("Metascore");
                    movie.imdbRating = movieJson.optString("ImdbRating");
                    movie.imdbVotes = movieJson.optString("ImdbVotes");
                    movie.wikiLink = movieJson.optString("Wiki_Link");
                    movie.updateDialoguesDate = movieJson.optString("UpdateDialoguesDate");
                }
            }
            showMovieDetails();

        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or display error is reported with the task tag, and the screen keeps the
            // details it already showed.
            movieUtils.sendErrorReport(e.toString(),"OnProcessSuccess", taskTag);
        }
    }

    /**
     * Receives dialogue rows; unlike the movie callback, it never touches the refresh spinner.
     */
    @Override
    public void onSuccess(String response, SelectionState taskTag) {
        try {
            // Returning here leaves dialogues and the button as they were, so cached dialogues
            // stay available.
            if (response.contains("No Record Found")) {
                //nothing to show
                return;
            }
            responseArray = new JSONArray(response);
            // A fresh list replaces the cached rows in memory, so only the server's rows from this
            // reply remain in it.
            dialogues=new ArrayList<>();
            for (int i = 0; i < responseArray.length(); i++) {
                movieJson = responseArray.getJSONObject(i);
                if (movieJson != null) {
                    DialogModel dialogModel=new DialogModel();
                    // loadDialogues depends on modifiedDate holding ModifiedDate.
                    dialogModel.diaId = movieJson.optInt("Dia_Id");
                    dialogModel.movieId = movieJson.optInt("MovieId");
                    dialogModel.movieName = Html.fromHtml(movieJson.optString("MovieName")).toString();
                    dialogModel.movieType = movieJson.optString("MovieType");
                    dialogModel.dialoguesHindi = Html.fromHtml(movieJson.optString("Dialogues_Hindi")).toString();
                    dialogModel.dialoguesEnglish = Html.fromHtml(movieJson.optString("Dialogues_English")).toString();
                    dialogModel.star = Html.fromHtml(movieJson.optString("Star")).toString();
                    dialogModel.category = Html.fromHtml(movieJson.optString("Category")).toString();
                    dialogModel.modifiedDate = movieJson.optString("ModifiedDate");
                    dialogModel.releaseDate = movieJson.optString("Release_Date");
                    dialogues.add(dialogModel);
                    // Each row is stored as soon as it is parsed, so an error part-way keeps the
                    // earlier rows. MovieType is kept only in memory.
                    databaseHelper.insertDialogue(dialogModel.diaId,dialogModel.movieId,dialogModel.movieName
                            ,dialogModel.dialoguesHindi,dialogModel.getEnglishDialogue(),dialogModel.star
                            ,dialogModel.category,dialogModel.modifiedDate,dialogModel.releaseDate);
                }
            }
            // Reached even when the array is empty, so the button then shows with no new rows
            // stored.
            showDialoguesButton();
        } catch (Exception e) {
            e.printStackTrace();
            // The report's label tells dialogue errors apart from movie errors in the same report
            // channel.
            movieUtils.sendErrorReport(e.toString(),"OnResultOk DialoguesService", taskTag);
        }
    }

    @Override
    public void onFailure(String message, int taskId, SelectionState taskTag) {
        // Stops the spinner, because a failed refresh would otherwise keep spinning.
        swipeRefreshLayout.setRefreshing(false);
        movieUtils.sendErrorReport(message,"OnProcessError", taskTag);
    }

    /**
     * Only reports the error; with no cached rows, the dialogues button stays hidden.
     */
    @Override
    public void onFailure(String message, SelectionState taskTag) {
        movieUtils.sendErrorReport(message,"OnErrorResult", taskTag);
    }

    /**
     * The order matters: views must be bound before initData sets the toolbar, movie must be read
     * before showMovieDetails, and loadDialogues may reveal the dialogues button from cache before
     * the tour checks its visibility.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_scrolling);
        ButterKnife.bind(this);
        initData();
        showMovieDetails();
        loadDialogues();
        // showing introductory Pop up Window of Application
        if (!AppPreferences.isInfoActivityHelpShown(this)) {
            // Runs after loadDialogues, so a button already shown from cache can be included in
            // the tour.
            showIntroTour();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The toolbar's up arrow behaves like back; the call still falls through to super.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Also wired by the binding class, and it is the second target of the tour.
     */
    @OnClick(R.id.fab_song_list)
    public void setSongActivity() {
        Intent intent = new Intent(InfoScrollingActivity.this, SongListActivity.class);
        Bundle bundle = new Bundle();
        // The whole current movie is passed, including any refreshed data, under the same key this
        // screen reads it from.
        bundle.putParcelable("MovieList", movie);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so back from the song list does not
        // return here.
        finish();
    }

}
