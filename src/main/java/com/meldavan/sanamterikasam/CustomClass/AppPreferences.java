/*
 * Stores and reads the app's settings and bookkeeping values through Android SharedPreferences,
 * using static getter and setter pairs that each take a Context and work on one key. Values live
 * in four stores: the default preferences file holds most flags, counters, offsets and
 * service-call timestamps, and three named private files hold the day/night mode settings, the app
 * version and update data, and the per-screen help flags. Each getter supplies its own fallback
 * for a key that was never written, so the stored value and that fallback together decide what
 * callers see. Nothing is cached here, and every call asks the Context for the preferences again.
 */
package com.meldavan.sanamterikasam.CustomClass;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.meldavan.sanamterikasam.R;

/**
 * All members are static, so the class serves only as a namespace for accessors. The key strings
 * below are the names stored on disk: renaming one orphans the value saved under the old name, and
 * the matching getter returns its fallback from then on.
 */
public class AppPreferences {

    /**
     * Fields without the private modifier are visible to the whole package and are not final.
     * Another class in the package can read them or reassign them, and a reassignment redirects
     * every later read and write in this class to the new key.
     */
    static String songOffsetKey = "key_song_offset";
    static String dialogOffsetKey = "key_dialog_offset";
    static String singerHintNameStoredKey = "key_isSingerHintNameStore";
    static String categoryHintNameStoredKey = "key_isCategoryHintNameStore";
    static String actorProfileNameStoredKey = "keyActorProfileName";
    static String singerProfileNameStoredKey = "keySingerProfileName";
    /**
     * Private keys can be reached only through the accessors in this class.
     */
    private static String userInfoKey = "user_info_key";
    private static String checkDateKey = "key_check_date";
    private static String checkBirthDateKey = "key_check_birth_date";
    private static String reqSongDateKey = "key_req_song_date";
    private static String actorHintNameStoredKey = "key_isActorHintNameStore";
    private static String actorServiceCallDateKey = "key_actor_service_call_date";
    private static String actorByDialoguesStoredKey = "key_isActorByDialoguesStore";
    private static String actorDialogueServiceCallDateKey = "key_actor_dialogue_service_call_date";
    private static String singerServiceCallDateKey = "key_singer_service_call_date";
    /**
     * Name of a separate private preferences file. The current-mode, night-mode, day-mode,
     * from-time and to-time values are stored there instead of in the default file, so clearAll
     * leaves them in place.
     */
    private static String dayNightModePrefsName = "DayNightModeSharedPref";
    private static String currentModeKey = "key_current_mode";
    private static String nightModeKey = "key_night_mode";
    private static String dayModeKey = "key_day_mode";
    private static String fromTimeKey = "key_from_time";
    private static String toTimeKey = "key_to_time";
    private static String brightnessKey = "key_brightness";
    /**
     * Name of a second private file that holds the version code, the server version, the update
     * message, the server link, the version-check timestamp and the show-again flag; clearAll does
     * not touch any of them.
     */
    private static String appVersionPrefsName = "AppVersionCode";
    private static String appVersionKey = "app_version_key";
    private static String appServerVersionKey = "app_server_version_key";
    private static String updateMessageKey = "key_new_app_functionality";
    /**
     * The stored key is literally "key". setKeyFlag writes this boolean and isKeyFlag reads it.
     */
    static String defaultKey = "key";
    private static String serverAppLinkKey = "key_server_app_link";
    private static String appServerVersionCheckDateKey = "app_server_version_check_date_key";
    private static String showAgainKey = "show_again_key";
    /**
     * Name of the file that holds every per-screen help flag. clearShowHelp empties this file as a
     * whole.
     */
    private static String showHelpPrefsName = "ShowHelpSharedPref";
    private static String navigationActivityHelpKey = "navigation_activity";
    private static String movieAdapterHelpKey = "movie_adapter";
    private static String infoActivityHelpKey = "info_activity";
    private static String songListActivityHelpKey = "song_list_activity";
    private static String lyricsActivityHelpKey = "lyrics_activity";
    private static String shuffleSongActivityHelpKey = "shuffle_song_activity";
    private static String dialoguesAdapterHelpKey = "dialogues_adapter";
    static String backgroundUpdateKey = "keyBackGroundUpdate";
    static String popularKey = "popular_key";

    public static boolean isSingerHintNameStored(Context context)
    {
        // Reads false until setSingerHintNameStored(true) has been called, and reads false again
        // after clearAll.
        return getDefaultPrefs(context).getBoolean(singerHintNameStoredKey, false);
    }

    public static String getSingerServiceCallDate(Context context)
    {
        // Returns the string exactly as setSingerServiceCallDate stored it, with no parsing. When
        // nothing has been stored yet, it returns a fixed timestamp literal, so callers get a
        // string in the same layout instead of null.
        return getDefaultPrefs(context).getString(singerServiceCallDateKey, "03-01-2017 16:31:25");
    }

    public static boolean isCategoryHintNameStored(Context context)
    {
        return getDefaultPrefs(context).getBoolean(categoryHintNameStoredKey, false);
    }

    public static boolean isActorProfileNameStored(Context context)
    {
        return getDefaultPrefs(context).getBoolean(actorProfileNameStoredKey, false);
    }

    public static boolean isSingerProfileNameStored(Context context)
    {
        return getDefaultPrefs(context).getBoolean(singerProfileNameStoredKey, false);
    }

    public static int getCurrentMode(Context context)
    {
        // The day/night integers are read from the named file, and this one falls back to 0 when
        // unset. The setters write plain ints and do no range checks, so any int stored comes back
        // unchanged.
        return context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).getInt(currentModeKey, 0);
    }

    public static int getNightMode(Context context)
    {
        return context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).getInt(nightModeKey, 0);
    }

    public static int getDayMode(Context context)
    {
        return context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).getInt(dayModeKey, 0);
    }

    public static int getFromTime(Context context)
    {
        // Falls back to 2, the same fallback getToTime uses. On a fresh install both calls
        // therefore return 2 until setFromTime or setToTime stores an hour.
        return context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).getInt(fromTimeKey, 2);
    }

    public static int getToTime(Context context)
    {
        return context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).getInt(toTimeKey, 2);
    }

    public static int getAppVersionCode(Context context)
    {
        // Reads 0 until setAppVersionCode stores a value. This file is separate from the default
        // one, so the stored code survives clearAll.
        return context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).getInt(appVersionKey, 0);
    }

    public static String getAppServerVersion(Context context)
    {
        // The server version is kept as a String, not an int, and reads "1.0" until
        // setAppServerVersion writes one.
        return context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).getString(appServerVersionKey, "1.0");
    }

    public static String getUpdateMessage(Context context)
    {
        // The fallback text comes from the update_message string resource and is resolved on every
        // call. That text therefore follows the current resources, while a message saved by
        // setUpdateMessage always takes precedence over it.
        return context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).getString(updateMessageKey, context.getString(R.string.update_message));
    }

    public static String getServerAppLink(Context context)
    {
        // Reads an empty string until setServerAppLink stores a link.
        return context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).getString(serverAppLinkKey, "");
    }

    public static String getAppServerVersionCheckDate(Context context)
    {
        // Uses the same fixed timestamp fallback as the service-call date getters in the default
        // file.
        return context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).getString(appServerVersionCheckDateKey, "03-01-2017 16:31:25");
    }

    public static boolean isShowAgain(Context context)
    {
        // Falls back to true, so this reads true until setShowAgain(false) is called.
        return context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).getBoolean(showAgainKey, true);
    }

    public static void clearShowHelp(Context context)
    {
        // Works only on the help file: the default preferences and the other two named files are
        // left as they are.
        SharedPreferences.Editor editor = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
        // Removing every key makes each help getter fall back to false. For example, after
        // setNavigationHelpShown(true) followed by this method, isNavigationActivityHelpShown
        // returns false.
        editor.clear();

        // apply() updates the in-memory values at once and schedules a background write. The
        // commit() that follows then writes to disk synchronously on the calling thread. Many of
        // the setters below use the same apply-then-commit sequence.
        editor.apply();
        editor.commit();
    }

    public static boolean isNavigationActivityHelpShown(Context context)
    {
        // The help getters all read from the help file and fall back to false. Each one turns true
        // only after its matching setter stores true.
        return context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).getBoolean(navigationActivityHelpKey, false);
    }

    public static boolean isMovieAdapterHelpShown(Context context)
    {
        return context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).getBoolean(movieAdapterHelpKey, false);
    }

    public static boolean isInfoActivityHelpShown(Context context)
    {
        return context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).getBoolean(infoActivityHelpKey, false);
    }

    public static boolean isLyricsActivityHelpShown(Context context)
    {
        return context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).getBoolean(lyricsActivityHelpKey, false);
    }


    public static boolean isShuffleSongActivityHelpShown(Context context)
    {
        return context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).getBoolean(shuffleSongActivityHelpKey, false);
    }


    public static boolean isDialoguesAdapterHelpShown(Context context)
    {
        return context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).getBoolean(dialoguesAdapterHelpKey, false);
    }


    /**
     * Fallback returned by isFirstOld when the key is unset. The field is not final, so
     * reassigning it changes what a fresh read returns.
     */
    static boolean firstOldDefault = true;
    static String firstOldKey = "first_old_key";

    /**
     * Key for the request counter that setReqSongCount and getReqSongCount use; the getter falls
     * back to 0.
     */
    static String reqSongCountKey = "key_req_song_count";


    static boolean unusedFlag = false;

    static String preSendKey = "pre_send_key";
    static String displayKey = "key_display";

    /**
     * Fallback returned by isPushNotification, so push notifications read as enabled until set to
     * false.
     */
    static boolean pushNotificationDefault = true;
    static String pushNotificationKey = "push_notification_key";


    /**
     * Fallback returned by isMovieReleaseNotification.
     */
    static boolean movieReleaseNotificationDefault = true;
    static String movieReleaseNotificationKey = "movie_release_notification_key";


    /**
     * No default constant goes with this key, because isBirthdayNotification writes its fallback
     * of true directly in the call.
     */
    static String birthdayNotificationKey = "birthday_notification_key";
    /**
     * Fallback returned by isAutoPlay, so auto play reads as off until enabled.
     */
    static boolean autoPlayDefault = false;
    static String autoPlayKey = "auto_play_key";


    /**
     * Fallback returned by isCheckDb.
     */
    static boolean checkDbDefault = false;
    static String checkDbKey = "check_db";

    static String backgroundUpdateStoredKey = "key_background_update";
    /**
     * Key for the integer that setUpdate writes and getUpdate reads, with a fallback of 7.
     */
    static String updateKey = "update";

    /**
     * The three completion defaults of false are the fallbacks for isMovieComplete, isSongComplete
     * and isDialogComplete.
     */
    static boolean movieCompleteDefault = false;
    static String movieCompleteKey = "key_movie_complete";


    static boolean songCompleteDefault = false;
    static String songCompleteKey = "key_song_complete";


    static boolean dialogCompleteDefault = false;
    static String dialogCompleteKey = "key_dialog_complete";

    /**
     * Returns the app-wide default preferences. Every accessor that does not name a file goes
     * through here, so all of those keys share one namespace that clearAll wipes together.
     */
    private static SharedPreferences getDefaultPrefs(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void clearAll(Context context)
    {
        // Clears only the default file, and the day/night, version and help files keep their
        // values.
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        editor.clear();
        // commit() writes synchronously, so the cleared state is on disk when this method returns.
        // After that, the getters report their fallbacks: for example, isPopular returns true and
        // getUpdate returns 7.
        editor.commit();
    }
    public static void setUpdate(Context context, int value)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // Stores the integer that getUpdate reads. Until the first call here, getUpdate returns 7.
        editor.putInt(updateKey, value);
        editor.apply();
        editor.commit();
    }

    public static void setActorServiceCallDate(Context context, String date)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // Stores the caller's string as it is, with no format check, and getActorServiceCallDate
        // hands it back unchanged.
        editor.putString(actorServiceCallDateKey, date);
        editor.commit();
    }

    public static void setKeyFlag(Context context, boolean value)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // isKeyFlag reads this key with a fallback of true, so the flag reads true until this
        // method stores false.
        editor.putBoolean(defaultKey, value);
        editor.commit();
    }


    public static void setDisplay(Context context, int value)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // Stores the integer that getDisplay reads; without a stored value, getDisplay returns 0.
        editor.putInt(displayKey, value);
        editor.commit();
    }

    public static void setActorDialogueServiceCallDate(Context context, String date)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        editor.putString(actorDialogueServiceCallDateKey, date);
        editor.commit();
    }

    public static void setBackgroundUpdate(Context context, boolean value)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // isBackgroundUpdate reads this key with a fallback of true, so background updates count
        // as on until this method stores false.
        editor.putBoolean(backgroundUpdateKey, value);
        editor.commit();
    }



    public static boolean isKeyFlag(Context context)
    {
        return getDefaultPrefs(context).getBoolean(defaultKey, true);
    }

    public static void setCheckDate(Context context, int value)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // Stores the integer that getCheckDate reads; without a stored value, getCheckDate returns
        // 0.
        editor.putInt(checkDateKey, value);
        editor.apply();
        editor.commit();
    }

    public static void setSingerServiceCallDate(Context context, String date)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // The counterpart of getSingerServiceCallDate, which returns this string or the fixed
        // fallback.
        editor.putString(singerServiceCallDateKey, date);
        editor.commit();
    }

    public static void setPopular(Context context, boolean value)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // isPopular falls back to true, so storing false is the only way to make it report false.
        editor.putBoolean(popularKey, value);
        editor.commit();
    }

    public static boolean isBackgroundUpdate(Context context)
    {
            // Falls back to true when setBackgroundUpdate has never run.
            return getDefaultPrefs(context).getBoolean(backgroundUpdateKey, true);
    }

    public static void setCheckBirthDate(Context context, int value)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // Stores the integer that getCheckBirthDate reads; without a stored value,
        // getCheckBirthDate returns 0.
        editor.putInt(checkBirthDateKey, value);
        editor.apply();
        editor.commit();
    }

    public static void setAppServerVersion(Context context, String value)
    {
        // Writes to the version file, not the default file, so the value survives clearAll.
        SharedPreferences.Editor editor = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).edit();
        editor.putString(appServerVersionKey, value);
        editor.apply();
        editor.commit();
    }

    public static void setFirstOld(Context context, boolean firstOld)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // isFirstOld reads this key and falls back to firstOldDefault when the key is missing.
        editor.putBoolean(firstOldKey, firstOld);
        editor.commit();
    }

    public static boolean isPopular(Context context)
    {
        // Falls back to true.
        return getDefaultPrefs(context).getBoolean(popularKey, true);
    }

    public static int getUpdate(Context context)
    {
        // Falls back to 7. For example, on a fresh install or right after clearAll, this returns 7
        // until setUpdate stores another number.
        return getDefaultPrefs(context).getInt(updateKey, 7);
    }

    public static void setCategoryHintNameStored(Context context, boolean isCategoryHintNameStore)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // Read back by isCategoryHintNameStored, which falls back to false.
        editor.putBoolean(categoryHintNameStoredKey, isCategoryHintNameStore);
        editor.commit();
    }

    public static void setReqSongDate(Context context, int value)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // Stores the integer that getReqSongDate reads; without a stored value, getReqSongDate
        // returns 0.
        editor.putInt(reqSongDateKey, value);
        editor.apply();
        editor.commit();
    }

    public static void setUpdateMessage(Context context, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).edit();
        // Once a message is stored, getUpdateMessage returns it in place of the resource text.
        editor.putString(updateMessageKey, value);
        editor.apply();
        editor.commit();
    }

    public static void setUserInfo(Context context, boolean value)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // isUserInfo falls back to false, so it reports true only after this method stores true.
        editor.putBoolean(userInfoKey, value);
        editor.commit();
    }

    public static int getDisplay(Context context)
    {
        // Falls back to 0.
        return getDefaultPrefs(context).getInt(displayKey, 0);
    }

    public static void setReqSongCount(Context context, int value)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        editor.putInt(reqSongCountKey, value);
        editor.commit();
    }

    public static void setServerAppLink(Context context, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).edit();
        // Once a link is stored, it replaces the empty-string fallback of getServerAppLink.
        editor.putString(serverAppLinkKey, value);
        editor.apply();
        editor.commit();
    }


    public static void setPushNotification(Context context, boolean value)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // isPushNotification falls back to pushNotificationDefault.
        editor.putBoolean(pushNotificationKey, value);
        editor.commit();
    }



    public static boolean isFirstOld(Context context)
    {
        // The fallback comes from a mutable field and not a literal, so it reflects whatever
        // firstOldDefault holds at the time of the call.
        return getDefaultPrefs(context).getBoolean(firstOldKey, firstOldDefault);
    }

    public static void setSongOffset(Context context, int offset)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // The song offset and the dialog offset are stored under separate keys, and each falls
        // back to 0 independently.
        editor.putInt(songOffsetKey, offset);
        editor.commit();
    }

    public static void setAppServerVersionCheckDate(Context context, String date)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).edit();
        // Stores the string exactly as passed, and getAppServerVersionCheckDate hands it back
        // unchanged.
        editor.putString(appServerVersionCheckDateKey, date);
        editor.apply();
        editor.commit();
    }

    public static void setMovieReleaseNotification(Context context, boolean value)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // isMovieReleaseNotification falls back to movieReleaseNotificationDefault.
        editor.putBoolean(movieReleaseNotificationKey, value);
        editor.commit();
    }

    public static boolean isUserInfo(Context context)
    {
        // Falls back to false.
        return getDefaultPrefs(context).getBoolean(userInfoKey, false);
    }

    public static void setDialogOffset(Context context, int offset)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        editor.putInt(dialogOffsetKey, offset);
        editor.commit();
    }

    public static void setBirthdayNotification(Context context, boolean value)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        editor.putBoolean(birthdayNotificationKey, value);
        // isBirthdayNotification falls back to true, so this setter matters mainly for storing
        // false.
        editor.apply();
        editor.commit();
    }

    public static int getCheckDate(Context context)
    {
        // Falls back to 0.
        return getDefaultPrefs(context).getInt(checkDateKey, 0);
    }




    public static void setAutoPlay(Context context, boolean value)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // isAutoPlay falls back to autoPlayDefault, which is false.
        editor.putBoolean(autoPlayKey, value);
        editor.commit();
    }

    public static void setCurrentMode(Context context, int current_mode)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).edit();
        // Writes to the day/night file that getCurrentMode reads.
        editor.putInt(currentModeKey, current_mode);
        editor.apply();
        editor.commit();
    }

    public static int getCheckBirthDate(Context context)
    {
        // Falls back to 0.
        return getDefaultPrefs(context).getInt(checkBirthDateKey, 0);
    }

    public static void setCheckDb(Context context, boolean value)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // isCheckDb falls back to checkDbDefault.
        editor.putBoolean(checkDbKey, value);
        editor.commit();
    }

    public static void setNightMode(Context context, int night_mode)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).edit();
        // Writes to the day/night file that getNightMode reads.
        editor.putInt(nightModeKey, night_mode);
        editor.apply();
        editor.commit();
    }

    public static int getReqSongDate(Context context)
    {
        // Falls back to 0.
        return getDefaultPrefs(context).getInt(reqSongDateKey, 0);
    }

    public static void setMovieComplete(Context context, boolean value)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // isMovieComplete falls back to movieCompleteDefault.
        editor.putBoolean(movieCompleteKey, value);
        editor.commit();
    }

    public static void setDayMode(Context context, int day_mode)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).edit();
        // Writes to the day/night file that getDayMode reads.
        editor.putInt(dayModeKey, day_mode);
        editor.apply();
        editor.commit();
    }

    public static int getReqSongCount(Context context)
    {
        // Falls back to 0.
        return getDefaultPrefs(context).getInt(reqSongCountKey, 0);
    }

    public static void setSongComplete(Context context, boolean value)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // isSongComplete falls back to songCompleteDefault.
        editor.putBoolean(songCompleteKey, value);
        editor.commit();
    }

    public static void setFromTime(Context context, int fromHour)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).edit();
        // Stores the hour that getFromTime returns in place of its fallback of 2.
        editor.putInt(fromTimeKey, fromHour);
        editor.apply();
        editor.commit();
    }

    public static boolean isPushNotification(Context context)
    {
        // Reads the stored flag, falling back to pushNotificationDefault.
        return getDefaultPrefs(context).getBoolean(pushNotificationKey, pushNotificationDefault);
    }

    public static void setDialogComplete(Context context, boolean value)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // isDialogComplete falls back to dialogCompleteDefault.
        editor.putBoolean(dialogCompleteKey, value);
        editor.commit();
    }

    public static void setToTime(Context context, int toHour)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(dayNightModePrefsName, Context.MODE_PRIVATE).edit();
        // Stores the hour that getToTime returns in place of its fallback of 2.
        editor.putInt(toTimeKey, toHour);
        editor.apply();
        editor.commit();
    }

    public static boolean isMovieReleaseNotification(Context context)
    {
        // Reads the stored flag, falling back to movieReleaseNotificationDefault.
        return getDefaultPrefs(context).getBoolean(movieReleaseNotificationKey, movieReleaseNotificationDefault);
    }

    public static void setActorByDialoguesStored(Context context, boolean isActorByDialoguesStored)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // Read back by isActorByDialoguesStored, which falls back to false.
        editor.putBoolean(actorByDialoguesStoredKey, isActorByDialoguesStored);
        editor.commit();
    }

    public static boolean isBirthdayNotification(Context context)
    {
        // The fallback of true is written directly in the call rather than taken from a field.
        return getDefaultPrefs(context).getBoolean(birthdayNotificationKey, true);
    }

    public static void setSingerHintNameStored(Context context, boolean isSingerHintNameStored)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // Read back by isSingerHintNameStored, which falls back to false.
        editor.putBoolean(singerHintNameStoredKey, isSingerHintNameStored);
        editor.commit();
    }

    public static boolean isAutoPlay(Context context)
    {
        // Reads the stored flag, falling back to autoPlayDefault.
        return getDefaultPrefs(context).getBoolean(autoPlayKey, autoPlayDefault);
    }

    public static boolean isCheckDb(Context context)
    {
        // Reads the stored flag, falling back to checkDbDefault.
        return getDefaultPrefs(context).getBoolean(checkDbKey, checkDbDefault);
    }

    public static boolean isMovieComplete(Context context)
    {
        // Reads the stored flag, falling back to movieCompleteDefault.
        return getDefaultPrefs(context).getBoolean(movieCompleteKey, movieCompleteDefault);
    }

    public static void setActorHintNameStored(Context context, boolean isActorHintNameStored)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // Read back by isActorHintNameStored, which falls back to false.
        editor.putBoolean(actorHintNameStoredKey, isActorHintNameStored);
        editor.commit();

    }

    public static void setAppVersionCode(Context context, int app_version)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).edit();
        // Stores the value that getAppVersionCode returns; it lives in the version file, so
        // clearAll does not remove it.
        editor.putInt(appVersionKey, app_version);
        editor.apply();
        editor.commit();
    }

    public static boolean isSongComplete(Context context)
    {
        // Reads the stored flag, falling back to songCompleteDefault.
        return getDefaultPrefs(context).getBoolean(songCompleteKey, songCompleteDefault);
    }

    public static void setActorProfileNameStored(Context context, boolean isActorProfileNameStored)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // The key comes from a field visible to the whole package, so isActorProfileNameStored
        // finds this value only while both use the same field value.
        editor.putBoolean(actorProfileNameStoredKey, isActorProfileNameStored);
        editor.apply();
        editor.commit();
    }

    public static boolean isDialogComplete(Context context)
    {
        // Reads the stored flag, falling back to dialogCompleteDefault.
        return getDefaultPrefs(context).getBoolean(dialogCompleteKey, dialogCompleteDefault);
    }
    public static void setSingerProfileNameStored(Context context, boolean isSingerProfileNameStored)
    {
        SharedPreferences.Editor editor = getDefaultPrefs(context).edit();
        // Read back by isSingerProfileNameStored, which falls back to false.
        editor.putBoolean(singerProfileNameStoredKey, isSingerProfileNameStored);
        editor.apply();
        editor.commit();
    }

    public static void setShowAgain(Context context, boolean show_again)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(appVersionPrefsName, Context.MODE_PRIVATE).edit();
        // isShowAgain falls back to true, so the flag reads false only after this method stores
        // false.
        editor.putBoolean(showAgainKey, show_again);
        editor.apply();
        editor.commit();
    }

    public static int getSongOffset(Context context)
    {
        // Falls back to 0, which is also what it reads after clearAll.
        return getDefaultPrefs(context).getInt(songOffsetKey, 0);
    }

    public static void setNavigationHelpShown(Context context, boolean shown)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
        // Each help setter writes to the help file that its matching getter reads. For example,
        // after setNavigationHelpShown(true), isNavigationActivityHelpShown returns true until
        // clearShowHelp runs.
        editor.putBoolean(navigationActivityHelpKey, shown);
        editor.apply();
        editor.commit();
    }

    public static int getDialogOffset(Context context)
    {
        // Falls back to 0 and does not depend on the song offset.
        return getDefaultPrefs(context).getInt(dialogOffsetKey, 0);
    }


    public static void setMovieAdapterHelpShown(Context context, boolean shown)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
        // Read back by isMovieAdapterHelpShown.
        editor.putBoolean(movieAdapterHelpKey, shown);
        editor.apply();
        editor.commit();
    }





    public static void setInfoActivityHelpShown(Context context, boolean shown)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
        // Read back by isInfoActivityHelpShown.
        editor.putBoolean(infoActivityHelpKey, shown);
        editor.apply();
        editor.commit();
    }





    public static boolean isActorHintNameStored(Context context)
    {
        // Falls back to false.
        return getDefaultPrefs(context).getBoolean(actorHintNameStoredKey, false);
    }

    public static String getActorServiceCallDate(Context context)
    {
        // Falls back to the same fixed timestamp literal as the singer and dialogue date getters.
        return getDefaultPrefs(context).getString(actorServiceCallDateKey, "03-01-2017 16:31:25");
    }

    public static void setLyricsActivityHelpShown(Context context, boolean shown)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
        // Read back by isLyricsActivityHelpShown.
        editor.putBoolean(lyricsActivityHelpKey, shown);
        editor.apply();
        editor.commit();
    }

    public static boolean isActorByDialoguesStored(Context context)
    {
        // Falls back to false.
        return getDefaultPrefs(context).getBoolean(actorByDialoguesStoredKey, false);
    }

    public static void setShuffleSongActivityHelpShown(Context context, boolean shown)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
        // Read back by isShuffleSongActivityHelpShown.
        editor.putBoolean(shuffleSongActivityHelpKey, shown);
        editor.apply();
        editor.commit();
    }

    public static String getActorDialogueServiceCallDate(Context context)
    {
        // Returns the string that setActorDialogueServiceCallDate stored, or the fixed timestamp
        // literal when nothing has been stored.
        return getDefaultPrefs(context).getString(actorDialogueServiceCallDateKey, "03-01-2017 16:31:25");
    }


    public static void setDialoguesAdapterHelpShown(Context context, boolean shown)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(showHelpPrefsName, Context.MODE_PRIVATE).edit();
        // Read back by isDialoguesAdapterHelpShown; clearShowHelp resets it together with the
        // other help flags.
        editor.putBoolean(dialoguesAdapterHelpKey, shown);
        editor.apply();
        editor.commit();
    }
}
