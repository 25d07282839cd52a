package com.meldavan.sanamterikasam.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavan.sanamterikasam.Activity.*;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.Fragment.Songs.*;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Screens;
import com.meldavan.sanamterikasam.Services;
import com.meldavan.sanamterikasam.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;
import java.util.List;

/** Jobs 20-31 and 66: songs of a movie, lyrics and favourites, the songs tabs, song search, songs by person, popular songs. */
@RunWith(RobolectricTestRunner.class)
public class SongsTest {
    DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        Services.server();
        Data.setupTables();
        db = new DatabaseHelper(Data.context());
    }

    /** Movie 1 of the stand-in, parcelled as the home list does for SongListActivity. */
    static SongListActivity openMovie1() {
        Movie movie = new Movie();
        movie.movieId = 1;
        movie.movieName = "Pehli Baarish";
        movie.modifiedDate = movie.updateSongDate = movie.updateDialoguesDate = movie.releaseDate = "2008-07-18";
        movie.wikiLink = "";
        Intent intent = new Intent(Data.context(), SongListActivity.class).putExtra("Position", 0).putExtra("MovieList", movie);
        return Robolectric.buildActivity(SongListActivity.class, intent).setup().get();
    }

    static ListView shown(ListView list, int rows) throws Exception {
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() >= rows);
        Data.rows(list);
        return list;
    }

    /** Taps a row's song and returns the song the lyrics screen is opened with. */
    static Intent tapSong(Activity screen, View row) {
        row.findViewById(R.id.ll_main_single_raw).performClick();
        Intent lyrics = shadowOf(screen).getNextStartedActivity();
        assertEquals(LyricsScrollingActivity.class.getName(), lyrics.getComponent().getClassName());
        return lyrics;
    }

    static String songName(Intent lyrics) {
        return ((Song) lyrics.getParcelableExtra("SongList")).songName;
    }

    @Test
    public void songsOfAMovieAreStoredAndOpenLyricsAndDialogues() throws Exception {
        SongListActivity screen = openMovie1();
        ListView list = shown(screen.findViewById(R.id.lv_main), 2);
        assertEquals(Arrays.asList("1 / Boondon Ki Baatein / Shreyansh Kumar, Ishita Ranade",
                "2 / Pehli Baarish Ka Geet / Ishita Ranade"), Data.rows(list));
        assertEquals(2, db.getSongsByMovieId(1).size());
        assertEquals("Pehli Baarish Ka Geet", songName(tapSong(screen, list.getChildAt(1))));

        Screens.waitFor(() -> screen.findViewById(R.id.ll_dialogues).getVisibility() == View.VISIBLE);
        assertEquals(2, db.getDialoguesByMovieId(1).size());
        screen.findViewById(R.id.btn_dialogues).performClick();
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("DialoguesList", 0));
    }

    @Test
    public void storedSongsAreSyncedWithTheServiceAndShownFromTheStoreWhileCurrent() throws Exception {
        db.insertSong(99, 1, "Old Song", "2008-07-18", "Nobody", "", "2000-01-01", "2000-01-01", "2000-01-01", "", "Pehli Baarish", "", "");
        shown(openMovie1().findViewById(R.id.lv_main), 2);
        List<Song> stored = db.getSongsByMovieId(1);
        assertEquals(2, stored.size());
        assertEquals(Arrays.asList(1, 2), Arrays.asList(stored.get(0).songId, stored.get(1).songId));

        Services.stopServer();
        assertEquals(Arrays.asList("1 / Boondon Ki Baatein / Shreyansh Kumar, Ishita Ranade",
                "2 / Pehli Baarish Ka Geet / Ishita Ranade"), Data.rows(shown(openMovie1().findViewById(R.id.lv_main), 2)));
    }

    @Test
    public void lyricsShowAndTheFavouriteToggleFeedsTheFavouriteList() throws Exception {
        SongListActivity songs = openMovie1();
        ListView list = shown(songs.findViewById(R.id.lv_main), 2);
        Intent first = tapSong(songs, list.getChildAt(0));
        ActivityController<LyricsScrollingActivity> controller = Robolectric.buildActivity(LyricsScrollingActivity.class, first).setup();
        LyricsScrollingActivity lyrics = controller.get();
        assertEquals("Boondon Ki Baatein", text(lyrics, R.id.tv_song_name));
        assertEquals("Pehli Baarish", text(lyrics, R.id.tv_movie_name));
        assertTrue(text(lyrics, R.id.tv_lyrics).startsWith("Boondon ne kaha kuch dheere se\nbaadal bhi ruk ke sunne lage"));

        lyrics.onOptionsItemSelected(menuItem(lyrics, "Add to favourites"));
        assertTrue(db.isFavourite(1));
        FavouriteListActivity favourites = Robolectric.buildActivity(FavouriteListActivity.class).setup().get();
        assertEquals(Arrays.asList("1 / Boondon Ki Baatein / Shreyansh Kumar, Ishita Ranade"),
                Data.rows((ListView) favourites.findViewById(R.id.lv_song_activity)));

        // SINGLE_TOP: another song reaches the open screen, which shows it and its own favourite state.
        controller.newIntent(tapSong(songs, list.getChildAt(1)));
        assertEquals("Pehli Baarish Ka Geet", text(lyrics, R.id.tv_song_name));
        lyrics.onOptionsItemSelected(menuItem(lyrics, "Add to favourites"));
        lyrics.onOptionsItemSelected(menuItem(lyrics, "Remove from favourites"));
        assertFalse(db.isFavourite(2));
        assertEquals(1, db.getFavouriteSongs().size());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static MenuItem menuItem(LyricsScrollingActivity screen, String title) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Toolbar toolbar = screen.findViewById(R.id.toolbar_lyrics);
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            if (title.contentEquals(toolbar.getMenu().getItem(i).getTitle())) return toolbar.getMenu().getItem(i);
        }
        throw new AssertionError("no menu item " + title);
    }

    static RecyclerView tab(SongsTabActivity screen, Class<? extends Fragment> tab, int id) throws Exception {
        return Screens.waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(id);
                    if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) return list;
                }
            }
            return null;
        });
    }

    @Test
    public void songsTabsShowTrendingNewReleaseAndShuffledSongs() throws Exception {
        SensorManager sensors = (SensorManager) Data.context().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        SongsTabActivity screen = Robolectric.buildActivity(SongsTabActivity.class).setup().get();
        RecyclerView trending = tab(screen, TrendingSongFragment.class, R.id.rv_trending_song);
        List<String> rows = Data.rows(trending);
        assertEquals(Arrays.asList("1 / Pehli Kiran / Pallavi Iyer", "2 / Taaron Ki Ginti / Rahul Menon, Ishita Ranade"), rows.subList(0, 2));
        assertEquals(10, rows.size());
        assertEquals(10, db.getPopularSongs().size());
        assertEquals("Taaron Ki Ginti", songName(tapSong(screen, trending.getChildAt(1))));

        ViewPager pager = screen.findViewById(R.id.song_view_pager);
        pager.setCurrentItem(1);
        RecyclerView newRelease = tab(screen, NewReleaseSongFragment.class, R.id.rv_new_release_song);
        assertEquals(Arrays.asList("1 / Pehli Kiran / Pallavi Iyer"), Data.rows(newRelease));
        shadowOf(screen).clickMenuItem(R.id.action_search);
        assertEquals(View.VISIBLE, ((View) newRelease.getParent().getParent()).findViewById(R.id.ll_search).getVisibility());

        // Swiped to from the second tab; a shake loads a new shuffle.
        pager.setCurrentItem(2);
        RecyclerView shuffle = tab(screen, ShuffleSongFragment.class, R.id.rv_shuffle_song);
        assertEquals(20, shuffle.getAdapter().getItemCount());
        assertEquals(20, db.getSongs().size());
        RecyclerView.Adapter first = shuffle.getAdapter();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 30f, 0f}).build());
        Screens.waitFor(() -> shuffle.getAdapter() != first && shuffle.getAdapter().getItemCount() == 20);
    }

    @Test
    public void songSearchFindsSongsByNameAndFallsBackToStoredSongs() throws Exception {
        SongSearchActivity screen = Robolectric.buildActivity(SongSearchActivity.class).setup().get();
        ListView list = search(screen, " baarish ");
        assertEquals(Arrays.asList("1 / Phir Se Baarish / Shreyansh Kumar, Ishita Ranade",
                "2 / Pehli Baarish Ka Geet / Ishita Ranade"), Data.rows(list).subList(0, 2));
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("Pehli Baarish Ka Geet", songName(tapSong(screen, list.getChildAt(1))));

        db.insertSong(2, 1, "Pehli Baarish Ka Geet", "2008-07-18", "Ishita Ranade", "", "", "", "", "", "Pehli Baarish", "", "");
        Services.stopServer();
        SongSearchActivity offline = Robolectric.buildActivity(SongSearchActivity.class).setup().get();
        assertEquals("1 / Pehli Baarish Ka Geet / Ishita Ranade", Data.rows(search(offline, "geet")).get(0));
    }

    static ListView search(SongSearchActivity screen, String text) throws Exception {
        AutoCompleteTextView box = screen.findViewById(R.id.ac_textview);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return shown(screen.findViewById(R.id.lv_movie_list), 1);
    }

    @Test
    public void singerAndActorIndexesAreStoredAndListAPersonsSongs() throws Exception {
        SingerSongsSearchActivity singers = Robolectric.buildActivity(SingerSongsSearchActivity.class,
                new Intent(Data.context(), SingerSongsSearchActivity.class).putExtra("Type", "singer")).setup().get();
        Screens.waitFor(() -> AppPreferences.isSingerHintNameStored(singers));
        assertEquals(12, db.getActorsByType("Singer").size());
        Data.pick(singers.findViewById(R.id.pin_listview), "Ishita Ranade");
        ListView list = shown(singers.findViewById(R.id.lv_dialogues), 8);
        assertTrue(Data.rows(list).get(0).startsWith("1 / Phir Se Baarish(Shreyansh Kumar, Ishita Ranade-"));
        assertEquals(8, db.getSongsBySinger("Ishita Ranade").size());
        assertEquals("Phir Se Baarish", songName(tapSong(singers, list.getChildAt(0))));

        ActorSongSearchActivity actors = Robolectric.buildActivity(ActorSongSearchActivity.class,
                new Intent(Data.context(), ActorSongSearchActivity.class).putExtra("Type", "actor")).setup().get();
        ListView index = actors.findViewById(R.id.pin_listview);
        Screens.waitFor(() -> index.getAdapter() != null && index.getAdapter().getCount() >= 13);
        assertEquals(13, db.getActorsByType("Actor").size());
        Data.pick(index, "Kabir Sethi");
        assertTrue(Data.rows(shown(actors.findViewById(R.id.lv_dialogues), 8)).get(7).startsWith("8 / Yaari Hai Imaan("));
        assertEquals(8, db.getSongsByActor("Kabir Sethi").size());
    }

    @Test
    public void oneSingersAndOneActorsSongs() throws Exception {
        SingerSongsActivity singer = Robolectric.buildActivity(SingerSongsActivity.class,
                new Intent(Data.context(), SingerSongsActivity.class).putExtra("Singer_name", "Ishita Ranade")).setup().get();
        ListView list = shown(singer.findViewById(R.id.lv_movie_list), 8);
        assertEquals("1 / Phir Se Baarish / Shreyansh Kumar, Ishita Ranade", Data.rows(list).get(0));
        assertEquals(8, list.getAdapter().getCount() - list.getFooterViewsCount());

        ActorSongsActivity actor = Robolectric.buildActivity(ActorSongsActivity.class,
                new Intent(Data.context(), ActorSongsActivity.class).putExtra("Actor_name", "Kabir Sethi")).setup().get();
        list = shown(actor.findViewById(R.id.lv_movie_list), 8);
        assertEquals("8 / Yaari Hai Imaan / Kunal Bhardwaj", Data.rows(list).get(7));
        assertEquals(8, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void popularSongsFromTheNotificationAreStoredAndBackGoesHome() throws Exception {
        Intent intent = new Intent(Data.context(), PopularSongActivity.class).putExtra("isFromNotification", true);
        PopularSongActivity screen = Robolectric.buildActivity(PopularSongActivity.class, intent).setup().get();
        assertEquals("1 / Pehli Kiran / Pallavi Iyer", Data.rows(shown(screen.findViewById(R.id.lv_main), 1)).get(0));
        assertEquals(10, db.getPopularSongs().size());
        screen.onBackPressed();
        assertEquals(NavigationDrawerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Opened again within the update interval, the list comes from the store, service or not.
        Services.stopServer();
        PopularSongActivity again = Robolectric.buildActivity(PopularSongActivity.class, intent).setup().get();
        assertEquals("1 / Pehli Kiran / Pallavi Iyer", Data.rows(shown(again.findViewById(R.id.lv_main), 1)).get(0));
    }
}
