package com.meldavan.sanamterikasam.listeners;

/**
 * Told which year was tapped in the year grid.
 */
public interface YearClickListener {
    void onYearClick(int year);
}
