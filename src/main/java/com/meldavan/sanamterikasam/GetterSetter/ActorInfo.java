package com.meldavan.sanamterikasam.GetterSetter;

/**
 * A row of TBL_ALL_NAME: a name of the given type (actor, singer, dialogue actor) with its counts.
 */
public class ActorInfo {
    public int id, songCount, movieCount, dialoguesCount, sectionIndex;
    public String name, firstMovie, lastMovie, entryDate, modifiedDate, type;

    public String getName() {
        return name;
    }

    public int getSongCount() {
        return songCount;
    }

    public int getTotalCount() {
        return dialoguesCount;
    }
}
