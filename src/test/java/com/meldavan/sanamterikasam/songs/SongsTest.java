/*
 * Covers the song screens: a movie's song list, lyrics and favourites, the trending, new-release
 * and shuffle tabs, song search, songs by singer or actor, and popular songs. Each runs under
 * Robolectric against the service started by Services.server() and the SQLite store read back
 * through DatabaseHelper. setUp starts that service, prepares the tables and opens the helper used
 * by every assertion on stored rows. Static helpers open movie 1 with a parcelled Movie, tap a row
 * and return the lyrics Intent, find toolbar menu items by title, and wait for a tab's
 * RecyclerView to fill. Several tests stop the service, go offline or hold back background tasks
 * to see what a screen shows from the store alone.
 */
package com.meldavan.sanamterikasam.songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 20-31 and 66: songs of a movie and their sync with the store, lyrics and favourites, the songs tabs, song search, songs by person, popular songs. */
@RunWith(RobolectricTestRunner.class)
public class SongsTest {
    /**
     * Opened in setUp after the tables exist; it reads the same database the screens write.
     */
    DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        Services.server();
        Screens.tables();
        db = new DatabaseHelper(Screens.context());
    }

    /** A value as it arrives in another screen: written to a parcel and read back. */
    static <T extends Parcelable> T viaParcel(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // The write leaves the position at the end, so it is rewound or createFromParcel would
        // read nothing.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // The copy is complete, so the parcel can go back to the pool.
        parcel.recycle();
        return copy;
    }

    /** Movie 1 of the stand-in, parcelled as the home list does for SongListActivity. */
    static SongListActivity openMovie1() {
        Movie movie = new Movie();
        movie.movieId = 1;
        movie.movieName = "Pehli Baarish";
        // All four dates are the same value, which the sync test later expects to find on each
        // stored song of this movie.
        movie.modifiedDate = movie.updateSongDate = movie.updateDialoguesDate = movie.releaseDate = "2008-07-18";
        movie.wikiLink = "";
        // The list screen reads the movie from the "MovieList" extra, with "Position" set to 0.
        Intent intent = new Intent(Screens.context(), SongListActivity.class).putExtra("Position", 0)
                .putExtra("MovieList", viaParcel(movie, Movie.CREATOR));
        return Robolectric.buildActivity(SongListActivity.class, intent).setup().get();
    }

    /** Taps a row's song and returns the Intent the lyrics screen is opened with, its song parcelled. */
    static Intent tapSong(Activity screen, View row) {
        // The click lands on the row's main layout, which starts LyricsScrollingActivity;
        // Screens.started returns that Intent.
        row.findViewById(R.id.ll_main_single_raw).performClick();
        Intent lyrics = Screens.started(screen, LyricsScrollingActivity.class);
        // The Song is replaced by a parcelled copy so that the lyrics screen receives it as it
        // would from another activity.
        return lyrics.putExtra("SongList", viaParcel((Song) lyrics.getParcelableExtra("SongList"), Song.CREATOR));
    }

    static String songName(Intent lyrics) {
        return ((Song) lyrics.getParcelableExtra("SongList")).songName;
    }

    @Test
    public void songsOfAMovieAreStoredAndOpenLyricsAndDialogues() throws Exception {
        SongListActivity screen = openMovie1();
        ListView list = Screens.shown(screen.findViewById(R.id.lv_main), 2);
        // Each row reads "position / song name / artists".
        assertEquals(Arrays.asList("1 / Boondon Ki Baatein / Shreyansh Kumar, Ishita Ranade",
                "2 / Pehli Baarish Ka Geet / Ishita Ranade"), Screens.rows(list));
        assertEquals(2, db.getSongsByMovieId(1).size());
        assertEquals("Pehli Baarish Ka Geet", songName(tapSong(screen, list.getChildAt(1))));

        // Dialogues load after the songs, and the panel only becomes visible once they are stored.
        Screens.waitFor(() -> screen.findViewById(R.id.ll_dialogues).getVisibility() == View.VISIBLE);
        assertEquals(2, db.getDialoguesByMovieId(1).size());
        screen.findViewById(R.id.btn_dialogues).performClick();
        // The dialogues screen gets the movie id, 1, as the int extra "DialoguesList".
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("DialoguesList", 0));
    }

    @Test
    public void storedSongsAreSyncedWithTheServiceAndShownFromTheStoreWhileCurrent() throws Exception {
        // Stale store for movie 1 (service: songs 1 and 2): song 1 is out of date, song 99 is gone from the service.
        db.insertSong(1, 1, "Boondon Ki Baatein", "2008-07-18", "old", "old lyrics", "2000-01-01", "2000-01-01", "2000-01-01", "", "Pehli Baarish", "Hindi", "");
        db.insertSong(99, 1, "Old Song", "2008-07-18", "Nobody", "", "2000-01-01", "2000-01-01", "2000-01-01", "", "Pehli Baarish", "", "");
        // A song of movie 3, there to show that syncing movie 1 leaves other movies' rows alone.
        db.insertSong(5, 3, "Safar Suhana", "2010-02-12", "x", "y", "2010-02-12", "2010-02-12", "2010-02-12", "", "Dil Ka Safar", "Hindi", "");
        Screens.shown(openMovie1().findViewById(R.id.lv_main), 2);
        // After the sync, song 99 is gone, song 1 carries the movie's date, the service's lyrics
        // and artists, and movie 3 still has its one song.
        List<Song> stored = db.getSongsByMovieId(1);
        assertEquals(2, stored.size());
        assertEquals(Arrays.asList(1, 2), Arrays.asList(stored.get(0).songId, stored.get(1).songId));
        for (Song song : stored) {
            assertEquals("2008-07-18", song.getModifiedDate());
            assertEquals("2008-07-18", song.getUpdateSongDate());
        }
        assertTrue(stored.get(0).getLyrics().startsWith("Boondon ne kaha"));
        assertEquals("Shreyansh Kumar, Ishita Ranade", stored.get(0).getArtist());
        assertEquals(1, db.getSongsByMovieId(3).size());

        // With the service stopped and the store now current, the same two rows come from the
        // database.
        Services.stopServer();
        assertEquals(Arrays.asList("1 / Boondon Ki Baatein / Shreyansh Kumar, Ishita Ranade",
                "2 / Pehli Baarish Ka Geet / Ishita Ranade"), Screens.rows(Screens.shown(openMovie1().findViewById(R.id.lv_main), 2)));
    }

    @Test
    public void staleStoredSongsOfflineShowTheNoInternetPanelWithoutASpinner() throws Exception {
        // A row dated 2000 is older than the movie's dates, so with no network the screen shows
        // the offline panel and no progress dialog.
        db.insertSong(1, 1, "Boondon Ki Baatein", "2008-07-18", "old", "old lyrics", "2000-01-01", "2000-01-01", "2000-01-01", "", "Pehli Baarish", "Hindi", "");
        Services.offline();
        SongListActivity screen = openMovie1();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_internet).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void lyricsShowAndTheFavouriteToggleFeedsTheFavouriteList() throws Exception {
        FavouriteListActivity empty = Robolectric.buildActivity(FavouriteListActivity.class).setup().get();
        // Before anything is added, the favourites screen shows its no-data panel.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_nodata).getVisibility());
        SongListActivity songs = openMovie1();
        ListView list = Screens.shown(songs.findViewById(R.id.lv_main), 2);
        Intent first = tapSong(songs, list.getChildAt(0));
        ActivityController<LyricsScrollingActivity> controller = Robolectric.buildActivity(LyricsScrollingActivity.class, first).setup();
        LyricsScrollingActivity lyrics = controller.get();
        assertEquals("Boondon Ki Baatein", Screens.text(lyrics, R.id.tv_song_name));
        assertEquals("Pehli Baarish", Screens.text(lyrics, R.id.tv_movie_name));
        assertTrue(Screens.text(lyrics, R.id.tv_lyrics).startsWith("Boondon ne kaha kuch dheere se\nbaadal bhi ruk ke sunne lage"));

        // Adding stores the whole song, movie id and lyrics included, and the check reads it back
        // from the favourites table.
        lyrics.onOptionsItemSelected(menuItem(lyrics, "Add to favourites"));
        Song stored = db.getFavouriteSongs().get(0);
        assertEquals(1, stored.movieId);
        assertTrue(stored.lyrics.startsWith("Boondon ne kaha"));

        // SINGLE_TOP: another song reaches the open screen, which shows it and its own favourite state.
        controller.newIntent(tapSong(songs, list.getChildAt(1)));
        assertEquals("Pehli Baarish Ka Geet", Screens.text(lyrics, R.id.tv_song_name));
        // The second song is added and removed again, so only the first remains stored.
        lyrics.onOptionsItemSelected(menuItem(lyrics, "Add to favourites"));
        lyrics.onOptionsItemSelected(menuItem(lyrics, "Remove from favourites"));
        assertEquals(1, db.getFavouriteSongs().size());

        // Trending and Popular give the PopId as the song's id: Taaron Ki Ginti 40 (movie 27), Pehli Kiran 42 (movie 28).
        SongsTabActivity tabs = Robolectric.buildActivity(SongsTabActivity.class).setup().get();
        // Row 1 of the trending tab is opened in the same lyrics screen and added.
        controller.newIntent(tapSong(tabs, tab(tabs, TrendingSongFragment.class, R.id.rv_trending_song).getChildAt(1)));
        lyrics.onOptionsItemSelected(menuItem(lyrics, "Add to favourites"));
        PopularSongActivity popular = Robolectric.buildActivity(PopularSongActivity.class).setup().get();
        // The first popular row is also added, giving three favourites in all.
        controller.newIntent(tapSong(popular, Screens.shown(popular.findViewById(R.id.lv_main), 1).getChildAt(0)));
        lyrics.onOptionsItemSelected(menuItem(lyrics, "Add to favourites"));
        // Pehli Kiran's SongId is 40 too, in movie 28: not a favourite.
        SongSearchActivity found = Robolectric.buildActivity(SongSearchActivity.class).setup().get();
        controller.newIntent(tapSong(found, search(found, "kiran").getChildAt(0)));
        // Only looked up, never selected: menuItem throws when the title is missing, so finding
        // "Add to favourites" is itself the check.
        menuItem(lyrics, "Add to favourites");
        FavouriteListActivity favourites = Robolectric.buildActivity(FavouriteListActivity.class).setup().get();
        ListView favouriteList = favourites.findViewById(R.id.lv_song_activity);
        // Favourites come back in the order they were added, and the song added then removed is
        // not listed.
        assertEquals(Arrays.asList("1 / Boondon Ki Baatein / Shreyansh Kumar, Ishita Ranade", "2 / Taaron Ki Ginti / Rahul Menon, Ishita Ranade",
                "3 / Pehli Kiran / Pallavi Iyer"), Screens.rows(favouriteList));
        // Tapping a favourite opens the lyrics screen with that song's stored id.
        assertEquals(1, ((Song) tapSong(favourites, favouriteList.getChildAt(0)).getParcelableExtra("SongList")).songId);

        // The first song's intent is delivered again, and removing it leaves the other two
        // favourites.
        controller.newIntent(first);
        lyrics.onOptionsItemSelected(menuItem(lyrics, "Remove from favourites"));
        assertEquals(2, db.getFavouriteSongs().size());
    }

    @Test
    public void aFavouriteRemovedElsewhereLeavesTheListOnReturn() throws Exception {
        // The favourite is stored before the list opens, so the list starts with one row.
        db.addFavourite(1, 1, "Boondon Ki Baatein", "2008-07-18", "Hindi", "", "", "Shreyansh Kumar, Ishita Ranade", "", "Pehli Baarish");
        ActivityController<FavouriteListActivity> controller = Robolectric.buildActivity(FavouriteListActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.lv_song_activity);
        assertEquals(1, Screens.count(list));
        db.removeFavourite(1, 1);
        // Going through pause and resume makes the screen reload from the store, so the removed
        // row disappears and the no-data panel shows.
        controller.pause().resume();
        assertEquals(0, Screens.count(list));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ll_nodata).getVisibility());
    }

    static MenuItem menuItem(LyricsScrollingActivity screen, String title) {
        // Pending main-thread work runs first so the toolbar menu matches the song most recently
        // delivered to the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Toolbar toolbar = screen.findViewById(R.id.toolbar_lyrics);
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            // getTitle returns a CharSequence, so contentEquals compares its text and not its
            // identity.
            if (title.contentEquals(toolbar.getMenu().getItem(i).getTitle())) return toolbar.getMenu().getItem(i);
        }
        throw new AssertionError("no menu item " + title);
    }

    static RecyclerView tab(SongsTabActivity screen, Class<? extends Fragment> tab, int id) throws Exception {
        RecyclerView list = Screens.page(screen, tab).findViewById(id);
        // Waits until the adapter is set and has at least one item, because tab data arrives in
        // the background.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** An accelerometer reading of the given force in units of gravity. */
    static SensorEvent shake(Sensor sensor, float gravities) {
        // The same value on all three axes gives a magnitude of axis times root 3, so axis is
        // force over root 3; for 3 g that is about 16.99 per axis for 29.42 total.
        float axis = (float) (gravities * SensorManager.GRAVITY_EARTH / Math.sqrt(3));
        return SensorEventBuilder.newBuilder(sensor, new float[]{axis, axis, axis}).build();
    }

    @Test
    public void songsTabsShowTrendingNewReleaseAndShuffledSongs() throws Exception {
        // The accelerometer is added before the screen is built, so the screen's sensor
        // registration can find it.
        SensorManager sensors = (SensorManager) Screens.context().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        SongsTabActivity screen = Robolectric.buildActivity(SongsTabActivity.class).setup().get();
        RecyclerView trending = tab(screen, TrendingSongFragment.class, R.id.rv_trending_song);
        List<String> rows = Screens.rows(trending);
        assertEquals(Arrays.asList("1 / Pehli Kiran / Pallavi Iyer", "2 / Taaron Ki Ginti / Rahul Menon, Ishita Ranade"), rows.subList(0, 2));
        // Ten trending rows are shown and the same ten are kept as popular songs in the store.
        assertEquals(10, rows.size());
        assertEquals(10, db.getPopularSongs().size());
        assertEquals("Taaron Ki Ginti", songName(tapSong(screen, trending.getChildAt(1))));

        ViewPager pager = screen.findViewById(R.id.song_view_pager);
        pager.setCurrentItem(1);
        RecyclerView newRelease = tab(screen, NewReleaseSongFragment.class, R.id.rv_new_release_song);
        assertEquals(Arrays.asList("1 / Pehli Kiran / Pallavi Iyer"), Screens.rows(newRelease));
        shadowOf(screen).clickMenuItem(R.id.action_search);
        // The search menu item reveals the search panel in the page that holds the new-release
        // list, two parents up.
        assertEquals(View.VISIBLE, ((View) newRelease.getParent().getParent()).findViewById(R.id.ll_search).getVisibility());

        // Swiped to from the second tab; a shake above 2.7 g loads a new shuffle, a smaller jolt does nothing.
        pager.setCurrentItem(2);
        RecyclerView shuffle = tab(screen, ShuffleSongFragment.class, R.id.rv_shuffle_song);
        // The shuffle tab shows a loading dialog while it fetches; counts are checked after it
        // closes.
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(20, shuffle.getAdapter().getItemCount());
        assertEquals(20, db.getSongs().size());
        // The first adapter is kept so a shake can be shown to install a new one.
        RecyclerView.Adapter first = shuffle.getAdapter();
        // 2.5 g is below the 2.7 g threshold, so no loading dialog appears; 3 g is above it and
        // starts a reload.
        shadowOf(sensors).sendSensorEventToListeners(shake(accelerometer, 2.5f));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(sensors).sendSensorEventToListeners(shake(accelerometer, 3f));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.waitFor(() -> shuffle.getAdapter() != first && shuffle.getAdapter().getItemCount() == 20);
    }

    /** Trending songs that came from the service (the first run) are filtered by the tab's search box. */
    @Test
    public void trendingSearchFiltersTheSongsFromTheService() throws Exception {
        SongsTabActivity screen = Robolectric.buildActivity(SongsTabActivity.class).setup().get();
        RecyclerView trending = tab(screen, TrendingSongFragment.class, R.id.rv_trending_song);
        // The full list of ten must arrive first, so that the filter acts on rows from the
        // service.
        Screens.waitFor(() -> Screens.rows(trending).size() == 10);
        ((EditText) Screens.page(screen, TrendingSongFragment.class).findViewById(R.id.et_search)).setText("taaron");
        // Typing alone filters the list; "taaron" leaves one row, renumbered as 1.
        Screens.waitFor(() -> Screens.rows(trending).size() < 10);
        assertEquals(Arrays.asList("1 / Taaron Ki Ginti / Rahul Menon, Ishita Ranade"), Screens.rows(trending));
    }

    @Test
    public void songSearchFindsSongsByNameAndFallsBackToStoredSongs() throws Exception {
        SongSearchActivity screen = Robolectric.buildActivity(SongSearchActivity.class).setup().get();
        // The query carries leading and trailing spaces and still finds both songs.
        ListView list = search(screen, " baarish ");
        assertEquals(Arrays.asList("1 / Phir Se Baarish / Shreyansh Kumar, Ishita Ranade",
                "2 / Pehli Baarish Ka Geet / Ishita Ranade"), Screens.rows(list).subList(0, 2));
        assertEquals(2, Screens.count(list));
        assertEquals("Pehli Baarish Ka Geet", songName(tapSong(screen, list.getChildAt(1))));

        // Only this song is stored before the service stops, so the offline search can find
        // nothing else.
        db.insertSong(2, 1, "Pehli Baarish Ka Geet", "2008-07-18", "Ishita Ranade", "", "", "", "", "", "Pehli Baarish", "", "");
        Services.stopServer();
        SongSearchActivity offline = Robolectric.buildActivity(SongSearchActivity.class).setup().get();
        assertEquals("1 / Pehli Baarish Ka Geet / Ishita Ranade", Screens.rows(search(offline, "geet")).get(0));
    }

    @Test
    public void songSearchWithoutMatchesClearsTheOldResultsAndStoredResultsAreNotPaged() throws Exception {
        SongSearchActivity screen = Robolectric.buildActivity(SongSearchActivity.class).setup().get();
        search(screen, "baarish");
        AutoCompleteTextView box = screen.findViewById(R.id.ac_textview);
        // A query with no matches shows the empty panel and hides the list's container, so the
        // earlier results are gone.
        box.setText("zzqq");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> screen.findViewById(R.id.ll_empty_diaplay).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.swipe_refresh_movie_list).getVisibility());

        // Offline with the service still reachable: the stored song only, no server page after it.
        db.insertSong(2, 1, "Pehli Baarish Ka Geet", "2008-07-18", "Ishita Ranade", "", "", "", "", "", "Pehli Baarish", "", "");
        Services.offline();
        SongSearchActivity offline = Robolectric.buildActivity(SongSearchActivity.class).setup().get();
        ListView list = search(offline, "baarish");
        // The list's end is in view: a page request would bring the service's "baarish" songs from offset 1, the stored one again.
        Thread.sleep(1000);
        // Laying out the rows and idling the main looper lets any page request started by
        // scrolling run before the count is read.
        Screens.rows(list);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, Screens.count(list));
    }

    /**
     * Sets the text and fires the IME search action, as pressing search on the keyboard would,
     * then returns the result list.
     */
    static ListView search(SongSearchActivity screen, String text) throws Exception {
        AutoCompleteTextView box = screen.findViewById(R.id.ac_textview);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return Screens.shown(screen.findViewById(R.id.lv_movie_list), 1);
    }

    @Test
    public void singerAndActorIndexesAreStoredAndListAPersonsSongs() throws Exception {
        SingerSongsSearchActivity singers = Robolectric.buildActivity(SingerSongsSearchActivity.class,
                new Intent(Screens.context(), SingerSongsSearchActivity.class).putExtra("Type", "singer")).setup().get();
        // The singer index is stored in the background, and the preference flag marks when it is
        // done.
        Screens.waitFor(() -> AppPreferences.isSingerHintNameStored(singers));
        assertEquals(12, db.getActorsByType("Singer").size());
        // Picking a singer from the index lists that singer's eight songs; the same eight are
        // stored.
        Screens.pick(singers.findViewById(R.id.pin_listview), "Ishita Ranade");
        ListView list = Screens.shown(singers.findViewById(R.id.lv_dialogues), 8);
        assertTrue(Screens.rows(list).get(0).startsWith("1 / Phir Se Baarish(Shreyansh Kumar, Ishita Ranade-"));
        assertEquals(8, db.getSongsBySinger("Ishita Ranade").size());
        assertEquals("Phir Se Baarish", songName(tapSong(singers, list.getChildAt(0))));

        ActorSongSearchActivity actors = Robolectric.buildActivity(ActorSongSearchActivity.class,
                new Intent(Screens.context(), ActorSongSearchActivity.class).putExtra("Type", "actor")).setup().get();
        ListView index = actors.findViewById(R.id.pin_listview);
        // The actor index has no stored-flag check like the singer one, so this waits on the
        // adapter count instead.
        Screens.waitFor(() -> index.getAdapter() != null && index.getAdapter().getCount() >= 13);
        assertEquals(13, db.getActorsByType("Actor").size());
        Screens.pick(index, "Kabir Sethi");
        // The eighth row of the actor's list starts with "8 / Yaari Hai Imaan(", with the
        // co-singers inside the parentheses.
        assertTrue(Screens.rows(Screens.shown(actors.findViewById(R.id.lv_dialogues), 8)).get(7).startsWith("8 / Yaari Hai Imaan("));
        assertEquals(8, db.getSongsByActor("Kabir Sethi").size());
    }

    @Test
    public void oneSingersAndOneActorsSongs() throws Exception {
        SingerSongsActivity singer = Robolectric.buildActivity(SingerSongsActivity.class,
                new Intent(Screens.context(), SingerSongsActivity.class).putExtra("Singer_name", "Ishita Ranade")).setup().get();
        // Both screens take a name as an intent extra and list eight songs, numbered from 1.
        ListView list = Screens.shown(singer.findViewById(R.id.lv_movie_list), 8);
        assertEquals("1 / Phir Se Baarish / Shreyansh Kumar, Ishita Ranade", Screens.rows(list).get(0));
        assertEquals(8, Screens.count(list));

        ActorSongsActivity actor = Robolectric.buildActivity(ActorSongsActivity.class,
                new Intent(Screens.context(), ActorSongsActivity.class).putExtra("Actor_name", "Kabir Sethi")).setup().get();
        list = Screens.shown(actor.findViewById(R.id.lv_movie_list), 8);
        assertEquals("8 / Yaari Hai Imaan / Kunal Bhardwaj", Screens.rows(list).get(7));
        assertEquals(8, Screens.count(list));
    }

    @Test
    public void actorSongsRetryAfterAFailedNextPageShowsTheFirstPageAgain() throws Exception {
        // the app's requests wait here until the test runs them, so that the service can stop between the first page and the next
        List<Runnable> requests = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        ActorSongsActivity actor = Robolectric.buildActivity(ActorSongsActivity.class,
                new Intent(Screens.context(), ActorSongsActivity.class).putExtra("Actor_name", "Kabir Sethi")).setup().get();
        // Only the first queued request, the first page, runs while the service is up.
        requests.remove(0).run();
        ListView list = Screens.shown(actor.findViewById(R.id.lv_movie_list), 8);
        Services.stopServer();
        while (!requests.isEmpty()) requests.remove(0).run();
        Screens.waitFor(() -> actor.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        Services.server();
        // With the service back, retry queues new requests; running them reloads the first page,
        // so the list again holds eight rows.
        Screens.click(actor.findViewById(R.id.btn_retry));
        while (!requests.isEmpty()) requests.remove(0).run();
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, actor.findViewById(R.id.ll_no_record).getVisibility());
        assertEquals(8, Screens.count(list));
    }

    @Test
    public void popularSongsFromTheNotificationAreStoredAndBackGoesHome() throws Exception {
        Intent intent = new Intent(Screens.context(), PopularSongActivity.class).putExtra("isFromNotification", true);
        // Opened with "isFromNotification" set to true, so pressing back starts
        // NavigationDrawerActivity.
        PopularSongActivity screen = Robolectric.buildActivity(PopularSongActivity.class, intent).setup().get();
        assertEquals("1 / Pehli Kiran / Pallavi Iyer", Screens.rows(Screens.shown(screen.findViewById(R.id.lv_main), 1)).get(0));
        // The ten popular songs are stored on this first opening, so the second opening below can
        // show them from the store.
        assertEquals(10, db.getPopularSongs().size());
        screen.onBackPressed();
        Screens.started(screen, NavigationDrawerActivity.class);

        // Opened again within the update interval, the list comes from the store, service or not.
        Services.stopServer();
        PopularSongActivity again = Robolectric.buildActivity(PopularSongActivity.class, intent).setup().get();
        assertEquals("1 / Pehli Kiran / Pallavi Iyer", Screens.rows(Screens.shown(again.findViewById(R.id.lv_main), 1)).get(0));
    }
}
