/*
 * Collects static settings that the rest of the app reads directly: service URLs, request
 * parameter values, numeric limits, resource id lists, folder paths and mail settings. Every URL
 * and path is computed once, when the class is first loaded. The few non-final fields act as
 * process-wide shared state, with no locking here. buildMovieParams is the only method, and it
 * combines these constants into the query pairs for a movie list request.
 */
package com.meldavan.sanamterikasam.Utility;

import android.os.Environment;

import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * App-wide settings: service URLs (all built on SERVER_URL, the web service on this machine; the
 * path is the member name), request values, page sizes, mail account, colours, fonts and folders.
 */
public class AppConstants {

    // The port is a setting (system property "server.port") so that runs on one machine need not share it.
    public static final String SERVER_URL = "http://127.0.0.1:" + System.getProperty("server.port", "8089") + "/";

    // Service URLs. Requests are sent with GET, so each ends with "?".
    public static final String todayReleaseMoviesUrl = SERVER_URL + "todayReleaseMoviesUrl?";
    /**
     * Each URL is fixed when the class loads, so setting server.port after any class has touched
     * AppConstants has no effect.
     */
    public static final String allMoviesByTypeUrl = SERVER_URL + "allMoviesByTypeUrl?";
    public static final String moviesByDateUrl = SERVER_URL + "moviesByDateUrl?";
    public static final String songsByDateUrl = SERVER_URL + "songsByDateUrl?";
    public static final String movieByIdUrl = SERVER_URL + "movieByIdUrl?";
    public static final String movieByNameUrl = SERVER_URL + "movieByNameUrl?";
    public static final String moviesByActorUrl = SERVER_URL + "moviesByActorUrl?";
    public static final String dialoguesByMovieUrl = SERVER_URL + "dialoguesByMovieUrl?";
    public static final String dialoguesByActorUrl = SERVER_URL + "dialoguesByActorUrl?";
    public static final String dialoguesByCategoryUrl = SERVER_URL + "dialoguesByCategoryUrl?";
    public static final String allDialogueCategoriesUrl = SERVER_URL + "allDialogueCategoriesUrl?";
    public static final String popularSongsUrl = SERVER_URL + "popularSongsUrl?";
    public static final String shuffleSongsUrl = SERVER_URL + "shuffleSongsUrl?";
    public static final String songsByMovieUrl = SERVER_URL + "songsByMovieUrl?";
    public static final String songByNameUrl = SERVER_URL + "songByNameUrl?";
    public static final String songsByActorUrl = SERVER_URL + "songsByActorUrl?";
    public static final String songsBySingerUrl = SERVER_URL + "songsBySingerUrl?";
    public static final String SONG_SEARCH_METHOD = SERVER_URL + "SONG_SEARCH_METHOD?";
    public static final String actorsCountUrl = SERVER_URL + "actorsCountUrl?";
    public static final String ACTOR_NAME_SERVICE = SERVER_URL + "ACTOR_NAME_SERVICE?";
    public static final String SERVICE_URL = SERVER_URL + "SERVICE_URL?";
    public static final String allActorNamesUrl = SERVER_URL + "allActorNamesUrl?";
    public static final String allSingerNamesUrl = SERVER_URL + "allSingerNamesUrl?";
    public static final String singerDetailUrl = SERVER_URL + "singerDetailUrl?";
    public static final String actorDetailUrl = SERVER_URL + "actorDetailUrl?";
    public static final String assignAppRecordsUrl = SERVER_URL + "assignAppRecordsUrl?";
    public static final String versionCodeUrl = SERVER_URL + "versionCodeUrl?";
    public static final String insertUserDetailUrl = SERVER_URL + "insertUserDetailUrl?";
    /**
     * Ends with "/" rather than "?", so callers append a file name instead of query parameters.
     */
    public static final String appIconBaseUrl = SERVER_URL + "appIcon/";

    public static final String requestMethod = "GET";

    // Request values
    public static final String defaultMovieType = "Bollywood";
    public static final String defaultLanguage = "Hindi";
    /**
     * Bounds in "yyyy-MM-dd" form that cover 1990 through 1999, passed as text.
     */
    public static final String minReleaseDate = "1990-01-01";
    public static final String maxReleaseDate = "1999-12-31";
    /**
     * Kept as a String because it goes straight into a request parameter; buildMovieParams sends
     * it as the limit.
     */
    public static final String maxRecords = "50";
    public static final String pageCount = "10";
    public static final String shuffleSongLimit = "20";
    public static final String ACTOR_SONG_TYPE = "Actor";
    public static final String ACTOR_DIALOGUE_TYPE = "ActorByDialogues";
    public static final String SINGER_TYPE = "Singer";
    public static final String ALL_YEARS = "All";

    /**
     * The same number, 10, as pageCount, but as an int. Changing one does not change the other.
     */
    public static final int pageSize = 10;
    public static final int smallPageSize = 15;

    /**
     * Returns a new list on each call with four pairs in a fixed order: ActorType (always
     * defaultMovieType), Type, offset and limit (always maxRecords). offset is passed through as
     * given, without checks. For example, buildMovieParams("Latest", "0") gives
     * ActorType=Bollywood, Type=Latest, offset=0 and limit=50.
     */
    public static ArrayList<NameValuePair> buildMovieParams(String type, String offset) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ActorType", defaultMovieType));
        params.add(new BasicNameValuePair("Type", type));
        params.add(new BasicNameValuePair("offset", offset));
        params.add(new BasicNameValuePair("limit", maxRecords));
        return params;
    }

    // Days, hours and minutes
    public static final int daysAhead = 30;
    /**
     * The negative counterpart of daysAhead, 30 days back.
     */
    public static final int minDayDelta = -30;
    public static final int versionCheckDays = 7;
    public static final int CACHE_EXPIRY_DAYS = 7;
    public static final int cacheDuration = 30;
    public static final int alarmHour = 9;
    public static final int maxRetryCount = 5;

    // Shared state
    public static boolean backgroundUpdateRunning = false;
    public static boolean selectionMode = false;
    public static int maxImageWidth = 720;
    /**
     * Starts as null, so readers must handle null until some code assigns a list.
     */
    public static List<Song> songList;

    // Colours, frames, fonts, month names and notification icons
    public static final ArrayList<Integer> accentColors = new ArrayList<Integer>(Arrays.asList(
            R.color.amber, R.color.blue, R.color.brown, R.color.cyan, R.color.green,
            R.color.lime, R.color.purple, R.color.teal, R.color.colmir_red, R.color.collage_green));
    /**
     * Holds resource ids, not colour values; they must be resolved through Resources before use.
     */
    public static final ArrayList<Integer> textColors = new ArrayList<Integer>(Arrays.asList(
            R.color.text_color_black, R.color.night_white, R.color.amber, R.color.blue, R.color.green,
            R.color.purple, R.color.colmir_red, R.color.teal, R.color.brown, R.color.cyan));
    // Entry 0 stands for "no frame" and is never drawn.
    public static final ArrayList<Integer> borderDrawables = new ArrayList<Integer>(Arrays.asList(
            R.drawable.circle_blue, R.drawable.circle_blue, R.drawable.mask_heart));
    public static final String[] fontPaths = {
            "fonts/DejaVuSans.ttf",
            "fonts/DejaVuSans-Bold.ttf",
            "fonts/DejaVuSans-Oblique.ttf",
            "fonts/DejaVuSansCondensed.ttf",
            "fonts/DejaVuSansMono.ttf",
            "fonts/DejaVuSerif.ttf",
            "fonts/DejaVuSerif-Italic.ttf",
            "fonts/DejaVuSerif-BoldItalic.ttf" };
    /**
     * Index 0 is January, which matches 0-based month numbers such as Calendar.MONTH.
     * Arrays.asList gives a fixed-size list, so add and remove throw
     * UnsupportedOperationException.
     */
    public static final List<String> monthNames = Arrays.asList("January", "February", "March", "April",
            "May", "June", "July", "August", "September", "October", "November", "December");
    public static final int cakeIcon = R.drawable.vac_cake;
    public static final int notificationIcon = R.drawable.vac_moive_calender;
    public static final int popularIcon = R.drawable.vac_ic_music;

    // Folders on external storage
    public static final String movieCacheDir = Environment.getExternalStorageDirectory() + "/SanamTeriKasam/Images";
    /**
     * The leading dot makes this a hidden folder by file system convention.
     */
    public static final String tempDir = Environment.getExternalStorageDirectory() + "/SanamTeriKasam/.temp";
    /**
     * A bare folder name, not a full path like the two entries above.
     */
    public static final String noMediaThumbFolder = "SanamTeriKasamThumbs";

    public static final String mobileDataType = "Mobile";
    public static final String wifiDataType = "WiFi";

    // Mail: subjects, results and the account used by EmailSender
    public static final String errorLogPrefix = "Error Log v";
    public static final String songRequestTitle = "Song Request v";
    public static final String movieRequestSubject = "Movie Request v";
    public static final String dialogueRequestSubject = "Dialogue Request v";
    public static final String questionRequestSubject = "Question v";
    public static final String sendSuccessMessage = "Your request has been sent.";
    public static final String sendErrorMessage = "Sending failed. Please try again.";
    public static final String senderEmail = "app@localhost";
    public static final String mailPassword = "app-password";
    public static final String recipientEmail = "requests@localhost";
    // SMTP server on this machine for senders outside gmail/yahoo (GreenMail listens here in runs and tests)
    public static final String fallbackSmtpHost = "127.0.0.1";
    /**
     * Read from the system property smtp.port when the class loads, and kept as a String (3025 by
     * default).
     */
    public static final String fallbackSmtpPort = System.getProperty("smtp.port", "3025");
}
