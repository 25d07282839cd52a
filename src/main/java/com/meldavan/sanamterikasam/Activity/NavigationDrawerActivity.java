/*
 * Runs the app's main screen, which has two parts: a drawer menu that opens the other screens, and
 * a paged, searchable movie list. The list is backed by the DatabaseHelper cache and filled by
 * MovieListAltTask requests. onCreate binds views, then initData prepares the cache, dates and
 * progress dialog, and setupNavigationView wires the drawer and picks the first data source from
 * how many days have passed since the stored last update. Background tasks hand their raw
 * responses back through listener methods, most keyed by an integer task type; the movie callbacks
 * store rows, and most then call setArrayToAdapter, which rebuilds the list from the database. The
 * shared fields offset and loadingMore carry the paging position and gate scroll-triggered
 * loading.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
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
import com.meldavan.sanamterikasam.CustomClass.ActivityTracker;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.CustomClass.TourGuide;
import com.meldavan.sanamterikasam.GetterSetter.ActorModel;
import com.meldavan.sanamterikasam.GetterSetter.Celebrity;
import com.meldavan.sanamterikasam.GetterSetter.MenuItem2;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.MoreAppItem;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.GetterSetter.SingerModel;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.Utility.TextStyle;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.ActorFilmsTask;
import com.meldavan.sanamterikasam.tasks.ActorListTask;
import com.meldavan.sanamterikasam.tasks.AppListTask;
import com.meldavan.sanamterikasam.tasks.AppPackageTask;
import com.meldavan.sanamterikasam.tasks.MovieListAltTask;
import com.meldavan.sanamterikasam.tasks.SaveTask;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements five task listener interfaces so that each background request can hand its raw
 * response string back to this activity.
 */
public class NavigationDrawerActivity extends ThemedActivity implements AppPackageTask.AppDataListener, ActorFilmsTask.ActorFilmsListener, AppListTask.AppListListener, MovieListAltTask.MovieListAltListener, ActorListTask.ActorListener {
    public TourGuide.GuideView guideView;
    /**
     * Hold the parsed forms of currentDateText and lastUpdateText, which setupNavigationView
     * subtracts to get the age of the cache.
     */
    Date currentDate, lastUpdateDate;
    DateFormat dateFormat;
    Calendar calendar;
    /**
     * currentDateText is captured once in initData, so every timestamp this activity writes later
     * (last-update row, version-check date) carries the creation instant, not the moment of
     * writing.
     */
    String currentDateText, lastUpdateText;
    View footerView, focusedView;
    /**
     * Target view for the swipe step of the first-run tour.
     */
    @BindView(R.id.dummy_swipe_view)
    View dummy_swipe_view;
    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * backPressed stays true for 2000 ms after a first back press. loadingMore, while true, stops
     * onScroll from requesting another page; it is raised while a page request runs and while
     * search mode is open.
     */
    boolean backPressed = false, loadingMore;
    /**
     * offset is the row position sent with the next page request. matchId holds the stop-marker id
     * used by the type-3 and type-4 sync. lastCount is the cached movie count taken in onPause.
     * actorOffset and singerOffset page the name downloads.
     */
    int lastCount = 0, offset = 0, actorOffset = 0, singerOffset = 0, matchId = 0;
    /**
     * Recreated together with the adapter in setArrayToAdapter and read by the search watcher.
     */
    Filter movieFilter;
    /**
     * Kept so the previous watcher can be removed before a new one is attached.
     */
    private TextWatcher searchWatcher;
    ImageView facebookIcon, dayNightIcon;
    ProgressDialog progressDialog;
    ActivityTracker activityTracker;
    MovieAdapter2 movieAdapter;
    /**
     * Backs the adapter; setArrayToAdapter replaces it with a fresh read of the database.
     */
    ArrayList<Movie> movies;
    ArrayList<MenuItem2> updates;
    CommonUtils appUtils;
    LayoutInflater inflater;
    DatabaseHelper movieDatabase;
    InputMethodManager inputMethodManager;
    String logTag = "_navigation_";
    private AdView adView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_back_home)
    ImageView iv_back_home;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.llMovieListActivity)
    LinearLayout linearLayout;
    @BindView(R.id.lv_movie_list)
    ListView listView;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_nointernet)
    LinearLayout ll_nointernet;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;

    /**
     * Converts one server JSON row into a Movie. optInt and optString return 0 and an empty string
     * for missing keys instead of throwing, so a row lacking MovieId yields movieId 0. Fields
     * shown as reading text (name, actors, plot, director, language, country, writer, genre) go
     * through Html.fromHtml to turn entities and tags into plain text; dates, ratings, votes and
     * links are copied as received.
     */
    private Movie toMovie(JSONObject o) {
        Movie x = new Movie();
        x.movieId = o.optInt("MovieId");
        x.movieName = Html.fromHtml(o.optString("MovieName")).toString();
        x.releaseDate = o.optString("ReleaseDate");
        x.actors = Html.fromHtml(o.optString("Actors_Actresses")).toString();
        x.updateSongDate = o.optString("UpdateSongDate");
        x.modifiedDate = o.optString("ModifiedDate");
        x.plot = Html.fromHtml(o.optString("Plot")).toString();
        x.director = Html.fromHtml(o.optString("Director")).toString();
        x.language = Html.fromHtml(o.optString("Language")).toString();
        x.country = Html.fromHtml(o.optString("Country")).toString();
        x.awards = o.optString("Awards");
        x.writer = Html.fromHtml(o.optString("Writer")).toString();
        x.rated = o.optString("Rated");
        x.runtime = o.optString("Runtime");
        x.genre = Html.fromHtml(o.optString("Genre")).toString();
        x.metascore = o.optString("Metascore");
        x.imdbRating = o.optString("ImdbRating");
        x.imdbVotes = o.optString("ImdbVotes");
        x.wikiLink = o.optString("Wiki_Link");
        x.updateDialoguesDate = o.optString("UpdateDialoguesDate");
        return x;
    }

    /**
     * Must run after ButterKnife.bind, since it writes to bound views, and before
     * setupNavigationView, which reads dateFormat, currentDateText, lastUpdateText, appUtils and
     * movieDatabase set here.
     */
    private void initData() {

        tv_header_name.setText(getResources().getString(R.string.movie_list_header));
        iv_back_home.setImageResource(R.drawable.vac_menu);
        activityTracker = new ActivityTracker(NavigationDrawerActivity.this);
        listView.setDivider(null);
        movieDatabase = new DatabaseHelper(this);
        movies = new ArrayList<Movie>();
        appUtils = new CommonUtils(this);

        // The dialog is shown at once and stays up until a list callback, the offline branch of
        // fetchFirstPage, loadFromDatabase or setArrayToAdapter dismisses or cancels it.
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once and reused for the whole lifetime of the screen; setArrayToAdapter
        // attaches it and the paging code only toggles its visibility.
        footerView = inflater.inflate(R.layout.listview_loading_layout, null);

        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        // Every stored date string is written and parsed with this one pattern; a string in any
        // other shape makes the parse in setupNavigationView or checkForUpdates throw, and their
        // catch blocks take over.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDateText = dateFormat.format(currentDate);

        // On the first run, last-update row 1 and the version-check date are stamped with the
        // current time, so both day differences start at 0. getUpdateDates(1).get(0) below depends
        // on row 1 existing.
        if (AppPreferences.isKeyFlag(getApplicationContext())) {
            movieDatabase.updateLastUpdate(1, currentDateText);
            AppPreferences.setKeyFlag(this.getApplicationContext(), false);
            AppPreferences.setAppServerVersionCheckDate(this, currentDateText);
        }
        updates = movieDatabase.getUpdateDates(1);
        lastUpdateText = updates.get(0).getDate();
    }

    /**
     * Wires the drawer header, the menu, the feature switches and pull-to-refresh, then chooses
     * the first data load and starts the actor and singer name downloads.
     */
    private void setupNavigationView() {
        View navHeaderView = navigationView.getHeaderView(0);
        facebookIcon = navHeaderView.findViewById(R.id.iv_nav_header_facebook);
        dayNightIcon = navHeaderView.findViewById(R.id.iv_nav_header_day_night_mode);
        dayNightIcon.invalidate();

        // mode 1 shows the day icon, mode 0 the night icon
        if (AppPreferences.getCurrentMode(this) == 1) {
            dayNightIcon.setImageResource(R.drawable.vac_day);
            if (AppPreferences.getCurrentMode(this) != 1)
                AppPreferences.setCurrentMode(this, 1);
        } else {
            dayNightIcon.setImageResource(R.drawable.vac_night);
            if (AppPreferences.getCurrentMode(this) != 0)
                AppPreferences.setCurrentMode(this, 0);
        }

        // A tap flips the stored mode between 1 and 0, swaps the icon to match, then reopens the
        // drawer.
        dayNightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dayNightIcon.invalidate();
                if (AppPreferences.getCurrentMode(NavigationDrawerActivity.this) == 1) {
                    dayNightIcon.setImageResource(R.drawable.vac_night);
                    AppPreferences.setCurrentMode(NavigationDrawerActivity.this, 0);
                } else {
                    dayNightIcon.setImageResource(R.drawable.vac_day);
                    AppPreferences.setCurrentMode(NavigationDrawerActivity.this, 1);
                }
                openNavigationDrawer();
            }
        });

        // Opens the link held in the facebook_link string resource with ACTION_VIEW, leaving the
        // choice of handler to the system.
        facebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String facebookUrl = getResources().getString(R.string.facebook_link);
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                startActivity(facebookIntent);
            }
        });

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // The drawer closes before the chosen screen starts. Each id is tested in its own
                // if, and the listener returns true for every item, which tells NavigationView to
                // show that item as selected.
                int itemId = menuItem.getItemId();
                drawerLayout.closeDrawer(Gravity.LEFT);

                if (itemId == R.id.nav_movies_tab) {
                    Intent intent = new Intent(getApplicationContext(), MoviesTabActivity.class);
                    startActivity(intent);
                }

                if (itemId == R.id.nav_songs_tab) {
                    Intent intent = new Intent(getApplicationContext(), SongsTabActivity.class);
                    startActivity(intent);
                }

                if (itemId == R.id.nav_about_us) {

                    Intent intent = new Intent(getApplicationContext(), AboutUsActivity.class);
                    startActivity(intent);
                }

                if (itemId == R.id.nav_share_app) {

                    // The shared text is the share_link string with this app's package name
                    // appended.
                    String uri = getResources().getString(R.string.share_link) + getPackageName();
                    Intent intent = new Intent(Intent.ACTION_SEND);

                    intent.setType("text/plain");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    intent.putExtra(Intent.EXTRA_TEXT, uri);
                    startActivity(Intent.createChooser(intent, "Share link!"));
                }

                if (itemId == R.id.nav_rate_us) {

                    // Built the same way: rate_us_link followed by the package name.
                    String rateLink = getString(R.string.rate_us_link) + getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rateLink)));
                }

                if (itemId == R.id.nav_more_app) {
                    Intent intent = new Intent(getApplicationContext(), MoreAppActivity.class);
                    startActivity(intent);
                }

                if (itemId == R.id.nav_setting) {
                    Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
                    // Most targets are started from the application context with
                    // FLAG_ACTIVITY_NEW_TASK; the album entry further down uses the activity
                    // itself as context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                if (itemId == R.id.nav_fav) {
                    Intent intent = new Intent(getApplicationContext(), FavouriteListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                if (itemId == R.id.nav_request_song) {
                    Intent intent = new Intent(getApplicationContext(), RequestLyricsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                if (itemId == R.id.nav_singer_song) {
                    Intent intent = new Intent(getApplicationContext(), SingerSongsSearchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("Type", "singer");
                    startActivity(intent);
                }

                if (itemId == R.id.nav_actor_song) {
                    Intent intent = new Intent(getApplicationContext(), ActorSongSearchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("Type", "actor");
                    startActivity(intent);
                }

                if (itemId == R.id.nav_search_movie) {
                    Intent intent = new Intent(getApplicationContext(), MovieSearchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                if (itemId == R.id.nav_song_search) {
                    Intent intent = new Intent(getApplicationContext(), SongSearchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                if (itemId == R.id.nav_movie_by_year) {
                    Intent intent = new Intent(getApplicationContext(), MovieByYearActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                if (itemId == R.id.nav_profile_tab) {
                    Intent intent = new Intent(getApplicationContext(), ProfileTabActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                if (itemId == R.id.nav_today_release) {
                    Intent intent = new Intent(getApplicationContext(), TodayReleaseActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                if (itemId == R.id.nav_dialogues_by_actor) {
                    Intent intent = new Intent(getApplicationContext(), DialoguesByActorActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                if (itemId == R.id.nav_dialogues_by_category) {
                    Intent intent = new Intent(getApplicationContext(), DialoguesByCategoryActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                if (itemId == R.id.nav_dialogues_by_movie_name) {
                    Intent intent = new Intent(getApplicationContext(), DialoguesByMovieNameActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                if (itemId == R.id.nav_how_to_use) {
                    Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                if (itemId == R.id.nav_my_album) {
                    Intent intent = new Intent(NavigationDrawerActivity.this, MyAlbumActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                return true;
            }
        });

        // Each optional entry is hidden when its boolean resource is false, so features can be
        // switched off through resources without touching this code.
        if (!getResources().getBoolean(R.bool.is_moreApp_active)) {
            navigationView.getMenu().findItem(R.id.nav_more_app).setVisible(false);
        }
        if (!getResources().getBoolean(R.bool.is_shareapp_active)) {
            navigationView.getMenu().findItem(R.id.nav_share_app).setVisible(false);
        }
        if (!getResources().getBoolean(R.bool.is_rateus_active)) {
            navigationView.getMenu().findItem(R.id.nav_rate_us).setVisible(false);
        }
        if (!getResources().getBoolean(R.bool.is_howtouse_active)) {
            navigationView.getMenu().findItem(R.id.nav_how_to_use).setVisible(false);
        }
        if (!getResources().getBoolean(R.bool.is_aboutus_active)) {
            navigationView.getMenu().findItem(R.id.nav_about_us).setVisible(false);
        }
        if (!getResources().getBoolean(R.bool.is_facebook_active)) {
            facebookIcon.setVisibility(View.GONE);
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.border_blue, R.color.border_red, R.color.border_Yellow, R.color.border_Green);
        // A pull resets offset and reloads page one through fetchFirstPage; when the server
        // answers with rows, that reload replaces the whole cache.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                fetchFirstPage();
            }
        });

        // Chooses the first data source from the cache age in whole days. If diffInDays is at
        // least updateAfter, the cache is stale: online it is synced via loadMatchData, offline it
        // is shown as is. A fresh cache is shown when non-empty; otherwise page one is fetched.
        // Example: a last update 36 hours ago gives 1 day after toDays truncation, so with
        // updateAfter 1 the cache counts as stale.
        try {
            currentDate = dateFormat.parse(currentDateText);
            lastUpdateDate = dateFormat.parse(lastUpdateText);
            long diff = currentDate.getTime() - lastUpdateDate.getTime();
            long diffInDays = TimeUnit.MILLISECONDS.toDays(diff);
            long updateAfter = AppPreferences.getUpdate(getApplicationContext());
            // Any exception while choosing, like a parse failure in the outer block, sends the
            // screen to fetchFirstPage, which itself falls back to the cache when offline.
            try {
                if (diffInDays >= updateAfter) {
                    if (appUtils.isNetworkConnected())
                        loadMatchData();
                    else
                        loadFromDatabase();
                } else {
                    if (movieDatabase.getAllMovies().size() > 0)
                        loadFromDatabase();
                    else
                        fetchFirstPage();
                }
            } catch (Exception ignored) {
                fetchFirstPage();
            }
        } catch (Exception e) {
            fetchFirstPage();
        }
        // Runs regardless of the movie source chosen above; fetchProfiles skips each name kind
        // once its stored flag is set.
        fetchProfiles();
    }

    /**
     * Offers a one-tap mode switch at most once per day-of-month value in each direction. The
     * positive button toggles the stored mode and icon exactly as the header icon does; cancel
     * does nothing.
     */
    private void showDayNightDialog() {
        String message;
        if (appUtils.isWithinActiveHours(this)) {
            message = getResources().getString(R.string.day_mode_message);
        } else {
            message = getResources().getString(R.string.night_mode_message);
        }

        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle("Change mode");
        ab.setMessage(message);
        ab.setPositiveButton("try it", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dayNightIcon.invalidate();
                if (AppPreferences.getCurrentMode(NavigationDrawerActivity.this) == 1) {
                    dayNightIcon.setImageResource(R.drawable.vac_night);
                    AppPreferences.setCurrentMode(NavigationDrawerActivity.this, 0);
                } else {
                    dayNightIcon.setImageResource(R.drawable.vac_day);
                    AppPreferences.setCurrentMode(NavigationDrawerActivity.this, 1);
                }
                openNavigationDrawer();
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // The night branch needs isWithinActiveHours true, a mode other than 0 and a stored night
        // day different from today's day of month. The day branch needs the opposite hours result,
        // a mode other than 1 and a different stored day value. Storing today's day after showing
        // stops a second showing: shown on day 12 and reopened on day 12, the stored 12 equals 12
        // and nothing appears.
        if (appUtils.isWithinActiveHours(this) && AppPreferences.getCurrentMode(this) != 0 && AppPreferences.getNightMode(this) != appUtils.getDayOfMonth()) {
            //night
            AlertDialog dialog = ab.create();
            dialog.show();
            try {
                // The dialog window is only available after show(), so the background is set
                // afterwards; a failure here is logged and the dialog stays up.
                dialog.getWindow().setBackgroundDrawableResource(R.color.night_background);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppPreferences.setNightMode(this, appUtils.getDayOfMonth());
        } else if (!appUtils.isWithinActiveHours(this) && AppPreferences.getCurrentMode(this) != 1 && AppPreferences.getDayMode(this) != appUtils.getDayOfMonth()) {
            //day
            ab.show();
            AppPreferences.setDayMode(this, appUtils.getDayOfMonth());
        }
    }

    /**
     * The server version is requested only when more than AppConstants.versionCheckDays days have
     * passed since the last check and the device is online. The comparison below reads the stored
     * value, which onAppDataLoaded writes.
     */
    private void checkForUpdates() {
        try {
            Date currentDate = dateFormat.parse(currentDateText);
            Date serverDate = dateFormat.parse(AppPreferences.getAppServerVersionCheckDate(this));
            long diff = currentDate.getTime() - serverDate.getTime();
            long diffInDays = TimeUnit.MILLISECONDS.toDays(diff);
            // The comparison is strict: if versionCheckDays were 7, a check made 7 days ago would
            // not be repeated, one made 8 days ago would.
            if (diffInDays > AppConstants.versionCheckDays && appUtils.isNetworkConnected()) {
                // Runs in the background; its answer reaches onAppDataLoaded, so the version test
                // below still sees the value stored on an earlier run.
                AppPackageTask task = new AppPackageTask(this.getPackageName());
                task.listener = this;
                task.execute();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // A missing or non-numeric stored version makes parseDouble throw, which is caught and
            // logged, so no dialog appears. Example: a stored "9.5" shows the dialog, while "9" or
            // "9.0" do not.
            double appServerVersion = Double.parseDouble(AppPreferences.getAppServerVersion(this));
            if (9.0 < appServerVersion) {
                showUpdateDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown only while isShowAgain is true. Cancelling with the checkbox ticked turns that flag
     * off; onAppDataLoaded turns it back on after each version response that has rows, so a later
     * server check brings the dialog back.
     */
    private void showUpdateDialog() {
        if (AppPreferences.isShowAgain(this)) {

            View dialogLayout = View.inflate(this, R.layout.dialogu_update_version, null);
            final CheckBox showAgainCheckBox = dialogLayout.findViewById(R.id.checkbox);
            TextView tvHead = dialogLayout.findViewById(R.id.tv_dialogue_header);
            TextView tvDescription = dialogLayout.findViewById(R.id.tv_description);
            TextView cancel = dialogLayout.findViewById(R.id.tv_cancel);
            TextView update = dialogLayout.findViewById(R.id.tv_update);
            tvHead.setText(getResources().getString(R.string.new_update, getResources().getString(R.string.app_name)));

            tvDescription.setText(AppPreferences.getUpdateMessage(this));

            final Dialog mDialog = new Dialog(this, R.style.my_AlertDialog_theme);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(dialogLayout);
            mDialog.show();

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showAgainCheckBox.isChecked()) {
                        AppPreferences.setShowAgain(NavigationDrawerActivity.this, false);
                    }
                    mDialog.cancel();
                }
            });

            update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target is rate_us_link plus the link stored from the server's App_Link
                    // field, not this app's own package name.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_us_link) + AppPreferences.getServerAppLink(NavigationDrawerActivity.this))));
                    mDialog.cancel();
                }
            });

        }
    }

    /**
     * Requests the more-app list only when that table is empty and the device is online. The rows
     * arrive in onAppListLoaded.
     */
    private void fetchMovieListIfEmpty() {
        if (movieDatabase.getMoreApps().size() < 1 && appUtils.isNetworkConnected()) {
            // The request starts at offset "0" and asks for AppConstants.pageCount entries; rows
            // arrive in onAppListLoaded.
            AppListTask task = new AppListTask(this.getPackageName(), AppConstants.pageCount, "0", 1);
            task.listener = this;
            task.execute();
        }
    }

    /**
     * Starts the first page of each name download (type 11 for actors, type 33 for singers) unless
     * a stored flag marks that kind complete; the callbacks chain further pages. Because the
     * first-page callbacks empty their table before inserting, a chain interrupted on one run
     * starts again from an empty table on the next creation, with the offsets back at 0.
     */
    private void fetchProfiles() {
        if (appUtils.isNetworkConnected()) {
            if (!AppPreferences.isActorProfileNameStored(this)) {
                new ActorFilmsTask(AppConstants.allActorNamesUrl, Integer.toString(actorOffset), 11, this).execute();
            }
        }
        if (appUtils.isNetworkConnected()) {
            if (!AppPreferences.isSingerProfileNameStored(this)) {
                new ActorListTask(AppConstants.allSingerNamesUrl, Integer.toString(singerOffset), 33, this).execute();
            }
        }
    }

    /**
     * First of three tour steps: menu icon, then search icon, then the swipe area. One guideView
     * is reconfigured for every step rather than recreated, so each step sets again the listeners
     * it needs.
     */
    private void showFirstRunGuide() {
        guideView = TourGuide.GuideView.create(this);
        guideView.setTargetView(iv_back_home)
                .setOverlayColor(0xEE4D4D4D)
                .setHighlightColor(0xCC8E8E8E)
                .setBorderWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()))
                .setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()))
                .setContentLayout(R.layout.description_menu, Gravity.BOTTOM)
                .setHideOnOutsideTouch(false)
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        guideView.dismiss();
                        showSearchGuide();
                        return false;
                    }
                });

        guideView.setOnViewClickListener(R.id.tv_skip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.dismiss();
                // Skipping at the first step records the tour as shown; reaching the second step
                // records it in showSearchGuide.
                AppPreferences.setNavigationHelpShown(NavigationDrawerActivity.this, true);
            }
        });

        guideView.setOnViewClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.dismiss();
                showSearchGuide();
            }
        });

        guideView.show();

    }

    /**
     * Marks the tour shown on entry, so leaving at any later point still keeps it from running on
     * the next creation.
     */
    private void showSearchGuide() {
        AppPreferences.setNavigationHelpShown(this, true);
        guideView.setTargetView(iv_search)
                .setContentLayout(R.layout.description_search, Gravity.BOTTOM)
                .setMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        guideView.dismiss();
                        showSwipeGuide();
                        return false;
                    }
                });

        guideView.setOnViewClickListener(R.id.tv_skip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.dismiss();
            }
        });

        guideView.setOnViewClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.dismiss();
                // The refresh spinner is turned on to illustrate the swipe step; both exits of
                // showSwipeGuide turn it off again.
                swipeRefreshLayout.setRefreshing(true);
                showSwipeGuide();
            }
        });

        guideView.show();

    }

    /**
     * Last step; setHideOnOutsideTouch(true) lets an outside touch close it, and both that touch
     * and the OK button stop the spinner and refresh the list when an adapter exists.
     */
    private void showSwipeGuide() {
        guideView.setTargetView(dummy_swipe_view)
                .setContentLayout(R.layout.description_swip_down, Gravity.CENTER)
                .setHideOnOutsideTouch(true)
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        swipeRefreshLayout.setRefreshing(false);
                        if (movieAdapter != null) {
                            movieAdapter.notifyDataSetChanged();
                        }
                        return false;
                    }
                });

        guideView.setOnViewClickListener(R.id.tv_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeRefreshLayout.setRefreshing(false);
                guideView.dismiss();
                if (movieAdapter != null) {
                    movieAdapter.notifyDataSetChanged();
                }
            }
        });

        guideView.show();

    }

    /**
     * Leaves search mode. Clearing the text fires the search watcher with an empty query, which
     * resets the filter; setting loadingMore false re-enables the scroll paging that
     * setSerchLayout blocked.
     */
    @OnClick(R.id.iv_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
        loadingMore = false;
        footerView.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the version-check response; a literal "[]" means there is nothing to store. Each
     * row's version code, details and app link are carried in a Celebrity's name, birthday and
     * image fields, and with several rows the last one wins. The message and link are overwritten
     * only when non-blank, and the check date and show-again flag are refreshed only when at least
     * one row exists.
     */
    @Override
    public void onAppDataLoaded(String jsonData) {
        try {
            if (jsonData.equals("[]"))
                return;
            jsonArray = new JSONArray(jsonData);
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                Celebrity celebrity = new Celebrity();
                celebrity.name = jsonObject.optString("VersionCode");
                celebrity.birthday = Html.fromHtml(jsonObject.optString("VersionDetails")).toString();
                celebrity.image = Html.fromHtml(jsonObject.optString("App_Link")).toString();
                AppPreferences.setAppServerVersion(this, celebrity.name);

                if (celebrity.birthday != null && celebrity.birthday.trim().length() > 0) {
                    AppPreferences.setUpdateMessage(this, celebrity.birthday);
                }

                if (celebrity.image != null && celebrity.image.trim().length() > 0) {
                    AppPreferences.setServerAppLink(this, celebrity.image);
                }

                AppPreferences.setAppServerVersionCheckDate(this, currentDateText);
                AppPreferences.setShowAgain(this, true);
            }
        } catch (Exception ex) {
            reportError(ex.toString(), "OnTaskComplete -> Version Code check service");
            ex.printStackTrace();
        }
    }

    /**
     * Stores each row of the more-app list through insertMoreApp. A null response is ignored; a
     * parse error stops at the failing row, keeps rows already inserted and sends an error report.
     */
    @Override
    public void onAppListLoaded(String jsonData, int taskType, SelectionState selectionState) {
        if (jsonData != null) {
            try {
                jsonArray = new JSONArray(jsonData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        MoreAppItem item = new MoreAppItem();
                        item.assignAppId = jsonObject.optInt("Assignapp_ID");
                        item.assignAppPackage = Html.fromHtml(jsonObject.optString("Assignapp_Package")).toString();
                        item.appName = Html.fromHtml(jsonObject.optString("App_Name")).toString();
                        item.appPackage = Html.fromHtml(jsonObject.optString("App_Package")).toString();
                        item.appLink = Html.fromHtml(jsonObject.optString("App_Link")).toString();
                        item.appIcon = jsonObject.optString("App_Icon");
                        item.priorityId = jsonObject.optString("PriorityID");
                        item.description = Html.fromHtml(jsonObject.optString("Description")).toString();
                        item.entryDate = jsonObject.optString("EntryDate");
                        movieDatabase.insertMoreApp(
                                item.assignAppId,
                                item.assignAppPackage,
                                item.appName,
                                item.appPackage,
                                item.appLink,
                                item.appIcon,
                                item.priorityId,
                                item.description,
                                item.entryDate
                        );

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                appUtils.sendErrorReport(ex.toString(), "OnResultOut", selectionState);
            }
        }
    }

    /**
     * Builds a report from the method name and message and sends it with a SaveTask tagged with
     * AppConstants.errorLogPrefix, "9 " and the package name.
     */
    public void reportError(String errorMsg, String method) {
        SaveTask saveTask = new SaveTask(AppConstants.errorLogPrefix + "9 " + this.getPackageName(), appUtils.buildErrorReportWithMethod(this, method, errorMsg).toString());
        saveTask.execute();
    }

    @Override
    public void onAppListFailed(String errorMsg, int taskType, SelectionState selectionState) {
        appUtils.sendErrorReport(errorMsg, "OnErrorFind", selectionState);
    }

    /**
     * Single entry for every movie-list response; type names the request: 1 from fetchFirstPage, 2
     * from loadMoreData, 3 from loadMatchData, 4 chained from case 3. The no-data panel, progress
     * dialog and spinner are reset first, whatever the type.
     */
    @Override
    public void onMovieListLoaded(String response, int type, SelectionState selectionState) {

        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);

        switch (type) {

            case 3: // load match data
                try {
                    jsonArray = new JSONArray(response);
                    // The stop marker is the id at index 30 of getAllMovies, read before
                    // deleteFirstMovies(30) runs. Example: with 50 cached movies, matchId is the
                    // 31st entry's id, 20 entries remain afterwards and offset becomes 20; the
                    // fetched rows are then inserted until one carries matchId.
                    if (movieDatabase.getAllMovies().size() > 30) {
                        try {
                            matchId = movieDatabase.getAllMovies().get(30).getMovieId();
                        } catch (Exception e) {
                            e.printStackTrace();
                            matchId = 0;
                        }
                    } else {
                        matchId = 0;
                    }
                    movieDatabase.deleteFirstMovies(30);
                    offset = movieDatabase.getAllMovies().size();
                    Log.d(logTag, "DeleteFirst N Record");
                    // The last-update row is stamped before the inserts, so an exception further
                    // down does not undo the stamp.
                    movieDatabase.updateLastUpdate(1, currentDateText);
                    boolean resultFound = false;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Movie movie = toMovie(jsonObject);
                            // With 30 or fewer cached movies matchId is 0, so only a row whose
                            // MovieId is missing or 0 would end the loop. Only rows for which
                            // insertMovie returns 1 join movies, but offset grows for every row
                            // processed.
                            if (movie.movieId != matchId) {
                                int result = movieDatabase.insertMovie(
                                        movie.movieId,
                                        movie.releaseDate,
                                        movie.movieName,
                                        movie.actors,
                                        movie.updateSongDate,
                                        movie.modifiedDate,
                                        movie.plot,
                                        movie.director,
                                        movie.language,
                                        movie.country,
                                        movie.awards,
                                        movie.writer,
                                        movie.rated,
                                        movie.runtime,
                                        movie.genre,
                                        movie.metascore,
                                        movie.imdbRating,
                                        movie.imdbVotes,
                                        movie.wikiLink,
                                        movie.updateDialoguesDate
                                );
                                if (result == 1) {
                                    movies.add(movie);
                                }
                                offset++;
                            } else {
                                resultFound = true;
                                break;
                            }
                        }
                    }

                    // When the marker was never seen and one existed (matchId not 0), an online
                    // device sends a type-4 request with "10" and "40", in the size-then-offset
                    // order fetchFirstPage uses; otherwise the list is rebuilt from what is
                    // stored.
                    if (!resultFound) {
                        Log.d(logTag, "!isIdMatched");
                        //LoadUnMatchData
                        if (matchId != 0) {
                            if (appUtils.isNetworkConnected()) {
                                MovieListAltTask task = new MovieListAltTask("10", "40", 4);
                                task.listener = this;
                                task.execute();
                            } else
                                setArrayToAdapter();
                        } else {
                            setArrayToAdapter();
                        }
                    } else {
                        Log.d(logTag, "data matched");
                        setArrayToAdapter();
                    }
                } catch (Exception e) {
                    // A parse or database error still shows whatever the database holds before the
                    // report is sent.
                    e.printStackTrace();
                    setArrayToAdapter();
                    appUtils.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_MATCH_DATA_METHOD:", selectionState);
                }
                break;

            // Continues the sync with the same matchId stop rule, then always rebuilds the list;
            // it never chains a further request.
            case 4: // load unmatched data
                try {
                    jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Movie movie = toMovie(jsonObject);
                            if (movie.movieId != matchId) {
                                int result = movieDatabase.insertMovie(
                                        movie.movieId,
                                        movie.releaseDate,
                                        movie.movieName,
                                        movie.actors,
                                        movie.updateSongDate,
                                        movie.modifiedDate,
                                        movie.plot,
                                        movie.director,
                                        movie.language,
                                        movie.country,
                                        movie.awards,
                                        movie.writer,
                                        movie.rated,
                                        movie.runtime,
                                        movie.genre,
                                        movie.metascore,
                                        movie.imdbRating,
                                        movie.imdbVotes,
                                        movie.wikiLink,
                                        movie.updateDialoguesDate
                                );
                                if (result == 1) {
                                    movies.add(movie);
                                }
                                offset++;
                            } else {
                                break;
                            }
                        }
                    }
                    setArrayToAdapter();
                } catch (Exception e) {
                    setArrayToAdapter();
                    appUtils.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", selectionState);
                }
                break;

            case 1: // load from server
                try {
                    movies.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    movies = new ArrayList<Movie>();
                }

                try {
                    // The server marks an empty result with the JSON string "No Record Found",
                    // quotes included; the footer is removed and the method returns without
                    // touching the cache or rebuilding the list.
                    if (response.equals("\"No Record Found\"")) {
                        listView.removeFooterView(footerView);
                        footerView.setVisibility(View.GONE);
                        return;
                    }
                    jsonArray = new JSONArray(response);
                    // With rows, the last-update row is stamped and every cached movie is deleted
                    // before inserting, so the cache then holds only this page. offset counts up
                    // from the 0 set by fetchFirstPage: a page of 20 rows leaves it at 20 for the
                    // next page request.
                    movieDatabase.updateLastUpdate(1, currentDateText);
                    movieDatabase.deleteAllMovies();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Movie movie = toMovie(jsonObject);
                            int result = movieDatabase.insertMovie(
                                    movie.movieId,
                                    movie.releaseDate,
                                    movie.movieName,
                                    movie.actors,
                                    movie.updateSongDate,
                                    movie.modifiedDate,
                                    movie.plot,
                                    movie.director,
                                    movie.language,
                                    movie.country,
                                    movie.awards,
                                    movie.writer,
                                    movie.rated,
                                    movie.runtime,
                                    movie.genre,
                                    movie.metascore,
                                    movie.imdbRating,
                                    movie.imdbVotes,
                                    movie.wikiLink,
                                    movie.updateDialoguesDate);
                            if (result == 1) {
                                movies.add(movie);
                            }
                            offset++;
                        }
                    }
                    // setArrayToAdapter reads the database rather than movies; loadingMore false
                    // then re-enables paging.
                    setArrayToAdapter();
                    loadingMore = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A malformed response shows the no-data panel instead of the list.
                    ll_no_data.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    loadingMore = false;
                    swipeRefreshLayout.setRefreshing(false);
                    appUtils.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_FROM_SERVER_METHOD:", selectionState);
                }
                break;

            case 2: // load more data
                // On "No Record Found" the footer is removed and loadingMore stays true from
                // loadMoreData, so scrolling requests no further pages until something resets it.
                if (response.equals("\"No Record Found\"")) {
                    listView.removeFooterView(footerView);
                    footerView.setVisibility(View.GONE);
                    return;
                }
                try {
                    jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Movie movie = toMovie(jsonObject);
                            int result = movieDatabase.insertMovie(
                                    movie.movieId,
                                    movie.releaseDate,
                                    movie.movieName,
                                    movie.actors,
                                    movie.updateSongDate,
                                    movie.modifiedDate,
                                    movie.plot,
                                    movie.director,
                                    movie.language,
                                    movie.country,
                                    movie.awards,
                                    movie.writer,
                                    movie.rated,
                                    movie.runtime,
                                    movie.genre,
                                    movie.metascore,
                                    movie.imdbRating,
                                    movie.imdbVotes,
                                    movie.wikiLink,
                                    movie.updateDialoguesDate);
                            if (result == 1) {
                                movies.add(movie);
                            }
                            offset++;
                        }
                    }
                    // Setting the adapter again would jump to the top, so the first visible
                    // position and its pixel offset are saved first and restored with
                    // setSelectionFromTop. Example: item 15 partly scrolled off at top -42 comes
                    // back as item 15 at -42.
                    movieAdapter.notifyDataSetChanged();
                    int index = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    int top = (v == null) ? 0 : v.getTop();
                    listView.setAdapter(

                            movieAdapter);

                    movieAdapter.notifyDataSetChanged();
                    listView.setSelectionFromTop(index, top);
                    // Paging reopens only when search mode is closed; with search open loadingMore
                    // stays true. The query is cleared only when search is closed.
                    loadingMore = ll_search.getVisibility() == View.VISIBLE;
                    try {
                        if (ll_search.getVisibility() != View.VISIBLE) et_search.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(logTag, "error: 459" + e.toString());
                    swipeRefreshLayout.setRefreshing(false);
                    appUtils.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_MORE_DATA_METHOD:", selectionState);
                    // The same rule decides whether paging resumes after an error.
                    loadingMore = ll_search.getVisibility() == View.VISIBLE;
                }
                break;
        }

    }

    @Override
    public void onMovieListFailed(String error, int method, SelectionState selectionState) {
        // Every failed movie request first clears the dialog and spinner and sends a report; the
        // switch below then picks the fallback view.
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        appUtils.sendErrorReport(error, "OnError", selectionState);

        // Fallback per type: 3 shows the cache, 4 shows what has been inserted so far, 1 shows the
        // no-data panel, and 2 re-enables paging (unless search mode is open) and hides the footer.
        switch (method) {
            case 3:
                loadFromDatabase();
                break;
            case 4:
                setArrayToAdapter();
                break;
            case 1:
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                loadingMore = false;
                break;
            case 2:
                loadingMore = ll_search.getVisibility() == View.VISIBLE;
                footerView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Actor names arrive in pages. Type 11 is the first page: it empties the actor table, stores
     * rows, advances actorOffset and asks for the next page as type 22. Type 22 pages keep
     * chaining until a response of exactly "[]\n", which sets the stored flag so fetchProfiles
     * stops asking. If pages of 100 rows arrived, the requests would use offsets 100, 200 and so
     * on. A first page equal to "[]\n" returns without setting the flag.
     */
    @Override
    public void onActorFilmsLoaded(String jsonData, int taskType, SelectionState selectionState) {
        if (taskType == 11) {
            try {
                if (jsonData.equals("[]\n"))
                    return;
                JSONArray jsonArray = new JSONArray(jsonData);
                movieDatabase.deleteAllActors();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        ActorModel actorModel = new ActorModel();
                        actorModel.actorName = Html.fromHtml(jsonObject.optString("ActorName")).toString();
                        actorModel.dateOfBirth = jsonObject.optString("DateOfBirth");
                        actorModel.actorId = jsonObject.optInt("ActorID");

                        movieDatabase.insertActor(actorModel);
                        actorOffset++;
                    }
                }
                // Offline, the chain stops without the flag, so the next creation starts again
                // from type 11.
                if (appUtils.isNetworkConnected()) {
                    new ActorFilmsTask(AppConstants.allActorNamesUrl, Integer.toString(actorOffset), 22, this).execute();
                }
            } catch (Exception e) {
                appUtils.sendErrorReport(e.toString(), "OnActorProfileResultCome -> Actor Profile service", selectionState);
                e.printStackTrace();
            }
        }
        if (taskType == 22) {
            try {
                if (jsonData.equals("[]\n")) {
                    AppPreferences.setActorProfileNameStored(this, true);
                    return;
                }
                JSONArray jsonArray = new JSONArray(jsonData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        ActorModel actorModel = new ActorModel();
                        actorModel.actorName = Html.fromHtml(jsonObject.optString("ActorName")).toString();
                        actorModel.dateOfBirth = jsonObject.optString("DateOfBirth");
                        actorModel.actorId = jsonObject.optInt("ActorID");

                        movieDatabase.insertActor(actorModel);
                        actorOffset++;
                    }
                }
                if (appUtils.isNetworkConnected()) {
                    new ActorFilmsTask(AppConstants.allActorNamesUrl, Integer.toString(actorOffset), 22, this).execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
                appUtils.sendErrorReport(e.toString(), "OnActorProfileResultCome -> Actor Profile service", selectionState);
            }
        }
    }

    /**
     * Always restarts at offset 0. Online it requests pageSize rows as type 1; offline it
     * dismisses the dialog and shows the cache.
     */
    public void fetchFirstPage() {
        offset = 0;
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        if (appUtils.isNetworkConnected()) {
            MovieListAltTask task = new MovieListAltTask(Integer.toString(AppConstants.pageSize), Integer.toString(offset), 1);
            task.listener = this;
            task.execute();
        } else {
            progressDialog.dismiss();
            loadFromDatabase();
        }
    }

    /**
     * Singer names follow the actor scheme: type 33 empties the singer table, stores the first
     * page and asks for type 44 from the advanced singerOffset. Type 44 pages chain until "[]\n"
     * sets the singer flag, and an offline device pauses the chain without it.
     */
    @Override
    public void onSuccess(String jsonData, int taskType, SelectionState selectionState) {
        if (taskType == 33) {
            try {
                if (jsonData.equals("[]\n"))
                    return;
                JSONArray jsonArray = new JSONArray(jsonData);
                movieDatabase.deleteAllSingers();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        SingerModel singerModel = new SingerModel();
                        singerModel.singerName = Html.fromHtml(jsonObject.optString("SingerName")).toString();
                        singerModel.dateOfBirth = jsonObject.optString("DateOfBirth");
                        singerModel.singerId = jsonObject.optInt("SingerID");

                        movieDatabase.insertSinger(singerModel);
                        singerOffset++;
                    }
                }
                if (appUtils.isNetworkConnected()) {
                    new ActorListTask(AppConstants.allSingerNamesUrl, Integer.toString(singerOffset), 44, this).execute();
                }
            } catch (Exception e) {
                appUtils.sendErrorReport(e.toString(), "OnSingerProfileResultCome -> Singer Profile service", selectionState);
                e.printStackTrace();
            }
        }
        if (taskType == 44) {
            try {
                if (jsonData.equals("[]\n")) {
                    AppPreferences.setSingerProfileNameStored(this, true);
                    return;
                }
                JSONArray jsonArray = new JSONArray(jsonData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        SingerModel singerModel = new SingerModel();
                        singerModel.singerName = Html.fromHtml(jsonObject.optString("SingerName")).toString();
                        singerModel.dateOfBirth = jsonObject.optString("DateOfBirth");
                        singerModel.singerId = jsonObject.optInt("SingerID");
                        movieDatabase.insertSinger(singerModel);
                        singerOffset++;
                    }
                }
                if (appUtils.isNetworkConnected()) {
                    new ActorListTask(AppConstants.allSingerNamesUrl, Integer.toString(singerOffset), 44, this).execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
                appUtils.sendErrorReport(e.toString(), "OnSingerProfileResultCome -> Singer Profile service", selectionState);
            }
        }
    }

    /**
     * Requests the page after the rows already held. If offset is still 0, the cache size is used
     * instead, so with 25 cached movies the request starts at 25.
     */
    public void loadMoreData() {

        try {
            if (offset == 0) {
                offset = movieDatabase.getAllMovies().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(logTag, "LoadMoreData");
        Log.d(logTag, "Offset: " + offset);

        if (appUtils.isNetworkConnected()) {
            // loadingMore is raised before the request so further scroll events do not start
            // duplicates; the type-2 callback or its failure lowers it again.
            loadingMore = true;
            footerView.setVisibility(View.VISIBLE);
            Log.d(logTag, "footer visible");

            MovieListAltTask task = new MovieListAltTask(Integer.toString(AppConstants.pageSize), Integer.toString(offset), 2);
            task.listener = this;
            task.execute();
        } else {
            // Offline, paging stays open and the footer is hidden, so the next scroll to the
            // bottom tries again.
            loadingMore = false;
            footerView.setVisibility(View.GONE);
            Log.d(logTag, "footer gone");
        }
    }

    @Override
    public void onActorFilmsFailed(String errorMsg, int taskType, SelectionState selectionState) {
        appUtils.sendErrorReport(errorMsg, "OnErrorThrow", selectionState);
    }

    /**
     * Starts the cache sync: 40 rows from the current offset, answered as type 3; offline it shows
     * the cache and a no-internet snackbar.
     */
    public void loadMatchData() {
        CommonUtils.logDebug(logTag, "LoadMatchData");

        if (appUtils.isNetworkConnected()) {
            MovieListAltTask task = new MovieListAltTask("40", Integer.toString(offset), 3);
            task.listener = this;
            task.execute();
        } else {
            loadFromDatabase();
            appUtils.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Shows the cached movies and sets offset to their count so paging continues after them. An
     * empty cache, or any error here, swaps the list for the no-internet panel and stops the
     * spinner and dialog.
     */
    public void loadFromDatabase() {
        CommonUtils.logDebug(logTag, "LoadFromDataBase");
        ArrayList<Movie> etc_movie_list = new ArrayList<Movie>();

        etc_movie_list = movieDatabase.getAllMovies();
        try {
            if (etc_movie_list.size() > 0) {
                movies = etc_movie_list;
                setArrayToAdapter();
                offset = etc_movie_list.size();
                CommonUtils.logDebug(logTag, "etc_movie_list.size: " + etc_movie_list.size());
            } else {
                CommonUtils.logDebug(logTag, "else ");
                progressDialog.cancel();
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setVisibility(View.GONE);
                ll_nointernet.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignore) {
            progressDialog.cancel();
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.GONE);
            ll_nointernet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the list from the database each time, discarding what movies held, so callers only
     * need to have stored their rows first. An empty result returns early and leaves any existing
     * adapter in place. Otherwise a new adapter and filter are made, and the search watcher and
     * scroll listener are attached again.
     */
    public void setArrayToAdapter() {
        Log.d(logTag, "setArrayToAdap");

        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_nointernet.setVisibility(View.GONE);

        try {
            movies.clear();
            movies = movieDatabase.getAllMovies();
        } catch (Exception e) {
            movies = new ArrayList<Movie>();
            movies = movieDatabase.getAllMovies();
        }

        try {
            if (movies.size() == 0)
                return;
        } catch (Exception e) {
            return;
        }
        movieAdapter = new MovieAdapter2(movies, this);
        movieFilter = movieAdapter.createSearchFilter();

        // addFooterView would add another copy on each call, so the footer is attached only when
        // none is present.
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(footerView, null, false);
        }

        listView.setAdapter(movieAdapter);
        movieAdapter.notifyDataSetChanged();
        progressDialog.cancel();
        swipeRefreshLayout.setRefreshing(false);
        // The old watcher still refers to the previous movieFilter, so it is removed before one
        // bound to the new filter is added; without this each rebuild would stack another
        // listener.
        if (searchWatcher != null) {
            et_search.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is lowercased and trimmed before filtering, so " Dil " filters as
                // "dil".
                movieFilter.filter(s.toString().toLowerCase().trim());
                listView.setFilterText(s.toString().toLowerCase().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_search.addTextChangedListener(searchWatcher);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The bottom is reached when the first visible index plus the visible count equals
                // the total, which includes the footer: 15 + 6 = 21 with 20 movies plus the
                // footer. The loadingMore guard blocks repeats while a page request runs or search
                // is open.
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && !loadingMore) {
                    loadMoreData();
                }
            }
        });
    }

    /**
     * Acts only when a view has focus, because the window token comes from that view.
     */
    public void hideKeyboard() {
        focusedView = getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {

        focusedView = getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput switches the keyboard state, so it hides a keyboard that is already
            // showing.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Two presses within 2000 ms leave the screen. The first only closes the drawers, shows a
     * toast and sets backPressed, which the posted Runnable clears after the delay.
     */
    @Override
    public void onBackPressed() {
        if (backPressed) {
            super.onBackPressed();
            return;
        }
        drawerLayout.closeDrawers();
        this.backPressed = true;
        appUtils.showShortToast(getResources().getString(R.string.backpress));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressed = false;
            }
        }, 2000);
    }

    /**
     * The order matters: the ad request, view binding, initData and then setupNavigationView,
     * which starts the first load. The mode dialog, update check, more-app request and first-run
     * tour follow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        ButterKnife.bind(this);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        Log.d(logTag, "On create NavigationDrawerActivity");
        initData();
        setupNavigationView();
        showDayNightDialog();
        checkForUpdates();
        fetchMovieListIfEmpty();
        if (!AppPreferences.isNavigationActivityHelpShown(this))
            showFirstRunGuide();
    }

    /**
     * Records the cached movie count so onResume can tell whether another screen changed the cache
     * in the meantime.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            lastCount = movieDatabase.getAllMovies().size();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityTracker.onActivityResume();

        try {
            // reloadRequested is a one-shot flag: it is cleared here and triggers
            // a full fetch from page one.
            if (TextStyle.getInstance().isReloadRequested()) {
                TextStyle.getInstance().setReloadRequested(false);
                offset = 0;
                progressDialog.show();
                fetchFirstPage();
            } else {
                // Otherwise the list is rebuilt only when the cached count changed while paused,
                // for example 40 before the pause and 45 after.
                if (movieDatabase.getAllMovies().size() != lastCount) {
                    setArrayToAdapter();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityTracker.onActivityStart();
    }

    @OnClick(R.id.iv_back_home)
    public void setMenuOpen() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * Retry shows the progress dialog and restarts from page one.
     */
    @OnClick({R.id.btn_retry, R.id.iv_retry})
    public void setRetry() {
        progressDialog.show();
        fetchFirstPage();
    }

    /**
     * A first tap clears the query; a tap on an empty field leaves search mode.
     */
    @OnClick(R.id.iv_serch_cancle)
    public void setSerchCancle() {
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }

    /**
     * Opening search hides the footer and raises loadingMore so scrolling the filtered list never
     * requests pages; SetSearchBack undoes both.
     */
    @OnClick(R.id.iv_search)
    public void setSerchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
        loadingMore = true;
        footerView.setVisibility(View.GONE);
    }
}
