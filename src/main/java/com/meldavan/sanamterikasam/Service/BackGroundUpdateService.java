/*
 * Runs a countdown of AppConstants.cacheDuration minutes that checks the screen every two minutes,
 * and when a check finds it on, cancels and restarts the whole countdown after one more tick. The
 * background update therefore starts only after a full interval with no tick seeing the screen on.
 * When the countdown finishes, it compares the current time with the date stored in update row 4.
 * It then starts either BackgroundUpdater or, after resetting progress preferences,
 * BackgroundUpdater2, and the static AppConstants.backgroundUpdateRunning flag stops a second
 * start. Below Android O the service stops itself after finishing, asks to be started again from
 * onDestroy, and sets an alarm to restart it when its task is removed.
 */
package com.meldavan.sanamterikasam.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.CustomClass.BackgroundUpdater;
import com.meldavan.sanamterikasam.CustomClass.BackgroundUpdater2;
import com.meldavan.sanamterikasam.GetterSetter.MenuItem2;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class BackGroundUpdateService extends Service {

    Context context;
    String tag = "BackGroundUpdateService";
    /**
     * 2 * 60 * 1000 = 120000 ms; used both as the countdown's tick period and as the delay before
     * a cancelled countdown restarts.
     */
    private final long tickInterval = 2 * 60 * 1000;
    /**
     * Converts minutes to milliseconds; the long literals keep the product from overflowing int,
     * e.g. 60 minutes gives 3,600,000 ms.
     */
    private long intervalMillis = AppConstants.cacheDuration * 60L * 1000L;
    DatabaseHelper db;
    CommonUtils utils;
    Calendar calendar;
    CountDownTimer timer;
    /**
     * Created when the service object is built; delayed restarts are posted here and all of them
     * are dropped in onDestroy.
     */
    Handler handler = new Handler();
    String lastDate;
    String currentDate;
    ArrayList<MenuItem2> records;
    DateFormat dateFormat;


    public BackGroundUpdateService() {

        // The service is its own Context, shared by utils, the database helper and the preference
        // calls below.
        this.context = this;

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {


        utils = new CommonUtils(context);

        Log.d(tag, "onCreate BackGround service");

        // onFinish runs only if intervalMillis passes without onTick cancelling the countdown.
        timer = new CountDownTimer(intervalMillis, tickInterval) {

            @Override
            public void onTick(long l) {
                // Postpone the update by restarting the countdown
                if (utils.isScreenOn(context)) {
                    cancel();
                    // start() ticks at once, so the restart waits one tick before polling the
                    // screen again instead of ticking without pause while it stays on.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            start();
                        }
                    }, tickInterval);
                }
            }

            @Override
            public void onFinish() {

                db = new DatabaseHelper(context);
                calendar = Calendar.getInstance();
                // The same format object turns the current time into a string and parses both
                // strings back, so a stored date must have been written in this exact pattern to
                // parse.
                dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
                currentDate = dateFormat.format(calendar.getTime());

                // When the flag is set, it is cleared and row 4 is stamped with the current time,
                // so the difference computed below is 0 and the else branch starts a fresh update.
                if (AppPreferences.isBackgroundUpdate(context)) {
                    AppPreferences.setBackgroundUpdate(context, false);
                    db.updateLastUpdate(4, currentDate);

                }
                records = db.getUpdateDates(4);

                // The code needs getUpdateDates(4) to return at least one row; this call sits outside
                // the try block.
                lastDate = records.get(0).getDate();

                try {
                    Date d1 = dateFormat.parse(currentDate);
                    Date d2 = dateFormat.parse(lastDate);

                    // Get msec from each, and subtract.
                    long diff = d1.getTime() - d2.getTime();
                    // toDays truncates, so 7 days 23 hours gives 7 and still continues, while 8
                    // days starts fresh; a stored date later than now gives a negative value,
                    // which also takes the first branch.
                    long diffDays = TimeUnit.MILLISECONDS.toDays(diff);
                    if (diffDays <= 7 && diff != 0) {
                        // backgroundUpdateRunning is set before the updater starts, so a later finish in the
                        // same process does not start a second updater.
                        if (!AppConstants.backgroundUpdateRunning) {
                            AppConstants.backgroundUpdateRunning = true;
                            Log.d(tag, "BackGroundUpdateContinue");

                            new BackgroundUpdater(context);
                        }
                    } else {

                        // The completion flags and offsets are cleared here, before
                        // BackgroundUpdater2 is created, and only when no update is marked as
                        // running.
                        if (!AppConstants.backgroundUpdateRunning) {
                            AppPreferences.setMovieComplete(context, false);
                            AppPreferences.setSongComplete(context, false);
                            AppPreferences.setDialogComplete(context, false);
                            AppPreferences.setSongOffset(context, 0);
                            AppPreferences.setDialogOffset(context, 0);
                            AppConstants.backgroundUpdateRunning = true;
                            Log.d(tag, "BackGroundUpdateNew");

                            new BackgroundUpdater2(context);
                        }

                    }
                } catch (ParseException e) {
                    // If either date fails to parse, no updater is started and
                    // backgroundUpdateRunning stays unchanged.
                    e.printStackTrace();
                }

                // Below Android O the service stops itself here; onDestroy then asks for it to be
                // started again, which begins a new countdown.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    stopService(new Intent(BackGroundUpdateService.this, BackGroundUpdateService.class));
                }
            }
        }.start();

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it for memory.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.d(tag, " on destroy");

        // Drops pending restart runnables and cancels the countdown, so no tick or finish runs on
        // a destroyed service.
        handler.removeCallbacksAndMessages(null);
        timer.cancel();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(new Intent(this, BackGroundUpdateService.class));
        }

        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(tag, " on task removed");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent restartServiceIntent = new Intent(getApplicationContext(),
                    this.getClass());
            restartServiceIntent.setPackage(getPackageName());

            // Request code 1 with FLAG_ONE_SHOT gives a pending intent that can be sent only once;
            // ELAPSED_REALTIME does not wake the device, so on a sleeping device the restart waits
            // until it is next awake.
            PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 5000, restartServicePendingIntent);

            super.onTaskRemoved(rootIntent);
        }
    }
}
