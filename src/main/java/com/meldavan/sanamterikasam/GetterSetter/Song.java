/*
 * Holds one song's name, lyrics, artist, actors, movie name, language, music and three date
 * strings, plus song and movie ids, and makes it Parcelable. writeToParcel writes four strings,
 * then the two ids, then seven more strings. createFromParcel reads them back in that exact
 * sequence into a new Song.
 */
package com.meldavan.sanamterikasam.GetterSetter;

import android.os.Parcel;
import android.os.Parcelable;

public class Song implements Parcelable{
    public String songName,lyrics,releaseDate,artist,modifiedDate,
            updateSongDate, lastModifiedDate,actors,movieName,language,music;
    public int songId,movieId;

    public String getLyrics() {
        return lyrics;
    }

    /**
     * The name comes from the songName field.
     */
    public String getName() {
        return songName;
    }


    public String getReleaseDate() {
        return releaseDate;
    }


    public String getArtist() {
        return artist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSongId() {
        return songId;
    }


    public int getMovieId() {
        return movieId;
    }


    public String getModifiedDate() {
        return modifiedDate;
    }


    public String getUpdateSongDate() {
        return updateSongDate;
    }


    /**
     * This getter reads lastModifiedDate, which is separate from modifiedDate and updateSongDate.
     */
    public String getLastModified() {
        return lastModifiedDate;
    }


    public String getMovieName() {
        return movieName;
    }


    public String getActors() {
        return actors;
    }
    public String getLanguage() {
        return language;
    }


    public String getMusic() {
        return music;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fields are read back by position, not by name. Any write moved here must move
        // identically in createFromParcel, or swapping the two ints would give songId the movie
        // id.
        parcel.writeString(songName);
        parcel.writeString(lyrics);
        parcel.writeString(releaseDate);
        parcel.writeString(artist);
        parcel.writeInt(songId);
        parcel.writeInt(movieId);
        parcel.writeString(modifiedDate);
        parcel.writeString(updateSongDate);
        parcel.writeString(lastModifiedDate);
        parcel.writeString(actors);
        parcel.writeString(movieName);
        parcel.writeString(language);
        parcel.writeString(music);
    }

    /**
     * Parcelable looks up this static CREATOR to rebuild Song objects and to size typed arrays.
     */
    public static final Parcelable.Creator<Song> CREATOR
            = new Parcelable.Creator<Song>() {
        public Song createFromParcel(Parcel in) {

            // Each read mirrors the write order in writeToParcel, strings and ints alike.
            Song viewInfo2 = new Song();

            viewInfo2.songName= in.readString();
            viewInfo2.lyrics= in.readString();
            viewInfo2.releaseDate= in.readString();
            viewInfo2.artist= in.readString();
            viewInfo2.songId= in.readInt();
            viewInfo2.movieId= in.readInt();
            viewInfo2.modifiedDate= in.readString();
            viewInfo2.updateSongDate= in.readString();
            viewInfo2.lastModifiedDate= in.readString();
            viewInfo2.actors= in.readString();
            viewInfo2.movieName= in.readString();
            viewInfo2.language= in.readString();
            viewInfo2.music= in.readString();
            return viewInfo2;
        }

        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
