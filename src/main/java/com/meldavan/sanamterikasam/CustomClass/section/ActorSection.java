package com.meldavan.sanamterikasam.CustomClass.section;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.meldavan.sanamterikasam.GetterSetter.ActorModel;

import java.util.List;

/**
 * One collapsible group of the actors' birthday list: a title (the month name) and its actors.
 */
public class ActorSection implements ParentListItem {
    private final String title;
    private final List<ActorModel> actors;

    public ActorSection(String title, List<ActorModel> actors) {
        this.title = title;
        this.actors = actors;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public List<ActorModel> getChildItemList() {
        return actors;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
