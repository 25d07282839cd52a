package com.meldavan.sanamterikasam.Activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meldavan.sanamterikasam.Adapter.SongsPagerAdapter;
import com.meldavan.sanamterikasam.GetterSetter.TrackInfo;
import com.meldavan.sanamterikasam.Listener.SongSelectionListener;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.io.File;

/**
 * Hosts the device songs of SongsPagerAdapter (all, artist, album, year) as tabs and plays the
 * song tapped in any of them. The tabs are built once storage access is settled.
 */
public class AudioTabActivity extends TabHostActivity implements SongSelectionListener {
    private static final int STORAGE_PERMISSION = 1;

    SongsPagerAdapter pagerAdapter;
    MediaPlayer mediaPlayer;

    private void setupTabs() {
        pagerAdapter = new SongsPagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.selectedSort = this;
        showTabs(pagerAdapter);
    }

    /**
     * The track keeps its file path in artist, as CommonUtils.getSongsSortedBy fills it.
     */
    @Override
    public void onSongSelected(TrackInfo song) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(song.getArtist())));
        if (mediaPlayer != null) {
            mediaPlayer.start();
            tool_bar_tab.setSubtitle(song.getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen("My Songs");
        if (CommonUtils.requestStoragePermission(this, STORAGE_PERMISSION)) {
            setupTabs();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION) {
            setupTabs();
        }
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
