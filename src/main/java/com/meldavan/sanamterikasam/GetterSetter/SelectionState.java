/*
 * Holds a search query and a selected index, starting with an empty query and index -1 until the
 * setters change them.
 */
package com.meldavan.sanamterikasam.GetterSetter;

public class SelectionState {
    String query="";
    int selectedIndex=-1;

    public String getQuery() {
        return query;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
