package com.meldavan.sanamterikasam.Fragment.Audio;

import com.meldavan.sanamterikasam.Listener.SongSelectionListener;

/**
 * The device songs grouped by album, in the grid and list of SongArtistFragment.
 */
public class SongAlbumFragment extends SongArtistFragment {

    public static String title = "Album";

    public SongAlbumFragment() {
        sortBy = "Album";
    }

    public static SongAlbumFragment newInstance(SongSelectionListener l) {
        listener = l;
        return new SongAlbumFragment();
    }
}
