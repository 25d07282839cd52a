/*
 * Carries one dialogue record: movie, Hindi and English text, star, category, dates, type, album,
 * description and two int ids. It is Parcelable so it can travel in a Parcel. writeToParcel and
 * the CREATOR's createFromParcel handle the twelve fields in the same order, two ints then ten
 * strings. Both must change together, or values land in the wrong fields.
 */
package com.meldavan.sanamterikasam.GetterSetter;

import android.os.Parcel;
import android.os.Parcelable;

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

    /**
     * The actor name is the star field.
     */
    public String getActorName() {
        return star;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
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
        // Parcel values are read back by position. Swapping any two writes here without swapping
        // the matching reads would, for example, put movieId into diaId.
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

/**
 * Parcelable requires this static CREATOR to rebuild instances. newArray only allocates an array
 * of the requested size.
 */
public static final Parcelable.Creator<DialogModel> CREATOR
        = new Parcelable.Creator<DialogModel>() {
public DialogModel createFromParcel(Parcel in) {

    DialogModel dialog = new DialogModel();

    // Reads follow the exact write sequence of writeToParcel into a fresh instance.
    dialog.diaId= in.readInt();
    dialog.movieId= in.readInt();
    dialog.movieName= in.readString();
    dialog.movieType= in.readString();
    dialog.album= in.readString();
    dialog.dialoguesHindi= in.readString();
    dialog.dialoguesEnglish= in.readString();
    dialog.star= in.readString();
    dialog.category= in.readString();
    dialog.releaseDate= in.readString();
    dialog.description= in.readString();
    dialog.modifiedDate= in.readString();


    return dialog;
}

public DialogModel[] newArray(int size) {
        return new DialogModel[size];
        }
        };



}
