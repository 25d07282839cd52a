package com.meldavan.sanamterikasam.Utility;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meldavan.sanamterikasam.Activity.MyAlbumActivity;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** StickyHeaderAdapter's sections, as My Album groups its saved images by day through DateGridAdapter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StickyHeaderAdapterTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Each day is a full-width header (Today, Yesterday, then the date) followed by that day's images. */
    @Test
    public void albumShowsOneHeaderPerDayAboveItsImages() throws Exception {
        File[] old = new File(AppConstants.movieCacheDir).listFiles();
        for (int i = 0; old != null && i < old.length; i++) old[i].delete();
        long now = System.currentTimeMillis();
        saved("a.jpg", now);
        saved("b.jpg", now);
        saved("c.jpg", now - DAY);
        saved("d.jpg", now - 5 * DAY);

        MyAlbumActivity activity = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.rv_my_album);
        Screens.waitFor(() -> grid.getChildCount() == 7);

        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) types.add(grid.getAdapter().getItemViewType(i));
        assertEquals(Arrays.asList(0, 1, 1, 0, 1, 0, 1), types);
        String older = new SimpleDateFormat("dd MMM yyyy").format(new Date(now - 5 * DAY));
        assertEquals(Arrays.asList("Today", "Yesterday", older), Screens.texts(grid));
        View header = grid.getChildAt(3);
        assertEquals(grid.getWidth(), header.getWidth());
        assertEquals(header.getBottom(), grid.getChildAt(4).getTop());
    }

    private static void saved(String name, long time) throws Exception {
        File dir = new File(AppConstants.movieCacheDir);
        dir.mkdirs();
        File file = new File(dir, name);
        new java.io.FileOutputStream(file).close();
        file.setLastModified(time);
    }
}
