package com.meldavan.sanamterikasam.Utility.display;

import android.util.DisplayMetrics;

/**
 * Grid cell sizes from the screen: width and height in pixels, the density, and a column count of
 * one column per 120dp of width, at least two.
 */
public class GridColumnCalculator {
    private int width;
    private int height;
    private float density;
    private int columnCount;

    public void setDisplayMetrics(DisplayMetrics metrics) {
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        density = metrics.density;
        columnCount = Math.max(2, (int) (width / density / 120));
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getDensity() {
        return density;
    }
}
