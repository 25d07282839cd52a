package com.meldavan.sanamterikasam.Listener;

/**
 * Told which actor or singer name was tapped in an alphabetical name list.
 */
public interface ActorSelectListener {
    void onActorSelected(String name);
}
