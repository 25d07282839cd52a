package com.meldavan.sanamterikasam.songs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meldavan.sanamterikasam.GetterSetter.ActorInfo;
import com.meldavan.sanamterikasam.Screens;
import com.meldavan.sanamterikasam.tasks.TableSetupTask;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Test helpers for the songs and dialogues screens. */
public final class Data {
    private Data() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the app's TableSetupTask, as the splash screen does, and waits for it. */
    public static void setupTables() throws Exception {
        final boolean[] ready = {false};
        TableSetupTask task = new TableSetupTask(context());
        task.listener = () -> ready[0] = true;
        task.execute();
        Screens.waitFor(() -> ready[0]);
    }

    /** Lays a list out tall enough for every row and returns the visible texts of each row, joined with " / ". */
    public static List<String> rows(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = Screens.texts(list.getChildAt(i));
            if (!texts.isEmpty()) out.add(String.join(" / ", texts));
        }
        return out;
    }

    /** Taps the index row of the given name, as the user picks a singer or actor. */
    public static void pick(ListView index, String name) {
        rows(index);
        ListAdapter shown = index.getAdapter();
        for (int i = 0; i < shown.getCount(); i++) {
            Object item = shown.getItem(i);
            if (item instanceof ActorInfo && name.equals(((ActorInfo) item).getName())) {
                index.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not in the index");
    }
}
