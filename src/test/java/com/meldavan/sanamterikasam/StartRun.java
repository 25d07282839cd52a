package com.meldavan.sanamterikasam;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.meldavan.sanamterikasam.Activity.NavigationDrawerActivity;
import com.meldavan.sanamterikasam.Activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start, as the host does it: the web service stand-in and the mail server come up, the launcher activity starts,
 * the startup work finishes and the home screen shows its first page of movies. Run with the README's start command;
 * not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {
    @Test
    public void start() throws Exception {
        Services.server();
        Services.mail();
        final SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = Screens.waitFor(() -> shadowOf(splash).getNextStartedActivity());
        final NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class, next).setup().get();
        final ListView list = home.findViewById(R.id.lv_movie_list);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        File shot = new File("target/start.png");
        Screens.screenshot(home, shot);
        System.out.println("Activity shown: " + home.getClass().getSimpleName());
        System.out.println("Visible texts: " + Screens.texts(home.getWindow().getDecorView()));
        System.out.println("Screenshot: " + shot.getAbsolutePath());
    }
}
