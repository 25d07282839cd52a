package com.meldavan.sanamterikasam.Utility;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meldavan.sanamterikasam.Activity.ProfileTabActivity;
import com.meldavan.sanamterikasam.Fragment.Profile.ActorNameListFragment;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Screens;
import com.meldavan.sanamterikasam.Services;
import com.meldavan.sanamterikasam.Utility.PinHeader.IndexLayoutManager;
import com.meldavan.sanamterikasam.songs.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The A-Z side index of the actor names list: touching a letter scrolls the list to the first name with it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h400dp")
public class IndexLayoutManagerTest {

    @Test
    public void touchingALetterScrollsTheActorNamesToIt() throws Exception {
        Services.server();
        Data.setupTables();
        ProfileTabActivity tabs = Robolectric.buildActivity(ProfileTabActivity.class).setup().get();
        final View page = Screens.waitFor(() -> {
            for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
                if (f instanceof ActorNameListFragment && f.getView() != null) return f.getView();
            }
            return null;
        });
        final RecyclerView list = page.findViewById(R.id.recycler_view);
        final IndexLayoutManager index = page.findViewById(R.id.index_layout);
        Screens.waitFor(() -> list.getChildCount() > 0 && index.getChildCount() > 0);
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < index.getChildCount(); i++) letters.add(((TextView) index.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("A", "D", "K", "M", "N", "P", "R", "S", "V"), letters);

        float y = index.getChildAt(2).getTop() + index.getChildAt(2).getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, index.getWidth() / 2f, y, 0));
        final LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        Screens.waitFor(() -> layout.findFirstVisibleItemPosition() == 4);
        assertEquals("Kabir Sethi", ((TextView) list.getChildAt(0).findViewById(R.id.tv_single_raw)).getText().toString());
    }
}
