package com.meldavan.sanamterikasam.GetterSetter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for one dialog entry. It travels between components as two ints followed by
 * ten strings.
 */
public class DialogModel implements Parcelable {
    public String movieName,dialoguesHindi,dialoguesEnglish,star, category,
            releaseDate,description,modifiedDate,movieType,album;
    public int diaId,movieId;
    public String getMovieName() {
        return movieName;
    }

    public String getHindiDialogue() {
        return dialoguesHindi;
    }

    public String getEnglishDialogue() {
        return dialoguesEnglish;
    }

    public String getActorName() {
        return star;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategory() {
        return category;
    }


    public String getReleaseDate() {
        return releaseDate;
    }


    public String getModifiedDate() {
        return modifiedDate;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(diaId);
        parcel.writeInt(movieId);
        parcel.writeString(movieName);
        parcel.writeString(movieType);
        parcel.writeString(album);
        parcel.writeString(dialoguesHindi);
        parcel.writeString(dialoguesEnglish);
        parcel.writeString(star);
        parcel.writeString(category);
        parcel.writeString(releaseDate);
        parcel.writeString(description);
        parcel.writeString(modifiedDate);
    }

public static final Parcelable.Creator<DialogModel> CREATOR
        = new Parcelable.Creator<DialogModel>() {
// Reads back in the same sequence writeToParcel used. Null strings survive the round trip as null.
public DialogModel createFromParcel(Parcel in) {

    DialogModel viewInfo2 = new DialogModel();

    viewInfo2.diaId= in.readInt();
    viewInfo2.movieId= in.readInt();
    viewInfo2.movieName= in.readString();
    viewInfo2.movieType= in.readString();
    viewInfo2.album= in.readString();
    viewInfo2.dialoguesHindi= in.readString();
    viewInfo2.dialoguesEnglish= in.readString();
    viewInfo2.star= in.readString();
    viewInfo2.category= in.readString();
    viewInfo2.releaseDate= in.readString();
    viewInfo2.description= in.readString();
    viewInfo2.modifiedDate= in.readString();


    return viewInfo2;
}

public DialogModel[] newArray(int size) {
        return new DialogModel[size];
        }
        };



}
