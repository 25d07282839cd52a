package com.meldavan.sanamterikasam.movies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavan.sanamterikasam.Screens;
import com.meldavan.sanamterikasam.tasks.TableSetupTask;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the movie screen tests: the splash's table setup, going offline, and the rows a list shows. */
final class Fixtures {
    private Fixtures() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs TableSetupTask as the splash screen does and waits for it. */
    static void tables() throws Exception {
        final boolean[] ready = {false};
        TableSetupTask task = new TableSetupTask(context());
        task.listener = () -> ready[0] = true;
        task.execute();
        Screens.waitFor(() -> ready[0]);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** No active network, as in airplane mode. */
    static void offline() {
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Movie rows a ListView holds (its footer not counted), 0 before it has any. */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** The texts of each movie row of a list ("1 / Name (year) / actors"), laid out tall enough to hold them all. */
    static List<String> texts(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
        List<String> out = new ArrayList<>();
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            List<String> t = Screens.texts(group.getChildAt(i));
            if (t.size() > 1) out.add(String.join(" / ", t));
        }
        return out;
    }
}
