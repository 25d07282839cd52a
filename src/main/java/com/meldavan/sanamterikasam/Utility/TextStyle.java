package com.meldavan.sanamterikasam.Utility;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.Gravity;

/**
 * Process-wide style of the text overlay, shared by PhotoActivity and CustomTextActivity. The start
 * position is the font index into AppConstants.fontPaths, the end position the Typeface style, and
 * the text size doubles as the line-spacing value. A background colour of -1 means no background
 * drawable is waiting; bold and italic are one-shot flags passed between screens.
 */
public class TextStyle {
    private static TextStyle instance;

    private SpannableStringBuilder text;
    private int textColor = Color.WHITE;
    private float textSize = 90;
    private int gravity = Gravity.CENTER;
    private int startPosition = 0;
    private int endPosition = Typeface.NORMAL;
    private int backgroundColor = -1;
    private Drawable background;
    private boolean bold;
    private boolean italic;

    private TextStyle() {
    }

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

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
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

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }
}
