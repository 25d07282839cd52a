package com.meldavan.sanamterikasam;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavan.sanamterikasam.GetterSetter.ActorInfo;
import com.meldavan.sanamterikasam.tasks.TableSetupTask;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Test helpers: set up the tables, wait for the app's background work, read and tap what a screen shows, take a screenshot. */
public final class Screens {
    private Screens() {
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the app's TableSetupTask, as the splash screen does, and waits for it. */
    public static void tables() throws Exception {
        final boolean[] ready = {false};
        TableSetupTask task = new TableSetupTask(context());
        task.listener = () -> ready[0] = true;
        task.execute();
        waitFor(() -> ready[0]);
    }

    /** Runs the main looper until the condition returns a non-null, non-false value (background tasks post back to it). */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks and lets the main looper run, as ButterKnife ignores a second click until it has. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Intent the screen started next, checked to open the given screen. */
    public static Intent started(Activity screen, Class<?> target) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The view of the screen's fragment of the given type, once it has one. */
    public static View page(FragmentActivity screen, Class<? extends Fragment> type) throws Exception {
        return waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) return f.getView();
            }
            return null;
        });
    }

    /** The rows a ListView holds (its footers not counted), 0 before it has an adapter. */
    public static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Waits until the list holds at least the given number of rows and lays it out. */
    public static ListView shown(ListView list, int rows) throws Exception {
        waitFor(() -> count(list) >= rows);
        rows(list);
        return list;
    }

    /** Lays a list out tall enough for every row and returns the texts of each row of two or more, joined with " / ". */
    public static List<String> rows(ViewGroup list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = texts(list.getChildAt(i));
            if (texts.size() > 1) out.add(String.join(" / ", texts));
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

    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
