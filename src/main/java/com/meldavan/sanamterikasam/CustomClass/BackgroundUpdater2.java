/*
 * Refreshes the local movie, song and dialogue tables in one background run, built as a chain of
 * asynchronous requests where each reply handler starts the next request. The constructor sends a
 * movie list request, and onMovieListLoaded handles the reply. Paging then continues through
 * onMoviesPageLoaded until the cache limit. After that, songs are fetched one movie at a time
 * through onSongsLoaded and loadNextSong, and then dialogues through onSuccess and loadNextDialog.
 * Song and dialogue positions are kept as AppPreferences offsets, while lastMovieId and nextOffset
 * carry state between callbacks. The device checks are repeated before most requests, and stops
 * and errors clear the running flag through resetUpdatingFlag.
 */
package com.meldavan.sanamterikasam.CustomClass;

import android.content.Context;
import android.text.Html;
import android.util.Log;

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
 * One instance drives a whole run. It registers itself as the listener on every task it creates,
 * so all replies come back to this object and its fields.
 */
public class BackgroundUpdater2 implements PagedMovieListener, SongFetchTask.SongFetchListener, ItemDetailTask.ItemDetailListener, MovieListAltTask.MovieListAltListener {
    /**
     * Scratch values shared by all reply handlers. Each handler assigns them before reading them,
     * so nothing carries over from one reply to the next.
     */
    private JSONArray responseArray;
    private JSONObject currentItem;
    private CommonUtils helper;
    private DatabaseHelper database;
    private String tag = "BackGroundUpdateService";
    private DateFormat dateFormat;
    private Calendar calendar;
    /**
     * Formatted once in the constructor, so it marks when the run started. loadNextDialog passes
     * it to updateLastUpdate when the dialogues finish on a zero id.
     */
    private String timestamp;
    private Date date;
    /**
     * The id of the movie that sat at index 30 before case 1 deleted the first 30 rows. Case 1
     * sets it and case 4 reads it in a later reply, so it has to be a field. A value of 0 means no
     * such movie.
     */
    private int lastMovieId = 0;
    /**
     * The offset of the next movie page. It is set to 30 after either list reply and advanced by
     * the page step in onMoviesPageLoaded.
     */
    private int nextOffset = 0;
    private int pendingCount = 0;
    Context context;
    /**
     * Creating the object starts the run; there is no separate start method to call.
     */
    public BackgroundUpdater2(Context context) {
        this.context = context;

        helper = new CommonUtils(context);
        database = new DatabaseHelper(context);

        calendar = Calendar.getInstance();
        date = calendar.getTime();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        timestamp = dateFormat.format(date);

        // The run starts only when the network is connected and fast enough, the screen is off and
        // the battery is not low. Later steps repeat the same four checks, so turning the screen
        // on stops the run at its next step.
        if (!helper.isNetworkConnected() || helper.isScreenOn(context)
                || !helper.isNetworkSpeedSufficient() || helper.isBatteryLow()) {
            resetUpdatingFlag();
            return;
        }

        // The reply comes back through onMovieListLoaded with RequestType 1.
        MovieListAltTask task = new MovieListAltTask("40", "0", 1);
        task.listener = this;
        task.execute();
    }

    /**
     * Moves song fetching to the next movie. The offset is raised before it is used, because the
     * caller already fetched the current one. For example, offset 4 becomes 5 and the id at 5 is
     * looked up. The log shows the value from before the increment.
     */
    private void loadNextSong() {
        CommonUtils.logDebug(tag, "SongOffset " + AppPreferences.getSongOffset(context));
        AppPreferences.setSongOffset(context, AppPreferences.getSongOffset(context) + 1);

        // The offset is already raised when this check fails, and nothing here lowers it. The next
        // song fetch therefore starts from the raised value.
        if (!helper.isNetworkConnected() || !helper.isNetworkSpeedSufficient()
                || helper.isScreenOn(context) || helper.isBatteryLow()) {
            resetUpdatingFlag();
            return;
        }

        // Songs are fetched only for offsets below getPrefetchLimit. For example, with a limit of
        // 20, offsets 0 to 19 are fetched and offset 20 switches to dialogues.
        if (AppPreferences.getSongOffset(context) < helper.getPrefetchLimit()) {
            // songId holds the id from getIdAtOffset. It is used below as the movie id for
            // getSongsByMovieId and for the release-date and genre lookups, and 0 is treated as
            // the end of the rows.
            int songId = database.getIdAtOffset(AppPreferences.getSongOffset(context));

            if (songId != 0) {
                String UpdateSongDate = database.getReleaseDateById(songId);
                String sSongGenre = database.getGenreById(songId);

                // Only a movie that already has stored songs can be skipped; a movie without songs
                // is always fetched. A match on either value skips it: the movie's release date
                // against the first song's getModifiedDate, or its genre against that song's
                // getUpdateSongDate. onSongsLoaded stores the results of these same two lookups
                // with each song it saves.
                if (database.getSongsByMovieId(songId).size() > 0) {
                    // Songs of this movie are already up to date, skip to the next one
                    if (UpdateSongDate.equals(database.getSongsByMovieId(songId).get(0).getModifiedDate())
                            || sSongGenre.equals(database.getSongsByMovieId(songId).get(0).getUpdateSongDate())) {
                        // Skipping recurses instead of looping. Each call raises the offset, so
                        // the depth is bounded by the prefetch limit or by the first zero id.
                        loadNextSong();
                        return;
                    } else {
                        SongFetchTask songTask = new SongFetchTask(Integer.toString(songId));
                        songTask.listener = this;
                        songTask.execute();
                        return;
                    }
                } else {
                    SongFetchTask songTask = new SongFetchTask(Integer.toString(songId));
                    songTask.listener = this;
                    songTask.execute();
                    return;
                }
            } else {
                // A zero id ends the songs early, the same way as reaching the limit. Dialogues
                // then start from their own stored offset, and onSuccess advances it through
                // loadNextDialog.
                AppPreferences.setSongComplete(context, true);
                int DialogId = database.getIdAtOffset(AppPreferences.getDialogOffset(context));
                ItemDetailTask task = new ItemDetailTask(Integer.toString(DialogId));
                task.listener = this;
                task.execute();
                return;
            }
        } else {
            // The limit is reached, so the run switches to dialogues exactly as in the zero-id
            // branch.
            AppPreferences.setSongComplete(context, true);
            int DialogId = database.getIdAtOffset(AppPreferences.getDialogOffset(context));
            ItemDetailTask task = new ItemDetailTask(Integer.toString(DialogId));
            task.listener = this;
            task.execute();
            return;
        }
    }

    /**
     * Follows the same pattern as loadNextSong, but for dialogues: raise the dialogue offset,
     * recheck the device, then fetch, skip or finish. Its bound is getThresholdLimit, not the song
     * prefetch limit.
     */
    private void loadNextDialog() {
        Log.d(tag, "DialogOffset:" + AppPreferences.getDialogOffset(context));
        AppPreferences.setDialogOffset(context, AppPreferences.getDialogOffset(context) + 1);

        if (!helper.isNetworkConnected() || !helper.isNetworkSpeedSufficient()
                || helper.isScreenOn(context) || helper.isBatteryLow()) {
            resetUpdatingFlag();
            return;
        }

        if (AppPreferences.getDialogOffset(context) < helper.getThresholdLimit()) {
            int _id = database.getIdAtOffset(AppPreferences.getDialogOffset(context));
            if (_id != 0) {
                String UpdateDialoguesDate = database.getUpdateDialoguesDate(_id);
                // Only the movie's UpdateDialoguesDate and the first stored dialogue's modified
                // date are compared. onSuccess stores each dialogue's ModifiedDate taken from the
                // reply.
                if (database.getDialoguesByMovieId(_id).size() > 0) {
                    // Dialogues of this movie are already up to date, skip to the next one
                    if (UpdateDialoguesDate.equals(database.getDialoguesByMovieId(_id).get(0).getModifiedDate())) {
                        loadNextDialog();
                        return;
                    } else {
                        ItemDetailTask task = new ItemDetailTask(Integer.toString(_id));
                        task.listener = this;
                        task.execute();
                        return;
                    }
                } else {
                    ItemDetailTask task = new ItemDetailTask(Integer.toString(_id));
                    task.listener = this;
                    task.execute();
                    return;
                }
            } else {
                // A zero id is the normal end of the run. Dialogues are marked done, and
                // updateLastUpdate gets 4 and the start timestamp before the flag is cleared.
                AppPreferences.setDialogComplete(context, true);
                database.updateLastUpdate(4, timestamp);
                resetUpdatingFlag();
            }
        } else {
            // Reaching the limit also marks dialogues done, but unlike the zero-id branch it does
            // not call updateLastUpdate.
            AppPreferences.setDialogComplete(context, true);
            resetUpdatingFlag();
        }
    }

    /**
     * Called on every path that ends a run: completion, failed device checks, and errors in all
     * callbacks.
     */
    public void resetUpdatingFlag() {
        // Only this flag is cleared. The song and dialogue offsets in AppPreferences are left as
        // they are, and the constructor does not reset them either.
        AppConstants.backgroundUpdateRunning = false;
    }

    @Override
    public void onMoviesPageLoaded(String result, int RequestType, int dataOffset, int dataOffsetStep) {
        switch (RequestType) {
            case 2:
                try {
                    // Here only the exact JSON string, quotes included, counts as the end of the
                    // movies. The song and dialogue handlers use contains instead.
                    if (result.equals("\"No Record Found\"")) {
                        AppPreferences.setMovieComplete(context, true);
                        SongFetchTask songTask = new SongFetchTask(Integer.toString(
                                database.getIdAtOffset(AppPreferences.getSongOffset(context))));
                        songTask.listener = this;
                        songTask.execute();
                        return;
                    } else {
                        responseArray = new JSONArray(result);
                        // clearMovies gets the page's offset and step before any insert, so the
                        // page's range is cleared first and then refilled from the reply.
                        database.clearMovies(dataOffset, dataOffsetStep);

                        for (int i = 0; i < responseArray.length(); i++) {
                            currentItem = responseArray.getJSONObject(i);
                            // A non-object entry makes getJSONObject throw a JSONException, and
                            // the catch below then ends the run.
                            if (currentItem != null) {
                                Movie movie = new Movie();
                                // optInt and optString do not throw for a missing key: a missing
                                // MovieId becomes 0 and a missing text field becomes an empty
                                // string.
                                movie.movieId = currentItem.optInt("MovieId");
                                // Text fields go through Html.fromHtml to turn HTML markup and
                                // entities into plain text. Dates, ratings, counts and links are
                                // stored as given.
                                movie.movieName = Html.fromHtml(currentItem.optString("MovieName")).toString();
                                movie.releaseDate = currentItem.optString("ReleaseDate");
                                movie.actors = Html.fromHtml(currentItem.optString("Actors_Actresses")).toString();
                                movie.updateSongDate = currentItem.optString("UpdateSongDate");
                                movie.modifiedDate = currentItem.optString("ModifiedDate");
                                movie.plot = Html.fromHtml(currentItem.optString("Plot")).toString();
                                movie.director = Html.fromHtml(currentItem.optString("Director")).toString();
                                movie.language = Html.fromHtml(currentItem.optString("Language")).toString();
                                movie.country = Html.fromHtml(currentItem.optString("Country")).toString();
                                movie.awards = currentItem.optString("Awards");
                                movie.writer = Html.fromHtml(currentItem.optString("Writer")).toString();
                                movie.rated = currentItem.optString("Rated");
                                movie.runtime = currentItem.optString("Runtime");
                                movie.genre = Html.fromHtml(currentItem.optString("Genre")).toString();
                                movie.metascore = currentItem.optString("Metascore");
                                movie.imdbRating = currentItem.optString("ImdbRating");
                                movie.imdbVotes = currentItem.optString("ImdbVotes");
                                movie.wikiLink = currentItem.optString("Wiki_Link");
                                movie.updateDialoguesDate = currentItem.optString("UpdateDialoguesDate");

                                database.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors,
                                        movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country,
                                        movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre,
                                        movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                            }
                        }

                        // For example, dataOffset 30 and step 10 give 40. With a cache limit of
                        // 50, one more page is requested; at 50, paging stops and songs begin.
                        nextOffset = dataOffset + dataOffsetStep;
                        if (!helper.isNetworkConnected() || !helper.isNetworkSpeedSufficient()
                                || helper.isScreenOn(context) || helper.isBatteryLow()) {
                            resetUpdatingFlag();
                            return;
                        }

                        if (nextOffset < helper.getCacheLimit()) {
                            PagedMovieTask pagedTask = new PagedMovieTask(helper.getBatchSize(), nextOffset, 2);
                            pagedTask.listener = this;
                            pagedTask.execute();
                            return;
                        } else {
                            AppPreferences.setMovieComplete(context, true);
                            // Songs start at the stored song offset itself, not at offset + 1.
                            // loadNextSong raises the offset only after this first fetch replies.
                            SongFetchTask songTask = new SongFetchTask(Integer.toString(
                                    database.getIdAtOffset(AppPreferences.getSongOffset(context))));
                            songTask.listener = this;
                            songTask.execute();
                            return;
                        }
                    }
                } catch (Exception e) {
                    // A failed request (empty text), a malformed page or a database error ends the
                    // run. No error report is sent on this path.
                    e.printStackTrace();
                    resetUpdatingFlag();
                    return;
                }
        }
    }

    @Override
    public void onSongsLoaded(String result, SelectionState state) {
        try {
            // Any reply that contains this text counts as no songs for this movie, and the run
            // still moves on to the next one.
            if (result.contains("No Record Found")) {
                loadNextSong();
                return;
            } else {
                responseArray = new JSONArray(result);
                for (int i = 0; i < responseArray.length(); i++) {
                    currentItem = responseArray.getJSONObject(i);
                    if (currentItem != null) {
                        Song song = new Song();
                        song.songId = currentItem.optInt("SongId");
                        // song.movieId is the key used below to look up the
                        // movie's song date and genre.
                        song.movieId = currentItem.optInt("MovieId");
                        song.songName = Html.fromHtml(currentItem.optString("SongName")).toString();
                        song.lyrics = currentItem.optString("Lyrics");
                        song.artist = Html.fromHtml(currentItem.optString("Artist")).toString();
                        song.releaseDate = currentItem.optString("ReleaseDate");
                        song.modifiedDate = currentItem.optString("ModifiedDate");
                        song.updateSongDate = currentItem.optString("UpdateSongDate");
                        // lastModifiedDate reads the same ModifiedDate key as modifiedDate, and
                        // lastModifiedDate is the one passed to the database.
                        song.lastModifiedDate = currentItem.optString("ModifiedDate");
                        song.actors = Html.fromHtml(currentItem.optString("Actors_Actresses")).toString();
                        song.movieName = Html.fromHtml(currentItem.optString("MovieName")).toString();
                        song.language = currentItem.optString("Language");
                        song.music = currentItem.optString("Music");

                        // The stored release date and genre come from the movie row through
                        // getReleaseDateById and getGenreById, not from the song JSON.
                        int result_ = database.updateSong(song.songId,
                                song.movieId, song.songName, song.releaseDate,
                                song.artist, song.lyrics,
                                database.getReleaseDateById(song.movieId),
                                database.getGenreById(song.movieId),
                                song.lastModifiedDate, song.actors,
                                song.movieName, song.language, song.music);

                        // Nothing was updated, so the song is new
                        if (result_ == 0) {
                            database.insertSong(song.songId, song.movieId,
                                    song.songName, song.releaseDate, song.artist, song.lyrics,
                                    database.getReleaseDateById(song.movieId),
                                    database.getGenreById(song.movieId),
                                    song.lastModifiedDate, song.actors, song.movieName,
                                    song.language, song.music);
                        }
                    }
                }
                // loadNextSong runs only after every song in the reply is handled. A failure
                // partway leaves the earlier songs saved and the song offset unchanged.
                loadNextSong();
                return;
            }
        } catch (Exception e) {
            // The report is labelled with this handler's name and carries the task's
            // SelectionState.
            helper.sendErrorReport(e.toString(), "OnProcessFinish", state);
            resetUpdatingFlag();
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void onSuccess(String result, SelectionState state) {
        try {
            if (result.contains("No Record Found")) {
                loadNextDialog();
                return;
            } else {
                responseArray = new JSONArray(result);
                for (int i = 0; i < responseArray.length(); i++) {
                    currentItem = responseArray.getJSONObject(i);
                    if (currentItem != null) {
                        DialogModel dialog = new DialogModel();
                        dialog.diaId = currentItem.optInt("Dia_Id");
                        dialog.movieId = currentItem.optInt("MovieId");
                        dialog.movieName = Html.fromHtml(currentItem.optString("MovieName")).toString();
                        dialog.movieType = currentItem.optString("MovieType");
                        dialog.dialoguesHindi = Html.fromHtml(currentItem.optString("Dialogues_Hindi")).toString();
                        dialog.dialoguesEnglish = Html.fromHtml(currentItem.optString("Dialogues_English")).toString();
                        dialog.star = Html.fromHtml(currentItem.optString("Star")).toString();
                        dialog.category = Html.fromHtml(currentItem.optString("Category")).toString();
                        dialog.modifiedDate = currentItem.optString("ModifiedDate");
                        dialog.releaseDate = currentItem.optString("Release_Date");

                        // The English text is taken from getEnglishDialogue rather than read from
                        // the dialoguesEnglish field directly.
                        int result_ = database.updateDialog(dialog.diaId, dialog.movieId,
                                dialog.movieName, dialog.dialoguesHindi, dialog.getEnglishDialogue(),
                                dialog.star, dialog.category, dialog.modifiedDate,
                                dialog.releaseDate);

                        // Nothing was updated, so the dialogue is new
                        if (result_ == 0) {
                            database.insertDialogue(dialog.diaId, dialog.movieId,
                                    dialog.movieName, dialog.dialoguesHindi, dialog.getEnglishDialogue(),
                                    dialog.star, dialog.category, dialog.modifiedDate,
                                    dialog.releaseDate);
                        }
                    }
                }
                // As with songs, a failure before this line leaves the dialogue offset unchanged.
                loadNextDialog();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            helper.sendErrorReport(e.toString(), "OnResultOk", state);
            resetUpdatingFlag();
            return;
        }
    }

    @Override
    public void onFetchError(String error, SelectionState state) {
        helper.sendErrorReport(error, "OnError", state);
        resetUpdatingFlag();
    }

    /**
     * This callback reports and ends the run.
     */
    @Override
    public void onFailure(String error, SelectionState state) {
        helper.sendErrorReport(error, "OnErrorResult", state);
        resetUpdatingFlag();
    }

    @Override
    public void onMovieListLoaded(String result, int RequestType, SelectionState state) {
        switch (RequestType) {
            case 4:
                try {
                    // Same handling as onMoviesPageLoaded: the exact quoted reply means no more
                    // movies, and the run goes on to songs.
                    if (result.equals("\"No Record Found\"")) {
                        AppPreferences.setMovieComplete(context, true);
                        SongFetchTask songTask = new SongFetchTask(Integer.toString(
                                database.getIdAtOffset(AppPreferences.getSongOffset(context))));
                        songTask.listener = this;
                        songTask.execute();
                        return;
                    } else {
                        // Unlike case 1, this case deletes nothing. Case 1 already removed the
                        // first 30 rows, and this reply only fills in movies up to lastMovieId.
                        responseArray = new JSONArray(result);
                        for (int i = 0; i < responseArray.length(); i++) {
                            currentItem = responseArray.getJSONObject(i);
                            if (currentItem != null) {
                                Movie movie = new Movie();
                                movie.movieId = currentItem.optInt("MovieId");
                                movie.movieName = Html.fromHtml(currentItem.optString("MovieName")).toString();
                                movie.releaseDate = currentItem.optString("ReleaseDate");
                                movie.actors = Html.fromHtml(currentItem.optString("Actors_Actresses")).toString();
                                movie.updateSongDate = currentItem.optString("UpdateSongDate");
                                movie.modifiedDate = currentItem.optString("ModifiedDate");
                                movie.plot = Html.fromHtml(currentItem.optString("Plot")).toString();
                                movie.director = Html.fromHtml(currentItem.optString("Director")).toString();
                                movie.language = Html.fromHtml(currentItem.optString("Language")).toString();
                                movie.country = Html.fromHtml(currentItem.optString("Country")).toString();
                                movie.awards = currentItem.optString("Awards");
                                movie.writer = Html.fromHtml(currentItem.optString("Writer")).toString();
                                movie.rated = currentItem.optString("Rated");
                                movie.runtime = currentItem.optString("Runtime");
                                movie.genre = Html.fromHtml(currentItem.optString("Genre")).toString();
                                movie.metascore = currentItem.optString("Metascore");
                                movie.imdbRating = currentItem.optString("ImdbRating");
                                movie.imdbVotes = currentItem.optString("ImdbVotes");
                                movie.wikiLink = currentItem.optString("Wiki_Link");
                                movie.updateDialoguesDate = currentItem.optString("UpdateDialoguesDate");

                                // Saving stops at the movie that was at index 30 before the delete,
                                // because from there on the rows are already stored.
                                if (movie.movieId == lastMovieId) {
                                    break;
                                }

                                database.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors,
                                        movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country,
                                        movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre,
                                        movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                            }
                        }

                        // Paging resumes at 30 whether or not lastMovieId was found in this reply;
                        // no third list request is made.
                        nextOffset = 30;
                        if (!helper.isNetworkConnected() || helper.isScreenOn(context)
                                || !helper.isNetworkSpeedSufficient() || helper.isBatteryLow()) {
                            resetUpdatingFlag();
                            return;
                        }

                        PagedMovieTask pagedTask = new PagedMovieTask(helper.getBatchSize(), nextOffset, 2);
                        pagedTask.listener = this;
                        pagedTask.execute();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    helper.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.LOAD_UN_MATCH_DATA_METHOD:", state);
                    // break leaves the switch and reaches resetUpdatingFlag at the end of the
                    // method, so an error here is reported and then ends the run.
                    break;
                }

            case 1:
                // An empty movie list skips straight to songs, and the stored movies are left
                // untouched.
                if (result.equals("\"No Record Found\"")) {
                    AppPreferences.setMovieComplete(context, true);
                    SongFetchTask songTask = new SongFetchTask(Integer.toString(
                            database.getIdAtOffset(AppPreferences.getSongOffset(context))));
                    songTask.listener = this;
                    songTask.execute();
                    return;
                }
                try {
                    responseArray = new JSONArray(result);
                    // lastMovieId is the id of the 31st stored movie, captured before
                    // deleteFirstMovies(30). It stays 0 when 30 or fewer movies are stored.
                    lastMovieId = 0;
                    // For example, with 45 stored movies, lastMovieId becomes the id at index 30.
                    // deleteFirstMovies(30) then runs, and the reply is inserted until that id
                    // appears.
                    if (database.getAllMovies().size() > 30) {
                        try {
                            // If this throws, lastMovieId stays 0, so the whole reply is saved.
                            lastMovieId = database.getAllMovies().get(30).getMovieId();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The delete happens after lastMovieId is read, so that id is taken while its
                    // row is still at index 30.
                    database.deleteFirstMovies(30);
                    boolean isLatest = false;

                    for (int i = 0; i < responseArray.length(); i++) {
                        currentItem = responseArray.getJSONObject(i);
                        if (currentItem != null) {
                            Movie movie = new Movie();
                            movie.movieId = currentItem.optInt("MovieId");
                            movie.movieName = Html.fromHtml(currentItem.optString("MovieName")).toString();
                            movie.releaseDate = currentItem.optString("ReleaseDate");
                            movie.actors = Html.fromHtml(currentItem.optString("Actors_Actresses")).toString();
                            movie.updateSongDate = currentItem.optString("UpdateSongDate");
                            movie.modifiedDate = currentItem.optString("ModifiedDate");
                            movie.plot = Html.fromHtml(currentItem.optString("Plot")).toString();
                            movie.director = Html.fromHtml(currentItem.optString("Director")).toString();
                            movie.language = Html.fromHtml(currentItem.optString("Language")).toString();
                            movie.country = Html.fromHtml(currentItem.optString("Country")).toString();
                            movie.awards = currentItem.optString("Awards");
                            movie.writer = Html.fromHtml(currentItem.optString("Writer")).toString();
                            movie.rated = currentItem.optString("Rated");
                            movie.runtime = currentItem.optString("Runtime");
                            movie.genre = Html.fromHtml(currentItem.optString("Genre")).toString();
                            movie.metascore = currentItem.optString("Metascore");
                            movie.imdbRating = currentItem.optString("ImdbRating");
                            movie.imdbVotes = currentItem.optString("ImdbVotes");
                            movie.wikiLink = currentItem.optString("Wiki_Link");
                            movie.updateDialoguesDate = currentItem.optString("UpdateDialoguesDate");

                            // Saving stops at the movie that was at index 30 before the delete.
                            // When lastMovieId is 0, the whole reply is saved.
                            if (movie.movieId == lastMovieId) {
                                isLatest = true;
                                break;
                            }

                            database.insertMovie(movie.movieId, movie.releaseDate, movie.movieName, movie.actors,
                                    movie.updateSongDate, movie.modifiedDate, movie.plot, movie.director, movie.language, movie.country,
                                    movie.awards, movie.writer, movie.rated, movie.runtime, movie.genre,
                                    movie.metascore, movie.imdbRating, movie.imdbVotes, movie.wikiLink, movie.updateDialoguesDate);
                        }
                    }

                    // isLatest stays false if the known movie was not in this reply, and always
                    // when lastMovieId is 0.
                    if (!isLatest) {
                        // For example, the known id is not among the reply's movies. A second list
                        // request with "10" and "40" follows, and case 4 saves its movies up to
                        // that id.
                        if (lastMovieId != 0) {
                            // The reply comes back through onMovieListLoaded with RequestType 4.
                            MovieListAltTask task = new MovieListAltTask("10", "40", 4);
                            task.listener = this;
                            task.execute();
                            return;
                        } else {
                            // Paging resumes at offset 30, after the first 30 rows.
                            nextOffset = 30;
                            if (helper.isNetworkConnected() && !helper.isScreenOn(context)
                                    && helper.isNetworkSpeedSufficient() && !helper.isBatteryLow()) {
                                PagedMovieTask pagedTask = new PagedMovieTask(helper.getBatchSize(), nextOffset, 2);
                                pagedTask.listener = this;
                                pagedTask.execute();
                            } else {
                                resetUpdatingFlag();
                            }
                            return;
                        }
                    } else {
                        // The known movie was found, so the first rows are rebuilt and paging
                        // continues from offset 30 to refresh the rows after them.
                        nextOffset = 30;
                        if (helper.isNetworkConnected() && !helper.isScreenOn(context)
                                && helper.isNetworkSpeedSufficient() && !helper.isBatteryLow()) {
                            PagedMovieTask pagedTask = new PagedMovieTask(helper.getBatchSize(), nextOffset, 2);
                            pagedTask.listener = this;
                            pagedTask.execute();
                        } else {
                            resetUpdatingFlag();
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    helper.sendErrorReport(e.toString(), "OnProcessFinish -> case Constant.UPDATE_NEW_DATA:", state);
                    break;
                }

            // Other request types are ignored.
            default:
                return;
        }

        // Reached only through a break in the catch blocks, because every path without an error
        // returns earlier.
        resetUpdatingFlag();
    }

    @Override
    public void onMovieListFailed(String error, int RequestType, SelectionState state) {
        // A failure of either movie list request ends the run with a report and no retry.
        helper.sendErrorReport(error, "OnError", state);
        resetUpdatingFlag();
    }
}
