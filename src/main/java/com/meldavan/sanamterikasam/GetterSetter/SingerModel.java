/*
 * Holds one singer profile as public fields set directly by callers, with getters that return them
 * unchanged. Nothing is parsed, checked or parcelled here.
 */
package com.meldavan.sanamterikasam.GetterSetter;

/**
 * A singer of TBL_SINGER_PROFILE, one field per column. dateOfBirth is "MM/dd/yyyy".
 */
public class SingerModel {
    /**
     * singerId is the only non-String field.
     */
    public int singerId;
    /**
     * singerImage, actorType, gender, modifyDate and entryDate have no getter, so callers must
     * read these fields directly.
     */
    public String singerName, singerImage, actorType, gender, biography, wikiLink, birthName, nickName, dateOfBirth,
            placeOfBirth, height, weight, zodiacSign, fatherName, motherName, sisterName, brotherName, occupation,
            nationality, debutMovie, residence, hairColor, eyeColor, maritalStatus, religion, education, spouseName,
            children, other, description, deathDate, modifyDate, entryDate;

    /**
     * Returns singerName; there is no field called name.
     */
    public String getName() {
        return singerName;
    }

    /**
     * Returns the stored text unchanged. Turning it into a date is up to the caller.
     */
    public String getBirthDate() {
        return dateOfBirth;
    }

    public String getBiography() {
        return biography;
    }

    public String getWikiLink() {
        return wikiLink;
    }

    public String getBirthName() {
        return birthName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getZodiacSign() {
        return zodiacSign;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getSisterName() {
        return sisterName;
    }

    public String getBrotherName() {
        return brotherName;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getNationality() {
        return nationality;
    }

    public String getDebutMovie() {
        return debutMovie;
    }

    public String getResidence() {
        return residence;
    }

    public String getHairColor() {
        return hairColor;
    }

    public String getEyeColor() {
        return eyeColor;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getReligion() {
        return religion;
    }

    public String getEducation() {
        return education;
    }

    public String getSpouseName() {
        return spouseName;
    }

    public String getChildren() {
        return children;
    }

    public String getOther() {
        return other;
    }

    public String getDescription() {
        return description;
    }

    public String getDeathDate() {
        return deathDate;
    }
}
