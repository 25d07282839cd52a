/*
 * Shows one movie's details, received as a parcelable under "MovieList", and gives access to its
 * dialogues. onCreate binds the views and then runs initData, bindMovieDetails and loadDialogues
 * in that order, since each needs what the one before sets up. Dialogues come from the local
 * database. When none are cached, or the cached ones have another modified date, ItemDetailTask
 * fetches them and reports back to onSuccess or onFailure on this activity. onSuccess parses the
 * JSON reply, saves each dialogue to the database and reveals the button that opens
 * DialoguesActivity.
 */
package com.meldavan.sanamterikasam.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.GetterSetter.DialogModel;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.ItemDetailTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoActivity extends ThemedActivity implements ItemDetailTask.ItemDetailListener {
    @BindView(R.id.tv_movie_name)
    TextView tv_movie_name;
    @BindView(R.id.tv_relese_date)
    TextView tv_relese_date;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_director)
    TextView tv_director;
    @BindView(R.id.tv_actors)
    TextView tv_actors;
    @BindView(R.id.tv_language)
    TextView tv_language;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.tv_awards)
    TextView tv_awards;
    @BindView(R.id.tv_writer)
    TextView tv_writer;
    @BindView(R.id.tv_rated)
    TextView tv_rated;
    @BindView(R.id.tv_runtime)
    TextView tv_runtime;
    @BindView(R.id.tv_genre)
    TextView tv_genre;
    @BindView(R.id.tv_metascore)
    TextView tv_metascore;
    @BindView(R.id.tv_imdb_rating)
    TextView tv_imdb_rating;
    @BindView(R.id.tv_imdb_votes)
    TextView tv_imdb_votes;
    @BindView(R.id.ll_fab_dialogues)
    LinearLayout ll_fab_dialogues;
    @BindView(R.id.ll_imdb_rating)
    LinearLayout ll_imdb_rating;
    @BindView(R.id.ll_imdb_votes)
    LinearLayout ll_imdb_votes;
    @BindView(R.id.fab_dialogues)
    FloatingActionButton fab_dialogues;

    DatabaseHelper dbHelper;
    JSONArray dialogArray;
    JSONObject dialogObject;

    Intent intent;
    int position;
    CommonUtils connectionChecker;
    Movie movie;
    ArrayList<DialogModel> dialogues;

    private void initData() {
        dbHelper = new DatabaseHelper(this);
        movie = new Movie();
        intent = getIntent();
        position = intent.getIntExtra("Position", 0);
        // getParcelableExtra returns the passed Movie and replaces the Movie created two lines
        // above. With no such extra, movie becomes null.
        movie = intent.getParcelableExtra("MovieList");
        // connectionChecker is used both to test connectivity and to send error reports.
        connectionChecker = new CommonUtils(this);
    }

    private void bindMovieDetails() {
        tv_movie_name.setText(movie.getName());
        tv_relese_date.setText(movie.getReleaseDate());
        tv_description.setText(movie.getPlot());
        tv_director.setText(movie.getDirector());
        // Artist and writer lists are shown one name per line, so "A, B" becomes "A\nB". Both
        // getters must return non-null values here.
        tv_actors.setText(movie.getArtist().replace(", ", "\n"));
        tv_language.setText(movie.getLanguage());
        tv_country.setText(movie.getCountry());
        tv_awards.setText(movie.getAwards());
        tv_writer.setText(movie.getWriter().replace(", ", "\n"));
        tv_rated.setText(movie.getRated());
        tv_runtime.setText(movie.getRuntime());
        tv_genre.setText(movie.getGenre());
        tv_metascore.setText(movie.getMetascore());
        // An IMDb row is shown only for a real value. null, "N/A" and the text "null" all leave
        // the row at its layout visibility.
        if (movie.getImdbRating() != null && !movie.getImdbRating().equals("N/A") && !movie.getImdbRating().equals("null")) {
            ll_imdb_rating.setVisibility(View.VISIBLE);
            tv_imdb_rating.setText(movie.getImdbRating());
        }
        if (movie.getImdbVotes() != null && !movie.getImdbVotes().equals("N/A") && !movie.getImdbVotes().equals("null")) {
            ll_imdb_votes.setVisibility(View.VISIBLE);
            tv_imdb_votes.setText(movie.getImdbVotes());
        }
    }

    private void loadDialogues() {
        dialogues = dbHelper.getDialoguesByMovieId(movie.getMovieId());
        // Only the first cached dialogue's modified date is compared with the movie's. A mismatch
        // triggers a new fetch only when the device is online; offline, the cached set is kept.
        if (dialogues.size() > 0) {
            // Cached dialogues are refreshed from the server when they are out of date
            if (!movie.getModifiedDate().equals(dialogues.get(0).getModifiedDate())) {
                if (connectionChecker.isNetworkConnected()) {
                    ItemDetailTask task = new ItemDetailTask(Integer.toString(movie.getMovieId()));
                    // The listener is set before execute so that the task's result reaches
                    // onSuccess or onFailure on this activity.
                    task.listener = this;
                    task.execute();
                }
            }
            // The button is shown for the cached set at once, whether or not a refresh was
            // started.
            showDialoguesButton();
        } else {
            // With nothing cached and no network, no task runs and the dialogues button stays
            // hidden.
            if (connectionChecker.isNetworkConnected()) {
                ItemDetailTask task = new ItemDetailTask(Integer.toString(movie.getMovieId()));
                task.listener = this;
                task.execute();
            }
        }
    }

    private void showDialoguesButton() {
        ll_fab_dialogues.setVisibility(View.VISIBLE);
        fab_dialogues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InfoActivity.this, DialoguesActivity.class);
                // Only the movie id is passed to the dialogues screen, not the loaded list.
                intent.putExtra("DialoguesList", movie.getMovieId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onSuccess(String mainResult, SelectionState state) {
        try {
            // A reply containing "No Record Found" is ignored. Nothing is stored, and the button
            // keeps whatever visibility it already had.
            if (mainResult.contains("No Record Found")) {
            } else {
                dialogArray = new JSONArray(mainResult);
                // dialogues is replaced by a fresh list built only from this reply.
                dialogues = new ArrayList<DialogModel>();

                for (int i = 0; i < dialogArray.length(); i++) {
                    dialogObject = dialogArray.getJSONObject(i);
                    // optInt gives 0 and optString gives an empty string for a missing key, so an
                    // object with missing keys still yields a DialogModel.
                    if (dialogObject != null) {
                        DialogModel dialogModel = new DialogModel();
                        dialogModel.diaId = dialogObject.optInt("Dia_Id");
                        dialogModel.movieId = dialogObject.optInt("MovieId");
                        // Html.fromHtml turns markup into plain text, so "&amp;" is stored as "&".
                        dialogModel.movieName = Html.fromHtml(dialogObject.optString("MovieName")).toString();
                        dialogModel.movieType = dialogObject.optString("MovieType");
                        dialogModel.dialoguesHindi = Html.fromHtml(dialogObject.optString("Dialogues_Hindi")).toString();
                        dialogModel.dialoguesEnglish = Html.fromHtml(dialogObject.optString("Dialogues_English")).toString();
                        dialogModel.star = Html.fromHtml(dialogObject.optString("Star")).toString();
                        dialogModel.category = Html.fromHtml(dialogObject.optString("Category")).toString();
                        dialogModel.modifiedDate = dialogObject.optString("ModifiedDate");
                        dialogModel.releaseDate = dialogObject.optString("Release_Date");
                        dialogues.add(dialogModel);
                        // Each dialogue is written to the database as soon as it is parsed. If
                        // parsing fails part way, the dialogues already handled stay stored.
                        dbHelper.insertDialogue(dialogModel.diaId, dialogModel.movieId, dialogModel.movieName, dialogModel.dialoguesHindi, dialogModel.getEnglishDialogue(), dialogModel.star, dialogModel.category, dialogModel.modifiedDate, dialogModel.releaseDate);
                    }
                }
                showDialoguesButton();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or database failure is sent as an error report with this label and the
            // task's state. The screen itself is left as it was.
            connectionChecker.sendErrorReport(e.toString(), "OnResultOk DialoguesService", state);
        }
    }

    @Override
    public void onFailure(String errorResult, SelectionState state) {
        // A failed fetch is only reported, and the dialogues button keeps its current visibility.
        connectionChecker.sendErrorReport(errorResult, "OnErrorResult", state);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        ButterKnife.bind(this);
        initData();
        bindMovieDetails();
        loadDialogues();
    }

    @OnClick(R.id.iv_close_info)
    public void setback() {
        onBackPressed();
    }

    @OnClick(R.id.btn_info_to_song)
    public void setSongActivity() {
        // The movie goes on to the song list under the same "MovieList" key. finish() then removes
        // this screen, so back does not return to it.
        Intent intent = new Intent(this, SongListActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("MovieList", movie);
        intent.putExtras(mBundle);
        startActivity(intent);
        finish();
    }
}
