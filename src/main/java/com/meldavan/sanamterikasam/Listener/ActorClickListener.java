package com.meldavan.sanamterikasam.Listener;

/**
 * Marks the screen that owns an image grid (ImageSelectionAdapter, DateGridAdapter); the adapters
 * keep it in their listener field.
 */
public interface ActorClickListener {
}
