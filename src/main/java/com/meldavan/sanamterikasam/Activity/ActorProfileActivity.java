/*
 * Builds an actor profile screen from two sources: the cached row for the name in the intent,
 * drawn at once, and the JSON array returned by ActorSearchTask, which replaces that cache and is
 * drawn again. onCreate picks one of five themes at random, dark or light by the AppPreferences
 * mode, then initData reads the extras and wires the clicks, and loadActorDetails draws and starts
 * the fetch. showActorDetails uses showRow, showCard and showGroup so that rows and cards appear
 * only for non-empty values. The field actorInfo is shared by the wiki and debut movie clicks.
 * Both task callbacks close the progress dialog.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.GetterSetter.ActorInfo;
import com.meldavan.sanamterikasam.GetterSetter.ActorModel;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.ActorSearchTask;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The actor twin of SingerProfileActivity: shows the profile cached in TBL_ACTOR_PROFILE, refreshes
 * it through ActorSearchTask and links to the actor's movies, songs, debut movie, wiki page and
 * birthday card.
 */
public class ActorProfileActivity extends ThemedActivity implements ActorSearchTask.ActorSearchListener {

    /**
     * Paired by index with DARK_THEMES: onCreate draws one index n for both arrays, so the two
     * must keep the same length and order.
     */
    private static final int[] THEMES = {R.style.theme_one, R.style.theme_two, R.style.theme_three,
            R.style.theme_four, R.style.theme_five};
    private static final int[] DARK_THEMES = {R.style.theme_one_dark, R.style.theme_two_dark,
            R.style.theme_three_dark, R.style.theme_four_dark, R.style.theme_five_dark};

    DatabaseHelper dbHelper;
    CommonUtils helper;
    ProgressDialog progressDialog;
    Toolbar toolbar;
    /**
     * Profile on screen; null until the cache or the server supplies one, which openWikiLink
     * checks before reading it.
     */
    ActorModel actorInfo;
    /**
     * Keys the cache lookup and the server search, and is passed on to the songs, movies and
     * birthday screens.
     */
    String actorName = "";
    /**
     * Set from the "isFromNotification" extra; it changes where back leads.
     */
    boolean fromNotification = false;

    private void initData() {
        helper = new CommonUtils(this);
        // getStringExtra returns null when the extra is absent; the check further down handles
        // that.
        actorName = getIntent().getStringExtra("Actor_name");
        fromNotification = getIntent().getBooleanExtra("isFromNotification", false);

        dbHelper = new DatabaseHelper(this);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        toolbar = findViewById(R.id.toolbar);
        // Runs before the null replacement below, so the title gets the raw extra.
        toolbar.setTitle(actorName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Two spaces stand in for a missing name so later length() calls and string joins never
        // meet null.
        if (actorName == null) {
            actorName = "  ";
        }

        // Each listener is shared by a row layout and its label, so tapping either one opens the
        // same screen.
        View.OnClickListener songsClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWithActorName(ActorSongsActivity.class);
            }
        };
        View.OnClickListener moviesClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWithActorName(ActorMoviesActivity.class);
            }
        };
        View.OnClickListener wikiClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWikiLink();
            }
        };
        findViewById(R.id.ll_songs).setOnClickListener(songsClick);
        findViewById(R.id.tv_songs).setOnClickListener(songsClick);
        findViewById(R.id.ll_movies).setOnClickListener(moviesClick);
        findViewById(R.id.tv_movies).setOnClickListener(moviesClick);
        findViewById(R.id.ll_wiki).setOnClickListener(wikiClick);
        findViewById(R.id.tv_wiki).setOnClickListener(wikiClick);
    }

    /**
     * Shows the cached profile first, if any, then asks the server for a fresh one.
     */
    private void loadActorDetails() {
        // The cache is read first. A hit is drawn immediately; a miss hides the wiki entry until
        // the server answers.
        actorInfo = dbHelper.getActorByName(actorName);
        if (actorInfo == null) {
            setWikiVisibility(View.GONE);
        } else {
            showActorDetails();
        }
        // Dialogues have no per-actor screen here; movies and songs do.
        findViewById(R.id.tv_dialogues).setVisibility(View.GONE);
        findViewById(R.id.ll_diaogues).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_songs)).setText("Songs of " + actorName);
        ((TextView) findViewById(R.id.tv_movies)).setText("Movies of " + actorName);

        // A fetch needs a network and a name longer than one character. The dialog appears only
        // when nothing cached is on screen, so a cached profile refreshes without a dialog.
        if (helper.isNetworkConnected() && actorName.length() > 1) {
            ActorSearchTask actorSearchTask = new ActorSearchTask(actorName);
            actorSearchTask.listener = this;
            actorSearchTask.execute();
            if (actorInfo == null) {
                progressDialog.show();
            }
        } else if (actorInfo == null) {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        // Counts come from a separate artist list, and only its first entry is used. Zero counts
        // leave the layout text unchanged; a song count of 12 shows "(12)".
        ArrayList<ActorInfo> actorInfos = dbHelper.getArtistInfoList("Actor", actorName);
        if (actorInfos.size() > 0) {
            if (actorInfos.get(0).getSongCount() > 0) {
                ((TextView) findViewById(R.id.tv_song_count)).setText("(" + actorInfos.get(0).getSongCount() + ")");
            }
            if (actorInfos.get(0).movieCount > 0) {
                ((TextView) findViewById(R.id.tv_movie_count)).setText("(" + actorInfos.get(0).movieCount + ")");
            }
        }
    }

    private void showActorDetails() {
        // The stored name replaces the title taken from the intent extra.
        toolbar.setTitle(actorInfo.actorName);

        showCard(R.id.cv_description, R.id.tv_description, actorInfo.description);
        showCard(R.id.cv_biography, R.id.tv_biography, actorInfo.biography);
        // An empty link hides both the wiki row and its label.
        setWikiVisibility(actorInfo.wikiLink.length() < 1 ? View.GONE : View.VISIBLE);

        // With a death date the age is the years from birth to death; otherwise it is the current
        // age. The formatting comes from CommonUtils.
        String age = actorInfo.deathDate.length() > 0
                ? helper.getYearsBetween(actorInfo.dateOfBirth, actorInfo.deathDate)
                : helper.getAgeFromBirthdate(actorInfo.dateOfBirth);
        ((TextView) findViewById(R.id.tv_born_header)).setText(helper.reformatUsDate(actorInfo.dateOfBirth) + " (" + age + ")");
        // The header text is set in either case, but its row is revealed only when dateOfBirth has
        // more than one character.
        if (actorInfo.dateOfBirth.length() > 1) {
            findViewById(R.id.tr_born_header).setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.tv_born)).setText(helper.reformatUsDate(actorInfo.dateOfBirth));

        // showGroup decides from these values whether the personal card shows, and showRow then
        // reveals each row. A value of only spaces keeps the card hidden, but showRow still
        // reveals that value's row.
        showGroup(R.id.cv_personal_info, actorInfo.birthName, actorInfo.nickName, actorInfo.zodiacSign,
                actorInfo.education, actorInfo.nationality, actorInfo.occupation, actorInfo.maritalStatus,
                actorInfo.religion, actorInfo.residence, actorInfo.debutMovie);
        showRow(R.id.tr_birth_name, R.id.tv_birth_name, actorInfo.birthName);
        showRow(R.id.tr_birth_name_header, R.id.tv_birth_name_header, actorInfo.birthName);
        showRow(R.id.tr_nick_name, R.id.tv_nick_name, actorInfo.nickName);
        showRow(R.id.tr_zodiac_sign, R.id.tv_zodiac_sign, actorInfo.zodiacSign);
        showRow(R.id.tr_education, R.id.tv_education, actorInfo.education);
        showRow(R.id.tr_nationality, R.id.tv_nationality, actorInfo.nationality);
        showRow(R.id.tr_occupation, R.id.tv_occupation, actorInfo.occupation);
        showRow(R.id.tr_marital_status, R.id.tv_marital_status, actorInfo.maritalStatus);
        showRow(R.id.tr_religion, R.id.tv_religion, actorInfo.religion);
        showRow(R.id.tr_residence, R.id.tv_residence, actorInfo.residence);
        // Only a non-empty debut movie turns green and becomes clickable. The click reads
        // actorInfo.debutMovie when tapped, so it follows a later refresh.
        if (showRow(R.id.tr_debut_movie, R.id.tv_debut_movie, actorInfo.debutMovie)) {
            ((TextView) findViewById(R.id.tv_debut_movie)).setTextColor(getResources().getColor(R.color.border_Green));
            findViewById(R.id.tr_debut_movie).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ActorProfileActivity.this, DebutMovieActivity.class);
                    intent.putExtra("Movie_name", actorInfo.debutMovie);
                    startActivity(intent);
                }
            });
        }

        showGroup(R.id.cv_family_info, actorInfo.fatherName, actorInfo.motherName, actorInfo.brotherName,
                actorInfo.sisterName, actorInfo.spouseName, actorInfo.children);
        showRow(R.id.tr_father, R.id.tv_father, actorInfo.fatherName);
        showRow(R.id.tr_mother, R.id.tv_mother, actorInfo.motherName);
        showRow(R.id.tr_brother, R.id.tv_brother, actorInfo.brotherName);
        showRow(R.id.tr_sister, R.id.tv_sister, actorInfo.sisterName);
        // A comma-separated spouse list is put one per line, so "A, B" becomes "A\nB".
        showRow(R.id.tr_spouse, R.id.tv_spouse, actorInfo.spouseName.replace(", ", "\n"));
        showRow(R.id.tr_child, R.id.tv_children, actorInfo.children);
        // The birth place header row is not part of any showGroup check; only its own value
        // decides it.
        showRow(R.id.tr_birth_place_header, R.id.tv_birth_place_header, actorInfo.placeOfBirth);

        // Death date and the "other" text also count toward showing the body card.
        showGroup(R.id.cv_body_info, actorInfo.height, actorInfo.weight, actorInfo.hairColor,
                actorInfo.eyeColor, actorInfo.deathDate, actorInfo.other);
        showRow(R.id.tr_height, R.id.tv_height, actorInfo.height);
        showRow(R.id.tr_height_header, R.id.tv_height_header, actorInfo.height);
        showRow(R.id.tr_weight, R.id.tv_weight, actorInfo.weight);
        showRow(R.id.tr_weight_header, R.id.tv_weight_header, actorInfo.weight);
        showRow(R.id.tr_hair_color, R.id.tv_hair_color, actorInfo.hairColor);
        showRow(R.id.tr_eye_color, R.id.tv_eye_color, actorInfo.eyeColor);
        showRow(R.id.tr_death_date, R.id.tv_death_date, actorInfo.deathDate);
        // Unlike a plain showCard call, an empty value leaves this card's visibility as it already
        // was.
        if (actorInfo.other.length() > 0) {
            showCard(R.id.cv_other, R.id.tv_other, actorInfo.other);
        }

        // The no-record panel shows only when all six cards are GONE. Each card's state comes from
        // the calls above or from the layout.
        boolean empty = true;
        for (int card : new int[]{R.id.cv_personal_info, R.id.cv_family_info, R.id.cv_other,
                R.id.cv_description, R.id.cv_biography, R.id.cv_body_info}) {
            if (findViewById(card).getVisibility() != View.GONE) {
                empty = false;
            }
        }
        findViewById(R.id.ll_no_record).setVisibility(empty ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_info).setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** Fills and shows a row when the value is not empty; rows are never hidden again. */
    private boolean showRow(int rowId, int textId, String value) {
        // value must not be null. A row revealed by an earlier call keeps its old text when a
        // later value is empty.
        if (value.length() > 0) {
            ((TextView) findViewById(textId)).setText(value);
            findViewById(rowId).setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /** A card with one text, shown only when that text is not empty. */
    private void showCard(int cardId, int textId, String value) {
        ((TextView) findViewById(textId)).setText(value);
        // Hides as well as shows, so a refresh with empty text removes the card.
        findViewById(cardId).setVisibility(value.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /** A card of rows, shown when any of its values is not blank. */
    private void showGroup(int cardId, String... values) {
        // Starts hidden, and any value with non-blank text makes it visible. With no values
        // passed, the card stays GONE.
        int visibility = View.GONE;
        for (String value : values) {
            if (value.trim().length() > 0) {
                visibility = View.VISIBLE;
            }
        }
        findViewById(cardId).setVisibility(visibility);
    }

    /**
     * The label and the row are always toggled together.
     */
    private void setWikiVisibility(int visibility) {
        findViewById(R.id.tv_wiki).setVisibility(visibility);
        findViewById(R.id.ll_wiki).setVisibility(visibility);
    }

    private void openWithActorName(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("Actor_name", actorName);
        startActivity(intent);
    }

    private void openWikiLink() {
        // Guards against both a missing profile and an empty link; in either case the entry is
        // hidden instead of opening.
        if (actorInfo != null && actorInfo.wikiLink != null && actorInfo.wikiLink.length() > 0) {
            Intent intent = new Intent(this, WikiLinkActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("WikiLinkKey", actorInfo.wikiLink);
            // Under this key the screen receives the actor's display name.
            bundle.putString("MovieWikiLinkKey", actorInfo.actorName);
            intent.putExtras(bundle);
            startActivity(intent);
            return;
        }
        setWikiVisibility(View.GONE);
    }

    /**
     * A non-empty array replaces the stored profile rows of this name; the last element is shown.
     */
    @Override
    public void onActorSearchLoaded(String response, int requestId, SelectionState selectionState) {
        // Dismissed first, so the dialog closes on every outcome, parse errors included.
        progressDialog.dismiss();
        try {
            JSONArray actorArray = new JSONArray(response);
            if (actorArray.length() > 0) {
                // Rows are deleted before the inserts so they are replaced rather than duplicated.
                // Deletion uses the name from the intent, not the names in the response.
                dbHelper.deleteActorByName(actorName);
                for (int i = 0; i < actorArray.length(); i++) {
                    JSONObject actorObject = actorArray.getJSONObject(i);
                    ActorModel actor = new ActorModel();
                    actor.actorId = actorObject.optInt("ActorID");
                    // Html.fromHtml decodes entities and drops tags, so "&amp;" becomes "&".
                    actor.actorName = Html.fromHtml(actorObject.optString("ActorName")).toString();
                    actor.actorImage = actorObject.optString("ActorImage");
                    actor.actorType = actorObject.optString("ActorType");
                    actor.gender = actorObject.optString("Gender");
                    actor.biography = Html.fromHtml(actorObject.optString("Biography")).toString();
                    actor.wikiLink = actorObject.optString("Wiki_Link");
                    actor.birthName = Html.fromHtml(actorObject.optString("BirthName")).toString();
                    actor.nickName = Html.fromHtml(actorObject.optString("NickName")).toString();
                    actor.dateOfBirth = actorObject.optString("DateOfBirth");
                    actor.placeOfBirth = actorObject.optString("PlaceOfBirth");
                    actor.height = actorObject.optString("Height");
                    actor.weight = actorObject.optString("Weight");
                    actor.zodiacSign = actorObject.optString("ZodiacSign");
                    actor.fatherName = Html.fromHtml(actorObject.optString("FatherName")).toString();
                    actor.motherName = Html.fromHtml(actorObject.optString("MotherName")).toString();
                    actor.sisterName = Html.fromHtml(actorObject.optString("SisterName")).toString();
                    actor.brotherName = Html.fromHtml(actorObject.optString("BrotherName")).toString();
                    actor.occupation = actorObject.optString("Occupation");
                    actor.nationality = actorObject.optString("Nationality");
                    actor.debutMovie = Html.fromHtml(actorObject.optString("DebutMovie")).toString();
                    actor.residence = Html.fromHtml(actorObject.optString("Residance")).toString();
                    actor.hairColor = actorObject.optString("HairColor");
                    actor.eyeColor = actorObject.optString("EyeColor");
                    actor.maritalStatus = actorObject.optString("MaritalStatus");
                    actor.religion = actorObject.optString("Religion");
                    actor.education = Html.fromHtml(actorObject.optString("Education")).toString();
                    actor.spouseName = Html.fromHtml(actorObject.optString("SpouseName")).toString();
                    actor.children = Html.fromHtml(actorObject.optString("Children")).toString();
                    actor.other = actorObject.optString("Other");
                    actor.description = Html.fromHtml(actorObject.optString("Description")).toString();
                    actor.deathDate = actorObject.optString("DeathDate");
                    actor.modifyDate = actorObject.optString("ModifyDate");
                    actor.entryDate = actorObject.optString("EntryDate");
                    dbHelper.insertActorProfile(actor);
                    // Every element is stored, but actorInfo ends as the last one, and that is the
                    // one showActorDetails draws.
                    actorInfo = actor;
                }
                showActorDetails();
                return;
            }
            // An empty array leaves the cache untouched and shows the no-record panel.
            findViewById(R.id.ll_no_record).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_info).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            findViewById(R.id.ll_no_record).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_info).setVisibility(View.GONE);
            helper.sendErrorReport(e.toString(), "OnResultOut", selectionState);
        }
    }

    @Override
    public void onActorSearchFailed(String message, int requestId, SelectionState selectionState) {
        // The user gets no message here; any cached profile stays on screen and the failure is
        // only reported.
        progressDialog.dismiss();
        helper.sendErrorReport(message, "OnErrorFind", selectionState);
    }

    @Override
    public void onBackPressed() {
        // Opened from a birthday notification, back leads to the home screen.
        if (fromNotification) {
            Intent intent = new Intent(this, NavigationDrawerActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the current task, so the home screen
            // becomes its root and back from there leaves the app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new index is drawn on every creation, so recreating the activity can change its theme.
        int n = new Random().nextInt(THEMES.length);
        // setTheme has to run before setContentView for the inflated views to use it. A mode of 1
        // selects the dark array.
        setTheme(AppPreferences.getCurrentMode(this) == 1 ? DARK_THEMES[n] : THEMES[n]);
        setContentView(R.layout.activity_profile);
        // initData must run first because it sets actorName, dbHelper, helper and the dialog that
        // loadActorDetails uses.
        initData();
        loadActorDetails();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.birthday_card, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and the birthday card item are both handled, and both still fall through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (item.getItemId() == R.id.birthday_card) {
            Intent intent = new Intent(this, BirthdayCardActivity.class);
            // The card screen gets the name from the intent, not the possibly different stored
            // name.
            intent.putExtra("name", actorName);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
