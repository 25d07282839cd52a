/*
 * A span that draws and measures text with a given Typeface object. Both paint callbacks go
 * through applyTypeface.
 */
package com.meldavan.sanamterikasam.CustomClass;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();

        // Styles that the old paint had but tf lacks are faked. For example, an old bold-italic
        // paint (3) with a plain tf (0) gives needed = 3, so both fake bold and a -0.25 skew are
        // set.
        int needed = oldStyle & ~tf.getStyle();
        if ((needed & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((needed & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }
}
