package com.meldavan.sanamterikasam.profiles;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.meldavan.sanamterikasam.Activity.*;
import com.meldavan.sanamterikasam.Fragment.Profile.*;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Screens;
import com.meldavan.sanamterikasam.Services;
import com.meldavan.sanamterikasam.database.DatabaseHelper;
import com.meldavan.sanamterikasam.tasks.TableSetupTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** Jobs 39-44: the profiles tab with its actor and singer name lists, both profiles and the wiki page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ProfilesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Services.server();
        final boolean[] ready = {false};
        TableSetupTask setup = new TableSetupTask(app);
        setup.listener = () -> ready[0] = true;
        setup.execute();
        Screens.waitFor(() -> ready[0]);
    }

    /** Waits for the name list of the given tab to fill, taps a row and returns the Intent it starts. */
    private static Intent tapName(ProfileTabActivity tabs, Class<? extends Fragment> tab, int count, int row) throws Exception {
        RecyclerView list = Screens.waitFor(() -> {
            for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
                RecyclerView r = tab.isInstance(f) ? f.getView().findViewById(R.id.recycler_view) : null;
                if (r != null && r.getAdapter() != null && r.getAdapter().getItemCount() > 0) return r;
            }
            return null;
        });
        assertEquals(count, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return shadowOf(tabs).getNextStartedActivity();
    }

    @Test
    public void profileTabListsActorsFromTheServiceAndOpensTheActorProfile() throws Exception {
        ProfileTabActivity tabs = Robolectric.buildActivity(ProfileTabActivity.class).setup().get();
        TabLayout tabLayout = tabs.findViewById(R.id.tab_layout);
        assertEquals("Actor", tabLayout.getTabAt(0).getText().toString());
        assertEquals("Singer", tabLayout.getTabAt(1).getText().toString());
        Intent profile = tapName(tabs, ActorNameListFragment.class, 13, 0);
        assertEquals(13, new DatabaseHelper(tabs).getActors().size());
        assertEquals(ActorProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("Aditya Varma", profile.getStringExtra("Actor_name"));
    }

    @Test
    public void singerTabListsSingersFromTheServiceAndOpensTheSingerProfile() throws Exception {
        ProfileTabActivity tabs = Robolectric.buildActivity(ProfileTabActivity.class).setup().get();
        Intent profile = tapName(tabs, SingerNameListFragment.class, 12, 0);
        assertEquals(SingerProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("Ananya Pillai", profile.getStringExtra("Singer_name"));
    }

    @Test
    public void singerProfileShowsTheServiceProfileAndLinksToSongsAndCard() throws Exception {
        Intent intent = new Intent(app, SingerProfileActivity.class).putExtra("Singer_name", "Ishita Ranade");
        SingerProfileActivity profile = Robolectric.buildActivity(SingerProfileActivity.class, intent).setup().get();
        TextView biography = profile.findViewById(R.id.tv_biography);
        Screens.waitFor(() -> biography.getText().toString().equals("Known for soft romantic songs."));
        assertTrue(biography.isShown());
        assertNotNull(new DatabaseHelper(profile).getSingerByName("Ishita Ranade"));

        profile.findViewById(R.id.ll_songs).performClick();
        Intent songs = shadowOf(profile).getNextStartedActivity();
        assertEquals(SingerSongsActivity.class.getName(), songs.getComponent().getClassName());
        assertEquals("Ishita Ranade", songs.getStringExtra("Singer_name"));
        profile.onOptionsItemSelected(new RoboMenuItem(R.id.birthday_card));
        Intent card = shadowOf(profile).getNextStartedActivity();
        assertEquals(BirthdayCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("Ishita Ranade", card.getStringExtra("name"));
    }

    @Test
    public void actorProfileShowsTheServiceProfileLinksToMoviesAndDebutAndIsKeptForOffline() throws Exception {
        Intent intent = new Intent(app, ActorProfileActivity.class).putExtra("Actor_name", "Anjali Mehra");
        ActorProfileActivity profile = Robolectric.buildActivity(ActorProfileActivity.class, intent).setup().get();
        TextView biography = profile.findViewById(R.id.tv_biography);
        Screens.waitFor(() -> biography.getText().toString().startsWith("A former journalist"));
        assertTrue(biography.isShown());
        assertEquals("Pehli Baarish", ((TextView) profile.findViewById(R.id.tv_debut_movie)).getText().toString());
        profile.findViewById(R.id.ll_movies).performClick();
        Intent movies = shadowOf(profile).getNextStartedActivity();
        assertEquals(ActorMoviesActivity.class.getName(), movies.getComponent().getClassName());
        assertEquals("Anjali Mehra", movies.getStringExtra("Actor_name"));
        profile.findViewById(R.id.tr_debut_movie).performClick();
        Intent debut = shadowOf(profile).getNextStartedActivity();
        assertEquals(DebutMovieActivity.class.getName(), debut.getComponent().getClassName());
        assertEquals("Pehli Baarish", debut.getStringExtra("Movie_name"));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActorProfileActivity offline = Robolectric.buildActivity(ActorProfileActivity.class, intent).setup().get();
        TextView cached = offline.findViewById(R.id.tv_biography);
        assertTrue(cached.isShown() && cached.getText().toString().startsWith("A former journalist"));
    }

    @Test
    public void wikiPageLoadsTheLinkUnderItsTitle() {
        Intent intent = new Intent(app, WikiLinkActivity.class)
                .putExtra("WikiLinkKey", "https://en.wikipedia.org/wiki/Playback_singer").putExtra("MovieWikiLinkKey", "Ishita Ranade");
        WikiLinkActivity wiki = Robolectric.buildActivity(WikiLinkActivity.class, intent).setup().get();
        assertEquals("https://en.wikipedia.org/wiki/Playback_singer", shadowOf((WebView) wiki.findViewById(R.id.wv_wiki)).getLastLoadedUrl());
        assertEquals("Ishita Ranade", wiki.getSupportActionBar().getTitle().toString());
    }
}
