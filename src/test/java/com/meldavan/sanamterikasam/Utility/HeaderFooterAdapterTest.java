package com.meldavan.sanamterikasam.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.meldavan.sanamterikasam.Activity.MoviesTabActivity;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Screens;
import com.meldavan.sanamterikasam.Services;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The paging footer of HeaderFooterAdapter, as the upcoming-movies tab uses it through MovieListCustomAdapter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HeaderFooterAdapterTest {
    private static final int FOOTER = 2;

    /** The one upcoming movie shows; the loading footer shown while the next page is asked for goes once the server has no more. */
    @Test
    public void upcomingMoviesFooterShowsWhilePagingAndGoesAtTheEnd() throws Exception {
        Services.server();
        MoviesTabActivity activity = Robolectric.buildActivity(MoviesTabActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.rv_upcoming_movies);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && list.getRecycledViewPool().getRecycledViewCount(FOOTER) > 0);
        Screens.waitFor(() -> list.getChildCount() == 1);
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertTrue(Screens.texts(list.getChildAt(0)).toString(),
                Screens.texts(list.getChildAt(0)).contains("Aane Wala Kal (" + java.time.LocalDate.now().plusDays(18).getYear() + ")"));
    }
}
