/*
 * Refreshes the local movie, song and dialogue tables in the background as a chain of network
 * tasks, each started from the previous task's callback with this object as its listener. The
 * constructor requests the newest movies; the movie callbacks refresh the head of the table and
 * then page through the rest, after which the song stage walks movies by a stored song offset and
 * the dialogue stage by a stored dialogue offset. Offsets and per-stage complete flags live in
 * AppPreferences, so a later run resumes where the last one stopped. Before most new requests the
 * network, speed, screen and battery checks are repeated; a failed check, an error or the end of
 * the work ends the chain through clearUpdateFlag().
 */
package com.meldavan.sanamterikasam.CustomClass;

import android.content.Context;
import android.text.Html;

import com.meldavan.sanamterikasam.GetterSetter.DialogModel;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.GetterSetter.SelectionState;
import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.listeners.PagedMovieListener;
import com.meldavan.sanamterikasam.tasks.ItemDetailTask;
import com.meldavan.sanamterikasam.tasks.MovieListAltTask;
import com.meldavan.sanamterikasam.tasks.PagedMovieTask;
import com.meldavan.sanamterikasam.tasks.SongFetchTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as listener for every task it starts, so all results of one chain return here. jsonArray,
 * jsonObject and offset are fields that each callback overwrites rather than keeping its own copy.
 */
public class BackgroundUpdater implements PagedMovieListener, SongFetchTask.SongFetchListener, ItemDetailTask.ItemDetailListener, MovieListAltTask.MovieListAltListener {

    private CommonUtils utility;
    Context context;
    private JSONArray jsonArray;
    private JSONObject jsonObject;
    /**
     * Stop marker set in case 1 of onMovieListLoaded and read again in case 4; 0 means no marker
     * was taken.
     */
    private int lastMovieId = 0;
    /**
     * Captured once, when the object is built. The whole chain records this same value in
     * updateLastUpdate(), however long the chain runs.
     */
    private String timestamp;
    private Calendar calendar;
    private DateFormat dateFormat;
    private Date currentDate;
    private DatabaseHelper database;
    /**
     * Next movie row to page from. Depending on the path, it is set from the page just stored,
     * from the table size, or to 30.
     */
    private int offset = 0;
    /**
     * Log tag for the offset traces written by the two advance methods.
     */
    private String serviceTag ="BackGroundUpdateService";

    public BackgroundUpdater(Context context) {
        this.context = context;
        utility = new CommonUtils(context);
        database = new DatabaseHelper(context);
        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        // Fixes the text form of the timestamp that updateLastUpdate() receives.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        timestamp = dateFormat.format(currentDate);

        // The chain starts only while the network is connected and fast enough, the screen is off
        // and the battery is not low. Otherwise it ends at once and no request is made.
        if (utility.isNetworkConnected() && !utility.isScreenOn(context) && utility.isNetworkSpeedSufficient() && !utility.isBatteryLow()) {
            // The last argument matches case 1 in onMovieListLoaded, which handles this request.
            MovieListAltTask movieListAltTask = new MovieListAltTask("40", "0", 1);
            movieListAltTask.listener = this;
            movieListAltTask.execute();
        } else {
            clearUpdateFlag();
        }

    }

    /**
     * Moves the song stage to the next movie and then fetches its songs, skips it, or hands over
     * to the dialogue stage. The offset is saved before anything else. Example: offset 4 becomes
     * 5; with a prefetch limit of 5 the check 5 < 5 fails, so songs are marked complete and the
     * dialogue task starts for the movie at the stored dialogue offset.
     */
    private void advanceSongOffset() {
        AppPreferences.setSongOffset(context, AppPreferences.getSongOffset(context) + 1);
        CommonUtils.logDebug(serviceTag, "SongOffset " + AppPreferences.getSongOffset(context));
        if (utility.isNetworkConnected() && utility.isNetworkSpeedSufficient() && !utility.isScreenOn(context) && !utility.isBatteryLow()) {
            if (AppPreferences.getSongOffset(context) < utility.getPrefetchLimit()) {
                final int id = database.getIdAtOffset(AppPreferences.getSongOffset(context));

                // An id of 0 ends the song stage the same way as reaching the prefetch limit.
                if (id != 0) {
                    final String releaseDate = database.getReleaseDateById(id);
                    final String genre = database.getGenreById(id);
                    if (database.getSongsByMovieId(id).size() > 0) {
                        // Songs are fetched again only when the movie's release date differs from
                        // the first stored song's getModifiedDate() and its genre also differs
                        // from that song's getUpdateSongDate(). If either pair matches, the movie
                        // is skipped by a recursive call, which increases the offset again. These
                        // are the same two movie values that onSongsLoaded stores with each song.
                        if (!releaseDate.equals(database.getSongsByMovieId(id).get(0).getModifiedDate()) && !genre.equals(database.getSongsByMovieId(id).get(0).getUpdateSongDate())) {
                            SongFetchTask songFetchTask = new SongFetchTask(Integer.toString(id));
                            songFetchTask.listener = BackgroundUpdater.this;
                            songFetchTask.execute();
                        } else {
                            advanceSongOffset();
                        }
                    } else {
                        // A movie with no stored songs is always fetched.
                        SongFetchTask songFetchTask = new SongFetchTask(Integer.toString(id));
                        songFetchTask.listener = this;
                        songFetchTask.execute();
                    }
                } else {
                    // Marking songs complete makes the restart branches in onMovieListLoaded go
                    // straight to dialogues on later runs.
                    AppPreferences.setSongComplete(context, true);
                    ItemDetailTask itemDetailTask = new ItemDetailTask(Integer.toString(database.getIdAtOffset(AppPreferences.getDialogOffset(context))));
                    itemDetailTask.listener = this;
                    itemDetailTask.execute();
                }
            } else {
                AppPreferences.setSongComplete(context, true);
                ItemDetailTask itemDetailTask = new ItemDetailTask(Integer.toString(database.getIdAtOffset(AppPreferences.getDialogOffset(context))));
                itemDetailTask.listener = this;
                itemDetailTask.execute();
            }
        } else {
            // The increased offset is already saved, so the song stage of a later run starts with
            // the movie at this offset.
            clearUpdateFlag();
        }

    }

    /**
     * Follows the pattern of advanceSongOffset for dialogues, bounded by getThresholdLimit()
     * instead. It compares one value: the movie's stored update-dialogues date against the first
     * stored dialogue's getModifiedDate(). No stage follows this one, so every outcome that does
     * not start a task falls through to clearUpdateFlag().
     */
    private void advanceDialogOffset() {
        AppPreferences.setDialogOffset(context, AppPreferences.getDialogOffset(context) + 1);
        CommonUtils.logDebug(serviceTag, "DialogOffset:" + AppPreferences.getDialogOffset(context));

        if (utility.isNetworkConnected() && utility.isNetworkSpeedSufficient() && !utility.isScreenOn(context) && !utility.isBatteryLow()) {
            if (AppPreferences.getDialogOffset(context) < utility.getThresholdLimit()) {
                final int id = database.getIdAtOffset(AppPreferences.getDialogOffset(context));

                if (id != 0) {
                    final String releaseDate = database.getUpdateDialoguesDate(id);
                    ItemDetailTask itemDetailTask = null;
                    if (database.getDialoguesByMovieId(id).size() > 0) {
                        if (!releaseDate.equals(database.getDialoguesByMovieId(id).get(0).getModifiedDate())) {
                            itemDetailTask = new ItemDetailTask(Integer.toString(id));
                        } else {

                            // The return matters: without it this call would go on to clear the
                            // flag and then call execute on a null task.
                            advanceDialogOffset();
                            return;
                        }
                    } else {
                        itemDetailTask = new ItemDetailTask(Integer.toString(id));
                    }

                    itemDetailTask.listener = this;
                    itemDetailTask.execute();
                    // Returning here keeps the running flag set while the request is in flight.
                    return;
                } else {
                    // Only running past the last stored movie records the timestamp. Reaching the
                    // threshold below marks dialogues complete without calling updateLastUpdate.
                    AppPreferences.setDialogComplete(context, true);
                    database.updateLastUpdate(4, timestamp);
                }
            } else {
                AppPreferences.setDialogComplete(context, true);
            }
        }
        clearUpdateFlag();

    }

    /**
     * Ends the chain by clearing the shared running flag in AppConstants. It starts no task, so
     * this object does nothing more after it.
     */
    public void clearUpdateFlag() {
        AppConstants.backgroundUpdateRunning = false;
    }

    /**
     * Stores one page from a paged movie request and schedules the next page. Only id 2 is
     * handled, which is the value every PagedMovieTask here is given; other ids are ignored.
     * Example: pageStart 30 and pageSize 20 give offset 50. With a cache limit of 100, the next
     * page starts at 50, and the page starting at 80 reaches 100, which marks movies complete and
     * starts the song stage.
     */
    @Override
    public void onMoviesPageLoaded(String data, int id, int pageStart, int pageSize) {

        if (id == 2) {
            try {
                // The exact quoted JSON string marks the end of the data. That branch moves
                // straight to the song stage without repeating the device checks.
                if (!data.equals("\"No Record Found\"")) {
                    jsonArray = new JSONArray(data);

                    // The page's stored rows are cleared before its rows are parsed. A parse
                    // failure partway through still leaves them cleared.
                    database.clearMovies(pageStart, pageSize);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            Movie movieModel = new Movie();
                            movieModel.movieId = jsonObject.optInt("MovieId");

                            movieModel.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                            movieModel.releaseDate = jsonObject.optString("ReleaseDate");
                            movieModel.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();


                            movieModel.updateSongDate = jsonObject.optString(
                                    "UpdateSongDate");

                            movieModel.modifiedDate = jsonObject.optString("ModifiedDate");
                            movieModel.plot = Html.fromHtml(jsonObject.optString("Plot")).toString();
                            movieModel.director = Html.fromHtml(jsonObject.optString("Director")).toString();
                            movieModel.language = Html.fromHtml(jsonObject.optString("Language")).toString();
                            movieModel.country = Html.fromHtml(jsonObject.optString("Country")).toString();
                            movieModel.awards = jsonObject.optString("Awards");
                            movieModel.writer = Html.fromHtml(jsonObject.optString("Writer")).toString();
                            movieModel.rated = jsonObject.optString("Rated");
                            movieModel.runtime = jsonObject.optString("Runtime");
                            movieModel.genre = Html.fromHtml(jsonObject.optString("Genre")).toString();
                            movieModel.metascore = jsonObject.optString("Metascore");
                            movieModel.imdbRating = jsonObject.optString("ImdbRating");
                            movieModel.imdbVotes = jsonObject.optString("ImdbVotes");
                            movieModel.wikiLink = jsonObject.optString("Wiki_Link");
                            movieModel.updateDialoguesDate = jsonObject.optString(
                                    "UpdateDialoguesDate");
                            database.insertMovie(movieModel.movieId, movieModel.releaseDate, movieModel.movieName, movieModel.actors, movieModel.updateSongDate, movieModel.modifiedDate, movieModel.plot, movieModel.director, movieModel.language,
                                    movieModel.country, movieModel.awards, movieModel.writer, movieModel.rated, movieModel.runtime, movieModel.genre,
                                    movieModel.metascore, movieModel.imdbRating, movieModel.imdbVotes, movieModel.wikiLink, movieModel.updateDialoguesDate);

                        }
                    }
                    // The next offset comes from the request bounds, not from the number of rows
                    // parsed, so a short page still advances by pageSize.
                    offset = pageStart + pageSize;


                    if (utility.isNetworkConnected() && utility.isNetworkSpeedSufficient() && !utility.isScreenOn(context) && !utility.isBatteryLow()) {
                        if (offset < utility.getCacheLimit()) {
                            PagedMovieTask pagedMovieTask = new PagedMovieTask(utility.getBatchSize(), offset, 2);
                            pagedMovieTask.listener = this;
                            pagedMovieTask.execute();
                        } else {
                            AppPreferences.setMovieComplete(context, true);
                            // The song stage starts at the stored song offset itself.
                            // advanceSongOffset moves past that movie once its result arrives.
                            SongFetchTask songFetchTask = new SongFetchTask(Integer.toString(database.getIdAtOffset(AppPreferences.getSongOffset(context))));
                            songFetchTask.listener = this;
                            songFetchTask.execute();

                        }
                    } else {
                        clearUpdateFlag();
                    }

                } else {
                    AppPreferences.setMovieComplete(context, true);
                    SongFetchTask songFetchTask = new SongFetchTask(Integer.toString(database.getIdAtOffset(AppPreferences.getSongOffset(context))));
                    songFetchTask.listener = BackgroundUpdater.this;
                    songFetchTask.execute();
                }

            } catch (Exception e) {
                // Parse and database errors end the chain here without an error report, unlike the
                // other result callbacks.
                e.printStackTrace();
                clearUpdateFlag();
            }
        }

    }

    /**
     * Stores the songs of one movie, then moves on through advanceSongOffset. Any text containing
     * the no-record message counts as empty and goes straight to advancing, so a movie without
     * songs still moves the offset.
     */
    @Override
    public void onSongsLoaded(String data, SelectionState selectionState) {
        try {
            if (data.contains("No Record Found")) {
                advanceSongOffset();

            } else {
                jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {

                        // Each row becomes a Song. The movie's release date and genre are looked
                        // up for every row and passed with it to insertSong or updateSong.
                        Song song = new Song();
                        song.songId = jsonObject.optInt("SongId");
                        song.movieId = jsonObject.optInt("MovieId");
                        song.songName = Html.fromHtml(jsonObject.optString("SongName")).toString();
                        song.lyrics = jsonObject.optString("Lyrics");

                        song.artist = Html.fromHtml(jsonObject.optString("Artist")).toString();
                        song.releaseDate = jsonObject.optString("ReleaseDate");
                        song.modifiedDate = jsonObject.optString("ModifiedDate");
                        song.updateSongDate = jsonObject.optString("UpdateSongDate");

                        // This copy of ModifiedDate is the one passed to the database;
                        // modifiedDate and updateSongDate are parsed but not passed.
                        song.lastModifiedDate = jsonObject.optString("ModifiedDate");
                        song.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                        song.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                        song.language = jsonObject.optString("Language");
                        song.music = jsonObject.optString("Music");
                        /** Insert the song; when the insert returns 0 the same values are written as an update **/
                        if (database.insertSong(song.songId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, database.getReleaseDateById(song.movieId), database.getGenreById(song.movieId), song.lastModifiedDate, song.actors, song.movieName, song.language, song.music) == 0) {
                            database.updateSong(song.songId, song.movieId, song.songName, song.releaseDate, song.artist, song.lyrics, database.getReleaseDateById(song.movieId), database.getGenreById(song.movieId), song.lastModifiedDate, song.actors, song.movieName, song.language, song.music);
                        }
                    }
                }
                advanceSongOffset();
            }
        } catch (Exception e) {
            // The song offset was not advanced, so the movie that failed is the one the song stage
            // requests first on a later run.
            utility.sendErrorReport(e.toString(),"OnProcessFinish",selectionState);
            e.printStackTrace();
            clearUpdateFlag();

        }

    }

    /**
     * Stores the dialogues of one movie, then moves on through advanceDialogOffset. As with songs,
     * any text containing the no-record message counts as empty.
     */
    @Override
    public void onSuccess(String data, SelectionState selectionState) {
        try {
            if (data.contains("No Record Found")) {
               advanceDialogOffset();
            } else {
                jsonArray = new JSONArray(data);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {

                        DialogModel dialogModel = new DialogModel();

                        dialogModel.diaId = jsonObject.optInt("Dia_Id");
                        dialogModel.movieId = jsonObject.optInt("MovieId");
                        dialogModel.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                        dialogModel.movieType = jsonObject.optString("MovieType");
                        dialogModel.dialoguesHindi = Html.fromHtml(jsonObject.optString("Dialogues_Hindi")).toString();
                        dialogModel.dialoguesEnglish = Html.fromHtml(jsonObject.optString("Dialogues_English")).toString();
                        dialogModel.star = Html.fromHtml(jsonObject.optString("Star")).toString();
                        dialogModel.category = Html.fromHtml(jsonObject.optString("Category")).toString();
                        dialogModel.modifiedDate = jsonObject.optString("ModifiedDate");
                        dialogModel.releaseDate = jsonObject.optString("Release_Date");
                        // Insert first; when the insert returns 0, the same values are written as
                        // an update. The English text passed is the result of
                        // getEnglishDialogue(), not the parsed field used directly.
                        if (database.insertDialogue(dialogModel.diaId, dialogModel.movieId, dialogModel.movieName, dialogModel.dialoguesHindi, dialogModel.getEnglishDialogue(), dialogModel.star, dialogModel.category, dialogModel.modifiedDate, dialogModel.releaseDate) == 0) {
                            database.updateDialog(dialogModel.diaId, dialogModel.movieId, dialogModel.movieName, dialogModel.dialoguesHindi, dialogModel.getEnglishDialogue(), dialogModel.star, dialogModel.category, dialogModel.modifiedDate, dialogModel.releaseDate);

                        }
                    }
                }

                // The dialogue offset advances only after the whole array is stored. A parse error
                // leaves it in place for a later run.
                advanceDialogOffset();

            }

        } catch (Exception e) {
            e.printStackTrace();
            utility.sendErrorReport(e.toString(),"OnResultOk",selectionState);
            clearUpdateFlag();
        }

    }

    /**
     * Reports the task's error text and ends the chain. The stored offsets stay where they were.
     */
    @Override
    public void onFetchError(String data, SelectionState selectionState) {
        utility.sendErrorReport(data,"OnError", selectionState);
        clearUpdateFlag();
    }

    /**
     * Reports the task's error text and ends the chain, leaving the stored offsets unchanged.
     */
    @Override
    public void onFailure(String data, SelectionState selectionState) {
        utility.sendErrorReport(data,"OnErrorResult", selectionState);
        clearUpdateFlag();
    }

    /**
     * Handles the head-of-list requests. Case 1 replaces the start of the movie table with the
     * newest rows up to a stop marker. Case 4 is requested only when case 1's rows did not contain
     * a nonzero marker, and it inserts further rows up to that marker.
     */
    @Override
    public void onMovieListLoaded(String data, int id, SelectionState selectionState) {
        switch (id) {
            case 1: // update new data
                // The same exact quoted string as in onMoviesPageLoaded. The break leaves the
                // switch before the try is reached.
                if (data.equals("\"No Record Found\"")) {
                    AppPreferences.setMovieComplete(context, true);
                    SongFetchTask songFetchTask = new SongFetchTask(Integer.toString(database.getIdAtOffset(AppPreferences.getSongOffset(context))));
                    songFetchTask.listener = BackgroundUpdater.this;
                    songFetchTask.execute();
                    break;
                }
                try {
                    jsonArray = new JSONArray(data);
                    // The id of the 31st stored movie, index 30, becomes the stop marker. It is
                    // read before deleteFirstMovies(30) so it reflects the table as it stood. With 30
                    // movies or fewer the marker is 0.
                    if (database.getAllMovies().size() > 30) {
                        try {
                            // Any failure reading that row sets the marker to 0, which later sends
                            // the chain to plain paging.
                            lastMovieId = database.getAllMovies().get(30).getMovieId();
                        } catch (Exception e) {
                            e.printStackTrace();
                            lastMovieId = 0;
                        }
                    } else {
                        lastMovieId = 0;
                    }
                    // Example: with 50 stored movies, the marker is the id at index 30. If the
                    // fresh list holds that id at position 12, rows 0 to 11 are inserted and
                    // containsLastId becomes true.
                    database.deleteFirstMovies(30);
                    boolean containsLastId = false;

                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);

                        if (jsonObject != null) {

                            Movie movieModel = new Movie();
                            movieModel.movieId = jsonObject.optInt("MovieId");
                            movieModel.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                            movieModel.releaseDate = jsonObject.optString("ReleaseDate");
                            movieModel.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                            movieModel.updateSongDate = jsonObject.optString(
                                    "UpdateSongDate");
                            movieModel.modifiedDate = jsonObject.optString("ModifiedDate");
                            movieModel.plot = Html.fromHtml(jsonObject.optString("Plot")).toString();
                            movieModel.director = Html.fromHtml(jsonObject.optString("Director")).toString();
                            movieModel.language = Html.fromHtml(jsonObject.optString("Language")).toString();
                            movieModel.country = Html.fromHtml(jsonObject.optString("Country")).toString();
                            movieModel.awards = jsonObject.optString("Awards");
                            movieModel.writer = Html.fromHtml(jsonObject.optString("Writer")).toString();
                            movieModel.rated = jsonObject.optString("Rated");
                            movieModel.runtime = jsonObject.optString("Runtime");
                            movieModel.genre = Html.fromHtml(jsonObject.optString("Genre")).toString();
                            movieModel.metascore = jsonObject.optString("Metascore");
                            movieModel.imdbRating = jsonObject.optString("ImdbRating");
                            movieModel.imdbVotes = jsonObject.optString("ImdbVotes");
                            movieModel.wikiLink = jsonObject.optString("Wiki_Link");
                            movieModel.updateDialoguesDate = jsonObject.optString("UpdateDialoguesDate");
                            // Rows are inserted until the marker id is met, and the marker row
                            // itself is not inserted again. With a marker of 0, all are inserted.
                            if (movieModel.movieId == lastMovieId) {
                                containsLastId = true;
                                break;
                            }
                            database.insertMovie(movieModel.movieId, movieModel.releaseDate, movieModel.movieName, movieModel.actors, movieModel.updateSongDate, movieModel.modifiedDate, movieModel.plot, movieModel.director, movieModel.language,
                                    movieModel.country, movieModel.awards, movieModel.writer, movieModel.rated, movieModel.runtime, movieModel.genre,
                                    movieModel.metascore, movieModel.imdbRating, movieModel.imdbVotes, movieModel.wikiLink, movieModel.updateDialoguesDate);


                        }
                    }

                    // A nonzero marker that was not found leads to the case 4 request.
                    if (!containsLastId && lastMovieId != 0) {
                        MovieListAltTask movieListAltTask = new MovieListAltTask("10", "40", 4);
                        movieListAltTask.listener = this;
                        movieListAltTask.execute();
                    } else if (!containsLastId && lastMovieId == 0) {
                        offset = database.getAllMovies().size();
                        CommonUtils.logDebug(serviceTag, "MovieOffset:" + offset);
                        if (utility.isNetworkConnected() && !utility.isScreenOn(context) && utility.isNetworkSpeedSufficient() && !utility.isBatteryLow()) {
                            PagedMovieTask pagedMovieTask = new PagedMovieTask(utility.getBatchSize(), offset, 2);
                            pagedMovieTask.listener = this;
                            pagedMovieTask.execute();
                        } else {
                            // Failed device checks end the chain before any page is requested.
                            clearUpdateFlag();
                        }
                    } else {
                        // The marker was met. If movies are already complete, the chain jumps to
                        // the first incomplete stage: songs, then dialogues.
                        if (AppPreferences.isMovieComplete(context)) {

                            if (!AppPreferences.isSongComplete(context)) {
                                SongFetchTask songFetchTask = new SongFetchTask(Integer.toString(database.getIdAtOffset(AppPreferences.getSongOffset(context))));
                                songFetchTask.listener = BackgroundUpdater.this;
                                songFetchTask.execute();
                            } else if (!AppPreferences.isDialogComplete(context)) {
                                ItemDetailTask itemDetailTask = new ItemDetailTask(Integer.toString(database.getIdAtOffset(AppPreferences.getDialogOffset(context))));
                                itemDetailTask.listener = BackgroundUpdater.this;
                                itemDetailTask.execute();
                            } else {
                                clearUpdateFlag();
                            }
                        } else {
                            // Paging resumes at offset 30, after the first 30 rows.
                            offset = 30;

                            if (utility.isNetworkConnected() && !utility.isScreenOn(context) && utility.isNetworkSpeedSufficient() && !utility.isBatteryLow()) {
                                PagedMovieTask pagedMovieTask = new PagedMovieTask(utility.getBatchSize(), offset, 2);
                                pagedMovieTask.listener = BackgroundUpdater.this;
                                pagedMovieTask.execute();
                            } else {
                                // Failed device checks end the chain; the movie complete flag
                                // stays unset, so a later run takes this branch again.
                                clearUpdateFlag();
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    utility.sendErrorReport(e.toString(),"OnProcessFinish -> case Constant.UPDATE_NEW_DATA:",selectionState);
                    clearUpdateFlag();
                }
                break;

            // Unlike case 1, nothing is deleted and the marker is not read again; lastMovieId
            // keeps the value case 1 set in this chain. If the marker is still absent, every row
            // is inserted and the chain moves on without asking for more.
            case 4: // load unmatched data
                /** With this case we will now pick up the movies till last id**/
                try {
                    if (!data.equals("\"No Record Found\"")) {
                        jsonArray = new JSONArray(data);


                        for (int i = 0; i < jsonArray.length(); i++) {

                            jsonObject = jsonArray.getJSONObject(i);

                            if (jsonObject != null) {

                                Movie movieModel = new Movie();
                                movieModel.movieId = jsonObject.optInt("MovieId");
                                movieModel.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                                movieModel.releaseDate = jsonObject.optString("ReleaseDate");
                                movieModel.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                                movieModel.updateSongDate = jsonObject.optString(
                                        "UpdateSongDate");
                                movieModel.modifiedDate = jsonObject.optString("ModifiedDate");
                                movieModel.plot = Html.fromHtml(jsonObject.optString("Plot")).toString();
                                movieModel.director = Html.fromHtml(jsonObject.optString("Director")).toString();
                                movieModel.language = Html.fromHtml(jsonObject.optString("Language")).toString();
                                movieModel.country = Html.fromHtml(jsonObject.optString("Country")).toString();
                                movieModel.awards = jsonObject.optString("Awards");
                                movieModel.writer = Html.fromHtml(jsonObject.optString("Writer")).toString();
                                movieModel.rated = jsonObject.optString("Rated");
                                movieModel.runtime = jsonObject.optString("Runtime");
                                movieModel.genre = Html.fromHtml(jsonObject.optString("Genre")).toString();
                                movieModel.metascore = jsonObject.optString("Metascore");
                                movieModel.imdbRating = jsonObject.optString("ImdbRating");
                                movieModel.imdbVotes = jsonObject.optString("ImdbVotes");
                                movieModel.wikiLink = jsonObject.optString("Wiki_Link");
                                movieModel.updateDialoguesDate = jsonObject.optString(
                                        "UpdateDialoguesDate");
                                if (movieModel.movieId == lastMovieId) {
                                    break;
                                }
                                database.insertMovie(movieModel.movieId, movieModel.releaseDate, movieModel.movieName, movieModel.actors, movieModel.updateSongDate, movieModel.modifiedDate, movieModel.plot, movieModel.director, movieModel.language,
                                        movieModel.country, movieModel.awards, movieModel.writer, movieModel.rated, movieModel.runtime, movieModel.genre,
                                        movieModel.metascore, movieModel.imdbRating, movieModel.imdbVotes, movieModel.wikiLink, movieModel.updateDialoguesDate);


                            }

                        }

                        // When the device checks pass, the chain resumes at the first incomplete
                        // stage: movie paging from 30, then songs, then dialogues.
                        if (utility.isNetworkConnected() && !utility.isScreenOn(context) && utility.isNetworkSpeedSufficient() && !utility.isBatteryLow()) {
                            if (!AppPreferences.isMovieComplete(context)) {
                                offset = 30;
                                PagedMovieTask pagedMovieTask = new PagedMovieTask(utility.getBatchSize(), offset, 2);
                                pagedMovieTask.listener = BackgroundUpdater.this;
                                pagedMovieTask.execute();
                            } else if (!AppPreferences.isSongComplete(context)) {
                                SongFetchTask songFetchTask = new SongFetchTask(Integer.toString(database.getIdAtOffset(AppPreferences.getSongOffset(context))));
                                songFetchTask.listener = BackgroundUpdater.this;
                                songFetchTask.execute();
                            } else if (!AppPreferences.isDialogComplete(context)) {
                                ItemDetailTask itemDetailTask = new ItemDetailTask(Integer.toString(database.getIdAtOffset(AppPreferences.getDialogOffset(context))));
                                itemDetailTask.listener = BackgroundUpdater.this;
                                itemDetailTask.execute();
                            } else {
                                clearUpdateFlag();
                            }
                        } else {
                            clearUpdateFlag();
                        }

                    } else {
                        // An empty reply ends the movie stage and starts songs at the stored song
                        // offset.
                        AppPreferences.setMovieComplete(context, true);
                        SongFetchTask songFetchTask = new SongFetchTask(Integer.toString(database.getIdAtOffset(AppPreferences.getSongOffset(context))));
                        songFetchTask.listener = BackgroundUpdater.this;
                        songFetchTask.execute();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    utility.sendErrorReport(e.toString(),"OnProcessFinish -> case Constant.LOAD_UN_MATCH_DATA_METHOD:",selectionState);
                    clearUpdateFlag();
                }
                break;

        }
    }


    /**
     * A failed movie list request is reported and ends the chain. The table and the stored flags
     * are left as they were before the request.
     */
    @Override
    public void onMovieListFailed(String data, int id, SelectionState selectionState) {

        utility.sendErrorReport(data,"OnError", selectionState);
        clearUpdateFlag();

    }
}
