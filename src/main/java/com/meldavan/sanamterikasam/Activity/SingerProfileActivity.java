/*
 * Shows a singer's profile from a record stored in the local database, then refreshes it from a
 * network search. onCreate applies a random theme and binds the views. It then reads the intent
 * extras in initData and calls loadSingerDetails. That method displays any stored record through
 * showSingerDetails and starts a SingerSearchTask. The task's onSuccess callback replaces the
 * stored rows for that name and redraws the same views. The singerInfo field links these steps, so
 * the wiki and debut-movie handlers use whichever record was loaded last. Taps open the singer's
 * songs, the wiki page or the debut movie, and the menu opens a birthday card.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.GetterSetter.ActorInfo;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.GetterSetter.SingerModel;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.SingerSearchTask;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own SingerSearchTask listener, so onSuccess and onError receive the result of the
 * search started in loadSingerDetails.
 */
public class SingerProfileActivity extends ThemedActivity implements SingerSearchTask.SingerListener {

    @BindView(R.id.cv_biography)
    CardView cv_biography;
    @BindView(R.id.cv_body_info)
    CardView cv_body_info;
    @BindView(R.id.cv_description)
    CardView cv_description;
    @BindView(R.id.cv_family_info)
    CardView cv_family_info;
    @BindView(R.id.cv_other)
    CardView cv_other;
    @BindView(R.id.cv_personal_info)
    CardView cv_personal_info;
    /**
     * Local store. loadSingerDetails reads it and onSuccess rewrites the rows for the current
     * singer name.
     */
    DatabaseHelper dbHelper;
    @BindView(R.id.ll_diaogues)
    LinearLayout ll_diaogues;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.ll_movies)
    LinearLayout ll_movies;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @BindView(R.id.ll_songs)
    LinearLayout ll_songs;
    @BindView(R.id.ll_wiki)
    LinearLayout ll_wiki;
    /**
     * Supplies the network check, date formatting and age arithmetic, and error reporting used
     * throughout the screen.
     */
    CommonUtils helper;
    @BindView(R.id.tr_birth_name)
    TableRow tr_birth_name;
    @BindView(R.id.tr_birth_name_header)
    TableRow tr_birth_name_header;
    @BindView(R.id.tr_birth_place_header)
    TableRow tr_birth_place_header;
    @BindView(R.id.tr_born_header)
    TableRow tr_born_header;
    @BindView(R.id.tr_brother)
    TableRow tr_brother;
    @BindView(R.id.tr_child)
    TableRow tr_child;
    @BindView(R.id.tr_death_date)
    TableRow tr_death_date;
    @BindView(R.id.tr_debut_movie)
    TableRow tr_debut_movie;
    @BindView(R.id.tr_education)
    TableRow tr_education;
    @BindView(R.id.tr_eye_color)
    TableRow tr_eye_color;
    @BindView(R.id.tr_father)
    TableRow tr_father;
    @BindView(R.id.tr_hair_color)
    TableRow tr_hair_color;
    @BindView(R.id.tr_height)
    TableRow tr_height;
    @BindView(R.id.tr_height_header)
    TableRow tr_height_header;
    @BindView(R.id.tr_marital_status)
    TableRow tr_marital_status;
    @BindView(R.id.tr_mother)
    TableRow tr_mother;
    @BindView(R.id.tr_nationality)
    TableRow tr_nationality;
    @BindView(R.id.tr_nick_name)
    TableRow tr_nick_name;
    @BindView(R.id.tr_occupation)
    TableRow tr_occupation;
    @BindView(R.id.tr_religion)
    TableRow tr_religion;
    @BindView(R.id.tr_residence)
    TableRow tr_residence;
    @BindView(R.id.tr_sister)
    TableRow tr_sister;
    @BindView(R.id.tr_spouse)
    TableRow tr_spouse;
    @BindView(R.id.tr_weight)
    TableRow tr_weight;
    @BindView(R.id.tr_weight_header)
    TableRow tr_weight_header;
    @BindView(R.id.tr_zodiac_sign)
    TableRow tr_zodiac_sign;
    @BindView(R.id.tv_biography)
    TextView tv_biography;
    @BindView(R.id.tv_birth_name)
    TextView tv_birth_name;
    @BindView(R.id.tv_birth_name_header)
    TextView tv_birth_name_header;
    @BindView(R.id.tv_birth_place_header)
    TextView tv_birth_place_header;
    @BindView(R.id.tv_born)
    TextView tv_born;
    @BindView(R.id.tv_born_header)
    TextView tv_born_header;
    @BindView(R.id.tv_brother)
    TextView tv_brother;
    @BindView(R.id.tv_children)
    TextView tv_children;
    @BindView(R.id.tv_death_date)
    TextView tv_death_date;
    @BindView(R.id.tv_debut_movie)
    TextView tv_debut_movie;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_dialogue_count)
    TextView tv_dialogue_count;
    @BindView(R.id.tv_dialogues)
    TextView tv_dialogues;
    @BindView(R.id.tv_education)
    TextView tv_education;
    @BindView(R.id.tv_eye_color)
    TextView tv_eye_color;
    @BindView(R.id.tv_father)
    TextView tv_father;
    @BindView(R.id.tv_hair_color)
    TextView tv_hair_color;
    @BindView(R.id.tv_height)
    TextView tv_height;
    @BindView(R.id.tv_height_header)
    TextView tv_height_header;
    @BindView(R.id.tv_marital_status)
    TextView tv_marital_status;
    @BindView(R.id.tv_mother)
    TextView tv_mother;
    @BindView(R.id.tv_movie_count)
    TextView tv_movie_count;
    @BindView(R.id.tv_movies)
    TextView tv_movies;
    @BindView(R.id.tv_nationality)
    TextView tv_nationality;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.tv_occupation)
    TextView tv_occupation;
    @BindView(R.id.tv_other)
    TextView tv_other;
    @BindView(R.id.tv_religion)
    TextView tv_religion;
    @BindView(R.id.tv_residence)
    TextView tv_residence;
    @BindView(R.id.tv_sister)
    TextView tv_sister;
    @BindView(R.id.tv_song_count)
    TextView tv_song_count;
    @BindView(R.id.tv_songs)
    TextView tv_songs;
    @BindView(R.id.tv_spouse)
    TextView tv_spouse;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.tv_weight_header)
    TextView tv_weight_header;
    @BindView(R.id.tv_wiki)
    TextView tv_wiki;
    @BindView(R.id.tv_zodiac_sign)
    TextView tv_zodiac_sign;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Spinner shown only while a search runs with no stored record on screen; both search
     * callbacks dismiss it.
     */
    ProgressDialog progressDialog;
    /**
     * Working fields for onSuccess: the parsed response array and the element being copied into
     * the database.
     */
    JSONArray singerArray;
    /**
     * Record currently on screen. When it is null or has a null name, nothing is stored for this
     * singer and only a search can fill the screen.
     */
    SingerModel singerInfo;
    JSONObject singerObject;
    /**
     * Name from the "Singer_name" extra. It keys the database lookups, the network search, the
     * song list and the birthday card.
     */
    String singerName = "";
    /**
     * Set from the "isFromNotification" extra. When true, back and up lead to the main screen
     * instead of the previous one.
     */
    boolean fromNotification = false;

    // Picks one of five themes at random; mode 1 selects the dark variant.
    private void applyRandomTheme() {

        int theme;

        // nextInt(5) yields 0 to 4, so n ranges from 1 to 5 and every value matches a case. For
        // example, n = 3 picks theme_three, or theme_three_dark in dark mode.
        Random rand = new Random();
        int n = rand.nextInt(5) + 1;
        switch (n) {
            case 1:
                if (AppPreferences.getCurrentMode(this) == 1) {
                    theme = R.style.theme_one_dark;
                } else {
                    theme = R.style.theme_one;
                }
                setTheme(theme);
                break;
            case 2:
                if (AppPreferences.getCurrentMode(this) == 1) {
                    theme = R.style.theme_two_dark;
                } else {
                    theme = R.style.theme_two;
                }
                setTheme(theme);
                break;
            case 3:
                if (AppPreferences.getCurrentMode(this) == 1) {
                    theme = R.style.theme_three_dark;
                } else {
                    theme = R.style.theme_three;
                }
                setTheme(theme);
                break;
            case 4:
                if (AppPreferences.getCurrentMode(this) == 1) {
                    theme = R.style.theme_four_dark;
                } else {
                    theme = R.style.theme_four;
                }
                setTheme(theme);
                break;
            case 5:
                if (AppPreferences.getCurrentMode(this) == 1) {
                    theme = R.style.theme_five_dark;
                } else {
                    theme = R.style.theme_five;
                }
                setTheme(theme);
                break;

        }
    }

    /**
     * Creates the helpers and the progress dialog, reads the extras and sets up the toolbar. It
     * must run after ButterKnife.bind because it uses the bound toolbar.
     */
    private void initData() {

        helper = new CommonUtils(this);
        singerName = getIntent().getStringExtra("Singer_name");
        // Defaults to false when the extra is absent, so a normal launch keeps the usual back
        // behaviour.
        fromNotification = getIntent().getBooleanExtra("isFromNotification", false);

        dbHelper = new DatabaseHelper(this);
        // The dialog is cancelable, so the user can dismiss the spinner with back while the search
        // is still running.
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        // The title starts as the name passed in. showSingerDetails sets it again from the
        // record's own name once a record is available.
        toolbar.setTitle(singerName);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Replaces a missing name with two spaces so that later length checks and lookups receive
        // a string. A two-space name is longer than one character, so it still passes the search
        // check in loadSingerDetails.
        if (singerName == null) {
            singerName = "  ";
        }

    }

    /**
     * Shows the stored record if there is one, then decides whether to search the network, show a
     * spinner or show a toast. Finally it fills the song count from the artist info table.
     */
    private void loadSingerDetails() {

        // Reads the cached record first, so something can be shown immediately even before or
        // without a network search.
        this.singerInfo = this.dbHelper.getSingerByName(this.singerName);
        // A record with a null name counts as absent. The wiki entries are hidden because there is
        // no link to open.
        if (this.singerInfo == null || this.singerInfo.getName() == null) {
            this.tv_wiki.setVisibility(View.GONE);
            this.ll_wiki.setVisibility(View.GONE);
        } else {
            showSingerDetails();
        }
        // The dialogue and movie sections are hidden unconditionally, and nothing else on this
        // screen makes them visible again.
        this.tv_dialogues.setVisibility(View.GONE);
        this.tv_movies.setVisibility(View.GONE);
        this.ll_diaogues.setVisibility(View.GONE);
        this.ll_movies.setVisibility(View.GONE);
        this.tv_songs.setText("Songs by " + this.singerName);

        // Searching needs connectivity and a name of at least two characters. A one-letter name is
        // never searched and depends on stored data alone.
        if (this.helper.isNetworkConnected() && this.singerName.length() > 1) {
            SingerSearchTask singerSearchTask = new SingerSearchTask(this.singerName);
            singerSearchTask.listener = this;
            singerSearchTask.execute();
            // The spinner appears only when nothing is on screen yet. With a stored record, the
            // refresh runs quietly and onSuccess redraws when it returns.
            if (this.singerInfo == null || this.singerInfo.getName() == null) {
                this.progressDialog.show();
            }
        } else if (this.singerInfo == null || this.singerInfo.getName() == null) {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        // Song counts come from artist info rows of type "Singer" for this name; only the first
        // row returned is used.
        ArrayList<ActorInfo> actorInfos = this.dbHelper.getArtistInfoList("Singer",
                this.singerName);
        // A first row with 12 songs shows "(12)". No rows or a count of zero leaves the label as
        // the layout defines it.
        if (actorInfos.size() > 0 && ((ActorInfo) actorInfos.get(0)).getSongCount() > 0) {
            try {
                this.tv_song_count.setText("(" + ((ActorInfo) actorInfos.get(0)).getSongCount() + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills every card from singerInfo. A card is shown when at least one of its fields is
     * non-blank after trimming. A row is switched to visible when its field is non-empty, and rows
     * are never hidden here. This method runs for the stored record and again after a successful
     * search, so rows made visible on the first pass stay visible on the second.
     */
    private void showSingerDetails() {

        this.ll_info.setVisibility(View.VISIBLE);

        toolbar.setTitle(this.singerInfo.getName());

        // Description and biography each own a whole card, so an empty value hides the card rather
        // than a single row.
        if (this.singerInfo.getDescription().length() > 0) {
            this.tv_description.setText(this.singerInfo.getDescription());
            this.cv_description.setVisibility(View.VISIBLE);
        } else {
            this.cv_description.setVisibility(View.GONE);
        }

        if (this.singerInfo.getBiography().length() > 0) {
            this.tv_biography.setText(this.singerInfo.getBiography());
            this.cv_biography.setVisibility(View.VISIBLE);
        } else {
            this.cv_biography.setVisibility(View.GONE);
        }

        // Sets the wiki visibility both ways, because loadSingerDetails or an earlier tap may have
        // hidden the wiki entries before a refreshed record with a link arrived.
        if (this.singerInfo.getWikiLink().length() < 1) {
            this.tv_wiki.setVisibility(View.GONE);
            this.ll_wiki.setVisibility(View.GONE);
        } else {
            this.tv_wiki.setVisibility(View.VISIBLE);
            this.ll_wiki.setVisibility(View.VISIBLE);
        }

        // With a death date, the header shows the birth date followed by the years between birth
        // and death; otherwise it shows the current age from the birth date. The dates are
        // reformatted by the helper.
        if (this.singerInfo.getDeathDate().length() > 0) {
            this.tv_born_header.setText(this.helper.reformatUsDate(this.singerInfo.getBirthDate()) + " (" + this.helper.getYearsBetween(this.singerInfo.getBirthDate(), this.singerInfo.getDeathDate()) + ")");
        } else {
            this.tv_born_header.setText(this.helper.reformatUsDate(this.singerInfo.getBirthDate()) + " (" + this.helper.getAgeFromBirthdate(this.singerInfo.getBirthDate()) + ")");
        }
        // The header text is set above whatever the birth date is, but the row only becomes
        // visible for a birth date longer than one character.
        if (this.singerInfo.getBirthDate().length() > 1) {
            this.tr_born_header.setVisibility(View.VISIBLE);
        }

        this.tv_born.setText(this.helper.reformatUsDate(this.singerInfo.getBirthDate()));

        // The personal card appears if any of these ten fields has text after trimming. A value of
        // only spaces does not count for the card.
        if (this.singerInfo.getBirthName().trim().length() > 0
                || this.singerInfo.getNickName().trim().length() > 0
                || this.singerInfo.getZodiacSign().trim().length() > 0
                || this.singerInfo.getEducation().trim().length() > 0
                || this.singerInfo.getNationality().trim().length() > 0
                || this.singerInfo.getOccupation().trim().length() > 0
                || this.singerInfo.getMaritalStatus().trim().length() > 0
                || this.singerInfo.getReligion().trim().length() > 0
                || this.singerInfo.getResidence().trim().length() > 0
                || this.singerInfo.getDebutMovie().trim().length() > 0) {
            this.cv_personal_info.setVisibility(View.VISIBLE);
        } else {
            this.cv_personal_info.setVisibility(View.GONE);
        }

        // The birth name fills both the personal-info row and the header row, so it appears in two
        // places.
        if (this.singerInfo.getBirthName().length() > 0) {
            this.tv_birth_name.setText(this.singerInfo.getBirthName());
            this.tv_birth_name_header.setText(this.singerInfo.getBirthName());
            this.tr_birth_name.setVisibility(View.VISIBLE);
            this.tr_birth_name_header.setVisibility(View.VISIBLE);
        }

        if (this.singerInfo.getNickName().length() > 0) {
            this.tv_nick_name.setText(this.singerInfo.getNickName());
            this.tr_nick_name.setVisibility(View.VISIBLE);
        }

        if (this.singerInfo.getZodiacSign().length() > 0) {
            this.tv_zodiac_sign.setText(this.singerInfo.getZodiacSign());
            this.tr_zodiac_sign.setVisibility(View.VISIBLE);
        }

        if (this.singerInfo.getEducation().length() > 0) {
            this.tv_education.setText(this.singerInfo.getEducation());
            this.tr_education.setVisibility(View.VISIBLE);
        }

        if (this.singerInfo.getNationality().length() > 0) {
            this.tv_nationality.setText(this.singerInfo.getNationality());
            this.tr_nationality.setVisibility(View.VISIBLE);
        }

        if (this.singerInfo.getOccupation().length() > 0) {
            this.tv_occupation.setText(this.singerInfo.getOccupation());
            this.tr_occupation.setVisibility(View.VISIBLE);
        }

        // The debut movie row becomes a green link. The listener reads singerInfo at tap time, so
        // it opens the movie of the latest record even if it was set during the first pass.
        if (this.singerInfo.getDebutMovie().length() > 0) {
            this.tv_debut_movie.setText(this.singerInfo.getDebutMovie());
            this.tr_debut_movie.setVisibility(View.VISIBLE);
            this.tv_debut_movie.setTextColor(getResources().getColor(R.color.border_Green));
            this.tr_debut_movie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SingerProfileActivity.this, DebutMovieActivity.class);
                    intent.putExtra("Movie_name", SingerProfileActivity.this.singerInfo.getDebutMovie());
                    SingerProfileActivity.this.startActivity(intent);
                }
            });
        }

        if (this.singerInfo.getMaritalStatus().length() > 0) {
            this.tv_marital_status.setText(this.singerInfo.getMaritalStatus());
            this.tr_marital_status.setVisibility(View.VISIBLE);
        }
        if (this.singerInfo.getReligion().length() > 0) {
            this.tv_religion.setText(this.singerInfo.getReligion());
            this.tr_religion.setVisibility(View.VISIBLE);
        }
        if (this.singerInfo.getResidence().length() > 0) {
            this.tv_residence.setText(this.singerInfo.getResidence());
            this.tr_residence.setVisibility(View.VISIBLE);
        }

        // The family card appears if any of the six relative fields has text after trimming.
        if (this.singerInfo.getFatherName().trim().length() > 0
                || this.singerInfo.getMotherName().trim().length() > 0
                || this.singerInfo.getBrotherName().trim().length() > 0
                || this.singerInfo.getSisterName().trim().length() > 0
                || this.singerInfo.getSpouseName().trim().length() > 0
                || this.singerInfo.getChildren().trim().length() > 0) {
            this.cv_family_info.setVisibility(View.VISIBLE);
        } else {
            this.cv_family_info.setVisibility(View.GONE);
        }

        if (this.singerInfo.getFatherName().length() > 0) {
            this.tv_father.setText(this.singerInfo.getFatherName());
            this.tr_father.setVisibility(View.VISIBLE);
        }
        if (this.singerInfo.getMotherName().length() > 0) {
            this.tv_mother.setText(this.singerInfo.getMotherName());
            this.tr_mother.setVisibility(View.VISIBLE);
        }
        if (this.singerInfo.getBrotherName().length() > 0) {
            this.tv_brother.setText(this.singerInfo.getBrotherName());
            this.tr_brother.setVisibility(View.VISIBLE);
        }
        if (this.singerInfo.getSisterName().length() > 0) {
            this.tv_sister.setText(this.singerInfo.getSisterName());
            this.tr_sister.setVisibility(View.VISIBLE);
        }
        // Commas separating spouses become line breaks, so "A, B" is shown as two lines.
        if (this.singerInfo.getSpouseName().length() > 0) {
            this.tv_spouse.setText(this.singerInfo.getSpouseName().replace(", ", "\n"));
            this.tr_spouse.setVisibility(View.VISIBLE);
        }
        if (this.singerInfo.getChildren().length() > 0) {
            this.tv_children.setText(this.singerInfo.getChildren());
            this.tr_child.setVisibility(View.VISIBLE);
        }

        // The birth place exists only as a header row; no row inside a card holds it.
        if (this.singerInfo.getPlaceOfBirth().length() > 0) {
            this.tv_birth_place_header.setText(this.singerInfo.getPlaceOfBirth());
            this.tr_birth_place_header.setVisibility(View.VISIBLE);
        }

        // The body card also covers death date and the "other" text, so either of them alone keeps
        // this card visible.
        if (this.singerInfo.getHeight().trim().length() > 0
                || this.singerInfo.getWeight().trim().length() > 0
                || this.singerInfo.getHairColor().trim().length() > 0
                || this.singerInfo.getEyeColor().trim().length() > 0
                || this.singerInfo.getDeathDate().trim().length() > 0
                || this.singerInfo.getOther().trim().length() > 0) {
            this.cv_body_info.setVisibility(View.VISIBLE);
        } else {
            this.cv_body_info.setVisibility(View.GONE);
        }

        // Height and weight each fill both a body-card row and a header row.
        if (this.singerInfo.getHeight().length() > 0) {
            this.tv_height.setText(this.singerInfo.getHeight());
            this.tv_height_header.setText(this.singerInfo.getHeight());
            this.tr_height.setVisibility(View.VISIBLE);
            this.tr_height_header.setVisibility(View.VISIBLE);
        }
        if (this.singerInfo.getWeight().length() > 0) {
            this.tv_weight.setText(this.singerInfo.getWeight());
            this.tv_weight_header.setText(this.singerInfo.getWeight());
            this.tr_weight.setVisibility(View.VISIBLE);
            this.tr_weight_header.setVisibility(View.VISIBLE);
        }

        if (this.singerInfo.getHairColor().length() > 0) {
            this.tv_hair_color.setText(this.singerInfo.getHairColor());
            this.tr_hair_color.setVisibility(View.VISIBLE);
        }
        if (this.singerInfo.getEyeColor().length() > 0) {
            this.tv_eye_color.setText(this.singerInfo.getEyeColor());
            this.tr_eye_color.setVisibility(View.VISIBLE);
        }

        if (this.singerInfo.getDeathDate().length() > 0) {
            this.tv_death_date.setText(this.singerInfo.getDeathDate());
            this.tr_death_date.setVisibility(View.VISIBLE);
        }

        // cv_other is only ever made visible here, so when there is no "other" text its visibility
        // is whatever the layout or an earlier pass left.
        if (this.singerInfo.getOther().length() > 0) {
            this.cv_other.setVisibility(View.VISIBLE);
            this.tv_other.setText(this.singerInfo.getOther());
        }

        // When all six cards end up hidden, the no-record panel replaces the info area. For
        // example, a record with only a birth date hides every card and shows the no-record panel.
        if (this.cv_personal_info.getVisibility() == View.GONE
                && this.cv_family_info.getVisibility() == View.GONE
                && this.cv_other.getVisibility() == View.GONE
                && this.cv_description.getVisibility() == View.GONE
                && this.cv_biography.getVisibility() == View.GONE
                && this.cv_body_info.getVisibility() == View.GONE) {
            this.ll_no_record.setVisibility(View.VISIBLE);
            this.ll_info.setVisibility(View.GONE);
        } else {
            this.ll_no_record.setVisibility(View.GONE);
            this.ll_info.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Taps on the songs container and its label lead to the same action.
     */
    @OnClick(R.id.ll_songs)
    public void GoTO_songs(){
        GoToSongs();
    }

    /**
     * Taps on the wiki container and its label lead to the same action.
     */
    @OnClick(R.id.ll_wiki)
    public void GoTO_wikiLink(){
        this.GotoWikiLink();
    }

    /**
     * Passes the name from the intent rather than the record's name, so the song list is keyed the
     * same way as the search.
     */
    @OnClick(R.id.tv_songs)
    public void GoToSongs() {
        Intent intent = new Intent(SingerProfileActivity.this, SingerSongsActivity.class);
        intent.putExtra("Singer_name", SingerProfileActivity.this.singerName);
        startActivity(intent);
    }

    /**
     * Opens the wiki page when the current record has a link. The singer's name travels under the
     * "MovieWikiLinkKey" key.
     */
    @OnClick(R.id.tv_wiki)
    public void GotoWikiLink() {
        Intent intent = new Intent(SingerProfileActivity.this, WikiLinkActivity.class);
        Bundle bundle = new Bundle();

        if (this.singerInfo != null && this.singerInfo.getWikiLink() != null && this.singerInfo.getWikiLink().length() > 0) {
            bundle.putString("WikiLinkKey", this.singerInfo.getWikiLink());
            bundle.putString("MovieWikiLinkKey", this.singerInfo.getName());
            intent.putExtras(bundle);
            startActivity(intent);
            return;
        }

        // With no record or no link, the wiki entries are hidden so the tap is not offered again.
        this.tv_wiki.setVisibility(View.GONE);
        this.ll_wiki.setVisibility(View.GONE);

    }

    /**
     * Receives the search response, expected to be a JSON array of singer objects. The rows for
     * this name are replaced and the screen is redrawn from the result.
     */
    @Override // com.meldavan.sanamterikasam.tasks.SingerSearchTask.SingerListener
    public void onSuccess(String response, int statusCode, SelectionState selectionState) {
        // Dismissed first, so the spinner closes on every outcome, including a null response.
        this.progressDialog.dismiss();
        // A null response changes nothing beyond the dismissal; stored data and the current
        // display stay as they were.
        if (response != null) {
            try {
                this.singerArray = new JSONArray(response);
                if (this.singerArray.length() > 0) {
                    // Old rows are deleted only when the array is non-empty, so an empty result
                    // keeps the stored record. Deleting before inserting stops repeated searches
                    // from piling up rows for the same name.
                    this.dbHelper.deleteSingerByName(this.singerName);
                    // Every element is stored, but singerInfo is overwritten each time, so the
                    // last element is the one displayed.
                    for (int i = 0; i < this.singerArray.length(); i++) {
                        this.singerObject = this.singerArray.getJSONObject(i);
                        if (this.singerObject != null) {
                            this.singerInfo = new SingerModel();
                            // optInt and optString return 0 or an empty string for missing keys.
                            // Missing fields therefore fail the length checks in showSingerDetails
                            // and stay hidden.
                            this.singerInfo.singerId = this.singerObject.optInt("SingerID");
                            this.singerInfo.actorType = this.singerObject.optString("ActorType");
                            // Html.fromHtml turns markup and entities into plain text for the
                            // free-text fields; for example, "&amp;" becomes "&".
                            this.singerInfo.singerName = Html.fromHtml(this.singerObject.optString("SingerName")).toString();
                            this.singerInfo.gender = this.singerObject.optString("Gender");
                            this.singerInfo.biography = Html.fromHtml(this.singerObject.optString("Biography")).toString();
                            this.singerInfo.wikiLink = this.singerObject.optString("Wiki_Link");
                            this.singerInfo.birthName = Html.fromHtml(this.singerObject.optString("BirthName")).toString();
                            this.singerInfo.nickName = Html.fromHtml(this.singerObject.optString("NickName")).toString();
                            this.singerInfo.dateOfBirth = this.singerObject.optString("DateOfBirth");
                            this.singerInfo.placeOfBirth = this.singerObject.optString("PlaceOfBirth");
                            this.singerInfo.height = this.singerObject.optString("Height");
                            this.singerInfo.weight = this.singerObject.optString("Weight");
                            this.singerInfo.zodiacSign = this.singerObject.optString("ZodiacSign");
                            this.singerInfo.fatherName = Html.fromHtml(this.singerObject.optString("FatherName")).toString();
                            this.singerInfo.motherName = Html.fromHtml(this.singerObject.optString("MotherName")).toString();
                            this.singerInfo.sisterName = Html.fromHtml(this.singerObject.optString("SisterName")).toString();
                            this.singerInfo.brotherName = Html.fromHtml(this.singerObject.optString("BrotherName")).toString();
                            this.singerInfo.occupation = this.singerObject.optString("Occupation");
                            this.singerInfo.nationality = this.singerObject.optString("Nationality");
                            this.singerInfo.debutMovie = Html.fromHtml(this.singerObject.optString("DebutMovie")).toString();
                            this.singerInfo.residence = Html.fromHtml(this.singerObject.optString("Residance")).toString();
                            this.singerInfo.hairColor = this.singerObject.optString("HairColor");
                            this.singerInfo.eyeColor = this.singerObject.optString("EyeColor");
                            this.singerInfo.maritalStatus = this.singerObject.optString("MaritalStatus");
                            this.singerInfo.religion = this.singerObject.optString("Religion");
                            this.singerInfo.education = Html.fromHtml(this.singerObject.optString("Education")).toString();
                            this.singerInfo.spouseName = Html.fromHtml(this.singerObject.optString("SpouseName")).toString();
                            this.singerInfo.children = Html.fromHtml(this.singerObject.optString("Children")).toString();
                            this.singerInfo.other = this.singerObject.optString("Other");
                            this.singerInfo.singerImage = this.singerObject.optString("SingerImage");
                            this.singerInfo.description = Html.fromHtml(this.singerObject.optString("Description")).toString();
                            this.singerInfo.deathDate = this.singerObject.optString("DeathDate");
                            this.singerInfo.modifyDate = this.singerObject.optString("ModifyDate");
                            this.singerInfo.entryDate = this.singerObject.optString("EntryDate");

                            this.dbHelper.insertSinger(this.singerInfo.singerId, this.singerInfo.actorType, this.singerInfo.singerName, this.singerInfo.gender, this.singerInfo.biography,
                                    this.singerInfo.wikiLink, this.singerInfo.birthName, this.singerInfo.nickName, this.singerInfo.dateOfBirth, this.singerInfo.placeOfBirth, this.singerInfo.height, this.singerInfo.weight, this.singerInfo.zodiacSign, this.singerInfo.fatherName, this.singerInfo.motherName, this.singerInfo.sisterName,
                                    this.singerInfo.brotherName, this.singerInfo.occupation, this.singerInfo.nationality, this.singerInfo.debutMovie, this.singerInfo.residence, this.singerInfo.hairColor, this.singerInfo.eyeColor, this.singerInfo.maritalStatus, this.singerInfo.religion, this.singerInfo.education, this.singerInfo.spouseName, this.singerInfo.children, this.singerInfo.other, this.singerInfo.singerImage, this.singerInfo.description, this.singerInfo.deathDate, this.singerInfo.modifyDate, this.singerInfo.entryDate);

                        }
                    }
                    // Returning here skips the no-record handling below, which applies only to an
                    // empty array.
                    showSingerDetails();
                    return;
                }
                // An empty array shows the no-record panel even if a stored record was on screen,
                // although the stored rows themselves remain.
                this.ll_no_record.setVisibility(View.VISIBLE);
                this.ll_info.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                // A parse or database failure shows the no-record panel, reports the error tagged
                // "OnResultOut" and shows the exception text in a toast. Rows deleted before the
                // failure are not restored.
                this.ll_no_record.setVisibility(View.VISIBLE);
                this.helper.sendErrorReport(e.toString(), "OnResultOut", selectionState);
                this.ll_info.setVisibility(View.GONE);
                Toast.makeText(this, "Error" + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * On a failed search, the spinner is closed and an error report tagged "OnErrorFind" is sent;
     * whatever is already displayed stays.
     */
    @Override // com.meldavan.sanamterikasam.tasks.SingerSearchTask.SingerListener
    public void onError(String response, int statusCode, SelectionState selectionState) {
        this.progressDialog.dismiss();
        this.helper.sendErrorReport(response, "OnErrorFind", selectionState);
    }

    @Override
    public void onBackPressed() {
        // Opened from a notification, the screen may have no earlier screen to return to. Back
        // therefore starts the main navigation screen in a fresh task, clearing the existing one,
        // and closes this activity.
        if (this.fromNotification) {
            Intent intent = new Intent(this, NavigationDrawerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        super.onBackPressed();
    }

    /**
     * The call order matters. The theme must be set before setContentView so inflated views use
     * it. Binding must precede initData, which uses the toolbar. initData must precede
     * loadSingerDetails, which needs dbHelper, helper and singerName.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyRandomTheme();
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        initData();
        loadSingerDetails();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true keeps the birthday-card menu shown on every launch.
        getMenuInflater().inflate(R.menu.birthday_card, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // The toolbar's up arrow goes through onBackPressed, so the notification rule applies to
        // it as well.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // The birthday card receives the name from the intent, including the two-space placeholder
        // when no name was given.
        if (item.getItemId() == R.id.birthday_card) {
            Intent intent = new Intent(this, BirthdayCardActivity.class);
            intent.putExtra("name", singerName);
            startActivity(intent);
        }

        // The superclass result is returned even for items already handled above.
        return super.onOptionsItemSelected(item);
    }

}
