/*
 * Handles a broadcast, logged as boot completion, by restarting NotificationService below Android
 * O when push notifications are enabled. When movie-release notifications are enabled, it also
 * checks whether the daily DailyAlarmReceiver alarm with request code 123 exists, and registers it
 * if it is missing.
 */
package com.meldavan.sanamterikasam.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.meldavan.sanamterikasam.CustomClass.AppPreferences;

import java.util.Calendar;

public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("_Boot_complet_receiver_", "received");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (AppPreferences.isPushNotification(context)) {
                // Stopping before starting gives the service a fresh start even if an instance is
                // already running.
                context.stopService(new Intent(context, NotificationService.class));
                context.startService(new Intent(context, NotificationService.class));
            }
        }

        if (AppPreferences.isMovieReleaseNotification(context)) {
            Intent myIntent;
            PendingIntent pendingIntent;
            myIntent = new Intent(context, DailyAlarmReceiver.class);

            // FLAG_NO_CREATE returns null instead of creating a PendingIntent, so a non-null
            // result means a matching broadcast (same component, request code 123) is already
            // registered.
            boolean alarmUp = (PendingIntent.getBroadcast(context, 123, myIntent, PendingIntent.FLAG_NO_CREATE) != null);


            if (!alarmUp) {
                Log.d("_Boot_complet_receiver_", "not Working");

                pendingIntent = PendingIntent.getBroadcast(context, 123, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);


                // HOUR 1 with AM sets 1:00 AM today; if that time has already passed, the alarm
                // fires at once and then repeats every INTERVAL_DAY.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR, 1);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.AM_PM, Calendar.AM);

                // Repeat every 24 hours
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
            } else {
                Log.d("_Boot_complet_receiver_", "Working");
            }
        }

    }
}
