package com.meldavan.sanamterikasam.Utility;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meldavan.sanamterikasam.Activity.SwipeStackActivity;
import com.meldavan.sanamterikasam.CustomClass.SwipeStack.SwipeStack;
import com.meldavan.sanamterikasam.GetterSetter.DialogModel;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Dialogue swipe cards: a card swiped away brings up the next, and after the last the stack starts again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SwipeStackTest {

    @Test
    public void swipingShowsTheNextCardAndTheStackStartsOverAfterTheLast() throws Exception {
        ArrayList<DialogModel> dialogues = new ArrayList<>();
        dialogues.add(dialogue("Pehla dialogue", "First line"));
        dialogues.add(dialogue("Doosra dialogue", "Second line"));
        // as DialoguePagerAdapter opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwipeStackActivity.class);
        intent.putExtra("Selected_category", "Romantic");
        intent.putExtra("Selected_position", 0);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("Parcel_key_of_intent", dialogues);
        intent.putExtras(bundle);
        SwipeStackActivity activity = Robolectric.buildActivity(SwipeStackActivity.class, intent).setup().get();
        final SwipeStack stack = activity.findViewById(R.id.swipeStack);
        Screens.waitFor(() -> stack.getWidth() > 0);
        assertEquals("Pehla dialogue", topCard(stack));

        swipe(stack, 1);
        Screens.waitFor(() -> "Doosra dialogue".equals(topCard(stack)));
        swipe(stack, -1);
        Screens.waitFor(() -> "Pehla dialogue".equals(topCard(stack)) && stack.getChildCount() == 2);
    }

    private static DialogModel dialogue(String hindi, String english) {
        DialogModel dialogue = new DialogModel();
        dialogue.dialoguesHindi = hindi;
        dialogue.dialoguesEnglish = english;
        dialogue.star = "Vikram Rathore";
        dialogue.movieName = "Pehli Baarish";
        dialogue.category = "Romantic";
        dialogue.releaseDate = "2008-07-18";
        return dialogue;
    }

    private static String topCard(SwipeStack stack) {
        View top = stack.getChildAt(stack.getChildCount() - 1);
        return top == null ? null : ((TextView) top.findViewById(R.id.tv_dialogues_hindi)).getText().toString();
    }

    /** Drags the top card sideways by half the stack's width (direction 1 = right) and lets go. */
    private static void swipe(SwipeStack stack, int direction) {
        float x = stack.getWidth() / 2f;
        float y = stack.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            stack.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x + direction * step * x / 4, y, 0));
        }
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + direction * x, y, 0));
    }
}
