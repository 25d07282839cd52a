package com.meldavan.sanamterikasam.GetterSetter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable song record. All fields are public and are also reachable through the getters.
 */
public class Song implements Parcelable{
    public String title,composer,artist,album,releaseDate,
            genre, language,lyricsUrl,videoUrl,thumbnailUrl,imageUrl;
    public int trackNumber,duration;

    public String getComposer() {
        return composer;
    }

    public String getTitle() {
        return title;
    }


    public String getArtist() {
        return artist;
    }


    public String getAlbum() {
        return album;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTrackNumber() {
        return trackNumber;
    }


    public int getDuration() {
        return duration;
    }


    public String getReleaseDate() {
        return releaseDate;
    }


    public String getGenre() {
        return genre;
    }


    public String getLanguage() {
        return language;
    }


    public String getVideoUrl() {
        return videoUrl;
    }


    public String getLyricsUrl() {
        return lyricsUrl;
    }
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }


    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(composer);
        parcel.writeString(artist);
        parcel.writeString(album);
        parcel.writeInt(trackNumber);
        parcel.writeInt(duration);
        parcel.writeString(releaseDate);
        parcel.writeString(genre);
        parcel.writeString(language);
        parcel.writeString(lyricsUrl);
        parcel.writeString(videoUrl);
        parcel.writeString(thumbnailUrl);
        parcel.writeString(imageUrl);
    }

    public static final Parcelable.Creator<Song> CREATOR
            = new Parcelable.Creator<Song>() {
        // Mirrors writeToParcel field for field. A field added to one side must be added at the
        // same position on the other.
        public Song createFromParcel(Parcel in) {

            // Built through the no-argument constructor, so any field not read stays at its
            // default.
            Song viewInfo2 = new Song();

            viewInfo2.title= in.readString();
            viewInfo2.composer= in.readString();
            viewInfo2.artist= in.readString();
            viewInfo2.album= in.readString();
            viewInfo2.trackNumber= in.readInt();
            viewInfo2.duration= in.readInt();
            viewInfo2.releaseDate= in.readString();
            viewInfo2.genre= in.readString();
            viewInfo2.language= in.readString();
            viewInfo2.lyricsUrl= in.readString();
            viewInfo2.videoUrl= in.readString();
            viewInfo2.thumbnailUrl= in.readString();
            viewInfo2.imageUrl= in.readString();
            return viewInfo2;
        }

        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
