/*
 * Drives the app's launch and home screens under Robolectric and checks what they start, show and
 * store. Every test begins with Services.server() in start(), and most build the home screen
 * through home(), which waits until its movie list has rows. Assertions read three things. The
 * intents each screen starts come from the activity's shadow queue. The shown rows come through
 * the Screens helpers. The records the app leaves come from DatabaseHelper and AppPreferences,
 * opened on the same Context the app uses, so each check reads what the screens actually wrote.
 */
package com.meldavan.sanamterikasam.movies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavan.sanamterikasam.Activity.NavigationDrawerActivity;
import com.meldavan.sanamterikasam.Activity.SongListActivity;
import com.meldavan.sanamterikasam.Activity.SplashScreenActivity;
import com.meldavan.sanamterikasam.Activity.WikiLinkActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.GetterSetter.ActorModel;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Screens;
import com.meldavan.sanamterikasam.Services;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;


/** Jobs 1-8: start-up, the home list, drawer routing, day/night, update prompt, share/rate, prefetch. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Package prefix of the app's activities. started() strips it so drawer targets compare by
     * short name, e.g. "com.meldavan.sanamterikasam.Activity.MoviesTabActivity" becomes
     * "MoviesTabActivity".
     */
    private static final String ACTIVITY = "com.meldavan.sanamterikasam.Activity.";
    /**
     * The same Context the screens run on, so preferences set or read here are the ones the app
     * sees.
     */
    private final Context context = Screens.context();
    /**
     * Opened on the shared context to read and seed the movie cache and lists that the screens
     * write.
     */
    private final DatabaseHelper db = new DatabaseHelper(context);

    @Before
    public void start() throws Exception {
        // Runs before each test so the screens have the Services server to call; its recorded
        // registrations are read back in the launcher test.
        Services.server();
    }

    /**
     * Opens the home screen and returns it only once its movie list shows a row, so callers can
     * inspect rows, dialogs and the drawer straight away. Table setup runs only while
     * AppPreferences.isCheckDb is false, so it is skipped once the app has recorded its check.
     */
    private NavigationDrawerActivity home() throws Exception {
        if (!AppPreferences.isCheckDb(context)) Screens.tables();
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        final ListView list = home.findViewById(R.id.lv_movie_list);
        // The list fills after setup() returns, so reading it without this wait could find no
        // rows.
        Screens.waitFor(() -> Screens.count(list) > 0);
        return home;
    }

    /**
     * Takes the next started intent off the screen's shadow queue, so each call consumes one. If
     * nothing was started, getNextStartedActivity gives null and getComponent throws
     * NullPointerException.
     */
    private static String started(android.app.Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName().replace(ACTIVITY, "");
    }

    @Test
    public void launcherOpensHomeWithFirstPageOfMoviesThenNextPageOnScroll() throws Exception {
        // Counts the registrations already recorded, so the one this splash makes can be picked by
        // index whatever came before.
        int registered = Services.server().getRegistrations().size();
        final SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = Screens.waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(ACTIVITY + "NavigationDrawerActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The splash's registration carries the app's own package name under "App_Package".
        assertEquals(context.getPackageName(), Services.server().getRegistrations().get(registered).get("App_Package"));

        // Builds the home screen from the exact intent the splash started, so any extras it
        // carried reach the screen.
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class, next).setup().get();
        final ListView list = home.findViewById(R.id.lv_movie_list);
        Screens.waitFor(() -> Screens.count(list) > 0);
        // Runs the main looper one more second so late replies land before the count. One page is
        // 10 rows, and a second page would show here as 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(10, Screens.count(list));
        assertTrue(Screens.texts(list).get(1).startsWith("Sarhad Ke Us Paar ("));

        list.setSelection(9);   // scrolled to the end: the list's own listener asks for the next page
        Screens.waitFor(() -> Screens.count(list) == 20);
        // Both pages are stored as well as shown: 10 + 10 = 20 movies in the cache.
        assertEquals(20, db.getAllMovies().size());
        list.setSelection(19);
        // Runs pending main-thread work once so the list redraws at its end before its texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Screens.texts(list).contains("20"));
        // that scroll asked for the third page: its reply comes back within this test, not into the next one
        Screens.waitFor(() -> Screens.count(list) == 30);
    }

    @Test
    public void splashArmsTheDailyAlarmForOneAmOnce() throws Exception {
        // Setting up the splash schedules a repeating alarm, which the shadow AlarmManager then
        // exposes for inspection.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Repeats every INTERVAL_DAY, and its trigger time read back through Calendar in the
        // default zone is exactly 01:00.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(1, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // The alarm's PendingIntent is read through its shadow to check which receiver class it
        // targets.
        assertEquals("com.meldavan.sanamterikasam.Service.DailyAlarmReceiver",
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // A second splash launch must not add another alarm, so the scheduled count stays at one.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void homeRowsOpenSongsOrDetailsAndTheSearchFiltersThem() throws Exception {
        NavigationDrawerActivity home = home();
        final ListView list = home.findViewById(R.id.lv_movie_list);
        // Needs at least two child views, because the test clicks both the first and the second
        // row.
        Screens.waitFor(() -> list.getChildCount() > 1);
        // Tapping a row's main area opens the song list, with the row's Movie as the parcelable
        // "MovieList" extra.
        list.getChildAt(0).findViewById(R.id.ll_main_single_raw).performClick();
        Intent songs = shadowOf(home).getNextStartedActivity();
        assertEquals(ACTIVITY + "SongListActivity", songs.getComponent().getClassName());
        assertEquals("Sarhad Ke Us Paar", ((Movie) songs.getParcelableExtra("MovieList")).getName());
        // The song screen is built from that intent; its wiki button must be visible and lead to
        // WikiLinkActivity with the film page in "WikiLinkKey".
        SongListActivity movie = Robolectric.buildActivity(SongListActivity.class, songs).setup().get();
        assertTrue(movie.findViewById(R.id.btn_wiki_link).isShown());
        Screens.click(movie.findViewById(R.id.btn_wiki_link));
        assertEquals("https://en.wikipedia.org/wiki/Sarhad_Ke_Us_Paar_(film)", Screens.started(movie, WikiLinkActivity.class).getStringExtra("WikiLinkKey"));
        // The info icon on the second row opens the details screen with row index 1 in "Position"
        // and that row's movie.
        list.getChildAt(1).findViewById(R.id.iv_information).performClick();
        Intent info = shadowOf(home).getNextStartedActivity();
        assertEquals(ACTIVITY + "InfoScrollingActivity", info.getComponent().getClassName());
        assertEquals(1, info.getIntExtra("Position", -1));
        assertEquals("Baarish Phir Se", ((Movie) info.getParcelableExtra("MovieList")).getName());

        // Opening the search box and typing "Dilli" filters the same list down to a single match.
        home.findViewById(R.id.iv_search).performClick();
        ((EditText) home.findViewById(R.id.et_search)).setText("Dilli");
        Screens.waitFor(() -> Screens.count(list) == 1);
        assertTrue(Screens.texts(list).get(1).startsWith("Dilli Darwaza ("));
    }

    @Test
    public void dueUpdateRenewsTheCachedListAndPullToRefreshReloadsTheFirstPage() throws Exception {
        // A first launch fills the cache and then finishes, so the launch below runs against
        // stored data.
        home().finish();
        // Caches a movie with id 99 that the renewal must drop, which shows the list is replaced
        // rather than merged.
        db.insertMovie(99, "2000-01-01", "Stale Movie", "Nobody", "", "", "", "", "", "", "", "", "", "", "", "", "N/A", "N/A", "", "");
        db.updateLastUpdate(1, "01-01-2000 00:00:00");   // last update long ago: due
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        final ListView list = home.findViewById(R.id.lv_movie_list);
        // Waits for both the stale row to be gone and 35 rows on screen; the database must then
        // hold the same 35.
        Screens.waitFor(() -> db.getMoviesByName("Stale Movie").isEmpty() && Screens.count(list) == 35);
        assertEquals(35, db.getAllMovies().size());

        // Reads the SwipeRefreshLayout's private mListener field by reflection and calls it
        // directly, standing in for a pull gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(home.findViewById(R.id.swipe_refresh_movie_list), "mListener");
        pull.onRefresh();
        // Refresh goes back to the first page: 10 rows shown and only 10 stored, so the 35 cached
        // earlier are cleared.
        Screens.waitFor(() -> Screens.count(list) == 10);
        assertEquals(10, db.getAllMovies().size());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndShareRateAndFacebook() throws Exception {
        NavigationDrawerActivity home = home();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // items and screens are parallel arrays: items[i] must start screens[i] + "Activity", so
        // both need the same length and order.
        int[] items = {R.id.nav_movies_tab, R.id.nav_songs_tab, R.id.nav_profile_tab, R.id.nav_search_movie,
                R.id.nav_song_search, R.id.nav_movie_by_year, R.id.nav_today_release, R.id.nav_singer_song,
                R.id.nav_actor_song, R.id.nav_dialogues_by_actor, R.id.nav_dialogues_by_category,
                R.id.nav_dialogues_by_movie_name, R.id.nav_fav, R.id.nav_request_song, R.id.nav_my_album,
                R.id.nav_setting, R.id.nav_how_to_use, R.id.nav_about_us, R.id.nav_more_app};
        String[] screens = {"MoviesTab", "SongsTab", "ProfileTab", "MovieSearch", "SongSearch", "MovieByYear",
                "TodayRelease", "SingerSongsSearch", "ActorSongSearch", "DialoguesByActor", "DialoguesByCategory",
                "DialoguesByMovieName", "FavouriteList", "RequestLyrics", "MyAlbum", "Setting", "Help", "AboutUs", "MoreApp"};
        while (shadowOf(home).getNextStartedActivity() != null) ;
        for (int i = 0; i < items.length; i++) {
            assertTrue(nav.getMenu().findItem(items[i]).isVisible());
            // performIdentifierAction returns true only when the item's action was handled.
            assertTrue(nav.getMenu().performIdentifierAction(items[i], 0));
            assertEquals(screens[i] + "Activity", started(home));
        }

        // Share starts a chooser wrapping an ACTION_SEND whose text is the share_link string
        // followed by the package name.
        nav.getMenu().performIdentifierAction(R.id.nav_share_app, 0);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.share_link) + context.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        // Rate us starts a VIEW intent whose URI is rate_us_link with the package name appended.
        nav.getMenu().performIdentifierAction(R.id.nav_rate_us, 0);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(home.getString(R.string.rate_us_link) + context.getPackageName()), rate.getData());

        // The Facebook icon sits in the drawer's header view, not its menu, so it is clicked
        // there.
        nav.getHeaderView(0).findViewById(R.id.iv_nav_header_facebook).performClick();
        assertEquals(Uri.parse(home.getString(R.string.facebook_link)), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void dayNightSuggestionComesOnceADayAndTheIconSwitchesTheTheme() throws Exception {
        // Chooses whichever mode fits the current hour, so the test holds at any time of day.
        // Inside the active hours mode 1 is unsuited; outside them mode 0 is.
        boolean dayTime = new CommonUtils(context).isWithinActiveHours(context);
        int unsuited = dayTime ? 1 : 0;   // the mode that does not suit the hour
        AppPreferences.setCurrentMode(context, unsuited);
        NavigationDrawerActivity home = home();
        // With an unsuited mode stored, the latest dialog is the suggestion. It shows the day
        // message inside active hours and the night message otherwise.
        AlertDialog suggestion = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(dayTime ? R.string.day_mode_message : R.string.night_mode_message),
                ((TextView) suggestion.findViewById(android.R.id.message)).getText().toString());
        suggestion.getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // "try it"
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting stores the other mode (1 - 0 = 1, 1 - 1 = 0) and restarts the home screen.
        assertEquals(1 - unsuited, AppPreferences.getCurrentMode(context));
        assertEquals("NavigationDrawerActivity", started(home));

        // Restores the unsuited mode. The suggestion was already shown today, so this launch must
        // not show it again.
        AppPreferences.setCurrentMode(context, unsuited);
        home = home();
        // The latest dialog may be of another kind, so only an AlertDialog would count as a
        // repeated suggestion.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);   // not asked again today
        int[] themes = {R.style.AppTheme, R.style.AppThemeDark};
        // getThemeResId is called by reflection to read the theme applied. Index 0 maps to
        // AppTheme and 1 to AppThemeDark, matching the stored mode.
        assertEquals(themes[unsuited], (int) ReflectionHelpers.callInstanceMethod(home, "getThemeResId"));
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.iv_nav_header_day_night_mode).performClick();
        assertEquals(1 - unsuited, AppPreferences.getCurrentMode(context));
        Intent again = shadowOf(home).getNextStartedActivity();
        // The restart intent must carry FLAG_ACTIVITY_CLEAR_TOP, tested as a bit in its flags.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        home = Robolectric.buildActivity(NavigationDrawerActivity.class, again).setup().get();
        // A screen built from that restart intent applies the other mode's theme.
        assertEquals(themes[1 - unsuited], (int) ReflectionHelpers.callInstanceMethod(home, "getThemeResId"));
    }

    /**
     * Returns the first shown dialog that is still showing and has an R.id.tv_update view, or null
     * when there is none.
     */
    private Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_update) != null) return dialog;
        return null;
    }

    @Test
    public void updatePromptFollowsTheServerVersion() throws Exception {
        home().finish();
        // 10 days in milliseconds: 10 × 24 × 3600 × 1000 = 864,000,000.
        long tenDaysAgo = System.currentTimeMillis() - 10L * 24 * 3600 * 1000;   // the check is due after 7 days
        // Written with the pattern "dd-MM-yyy HH:mm:ss". SimpleDateFormat prints a yyy year with
        // all its digits, so a four-digit year is kept whole.
        AppPreferences.setAppServerVersionCheckDate(context, new SimpleDateFormat("dd-MM-yyy HH:mm:ss").format(new Date(tenDaysAgo)));
        // This launch makes the version check, which stores the server's message and version "9.0"
        // in the preferences.
        home().finish();
        Screens.waitFor(() -> "Faster song search and small fixes.".equals(AppPreferences.getUpdateMessage(context)));
        assertEquals("9.0", AppPreferences.getAppServerVersion(context));
        home().finish();
        assertNull(updateDialog());   // 9.0 is not newer than this build

        // Raises the stored server version, so the next launch shows the prompt with the stored
        // message.
        AppPreferences.setAppServerVersion(context, "9.1");
        NavigationDrawerActivity home = home();
        Dialog dialog = updateDialog();
        assertEquals("Faster song search and small fixes.", ((TextView) dialog.findViewById(R.id.tv_description)).getText().toString());
        // Update opens the rate_us_link string followed by the app link the server supplied.
        dialog.findViewById(R.id.tv_update).performClick();
        assertEquals(Uri.parse(home.getString(R.string.rate_us_link) + AppPreferences.getServerAppLink(context)),
                shadowOf(home).getNextStartedActivity().getData());

        home().finish();
        // The prompt shows again on this launch, because it was not yet dismissed with the
        // checkbox ticked.
        dialog = updateDialog();
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);   // "don't show again"
        // Cancel with the checkbox ticked leaves the next launch without a prompt.
        dialog.findViewById(R.id.tv_cancel).performClick();
        home();
        assertNull(updateDialog());
    }

    @Test
    public void homePrefetchesActorSingerAndAppLists() throws Exception {
        home();
        // The three lists arrive separately, so the wait needs both stored flags and at least one
        // app row before counting.
        Screens.waitFor(() -> AppPreferences.isActorProfileNameStored(context) && AppPreferences.isSingerProfileNameStored(context)
                && db.getMoreApps().size() > 0);
        // Counts the stored lists: 12 singers, 5 apps and 14 actors, one of them "Vikram Rathore".
        assertEquals(12, db.getSingers().size());
        assertEquals(5, db.getMoreApps().size());
        List<String> actors = new ArrayList<>();
        for (ActorModel actor : db.getActors()) actors.add(actor.actorName);
        assertEquals(14, actors.size());
        assertTrue(actors.contains("Vikram Rathore"));
    }
}
