/*
 * Receives the birthday broadcasts that DailyAlarmReceiver.scheduleBirthdayAlarm sets. onReceive
 * copies the name, header, detail text, type, birth date and id from the extras into fields. When
 * the detail text is an empty string, it builds a default sentence in its place. Below Android O
 * it posts a notification that opens the actor or the singer profile, depending on whether the
 * type is "Actor" or "Singer". Both show methods read the actorName and id fields, so onReceive
 * has to set these before calling them.
 */
package com.meldavan.sanamterikasam.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.meldavan.sanamterikasam.Activity.ActorProfileActivity;
import com.meldavan.sanamterikasam.Activity.SingerProfileActivity;
import com.meldavan.sanamterikasam.Activity.SplashScreenActivity;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

public class BirthdayNotificationReceiver extends BroadcastReceiver {


    /**
     * These fields hold the values of the broadcast being handled; onReceive overwrites every one
     * of them before any notification is built.
     */
    String actorName = "";
    String profileDetail = "";
    String header = "";
    String type = "";
    String birthDate = "";
    /**
     * Serves as both the PendingIntent request code and the notification id, so broadcasts with
     * different ids give separate notifications and one with the same id replaces the earlier one.
     */
    int id = 0;
    CommonUtils utils;

    public BirthdayNotificationReceiver() {
    }

    /**
     * Builds and posts a notification that opens ActorProfileActivity for actorName, on top of a
     * back stack built by TaskStackBuilder.
     */
    public void showActorNotification(Context context, String title, String text) {

        // Prepare intent which is triggered if the
        // notification is selected

        Intent intent = new Intent(context, ActorProfileActivity.class);
        intent.putExtra("Actor_name", actorName);
        intent.putExtra("isFromNotification", true);

        Log.d(":::::::::", "id:" + id + " receiver " + title);

        // This content intent is replaced further down by the pending intent from the stack
        // builder, which uses the same request code.
        PendingIntent pIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Build notification
        Bitmap icon = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();

        // Auto-cancel removes the notification when tapped; the vibration array alternates wait
        // and vibrate durations in ms: wait 1051, vibrate 1051, wait 524, vibrate 524.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(AppConstants.cakeIcon)
                .setAutoCancel(true)
                .setLargeIcon(icon)
                .setContentTitle(title)
                .setContentIntent(pIntent)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                .setVibrate(new long[]{1051, 1051, 524, 524})
                .setColor(context.getResources().getColor(R.color.background_color))
                .setContentText(text);

        // BigTextStyle lets a long detail text expand past one line; the check limits it to Jelly
        // Bean and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(text));
        }

        // Puts the parent chain declared for SplashScreenActivity beneath the profile intent, so
        // tapping gives a back stack instead of a lone activity.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addParentStack(SplashScreenActivity.class);
        stackBuilder.addNextIntent(intent);
        builder.setContentIntent(stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, builder.build());
    }

    /**
     * Same notification as the actor version, but it opens SingerProfileActivity and passes the
     * actorName field under the "Singer_name" key.
     */
    public void showSingerNotification(Context context, String title, String text) {

        // Prepare intent which is triggered if the
        // notification is selected

        Intent intent = new Intent(context, SingerProfileActivity.class);
        intent.putExtra("Singer_name", actorName);
        intent.putExtra("isFromNotification", true);

        Log.d(":::::::::", "id:" + id + " receiver " + title);
        PendingIntent pIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Build notification
        Bitmap icon = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(AppConstants.cakeIcon)
                .setAutoCancel(true)
                .setLargeIcon(icon)
                .setContentTitle(title)
                .setContentIntent(pIntent)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                .setVibrate(new long[]{1051, 1051, 524, 524})
                .setColor(context.getResources().getColor(R.color.background_color))
                .setContentText(text);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(text));
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addParentStack(SplashScreenActivity.class);
        stackBuilder.addNextIntent(intent);
        builder.setContentIntent(stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, builder.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // It is called when we receive a broadcast

        actorName = intent.getExtras().getString("name");
        header = intent.getExtras().getString("header");
        profileDetail = intent.getExtras().getString("Profile_detail");
        type = intent.getExtras().getString("type");
        birthDate = intent.getExtras().getString("birth_date");
        id = intent.getExtras().getInt("id");

        utils = new CommonUtils(context);

        // A null detail stays null, while an empty one becomes name + turn_in_to text +
        // reformatted birth date + lets_recall_memmory text.
        if (profileDetail != null) {
            if (profileDetail.isEmpty()) {
                profileDetail = actorName + context.getResources().getString(R.string.turn_in_to) + utils.reformatUsDate(birthDate) + context.getResources().getString(R.string.lets_recall_memmory);
            }
        }

        // On Android O and later the receiver shows nothing; a type other than "Actor" or "Singer"
        // also shows nothing, and a null type throws.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

            if (type.equals("Actor")) {
                showActorNotification(context, header, profileDetail);
            } else if (type.equals("Singer")) {
                showSingerNotification(context, header, profileDetail);
            }
        }
    }

}
