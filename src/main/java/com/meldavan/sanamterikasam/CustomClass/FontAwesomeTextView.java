package com.meldavan.sanamterikasam.CustomClass;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView for icon glyphs (the ic_* strings): it draws its text with the icon font from the
 * assets, loaded once per process.
 */
public class FontAwesomeTextView extends AppCompatTextView {
    private static final String iconFontPath = "fonts/DejaVuSans.ttf";
    private static Typeface iconFont;

    public FontAwesomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (iconFont == null) {
            iconFont = Typeface.createFromAsset(context.getAssets(), iconFontPath);
        }
        setTypeface(iconFont);
    }
}
