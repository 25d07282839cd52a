/*
 * Robolectric tests drive the profiles screens: the two-tab ProfileTabActivity with its actor and
 * singer name lists and A-Z index, the singer and actor profile activities, and WikiLinkActivity.
 * Each test calls Services.server and Screens.tables, builds an activity, and uses Screens.waitFor
 * to wait out background loads before checking views, the DatabaseHelper cache and the Intents the
 * screens start. The helpers names and tapName are shared by the tab tests: the first waits for a
 * tab's list to fill and checks its size, the second lays out rows, taps one and returns the
 * started Intent. Some tests call Services.stopServer or Services.offline to exercise cached data
 * and the retry path. The class-level Config gives a 360x640dp screen, which one test overrides
 * with a shorter one.
 */
package com.meldavan.sanamterikasam.profiles;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.meldavan.sanamterikasam.Activity.*;
import com.meldavan.sanamterikasam.Adapter.RecyclerAdapter.AlphabetActorAdapter;
import com.meldavan.sanamterikasam.Adapter.RecyclerAdapter.LetterHeaderAdapter;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.Fragment.Profile.*;
import com.meldavan.sanamterikasam.GetterSetter.ActorModel;
import com.meldavan.sanamterikasam.GetterSetter.SingerModel;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Screens;
import com.meldavan.sanamterikasam.Services;
import com.meldavan.sanamterikasam.Utility.PinHeader.IndexLayoutManager;
import com.meldavan.sanamterikasam.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 39-44: the profiles tab with its actor and singer name lists and A-Z index, both profiles and the wiki page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ProfilesTest {
    /**
     * Shared application context for the DatabaseHelper and Intent calls in the tests.
     */
    private final Context app = Screens.context();

    /**
     * Runs before every test, so each test begins with the service started and with what
     * Screens.tables sets up, whatever an earlier test stopped or stored.
     */
    @Before
    public void setUp() throws Exception {
        Services.server();
        Screens.tables();
    }

    /** The name list of the given tab, once it has filled. */
    private static RecyclerView names(ProfileTabActivity tabs, Class<? extends Fragment> tab, int count) throws Exception {
        // Screens.page finds the tab's fragment view, so this works for either tab without
        // selecting it by index.
        RecyclerView list = Screens.page(tabs, tab).findViewById(R.id.recycler_view);
        // The adapter may be set only after the background load ends, so both the null check and a
        // nonzero count are awaited before the size is asserted.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    /** Taps a row of a name list and returns the Intent it starts, checked to open the given screen. */
    private static Intent tapName(ProfileTabActivity tabs, RecyclerView list, int row, Class<?> target) {
        // Rows must be laid out first, or findViewHolderForAdapterPosition would have no holder to
        // click.
        Screens.rows(list);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Screens.started checks that the started Intent targets the given activity and hands it
        // back for extra checks.
        return Screens.started(tabs, target);
    }

    /** On a screen short enough to scroll the actor names, touching a letter of the A-Z index scrolls them to it. */
    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void profileTabListsActorsFromTheServiceOpensTheActorProfileAndTheIndexScrollsToALetter() throws Exception {
        ProfileTabActivity tabs = Robolectric.buildActivity(ProfileTabActivity.class).setup().get();
        TabLayout tabLayout = tabs.findViewById(R.id.tab_layout);
        assertEquals("Actor", tabLayout.getTabAt(0).getText().toString());
        assertEquals("Singer", tabLayout.getTabAt(1).getText().toString());
        // Fourteen actors arrive from the service and the same fourteen are written to the cache,
        // as the next line checks.
        RecyclerView list = names(tabs, ActorNameListFragment.class, 14);
        assertEquals(14, new DatabaseHelper(tabs).getActors().size());
        assertEquals("Aditya Varma", tapName(tabs, list, 0, ActorProfileActivity.class).getStringExtra("Actor_name"));

        // The index is a separate view on the actor page that holds one TextView for each first
        // letter in the list.
        final IndexLayoutManager index = Screens.page(tabs, ActorNameListFragment.class).findViewById(R.id.index_layout);
        // The index is filled only after the list has rows, so both must have children before the
        // letters are read.
        Screens.waitFor(() -> list.getChildCount() > 0 && index.getChildCount() > 0);
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < index.getChildCount(); i++) letters.add(((TextView) index.getChildAt(i)).getText().toString());
        // One entry per distinct first letter, in list order, with no empty letters between them.
        assertEquals(Arrays.asList("A", "D", "K", "M", "N", "P", "R", "S", "V"), letters);
        // K is the third index entry, after A and D.
        View k = index.getChildAt(2);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at the index's horizontal middle and at the vertical centre of the
        // K entry is enough to pick that letter.
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, index.getWidth() / 2f, k.getTop() + k.getHeight() / 2f, 0));
        final LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // Three A names and one D name come before K, so the first K name sits at position 4 and
        // the list must scroll it to the top; the 400dp height leaves the list room to scroll.
        Screens.waitFor(() -> layout.findFirstVisibleItemPosition() == 4);
        assertEquals("Kabir Sethi", ((TextView) list.getChildAt(0).findViewById(R.id.tv_single_raw)).getText().toString());
    }

    /** A name row the list reuses for a name without a birth date shows none, not the date of the name it showed before. */
    @Test
    public void aReusedNameRowShowsNoBirthDateLeftFromThePreviousName() {
        // Two models per adapter type, one with a birth date and one with an empty date, so the
        // same row can be bound to each in turn.
        ActorModel aamir = new ActorModel();
        aamir.actorName = "Aamir Rao";
        aamir.dateOfBirth = "01/14/1975";
        ActorModel ajay = new ActorModel();
        ajay.actorName = "Ajay Sood";
        ajay.dateOfBirth = "";
        SingerModel ananya = new SingerModel();
        ananya.singerName = "Ananya Rao";
        ananya.dateOfBirth = "01/14/1975";
        SingerModel arjun = new SingerModel();
        arjun.singerName = "Arjun Sood";
        arjun.dateOfBirth = "";
        // A bare RecyclerView serves only as the parent for onCreateViewHolder; no layout happens.
        RecyclerView list = new RecyclerView(app);
        List<RecyclerView.Adapter> adapters = Arrays.asList(new AlphabetActorAdapter(app, new ArrayList<>(Arrays.asList(aamir, ajay))),
                new LetterHeaderAdapter(app, new ArrayList<>(Arrays.asList(ananya, arjun))));
        for (RecyclerView.Adapter adapter : adapters) {
            // View type 0 is passed directly, since these adapters are driven by hand, without a
            // layout manager.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
            TextView birthDate = row.itemView.findViewById(R.id.tv_count);
            adapter.onBindViewHolder(row, 0);
            // The stored month/day/year date 01/14/1975 is shown as day-month-year, 14-01-1975.
            assertEquals("14-01-1975", birthDate.getText().toString());
            adapter.onBindViewHolder(row, 1);
            // Rebinding the same holder to a model with an empty date must clear the text; the
            // adapter's class name is the failure message, so a failure names the adapter.
            assertEquals(adapter.getClass().getSimpleName(), "", birthDate.getText().toString());
        }
    }

    /** Five names cached, and the next page fails while the service is down: the retry reloads the whole list. */
    @Test
    public void actorTabRetryAfterAFailedPageListsEveryActor() throws Exception {
        DatabaseHelper db = new DatabaseHelper(app);
        List<String> names = Arrays.asList("Aditya Varma", "Anjali Mehra", "Arjun Malhotra", "Dev Chauhan", "Kabir Sethi");
        for (String name : names) {
            ActorModel actor = new ActorModel();
            // Ids run 1 to 5 because the names are distinct, so indexOf gives each one its own
            // position.
            actor.actorId = names.indexOf(name) + 1;
            actor.actorName = name;
            actor.dateOfBirth = "01/01/1980";
            actor.description = "";
            db.insertActor(actor);
        }
        // With the names flagged as stored and the service stopped, the tab starts from the five
        // cached rows, and the next page request fails and shows the no-data panel awaited below.
        AppPreferences.setActorProfileNameStored(app, true);
        Services.stopServer();
        ProfileTabActivity tabs = Robolectric.buildActivity(ProfileTabActivity.class).setup().get();
        View page = Screens.page(tabs, ActorNameListFragment.class);
        Screens.waitFor(() -> page.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);

        Services.server();
        // Retry runs with the service back up.
        Screens.click(page.findViewById(R.id.btn_retry));
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // A count other than 5 means the list now holds more than the five cached rows; waiting
        // only for isShown could pass on the old list.
        Screens.waitFor(() -> list.isShown() && list.getAdapter().getItemCount() != 5);
        // The reload brings all fourteen service actors, the cache grows to match, and the first
        // cached row is still Aditya Varma.
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals(14, db.getActors().size());
        assertEquals("Aditya Varma", db.getActors().get(0).getName());
    }

    @Test
    public void singerTabListsSingersFromTheServiceAndOpensTheSingerProfile() throws Exception {
        // The singer tab fills from the service with twelve names, and tapping the first opens its
        // profile by name.
        ProfileTabActivity tabs = Robolectric.buildActivity(ProfileTabActivity.class).setup().get();
        RecyclerView list = names(tabs, SingerNameListFragment.class, 12);
        Intent intent = tapName(tabs, list, 0, SingerProfileActivity.class);
        assertEquals("Ananya Pillai", intent.getStringExtra("Singer_name"));
        // the name list keeps name-only rows: the profile still comes from the service
        SingerProfileActivity profile = Robolectric.buildActivity(SingerProfileActivity.class, intent).setup().get();
        // The biography appears only after the profile request returns, which shows that the
        // name-only list row did not supply it.
        TextView biography = profile.findViewById(R.id.tv_biography);
        Screens.waitFor(() -> biography.getText().length() > 0);
        assertTrue(biography.isShown());
    }

    @Test
    public void singerProfileShowsTheServiceProfileAndLinksToSongsAndCard() throws Exception {
        // The profile is opened directly by name, with no list screen before it.
        Intent intent = new Intent(app, SingerProfileActivity.class).putExtra("Singer_name", "Ishita Ranade");
        SingerProfileActivity profile = Robolectric.buildActivity(SingerProfileActivity.class, intent).setup().get();
        TextView biography = profile.findViewById(R.id.tv_biography);
        // Waits for the exact biography text the service returns for this singer.
        Screens.waitFor(() -> biography.getText().toString().equals("Known for soft romantic songs."));
        assertTrue(biography.isShown());
        // Loading the profile also stores the singer in the cache under the same name.
        assertNotNull(new DatabaseHelper(profile).getSingerByName("Ishita Ranade"));
        // The wiki row holds only the text Wikipedia; the link it opens puts an underscore in
        // place of the space in the name.
        assertEquals(Arrays.asList("Wikipedia"), Screens.texts(profile.findViewById(R.id.ll_wiki)));
        Screens.click(profile.findViewById(R.id.ll_wiki));
        assertEquals("https://en.wikipedia.org/wiki/Ishita_Ranade", Screens.started(profile, WikiLinkActivity.class).getStringExtra("WikiLinkKey"));

        profile.findViewById(R.id.ll_songs).performClick();
        assertEquals("Ishita Ranade", Screens.started(profile, SingerSongsActivity.class).getStringExtra("Singer_name"));
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.birthday_card));
        assertEquals("Ishita Ranade", Screens.started(profile, BirthdayCardActivity.class).getStringExtra("name"));
    }

    @Test
    public void storedSingerProfileShowsTheAgeAtDeath() {
        // The singer row carries a birth date of 01/15/1920 and a later date of 06/01/1980; all
        // other fields are empty.
        new DatabaseHelper(app).insertSinger(90, "Singer", "Rafiq Azad", "Male", "A singer of the old films.", "", "", "", "01/15/1920",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "06/01/1980", "", "");
        // Offline, so the header can come only from the stored row.
        Services.offline();
        Intent intent = new Intent(app, SingerProfileActivity.class).putExtra("Singer_name", "Rafiq Azad");
        SingerProfileActivity profile = Robolectric.buildActivity(SingerProfileActivity.class, intent).setup().get();
        // From 15 Jan 1920 to 1 Jun 1980 is 60 full years, shown after the birth date turned into
        // day-month-year.
        assertEquals("15-01-1920 (60 year)", Screens.text(profile, R.id.tv_born_header));
    }

    @Test
    public void actorProfileShowsTheServiceProfileLinksToMoviesAndDebutAndIsKeptForOffline() throws Exception {
        Intent intent = new Intent(app, ActorProfileActivity.class).putExtra("Actor_name", "Anjali Mehra");
        ActorProfileActivity profile = Robolectric.buildActivity(ActorProfileActivity.class, intent).setup().get();
        TextView biography = profile.findViewById(R.id.tv_biography);
        // The profile is read from the service, and the debut movie and the links below come with
        // it.
        Screens.waitFor(() -> biography.getText().toString().startsWith("A former journalist"));
        assertTrue(biography.isShown());
        assertEquals("Pehli Baarish", Screens.text(profile, R.id.tv_debut_movie));
        profile.findViewById(R.id.ll_movies).performClick();
        assertEquals("Anjali Mehra", Screens.started(profile, ActorMoviesActivity.class).getStringExtra("Actor_name"));
        // Tapping the debut row starts DebutMovieActivity with the movie's name, not the actor's.
        profile.findViewById(R.id.tr_debut_movie).performClick();
        assertEquals("Pehli Baarish", Screens.started(profile, DebutMovieActivity.class).getStringExtra("Movie_name"));
        assertTrue(profile.findViewById(R.id.ll_wiki).isShown());
        profile.findViewById(R.id.tv_wiki).performClick();
        assertEquals("https://en.wikipedia.org/wiki/Anjali_Mehra", Screens.started(profile, WikiLinkActivity.class).getStringExtra("WikiLinkKey"));
        // an actor in no movie yet
        Intent newcomer = new Intent(app, ActorProfileActivity.class).putExtra("Actor_name", "Nikita Arora");
        // A second profile with no movies still has to load and show its biography.
        TextView about = Robolectric.buildActivity(ActorProfileActivity.class, newcomer).setup().get().findViewById(R.id.tv_biography);
        Screens.waitFor(() -> about.isShown() && about.getText().toString().startsWith("A theatre actor"));

        Services.offline();
        // The first Intent is reused offline, so the biography must come from what the online load
        // cached.
        ActorProfileActivity offline = Robolectric.buildActivity(ActorProfileActivity.class, intent).setup().get();
        TextView cached = offline.findViewById(R.id.tv_biography);
        assertTrue(cached.isShown() && cached.getText().toString().startsWith("A former journalist"));
    }

    @Test
    public void wikiPageLoadsTheLinkUnderItsTitle() {
        Intent intent = new Intent(app, WikiLinkActivity.class)
                .putExtra("WikiLinkKey", "https://en.wikipedia.org/wiki/Playback_singer").putExtra("MovieWikiLinkKey", "Ishita Ranade");
        WikiLinkActivity wiki = Robolectric.buildActivity(WikiLinkActivity.class, intent).setup().get();
        // The WebView shadow records the last URL passed to it, which is the WikiLinkKey extra.
        assertEquals("https://en.wikipedia.org/wiki/Playback_singer", shadowOf((WebView) wiki.findViewById(R.id.wv_wiki)).getLastLoadedUrl());
        // The action bar title comes from the MovieWikiLinkKey extra, not from the URL.
        assertEquals("Ishita Ranade", wiki.getSupportActionBar().getTitle().toString());
    }
}
