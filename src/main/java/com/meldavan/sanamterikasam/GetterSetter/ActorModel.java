/*
 * Holds one actor's profile as public fields; only the name, birth date and description have
 * getters, and the other fields are read directly.
 */
package com.meldavan.sanamterikasam.GetterSetter;

/**
 * An actor of TBL_ACTOR_PROFILE. dateOfBirth is "MM/dd/yyyy".
 */
public class ActorModel {
    public int actorId;
    public String actorName, dateOfBirth, description;
    /** The rest of the profile, shown by ActorProfileActivity. */
    public String actorImage, actorType, gender, biography, wikiLink, birthName, nickName, placeOfBirth, height, weight,
            zodiacSign, fatherName, motherName, sisterName, brotherName, occupation, nationality, debutMovie, residence,
            hairColor, eyeColor, maritalStatus, religion, education, spouseName, children, other, deathDate,
            modifyDate, entryDate;

    public String getName() {
        return actorName;
    }

    public String getBirthDate() {
        return dateOfBirth;
    }

    /**
     * Returns description, not biography.
     */
    public String getProfileDetail() {
        return description;
    }
}
