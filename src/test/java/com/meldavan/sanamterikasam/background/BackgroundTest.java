/*
 * Exercises the app's background work against the stub server and the app database. Each test
 * starts from fresh tables and seeds movies, actors, singers, songs or promo apps through
 * DatabaseHelper. It then calls receivers' onReceive directly, or drives services through
 * ServiceController and advances the main looper's clock. Scheduled alarms, posted notifications
 * and the intents behind them are read back from the AlarmManager, NotificationManager and
 * PendingIntent shadows. tearDown restores SDK_INT and the default time zone. Display state,
 * network state and AppConstants.backgroundUpdateRunning are process-wide; the flag is reset
 * inside the tests that set it.
 */
package com.meldavan.sanamterikasam.background;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.AsyncTask;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.ListView;

import com.meldavan.sanamterikasam.Activity.*;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.CustomClass.BackgroundUpdater;
import com.meldavan.sanamterikasam.CustomClass.BackgroundUpdater2;
import com.meldavan.sanamterikasam.GetterSetter.ActorModel;
import com.meldavan.sanamterikasam.GetterSetter.SingerModel;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Screens;
import com.meldavan.sanamterikasam.Services;
import com.meldavan.sanamterikasam.Service.*;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.listeners.PagedMovieListener;
import com.meldavan.sanamterikasam.tasks.ItemDetailTask;
import com.meldavan.sanamterikasam.tasks.PagedMovieTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.*;

/**
 * Jobs 59-65: the daily alarm, the anniversary and birthday notifications with their landing screens, the promo
 * notification service, the background sync and the boot re-arm. Receivers and services are started directly, as the
 * host does below O; the notification paths run only below O (API 26), so those calls run with SDK_INT 25.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BackgroundTest {
    /**
     * JUnit builds a new instance for each test, so these values are captured before that test can
     * change the time zone or SDK_INT.
     */
    private final Application app = Screens.context();
    private final TimeZone zone = TimeZone.getDefault();
    private final int sdk = Build.VERSION.SDK_INT;
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        // Several paths fetch from the stub server, so it is started before each test.
        // Services.server() starts it only the first time.
        Services.server();
        Screens.tables();
        db = new DatabaseHelper(app);
    }

    @After
    public void tearDown() {
        // Undoes belowO(). The zone is restored too, because midday() moves it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        TimeZone.setDefault(zone);
    }

    /**
     * Only the static field the app reads is changed, not the Robolectric runtime. Callers set it
     * after any scheduling so that only the notification calls run with 25.
     */
    private static void belowO() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
    }

    /**
     * Callers vary only the id, name and date. The date fills each date argument, and the
     * remaining arguments get fixed language, country and cast text or empty strings.
     */
    private void movie(int id, String name, String releaseDate) {
        db.insertMovie(id, releaseDate, name, "Dev Chauhan, Kavya Sinha", releaseDate, releaseDate, "", "", "Hindi", "India",
                "", "", "", "", "", "", "", "", "", releaseDate);
    }

    private void bornToday() {
        actorBornToday(11, "Dev Chauhan");
        // Only month and day come from today. On 07/15, for example, the singer's birth date
        // becomes 07/15/1984, so any birthday check that ignores the year matches today.
        String birth = new SimpleDateFormat("MM/dd").format(new Date());
        SingerModel singer = new SingerModel();
        singer.singerId = 12;
        singer.singerName = "Radhika Nair";
        singer.dateOfBirth = birth + "/1984";
        db.insertSinger(singer);
    }

    private void actorBornToday(int id, String name) {
        ActorModel actor = new ActorModel();
        actor.actorId = id;
        actor.actorName = name;
        actor.dateOfBirth = new SimpleDateFormat("MM/dd").format(new Date()) + "/1968";
        actor.description = "";
        db.insertActor(actor);
    }

    /**
     * Keeps only the alarms whose saved intent targets the given receiver. Sorting by the "name"
     * extra makes get(0) and get(1) stable, and String.valueOf turns a missing name into "null"
     * instead of throwing.
     */
    private List<Intent> alarmsTo(Class<?> receiver) {
        List<Intent> out = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent().getClassName().equals(receiver.getName())) out.add(intent);
        }
        out.sort(Comparator.comparing(i -> String.valueOf(i.getStringExtra("name"))));
        return out;
    }

    /**
     * A content PendingIntent may carry several intents as a back stack. The last one is the
     * screen that the tap opens.
     */
    private static Intent tapTarget(Notification n) {
        Intent[] all = shadowOf(n.contentIntent).getSavedIntents();
        return all[all.length - 1];
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification notification(String title) {
        // Matching is by exact title, and a missing title fails the test with that title in the
        // message.
        for (Notification n : notifications()) if (shadowOf(n).getContentTitle().toString().equals(title)) return n;
        throw new AssertionError("no notification " + title);
    }

    private Intent dailyAlarm() {
        // Seeds release dates exactly 5, 10 and 6 years ago, plus one that is 6 years and one day
        // ago and so falls on yesterday's date. Exactly one anniversary alarm is expected to carry
        // them all.
        LocalDate today = LocalDate.now();
        movie(15, "Kaala Sach", today.minusYears(5).toString());
        movie(3, "Dil Ka Safar", today.minusYears(10).toString());
        movie(26, "Janamdin Mubarak", today.minusYears(6).toString());
        movie(9, "Jashn-e-Dosti", today.minusYears(6).minusDays(1).toString());
        bornToday();
        new DailyAlarmReceiver().onReceive(app, new Intent());
        List<Intent> movieAlarms = alarmsTo(Notification_receiver.class);
        assertEquals(1, movieAlarms.size());
        return movieAlarms.get(0);
    }

    @Test
    public void dailyAlarmSchedulesTheAnniversaryAndOneBirthdayAlarmPerPerson() {
        Intent anniversary = dailyAlarm();
        String text = anniversary.getStringExtra("MOVIE_NAME");
        // The ten-year movie must come before the five-year one in the combined text.
        assertTrue(text, text.indexOf("Dil Ka Safar") < text.indexOf("Kaala Sach"));
        assertTrue(text, text.contains(app.getString(R.string.ten_year)) && text.contains(app.getString(R.string.five_year)));
        // The six-year movie is listed, so anniversaries are not limited to multiples of five. The
        // one a day off is left out.
        assertTrue(text, text.contains("Janamdin Mubarak") && !text.contains("Jashn-e-Dosti"));
        // Three ids: the 5-, 10- and 6-year movies.
        assertEquals(3, anniversary.getIntegerArrayListExtra("ID_LIST").size());

        List<Intent> birthdays = alarmsTo(BirthdayNotificationReceiver.class);
        // One alarm each for the actor and the singer born today; sorting puts the actor first.
        assertEquals(2, birthdays.size());
        assertEquals("Dev Chauhan", birthdays.get(0).getStringExtra("name"));
        assertEquals("Actor", birthdays.get(0).getStringExtra("type"));
        assertEquals("Radhika Nair", birthdays.get(1).getStringExtra("name"));
        assertEquals("Singer", birthdays.get(1).getStringExtra("type"));

        // A second actor born today is added and the receiver runs again. The count stays at two,
        // so a rerun does not add alarms on top of the earlier ones.
        actorBornToday(4, "Kavya Sinha");
        new DailyAlarmReceiver().onReceive(app, new Intent());
        assertEquals(2, alarmsTo(BirthdayNotificationReceiver.class).size());
    }

    @Test
    public void anniversaryNotificationOpensTheMovieListOrTheOnlyMoviesSongs() throws Exception {
        Intent anniversary = dailyAlarm();
        // Set only after dailyAlarm() has scheduled, so that only the receiver's notification code
        // runs below O.
        belowO();
        new Notification_receiver().onReceive(app, anniversary);
        Notification n = notification("Movie Anniversary");
        // The content text shows each movie with its release year.
        assertTrue(shadowOf(n).getContentText().toString().contains("Kaala Sach (" + LocalDate.now().minusYears(5).getYear() + ")"));
        Intent list = tapTarget(n);
        assertEquals(DirectMovieListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(3, list.getIntegerArrayListExtra("ID_LIST").size());

        // With a single id, the tap is expected to open that movie's songs instead of the list.
        ArrayList<Integer> one = new ArrayList<>();
        one.add(15);
        int day = anniversary.getIntExtra("C_DATE", 0);
        Intent single = new Intent(app, Notification_receiver.class).putExtra("C_DATE", day).putExtra("MOVIE_NAME", "Kaala Sach")
                .putIntegerArrayListExtra("ID_LIST", one);
        new Notification_receiver().onReceive(app, single);
        // The notification is looked up by the C_DATE value, so the receiver posts under that
        // number as the notification id.
        Intent songs = tapTarget(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(day));
        assertEquals(DirectSongListActivity.class.getName(), songs.getComponent().getClassName());
        assertEquals(15, songs.getIntExtra("M_ID", 0));
    }

    @Test
    public void anniversaryLandingListsShowTheMoviesAndTheSongsAndGoHome() throws Exception {
        Intent anniversary = dailyAlarm();
        // The landing screen gets exactly the extras the alarm carried, as it would from the
        // notification.
        Intent list = new Intent(app, DirectMovieListActivity.class).putExtras(anniversary.getExtras());
        DirectMovieListActivity movies = Robolectric.buildActivity(DirectMovieListActivity.class, list).setup().get();
        ListView rows = movies.findViewById(R.id.lv_main);
        assertEquals(3, rows.getAdapter().getCount());
        // Back from a landing screen opened from a notification goes to the home screen.
        movies.onBackPressed();
        Screens.started(movies, NavigationDrawerActivity.class);

        Intent one = new Intent(app, DirectSongListActivity.class).putExtra("M_ID", 15);
        DirectSongListActivity songs = Robolectric.buildActivity(DirectSongListActivity.class, one).setup().get();
        ListView songRows = songs.findViewById(R.id.lv_main);
        // The songs load in the background, so the test waits for the adapter. The database read
        // then shows that the fetched song was also stored under movie 15.
        Screens.waitFor(() -> songRows.getAdapter() != null && songRows.getAdapter().getCount() == 1);
        assertEquals("Sach Ka Saaya", db.getSongsByMovieId(15).get(0).getName());
    }

    /** The landing screen's stored songs are out of date and there is no network: the no-internet panel, no spinner over it. */
    @Test
    public void anniversarySongsOfflineWithStaleStoredSongsShowTheNoInternetPanel() throws Exception {
        movie(15, "Sach Ki Raah", "2011-03-04");
        // The song's three 2000-01-01 fields make the stored songs out of date, so the screen
        // wants a fresh fetch while offline.
        db.insertSong(30, 15, "Sach Ka Saaya", "2011-03-04", "", "", "2000-01-01", "2000-01-01", "2000-01-01", "", "Sach Ki Raah", "Hindi", "");
        Services.offline();
        Intent one = new Intent(app, DirectSongListActivity.class).putExtra("M_ID", 15);
        DirectSongListActivity songs = Robolectric.buildActivity(DirectSongListActivity.class, one).setup().get();
        assertEquals(View.VISIBLE, songs.findViewById(R.id.ll_no_internet).getVisibility());
        // A dialog was created, so the assertion checks that it is no longer showing, not merely
        // that none exists.
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }

    @Test
    public void birthdayNotificationOpensTheActorOrSingerProfile() throws Exception {
        bornToday();
        new DailyAlarmReceiver().onReceive(app, new Intent());
        List<Intent> birthdays = alarmsTo(BirthdayNotificationReceiver.class);
        belowO();
        // Each receiver call gets the exact intent its alarm recorded, so the extras are those
        // DailyAlarmReceiver set.
        new BirthdayNotificationReceiver().onReceive(app, birthdays.get(0));
        new BirthdayNotificationReceiver().onReceive(app, birthdays.get(1));
        Notification actor = notification("Happy Birthday Dev Chauhan");
        assertTrue(shadowOf(actor).getContentText().toString().startsWith("Dev Chauhan turns a year older on "));
        Intent profile = tapTarget(actor);
        assertEquals(ActorProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("Dev Chauhan", profile.getStringExtra("Actor_name"));
        assertTrue(profile.getBooleanExtra("isFromNotification", false));
        Notification singerNotification = notification("Happy Birthday Radhika Nair");
        assertTrue(shadowOf(singerNotification).getContentText().toString().startsWith("Radhika Nair turns a year older on "));
        Intent singer = tapTarget(singerNotification);
        assertEquals(SingerProfileActivity.class.getName(), singer.getComponent().getClassName());
        assertEquals("Radhika Nair", singer.getStringExtra("Singer_name"));

        // Restores the real SDK_INT before a screen is built. The later @After call simply sets
        // the same values again.
        tearDown();
        ActorProfileActivity opened = Robolectric.buildActivity(ActorProfileActivity.class, profile).setup().get();
        opened.onBackPressed();
        Screens.started(opened, NavigationDrawerActivity.class);
    }

    private void screen(int state) {
        // Every display is set to the same state, because the services react to the screen being
        // on or off.
        for (Display d : ((DisplayManager) app.getSystemService(Context.DISPLAY_SERVICE)).getDisplays()) shadowOf(d).setState(state);
    }

    /** Moves the device's time zone so that its clock shows midday, the time the promo service posts in. */
    private static void midday() {
        // Example: at 03:00 UTC the offset is +9, and at 20:00 UTC it is -8; either way the
        // default zone's clock reads 12.
        int offset = 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
    }

    @Test
    public void promoServicePostsATrendingSongOrAnAppOnceADayAfterTheScreenStaysOff() {
        db.insertPopularSong(37, 26, "Happy Wala Birthday", "2020-12-16", "Kunal Bhardwaj", "Cake gira, mombatti bujhi",
                "", "", "", "", "Janamdin Mubarak", "Hindi", "");
        midday();
        belowO();
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        // With the screen on, 31 minutes of looper time pass without any notification.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertTrue(notifications().isEmpty());

        screen(Display.STATE_OFF);
        // After the screen has been off long enough, the trending popular song seeded above is
        // posted with the trending header.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(34));
        Notification trending = notification("Happy Wala Birthday " + app.getString(R.string.trending_song_header));
        Intent open = tapTarget(trending);
        assertEquals(PopularSongActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("isFromNotification", false));

        db.insertMoreApp(3, "", "Film Quiz", "com.meldavan.filmquiz", "", "film_quiz.png", "3", "Guess the movie.", "2020-02-14");
        // A restart on the same day adds no notification, even though a promo app now exists.
        startedAgain(NotificationService.class);
        assertEquals(1, notifications().size());

        // After setDisplay(app, 0) the next restart posts again. With the forced random pick it
        // posts the promo app, which opens the store link for its package.
        AppPreferences.setDisplay(app, 0);
        startedAgain(NotificationService.class);
        Notification promo = notification("Film Quiz");
        assertEquals(app.getString(R.string.rate_us_link) + "com.meldavan.filmquiz", tapTarget(promo).getDataString());
    }

    /** The service as the system starts it again after it stopped itself; its random pick favours the promo. */
    private static void startedAgain(Class<NotificationService> type) {
        ServiceController<NotificationService> controller = Robolectric.buildService(type);
        // Replaced before create(), so the service's pick is already fixed when startCommand runs.
        // Returning bound - 1 always gives the highest choice.
        ReflectionHelpers.setField(controller.get(), "random", new Random() {
            @Override
            public int nextInt(int bound) {
                return bound - 1;
            }
        });
        controller.create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(32));
    }

    @Test
    public void backgroundSyncWritesTheNewestMoviesSongsAndDialoguesOverACacheOfTwenty() throws Exception {
        // The flag is static and outlives tests, so it is cleared to let this service start a run.
        AppConstants.backgroundUpdateRunning = false;
        // Twenty old movies form the cache that the sync should write newer entries over.
        for (int id = 1; id <= 20; id++) movie(id, "Cached " + id, "2000-01-01");
        // A sticky battery broadcast at 80 of 100 gives any reader of ACTION_BATTERY_CHANGED an
        // 80% level.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        Robolectric.buildService(BackGroundUpdateService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        // With the screen still on, nothing has been synced: the newest movie is still a cached
        // one.
        assertEquals("Cached 20", db.getAllMovies().get(0).getName());

        // Turning the screen off lets the sync run; the test then waits for movie 32's songs to
        // land in the database.
        screen(Display.STATE_OFF);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        Screens.waitFor(() -> !db.getSongsByMovieId(32).isEmpty());
        assertEquals("Sarhad Ke Us Paar", db.getAllMovies().get(0).getName());
        assertEquals("Sarhad Ki Hawa", db.getSongsByMovieId(32).get(0).getName());

        // The screen ends that run; the next resumes it a day later, its songs done, over a cache of 20 again.
        screen(Display.STATE_ON);
        // Turning the screen back on ends the run, and the test waits for the flag to clear before
        // setting up the next one.
        Screens.waitFor(() -> !AppConstants.backgroundUpdateRunning);
        db.deleteFirstMovies(12);
        // A song offset of 40 stands for the songs part already being done, so the resumed run
        // moves on to dialogues.
        AppPreferences.setSongOffset(app, 40);
        // The last update is set 86,400,000 ms (24 hours) back, making the next run due.
        db.updateLastUpdate(4, new SimpleDateFormat("dd-MM-yyy HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000)));
        screen(Display.STATE_OFF);
        Robolectric.buildService(BackGroundUpdateService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        // Movie 29's dialogues appear only once the resumed run has reached the dialogue step.
        Screens.waitFor(() -> !db.getDialoguesByMovieId(29).isEmpty());
        assertEquals("Sarhad Ke Us Paar", db.getAllMovies().get(0).getName());
        assertEquals("Sameer Khanna", db.getDialoguesByMovieId(29).get(0).getActorName());
        AppConstants.backgroundUpdateRunning = false;
    }

    /** A movie page or dialogue fetch that fails while the service is down ends the sync run, so the service can start the next one. */
    @Test
    public void backgroundSyncEndsTheRunWhenAFetchFails() throws Exception {
        // with the screen on neither updater starts a fetch of its own
        List<ItemDetailTask.ItemDetailListener> updaters = Arrays.asList(new BackgroundUpdater(app), new BackgroundUpdater2(app));
        // Old mail is cleared so that the count of two below sees only this test's failure
        // reports.
        Services.mail().purgeEmailFromAllMailboxes();
        // With the stub server stopped, every fetch below fails.
        Services.stopServer();
        try {
            for (ItemDetailTask.ItemDetailListener updater : updaters) {
                // Set before each fetch so that the assertion after it proves the updater's
                // failure path cleared it.
                AppConstants.backgroundUpdateRunning = true;
                PagedMovieTask page = new PagedMovieTask(20, 20, 2);
                page.listener = (PagedMovieListener) updater;
                page.execute();
                Screens.waitFor(() -> page.getStatus() == AsyncTask.Status.FINISHED);
                assertFalse(updater.getClass().getSimpleName(), AppConstants.backgroundUpdateRunning);
                AppConstants.backgroundUpdateRunning = true;
                ItemDetailTask dialogues = new ItemDetailTask("29");
                dialogues.listener = updater;
                dialogues.execute();
                Screens.waitFor(() -> dialogues.getStatus() == AsyncTask.Status.FINISHED);
                assertFalse(updater.getClass().getSimpleName(), AppConstants.backgroundUpdateRunning);
            }
            // each failure is reported by mail; wait for both so that no later test receives them
            Screens.waitFor(() -> Services.mail().getReceivedMessages().length == 2);
        } finally {
            // The flag and the server are restored even if an assertion failed, so later tests
            // start with a running server.
            AppConstants.backgroundUpdateRunning = false;
            Services.server();
        }
    }

    /** A wifi-only device has no mobile network at all: the background sync asks for wifi's larger batches. */
    @Test
    public void wifiOnlyDeviceGetsTheWifiBatchSize() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // The mobile slot is set to null to model a device with no mobile network, and wifi is the
        // active network.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        assertEquals(50, new CommonUtils(app).getBatchSize());
    }

    @Test
    public void bootReArmsTheDailyAlarmAndRestartsTheNotificationService() {
        belowO();
        // With release notifications off, boot re-arms no daily alarm but still starts the
        // notification service.
        AppPreferences.setMovieReleaseNotification(app, false);
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(alarmsTo(DailyAlarmReceiver.class).isEmpty());
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        AppPreferences.setMovieReleaseNotification(app, true);
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Booting twice still leaves one alarm, so re-arming replaces the alarm instead of adding
        // another.
        new BootCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(1, alarmsTo(DailyAlarmReceiver.class).size());
        ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The alarm repeats daily and uses request code 123.
        assertEquals(123, shadowOf(alarm.operation).getRequestCode());
    }
}
