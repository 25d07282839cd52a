package com.meldavan.sanamterikasam.fragment.movie;

/**
 * The fragment of MoviesTabActivity's fourth tab (movie calendar), which opens its search bar when the
 * activity's search button is pressed on that tab.
 */
public interface FourthMovieTabFragment {
    void showSearch();
}
