package com.meldavan.sanamterikasam.Utility;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.GetterSetter.TrackInfo;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.tasks.SaveTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Mixed helpers. Instance methods use the stored context, which getColumnWidth and getScreenWidth
 * require to be an Activity. Several methods take their own Context instead.
 */
public class CommonUtils {
    /**
     * Off by default, so logDebug writes nothing until code in this package sets it.
     */
    static boolean loggingEnabled = false;
    private Context context;

    public CommonUtils(Context context) {
        this.context = context;
    }

    /**
     * hue is in degrees, and sat and val are in 0..1. The result is always fully opaque.
     */
    public static int hsvToColor(float hue, float sat, float val) {
        int alpha = 255;
        float[] hsv = {hue, sat, val};
        return Color.HSVToColor(alpha, hsv);
    }

    public static void hideWithSlideUp(Context context, View toHide) {
        Animation slideUp = AnimationUtils.loadAnimation(context,
                R.anim.disappear_up);
        // Overrides the duration from the animation resource; showWithSlideDown uses the same 524
        // ms.
        slideUp.setDuration(524);
        toHide.setAnimation(slideUp);
        toHide.setVisibility(View.GONE);
    }

    public static void logDebug(String key, String message) {
        if (loggingEnabled)
            Log.d(key, message);
    }

    /**
     * Returns true only when the permission is already held, or below API 23 where it is granted
     * at install. A false return means a request was started, and its outcome arrives in
     * onRequestPermissionsResult with permissionId. Both inner branches issue the same request.
     */
    public static boolean requestStoragePermission(Activity activity, int permissionId) {
        boolean returnVal = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            returnVal = true;
        } else {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            permissionId);
                } else {
                    activity.requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            permissionId);
                }
            } else {
                returnVal = true;
            }
        }
        return returnVal;
    }

    public static void showWithSlideDown(Context context,
                                         View toShow) {
        Animation slideUp = AnimationUtils.loadAnimation(context,
                R.anim.appear_down);
        slideUp.setDuration(524);
        toShow.setAnimation(slideUp);
        toShow.setVisibility(View.VISIBLE);
    }

    /**
     * Each account name is followed by a newline. On any exception, whatever was built so far is
     * returned, so callers never see a failure.
     */
    private StringBuilder getAccountNames(Context context) {
        StringBuilder stringBuilder = new StringBuilder("");
        try {
            AccountManager manager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
            Account[] accounts = manager.getAccountsByType("com.google");

            for (int i = 0; i < accounts.length; i++) {
                stringBuilder.append(accounts[i].name);
                stringBuilder.append("\n");
            }

            return stringBuilder;
        } catch (Exception e) {
            return stringBuilder;
        }
    }

    /**
     * This is a case-sensitive substring test anywhere in the path, so "a.MP3" is false and
     * "a.mp3.bak" is true. A null path throws.
     */
    public static boolean isMp3File(String path) {
        if (path.toString().contains(".mp3")) {
            return true;
        }
        return false;
    }

    /**
     * Bands in order: 19 full-saturation hues, a grey ramp from white towards black, 57 tints
     * (three saturations per hue), then 38 darker shades (two values per hue). Hue 360 equals hue
     * 0, so each hue band starts and ends on the same red.
     */
    public static ArrayList buildColorPalette() {
        ArrayList<Integer> palette = new ArrayList<>();

        for (int h = 0; h <= 360; h = h + 20) {
            palette.add(hsvToColor(h, 1f, 1f));

        }

        // The float step accumulates rounding error, so whether the last pass lands on a value of
        // at least 0 depends on rounding. The ramp has 10 or 11 greys.
        for (float v = 1f; v >= 0f; v = v - .1f) {
            palette.add(hsvToColor(0f, 0f, v));
        }

        for (int h = 0; h <= 360; h = h + 20) {
            palette.add(hsvToColor((float) h, 0.25f, 1f));
            palette.add(hsvToColor((float) h, 0.5f, 1f));
            palette.add(hsvToColor((float) h, 0.75f, 1f));
        }

        for (int h = 0; h <= 360; h = h + 20) {
            palette.add(hsvToColor((float) h, 1f, 0.5f));
            palette.add(hsvToColor((float) h, 1f, 0.75f));
        }

        return palette;
    }

    /**
     * margin is the corner radius in pixels. The result is a new ARGB_8888 bitmap of the same
     * size, and the input bitmap is not drawn on.
     */
    public Bitmap roundCorners(Bitmap bitmap, int margin) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = margin;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the rounded rectangle was drawn, so the corners
        // end up transparent. Only the alpha of the colour above matters; its RGB is never
        // visible.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public String getYearStartDate(int year) {
        return year + "-01-01";
    }

    /**
     * Expects non-negative milliseconds. 3,725,000 ms gives h = 1, remainder 125,000, m = 2, s =
     * 5, so "1:2:05". 65,000 ms gives "1:05" with no hours part.
     */
    public String formatDuration(long duration) {
        String hoursString = "";
        int h = (int) (duration / 3600000);
        long remainder = duration % 3600000;
        // remainder is below 3,600,000 here, so casting it to int before dividing cannot overflow.
        int m = (int) remainder / 60000;
        int s = (int) (remainder % 60000 / 1000);
        if (h > 0)
            hoursString = h + ":";
        // only the seconds are zero-padded
        String secondsString = (s < 10) ? "0" + s : "" + s;
        return hoursString + m + ":" + secondsString;
    }

    public String formatDate(Date date) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String s = "0000-00-00";
        // Any exception while formatting, such as one from a null date, leaves the "0000-00-00"
        // placeholder.
        try {
            s = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * The report includes the names of the device's Google accounts.
     */
    public StringBuilder buildErrorReport(Context context, String message) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Package Name: " + context.getPackageName() + "\n");
        stringBuilder.append("Class Name: " + context.getClass().toString() + "\n");
        try {
            stringBuilder.append("Device Brand: " + Build.BRAND);
            stringBuilder.append(" Model: " + Build.MODEL);
            stringBuilder.append(" Sdk: " + Build.VERSION.RELEASE + "\n");

        } catch (Exception e) {
            e.printStackTrace();
            // If this block throws, the returned report lacks the account and error lines.
            return stringBuilder;
        }
        stringBuilder.append("User Account: " + getAccountNames(context) + "\n");
        stringBuilder.append("Error: " + message);

        return stringBuilder;
    }

    public StringBuilder buildErrorReportWithMethod(Context context, String method, String message) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Package Name: " + context.getPackageName() + "\n");
        stringBuilder.append("Class Name: " + context.getClass().toString() + "\n");
        try {
            stringBuilder.append("Device Brand: " + Build.BRAND);
            stringBuilder.append(" Model: " + Build.MODEL);
            stringBuilder.append(" Sdk: " + Build.VERSION.RELEASE + "\n");

        } catch (Exception e) {
            e.printStackTrace();
            return stringBuilder;
        }
        stringBuilder.append("Method Name: " + method + "\n");
        stringBuilder.append("User Account: " + getAccountNames(context) + "\n");
        stringBuilder.append("Error: " + message);

        return stringBuilder;
    }

    public StringBuilder buildErrorReportWithResponse(Context context, String method, String message, SelectionState state) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Package Name: " + context.getPackageName() + "\n");
        stringBuilder.append("Class Name: " + context.getClass().toString() + "\n");
        try {
            stringBuilder.append("Device Brand: " + Build.BRAND);
            stringBuilder.append(" Model: " + Build.MODEL);
            stringBuilder.append(" Sdk: " + Build.VERSION.RELEASE + "\n");
        } catch (Exception e) {
            e.printStackTrace();
            return stringBuilder;
        }
        stringBuilder.append("Method Name: " + method + "\n");
        // A null url throws here. An empty one leaves out both the url line and the response code
        // line.
        if (!state.getQuery().equals("")) {
            stringBuilder.append("Url: " + state.getQuery() + "\n");
            stringBuilder.append("Response code: " + state.getSelectedIndex() + "\n");
        }

        stringBuilder.append("User Account: " + getAccountNames(context) + "\n");
        stringBuilder.append("Error: " + message);

        return stringBuilder;
    }

    public void setWallpaper(Context context, Bitmap bitmap, View view) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {
            wallpaperManager.setBitmap(bitmap);
            showSnackbar(view, context.getResources().getString(R.string.wallpaer_success));
        } catch (IOException e) {
            e.printStackTrace();
            showSnackbar(view, context.getResources().getString(R.string.something_went_wrong));
        }
    }

    public void shareBitmap(Bitmap bitmap, LinearLayout view) {
        File createBitmapCacheDir = new File(AppConstants.tempDir);
        createBitmapCacheDir.mkdirs();
        // One fixed file name is reused, so each share replaces the previous image.
        File bitmapCacheDirFile = new File(createBitmapCacheDir, ".share_" + ".jpg");
        if (bitmapCacheDirFile.exists()) {
            bitmapCacheDirFile.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(bitmapCacheDirFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

            List<Intent> targetShareIntents = new ArrayList<Intent>();
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra("mimeType", "image/*");
            List<android.content.pm.ResolveInfo> resInfos = context.getPackageManager()
                    .queryIntentActivities(shareIntent, 0);
            for (android.content.pm.ResolveInfo resInfo : resInfos) {
                String packageName = resInfo.activityInfo.packageName;
                // This app is left out of the share targets.
                if (packageName.equals(context.getPackageName()))
                    continue;

                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.putExtra("mimeType", "image/*");
                // The authority must match the FileProvider declared for this package, otherwise
                // getUriForFile throws and the outer catch reports failure.
                Uri shareableFileUri = FileProvider.getUriForFile(context, "com.meldavan.sanamterikasam.provider", bitmapCacheDirFile);
                intent.putExtra(Intent.EXTRA_STREAM, shareableFileUri);
                intent.setType("image/*");
                intent.setPackage(packageName);
                targetShareIntents.add(intent);

            }
            // The first remaining target becomes the chooser's main intent and the rest go in as
            // initial intents. If no other app can take images, the list is empty, remove(0)
            // throws and the outer catch shows the failure snackbar.
            Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0),
                    "Share Using");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                    targetShareIntents.toArray(new Parcelable[]{}));
            try {
                // Uses the stored context, not a parameter. A failure to start is only logged,
                // with no snackbar.
                context.startActivity(chooserIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Snackbar snackbar = Snackbar.make(view, "Sorry! Unable to share", Snackbar.LENGTH_LONG);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }

    }

    public void showSnackbar(View view, String string) {
        Snackbar snackbar = Snackbar.make(view, string, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.BLACK);

        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        // The listener does nothing, so tapping Ok only dismisses the snackbar.
        snackbar.setAction("Ok", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).setActionTextColor(Color.RED);

        snackbar.show();
    }

    /**
     * Copies until end of stream without flushing or closing either stream; the caller owns both.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {

            output.write(buffer, 0, bytesRead);
        }
    }

    public void showLongToast(String message) {
        Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
    }

    public void sendErrorReport(String message, String methodName, SelectionState stateModel) {
        // Without a connection the report is dropped, not queued.
        if (isNetworkConnected()) {
            // The task name is errorLogPrefix, then "9 ", then this package name.
            SaveTask errorReport = new SaveTask(AppConstants.errorLogPrefix + "9 " + context.getPackageName(),
                    buildErrorReportWithResponse(context, methodName, message, stateModel).toString());
            errorReport.execute();
        }
    }

    public boolean isNetworkConnected() {
        boolean result = false;
        try {
            // Any exception leaves the result false.
            ConnectivityManager manager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isConnected()) {
                result = true;
            }
        } catch (Exception ignored) {
            ;
        }

        return result;
    }

    public boolean isScreenOn(Context ctx) {
        boolean screenOn = false;


        // API 20 is where Display.getState() appears. Any display not in STATE_OFF counts as on,
        // including doze states.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            DisplayManager dm = (DisplayManager) ctx
                    .getSystemService(Context.DISPLAY_SERVICE);
            for (Display display : dm.getDisplays()) {
                if (display.getState() != Display.STATE_OFF) {
                    screenOn = true;
                }
            }

        } else { // less than API 20
            PowerManager pm = (PowerManager) ctx
                    .getSystemService(Context.POWER_SERVICE);
            screenOn = pm.isScreenOn();
        }
        return screenOn;
    }

    public boolean isValidEmail(CharSequence target) {
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Returns false only on NameNotFoundException, which is also logged.
     */
    public boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getNetworkType() {
        String networkStatus = "";
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Mobile is checked first, so it wins when both are up. If neither is connected or
        // connecting, the result is "".
        if (mobile != null && mobile.isConnectedOrConnecting())
            return AppConstants.mobileDataType;
        else {
            NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi.isConnectedOrConnecting())
                return AppConstants.wifiDataType;
            else
                return networkStatus;
        }
    }

    public String getYearEndDate(int year) {
        return year + "-12-31";
    }

    public void showShortToast(String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    public String getYearsBetween(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");

        try {
            Date d1 = format.parse(from);
            Date d2 = format.parse(to);
            // Date.getYear() differences count calendar years only, so 12/31 of one year to 01/01
            // of the next already gives "1 year". The suffix is always singular, and unparseable
            // input yields "".
            return String.valueOf(d2.getYear() - d1.getYear()) + " year";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public ArrayList<TrackInfo> getSongsSortedBy(Context context, String sortby) {
        final ArrayList<TrackInfo> tempData = new ArrayList<TrackInfo>();
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Only rows flagged as music with MIME type audio/mpeg are returned.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0 AND " + MediaStore.Audio.Media.MIME_TYPE + "= 'audio/mpeg'";
        ;
        String what = "*";
        String[] col = {MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.YEAR,
                MediaStore.Audio.AudioColumns.DURATION};
        String sortBy = "";
        // Year sorts newest first, and every other key sorts ascending. An unrecognised key falls
        // back to the display name, and a null key throws.
        switch (sortby) {
            case "Artist":
                sortBy = MediaStore.Audio.Media.ARTIST + " COLLATE LOCALIZED ASC";
                break;
            case "Album":
                sortBy = MediaStore.Audio.Media.ALBUM + " COLLATE LOCALIZED ASC";
                break;
            case "Year":
                sortBy = MediaStore.Audio.Media.YEAR + " COLLATE LOCALIZED DESC";
                break;
            case "Song":
            default:
                sortBy = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
                break;
        }
        Cursor musicCursor = context.getContentResolver().query(musicUri, col, selection, null, sortBy);
        if (musicCursor != null && musicCursor.moveToFirst()) {

            do {
                try {
                    TrackInfo trackInfo = new TrackInfo();
                    trackInfo.setName(musicCursor.getString(0));
                    trackInfo.setArtist(musicCursor.getString(1));
                    trackInfo.setAlbum(musicCursor.getString(2));
                    trackInfo.setGenre(musicCursor.getString(3));
                    trackInfo.setUrl(musicCursor.getString(4));
                    trackInfo.setTrackNumber(musicCursor.getInt(5));
                    tempData.add(trackInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (musicCursor.moveToNext());
        }
        if (musicCursor != null)
            musicCursor.close();
        return tempData;
    }

    /**
     * Same contract as requestStoragePermission, but always requests through ActivityCompat.
     */
    public boolean ensureStoragePermission(Activity activity, int permissionId) {
        boolean returnVal = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                returnVal = true;
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionId);
            }
        } else {
            returnVal = true;
        }
        return returnVal;
    }

    public boolean isWithinActiveHours(Context context) {
        boolean withinHour = false;
        Calendar rightNow = Calendar.getInstance();
        int currentHour = rightNow.get(Calendar.HOUR_OF_DAY);
        // True only when the current hour is at or after the time_key_to entry picked by getToTime
        // and before the time_key_from entry picked by getFromTime. The window cannot wrap past
        // midnight: if the lower bound is not below the upper one, no hour qualifies.
        if (currentHour >= context.getResources().getIntArray(R.array.time_key_to)[
                AppPreferences.getToTime(context)] &&
                currentHour < context.getResources().getIntArray(R.array.time_key_from)[
                        AppPreferences.getFromTime(context)])
            return true;
        return withinHour;
    }

    public int getNetworkQuota() {
        // Kilobytes per second, as used by isNetworkSpeedSufficient. Wifi allows 200; mobile and
        // no network both get 100.
        int quota = 100; //kilobytes
        if (getNetworkType().equals(AppConstants.mobileDataType)) {
            return 100;
        } else if (getNetworkType().equals(AppConstants.wifiDataType)) {
            return 200;
        }
        return quota;
    }

    /**
     * context must be an Activity or the cast throws. Integer division drops the remainder: 1080
     * px over 7 columns gives 154 each and leaves 2 px unused. A columnCount of 0 throws
     * ArithmeticException.
     */
    public int getColumnWidth(int columnCount) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels / columnCount;
    }

    public String getYearFromDate(String date) {
        // SimpleDateFormat is lenient by default, so a month of 13 rolls into January of the
        // following year and changes the year returned. A ParseException gives "".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date d1 = format.parse(date);
            SimpleDateFormat wantedFormat = new SimpleDateFormat("yyyy");
            return wantedFormat.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * label and value are inserted as is, so markup characters inside them are read as markup.
     */
    public String formatHtmlLabel(String label, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder(label);
        final ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View textView) {

            }
        };

        builder.setSpan(clickableSpan, 0, label.length(), 0);
        String html = "<b><font color=\"#000000\">" + label + "</font></b>";
        html = html + "<font color=\"#808080\"> " + value + "</font>";
        return html;
    }

    public ArrayList<TrackInfo> getAllSongs(Context context) {
        ArrayList<TrackInfo> songList = new ArrayList<TrackInfo>();
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0 AND " + MediaStore.Audio.Media.MIME_TYPE + "= 'audio/mpeg'";
        ;
        String what = "_data";
        String[] col = {"*"};
        // Rows are sorted by title, while the name stored is the display name, so the list order
        // need not follow the shown names.
        String sortBy = MediaStore.Audio.Media.TITLE + " COLLATE LOCALIZED ASC";
        Cursor musicCursor = context.getContentResolver().query(musicUri, col, selection, null, sortBy);
        if (musicCursor != null) {
            while (musicCursor.moveToNext()) {
                TrackInfo song = new TrackInfo();
                //retrieve the data and track name columns
                final String DATA = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                final String NAME = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                song.setName(NAME);
                song.setArtist(DATA);
                songList.add(song);
            }
            musicCursor.close();
        }
        return songList;
    }

    public String getDayMonthName(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date d1 = format.parse(date);
            SimpleDateFormat wantedFormat = new SimpleDateFormat("dd MMMM");
            return wantedFormat.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The subtitle comes first, then a "|" separator and the title.
     */
    public String formatHtmlTitle(String title, String subtitle) {
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        final ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View textView) {

            }
        };

        builder.setSpan(clickableSpan, 0, title.length(), 0);
        String html = "<font color=\"#de000000\">" + subtitle + " </font>";
        html = html + "<font size=1 color=\"#de000000\"> <big> | </big>" + title + "</font>";
        return html;
    }

    /**
     * Blocks the calling thread for one second, so it must not run on the main thread. Returns
     * true when at most getNetworkQuota() kilobytes arrived in that second, and false if the sleep
     * is interrupted or anything else throws.
     */
    public boolean isNetworkSpeedSufficient() {

        long rxBytes;
        try {
            // Integer division truncates to whole kilobytes. Where TrafficStats reports
            // UNSUPPORTED (-1), both reads become 0, the delta is 0 and the check passes.
            rxBytesAtStart = TrafficStats.getTotalRxBytes() / 1024;

            Thread.sleep(1000);
            rxBytes = TrafficStats.getTotalRxBytes() / 1024 - rxBytesAtStart;
            rxBytesDelta = rxBytes;
            return rxBytesDelta <= getNetworkQuota();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private long rxBytesAtStart;
    private long rxBytesDelta;

    public boolean hasStoragePermission(Context context) {
        return android.support.v4.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns 0 when parsing fails.
     */
    public int getYearAsInt(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date d1 = format.parse(date);
            SimpleDateFormat wantedFormat = new SimpleDateFormat("yyyy");
            return Integer.parseInt(wantedFormat.format(d1));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean isBatteryLow() {
        // A null receiver returns the sticky battery intent without registering anything. level is
        // compared with 25 as reported. scale only serves to detect a missing extra, and a missing
        // extra counts as not low.
        Intent batteryIntent = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        if (level == -1 || scale == -1) {
            return false;
        }

        return level < 25;
    }

    /**
     * Wifi gets the larger value; mobile and no network both get the smaller one.
     */
    public int getBatchSize() {
        if (getNetworkType().equals(AppConstants.wifiDataType))
            return 50;
        else
            return 30;
    }

    public String getMonthFromDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date d1 = format.parse(date);
            SimpleDateFormat wantedFormat = new SimpleDateFormat("MM");
            return wantedFormat.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getCacheLimit() {
        if (getNetworkType().equals(AppConstants.wifiDataType))
            return 10000;
        else
            return 500;
    }

    public String reformatDateDashed(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date d1 = format.parse(date);
            SimpleDateFormat wantedFormat = new SimpleDateFormat("dd-MM-yyyy");
            return wantedFormat.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getPrefetchLimit() {
        if (getNetworkType().equals(AppConstants.wifiDataType))
            return 1000;
        else
            return 100;
    }

    public String reformatUsDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");

        try {
            Date d1 = format.parse(date);
            SimpleDateFormat wantedFormat = new SimpleDateFormat("dd-MM-yyyy");
            return wantedFormat.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getThresholdLimit() {
        if (getNetworkType().equals(AppConstants.wifiDataType))
            return 10000;
        else
            return 100;
    }

    public String getAgeFromBirthdate(String birthdate) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");

        try {
            Date d1 = format.parse(birthdate);
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
            int year = Integer.parseInt(yearFormat.format(d1));
            int month = Integer.parseInt(monthFormat.format(d1));
            // The parsed month is 1-based while getCurrentMonthIndex() is 0-based, hence the +1.
            // Within the birth month, the year counts only once today's day has reached the birth
            // day: birth day 20 checked on day 15 gives one year fewer.
            if (month == getCurrentMonthIndex() + 1) {
                SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
                int day = Integer.parseInt(dayFormat.format(d1));
                if (Integer.parseInt(getCurrentDay()) >= day)
                    return String.valueOf(getCurrentYear() - year) + " year";
                else
                    return String.valueOf(getCurrentYear() - year - 1) + " year";
            } else if (month > getCurrentMonthIndex()) {
                // Reached when the birth month is still ahead this year, so the birthday has not
                // passed yet.
                return String.valueOf(getCurrentYear() - year - 1) + " year";
            } else {
                return String.valueOf(getCurrentYear() - year) + " year";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Counts calendar years plus one and ignores month and day. Birth year Y read in year Y + 24
     * gives "25 years".
     */
    public String getAgeRounded(String birthdate) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");

        try {
            Date d1 = format.parse(birthdate);
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
            int year = Integer.parseInt(yearFormat.format(d1));
            return String.valueOf(getCurrentYear() - year + 1) + " years";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean isDaytime() {
        Calendar rightNow = Calendar.getInstance();
        int currentHour = rightNow.get(Calendar.HOUR_OF_DAY);
        // 10:00 inclusive to 23:00 exclusive, in device local time.
        if (currentHour >= 10 && currentHour < 23)
            return true;
        return false;
    }

    public int getDayOfMonth() {
        Calendar rightNow = Calendar.getInstance();
        return rightNow.get(Calendar.DAY_OF_MONTH);
    }

    public String getDayFromDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date d1 = format.parse(date);
            SimpleDateFormat wantedFormat = new SimpleDateFormat("dd");
            return wantedFormat.format(d1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getCurrentDay() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat cf = new SimpleDateFormat("dd");
        // Parsing and re-formatting zero-pads the day, so 5 becomes "05". "00" comes back only if
        // parsing fails.
        try {
            Date date = cf.parse(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
            return cf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "00";
    }

    public int getCurrentMonthIndex() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public String getCurrentMonth() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat cf = new SimpleDateFormat("MM");
        try {
            // Calendar.MONTH is 0-based, so index 2 becomes 3 and then "03".
            Date date = cf.parse(String.valueOf(c.get(Calendar.MONTH) + 1));
            return cf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "00";
    }

    public int getCurrentYear() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }

    public String getTodayDay() {
        Calendar c = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String today = df.format(c.getTime());
        return getDayFromDate(today);
    }

    public String getTodayMonth() {
        Calendar c = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String today = df.format(c.getTime());
        return getMonthFromDate(today);
    }

    public String getTodayYear() {
        Calendar c = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String today = df.format(c.getTime());
        return getYearFromDate(today);
    }

    public int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * The leading dot makes the folder hidden on external storage. The result of mkdirs is
     * ignored, so the returned File may not exist.
     */
    public File getAppDirectory() {
        String sdCard = Environment.getExternalStorageDirectory().toString();
        File dir = new File(sdCard + "/." + AppConstants.noMediaThumbFolder);
        dir.mkdirs();
        return dir;
    }

    public void clearAppDirectory() {
        try {
            String sdCard = Environment.getExternalStorageDirectory().toString();
            File dir = new File(sdCard + "/." + AppConstants.noMediaThumbFolder);
            // Deletes only direct children. File.delete fails on a non-empty subdirectory, so
            // those stay. A null listing from an unreadable directory throws and is caught.
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
