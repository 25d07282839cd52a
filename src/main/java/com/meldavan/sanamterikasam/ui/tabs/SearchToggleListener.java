package com.meldavan.sanamterikasam.ui.tabs;

/**
 * The fragment of the second tab of MoviesTabActivity and of SongsTabActivity, which opens its search bar when the
 * activity's search button is pressed on that tab.
 */
public interface SearchToggleListener {
    void showSearch();
}
