package com.meldavan.sanamterikasam.Listener;

import com.meldavan.sanamterikasam.GetterSetter.TrackInfo;

/**
 * Told which song was tapped in one of the audio song lists.
 */
public interface SongSelectionListener {
    void onSongSelected(TrackInfo song);
}
