/*
 * Maps adapter positions onto an optional header, the item list and an optional footer.
 * getItemCount and getItemViewType decide the row kind for each position, and onCreateViewHolder
 * sends each kind to the matching abstract factory. Binding is left to subclasses, which must
 * subtract 1 from the position when a header is present to get the item index.
 */
package com.meldavan.sanamterikasam.Utility;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * RecyclerView adapter with an optional header row at position 0 and an optional footer row (for
 * example a loading indicator) at the last position. Subclasses create the holders of the three
 * row kinds and bind them.
 */
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Stores the caller's list by reference, so items the caller adds or removes change
     * getItemCount.
     */
    private final ArrayList<T> items;
    private boolean hasHeader;
    private boolean hasFooter;

    public HeaderFooterAdapter(ArrayList<T> items, boolean hasHeader, boolean hasFooter) {
        this.items = items;
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent);

    @Override
    public int getItemCount() {
        // For 5 items with both a header and a footer, this returns 7: the header at 0, items at 1
        // to 5 and the footer at 6.
        return items.size() + (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return TYPE_HEADER;
        }
        // The header check comes first. With an empty list and both rows, position 0 is the header
        // and 1 is the footer; with only a footer, position 0 is the footer.
        if (hasFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return createHeaderViewHolder(inflater, parent);
        }
        if (viewType == TYPE_FOOTER) {
            return createFooterViewHolder(inflater, parent);
        }
        return createItemViewHolder(inflater, parent);
    }

    /**
     * Only sets the flag. The caller must notify the RecyclerView of the added or removed row, or
     * the list will not show the change.
     */
    public void enableFooter() {
        hasFooter = true;
    }

    public void disableFooter() {
        hasFooter = false;
    }
}
