/*
 * Runs a background countdown that posts a promotional notification once a day, keyed by the day
 * of the month, and on versions below Android O keeps itself running by restarting. onCreate
 * starts a CountDownTimer that restarts from the full interval whenever the screen is on, so it
 * finishes only after a full interval of screen-off ticks. In daytime, with push notifications
 * enabled, onFinish randomly picks one of two builders: a rate-us notification for a stored app or
 * a trending-song notification. The builders share the db, songs, songIndex and bitmap fields, and
 * showTrendingNotification reads db without assigning it, so db must be set first. Before O,
 * stopping the service leads to onDestroy, which starts it again, and the new onCreate begins a
 * fresh countdown.
 */
package com.meldavan.sanamterikasam.Service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.meldavan.sanamterikasam.Activity.PopularSongActivity;
import com.meldavan.sanamterikasam.Activity.SplashScreenActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.GetterSetter.MoreAppItem;
import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class NotificationService extends Service {

    /**
     * Countdown length treats AppConstants.cacheDuration as minutes and converts to milliseconds,
     * e.g. a value of 30 gives 30 × 60 × 1000 = 1,800,000 ms; the 60L makes the product a long.
     */
    private long intervalMillis = AppConstants.cacheDuration * 60L * 1000L;
    /**
     * Tick period of two minutes (120,000 ms). It sets how often the screen state is polled and
     * how long a restarted countdown waits.
     */
    private final long tickMillis = 1000 * 60 * 2;
    /**
     * Assigned in onFinish and in showRateUsNotification; showTrendingNotification uses whichever
     * instance was assigned last.
     */
    DatabaseHelper db;
    ArrayList<MoreAppItem> songs;
    Random random = new Random();
    /**
     * Holds both the random branch choice in onFinish (0 to 2) and the list position picked by
     * each builder, so every notification overwrites it.
     */
    int songIndex = 0;
    Context context = this;
    Bitmap bitmap;
    CommonUtils utils;
    String logTag = "&&&&&&";
    CountDownTimer timer;
    Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service that no client can bind to.
        return null;
    }

    @Override
    public void onCreate() {
        utils = new CommonUtils(context);
        Log.d(logTag, "onCreate Notification service");
        timer = new CountDownTimer(intervalMillis, tickMillis) {
            @Override
            public void onTick(long l) {
                // Any tick that sees isScreenOn true restarts the countdown from the full
                // interval. onFinish therefore runs only after about intervalMillis of screen-off
                // ticks in a row.
                if (utils.isScreenOn(context)) {
                    cancel();
                    // start() ticks at once, so the restart waits one tick before polling the
                    // screen again instead of ticking without pause while it stays on.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            start();
                        }
                    }, tickMillis);
                } else
                    Log.d(logTag, "screen off " + l);
            }

            @Override
            public void onFinish() {
                // Assigned here so that showTrendingNotification, which reads db directly, has a
                // helper even when the rate-us path is skipped.
                db = new DatabaseHelper(context);
                if (utils.isDaytime()) {
                    // The preference holds the day of month on which a notification was last
                    // posted. For example, stored 14 with today 14 skips; today 15 continues.
                    if (AppPreferences.getDisplay(context) != utils.getDayOfMonth()) {
                        if (AppPreferences.isPushNotification(context)) {
                            // The day is recorded before building, so it counts as used even if
                            // the chosen builder posts nothing.
                            AppPreferences.setDisplay(context, utils.getDayOfMonth());
                            // nextInt(3) yields 0, 1 or 2. A 2 shows the rate-us notification (one
                            // chance in three); 0 or 1 shows a trending song.
                            songIndex = random.nextInt(3);
                            if (songIndex == 2) {
                                Log.d(logTag, "onTick: " + 2);
                                showRateUsNotification(context);
                            } else {
                                Log.d(logTag, "onTick: " + songIndex);
                                showTrendingNotification();
                            }
                        }
                    }

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        // Stopping leads to onDestroy, which below O starts the service again, so
                        // this acts as a restart with a new countdown.
                        stopService(new Intent(NotificationService.this, NotificationService.class));
                    }
                    Log.d(logTag, "start service itself");
                } else {
                    Log.d(logTag, "restart");
                    // Outside daytime the same timer restarts from the full interval and keeps
                    // waiting until a finish falls in daytime.
                    start();
                }
            }
        }.start();

        super.onCreate();

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY asks the system to recreate the service after killing it, which reruns
        // onCreate and its countdown.
        return Service.START_STICKY;
    }

    private void showRateUsNotification(Context context) {
        // Both builders post nothing on Android O and above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            db = new DatabaseHelper(context);
            songs = db.getMoreApps();
            // An empty app list falls back to the trending-song notification.
            if (songs.size() > 0) {
                songIndex = random.nextInt(songs.size());
                // The tap target is a view intent on the rate_us_link string with the chosen app's
                // package appended.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.rate_us_link) + songs.get(songIndex).getAppPackage()));
                File file = new File(utils.getAppDirectory(), songs.get(songIndex).getAppIcon());
                // The icon is looked up in the app directory by its stored name. A missing file
                // and an undecodable file both fall back to the launcher icon.
                if (file.exists()) {
                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions);
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    }
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                        .setSmallIcon(AppConstants.notificationIcon)
                        .setAutoCancel(true)
                        .setLargeIcon(bitmap)
                        .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                        .setVibrate(new long[]{1051, 1051, 524, 524})
                        .setContentTitle(songs.get(songIndex).getAppName())
                        .setContentText(songs.get(songIndex).getDescription() );
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    builder.setStyle(new NotificationCompat.BigTextStyle().bigText(songs.get(songIndex).getDescription()));
                }
                // The task stack puts SplashScreenActivity's declared parent chain beneath the
                // view intent.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addParentStack(SplashScreenActivity.class);
                stackBuilder.addNextIntent(intent);
                builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));
                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // A fixed id makes each new rate-us notification replace the previous one.
                mNotificationManager.notify(121, builder.build());

            } else showTrendingNotification();
        }
    }

    private void showTrendingNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            ArrayList<Song> songs = db.getPopularSongs();
            try {
                if (songs.size() > 0) {
                    songIndex = random.nextInt(songs.size());
                    Intent intent = new Intent(context, PopularSongActivity.class);
                    intent.putExtra("isFromNotification", true);
                    // setContentIntent keeps only its last value, so this PendingIntent is
                    // replaced by the task-stack one set further down.
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, android.R.attr.id, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    // Lyrics longer than 180 characters are cut to their first 180 and followed by
                    // the read_more string. A 250-character lyric shows 180 characters plus that
                    // suffix; one of 180 or fewer is shown whole.
                    String lyrc = songs.get(songIndex).getLyrics();

                    BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.mipmap.ic_launcher);
                    Bitmap bit = bitmapDrawable.getBitmap();
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                            .setSmallIcon(AppConstants.popularIcon)
                            .setAutoCancel(true)
                            .setLargeIcon(bit)
                            .setContentTitle(songs.get(songIndex).getName() + " " + context.getResources().getString(R.string.trending_song_header))
                            .setContentIntent(pendingIntent)
                            .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                            .setVibrate(new long[]{1051, 1051, 524, 524})
                            .setContentText(lyrc.length() > 180 ? lyrc.substring(0, 180) + getResources().getString(R.string.read_more) : lyrc);

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(lyrc.length() > 180 ? lyrc.substring(0, 180) + getResources().getString(R.string.read_more) : lyrc));
                    }

                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    stackBuilder.addParentStack(SplashScreenActivity.class);
                    stackBuilder.addNextIntent(intent);
                    builder.setContentIntent(stackBuilder.getPendingIntent(android.R.attr.id, PendingIntent.FLAG_UPDATE_CURRENT));
                    NotificationManager mNotificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The same android.R.attr.id value serves as request code and notification id,
                    // so a new trending notification replaces the previous one.
                    mNotificationManager.notify(android.R.attr.id, builder.build());
                }
            } catch (Exception ex) {
                // Any exception while loading or building is only printed, and nothing is posted.
                ex.printStackTrace();
            }
        }
    }

    //when user removes app from the background
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(logTag, " on task removed");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
            restartServiceIntent.setPackage(getPackageName());

            // FLAG_ONE_SHOT lets this PendingIntent fire once. The ELAPSED_REALTIME alarm restarts
            // the service about 5 seconds later and does not wake a sleeping device.
            PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 5000, restartServicePendingIntent);
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, " on destroy");
        // Clears pending delayed restarts and the countdown so this instance's timer cannot keep
        // firing alongside a new instance's.
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below O, destruction immediately starts a new instance; that is why the stopService
            // call in onFinish acts as a restart.
            startService(new Intent(this, NotificationService.class));
        }
        super.onDestroy();
    }
}
