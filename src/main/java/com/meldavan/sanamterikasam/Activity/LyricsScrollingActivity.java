/*
 * Shows one Song taken from the "SongList" parcelable extra and keeps a favourite flag that
 * mirrors DatabaseHelper.isFavourite for its song and movie ids. onCreate and onNewIntent both run
 * showSong, so a new intent replaces the song shown. The menu is built once from two fixed ids.
 * onPrepareOptionsMenu redraws the favourite item from isFavourite, which showSong and
 * toggleFavourite refresh before calling invalidateOptionsMenu.
 */
package com.meldavan.sanamterikasam.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.meldavan.sanamterikasam.Application.ThemedActivity;
import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;

/**
 * Shows the lyrics and details of the Song passed as "SongList". The toolbar adds it to or removes
 * it from the favourites (TBL_FAVOURITE, listed by FavouriteListActivity) and shares it.
 */
public class LyricsScrollingActivity extends ThemedActivity {
    /**
     * Ids for the items added in code, matched in onOptionsItemSelected.
     */
    private static final int MENU_FAVOURITE = 1;
    private static final int MENU_SHARE = 2;

    Toolbar toolbar;
    DatabaseHelper dbHelper;
    CommonUtils helper;
    Song song;
    /**
     * Cached database answer, read by onPrepareOptionsMenu to choose the title and icon.
     */
    boolean isFavourite;

    /**
     * Runs on create and again for each intent that reaches this activity while it is on top.
     */
    private void showSong() {
        // The extra must be present; without it song is null and the next line throws.
        song = getIntent().getParcelableExtra("SongList");
        // Favourites are keyed by the song and movie ids together.
        isFavourite = dbHelper.isFavourite(song.songId, song.movieId);

        setTitle(song.songName);
        ((TextView) findViewById(R.id.tv_song_name)).setText(song.songName);
        ((TextView) findViewById(R.id.tv_movie_name)).setText(song.movieName);
        ((TextView) findViewById(R.id.tv_singers)).setText(song.artist);
        ((TextView) findViewById(R.id.tv_music)).setText(song.music);
        ((TextView) findViewById(R.id.tv_actors)).setText(song.actors);
        ((TextView) findViewById(R.id.tv_release_date)).setText(song.releaseDate);
        ((TextView) findViewById(R.id.tv_language)).setText(song.language);
        ((TextView) findViewById(R.id.tv_lyrics)).setText(song.lyrics);
        // Triggers onPrepareOptionsMenu again so the star matches the new song.
        invalidateOptionsMenu();
    }

    private void toggleFavourite() {
        if (isFavourite) {
            dbHelper.removeFavourite(song.songId, song.movieId);
            helper.showShortToast("Removed from favourites");
        } else {
            dbHelper.addFavourite(song.songId, song.movieId, song.songName, song.releaseDate, song.language,
                    song.music, song.actors, song.artist, song.lyrics, song.movieName);
            helper.showShortToast("Added to favourites");
        }
        // Read back from the database rather than flipped, so the flag follows whatever the add or
        // remove actually stored.
        isFavourite = dbHelper.isFavourite(song.songId, song.movieId);
        invalidateOptionsMenu();
    }

    private void shareSong() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, song.songName);
        // Produces "Name (Movie)", then the artist, the lyrics, and the share_link text followed
        // by the package name, each block separated by blank lines.
        intent.putExtra(Intent.EXTRA_TEXT, song.songName + " (" + song.movieName + ")\n" + song.artist + "\n\n"
                + song.lyrics + "\n\n" + getResources().getString(R.string.share_link) + getPackageName());
        startActivity(Intent.createChooser(intent, "Share lyrics"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyrics_scrolling);
        toolbar = findViewById(R.id.toolbar_lyrics);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dbHelper = new DatabaseHelper(this);
        helper = new CommonUtils(this);
        showSong();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, showSong's getIntent would still return the old intent and reload the
        // previous song.
        setIntent(intent);
        showSong();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_FAVOURITE, Menu.NONE, "Favourite")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, "Share")
                .setIcon(android.R.drawable.ic_menu_share)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relies on onCreateOptionsMenu having added MENU_FAVOURITE; the star and the title both
        // follow isFavourite.
        menu.findItem(MENU_FAVOURITE)
                .setTitle(isFavourite ? "Remove from favourites" : "Add to favourites")
                .setIcon(isFavourite ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each of the three checks runs, and every path still returns the superclass result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (item.getItemId() == MENU_FAVOURITE) {
            toggleFavourite();
        }
        if (item.getItemId() == MENU_SHARE) {
            shareSong();
        }
        return super.onOptionsItemSelected(item);
    }
}
