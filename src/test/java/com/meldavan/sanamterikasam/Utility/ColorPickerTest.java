package com.meldavan.sanamterikasam.Utility;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meldavan.sanamterikasam.Activity.CustomTextActivity;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The colour picker as the overlay-text editor uses it: the tapped dot's colour becomes the text colour kept in TextStyle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ColorPickerTest {

    @Test
    public void pickedColourColoursTheTextAndIsKeptForThePhoto() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomTextActivity.class).putExtra("position_for_color", 0);
        CustomTextActivity activity = Robolectric.buildActivity(CustomTextActivity.class, intent).setup().get();
        activity.findViewById(R.id.iv_text_color).performClick();
        final AlertDialog picker = (AlertDialog) Screens.waitFor(ShadowDialog::getLatestDialog);
        View dots = dotsView(picker.getWindow().getDecorView());

        // the centre dot of the flower is white
        long t = SystemClock.uptimeMillis();
        dots.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, dots.getWidth() / 2f, dots.getHeight() / 2f, 0));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> !picker.isShowing());
        assertEquals(Color.WHITE, ((EditText) activity.findViewById(R.id.et_custom_text)).getCurrentTextColor());
        assertEquals(Color.WHITE, TextStyle.getInstance().getTextColor());
    }

    private static View dotsView(View view) {
        if (view.getClass().getSimpleName().equals("ColorDotsView")) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dotsView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
