package com.meldavan.sanamterikasam.fragment.movie;

/**
 * The fragment of MoviesTabActivity's third tab (old movies), which opens its search bar when the
 * activity's search button is pressed on that tab.
 */
public interface SearchListener {
    void showSearch();
}
