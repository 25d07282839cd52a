/*
 * Mutable holder for a track's number, name, artist, album, genre and URL, written and read
 * through plain setters and getters.
 */
package com.meldavan.sanamterikasam.GetterSetter;

public class TrackInfo {
    /**
     * trackNumber stays 0 and the string fields stay null until their setters run.
     */
    int trackNumber;
    String name,artist,album,genre,url;

    public String getName() {
        return name;
    }

    public void setTrackNumber(int trackNumber) {
        this.trackNumber = trackNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public int getTrackNumber() {
        return trackNumber;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
