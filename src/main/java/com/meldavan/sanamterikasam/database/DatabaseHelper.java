/*
 * Turns each table of one SQLiteOpenHelper file into typed insert, update, query and delete
 * methods: current and old movies, all and popular songs, favourites, update-date slots, recent
 * searches, dialogues, more-apps, actor and singer profiles, and a name list. Movies, songs,
 * dialogues, singers and names each share a private ContentValues builder or row mapper among
 * their methods, so a column name is spelt in one place per direction. Every read walks a cursor
 * that is closed in a finally block, and text columns stored as NULL come back as "". Each call
 * reaches the database through getReadableDatabase or getWritableDatabase, which the helper opens
 * once and reuses, so callers never open or close it.
 */
package com.meldavan.sanamterikasam.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meldavan.sanamterikasam.GetterSetter.ActorInfo;
import com.meldavan.sanamterikasam.GetterSetter.ActorModel;
import com.meldavan.sanamterikasam.GetterSetter.Category;
import com.meldavan.sanamterikasam.GetterSetter.DialogModel;
import com.meldavan.sanamterikasam.GetterSetter.MenuItem2;
import com.meldavan.sanamterikasam.GetterSetter.MoreAppItem;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.SingerModel;
import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.tasks.TableSetupTask;

import java.util.ArrayList;

/**
 * The local cache "SERVICE_DB". onCreate creates the tables of TableSetupTask whenever the file is new
 * (first start, or after Settings > Clear data deleted it); TableSetupTask (SplashScreenActivity runs
 * it whenever the database is not marked as checked) also adds the columns an older file lacks.
 * Inserts return 1 when a row was added and 0 when not (for example a key that is already stored);
 * updates return the number of rows changed.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * With the version fixed at 1, onUpgrade never runs; raising it would call the empty onUpgrade
     * and leave the schema unchanged.
     */
    private static final String DATABASE_NAME = "SERVICE_DB";
    private static final int DATABASE_VERSION = 1;

    /** List order of the movie cache: newest release first, as the service pages them. */
    private static final String MOVIE_ORDER = "mrelesedate DESC, mid DESC";
    /** List order of the popular songs: newest (highest PopId) first, as the service pages them. */
    private static final String POPULAR_ORDER = "sid DESC";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs the statements in array order. SQLiteOpenHelper runs onCreate inside a transaction,
        // so a failing statement leaves no half-built file behind.
        for (String sql : TableSetupTask.createTableStatements) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---------------------------------------------------------------- schema (TableSetupTask)

    public boolean isTableExists(String table) {
        // The table name is a bound argument; any row at all in sqlite_master means the table
        // exists.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public boolean isColumnExists(String table, String column) {
        Cursor cursor = getReadableDatabase().rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                // SQLite column names ignore case, so "MID" and "mid" count as the same column
                // here.
                if (column.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    public void addColumn(String table, String column, String type) {
        // Rows already stored get NULL in the new column unless type carries a default, and text()
        // turns that NULL into "".
        getWritableDatabase().execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
    }

    public void executeSql(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    // ---------------------------------------------------------------- shared helpers

    private int insertRow(String table, ContentValues values) {
        // With CONFLICT_IGNORE, a row that breaks a UNIQUE or PRIMARY KEY constraint is skipped
        // and -1 comes back, which becomes 0. The stored row keeps its old values, so changes must
        // go through the update methods.
        long rowId = getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        return rowId == -1 ? 0 : 1;
    }

    private String text(Cursor cursor, String column) {
        // NULL becomes "", so the model objects never get null in their text fields from these
        // mappers.
        String value = cursor.getString(cursor.getColumnIndex(column));
        return value == null ? "" : value;
    }

    private int number(Cursor cursor, String column) {
        // getInt gives 0 for a NULL value.
        return cursor.getInt(cursor.getColumnIndex(column));
    }

    // ---------------------------------------------------------------- TBL_MOVIE

    private ContentValues movieValues(int mid, String releaseDate, String name, String actors, String updateSongDate,
                                      String modifiedDate, String plot, String director, String language, String country,
                                      String awards, String writer, String rated, String runtime, String genre,
                                      String metascore, String imdbRating, String imdbVotes, String wikiLink,
                                      String updateDialoguesDate) {
        ContentValues values = new ContentValues();
        // These column spellings must match the tables of TableSetupTask letter for letter; they
        // stay as they are.
        values.put("mid", mid);
        values.put("mrelesedate", releaseDate);
        values.put("mname", name);
        values.put("mactors", actors);
        // updateSongDate goes into mupdatedate and modifiedDate into mlocaldate; getGenreById and
        // getReleaseDateById read these two back.
        values.put("mupdatedate", updateSongDate);
        values.put("mlocaldate", modifiedDate);
        values.put("mdescription", plot);
        values.put("mderctor", director);
        values.put("mlanguage", language);
        values.put("mcountry", country);
        values.put("mawards", awards);
        values.put("mwriter", writer);
        values.put("mrated", rated);
        values.put("mruntime", runtime);
        values.put("mgener", genre);
        values.put("mmetascore", metascore);
        values.put("mimdbrating", imdbRating);
        values.put("mimdbvotes", imdbVotes);
        values.put("mwikilink", wikiLink);
        values.put("mdialogupdatedate", updateDialoguesDate);
        return values;
    }

    public int insertMovie(int mid, String releaseDate, String name, String actors, String updateSongDate,
                           String modifiedDate, String plot, String director, String language, String country,
                           String awards, String writer, String rated, String runtime, String genre,
                           String metascore, String imdbRating, String imdbVotes, String wikiLink,
                           String updateDialoguesDate) {
        // Goes through insertRow, so a conflicting row is left as it was and 0 comes back.
        return insertRow("TBL_MOVIE", movieValues(mid, releaseDate, name, actors, updateSongDate, modifiedDate, plot,
                director, language, country, awards, writer, rated, runtime, genre, metascore, imdbRating, imdbVotes,
                wikiLink, updateDialoguesDate));
    }

    public int updateMovie(int mid, String releaseDate, String name, String actors, String updateSongDate,
                           String modifiedDate, String plot, String director, String language, String country,
                           String awards, String writer, String rated, String runtime, String genre,
                           String metascore, String imdbRating, String imdbVotes, String wikiLink,
                           String updateDialoguesDate) {
        // Rewrites every column of the row with this mid, mid included; 0 comes back when no row
        // has this mid.
        return getWritableDatabase().update("TBL_MOVIE", movieValues(mid, releaseDate, name, actors, updateSongDate,
                modifiedDate, plot, director, language, country, awards, writer, rated, runtime, genre, metascore,
                imdbRating, imdbVotes, wikiLink, updateDialoguesDate), "mid = ?", new String[]{String.valueOf(mid)});
    }

    private ArrayList<Movie> queryMovies(String table, String where, String[] args) {
        ArrayList<Movie> movies = new ArrayList<Movie>();
        // Passing null columns reads every column; all movie lists, whatever the filter, come out
        // in MOVIE_ORDER.
        Cursor cursor = getReadableDatabase().query(table, null, where, args, null, null, MOVIE_ORDER);
        try {
            while (cursor.moveToNext()) {
                Movie movie = new Movie();
                movie.movieId = number(cursor, "mid");
                movie.releaseDate = text(cursor, "mrelesedate");
                movie.movieName = text(cursor, "mname");
                movie.actors = text(cursor, "mactors");
                movie.updateSongDate = text(cursor, "mupdatedate");
                movie.modifiedDate = text(cursor, "mlocaldate");
                movie.plot = text(cursor, "mdescription");
                movie.director = text(cursor, "mderctor");
                movie.language = text(cursor, "mlanguage");
                movie.country = text(cursor, "mcountry");
                movie.awards = text(cursor, "mawards");
                movie.writer = text(cursor, "mwriter");
                movie.rated = text(cursor, "mrated");
                movie.runtime = text(cursor, "mruntime");
                movie.genre = text(cursor, "mgener");
                movie.metascore = text(cursor, "mmetascore");
                movie.imdbRating = text(cursor, "mimdbrating");
                movie.imdbVotes = text(cursor, "mimdbvotes");
                movie.wikiLink = text(cursor, "mwikilink");
                movie.updateDialoguesDate = text(cursor, "mdialogupdatedate");
                movies.add(movie);
            }
        } finally {
            cursor.close();
        }
        return movies;
    }

    public ArrayList<Movie> getAllMovies() {
        return queryMovies("TBL_MOVIE", null, null);
    }

    public ArrayList<Movie> getMoviesByActor(String actor) {
        // "%actor%" matches the name anywhere in mactors, ignoring ASCII case; a % or _ typed in
        // the input acts as a wildcard.
        return queryMovies("TBL_MOVIE", "mactors LIKE ?", new String[]{"%" + actor + "%"});
    }

    /** Movies released on this month and day of any year; monthDay is "MM-dd". */
    public ArrayList<Movie> getMoviesByDate(String monthDay) {
        // substr counts from 1, so characters 6 to 10 of a "yyyy-MM-dd" value are its "MM-dd"
        // part.
        return queryMovies("TBL_MOVIE", "substr(mrelesedate, 6, 5) = ?", new String[]{monthDay});
    }

    public ArrayList<Movie> getMoviesById(int mid) {
        return queryMovies("TBL_MOVIE", "mid = ?", new String[]{String.valueOf(mid)});
    }

    public ArrayList<Movie> getMoviesByIds(ArrayList<Integer> ids) {
        // One ? per id: ids 4, 9 and 12 give "mid IN (?, ?, ?)" with the arguments "4", "9" and
        // "12". The result follows MOVIE_ORDER, not the order of the list.
        StringBuilder marks = new StringBuilder();
        String[] args = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            marks.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(ids.get(i));
        }
        return queryMovies("TBL_MOVIE", "mid IN (" + marks + ")", args);
    }

    public ArrayList<Movie> getMoviesByName(String name) {
        return queryMovies("TBL_MOVIE", "mname LIKE ?", new String[]{"%" + name + "%"});
    }

    public ArrayList<Movie> getMoviesByYear(int year) {
        // The first four characters of a "yyyy-MM-dd" value are its year.
        return queryMovies("TBL_MOVIE", "substr(mrelesedate, 1, 4) = ?", new String[]{String.valueOf(year)});
    }

    public void deleteAllMovies() {
        getWritableDatabase().delete("TBL_MOVIE", null, null);
    }

    /** Deletes the first count movies of the list (getAllMovies order). */
    public void deleteFirstMovies(int count) {
        clearMovies(0, count);
    }

    /** Deletes count movies of the list (getAllMovies order), starting at position offset. */
    public void clearMovies(int offset, int count) {
        clearMovies("TBL_MOVIE", offset, count);
    }

    private void clearMovies(String table, int offset, int count) {
        // The subquery picks rows by their id column (not mid) in list order, with count and
        // offset bound. Offset 20 and count 10 remove the 21st to 30th movies of the list.
        getWritableDatabase().execSQL("DELETE FROM " + table + " WHERE id IN (SELECT id FROM " + table + " ORDER BY "
                + MOVIE_ORDER + " LIMIT ? OFFSET ?)", new Object[]{count, offset});
    }

    /** The movie id at this position of the list (getAllMovies order), or 0 past its end. */
    public int getIdAtOffset(int offset) {
        // OFFSET counts from 0, so offset 0 is the first movie of the list.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT mid FROM TBL_MOVIE ORDER BY " + MOVIE_ORDER
                + " LIMIT 1 OFFSET ?", new String[]{String.valueOf(offset)});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private String movieColumn(int mid, String column) {
        Cursor cursor = getReadableDatabase().query("TBL_MOVIE", new String[]{column}, "mid = ?",
                new String[]{String.valueOf(mid)}, null, null, null);
        try {
            // "" when no movie has this mid; unlike text(), a NULL stored value comes back as
            // null.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    /** The movie's modified date (mlocaldate), which its stored songs carry as their local date. */
    public String getReleaseDateById(int mid) {
        return movieColumn(mid, "mlocaldate");
    }

    /** The movie's song update date (mupdatedate), which its stored songs carry as their update date. */
    public String getGenreById(int mid) {
        return movieColumn(mid, "mupdatedate");
    }

    public String getUpdateDialoguesDate(int mid) {
        return movieColumn(mid, "mdialogupdatedate");
    }

    // ---------------------------------------------------------------- TBL_OLD_MOVIE (the 90's movies)

    public int insertOldMovie(int mid, String releaseDate, String name, String actors, String updateSongDate,
                              String modifiedDate, String plot, String director, String language, String country,
                              String awards, String writer, String rated, String runtime, String genre,
                              String metascore, String imdbRating, String imdbVotes, String wikiLink,
                              String updateDialoguesDate) {
        // Same columns and insert rules as TBL_MOVIE, so old movies share movieValues, queryMovies
        // and clearMovies.
        return insertRow("TBL_OLD_MOVIE", movieValues(mid, releaseDate, name, actors, updateSongDate, modifiedDate,
                plot, director, language, country, awards, writer, rated, runtime, genre, metascore, imdbRating,
                imdbVotes, wikiLink, updateDialoguesDate));
    }

    public ArrayList<Movie> getAllOldMovies() {
        return queryMovies("TBL_OLD_MOVIE", null, null);
    }

    public void deleteAllOldMovies() {
        getWritableDatabase().delete("TBL_OLD_MOVIE", null, null);
    }

    /** Deletes the first count movies of the list (getAllOldMovies order). */
    public void deleteFirstOldMovies(int count) {
        // Uses MOVIE_ORDER on TBL_OLD_MOVIE, so the newest releases go first.
        clearMovies("TBL_OLD_MOVIE", 0, count);
    }

    // ---------------------------------------------------------------- TBL_SONG, TBL_POPULAR_SONG

    private ContentValues songValues(int sid, int smid, String name, String releaseDate, String artist, String lyrics,
                                     String localDate, String updateDate, String modifyDate, String actors,
                                     String movieName, String language, String music) {
        ContentValues values = new ContentValues();
        // TBL_POPULAR_SONG uses these same values, so both song tables need the same columns.
        values.put("sid", sid);
        values.put("smid", smid);
        values.put("sname", name);
        values.put("srelesedate", releaseDate);
        values.put("sartist", artist);
        values.put("slyrics", lyrics);
        // localDate, updateDate and modifyDate come back in querySongs as Song.modifiedDate,
        // updateSongDate and lastModifiedDate.
        values.put("slocaldate", localDate);
        values.put("supdatedate", updateDate);
        values.put("ssongmodifydate", modifyDate);
        values.put("sactorname", actors);
        values.put("smoviename", movieName);
        values.put("slanguage", language);
        values.put("smusic", music);
        return values;
    }

    public int insertSong(int sid, int smid, String name, String releaseDate, String artist, String lyrics,
                          String localDate, String updateDate, String modifyDate, String actors, String movieName,
                          String language, String music) {
        return insertRow("TBL_SONG", songValues(sid, smid, name, releaseDate, artist, lyrics, localDate, updateDate,
                modifyDate, actors, movieName, language, music));
    }

    public int updateSong(int sid, int smid, String name, String releaseDate, String artist, String lyrics,
                          String localDate, String updateDate, String modifyDate, String actors, String movieName,
                          String language, String music) {
        // Rows are matched by sid only; smid and every other column are rewritten with the values
        // passed.
        return getWritableDatabase().update("TBL_SONG", songValues(sid, smid, name, releaseDate, artist, lyrics,
                localDate, updateDate, modifyDate, actors, movieName, language, music), "sid = ?",
                new String[]{String.valueOf(sid)});
    }

    public void deleteSong(int sid) {
        getWritableDatabase().delete("TBL_SONG", "sid = ?", new String[]{String.valueOf(sid)});
    }

    /** Song rows in the Song fields the song screens fill from the service (see ShuffleSongActivity). */
    private ArrayList<Song> querySongs(String table, String where, String[] args, String order) {
        ArrayList<Song> songs = new ArrayList<Song>();
        Cursor cursor = getReadableDatabase().query(table, null, where, args, null, null, order);
        try {
            while (cursor.moveToNext()) {
                Song song = new Song();
                song.songId = number(cursor, "sid");
                song.movieId = number(cursor, "smid");
                song.songName = text(cursor, "sname");
                song.releaseDate = text(cursor, "srelesedate");
                song.artist = text(cursor, "sartist");
                song.lyrics = text(cursor, "slyrics");
                song.modifiedDate = text(cursor, "slocaldate");
                song.updateSongDate = text(cursor, "supdatedate");
                song.lastModifiedDate = text(cursor, "ssongmodifydate");
                song.actors = text(cursor, "sactorname");
                song.movieName = text(cursor, "smoviename");
                song.language = text(cursor, "slanguage");
                song.music = text(cursor, "smusic");
                songs.add(song);
            }
        } finally {
            cursor.close();
        }
        return songs;
    }

    public ArrayList<Song> getSongsByMovieId(int mid) {
        // "sid" sorts ascending, lowest song id first.
        return querySongs("TBL_SONG", "smid = ?", new String[]{String.valueOf(mid)}, "sid");
    }

    public ArrayList<Song> getSongs() {
        return querySongs("TBL_SONG", null, null, "sid");
    }

    public void clearSongs() {
        getWritableDatabase().delete("TBL_SONG", null, null);
    }

    public ArrayList<Song> getSongsByActor(String actor) {
        return querySongs("TBL_SONG", "sactorname LIKE ?", new String[]{"%" + actor + "%"}, "sid");
    }

    public ArrayList<Song> getSongsBySinger(String singer) {
        return querySongs("TBL_SONG", "sartist LIKE ?", new String[]{"%" + singer + "%"}, "sid");
    }

    public ArrayList<Song> searchSongs(String name) {
        return querySongs("TBL_SONG", "sname LIKE ?", new String[]{"%" + name + "%"}, "sid");
    }

    public int insertPopularSong(int sid, int smid, String name, String releaseDate, String artist, String lyrics,
                                 String localDate, String updateDate, String modifyDate, String actors,
                                 String movieName, String language, String music) {
        // Takes the same arguments as insertSong, and a conflicting row is likewise skipped with 0
        // returned.
        return insertRow("TBL_POPULAR_SONG", songValues(sid, smid, name, releaseDate, artist, lyrics, localDate,
                updateDate, modifyDate, actors, movieName, language, music));
    }

    public ArrayList<Song> getPopularSongs() {
        return querySongs("TBL_POPULAR_SONG", null, null, POPULAR_ORDER);
    }

    public void deleteAllPopularSongs() {
        getWritableDatabase().delete("TBL_POPULAR_SONG", null, null);
    }

    /** Deletes the first count popular songs of the list (getPopularSongs order). */
    public void deleteFirstNRecords(int count) {
        // Removes the first count rows in sid DESC order: a count of 20 removes the 20 highest
        // sids. There is no offset, unlike clearMovies.
        getWritableDatabase().execSQL("DELETE FROM TBL_POPULAR_SONG WHERE sid IN (SELECT sid FROM TBL_POPULAR_SONG ORDER BY "
                + POPULAR_ORDER + " LIMIT ?)", new Object[]{count});
    }

    // ---------------------------------------------------------------- TBL_FAVOURITE

    public ArrayList<Song> getFavouriteSongs() {
        ArrayList<Song> songs = new ArrayList<Song>();
        // Sorted by fid. Only ten Song fields are filled from this table; the date fields keep
        // whatever values a new Song has.
        Cursor cursor = getReadableDatabase().query("TBL_FAVOURITE", null, null, null, null, null, "fid");
        try {
            while (cursor.moveToNext()) {
                Song song = new Song();
                song.songId = number(cursor, "fsid");
                song.movieId = number(cursor, "fsmid");
                song.songName = text(cursor, "fsname");
                song.releaseDate = text(cursor, "fsrelesedate");
                song.language = text(cursor, "fslanguage");
                song.music = text(cursor, "fsmusic");
                song.actors = text(cursor, "fsactors");
                song.artist = text(cursor, "fsartist");
                song.lyrics = text(cursor, "fslyrics");
                song.movieName = text(cursor, "fsmoviename");
                songs.add(song);
            }
        } finally {
            cursor.close();
        }
        return songs;
    }

    // ---------------------------------------------------------------- TBL_SETTING

    /**
     * Stores the last update date of a slot (1 movies, 2 old movies, 3 songs, 4 background
     * update), adding the slot's row when it is missing.
     */
    public void updateLastUpdate(int slot, String date) {
        // With CONFLICT_REPLACE, a row whose STID clashes under a key constraint is deleted before
        // the new row goes in, so the slot keeps one date.
        ContentValues values = new ContentValues();
        values.put("STID", slot);
        values.put("STTIME", date);
        getWritableDatabase().insertWithOnConflict("TBL_SETTING", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * An empty list when the slot was never stored.
     */
    public ArrayList<MenuItem2> getUpdateDates(int slot) {
        ArrayList<MenuItem2> dates = new ArrayList<MenuItem2>();
        Cursor cursor = getReadableDatabase().query("TBL_SETTING", null, "STID = ?",
                new String[]{String.valueOf(slot)}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                MenuItem2 item = new MenuItem2();
                item.slot = number(cursor, "STID");
                item.date = text(cursor, "STTIME");
                dates.add(item);
            }
        } finally {
            cursor.close();
        }
        return dates;
    }

    // ---------------------------------------------------------------- TBL_RECENT_SEARCH

    public void addSearchHistory(String name, String type) {
        ContentValues values = new ContentValues();
        values.put("rsitemname", name);
        values.put("rsitemtype", type);
        // A plain insert with no duplicate check: the same name and type can be stored many times,
        // and querySearchNames folds them into one entry.
        getWritableDatabase().insert("TBL_RECENT_SEARCH", null, values);
    }

    public boolean hasSearchHistory(String name, String type) {
        Cursor cursor = getReadableDatabase().query("TBL_RECENT_SEARCH", new String[]{"RSID"},
                "rsitemname = ? AND rsitemtype = ?", new String[]{name, type}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private ArrayList<Category> querySearchNames(String type) {
        ArrayList<Category> names = new ArrayList<Category>();
        // GROUP BY folds repeated names and ORDER BY MIN(RSID) ranks each by its smallest RSID:
        // rows (1, A), (2, B) and (3, A) give A then B.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT rsitemname FROM TBL_RECENT_SEARCH WHERE rsitemtype = ?"
                + " GROUP BY rsitemname ORDER BY MIN(RSID)", new String[]{type});
        try {
            while (cursor.moveToNext()) {
                Category category = new Category();
                category.name = cursor.getString(0);
                names.add(category);
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    /** Searched movie names, oldest first, each once. */
    public ArrayList<Category> getSearchHistory() {
        // The type text must be the same "Movie" that addSearchHistory stored.
        return querySearchNames("Movie");
    }

    public ArrayList<Category> getCategories() {
        // Reads the "Category" rows with the same folding and order.
        return querySearchNames("Category");
    }

    public void deleteNamesByType(String type) {
        // Removes every stored name of this type at once.
        getWritableDatabase().delete("TBL_RECENT_SEARCH", "rsitemtype = ?", new String[]{type});
    }

    // ---------------------------------------------------------------- TBL_DIALOGUES

    private ContentValues dialogueValues(int did, int movieId, String movieName, String hindi, String english,
                                         String star, String category, String updateDate, String releaseDate) {
        ContentValues values = new ContentValues();
        // DID is the key that updateDialog matches on.
        values.put("DID", did);
        values.put("DMID", movieId);
        values.put("DMNAME", movieName);
        values.put("DHINDI", hindi);
        values.put("DENGLISH", english);
        values.put("DSTAR", star);
        values.put("DCATEGORY", category);
        values.put("DUPDATEDATE", updateDate);
        values.put("D_RELEASE_DATE", releaseDate);
        return values;
    }

    public int insertDialogue(int did, int movieId, String movieName, String hindi, String english, String star,
                              String category, String updateDate, String releaseDate) {
        return insertRow("TBL_DIALOGUES", dialogueValues(did, movieId, movieName, hindi, english, star, category,
                updateDate, releaseDate));
    }

    public int updateDialog(int did, int movieId, String movieName, String hindi, String english, String star,
                            String category, String updateDate, String releaseDate) {
        // Rewrites every column of the row with this DID; 0 when no row has it.
        return getWritableDatabase().update("TBL_DIALOGUES", dialogueValues(did, movieId, movieName, hindi, english,
                star, category, updateDate, releaseDate), "DID = ?", new String[]{String.valueOf(did)});
    }

    public void deleteDialogues(int movieId) {
        // Removes every dialogue of this movie.
        getWritableDatabase().delete("TBL_DIALOGUES", "DMID = ?", new String[]{String.valueOf(movieId)});
    }

    /** Dialogue rows in the DialogModel fields the dialogue screens fill from the service. */
    private ArrayList<DialogModel> queryDialogues(String where, String[] args) {
        ArrayList<DialogModel> dialogues = new ArrayList<DialogModel>();
        // Sorted by DID, ascending.
        Cursor cursor = getReadableDatabase().query("TBL_DIALOGUES", null, where, args, null, null, "DID");
        try {
            while (cursor.moveToNext()) {
                DialogModel dialog = new DialogModel();
                dialog.diaId = number(cursor, "DID");
                dialog.movieId = number(cursor, "DMID");
                dialog.movieName = text(cursor, "DMNAME");
                dialog.dialoguesHindi = text(cursor, "DHINDI");
                dialog.dialoguesEnglish = text(cursor, "DENGLISH");
                dialog.star = text(cursor, "DSTAR");
                dialog.category = text(cursor, "DCATEGORY");
                dialog.modifiedDate = text(cursor, "DUPDATEDATE");
                dialog.releaseDate = text(cursor, "D_RELEASE_DATE");
                dialogues.add(dialog);
            }
        } finally {
            cursor.close();
        }
        return dialogues;
    }

    public ArrayList<DialogModel> getDialoguesByMovieId(int movieId) {
        return queryDialogues("DMID = ?", new String[]{String.valueOf(movieId)});
    }

    /** Dialogues spoken by this star or filed under this category. */
    public ArrayList<DialogModel> getDialogues(String name) {
        // The star matches as a substring and the category must be equal; a row that matches both
        // comes back once.
        return queryDialogues("DSTAR LIKE ? OR DCATEGORY = ?", new String[]{"%" + name + "%", name});
    }

    // ---------------------------------------------------------------- TBL_MORE_APP

    public void insertMoreApp(int id, String assignPackage, String appName, String appPackage, String appLink,
                              String appIcon, String priorityId, String description, String entryDate) {
        ContentValues values = new ContentValues();
        values.put("MA_ID", id);
        values.put("MA_ASSIGN_PACKAGE", assignPackage);
        values.put("MA_APP_NAME", appName);
        values.put("MA_APP_PACKAGE", appPackage);
        values.put("MA_APP_LINK", appLink);
        values.put("MA_APP_ICON", appIcon);
        values.put("MA_PRIORITY_ID", priorityId);
        values.put("MA_DESCRIPTION", description);
        values.put("MA_ENTRY_DATE", entryDate);
        // The result of insertRow is dropped, so a skipped duplicate cannot be told from a new
        // row.
        insertRow("TBL_MORE_APP", values);
    }

    public ArrayList<MoreAppItem> getMoreApps() {
        ArrayList<MoreAppItem> apps = new ArrayList<MoreAppItem>();
        Cursor cursor = getReadableDatabase().query("TBL_MORE_APP", null, null, null, null, null,
                "CAST(MA_PRIORITY_ID AS INTEGER), MA_ID");
        try {
            while (cursor.moveToNext()) {
                MoreAppItem app = new MoreAppItem();
                app.assignAppId = number(cursor, "MA_ID");
                app.assignAppPackage = text(cursor, "MA_ASSIGN_PACKAGE");
                app.appName = text(cursor, "MA_APP_NAME");
                app.appPackage = text(cursor, "MA_APP_PACKAGE");
                app.appLink = text(cursor, "MA_APP_LINK");
                app.appIcon = text(cursor, "MA_APP_ICON");
                app.priorityId = text(cursor, "MA_PRIORITY_ID");
                app.description = text(cursor, "MA_DESCRIPTION");
                app.entryDate = text(cursor, "MA_ENTRY_DATE");
                apps.add(app);
            }
        } finally {
            cursor.close();
        }
        return apps;
    }

    public void deleteMoreApps() {
        getWritableDatabase().delete("TBL_MORE_APP", null, null);
    }

    // ---------------------------------------------------------------- TBL_ACTOR_PROFILE

    public void insertActor(ActorModel actor) {
        ContentValues values = new ContentValues();
        // Only four columns are written; the profile columns stay NULL, which the BIOGRAPHY IS NOT
        // NULL filter of getActorByName leaves out.
        values.put("ACTOR_ID", actor.actorId);
        values.put("ACTOR_NAME", actor.actorName);
        values.put("DATE_OF_BIRTH", actor.dateOfBirth);
        values.put("DESCRIPTION", actor.description);
        // A row that conflicts, such as a full profile with the same key, stays as it was.
        insertRow("TBL_ACTOR_PROFILE", values);
    }

    private ArrayList<ActorModel> queryActors(String where, String[] args, String order) {
        ArrayList<ActorModel> actors = new ArrayList<ActorModel>();
        Cursor cursor = getReadableDatabase().query("TBL_ACTOR_PROFILE", null, where, args, null, null, order);
        try {
            while (cursor.moveToNext()) {
                ActorModel actor = new ActorModel();
                actor.actorId = number(cursor, "ACTOR_ID");
                actor.actorName = text(cursor, "ACTOR_NAME");
                actor.dateOfBirth = text(cursor, "DATE_OF_BIRTH");
                actor.description = text(cursor, "DESCRIPTION");
                actors.add(actor);
            }
        } finally {
            cursor.close();
        }
        return actors;
    }

    public ArrayList<ActorModel> getActors() {
        // COLLATE NOCASE orders names ignoring ASCII case.
        return queryActors(null, null, "ACTOR_NAME COLLATE NOCASE");
    }

    public void deleteAllActors() {
        getWritableDatabase().delete("TBL_ACTOR_PROFILE", null, null);
    }

    /** Birthdays from the given "MM/dd/yyyy" date to the end of the year, in calendar order. */
    public ArrayList<ActorModel> getActorBirthdays(String fromDate) {
        // Compares the "MM/dd" text of both dates. Zero-padded month then day sorts the same as
        // the calendar, so this keeps later days of the same month and every later month, sorted
        // by month and day and then name.
        return queryActors("substr(DATE_OF_BIRTH, 1, 5) >= substr(?, 1, 5)", new String[]{fromDate},
                "substr(DATE_OF_BIRTH, 1, 5), ACTOR_NAME");
    }

    /** Birthdays on this day ("dd") of this month ("MM"). */
    public ArrayList<ActorModel> getActorBirthdays(String day, String month) {
        // Both parts must be two digits, zero-padded, to match the stored "MM/dd" text.
        return queryActors("substr(DATE_OF_BIRTH, 1, 5) = ?", new String[]{month + "/" + day}, "ACTOR_NAME");
    }

    /** Names of the actors that have a profile. */
    public String[] getHighlightedNames() {
        ArrayList<ActorModel> actors = getActors();
        String[] names = new String[actors.size()];
        for (int i = 0; i < actors.size(); i++) {
            // Names come in getActors order, sorted by name ignoring case.
            names[i] = actors.get(i).getName();
        }
        return names;
    }

    // ---------------------------------------------------------------- TBL_SINGER_PROFILE

    public void insertSinger(SingerModel singer) {
        ContentValues values = new ContentValues();
        values.put("SINGER_ID", singer.singerId);
        values.put("SINGER_NAME", singer.singerName);
        values.put("DATE_OF_BIRTH", singer.dateOfBirth);
        // Only three columns, like insertActor(ActorModel); the profile columns stay NULL, and a
        // conflicting row stays as it was.
        insertRow("TBL_SINGER_PROFILE", values);
    }

    public void insertSinger(int id, String actorType, String name, String gender, String biography, String wikiLink,
                             String birthName, String nickName, String dateOfBirth, String placeOfBirth, String height,
                             String weight, String zodiacSign, String fatherName, String motherName, String sisterName,
                             String brotherName, String occupation, String nationality, String debutMovie,
                             String residence, String hairColor, String eyeColor, String maritalStatus, String religion,
                             String education, String spouseName, String children, String other, String image,
                             String description, String deathDate, String modifiedDate, String entryDate) {
        ContentValues values = new ContentValues();
        values.put("SINGER_ID", id);
        values.put("ACTOR_TYPE", actorType);
        values.put("SINGER_NAME", name);
        values.put("GENDER", gender);
        values.put("BIOGRAPHY", biography);
        values.put("WIKI_LINK", wikiLink);
        values.put("BIRTH_NAME", birthName);
        values.put("NICK_NAME", nickName);
        values.put("DATE_OF_BIRTH", dateOfBirth);
        values.put("PLACE_OF_BIRTH", placeOfBirth);
        values.put("HEIGHT", height);
        values.put("WEIGHT", weight);
        values.put("ZODIAC_SIGN", zodiacSign);
        values.put("FATHER_NAME", fatherName);
        values.put("MOTHER_NAME", motherName);
        values.put("SISTER_NAME", sisterName);
        values.put("BROTHER_NAME", brotherName);
        values.put("OCCUPATION", occupation);
        values.put("NATIONALITY", nationality);
        values.put("DEBUT_MOVIE", debutMovie);
        values.put("RESIDENCE", residence);
        values.put("HAIR_COLOR", hairColor);
        values.put("EYE_COLOR", eyeColor);
        values.put("MARITAL_STATUS", maritalStatus);
        values.put("RELIGION", religion);
        values.put("EDUCATION", education);
        values.put("SPOUSE_NAME", spouseName);
        values.put("CHILDREN", children);
        values.put("OTHER", other);
        values.put("SINGER_IMAGE", image);
        values.put("DESCRIPTION", description);
        values.put("DEATH_DATE", deathDate);
        values.put("MODIFIED_DATE", modifiedDate);
        values.put("ENTRY_DATE", entryDate);
        // With CONFLICT_REPLACE, a row clashing on a key, such as a name-list row with this
        // SINGER_ID, is deleted and this full row takes its place.
        getWritableDatabase().insertWithOnConflict("TBL_SINGER_PROFILE", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private ArrayList<SingerModel> querySingers(String where, String[] args, String order) {
        ArrayList<SingerModel> singers = new ArrayList<SingerModel>();
        Cursor cursor = getReadableDatabase().query("TBL_SINGER_PROFILE", null, where, args, null, null, order);
        try {
            while (cursor.moveToNext()) {
                SingerModel singer = new SingerModel();
                singer.singerId = number(cursor, "SINGER_ID");
                singer.singerName = text(cursor, "SINGER_NAME");
                singer.singerImage = text(cursor, "SINGER_IMAGE");
                singer.actorType = text(cursor, "ACTOR_TYPE");
                singer.gender = text(cursor, "GENDER");
                singer.biography = text(cursor, "BIOGRAPHY");
                singer.wikiLink = text(cursor, "WIKI_LINK");
                singer.birthName = text(cursor, "BIRTH_NAME");
                singer.nickName = text(cursor, "NICK_NAME");
                singer.dateOfBirth = text(cursor, "DATE_OF_BIRTH");
                singer.placeOfBirth = text(cursor, "PLACE_OF_BIRTH");
                singer.height = text(cursor, "HEIGHT");
                singer.weight = text(cursor, "WEIGHT");
                singer.zodiacSign = text(cursor, "ZODIAC_SIGN");
                singer.fatherName = text(cursor, "FATHER_NAME");
                singer.motherName = text(cursor, "MOTHER_NAME");
                singer.sisterName = text(cursor, "SISTER_NAME");
                singer.brotherName = text(cursor, "BROTHER_NAME");
                singer.occupation = text(cursor, "OCCUPATION");
                singer.nationality = text(cursor, "NATIONALITY");
                singer.debutMovie = text(cursor, "DEBUT_MOVIE");
                singer.residence = text(cursor, "RESIDENCE");
                singer.hairColor = text(cursor, "HAIR_COLOR");
                singer.eyeColor = text(cursor, "EYE_COLOR");
                singer.maritalStatus = text(cursor, "MARITAL_STATUS");
                singer.religion = text(cursor, "RELIGION");
                singer.education = text(cursor, "EDUCATION");
                singer.spouseName = text(cursor, "SPOUSE_NAME");
                singer.children = text(cursor, "CHILDREN");
                singer.other = text(cursor, "OTHER");
                singer.description = text(cursor, "DESCRIPTION");
                singer.deathDate = text(cursor, "DEATH_DATE");
                singer.modifyDate = text(cursor, "MODIFIED_DATE");
                singer.entryDate = text(cursor, "ENTRY_DATE");
                singers.add(singer);
            }
        } finally {
            cursor.close();
        }
        return singers;
    }

    public ArrayList<SingerModel> getSingers() {
        return querySingers(null, null, "SINGER_NAME COLLATE NOCASE");
    }

    public void deleteAllSingers() {
        getWritableDatabase().delete("TBL_SINGER_PROFILE", null, null);
    }

    /** Birthdays from the given "MM/dd/yyyy" date to the end of the year, in calendar order. */
    public ArrayList<SingerModel> getSingerBirthdays(String fromDate) {
        return querySingers("substr(DATE_OF_BIRTH, 1, 5) >= substr(?, 1, 5)", new String[]{fromDate},
                "substr(DATE_OF_BIRTH, 1, 5), SINGER_NAME");
    }

    /** Birthdays on this day ("dd") of this month ("MM"). */
    public ArrayList<SingerModel> getSingerBirthdays(String day, String month) {
        return querySingers("substr(DATE_OF_BIRTH, 1, 5) = ?", new String[]{month + "/" + day}, "SINGER_NAME");
    }

    /** The stored full profile of this singer (a name-list row has no biography), or null. */
    public SingerModel getSingerByName(String name) {
        // Any one matching row, as no order is given.
        ArrayList<SingerModel> singers = querySingers("SINGER_NAME = ? AND BIOGRAPHY IS NOT NULL", new String[]{name}, null);
        return singers.size() > 0 ? singers.get(0) : null;
    }

    public void deleteSingerByName(String name) {
        // Deletes every row with this exact name, name-list rows and full profiles alike.
        getWritableDatabase().delete("TBL_SINGER_PROFILE", "SINGER_NAME = ?", new String[]{name});
    }

    // ---------------------------------------------------------------- TBL_ALL_NAME

    public void insertActor(int id, String name, int songCount, int dialoguesCount, int movieCount, String firstMovie,
                            String lastMovie, String entryDate, String modifiedDate, String type) {
        ContentValues values = new ContentValues();
        values.put("ID", id);
        values.put("NAME", name);
        values.put("SONG_COUNT", songCount);
        values.put("DIALOGUES_COUNT", dialoguesCount);
        values.put("MOVIE_COUNT", movieCount);
        values.put("FIRST_MOVIE", firstMovie);
        values.put("LAST_MOVIE", lastMovie);
        values.put("ENTRY_DATE", entryDate);
        values.put("MODIFIED_DATE", modifiedDate);
        values.put("TYPE", type);
        // A plain insert: the same name can be stored again, and a row that breaks a constraint is
        // not stored and gives no error to the caller.
        getWritableDatabase().insert("TBL_ALL_NAME", null, values);
    }

    private ArrayList<ActorInfo> queryNames(String where, String[] args) {
        ArrayList<ActorInfo> names = new ArrayList<ActorInfo>();
        Cursor cursor = getReadableDatabase().query("TBL_ALL_NAME", null, where, args, null, null,
                "NAME COLLATE NOCASE");
        try {
            while (cursor.moveToNext()) {
                ActorInfo info = new ActorInfo();
                info.id = number(cursor, "ID");
                info.name = text(cursor, "NAME");
                info.songCount = number(cursor, "SONG_COUNT");
                info.dialoguesCount = number(cursor, "DIALOGUES_COUNT");
                info.movieCount = number(cursor, "MOVIE_COUNT");
                info.firstMovie = text(cursor, "FIRST_MOVIE");
                info.lastMovie = text(cursor, "LAST_MOVIE");
                info.entryDate = text(cursor, "ENTRY_DATE");
                info.modifiedDate = text(cursor, "MODIFIED_DATE");
                info.type = text(cursor, "TYPE");
                names.add(info);
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    public ArrayList<ActorInfo> getActorsByType(String type) {
        // Exact type match; the list is empty when no name of this type is stored.
        return queryNames("TYPE = ?", new String[]{type});
    }

    public ArrayList<ActorInfo> getArtistInfoList(String type, String name) {
        // Both type and name must match exactly, case included.
        return queryNames("TYPE = ? AND NAME = ?", new String[]{type, name});
    }

    public void deleteActorsByType(String type) {
        // Removes all names of one type before a new list is stored under it.
        getWritableDatabase().delete("TBL_ALL_NAME", "TYPE = ?", new String[]{type});
    }

    // ---------------------------------------------------------------- favourites (LyricsScrollingActivity)

    public void addFavourite(int songId, int movieId, String name, String releaseDate, String language, String music,
                             String actors, String artist, String lyrics, String movieName) {
        ContentValues values = new ContentValues();
        values.put("fsid", songId);
        values.put("fsmid", movieId);
        values.put("fsname", name);
        values.put("fsrelesedate", releaseDate);
        values.put("fslanguage", language);
        values.put("fsmusic", music);
        values.put("fsactors", actors);
        values.put("fsartist", artist);
        values.put("fslyrics", lyrics);
        values.put("fsmoviename", movieName);
        // Goes through insertRow, so a favourite that conflicts with a stored one is skipped.
        insertRow("TBL_FAVOURITE", values);
    }

    public void removeFavourite(int songId, int movieId) {
        // Both ids must match, so the same song id under another movie stays.
        getWritableDatabase().delete("TBL_FAVOURITE", "fsid = ? AND fsmid = ?",
                new String[]{String.valueOf(songId), String.valueOf(movieId)});
    }

    public boolean isFavourite(int songId, int movieId) {
        Cursor cursor = getReadableDatabase().query("TBL_FAVOURITE", null, "fsid = ? AND fsmid = ?",
                new String[]{String.valueOf(songId), String.valueOf(movieId)}, null, null, null);
        try {
            // Any matching row counts; duplicates also give true.
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    // ---------------------------------------------------------------- actor profile cache (ActorProfileActivity)

    /** Stores a full profile; it replaces the name-list row of the same ACTOR_ID. */
    public void insertActorProfile(ActorModel actor) {
        ContentValues values = new ContentValues();
        values.put("ACTOR_ID", actor.actorId);
        values.put("ACTOR_NAME", actor.actorName);
        values.put("ACTOR_IMAGE", actor.actorImage);
        values.put("ACTOR_TYPE", actor.actorType);
        values.put("GENDER", actor.gender);
        values.put("BIOGRAPHY", actor.biography);
        values.put("WIKI_LINK", actor.wikiLink);
        values.put("BIRTH_NAME", actor.birthName);
        values.put("NICK_NAME", actor.nickName);
        values.put("DATE_OF_BIRTH", actor.dateOfBirth);
        values.put("PLACE_OF_BIRTH", actor.placeOfBirth);
        values.put("HEIGHT", actor.height);
        values.put("WEIGHT", actor.weight);
        values.put("ZODIAC_SIGN", actor.zodiacSign);
        values.put("FATHER_NAME", actor.fatherName);
        values.put("MOTHER_NAME", actor.motherName);
        values.put("SISTER_NAME", actor.sisterName);
        values.put("BROTHER_NAME", actor.brotherName);
        values.put("OCCUPATION", actor.occupation);
        values.put("NATIONALITY", actor.nationality);
        values.put("DEBUT_MOVIE", actor.debutMovie);
        values.put("RESIDENCE", actor.residence);
        values.put("HAIR_COLOR", actor.hairColor);
        values.put("EYE_COLOR", actor.eyeColor);
        values.put("MARITAL_STATUS", actor.maritalStatus);
        values.put("RELIGION", actor.religion);
        values.put("EDUCATION", actor.education);
        values.put("SPOUSE_NAME", actor.spouseName);
        values.put("CHILDREN", actor.children);
        values.put("OTHER", actor.other);
        values.put("DESCRIPTION", actor.description);
        values.put("DEATH_DATE", actor.deathDate);
        values.put("MODIFIED_DATE", actor.modifyDate);
        values.put("ENTRY_DATE", actor.entryDate);
        // Every column is written, so a field left null on the model goes in as NULL and clears
        // that column of the replaced row.
        getWritableDatabase().insertWithOnConflict("TBL_ACTOR_PROFILE", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The stored full profile of this actor (a name-list row has no biography), or null. */
    public ActorModel getActorByName(String name) {
        // The first matching row is used, as no order is given.
        Cursor cursor = getReadableDatabase().query("TBL_ACTOR_PROFILE", null, "ACTOR_NAME = ? AND BIOGRAPHY IS NOT NULL",
                new String[]{name}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ActorModel actor = new ActorModel();
            actor.actorId = number(cursor, "ACTOR_ID");
            actor.actorName = text(cursor, "ACTOR_NAME");
            actor.actorImage = text(cursor, "ACTOR_IMAGE");
            actor.actorType = text(cursor, "ACTOR_TYPE");
            actor.gender = text(cursor, "GENDER");
            actor.biography = text(cursor, "BIOGRAPHY");
            actor.wikiLink = text(cursor, "WIKI_LINK");
            actor.birthName = text(cursor, "BIRTH_NAME");
            actor.nickName = text(cursor, "NICK_NAME");
            actor.dateOfBirth = text(cursor, "DATE_OF_BIRTH");
            actor.placeOfBirth = text(cursor, "PLACE_OF_BIRTH");
            actor.height = text(cursor, "HEIGHT");
            actor.weight = text(cursor, "WEIGHT");
            actor.zodiacSign = text(cursor, "ZODIAC_SIGN");
            actor.fatherName = text(cursor, "FATHER_NAME");
            actor.motherName = text(cursor, "MOTHER_NAME");
            actor.sisterName = text(cursor, "SISTER_NAME");
            actor.brotherName = text(cursor, "BROTHER_NAME");
            actor.occupation = text(cursor, "OCCUPATION");
            actor.nationality = text(cursor, "NATIONALITY");
            actor.debutMovie = text(cursor, "DEBUT_MOVIE");
            actor.residence = text(cursor, "RESIDENCE");
            actor.hairColor = text(cursor, "HAIR_COLOR");
            actor.eyeColor = text(cursor, "EYE_COLOR");
            actor.maritalStatus = text(cursor, "MARITAL_STATUS");
            actor.religion = text(cursor, "RELIGION");
            actor.education = text(cursor, "EDUCATION");
            actor.spouseName = text(cursor, "SPOUSE_NAME");
            actor.children = text(cursor, "CHILDREN");
            actor.other = text(cursor, "OTHER");
            actor.description = text(cursor, "DESCRIPTION");
            actor.deathDate = text(cursor, "DEATH_DATE");
            actor.modifyDate = text(cursor, "MODIFIED_DATE");
            actor.entryDate = text(cursor, "ENTRY_DATE");
            return actor;
        } finally {
            cursor.close();
        }
    }

    public void deleteActorByName(String name) {
        // Deletes every row with this exact name, name-list rows and full profiles alike.
        getWritableDatabase().delete("TBL_ACTOR_PROFILE", "ACTOR_NAME = ?", new String[]{name});
    }
}
