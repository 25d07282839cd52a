/*
 * Checks the movie screens against the Services server and the DatabaseHelper cache: name search,
 * year list, a day's releases, details, an actor's movies and a debut movie. Every test starts
 * with Services.server() and Screens.tables(). launch() builds each screen from an intent
 * retargeted to its class, and rows() reads the list once it shows rows. The offline tests follow
 * a fixed order. They seed the cache with cache(), stop the server, switch Services.offline()
 * where noted, and restore the server in finally, so the following tests find it running.
 */
package com.meldavan.sanamterikasam.movies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.meldavan.sanamterikasam.Activity.*;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Screens;
import com.meldavan.sanamterikasam.Services;
import com.meldavan.sanamterikasam.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.List;

/** Jobs 14-19: search by name, by year, releases of a day, movie details, an actor's movies, a debut movie; offline copies. */
@RunWith(RobolectricTestRunner.class)
public class MovieScreensTest {
    /**
     * Seeds and reads the same database the screens use, through the context from Screens.
     */
    private final DatabaseHelper db = new DatabaseHelper(Screens.context());

    @Before
    public void start() throws Exception {
        Services.server();
        // Runs before each test, so every screen starts from tables Screens prepares.
        Screens.tables();
    }

    /**
     * setClass points the given intent at screen and returns that same Intent, so callers pass
     * only extras and their intent is changed in place.
     */
    private static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(Screens.context(), screen)).setup().get();
    }

    /** The rows the screen's movie list shows, once it shows any. */
    private static List<String> rows(Activity screen, int listId) throws Exception {
        return Screens.rows(Screens.shown(screen.findViewById(listId), 1));
    }

    /**
     * Fires IME_ACTION_SEARCH on the box, the path a keyboard search key takes, so the screen
     * searches without any button.
     */
    private static void search(MovieSearchActivity screen, String term) {
        AutoCompleteTextView box = screen.findViewById(R.id.ac_textview);
        box.setText(term);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchByNameListsMatchesPageByPageAndRemembersThem() throws Exception {
        MovieSearchActivity screen = launch(MovieSearchActivity.class, new Intent());
        // "an" matches 13 movies in all: 10 on the first page and 3 on the next.
        search(screen, "an");
        final ListView list = screen.findViewById(R.id.lv_movie_list);
        Screens.waitFor(() -> Screens.count(list) > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(10, Screens.count(list));
        assertTrue(Screens.texts(list).get(1).startsWith("Aane Wala Kal ("));
        // Search history keeps the first page's names, and its first entry is the name of the
        // first row.
        assertEquals(10, db.getSearchHistory().size());   // the names of the first page
        assertEquals("Aane Wala Kal", db.getSearchHistory().get(0).getName());

        list.setSelection(9);   // the end of the list: its scroll listener asks for the next page
        Screens.waitFor(() -> Screens.count(list) == 13);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(13, Screens.count(list));   // each page asked for once
        // All 13 matches are stored too, found again by the same term.
        assertEquals(13, db.getMoviesByName("an").size());
    }

    @Test
    public void searchAsksForTwoCharactersAndSaysWhenNothingMatches() throws Exception {
        final MovieSearchActivity screen = launch(MovieSearchActivity.class, new Intent());
        final View window = screen.getWindow().getDecorView();
        // A blank term gives the name error. "j " gives the length message, so the trailing space
        // does not count toward the two characters.
        search(screen, " ");
        Screens.waitFor(() -> Screens.texts(window).contains(screen.getString(R.string.movie_name_error)));
        search(screen, "j ");
        Screens.waitFor(() -> Screens.texts(window).contains(screen.getString(R.string.movie_character_limit)));
        // A term with no match shows its message and leaves the list empty.
        search(screen, "zzqq");
        Screens.waitFor(() -> Screens.texts(window).contains(screen.getString(R.string.no_match_record_found)));
        assertEquals(0, Screens.count((ListView) screen.findViewById(R.id.lv_movie_list)));
    }

    @Test
    public void searchAsksForTheNextPageOnceAndANoMatchSearchHidesTheEarlierMatches() throws Exception {
        final MovieSearchActivity screen = launch(MovieSearchActivity.class, new Intent());
        final View window = screen.getWindow().getDecorView();
        search(screen, "an");
        final ListView list = screen.findViewById(R.id.lv_movie_list);
        Screens.waitFor(() -> Screens.count(list) > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Selects the last row twice before the next page arrives. Exactly 13 rows after waiting
        // shows only one request added rows; a repeated page would push the count past 13.
        list.setSelection(9);   // the end of the list: its scroll listener asks for the next page
        Screens.rows(list);
        list.setSelection(9);   // and again before that page has come back
        Screens.rows(list);
        Screens.waitFor(() -> Screens.count(list) >= 13);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(13, Screens.count(list));

        search(screen, "zzqq");
        Screens.waitFor(() -> Screens.texts(window).contains(screen.getString(R.string.no_match_record_found)));
        // A later search with no match hides the list, even though it still held the earlier rows.
        assertFalse(list.isShown());
    }

    @Test
    public void pickingAYearListsThatYearsMovies() throws Exception {
        MovieByYearActivity screen = launch(MovieByYearActivity.class, new Intent());
        final RecyclerView years = screen.findViewById(R.id.rv_year);
        // The year count grows by one each new year, since it is the current year minus 1929.
        assertEquals(LocalDate.now().getYear() - 1929, years.getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.et_search)).setText("2013");
        Screens.waitFor(() -> years.getAdapter().getItemCount() == 1);
        // The single year must be laid out first; otherwise findViewHolderForAdapterPosition(0)
        // would return null.
        Screens.rows(years);
        years.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_year).performClick();
        assertEquals("2013's Movies", Screens.text(screen, R.id.tv_header_name));
        List<String> rows = rows(screen, R.id.lv_year_movie_list);
        assertEquals(2, rows.size());
        // Each row starts with its 1-based number, then the title with year, separated by " / ".
        assertTrue(rows.get(0).startsWith("1 / Mitti Ki Khushboo (2013)"));
        assertTrue(rows.get(1).startsWith("2 / Chand Ke Us Paar (2013)"));
        // Both movies of 2013 are stored as well as shown.
        assertEquals(2, db.getMoviesByYear(2013).size());
    }

    @Test
    public void todayReleaseListsMoviesOfTodayThenOfAPickedDay() throws Exception {
        // With no date picked, the screen lists today's releases.
        TodayReleaseActivity screen = launch(TodayReleaseActivity.class, new Intent());
        String rows = String.join("\n", rows(screen, R.id.lv_movie_list));
        assertTrue(rows, rows.contains("Purani Haveli Ka Raaz (") && rows.contains("Janamdin Mubarak ("));

        screen.findViewById(R.id.iv_search).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are 0-based, so AUGUST is passed as 7. The year 2000 differs from the
        // 2013 release, so matching is on day and month only.
        picker.updateDate(2000, Calendar.AUGUST, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final ListView list = screen.findViewById(R.id.lv_movie_list);
        Screens.waitFor(() -> String.join("\n", Screens.rows(list)).contains("Mitti Ki Khushboo (2013)"));
    }

    /** Picks a date in the screen's date picker. */
    private static void pickDate(TodayReleaseActivity screen, int year, int month, int day) {
        // Opens the date picker from the search icon; the picker is then the latest dialog the
        // shadow recorded.
        screen.findViewById(R.id.iv_search).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void todayReleaseOfflineShowsThePickedDaysCachedMoviesWithoutAnErrorPanelOverThem() throws Exception {
        // Movie 7 is cached for the day picked later, and it is the only source of rows once the
        // server stops.
        cache(7, "2013-08-15", "Mitti Ki Khushboo", "Dev Chauhan, Meera Joshi");
        Services.stopServer();
        try {
            TodayReleaseActivity failed = launch(TodayReleaseActivity.class, new Intent());
            TodayReleaseActivity retried = launch(TodayReleaseActivity.class, new Intent());
            // Both screens, launched with the server stopped, end on the no-data panel. One then
            // picks a date directly; the other retries first.
            Screens.waitFor(() -> failed.findViewById(R.id.ll_no_data).isShown() && retried.findViewById(R.id.ll_no_data).isShown());
            Services.offline();
            pickDate(failed, 2000, Calendar.AUGUST, 15);
            assertTrue(rows(failed, R.id.lv_movie_list).get(0).startsWith("1 / Mitti Ki Khushboo (2013)"));
            // Once the cached rows show, the no-data panel from the failed load must be gone.
            assertEquals(View.GONE, failed.findViewById(R.id.ll_no_data).getVisibility());

            // Retry shows the no-internet panel, and picking a cached day must hide it again.
            Screens.click(retried.findViewById(R.id.btn_retry));
            assertEquals(View.VISIBLE, retried.findViewById(R.id.ll_nointernet).getVisibility());
            pickDate(retried, 2000, Calendar.AUGUST, 15);
            assertTrue(rows(retried, R.id.lv_movie_list).get(0).startsWith("1 / Mitti Ki Khushboo (2013)"));
            assertEquals(View.GONE, retried.findViewById(R.id.ll_nointernet).getVisibility());
        } finally {
            // Restarted even if an assertion fails, so later tests find the server running.
            Services.server();
        }
    }

    /** Movie 7 as a caller hands it over, with a stale plot to see the refresh. */
    private static Movie mittiKiKhushboo() {
        Movie movie = new Movie();
        movie.movieId = 7;
        movie.movieName = "Mitti Ki Khushboo";
        movie.actors = "Dev Chauhan, Meera Joshi";
        movie.plot = "old text";
        movie.imdbRating = "7.6";
        movie.imdbVotes = "8800";
        // Chained assignment sets all eight text fields to the empty string in one statement.
        movie.director = movie.writer = movie.runtime = movie.genre = movie.awards = movie.language = movie.country = movie.metascore = "";
        movie.releaseDate = movie.updateDialoguesDate = "2013-08-15";
        return movie;
    }

    @Test
    public void detailsShowTheMovieItsCastAndDialoguesAndRefreshFromTheService() throws Exception {
        // Gives the details screen list position 0 along with the movie parcel.
        final InfoScrollingActivity screen = launch(InfoScrollingActivity.class,
                new Intent().putExtra("Position", 0).putExtra("MovieList", mittiKiKhushboo()));
        assertEquals("Mitti Ki Khushboo", ((CollapsingToolbarLayout) screen.findViewById(R.id.collaps_toolbar_layout)).getTitle().toString());
        // Rating shows as "x/10", votes in parentheses, and the release date reformatted from
        // yyyy-MM-dd to dd-MM-yyyy.
        assertEquals("7.6/10", Screens.text(screen, R.id.tv_imdb_rating));
        assertEquals("(8800 votes)", Screens.text(screen, R.id.tv_imdb_votes));
        assertEquals("15-08-2013", Screens.text(screen, R.id.tv_release_date));
        ListView cast = screen.findViewById(R.id.lv_actors);
        // "Dev Chauhan, Meera Joshi" becomes two cast rows. getView builds the second row so its
        // click can be tested without layout.
        assertEquals(2, cast.getAdapter().getCount());
        cast.getAdapter().getView(1, null, cast).performClick();
        assertEquals("Meera Joshi", shadowOf(screen).getNextStartedActivity().getStringExtra("Actor_name"));

        // dialogues are fetched and kept; their button opens them
        Screens.waitFor(() -> screen.findViewById(R.id.fab_dialogues).getVisibility() == View.VISIBLE);
        // Two dialogues for movie id 7 are fetched and stored.
        assertEquals(2, db.getDialoguesByMovieId(7).size());
        screen.findViewById(R.id.fab_dialogues).performClick();
        Intent dialogues = shadowOf(screen).getNextStartedActivity();
        assertEquals(DialoguesActivity.class.getName(), dialogues.getComponent().getClassName());
        // The dialogues screen receives movie id 7 as an int under "DialoguesList".
        assertEquals(7, dialogues.getIntExtra("DialoguesList", 0));

        // pull to refresh takes the service's record
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(screen.findViewById(R.id.swipe_refresh_info_scrolling), "mListener");
        refresh.onRefresh();
        final TextView plot = screen.findViewById(R.id.tv_overview);
        // After the refresh, the service's plot replaces the stale "old text".
        Screens.waitFor(() -> plot.getText().toString().startsWith("A soldier comes home"));

        screen.findViewById(R.id.fab_song_list).performClick();
        Intent songs = shadowOf(screen).getNextStartedActivity();
        assertEquals(SongListActivity.class.getName(), songs.getComponent().getClassName());
        assertEquals(7, ((Movie) songs.getParcelableExtra("MovieList")).getMovieId());
        // Opening the songs also finishes the details screen.
        assertTrue(screen.isFinishing());
    }

    /**
     * Returns the drawable resource an ImageView was created from, so stars are compared by
     * resource rather than by pixels.
     */
    private static int star(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailsShowTheRatingAsStarsOrAsNotRatedYet() throws Exception {
        Movie movie = mittiKiKhushboo();
        // With both rating and votes "N/A", the screen shows the no-rating text in place of the
        // stars.
        movie.imdbRating = movie.imdbVotes = "N/A";
        InfoScrollingActivity screen = launch(InfoScrollingActivity.class, new Intent().putExtra("MovieList", movie));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_rating).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_rating).getVisibility());

        movie.imdbRating = "7.3";   // 3.65 of five stars: three full, then a half
        screen = launch(InfoScrollingActivity.class, new Intent().putExtra("MovieList", movie));
        // The third star is full, the fourth half, and the fifth anything but half.
        assertEquals(R.drawable.ic_rating_fill_star_small, star(screen, R.id.thirdStar));
        assertEquals(R.drawable.ic_rating_halfstar, star(screen, R.id.fourthStar));
        assertNotEquals(R.drawable.ic_rating_halfstar, star(screen, R.id.fifthStar));
    }

    @Test
    public void actorsMoviesListsEveryMovieWithTheActor() throws Exception {
        ActorMoviesActivity screen = launch(ActorMoviesActivity.class, new Intent().putExtra("Actor_name", "Kabir Sethi"));
        // The header reads the extra's name followed by "'s Movies".
        assertEquals("Kabir Sethi's Movies", Screens.text(screen, R.id.tv_header_name));
        List<String> rows = rows(screen, R.id.lv_movie_list);
        assertEquals(5, rows.size());
        // Every one of the five rows names the actor, so the list is filtered by cast.
        for (String row : rows) assertTrue(row, row.contains("Kabir Sethi"));
    }

    @Test
    public void debutMovieLooksUpTheNamedMovie() throws Exception {
        DebutMovieActivity screen = launch(DebutMovieActivity.class, new Intent().putExtra("Movie_name", "Pehli Baarish"));
        List<String> rows = rows(screen, R.id.lv_movie_list);
        assertEquals(1, rows.size());
        // The single row has its number, then title with year, then the cast.
        assertTrue(rows.get(0).startsWith("1 / Pehli Baarish (2008) / Vikram Rathore, Anjali Mehra"));
        assertEquals(1, db.getMoviesByName("Pehli Baarish").size());
    }

    private void cache(int id, String date, String name, String actors) {
        // The given date goes in four argument positions and "N/A" in two; the remaining text
        // arguments are empty strings.
        db.insertMovie(id, date, name, actors, date, date, "", "", "", "", "", "", "", "", "", "", "N/A", "N/A", "", date);
    }

    @Test
    public void withoutTheServiceScreensShowTheCachedMovies() throws Exception {
        LocalDate today = LocalDate.now();
        cache(1, "2008-07-18", "Pehli Baarish", "Vikram Rathore, Anjali Mehra");
        cache(7, "2013-08-15", "Mitti Ki Khushboo", "Dev Chauhan, Meera Joshi");
        // Dated exactly 11 years before today, so the release screen matches it by day and month
        // whenever the test runs.
        cache(25, today.minusYears(11).toString(), "Purani Haveli Ka Raaz", "Dev Chauhan, Kavya Sinha");
        // From here the screens reach no server; the finally block restarts it.
        Services.stopServer();
        try {
            MovieSearchActivity search = launch(MovieSearchActivity.class, new Intent());
            search(search, "baarish");   // the service fails: the cached copy answers
            assertEquals(1, rows(search, R.id.lv_movie_list).size());

            Services.offline();
            AppPreferences.setKeyFlag(Screens.context(), false);   // not the first run, and the list is due for an update
            db.updateLastUpdate(1, "01-01-2000 00:00:00");
            NavigationDrawerActivity home = launch(NavigationDrawerActivity.class, new Intent());
            // With the list due for an update and no server, the home screen shows all three
            // cached movies.
            assertEquals(3, rows(home, R.id.lv_movie_list).size());

            MovieByYearActivity byYear = launch(MovieByYearActivity.class, new Intent());
            // Calls onYearClick directly instead of tapping a year row.
            byYear.onYearClick(2013);
            assertTrue(rows(byYear, R.id.lv_year_movie_list).get(0).startsWith("1 / Mitti Ki Khushboo (2013)"));

            TodayReleaseActivity todays = launch(TodayReleaseActivity.class, new Intent());
            assertTrue(rows(todays, R.id.lv_movie_list).get(0).startsWith("1 / Purani Haveli Ka Raaz ("));

            ActorMoviesActivity actor = launch(ActorMoviesActivity.class, new Intent().putExtra("Actor_name", "Dev Chauhan"));
            // Dev Chauhan is in two cached movies, 7 and 25.
            assertEquals(2, rows(actor, R.id.lv_movie_list).size());
        } finally {
            Services.server();
        }
    }
}
