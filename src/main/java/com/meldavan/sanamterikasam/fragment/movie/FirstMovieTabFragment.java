package com.meldavan.sanamterikasam.fragment.movie;

/**
 * The fragment of MoviesTabActivity's first tab (upcoming movies), which opens its search bar when the
 * activity's search button is pressed on that tab.
 */
public interface FirstMovieTabFragment {
    void showSearch();
}
