/*
 * Turns a broadcast carrying a date code, a movie name and a list of ids into a movie-anniversary
 * notification. onReceive copies the extras into fields. Only below Android O, with the
 * movie-release preference on and a non-null id list, it calls showMovieNotification, which reads
 * those same fields, so onReceive must run first. Two or more ids open the movie list screen with
 * the whole list; otherwise the first id opens the song list screen.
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
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import com.meldavan.sanamterikasam.Activity.DirectMovieListActivity;
import com.meldavan.sanamterikasam.Activity.DirectSongListActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;

import java.util.ArrayList;

public class Notification_receiver extends BroadcastReceiver {

    int notificationId;
    String movieName;
    String logTag = ":::::::::";
    ArrayList<Integer> idList;

    @Override
    public void onReceive(Context context, Intent intent) {
        // C_DATE serves as both notification id and PendingIntent request code. Broadcasts with
        // equal values replace each other's notification, and different values stack.
        notificationId = intent.getExtras().getInt("C_DATE");
        movieName = intent.getExtras().getString("MOVIE_NAME");
        idList = intent.getExtras().getIntegerArrayList("ID_LIST");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (AppPreferences.isMovieReleaseNotification(context)) {
                if (idList != null)
                    showMovieNotification(context, movieName, idList.size());
            }
        }
    }

    public void showMovieNotification(Context context, String movieName, int count) {
        Intent intentz;
        Bundle bundle = new Bundle();
        // For example, ids [7, 9] give count 2 and open the movie list; [7] gives count 1 and
        // opens the song list with M_ID 7.
        if (count >= 2) {
            intentz = new Intent(context, DirectMovieListActivity.class);
            Log.d(logTag, "id list size" + idList.size());
            bundle.putIntegerArrayList("ID_LIST", idList);
        } else {
            intentz = new Intent(context, DirectSongListActivity.class);
            Log.d(logTag, "m_id:" + idList.get(0));
            bundle.putInt("M_ID", idList.get(0));
        }
        intentz.putExtras(bundle);
        // NEW_TASK is needed because a receiver's context is not an activity. CLEAR_TOP brings an
        // existing instance of the target forward by removing activities above it.
        intentz.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentz.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentz.setAction(Intent.ACTION_VIEW);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with this request
        // code, so the latest ids are delivered.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intentz, PendingIntent.FLAG_UPDATE_CURRENT);
        BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getResources().getDrawable(R.mipmap.ic_launcher);
        Bitmap bit = bitmapDrawable.getBitmap();
        String msg = movieName;
        // The movie name is parsed with Html.fromHtml, both here and in the expanded style, so
        // markup in it is rendered rather than shown as text.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(AppConstants.notificationIcon)
                .setAutoCancel(true)
                .setTicker("Movie Anniversary")
                .setLargeIcon(bit)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                .setVibrate(new long[]{1051, 1051, 524, 524})
                .setContentTitle("Movie Anniversary")
                .setContentIntent(pendingIntent)
                .setContentText(Html.fromHtml(msg));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(movieName)));
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, builder.build());
    }
}
