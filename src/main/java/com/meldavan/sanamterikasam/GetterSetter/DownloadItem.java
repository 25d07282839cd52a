/*
 * Mutable holder for a download's title, artist, artwork Uri, local path, date string and offline
 * flag. Callers fill it through setters and read it back through getters.
 */
package com.meldavan.sanamterikasam.GetterSetter;

import android.net.Uri;

/**
 * Download entry. Until the setters run, offline is false and artworkUri, title, artist,
 * localPath and date are null.
 */
public class DownloadItem {
    /**
     * date is a plain string, so no format or range is checked here.
     */
    String title,artist,localPath,date;
    Uri artworkUri;
    /**
     * isOffline reports the value last passed to setOffline.
     */
    boolean offline;

    public String getTitle() {
        return title;
    }

    public void setArtworkUri(Uri artworkUri) {
        this.artworkUri = artworkUri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }


    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isOffline() {
        return offline;
    }

    public String getLocalPath() {
        return localPath;
    }

    public Uri getArtworkUri() {
        return artworkUri;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
