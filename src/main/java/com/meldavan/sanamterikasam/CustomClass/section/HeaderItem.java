package com.meldavan.sanamterikasam.CustomClass.section;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.meldavan.sanamterikasam.GetterSetter.SingerModel;

import java.util.List;

/**
 * One collapsible group of the singers' birthday list: a title (the month name) and its singers.
 */
public class HeaderItem implements ParentListItem {
    private final String title;
    private final List<SingerModel> singers;

    public HeaderItem(String title, List<SingerModel> singers) {
        this.title = title;
        this.singers = singers;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public List<SingerModel> getChildItemList() {
        return singers;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
