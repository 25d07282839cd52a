/*
 * Runs at app launch. onCreate installs a crash handler, then initViews loads the font, the
 * animation and the helpers and uploads any error passed in the intent. setupStartup then
 * registers the app, restarts background services, schedules a daily alarm and decides whether the
 * database must be prepared first. The screen leaves through navigateToHome, reached either
 * directly or from TableSetupTask through onDatabaseReady, and both routes wait 1.5 seconds before
 * opening NavigationDrawerActivity.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Service.BackGroundUpdateService;
import com.meldavan.sanamterikasam.Service.DailyAlarmReceiver;
import com.meldavan.sanamterikasam.Service.NotificationService;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.Utility.CrashHandler;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.listeners.SplashListener;
import com.meldavan.sanamterikasam.tasks.AppRegistrationTask;
import com.meldavan.sanamterikasam.tasks.SaveTask;
import com.meldavan.sanamterikasam.tasks.TableSetupTask;

import java.util.Calendar;

public class SplashScreenActivity extends AppCompatActivity implements SplashListener {
    TextView tvSplash;
    ImageView ivSplash;
    CommonUtils connectionHelper;
    private Animation waveAnimation;
    private DatabaseHelper dbHelper;
    private Typeface lobsterFont;


    private void initViews() {
        tvSplash = findViewById(R.id.tv_spalsh);
        ivSplash = findViewById(R.id.iv_splash);
        lobsterFont = Typeface.createFromAsset(getAssets(), "fonts/Lobster.ttf");
        waveAnimation = AnimationUtils.loadAnimation(SplashScreenActivity.this, R.anim.wave_scale);
        connectionHelper = new CommonUtils(SplashScreenActivity.this);
        dbHelper = new DatabaseHelper(SplashScreenActivity.this);

        try {
            // A null "error" extra throws on length() inside this try and is absorbed by the
            // catch, so no report is sent; empty errors and offline launches send nothing either.
            if (getIntent().getBooleanExtra("is_error", false)) {
                String error = getIntent().getStringExtra("error");
                if (connectionHelper.isNetworkConnected()&& error.length()>0) {
                    new SaveTask(AppConstants.errorLogPrefix + "9 " + getPackageName(),
                            connectionHelper.buildErrorReport(SplashScreenActivity.this, error.toString()).toString()).execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setupStartup() {

        // Registration is tried only while no user info is stored and the device is online;
        // because this check runs on every launch, an offline launch is retried later.
        if (!AppPreferences.isUserInfo(SplashScreenActivity.this)) {
            if (connectionHelper.isNetworkConnected()) {
                new AppRegistrationTask(getPackageName(), SplashScreenActivity.this).execute();
            }
        }
        tvSplash.setTypeface(lobsterFont);
        tvSplash.startAnimation(waveAnimation);

        // Below Android O the services are started directly. Stopping each one first makes the
        // start begin it afresh. The update service restarts regardless of preferences, the
        // notification service only when push is enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (AppPreferences.isPushNotification(SplashScreenActivity.this))
            {
                stopService(new Intent(SplashScreenActivity.this, NotificationService.class));
                startService(new Intent(SplashScreenActivity.this, NotificationService.class));
            }
            stopService(new Intent(SplashScreenActivity.this, BackGroundUpdateService.class));
            startService(new Intent(SplashScreenActivity.this, BackGroundUpdateService.class));
        }

        if (AppPreferences.isMovieReleaseNotification(SplashScreenActivity.this)
                || AppPreferences.isBirthdayNotification(SplashScreenActivity.this)) {
            // Schedule the daily alarm only if it is not already pending.
            boolean alarmUp = (PendingIntent.getBroadcast(this, 123,
                    new Intent(SplashScreenActivity.this, DailyAlarmReceiver.class),
                    PendingIntent.FLAG_NO_CREATE) != null);
            if (!alarmUp) {
                Log.d("::::::", "not Working");
                Intent intent = new Intent(SplashScreenActivity.this, DailyAlarmReceiver.class);

                // Request code 123 and this receiver intent must match the FLAG_NO_CREATE lookup
                // above, or that lookup misses the alarm and every launch schedules again.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 123, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // HOUR 1 with AM_PM AM gives 01:00:00 today, with milliseconds left as now.
                // Launched at 15:00, the trigger lies 14 hours in the past, so AlarmManager fires
                // it at once, then every INTERVAL_DAY.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR, 1);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.AM_PM, Calendar.AM);

                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY, pendingIntent);
            } else {
                Log.d("::::::", "Working");
            }
        }


        tvSplash.setVisibility(View.VISIBLE);
        // A stored code below 9, say 8, is raised to 9 and clears the check-db flag, so
        // TableSetupTask runs on this launch only; later launches see 9.
        if (AppPreferences.getAppVersionCode(this) < 9) {
            AppPreferences.setAppVersionCode(this, 9);
            AppPreferences.setCheckDb(this, false);
        }

        // Home opens directly, or after TableSetupTask reports back through onDatabaseReady.
        if (!AppPreferences.isCheckDb(SplashScreenActivity.this)) {
            TableSetupTask taskSetup = new TableSetupTask(SplashScreenActivity.this);
            taskSetup.listener = this;
            taskSetup.execute();
        } else {
            navigateToHome();
        }

    }

    /**
     * The Handler belongs to the main thread here, so the runnable runs there after 1500 ms.
     * finish() keeps Back on the home screen from returning to the splash.
     */
    private void navigateToHome() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this, NavigationDrawerActivity.class));
                finish();
            }
        }, 1500);
    }

    /**
     * TableSetupTask calls this once table setup finishes, since this activity was set as its
     * listener.
     */
    @Override
    public void onDatabaseReady() {
        navigateToHome();
    }

    /**
     * Left empty so Back cannot finish the splash before navigateToHome runs.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before the layout and the tasks start, so their exceptions reach CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(SplashScreenActivity.this));

        setContentView(R.layout.activity_splash_screen);
        initViews();
        setupStartup();
    }

}
