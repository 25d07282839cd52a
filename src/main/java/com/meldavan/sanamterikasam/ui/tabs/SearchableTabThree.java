package com.meldavan.sanamterikasam.ui.tabs;

/**
 * The fragment of the third tab of SongsTabActivity (shuffled songs), which opens its search bar when the
 * activity's search button is pressed on that tab.
 */
public interface SearchableTabThree {
    void showSearch();
}
