/*
 * Runs each HTTP task against the local web service under Robolectric and checks the JSON text its
 * listener receives. run() puts a fresh recording Rec on the task through the task's own listener
 * field, executes it and waits until the task is FINISHED. rows(), list(), values(), names() and
 * set() then turn the recorded text into arrays, rows, column values and sets for the assertions.
 * The tests cover paging and ordering, the two end-of-data markers (a quoted "No Record Found" and
 * "[]\n"), failures while the service is down, and registration remembered in the preferences.
 * They also check that two tasks queued together each get their own rows.
 */
package com.meldavan.sanamterikasam.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.AsyncTask;

import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.Screens;
import com.meldavan.sanamterikasam.Services;
import com.meldavan.sanamterikasam.Utility.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The HTTP tasks against the web service stand-in, created with the arguments their callers use; a recording listener
 * stands in for the calling screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTasksTest {
    /**
     * Includes the quotes, as the marker arrives as a JSON string literal; assertEquals compares
     * the whole body, while some checks below only use contains.
     */
    private static final String NO_RECORD = "\"No Record Found\"";
    /**
     * Tasks take their paging arguments as strings. In the checks below, two pages fetched with
     * offsets "0" and "10" hold 20 rows together.
     */
    private static final String PAGE = Integer.toString(AppConstants.pageSize);
    private final Context context = Screens.context();

    @Before
    public void startService() throws Exception {
        // Runs before every test, so a test that stopped the service and restarted it in finally
        // leaves nothing behind.
        Services.server();
    }

    @Test
    public void movieListsPageNewestFirstAndSearchFilters() throws Exception {
        // home list: first page, next page (mode 2), and the background merge page past the end (mode 4)
        JSONArray page1 = rows(run(new MovieListAltTask(PAGE, "0", 1)));
        Rec next = run(new MovieListAltTask(PAGE, "10", 2));
        assertEquals(2, next.id);
        List<JSONObject> both = list(page1, rows(next));
        assertEquals(20, both.size());
        // 20 distinct MovieIds across 20 rows shows the two pages do not overlap.
        assertEquals(20, new HashSet<>(values(both, "MovieId")).size());
        // ReleaseDate is compared as text, and each row must not sort after the one before it,
        // which also holds across the page boundary.
        for (int i = 1; i < both.size(); i++)
            assertTrue(values(both, "ReleaseDate").toString(),
                    both.get(i - 1).getString("ReleaseDate").compareTo(both.get(i).getString("ReleaseDate")) >= 0);
        // Offset "40" is past the last row, so the whole body is the marker rather than an empty
        // array.
        assertEquals(NO_RECORD, run(new MovieListAltTask("10", "40", 4)).ok);
        // movie search (MovieSearchActivity) and one year's movies (MovieByYearActivity)
        assertEquals(set("Pehli Baarish", "Baarish Phir Se"), names(run(new SearchTask("baarish", PAGE, "0", 1)), "MovieName"));
        // Page size "100" with offset "0" fetches the whole year in one page, between the
        // inclusive first and last dates, with mode 7.
        Rec year = run(new DateRangeTask("100", "0", "2013-01-01", "2013-12-31", 7));
        assertEquals(7, year.id);
        assertEquals(set("Chand Ke Us Paar", "Mitti Ki Khushboo"), names(year, "MovieName"));
    }

    @Test
    public void songListsOfMovieSearchSingerAndPopularPages() throws Exception {
        assertEquals(set("Mitti Meri Maa", "Bachpan Ke Khel"), names(run(new SongFetchTask("7")), "SongName"));
        assertEquals(set("Safar Suhana"), names(run(new ServiceCallTask("safar", PAGE, "0", 1)), "SongName"));
        assertEquals(NO_RECORD, run(new ServiceCallTask("no such song", PAGE, "0", 1)).ok);

        // The url is an argument here, and the 8 rows match the SongCount of 8 checked for the
        // same singer in the next test.
        List<JSONObject> sung = list(rows(run(new UrlSearchTask("Ishita Ranade", AppConstants.songsBySingerUrl,
                Integer.toString(AppConstants.smallPageSize), "0", 1))));
        assertEquals(8, sung.size());
        for (JSONObject song : sung) assertTrue(song.getString("Artist").contains("Ishita Ranade"));

        // popular songs: the second page continues the newest-added-first order; past the end, the marker
        List<JSONObject> popular = list(rows(run(new MovieTypeListTask(PAGE, "0", 1))), rows(run(new MovieTypeListTask(PAGE, "10", 2))));
        // 15 rows means a full first page of 10 and a second page of 5, so offset "15" below is
        // exactly the end.
        assertEquals(15, popular.size());
        // PopId must strictly fall across both pages, so the second page continues the first one's
        // order without repeats.
        for (int i = 1; i < popular.size(); i++) assertTrue(popular.get(i - 1).getInt("PopId") > popular.get(i).getInt("PopId"));
        assertEquals(NO_RECORD, run(new MovieTypeListTask(PAGE, "15", 2)).ok);
    }

    @Test
    public void dialoguesOfMovieAndOfCategory() throws Exception {
        List<JSONObject> lines = list(rows(run(new ItemDetailTask("15"))));
        // Dia_Id order is checked as a list, so the rows for one movie must come back in this
        // order.
        assertEquals(Arrays.asList("23", "24"), values(lines, "Dia_Id"));
        assertEquals(set("15"), new HashSet<>(values(lines, "MovieId")));

        assertEquals(Arrays.asList("14", "13", "5"), values(list(rows(run(new CategoryListTask("Friendship", PAGE, "0", 1)))), "Dia_Id"));
        // Offset "3" equals the category's row count, and the marker is matched with contains.
        assertTrue(run(new CategoryListTask("Friendship", PAGE, "3", 2)).ok.contains("No Record Found"));
    }

    @Test
    public void nameCountListsFromTheBuiltParameters() throws Exception {
        // singers with their song counts (SingerSongsSearchActivity), by name, then the marker
        List<JSONObject> singers = list(rows(run(new ActorNameTask(AppConstants.SERVICE_URL,
                AppConstants.buildMovieParams(AppConstants.SINGER_TYPE, "0"), 1))));
        assertEquals(12, singers.size());
        List<String> names = values(singers, "Name");
        List<String> sorted = new ArrayList<>(names);
        // Names must already be in Java's natural String order, the same order Collections.sort
        // gives.
        Collections.sort(sorted);
        assertEquals(sorted, names);
        assertEquals(8, singers.get(names.indexOf("Ishita Ranade")).getInt("SongCount"));
        // Offset "12" equals the number of singers, so the next page is the marker.
        assertTrue(run(new ActorNameTask(AppConstants.SERVICE_URL,
                AppConstants.buildMovieParams(AppConstants.SINGER_TYPE, "12"), 2)).ok.contains("No Record Found"));
        // actors with their dialogue counts (DialoguesByActorActivity)
        List<JSONObject> actors = list(rows(run(new ActorNameTask(AppConstants.ACTOR_NAME_SERVICE,
                AppConstants.buildMovieParams(AppConstants.ACTOR_DIALOGUE_TYPE, "0"), 1))));
        assertEquals(5, actors.get(values(actors, "Name").indexOf("Sameer Khanna")).getInt("DialougesCount"));
    }

    @Test
    public void profileNamesEndWithEmptyArrayAndSingerProfileIsFound() throws Exception {
        // listeners are set by run(), as the callers pass themselves
        Rec actors = run(new ActorFilmsTask(AppConstants.allActorNamesUrl, "0", 11, null));
        assertEquals(11, actors.id);
        assertEquals(14, rows(actors).length());
        // Every DateOfBirth must have two digits, two digits and four digits separated by slashes.
        for (JSONObject a : list(rows(actors))) assertTrue(a.getString("DateOfBirth"), a.getString("DateOfBirth").matches("\\d\\d/\\d\\d/\\d{4}"));
        // the callers stop paging on exactly "[]\n"
        assertEquals("[]\n", run(new ActorFilmsTask(AppConstants.allActorNamesUrl, "14", 22, null)).ok);
        assertEquals(12, rows(run(new ActorListTask(AppConstants.allSingerNamesUrl, "0", 33, null))).length());

        JSONArray found = rows(run(new SingerSearchTask("Ishita Ranade")));
        assertEquals(1, found.length());
        assertEquals("02/11/1987", found.getJSONObject(0).getString("DateOfBirth"));
        assertEquals("Aquarius", found.getJSONObject(0).getString("ZodiacSign"));
        // An unknown singer gives an empty array, not the "No Record Found" marker.
        assertEquals(0, rows(run(new SingerSearchTask("Nobody Known"))).length());
    }

    @Test
    public void otherAppsVersionAndRegistration() throws Exception {
        String pkg = context.getPackageName();
        List<JSONObject> apps = list(rows(run(new AppListTask(pkg, AppConstants.pageCount, "0", 1))));
        // Rows come in PriorityID order 1 to 5, and each one is assigned to this app's package.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), values(apps, "PriorityID"));
        assertEquals(set(pkg), new HashSet<>(values(apps, "Assignapp_Package")));
        assertEquals("[]\n", run(new AppListTask(pkg, AppConstants.pageCount, "10", 2)).ok);
        // VersionCode is read as a double and must equal 9 with zero tolerance.
        assertEquals(9.0, rows(run(new AppPackageTask(pkg))).getJSONObject(0).getDouble("VersionCode"), 0);

        // registration as Splash starts it: stored on the server, remembered in the preferences
        int before = Services.server().getRegistrations().size();
        run(new AppRegistrationTask(pkg, context));
        // A successful registration leaves the user-info flag set.
        assertTrue(AppPreferences.isUserInfo(context));
        List<Map<String, String>> registered = Services.server().getRegistrations();
        assertEquals(before + 1, registered.size());
        assertEquals(pkg, registered.get(registered.size() - 1).get("App_Package"));
    }

    @Test
    public void serviceDownReportsFailureNotEarlierData() throws Exception {
        final String pkg = context.getPackageName();
        // each task loads once while the service is up
        List<Callable<AsyncTask<Void, ?, ?>>> tasks = Arrays.<Callable<AsyncTask<Void, ?, ?>>>asList(
                () -> new ItemDetailTask("15"),
                () -> new CategoryListTask("Friendship", PAGE, "0", 1),
                () -> new MovieListTask("14", "1", PAGE, "0"),
                () -> new MovieListTask2(),
                () -> new MovieListTask4("2013-01-01", "2013-12-31", PAGE, "0", 1),
                () -> new MovieListAltTask(PAGE, "0", 1),
                () -> new MovieSearchTask("Sameer Khanna", PAGE, "0", 1),
                () -> new SongFetchTask("7"),
                () -> new ActorNameTask(AppConstants.SERVICE_URL, AppConstants.buildMovieParams(AppConstants.SINGER_TYPE, "0"), 1),
                () -> new ActorFilmsTask(AppConstants.allActorNamesUrl, "0", 11, null),
                () -> new ActorListTask(AppConstants.allSingerNamesUrl, "0", 33, null),
                () -> new ActorSearchTask("Dev Chauhan"),
                () -> new SingerSearchTask("Ishita Ranade"),
                () -> new AppListTask(pkg, AppConstants.pageCount, "0", 1),
                () -> new AppPackageTask(pkg));
        // The first pass proves that every task loads while the service is up, so a null result
        // later can only come from the outage.
        for (Callable<AsyncTask<Void, ?, ?>> task : tasks) assertNotNull(run(task.call()).ok);
        run(new AppRegistrationTask(pkg, context));
        // The flag is cleared so the registration tried while the service is down can show that it
        // stays false.
        AppPreferences.setUserInfo(context, false);

        Services.stopServer();
        try {
            for (Callable<AsyncTask<Void, ?, ?>> task : tasks) {
                AsyncTask<Void, ?, ?> again = task.call();
                Rec down = run(again);
                // ok must stay null, so a task must not hand back rows from the earlier load when
                // its request fails.
                assertNull(again.getClass().getSimpleName() + " succeeded while the service is down: " + down.ok, down.ok);
                // AppPackageTask has no failure callback: it reports nothing
                if (!(again instanceof AppPackageTask)) assertTrue(down.failed, down.failed.contains("Connection"));
            }
            // not registered, so Splash tries again on the next launch
            run(new AppRegistrationTask(pkg, context));
            assertFalse(AppPreferences.isUserInfo(context));
        } finally {
            Services.server();
        }
        // After the restart, a load succeeds again.
        assertNotNull(run(new MovieListAltTask(PAGE, "0", 1)).ok);
    }

    @Test
    public void twoPagesQueuedTogetherEachGetTheirOwnRows() throws Exception {
        Rec first = new Rec(), second = new Rec();
        MovieTypeListTask a = new MovieTypeListTask(PAGE, "0", 1);
        MovieTypeListTask b = new MovieTypeListTask(PAGE, "10", 2);
        a.listener = first;
        b.listener = second;
        a.execute();
        b.execute();
        // Any task still running after get() is awaited by the status check below.
        b.get(); // both background parts are done; neither result is delivered yet
        // get() returns once doInBackground is done, but status turns FINISHED only after
        // onPostExecute has run on the main looper. Waiting for both statuses means both listeners
        // have been called.
        Screens.waitFor(() -> a.getStatus() == AsyncTask.Status.FINISHED && b.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(1, first.id);
        assertEquals(10, rows(first).length());
        // 10 and 5 rows show that each listener got its own page and not the other task's result.
        assertEquals(5, rows(second).length());
    }

    // ------------------------------------------------------------ helpers

    /** Records what a task reports; implements the listener of every task. */
    static class Rec implements MovieListAltTask.MovieListAltListener, DateRangeTask.DateRangeListener,
            SearchTask.SearchCallback, SongFetchTask.SongFetchListener, ServiceCallTask.TaskCallback,
            UrlSearchTask.UrlSearchCallback, MovieTypeListTask.MovieTypeListListener, ItemDetailTask.ItemDetailListener,
            CategoryListTask.CategoryListListener, ActorNameTask.ActorResultCallback, ActorFilmsTask.ActorFilmsListener,
            ActorListTask.ActorListener, SingerSearchTask.SingerListener, AppListTask.AppListListener,
            AppPackageTask.AppDataListener, MovieListTask.MovieListListener, MovieListTask2.MovieResultCallback,
            MovieListTask4.MovieListener, MovieSearchTask.SearchCallback, ActorSearchTask.ActorSearchListener {
        /**
         * Holds the last success text. It stays null when only a failure was reported.
         */
        String ok;
        String failed;
        /**
         * Starts at -1, and callbacks without an index also set -1, so id means something only for
         * the indexed tasks.
         */
        int id = -1;

        /**
         * Success and failure write separate fields, so one callback leaves the other field null,
         * and the assertions rely on that.
         */
        private void ok(String text, int index) { ok = text; id = index; }
        private void failed(String text, int index) { failed = text; id = index; }
        /**
         * One method serves every listener interface that declares this signature, so several
         * interfaces share it.
         */
        public void onSuccess(String r, int i, SelectionState s) { ok(r, i); }
        public void onFailure(String r, int i, SelectionState s) { failed(r, i); }
        public void onError(String r, int i, SelectionState s) { failed(r, i); }
        public void onSuccess(String r, SelectionState s) { ok(r, -1); }
        public void onFailure(String r, SelectionState s) { failed(r, -1); }
        public void onNamesLoaded(String r, int i, SelectionState s) { ok(r, i); }
        public void onNamesFailed(String r, int i, SelectionState s) { failed(r, i); }
        public void onCategoriesLoaded(String r, int i, SelectionState s) { ok(r, i); }
        public void onMovieListLoaded(String r, int i, SelectionState s) { ok(r, i); }
        public void onMovieListFailed(String r, int i, SelectionState s) { failed(r, i); }
        public void onAppListLoaded(String r, int i, SelectionState s) { ok(r, i); }
        public void onAppListFailed(String r, int i, SelectionState s) { failed(r, i); }
        public void onSongsLoaded(String r, SelectionState s) { ok(r, -1); }
        public void onFetchError(String r, SelectionState s) { failed(r, -1); }
        public void onTaskSuccess(String r, int i, SelectionState s) { ok(r, i); }
        public void onTaskError(String r, int i, SelectionState s) { failed(r, i); }
        public void onActorFilmsLoaded(String r, int i, SelectionState s) { ok(r, i); }
        public void onActorFilmsFailed(String r, int i, SelectionState s) { failed(r, i); }
        public void onActorSearchLoaded(String r, int i, SelectionState s) { ok(r, i); }
        public void onActorSearchFailed(String r, int i, SelectionState s) { failed(r, i); }
        public void onMoviesLoaded(String r, SelectionState s) { ok(r, -1); }
        public void onMoviesFailed(String r, SelectionState s) { failed(r, -1); }
        /**
         * This is AppDataListener's only method, so AppPackageTask can never set failed.
         */
        public void onAppDataLoaded(String r) { ok(r, -1); }
    }

    /** Sets a recording listener on the task, executes it and waits until it has finished (its callback has run). */
    private static Rec run(final AsyncTask<Void, ?, ?> task) throws Exception {
        Rec rec = new Rec();
        // The chain finds the task's listener field by its concrete type; ServiceCallTask's field
        // is named callback. A task type not listed here runs without a listener, and its Rec
        // stays empty.
        if (task instanceof MovieListAltTask) ((MovieListAltTask) task).listener = rec;
        else if (task instanceof DateRangeTask) ((DateRangeTask) task).listener = rec;
        else if (task instanceof SearchTask) ((SearchTask) task).listener = rec;
        else if (task instanceof SongFetchTask) ((SongFetchTask) task).listener = rec;
        else if (task instanceof ServiceCallTask) ((ServiceCallTask) task).callback = rec;
        else if (task instanceof UrlSearchTask) ((UrlSearchTask) task).listener = rec;
        else if (task instanceof MovieTypeListTask) ((MovieTypeListTask) task).listener = rec;
        else if (task instanceof ItemDetailTask) ((ItemDetailTask) task).listener = rec;
        else if (task instanceof CategoryListTask) ((CategoryListTask) task).listener = rec;
        else if (task instanceof ActorNameTask) ((ActorNameTask) task).listener = rec;
        else if (task instanceof ActorFilmsTask) ((ActorFilmsTask) task).listener = rec;
        else if (task instanceof ActorListTask) ((ActorListTask) task).listener = rec;
        else if (task instanceof SingerSearchTask) ((SingerSearchTask) task).listener = rec;
        else if (task instanceof AppListTask) ((AppListTask) task).listener = rec;
        else if (task instanceof AppPackageTask) ((AppPackageTask) task).listener = rec;
        else if (task instanceof MovieListTask) ((MovieListTask) task).listener = rec;
        else if (task instanceof MovieListTask2) ((MovieListTask2) task).listener = rec;
        else if (task instanceof MovieListTask4) ((MovieListTask4) task).listener = rec;
        else if (task instanceof MovieSearchTask) ((MovieSearchTask) task).listener = rec;
        else if (task instanceof ActorSearchTask) ((ActorSearchTask) task).listener = rec;
        task.execute();
        // AsyncTask reports FINISHED only after onPostExecute, so the listener has run by the time
        // Rec is returned.
        Screens.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        return rec;
    }

    private static JSONArray rows(Rec rec) throws Exception {
        // A failed task fails the test here and shows its failure text, instead of failing later
        // with a parse error.
        assertNotNull("failed: " + rec.failed, rec.ok);
        // Parsing works only for array bodies. The quoted marker is not an array, so tests compare
        // rec.ok directly for markers.
        return new JSONArray(rec.ok);
    }

    private static List<JSONObject> list(JSONArray... arrays) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        // Rows keep the order of the arrays and their positions, so ordering checks can span
        // pages.
        for (JSONArray a : arrays) for (int i = 0; i < a.length(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    private static List<String> values(List<JSONObject> rows, String key) {
        List<String> out = new ArrayList<>();
        // optString turns numbers into text and gives "" for a missing key, so ids are compared as
        // strings such as "23".
        for (JSONObject row : rows) out.add(row.optString(key));
        return out;
    }

    private static HashSet<String> names(Rec rec, String key) throws Exception {
        // The result is a set, so these checks ignore row order and duplicate values.
        return new HashSet<>(values(list(rows(rec)), key));
    }

    private static HashSet<String> set(String... values) {
        return new HashSet<>(Arrays.asList(values));
    }
}
