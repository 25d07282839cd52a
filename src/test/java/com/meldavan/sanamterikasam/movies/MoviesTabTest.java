package com.meldavan.sanamterikasam.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.meldavan.sanamterikasam.Activity.InfoScrollingActivity;
import com.meldavan.sanamterikasam.Activity.MoviesTabActivity;
import com.meldavan.sanamterikasam.Activity.OldMovieActivity;
import com.meldavan.sanamterikasam.Activity.SongListActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.Fragment.Movies.UpcomingMoviesFragment;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/** Jobs 9-13: the movies tab screen and its four tabs (upcoming, new release, 90's, calendar). */
@RunWith(RobolectricTestRunner.class)
public class MoviesTabTest {
    private static final int FOOTER = 2;
    private final DatabaseHelper db = new DatabaseHelper(Screens.context());
    private MoviesTabActivity tabs;

    @Before
    public void start() throws Exception {
        Services.server();
        Screens.tables();
        tabs = Robolectric.buildActivity(MoviesTabActivity.class).setup().get();
    }

    /** Brings tab index to the front, as a swipe or tab tap does, and waits for its first rows. */
    private RecyclerView tab(int index, final int listId) throws Exception {
        ((ViewPager) tabs.findViewById(R.id.movie_view_pager)).setCurrentItem(index);
        final RecyclerView list = Screens.waitFor(() -> tabs.findViewById(listId));
        Screens.waitFor(() -> Screens.rows(list).size() > 0);
        return list;
    }

    private Movie opened(Class<?> screen) {
        return Screens.started(tabs, screen).getParcelableExtra("MovieList");
    }

    @Test
    public void fourTabsAndTheToolbarSearchOpensTheCurrentTabsSearchBar() throws Exception {
        TabLayout tabLayout = tabs.findViewById(R.id.tab_layout);
        assertEquals(4, tabLayout.getTabCount());
        List<String> titles = Arrays.asList("Upcoming", "New Release", "90's Movies", "Movies Calendar");
        for (int i = 0; i < 4; i++) assertEquals(titles.get(i), tabLayout.getTabAt(i).getText().toString());

        int[] lists = {R.id.rv_upcoming_movies, R.id.rv_new_release_movies, R.id.rv_old_movies, R.id.rv_calendar_movie};
        for (int i = 0; i < 4; i++) {
            tab(i, lists[i]);
            tabs.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
            Object page = i == 0 ? tabs.firstFragment : i == 1 ? tabs.secondFragment : i == 2 ? tabs.thirdFragment : tabs.fourthFragment;
            assertEquals(View.VISIBLE, ((Fragment) page).getView().findViewById(R.id.ll_search).getVisibility());
        }
    }

    /** The one upcoming movie shows; HeaderFooterAdapter's loading footer, shown while the next page is asked for, goes at the end. */
    @Test
    public void upcomingTabListsTheNextMonthsReleasesPagesToTheEndAndOpensTheirSongs() throws Exception {
        RecyclerView list = tab(0, R.id.rv_upcoming_movies);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getRecycledViewPool().getRecycledViewCount(FOOTER) > 0);
        List<String> rows = Screens.rows(list);
        assertEquals(1, list.getChildCount());
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("1 / Aane Wala Kal (" + LocalDate.now().plusDays(18).getYear() + ")"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Aane Wala Kal", opened(SongListActivity.class).getName());
    }

    @Test
    public void newReleaseTabListsThePastMonthsReleasesAndOpensTheirDetails() throws Exception {
        RecyclerView list = tab(1, R.id.rv_new_release_movies);
        List<String> rows = Screens.rows(list);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).startsWith("1 / Subah Ki Pehli Kiran ("));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_information).performClick();
        assertEquals("Subah Ki Pehli Kiran", opened(InfoScrollingActivity.class).getName());
    }

    @Test
    public void oldMoviesTabListsMoviesOfThe1990sAndKeepsThemInItsOwnCache() throws Exception {
        db.insertMovie(99, "2027-01-01", "Home Movie", "Nobody", "", "", "", "", "", "", "", "", "", "", "", "", "N/A", "N/A", "", "");
        RecyclerView list = tab(2, R.id.rv_old_movies);
        List<String> rows = Screens.rows(list);
        assertEquals(3, rows.size());
        assertTrue(rows.get(0).startsWith("1 / Aakhri Station (1999)"));
        assertTrue(rows.get(2).startsWith("3 / Kaagaz Ki Kashti (1993)"));
        // Sheher Ki Raat (2009) and Pehli Baarish (2008) are not 90's movies
        assertTrue(rows.stream().noneMatch(row -> row.contains("(200")));
        assertEquals(3, db.getAllOldMovies().size());
        assertEquals(1, db.getUpdateDates(2).size());
        // the home list's cache (TBL_MOVIE) is left as it was
        assertEquals(1, db.getAllMovies().size());
        assertEquals("Home Movie", db.getAllMovies().get(0).getName());
    }

    /** A return visit while the 90's cache is fresh: each film once, also after the page asked for at the list's end has come back. */
    @Test
    public void oldMovieScreenListsEachCachedFilmOnceOnAReturnVisit() throws Exception {
        tab(2, R.id.rv_old_movies);
        OldMovieActivity screen = Robolectric.buildActivity(OldMovieActivity.class).setup().get();
        ListView list = Screens.shown(screen.findViewById(R.id.lv_movie_list), 3);
        Screens.waitFor(() -> list.getFooterViewsCount() == 0 || Screens.count(list) > 3);
        assertEquals(3, Screens.count(list));
        assertEquals(3, db.getAllOldMovies().size());
    }

    /** The 90's cache is due for an update and the service's films do not reach back to the cached ones. */
    @Test
    public void oldMovieScreenShowsTheFilmsAfterADueUpdateThatFindsNoMatch() throws Exception {
        for (int id = 1001; id <= 1031; id++) {
            db.insertOldMovie(id, "1991-01-01", "Purani Film " + id, "Nobody", "", "", "", "", "", "", "", "", "", "", "", "", "N/A", "N/A", "", "");
        }
        AppPreferences.setFirstOld(Screens.context(), false);
        db.updateLastUpdate(2, "01-01-2000 00:00:00");
        OldMovieActivity screen = Robolectric.buildActivity(OldMovieActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_movie_list);
        Screens.waitFor(() -> list.getFooterViewsCount() == 0);
        assertEquals(4, Screens.count(list));
        assertEquals(4, db.getAllOldMovies().size());
    }

    @Test
    public void calendarTabListsMoviesPageByPageAndOpensTheirDetails() throws Exception {
        RecyclerView list = tab(3, R.id.rv_calendar_movie);
        List<String> rows = Screens.rows(list);
        assertEquals(10, rows.size());
        assertTrue(rows.get(0).startsWith("1 / ") && rows.get(0).endsWith(" | Sarhad Ke Us Paar"));
        assertEquals(10, db.getAllMovies().size());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("Sarhad Ke Us Paar", opened(InfoScrollingActivity.class).getName());
        // the end of the list came into view: the tab's scroll listener asked for the next page
        Screens.waitFor(() -> db.getAllMovies().size() == 20);
        assertEquals(20, Screens.rows(list).size());
    }

    /** A stale 90's cache: the refresh puts the service's rows in place of the 30 newest cached ones and keeps the rest. */
    @Test
    public void oldMoviesTabMergesAStaleCacheWithTheServicesRows() throws Exception {
        AppPreferences.setFirstOld(Screens.context(), false);
        db.updateLastUpdate(2, "01-01-2000 00:00:00");
        for (int id = 1001; id <= 1031; id++) {
            db.insertOldMovie(id, "1990-01-01", "Purani Film " + id, "Nobody", "", "", "", "", "", "", "", "", "", "", "", "", "N/A", "N/A", "", "");
        }
        RecyclerView list = tab(2, R.id.rv_old_movies);
        List<String> rows = Screens.rows(list);
        assertEquals(4, rows.size());
        assertTrue(rows.get(0).startsWith("1 / Aakhri Station (1999)"));
        assertTrue(rows.get(3).startsWith("4 / Purani Film 1001 (1990)"));
        // the service has no more rows: no loading footer under them
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /** While the service is down a page request fails: the rows stay on screen, and a later scroll asks for the page again. */
    @Test
    public void aFailedPageKeepsTheListAndALaterScrollAsksForItAgain() throws Exception {
        RecyclerView upcoming = tab(0, R.id.rv_upcoming_movies);
        Screens.waitFor(() -> upcoming.getAdapter().getItemCount() == 1);
        // from here on the app's requests run at once on this thread, so they have ended when the call that sent them returns
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ((UpcomingMoviesFragment) tabs.firstFragment).SetRetry();   // reloads the first page, as a pull does
        Services.stopServer();
        // the reloaded list is laid out with its end in view: the page request fails
        Screens.rows(upcoming);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ((Fragment) tabs.firstFragment).getView().findViewById(R.id.ll_no_data).getVisibility());
        List<String> rows = Screens.rows(upcoming);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).startsWith("1 / Aane Wala Kal ("));
        assertEquals(1, upcoming.getAdapter().getItemCount());   // no loading footer left

        Services.server();
        ((ViewPager) tabs.findViewById(R.id.movie_view_pager)).setCurrentItem(3);
        RecyclerView calendar = Screens.waitFor(() -> tabs.findViewById(R.id.rv_calendar_movie));
        // laid out at the screen's height, the first page does not show its end
        Screens.waitFor(() -> calendar.getChildCount() > 0);
        assertEquals(10, db.getAllMovies().size());
        Services.stopServer();
        calendar.scrollBy(0, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        Services.server();
        calendar.scrollBy(0, -1);
        calendar.scrollBy(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, db.getAllMovies().size());
    }
}
