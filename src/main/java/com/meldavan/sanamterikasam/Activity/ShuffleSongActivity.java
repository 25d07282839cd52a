/*
 * Lists songs fetched from the network and lets the user reload them by swiping down or shaking
 * the device. When online, loadSongs starts a YearSearchTask for all years with this class as
 * callback; onSuccess parses the JSON result, replaces the local songs table with it and shows the
 * list. When offline, it shows the songs already stored in the database instead. The progress
 * dialog, swipe spinner and isLoading flag are shared state that each outcome resets. The shake
 * detector receives accelerometer events only between onResume and onPause, and a two-step guide
 * overlay appears on the first visit.
 */
package com.meldavan.sanamterikasam.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Adapter.SongSearchAdapter;
import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.CustomClass.TourGuide;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.Utility.shake.ShakeDetector;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.YearSearchTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShuffleSongActivity extends ThemedActivity implements YearSearchTask.YearSearchCallback {

    ArrayList<Song> songs;
    /**
     * Set while a task is outstanding so that shakes do not start another one; swipe refresh does
     * not check it.
     */
    boolean isLoading = false;
    String logTag =  "_ShuffleSongActivity_";
    ProgressDialog progressDialog;
    @BindView(R.id.iv_back_home)
    ImageView iv_back_home;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.lv_main) ListView lv_main;
    @BindView(R.id.scroll_view)
    LinearLayout linearLayout;
    DatabaseHelper dbHelper;
    CommonUtils networkHelper;
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;
    @BindView(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipe_refresh;
    JSONArray songsJson;
    JSONObject songJson;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private ShakeDetector shakeDetector;
    SongSearchAdapter songAdapter;

    @BindView(R.id.dummy_view)
    View dummy_view;

    TourGuide.GuideView guideView;

    /**
     * First guide step, which highlights dummy_view with the shake description. The shown flag is
     * saved before display, so the guide will not return even if it is left unfinished. Skip ends
     * the tour, while Next or a touch outside moves on to the swipe step.
     */
    private void setupGuide() {

        guideView = TourGuide.GuideView.create(this);

        AppPreferences.setShuffleSongActivityHelpShown(this, true);

        // applyDimension turns dp into pixels for the screen density; at density 2.0, 24dp becomes
        // 48px, and the int cast drops any fraction for the margin.
        guideView.setTargetView(dummy_view)
                .setOverlayColor(0xEE4D4D4D)
                .setHighlightColor(0xCC8E8E8E)
                .setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()))
                .setPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()))
                .setContentLayout(R.layout.description_shake_device, Gravity.BOTTOM)
                .setHideOnOutsideTouch(false)
                .setMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        guideView.dismiss();
                        setupSwipeGuide();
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
                setupSwipeGuide();
            }
        });

        guideView.show();

    }

    /**
     * Second step, which reuses the same guideView and retargets it with the swipe-down
     * description; here an outside touch or Next just dismisses it.
     */
    private void setupSwipeGuide() {


        guideView.setTargetView(dummy_view)
                .setContentLayout(R.layout.description_swip_down, Gravity.BOTTOM)
                .setHideOnOutsideTouch(true)
                .setMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        guideView.dismiss();
                        return false;
                    }
                });

        guideView.setOnViewClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.dismiss();
            }
        });

        guideView.show();
    }


    /**
     * Creates the helpers and shows the progress dialog at once. The dialog is dismissed by
     * whichever of the offline branch, onSuccess or onError ends the first load, and because it is
     * cancelable the user can close it earlier.
     */
    private void initViews() {
        dbHelper = new DatabaseHelper(this);
        networkHelper = new CommonUtils(this);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        iv_search.setVisibility(View.GONE);
        lv_main.setDivider(null);
        lv_main.setTextFilterEnabled(false);

    }

    /**
     * Starts the first load immediately, so initViews must already have created networkHelper and
     * the dialog. The shake listener is built here but registered only in onResume.
     */
    private void initHeaderAndSensors() {
        tv_header_name.setText(getResources().getString(R.string.shuffle_song_header));
        loadSongs();
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSongs();
            }
        });

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shakeDetector = new ShakeDetector();
        shakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake(int count) {
                if (!isLoading)
                    loadSongs();
            }
        });
    }

    /**
     * When online, starts the task with this activity as listener and marks loading; the result
     * arrives through onSuccess or onError.
     */
    private void loadSongs() {
        if(networkHelper.isNetworkConnected()) {
            YearSearchTask task = new YearSearchTask(AppConstants.ALL_YEARS);
            task.listener = this;
            task.execute();
            isLoading = true;

        }else{
            networkHelper.showSnackbar(linearLayout,getResources().getString(R.string.no_internet));
            progressDialog.dismiss();
            swipe_refresh.setRefreshing(false);
            // songs is null before the first load, so clear is guarded and any failure ignored.
            // The list is then replaced by the cached database rows.
            try {
                songs.clear();
            }catch (Exception e){}
            songs = dbHelper.getSongs();
            // With no cached rows, the list keeps whatever adapter it already had.
            if(songs.size()>0)
                showSongs();
        }

    }

    /**
     * Builds a fresh adapter around the current songs list each time rather than updating the old
     * one.
     */
    private void showSongs() {
        songAdapter = new SongSearchAdapter(songs,this);
        lv_main.setAdapter(songAdapter);
        songAdapter.notifyDataSetChanged();

    }

    /**
     * Resets the loading state first, so the UI recovers even if parsing fails. The result must be
     * a JSON array, and stored songs are cleared before inserting so the table mirrors this
     * response. optInt yields 0 and optString an empty string for missing keys, and Html.fromHtml
     * decodes markup in display text. For example, {"SongId":12,"SongName":"A &amp; B"} gives
     * songId 12, movieId 0 and songName "A & B"; lyrics stay undecoded.
     */
    @Override
    public void onSuccess(final String result, final SelectionState selectionState) {
        isLoading = false;
        progressDialog.dismiss();
        swipe_refresh.setRefreshing(false);
        try {
            songs = new ArrayList<>();
            songs.clear();
            songsJson = new JSONArray(result);
            dbHelper.clearSongs();

            for (int index = 0; index < songsJson.length(); index++) {

                songJson = songsJson.getJSONObject(index);
                if (songJson != null) {

                    Song song = new Song();
                    song.songId = songJson.optInt("SongId");
                    song.movieId = songJson.optInt("MovieId");
                    song.songName = Html.fromHtml(songJson.optString("SongName")).toString();
                    song.lyrics = songJson.optString("Lyrics");
                    song.artist = Html.fromHtml(songJson.optString("Artist")).toString();
                    song.releaseDate = songJson.optString("ReleaseDate");
                    song.modifiedDate = songJson.optString("ModifiedDate");
                    song.updateSongDate = songJson.optString("UpdateSongDate");
                    // lastModifiedDate is read from the same ModifiedDate key as modifiedDate.
                    song.lastModifiedDate = songJson.optString("ModifiedDate");
                    song.actors =Html.fromHtml(songJson.optString("Actors_Actresses")).toString();
                    song.movieName =Html.fromHtml(songJson.optString("MovieName")).toString();
                    song.language = Html.fromHtml(songJson.optString("Language")).toString();
                    song.music = Html.fromHtml(songJson.optString("Music")).toString();
                    songs.add(song);

                    // Inserts each song as soon as it is parsed, passing single spaces for two
                    // columns; a result of 0 is only logged, with the current row count and the
                    // song id.
                    int res = dbHelper.insertSong(song.songId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics," "," ",song.lastModifiedDate,song.actors,song.movieName,song.language,song.music);

                    if (res == 0) {
                        Log.e("res = 0",""+dbHelper.getSongs().size());
                        Log.e("son.SId",""+song.songId);
                    }
                }
            }
            showSongs();

        } catch (Exception e) {
            // A parse or insert failure stops the loop and skips showSongs, leaving only the rows
            // inserted after the clear. The error is reported tagged OnResponse.
            e.printStackTrace();
            networkHelper.sendErrorReport(e.toString(), "OnResponse", selectionState);
        }

    }

    @Override
    public void onError(final String error, final SelectionState selectionState) {
        // Same reset as onSuccess; the list and database are left untouched.
        isLoading = false;
        progressDialog.dismiss();
        swipe_refresh.setRefreshing(false);
        networkHelper.sendErrorReport(error, "OnError", selectionState);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        ButterKnife.bind(this);
        initViews();
        initHeaderAndSensors();
        // The guide appears only while the stored flag is false; setupGuide sets that flag.
        if (AppPreferences.isShuffleSongActivityHelpShown(this) == false)
            setupGuide();

    }

    @Override
    public void  onPause(){
        // Shake detection runs only while the screen is in the foreground; this unregister pairs
        // with the registration in onResume at UI sensor rate.
        sensorManager.unregisterListener(shakeDetector);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(shakeDetector, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    @OnClick(R.id.iv_back_home)
    public void setBackHome() {
        onBackPressed();
    }
}
