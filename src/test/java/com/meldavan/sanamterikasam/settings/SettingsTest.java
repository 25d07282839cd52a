/*
 * Exercises the settings, help, about-us, more-apps and device-audio screens under Robolectric.
 * Results are checked through stored preferences in AppPreferences and rows in DatabaseHelper.
 * setUp grants external storage write permission and calls Screens.tables() before every test.
 * Tests that need the app list from the network call Services.server() first. The night mode and
 * TextStyle reload flag are shared values, so the tests that change them set them back before
 * finishing.
 */
package com.meldavan.sanamterikasam.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;


import com.meldavan.sanamterikasam.Activity.AboutUsActivity;
import com.meldavan.sanamterikasam.Activity.AudioTabActivity;
import com.meldavan.sanamterikasam.Activity.HelpActivity;
import com.meldavan.sanamterikasam.Activity.MoreAppActivity;
import com.meldavan.sanamterikasam.Activity.SettingActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.Fragment.Audio.SongAllFragment;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Screens;
import com.meldavan.sanamterikasam.Services;
import com.meldavan.sanamterikasam.Utility.TextStyle;
import com.meldavan.sanamterikasam.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Jobs 55-58: settings, help, about us and more apps; and the device songs screen (favourites: SongsTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SettingsTest {
    /**
     * One application context serves every preference and database call in the class.
     */
    private final Application app = Screens.context();

    @Before
    public void setUp() throws Exception {
        // Granted before any screen is built, so each screen starts with the permission already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.tables();
    }

    @Test
    public void settingsStoreTheUpdateIntervalAndClearDataResetsEverything() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A fresh install starts on the weekly interval, which clear data later restores as 7.
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_every_week)).isChecked());
        Screens.click(settings.findViewById(R.id.radio_every_month));
        // Stored values are days between updates: month gives 30, every time gives 0.
        assertEquals(30, AppPreferences.getUpdate(settings));
        Screens.click(settings.findViewById(R.id.radio_every_time));
        assertEquals(0, AppPreferences.getUpdate(settings));
        // The database file must exist first, so that its absence after clearing shows clear data
        // deleted it.
        assertTrue(settings.getDatabasePath("SERVICE_DB").exists());

        Screens.click(settings.findViewById(R.id.rl_clear_data));
        // Clear data only runs once the confirmation dialog's positive button is pressed.
        Screens.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(settings.getDatabasePath("SERVICE_DB").exists());
        // Besides deleting the database, clearing resets the interval to 7 days, re-checks the
        // weekly radio and shows a data size of "0.00KB".
        assertEquals(7, AppPreferences.getUpdate(settings));
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_every_week)).isChecked());
        assertEquals("0.00KB", Screens.text(settings, R.id.tv_size));
        assertTrue(TextStyle.getInstance().isReloadRequested());
        // The reload flag set by clearing is turned off again so it is not left on for what runs
        // next.
        TextStyle.getInstance().setReloadRequested(false);

        // without a relaunch (no TableSetupTask) the next screens find their tables and refill them
        Services.server();
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        assertEquals("Shayari Book", Screens.waitFor(() -> (TextView) more.findViewById(R.id.tv_app_name_1)).getText().toString());
    }

    @Test
    public void nightModeSwitchStoresTheMode() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // One tap on the switch stores mode 1, and the mode is set back to 0 so other tests start
        // in the normal mode.
        Screens.click(settings.findViewById(R.id.switch_change_mode));
        assertEquals(1, AppPreferences.getCurrentMode(app));
        AppPreferences.setCurrentMode(app, 0);
    }

    @Test
    public void helpShowsAndReenablesTheTours() {
        // The navigation tour is marked as seen first; opening help must turn that back off so the
        // tour shows again.
        AppPreferences.setNavigationHelpShown(app, true);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals("Help", Screens.text(help, R.id.tv_header_name));
        assertFalse(AppPreferences.isNavigationActivityHelpShown(app));
    }

    @Test
    public void aboutUsShowsTheInstalledVersion() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        List<String> texts = Screens.texts(about.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("About Us"));
        assertTrue(texts.toString(), texts.contains("Version 9.0"));
    }

    @Test
    public void moreAppsListsTheServiceAppsAndOpensTheStorePage() throws Exception {
        Services.server();
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        // Screens.waitFor hands back the card's TextView once it exists, since the app list
        // arrives from the service in the background.
        TextView first = Screens.waitFor(() -> (TextView) more.findViewById(R.id.tv_app_name_1));
        assertEquals("Shayari Book", first.getText().toString());
        assertEquals("Birthday Cards", Screens.text(more, R.id.tv_app_name_5));
        // The five apps shown are also stored, so later openings can use them from the database.
        assertEquals(5, new DatabaseHelper(more).getMoreApps().size());
        // Card 3 opens a VIEW intent whose data is the rate_us_link string followed by that app's
        // package name.
        Screens.click(more.findViewById(R.id.card_3));
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(more.getString(R.string.rate_us_link) + "com.meldavan.filmquiz", store.getDataString());
    }

    /** Six apps or more show as a grid, each icon one and a half grid cells tall. */
    @Test
    public void moreAppsGridOfSixShowsIconsOneAndAHalfCellsTall() throws Exception {
        Services.server();
        // Opening once and waiting for the fifth card ensures the service's five apps are stored
        // before a sixth is added directly.
        MoreAppActivity five = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        Screens.waitFor(() -> five.findViewById(R.id.tv_app_name_5));
        new DatabaseHelper(app).insertMoreApp(6, "", "Lyrics Diary", "com.meldavan.lyricsdiary", "", "lyrics_diary.png", "6",
                "Write down the songs you love.", "2023-05-05");

        // This second screen reads six stored apps and lays them out as a RecyclerView grid.
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        RecyclerView grid = more.findViewById(R.id.rv_more_app);
        assertEquals(6, grid.getAdapter().getItemCount());
        Screens.rows(grid);
        int columns = ((GridLayoutManager) grid.getLayoutManager()).getSpanCount();
        // Cell width is screen width over span count; for example, 360 pixels and 3 columns give a
        // 120-pixel cell and a 180-pixel icon height.
        int cell = app.getResources().getDisplayMetrics().widthPixels / columns;
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(cell * 3 / 2, grid.getChildAt(i).findViewById(R.id.iv_app_image).getLayoutParams().height);
        }
        // All six apps are laid out as children, so the height loop above checked every icon.
        assertEquals(6, grid.getChildCount());
    }

    @Test
    public void moreAppsRefreshedFromThreeStoredAppsShowsAllFiveCards() throws Exception {
        Services.server();
        DatabaseHelper db = new DatabaseHelper(app);
        // Three apps are stored before the screen opens, so it first shows these three without the
        // service's two others.
        db.insertMoreApp(1, "", "Shayari Book", "com.meldavan.shayaribook", "", "shayari_book.png", "1", "Short Hindi poems.", "2019-04-10");
        db.insertMoreApp(2, "", "Ringtone Box", "com.meldavan.ringtonebox", "", "ringtone_box.png", "2", "Ringtones.", "2019-06-22");
        db.insertMoreApp(3, "", "Film Quiz", "com.meldavan.filmquiz", "", "film_quiz.png", "3", "Guess the movie.", "2020-02-14");
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        assertEquals("Film Quiz", Screens.text(more, R.id.tv_app_name_3));
        SwipeRefreshLayout refresh = more.findViewById(R.id.swipe_more_app);
        // A swipe is imitated by turning the spinner on and calling the listener kept in
        // SwipeRefreshLayout's private mListener field.
        refresh.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // The refresh stores all five service apps, adds the fifth card and turns the spinner off.
        Screens.waitFor(() -> db.getMoreApps().size() == 5);
        assertEquals("Birthday Cards", Screens.text(more, R.id.tv_app_name_5));
        assertFalse(((SwipeRefreshLayout) more.findViewById(R.id.swipe_more_app)).isRefreshing());
    }

    @Test
    public void audioTabsListTheSongsOfTheDeviceMediaStore() throws Exception {
        // One music row is inserted into the MediaStore provider, so the All Songs list has
        // exactly one song.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, "Jugnu Jugnu.mp3");
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        values.put(MediaStore.Audio.Media.ARTIST, "Sanjana Ghosh");
        values.put(MediaStore.Audio.Media.ALBUM, "Jugnu");
        values.put(MediaStore.Audio.Media.YEAR, 2023);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

        AudioTabActivity audio = Robolectric.buildActivity(AudioTabActivity.class).setup().get();
        TabLayout tabs = audio.findViewById(R.id.tab_layout);
        // Four tabs, with All Songs first; that tab's list is then looked up by its fragment
        // class.
        assertEquals(4, tabs.getTabCount());
        assertEquals("All Songs", tabs.getTabAt(0).getText().toString());
        ListView list = Screens.page(audio, SongAllFragment.class).findViewById(R.id.lv_song_list);
        assertEquals(1, list.getAdapter().getCount());
        Screens.rows(list);
        assertTrue(Screens.texts(list.getChildAt(0)).toString(), Screens.texts(list.getChildAt(0)).contains("Jugnu Jugnu.mp3"));
    }
}
