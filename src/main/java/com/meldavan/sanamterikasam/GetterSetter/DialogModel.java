package com.meldavan.sanamterikasam.GetterSetter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for one dialog entry. It travels between components as two ints followed by
 * ten strings.
 */
public class DialogModel implements Parcelable {
    public String title,url,imageUrl,thumbnail, lyrics,
            videoUrl,description,language,artist,album;
    public int sortOrder,count;
    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLyrics() {
        return lyrics;
    }


    public String getVideoUrl() {
        return videoUrl;
    }


    public String getLanguage() {
        return language;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(sortOrder);
        parcel.writeInt(count);
        parcel.writeString(title);
        parcel.writeString(artist);
        parcel.writeString(album);
        parcel.writeString(url);
        parcel.writeString(imageUrl);
        parcel.writeString(thumbnail);
        parcel.writeString(lyrics);
        parcel.writeString(videoUrl);
        parcel.writeString(description);
        parcel.writeString(language);
    }

public static final Parcelable.Creator<DialogModel> CREATOR
        = new Parcelable.Creator<DialogModel>() {
// Reads back in the same sequence writeToParcel used. Null strings survive the round trip as null.
public DialogModel createFromParcel(Parcel in) {

    DialogModel viewInfo2 = new DialogModel();

    viewInfo2.sortOrder= in.readInt();
    viewInfo2.count= in.readInt();
    viewInfo2.title= in.readString();
    viewInfo2.artist= in.readString();
    viewInfo2.album= in.readString();
    viewInfo2.url= in.readString();
    viewInfo2.imageUrl= in.readString();
    viewInfo2.thumbnail= in.readString();
    viewInfo2.lyrics= in.readString();
    viewInfo2.videoUrl= in.readString();
    viewInfo2.description= in.readString();
    viewInfo2.language= in.readString();


    return viewInfo2;
}

public DialogModel[] newArray(int size) {
        return new DialogModel[size];
        }
        };



}
