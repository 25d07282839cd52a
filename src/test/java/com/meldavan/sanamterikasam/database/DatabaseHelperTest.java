/*
 * Tests DatabaseHelper against Robolectric's SQLite. The areas covered are: bringing an older
 * database file up to the current schema, the insert and update results that the screens branch
 * on, the movie list's order and trimming, search history, birthday lookups by month and by day,
 * and the per-slot last-update dates. Each test runs Screens.tables() and then opens a
 * DatabaseHelper. The movie, insert and update helpers fill a Movie and pass every field in the
 * order the two methods take.
 */
package com.meldavan.sanamterikasam.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.GetterSetter.ActorModel;
import com.meldavan.sanamterikasam.GetterSetter.Category;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.SingerModel;
import com.meldavan.sanamterikasam.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local cache: schema check, movie cache, search history, birthdays, update dates (song sync and favourites: SongsTest). */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final Context context = Screens.context();

    /**
     * Builds a movie whose modified and song-update dates equal its release date, which the list
     * order is read from. Other fields keep their defaults.
     */
    private static Movie movie(int id, String releaseDate, String name) {
        Movie m = new Movie();
        m.movieId = id;
        m.releaseDate = releaseDate;
        m.movieName = name;
        m.modifiedDate = releaseDate;
        m.updateSongDate = releaseDate;
        return m;
    }

    /**
     * Returns insertMovie's result, which the tests show is 1 when the row is added and 0 when the
     * id is already stored.
     */
    private static int insert(DatabaseHelper db, Movie m) {
        return db.insertMovie(m.movieId, m.releaseDate, m.movieName, m.actors, m.updateSongDate, m.modifiedDate, m.plot,
                m.director, m.language, m.country, m.awards, m.writer, m.rated, m.runtime, m.genre, m.metascore,
                m.imdbRating, m.imdbVotes, m.wikiLink, m.updateDialoguesDate);
    }

    /**
     * Returns updateMovie's result: 1 when a stored row with that id changed, 0 when none exists.
     */
    private static int update(DatabaseHelper db, Movie m) {
        return db.updateMovie(m.movieId, m.releaseDate, m.movieName, m.actors, m.updateSongDate, m.modifiedDate, m.plot,
                m.director, m.language, m.country, m.awards, m.writer, m.rated, m.runtime, m.genre, m.metascore,
                m.imdbRating, m.imdbVotes, m.wikiLink, m.updateDialoguesDate);
    }

    /**
     * Keeps the list's order, so comparisons check ordering as well as membership.
     */
    private static List<Integer> ids(List<Movie> movies) {
        List<Integer> out = new ArrayList<>();
        for (Movie m : movies) out.add(m.movieId);
        return out;
    }

    @Test
    public void schemaCheckAddsMissingColumnsAndCreatesMissingTables() throws Exception {
        // An older install (a version 1 file): TBL_MOVIE without its last two columns, one cached row, and no other table.
        SQLiteDatabase old = context.openOrCreateDatabase("SERVICE_DB", 0, null);
        // Version 1 makes the file older than the helper's schema, so opening it runs the upgrade
        // path.
        old.setVersion(1);
        old.execSQL("create table TBL_MOVIE( id integer primary key, mid integer unique , mrelesedate varchar, mname varchar, mactors varchar, mupdatedate varchar, mlocaldate varchar, mdescription varchar, mderctor varchar, mlanguage varchar, mcountry varchar, mawards varchar, mwriter varchar, mrated varchar, mruntime varchar, mgener varchar, mmetascore varchar, mimdbrating varchar, mimdbvotes varchar )");
        old.execSQL("insert into TBL_MOVIE (mid, mrelesedate, mname) values (7, '2013-08-15', 'Mitti Ki Khushboo')");

        Screens.tables();

        DatabaseHelper db = new DatabaseHelper(context);
        // The flag shows the schema check ran when the helper opened the old file.
        assertTrue(AppPreferences.isCheckDb(context));
        // The row cached before the upgrade survives with its name.
        Movie kept = db.getAllMovies().get(0);
        assertEquals("Mitti Ki Khushboo", kept.movieName);
        kept.wikiLink = "https://wiki.example/mitti";
        kept.updateDialoguesDate = "2013-08-15";
        // The update writes the two added columns. It returning 1, and the values reading back,
        // show that those columns now exist.
        assertEquals(1, update(db, kept));
        assertEquals("https://wiki.example/mitti", db.getMoviesById(7).get(0).wikiLink);
        assertEquals("2013-08-15", db.getUpdateDialoguesDate(7));
        // Each table absent from the old file must exist now; the table name serves as the failure
        // message.
        for (String table : Arrays.asList("TBL_SONG", "TBL_SETTING", "TBL_FAVOURITE", "TBL_RECENT_SEARCH",
                "TBL_DIALOGUES", "TBL_ACTOR_PROFILE", "TBL_SINGER_PROFILE", "TBL_ALL_NAME")) {
            assertTrue(table, db.isTableExists(table));
        }
    }

    @Test
    public void movieIsUpdatedWhenStoredAndInsertedOtherwise() throws Exception {
        Screens.tables();
        DatabaseHelper db = new DatabaseHelper(context);
        Movie m = movie(15, "2019-02-08", "Kaala Sach");
        // MovieSearchActivity: updateMovie == 0 -> insertMovie; the list screens add a row only when insertMovie gives 1.
        assertEquals(0, update(db, m));
        assertEquals(1, insert(db, m));
        assertEquals(0, insert(db, m));
        m.movieName = "Kaala Sach (Director's Cut)";
        m.updateSongDate = "2019-03-01";
        assertEquals(1, update(db, m));
        // The changed name and song date read back from the single stored row.
        List<Movie> all = db.getAllMovies();
        assertEquals(1, all.size());
        assertEquals("Kaala Sach (Director's Cut)", all.get(0).movieName);
        assertEquals("2019-03-01", all.get(0).updateSongDate);
    }

    @Test
    public void movieCacheListsNewestFirstAndTrimKeepsTheRest() throws Exception {
        Screens.tables();
        DatabaseHelper db = new DatabaseHelper(context);
        // 45 movies, stored out of order; 44 and 45 share a release date (the service then lists the higher id first).
        for (int id = 45; id >= 1; id -= 2) insert(db, movie(id, String.format("2%03d-01-01", Math.min(id, 44)), "M" + id));
        for (int id = 2; id <= 44; id += 2) insert(db, movie(id, String.format("2%03d-01-01", id), "M" + id));
        List<Integer> expected = new ArrayList<>();
        for (int id = 45; id >= 1; id--) expected.add(id);
        // Listed newest first, with the tie broken toward the higher id, the ids run from 45 down
        // to 1.
        assertEquals(expected, ids(db.getAllMovies()));

        // The home screen's refresh: remember row 30, drop the first 30, re-insert the fresh rows up to that one.
        int matchId = db.getAllMovies().get(30).getMovieId();
        // Row 30 of the list 45..1 is 45 - 30 = 15.
        assertEquals(15, matchId);
        // Dropping the first 30 rows removes ids 45 to 16 and leaves 15 to 1, with 15 now at
        // offset 0.
        db.deleteFirstMovies(30);
        assertEquals(expected.subList(30, 45), ids(db.getAllMovies()));
        assertEquals(15, db.getIdAtOffset(0));
        // Each id above 15 is new again and inserts with 1. Id 15 is still stored, so its insert
        // gives 0, which confirms the loop's stop point.
        for (int id = 45; id > matchId; id--) {
            assertEquals(1, insert(db, movie(id, String.format("2%03d-01-01", Math.min(id, 44)), "M" + id)));
        }
        assertEquals(0, insert(db, movie(matchId, "2015-01-01", "M15")));
        // After re-insertion the full newest-first order is back.
        assertEquals(expected, ids(db.getAllMovies()));
    }

    @Test
    public void searchHistoryKeepsEachNameOnce() throws Exception {
        Screens.tables();
        DatabaseHelper db = new DatabaseHelper(context);
        // MovieSearchActivity adds a found movie's name unless it is stored already.
        for (String name : new String[]{"Kaala Sach", "Lal Batti", "Kaala Sach"}) {
            // Only the first of the two equal names is added, so the later list holds each movie
            // name once.
            if (!db.hasSearchHistory(name, "Movie")) db.addSearchHistory(name, "Movie");
        }
        // DialoguesByCategoryActivity stores category names in the same table without checking.
        db.addSearchHistory("Romance", "Category");
        db.addSearchHistory("Romance", "Category");
        // hasSearchHistory matches name and type together, so a name stored as Category is not
        // found as Movie.
        assertTrue(db.hasSearchHistory("Lal Batti", "Movie"));
        assertFalse(db.hasSearchHistory("Romance", "Movie"));
        List<String> history = new ArrayList<>();
        for (Category c : db.getSearchHistory()) history.add(c.getName());
        // getSearchHistory returns the Movie entries in the order they were added, without the
        // category rows.
        assertEquals(Arrays.asList("Kaala Sach", "Lal Batti"), history);
        // getCategories yields one entry even though the same category name was added twice.
        assertEquals(1, db.getCategories().size());
    }

    @Test
    public void birthdaysByMonthAndByDay() throws Exception {
        Screens.tables();
        DatabaseHelper db = new DatabaseHelper(context);
        // Dates are in MM/dd/yyyy form. Each person is stored both as an actor and as a singer,
        // with the same id.
        String[][] people = {{"1", "Zara", "03/15/1980"}, {"2", "Aman", "03/15/1991"}, {"3", "Bela", "11/02/1975"},
                {"4", "Chetan", "01/20/1985"}, {"5", "Dia", "03/01/1990"}, {"6", "Esha", "02/28/1988"}};
        for (String[] p : people) {
            ActorModel actor = new ActorModel();
            actor.actorId = Integer.parseInt(p[0]);
            actor.actorName = p[1];
            actor.dateOfBirth = p[2];
            db.insertActor(actor);
            SingerModel singer = new SingerModel();
            singer.singerId = actor.actorId;
            singer.singerName = p[1];
            singer.dateOfBirth = p[2];
            db.insertSinger(singer);
        }
        // The upcoming-birthday lists ask from the first of this month (month + "/01/0000") and group runs of one month.
        List<String> fromMarch = new ArrayList<>();
        // From the first of March, the list holds March and later birthdays in the asserted order
        // and leaves out the January and February ones.
        for (ActorModel a : db.getActorBirthdays("03/01/0000")) fromMarch.add(a.getName() + " " + a.getBirthDate());
        assertEquals(Arrays.asList("Dia 03/01/1990", "Aman 03/15/1991", "Zara 03/15/1980", "Bela 11/02/1975"), fromMarch);
        List<String> singersFromMarch = new ArrayList<>();
        for (SingerModel s : db.getSingerBirthdays("03/01/0000")) singersFromMarch.add(s.getName());
        assertEquals(Arrays.asList("Dia", "Aman", "Zara", "Bela"), singersFromMarch);
        // DailyAlarmReceiver asks for today's (day, month).
        assertEquals(2, db.getActorBirthdays("15", "03").size());
        assertEquals(2, db.getSingerBirthdays("15", "03").size());
        assertEquals("Esha", db.getActorBirthdays("28", "02").get(0).getName());
        assertEquals(0, db.getSingerBirthdays("03", "15").size());
    }

    @Test
    public void lastUpdateDateIsKeptOncePerSlot() throws Exception {
        Screens.tables();
        DatabaseHelper db = new DatabaseHelper(context);
        // The screens read getUpdateDates(slot).get(0) after writing the slot on first run and after each refresh.
        db.updateLastUpdate(1, "01-03-2024 10:00:00");
        db.updateLastUpdate(2, "02-03-2024 10:00:00");
        db.updateLastUpdate(1, "05-03-2024 18:30:00");
        assertEquals(1, db.getUpdateDates(1).size());
        assertEquals("05-03-2024 18:30:00", db.getUpdateDates(1).get(0).getDate());
        assertEquals("02-03-2024 10:00:00", db.getUpdateDates(2).get(0).getDate());
        // A slot never written gives an empty list, so callers reading get(0) need the slot
        // written first.
        assertEquals(0, db.getUpdateDates(4).size());
    }
}
