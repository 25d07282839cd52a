package com.meldavan.sanamterikasam.listeners;

/**
 * Told by TableSetupTask when the local tables are set up.
 */
public interface SplashListener {
    void onDatabaseReady();
}
