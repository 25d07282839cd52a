package com.meldavan.sanamterikasam.ui.tabs;

/**
 * The fragment of the first tab of SongsTabActivity (trending songs), which opens its search bar when the
 * activity's search button is pressed on that tab.
 */
public interface SearchToggleListener2 {
    void showSearch();
}
