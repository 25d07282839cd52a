/*
 * Robolectric tests for the dialogue screens, run after Services.server() and Screens.tables() in
 * setUp. They cover a movie's dialogue list and its row actions, the pager and the swipe-card
 * stack it opens, search by movie name, the category grid, the per-actor list, behaviour offline
 * and after the network returns, and the pull-to-refresh of the actor index. Screens helpers wait
 * for rows, read them as text and find the intent a screen started. The db opened in setUp checks
 * what the screens stored, and movie1, english, topCard and swipe are shared between tests.
 */
package com.meldavan.sanamterikasam.dialogues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavan.sanamterikasam.Activity.*;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.CustomClass.SwipeStack.SwipeStack;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Screens;
import com.meldavan.sanamterikasam.Services;
import com.meldavan.sanamterikasam.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 32-38: dialogues of a movie, row actions, by movie name / category / actor, the pager and the swipe cards. */
@RunWith(RobolectricTestRunner.class)
public class DialoguesTest {
    /**
     * The two language lines of the first dialogue shown for movie 1. They are compared against
     * row text, copied text and share extras.
     */
    static final String HINDI_1 = "बारिश में भीगने का मज़ा वही जानता है जो छाता घर पर भूल आया हो।";
    static final String ENGLISH_1 = "Only one who left the umbrella at home knows the joy of getting wet in the rain.";
    /**
     * Opened in setUp after the tables exist, and used only to read what the screens stored.
     */
    DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        Services.server();
        Screens.tables();
        db = new DatabaseHelper(Screens.context());
    }

    /** DialoguesActivity as SongListActivity opens it for movie 1, once its two dialogues are shown. */
    static ListView movie1(DialoguesActivity[] screen) throws Exception {
        // The one-element array hands the built activity back to the caller alongside the returned
        // list. Screens.shown waits for the list to show 2 rows.
        Intent intent = new Intent(Screens.context(), DialoguesActivity.class).putExtra("DialoguesList", 1).putExtra("Movie_name", "Pehli Baarish");
        screen[0] = Robolectric.buildActivity(DialoguesActivity.class, intent).setup().get();
        return Screens.shown(screen[0].findViewById(R.id.lv_dialog), 2);
    }

    /** The English line of each dialogue row shown. */
    static List<String> english(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without an English line view are skipped, so the result holds only dialogue
            // rows.
            TextView english = list.getChildAt(i).findViewById(R.id.tv_dialogues_english);
            if (english != null) out.add(english.getText().toString());
        }
        return out;
    }

    @Test
    public void dialoguesOfAMovieAreStoredAndEachRowCopiesSharesAndOpensActorPhotoAndPager() throws Exception {
        DialoguesActivity[] screen = new DialoguesActivity[1];
        ListView list = movie1(screen);
        // Row 0 rendered as its view texts joined by " / ": both lines, the actor, the movie and
        // year, the category, and the Photo and Copy actions.
        assertEquals(HINDI_1 + " / " + ENGLISH_1 + " / Vikram Rathore /  | Pehli Baarish (2008) / (Happiness) / Photo / Copy",
                Screens.rows(list).get(0));
        // Showing the list also stored both dialogues under movie id 1.
        assertEquals(2, db.getDialoguesByMovieId(1).size());
        View row = list.getChildAt(0);

        row.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen[0].getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the Hindi line, a full stop, a newline and the English line on the clipboard.
        assertEquals(HINDI_1 + ".\n" + ENGLISH_1, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row.findViewById(R.id.iv_whatsapp_share).performClick();
        // The app-specific share targets a single package and carries only the Hindi line. The
        // general share below wraps the same text in a chooser's EXTRA_INTENT.
        Intent whatsapp = shadowOf(screen[0]).getNextStartedActivity();
        assertEquals(Arrays.asList("com.whatsapp", HINDI_1), Arrays.asList(whatsapp.getPackage(), whatsapp.getStringExtra(Intent.EXTRA_TEXT)));
        row.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(screen[0]).getNextStartedActivity();
        assertEquals(HINDI_1, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.tv_actor_name).performClick();
        assertEquals("Vikram Rathore", Screens.started(screen[0], ActorProfileActivity.class).getStringExtra("Actor_name"));
        // The photo action asks which line to use; item 1 sends the English line to PhotoActivity.
        row.findViewById(R.id.tv_photo).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(ENGLISH_1, Screens.started(screen[0], PhotoActivity.class).getStringExtra("selected_dialogue"));

        // Tapping the second row's box opens the pager at position 1, with both dialogues passed
        // as a parcelable list.
        list.getChildAt(1).findViewById(R.id.ll_dialog_box).performClick();
        Intent pager = Screens.started(screen[0], ViewPagerActivity.class);
        assertEquals(1, pager.getIntExtra("Selected_position", -1));
        assertEquals(2, pager.getParcelableArrayListExtra("Parcel_key_of_intent").size());
    }

    @Test
    public void pagerShowsTheTappedDialogueAndOpensSwipeCardsThatSwipeBothWaysAndNeverRunOut() throws Exception {
        DialoguesActivity[] screen = new DialoguesActivity[1];
        movie1(screen).getChildAt(1).findViewById(R.id.ll_dialog_box).performClick();
        // The intent the list screen started is replayed to build the pager.
        ViewPagerActivity pagerScreen = Robolectric.buildActivity(ViewPagerActivity.class, Screens.started(screen[0], ViewPagerActivity.class)).setup().get();
        ViewPager pager = pagerScreen.findViewById(R.id.dialogue_view_pager);
        assertEquals(1, pager.getCurrentItem());
        View page = null;
        // The page on screen is the child whose left edge equals the pager's scroll offset; the
        // pager keeps neighbouring pages as children too.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
        }
        // Position 1 is the second dialogue, so its actor is shown, and tapping the name opens
        // that actor's profile.
        assertEquals("Anjali Mehra", ((TextView) page.findViewById(R.id.tv_actor_name)).getText().toString());
        page.findViewById(R.id.tv_actor_name).performClick();
        assertEquals("Anjali Mehra", Screens.started(pagerScreen, ActorProfileActivity.class).getStringExtra("Actor_name"));
        // Tapping the dialogue box opens the swipe stack.
        page.findViewById(R.id.ll_dialog_box).performClick();

        SwipeStack stack = Robolectric.buildActivity(SwipeStackActivity.class, Screens.started(pagerScreen, SwipeStackActivity.class))
                .setup().get().findViewById(R.id.swipeStack);
        // The swipe distances are derived from the stack's size, so the stack must be laid out
        // first.
        Screens.waitFor(() -> stack.getWidth() > 0);
        assertEquals(HINDI_1, topCard(stack));
        // A right swipe removes the first card, and a different dialogue comes to the top.
        swipe(stack, 1);
        Screens.waitFor(() -> topCard(stack) != null && !HINDI_1.equals(topCard(stack)));
        // after the last card the stack starts over, whole again
        swipe(stack, -1);
        // Returning to the first card with 2 children shows both cards back in the stack.
        Screens.waitFor(() -> HINDI_1.equals(topCard(stack)) && stack.getChildCount() == 2);
    }

    static String topCard(SwipeStack stack) {
        // The top card is the last child, drawn over the others; an empty stack gives null.
        View top = stack.getChildAt(stack.getChildCount() - 1);
        return top == null ? null : ((TextView) top.findViewById(R.id.tv_dialogues_hindi)).getText().toString();
    }

    /** Drags the top card sideways by half the stack's width (direction 1 = right) and lets go. */
    static void swipe(SwipeStack stack, int direction) {
        // Starts at the centre and sends four moves 10 ms apart, each a quarter of x further, then
        // releases at 50 ms. With a width of 360, x is 180: the finger moves to 225, 270 and 315
        // and releases at 360.
        float x = stack.getWidth() / 2f;
        float y = stack.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            stack.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x + direction * step * x / 4, y, 0));
        }
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + direction * x, y, 0));
    }

    @Test
    public void moviesFoundByNameOpenTheirDialogues() throws Exception {
        DialoguesByMovieNameActivity screen = Robolectric.buildActivity(DialoguesByMovieNameActivity.class).setup().get();
        AutoCompleteTextView box = screen.findViewById(R.id.ac_textview);
        box.setText("baarish");
        // The IME search action on the box runs the search, as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = Screens.shown(screen.findViewById(R.id.lv_movie_list), 2);
        // Only the start of the first row is checked; the second row is compared in full.
        assertTrue(Screens.rows(list).get(0).startsWith("1 / Baarish Phir Se ("));
        assertEquals("2 / Pehli Baarish (2008) / Vikram Rathore, Anjali Mehra", Screens.rows(list).get(1));
        // Tapping that row opens the dialogues of movie id 1, with its name.
        list.getChildAt(1).findViewById(R.id.ll_main_single_raw).performClick();
        Intent dialogues = Screens.started(screen, DialoguesActivity.class);
        assertEquals(1, dialogues.getIntExtra("DialoguesList", 0));
        assertEquals("Pehli Baarish", dialogues.getStringExtra("Movie_name"));
    }

    /** Each category circle takes its own colour; the blue circle that other views load stays blue. */
    @Test
    public void categoryCirclesLeaveTheSharedBlueCircleBlue() throws Exception {
        DialoguesByCategoryActivity categories = Robolectric.buildActivity(DialoguesByCategoryActivity.class).setup().get();
        GridView grid = categories.findViewById(R.id.gv_category_list);
        // waitFor polls until the adapter holds all 19 categories.
        Screens.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 19);
        // Reading the rows makes the grid bind each cell, so every circle gets its colour before
        // the check.
        Screens.rows(grid);
        // Drawables loaded from one resource share constant state unless mutated. A fresh load
        // therefore shows whether colouring the cells changed the blue circle.
        LayerDrawable fresh = (LayerDrawable) ContextCompat.getDrawable(categories, R.drawable.circle_blue);
        GradientDrawable circle = (GradientDrawable) fresh.findDrawableByLayerId(R.id.my_circle_blue);
        assertEquals(ContextCompat.getColor(categories, R.color.blue), circle.getColor().getDefaultColor());
    }

    @Test
    public void aCategoryAndAnActorListTheirDialoguesNewestFirst() throws Exception {
        DialoguesByCategoryActivity categories = Robolectric.buildActivity(DialoguesByCategoryActivity.class).setup().get();
        GridView grid = categories.findViewById(R.id.gv_category_list);
        Screens.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 19);
        int friendship = 0;
        while (!"Friendship".equals(db.getCategories().get(friendship).getName())) friendship++;
        grid.performItemClick(null, friendship, friendship);
        // The three English lines appear in the asserted order, newest first, and the same three
        // are then stored under the category.
        assertEquals(Arrays.asList("A true friend plays in your band and never lets your band get played.",
                "Roads may part, friendship does not.", "Friends met on a journey are remembered longer than the destination."),
                english(Screens.shown(categories.findViewById(R.id.lv_dialogues), 3)));
        assertEquals(3, db.getDialogues("Friendship").size());

        DialoguesByActorActivity actors = Robolectric.buildActivity(DialoguesByActorActivity.class).setup().get();
        // The list is usable once the preference marks the actor index stored; 13 actors of type
        // ActorByDialogues are then in the table.
        Screens.waitFor(() -> AppPreferences.isActorByDialoguesStored(actors));
        assertEquals(13, db.getActorsByType("ActorByDialogues").size());
        Screens.pick(actors.findViewById(R.id.pin_listview), "Sameer Khanna");
        // Picking the actor shows 5 dialogues, newest first, which are also stored under that
        // actor.
        List<String> lines = english(Screens.shown(actors.findViewById(R.id.lv_dialogues), 5));
        assertEquals(5, lines.size());
        assertEquals("While I breathe, nobody gets in through this gate.", lines.get(0));
        assertEquals(5, db.getDialogues("Sameer Khanna").size());
    }

    @Test
    public void dialoguesShownFromTheStoreOfflineAreNotListedAgainWhenTheNetworkReturns() throws Exception {
        // Shown online first, which stores Friendship's 3 and Sameer Khanna's 5 dialogues.
        aCategoryAndAnActorListTheirDialoguesNewestFirst();
        Services.offline();
        DialoguesByCategoryActivity categories = Robolectric.buildActivity(DialoguesByCategoryActivity.class).setup().get();
        GridView grid = categories.findViewById(R.id.gv_category_list);
        Screens.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 19);
        int friendship = 0;
        while (!"Friendship".equals(db.getCategories().get(friendship).getName())) friendship++;
        grid.performItemClick(null, friendship, friendship);
        ListView byCategory = categories.findViewById(R.id.lv_dialogues);
        DialoguesByActorActivity actors = Robolectric.buildActivity(DialoguesByActorActivity.class).setup().get();
        Screens.pick(actors.findViewById(R.id.pin_listview), "Sameer Khanna");
        ListView byActor = actors.findViewById(R.id.lv_dialogues);
        // Offline, both screens list the stored dialogues.
        assertEquals(Arrays.asList(3, 5), Arrays.asList(Screens.count(byCategory), Screens.count(byActor)));

        // A connected Wi-Fi network is reported. The loop then re-reads both lists and runs the
        // looper for about a second, so any reload on reconnection can happen.
        shadowOf((ConnectivityManager) Screens.context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (int i = 0; i < 10; i++) {
            Screens.rows(byCategory);
            Screens.rows(byActor);
            Screens.waitFor(() -> true);
            Thread.sleep(100);
        }
        // The counts are unchanged, so nothing was appended twice.
        assertEquals(Arrays.asList(3, 5), Arrays.asList(Screens.count(byCategory), Screens.count(byActor)));
    }

    @Test
    public void pullingTheActorIndexMarksItCompleteOnlyWhenTheLastPageHasCome() throws Exception {
        DialoguesByActorActivity actors = Robolectric.buildActivity(DialoguesByActorActivity.class).setup().get();
        Screens.waitFor(() -> AppPreferences.isActorByDialoguesStored(actors));
        // The refresh listener is read from SwipeRefreshLayout's private mListener field, so a
        // pull can be triggered without a gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(actors.findViewById(R.id.swipe_refresh_hint), "mListener");
        pull.onRefresh();
        // The refresh clears the stored flag at once; it is set again only after the last page
        // arrives.
        assertFalse(AppPreferences.isActorByDialoguesStored(actors));
        Screens.waitFor(() -> AppPreferences.isActorByDialoguesStored(actors));
        // The re-pulled index still holds 13 actors, so rows were not duplicated.
        assertEquals(13, db.getActorsByType("ActorByDialogues").size());
    }
}
