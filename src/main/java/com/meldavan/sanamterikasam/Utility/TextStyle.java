/*
 * Keeps the overlay's style in one instance created on first use and kept as long as the process
 * lives, so values one screen sets are the values the next screen reads through getInstance. Every
 * field is a plain value with a getter and a setter and no checks.
 */
package com.meldavan.sanamterikasam.Utility;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;

/**
 * Process-wide style of the text overlay, shared by PhotoActivity and CustomTextActivity. The font
 * index points into AppConstants.fontPaths, and the text size doubles as the line-spacing value. A
 * background colour of -1 means no background drawable is waiting; closeRequested and
 * reloadRequested are one-shot flags passed between screens.
 */
public class TextStyle {
    private static TextStyle instance;

    /**
     * Null until setText is called. getText returns the same builder object, with its spans, not a
     * copy, so a change made through it shows in every screen.
     */
    private SpannableStringBuilder text;
    private int textColor = Color.WHITE;
    /**
     * Starts at 90 until a screen sets another size.
     */
    private float textSize = 90;
    private int gravity = Gravity.CENTER;
    private int fontIndex = 0;
    private int typefaceStyle = Typeface.NORMAL;
    private int backgroundColor = -1;
    /**
     * Set apart from backgroundColor; this class does not keep the two in step.
     */
    private Drawable background;
    /**
     * Each flag stays set until a screen clears it with its setter, since nothing here resets it
     * after it is read.
     */
    private boolean closeRequested;
    private boolean reloadRequested;

    private TextStyle() {
    }

    /**
     * synchronized so that two threads calling it for the first time get the same instance; later
     * calls take the lock as well.
     */
    public static synchronized TextStyle getInstance() {
        if (instance == null) {
            instance = new TextStyle();
        }
        return instance;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(SpannableStringBuilder text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }

    public int getTypefaceStyle() {
        return typefaceStyle;
    }

    public void setTypefaceStyle(int typefaceStyle) {
        this.typefaceStyle = typefaceStyle;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public boolean isCloseRequested() {
        return closeRequested;
    }

    public void setCloseRequested(boolean closeRequested) {
        this.closeRequested = closeRequested;
    }

    public boolean isReloadRequested() {
        return reloadRequested;
    }

    public void setReloadRequested(boolean reloadRequested) {
        this.reloadRequested = reloadRequested;
    }
}
