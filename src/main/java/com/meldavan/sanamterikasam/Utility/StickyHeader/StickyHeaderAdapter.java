/*
 * Lays all sections out as one flat list of positions: for each section in turn, one header row,
 * then getSectionItemCount items. locate walks that layout to map a position back to a section
 * number and an item index, and the view type, creation and binding all go through it, so
 * subclasses only ever see section and item numbers. On attach, headers get the full width of a
 * GridLayoutManager and a decoration repaints the current section's header over the top of the
 * list. The layout manager must already be set when the adapter is attached, or no span lookup is
 * installed.
 */
package com.meldavan.sanamterikasam.Utility.StickyHeader;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sectioned RecyclerView adapter: each section is a header row followed by its items. In a
 * GridLayoutManager the headers span the full width, and the header of the section at the top of
 * the list stays pinned there until the next header pushes it away.
 */
public abstract class StickyHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values; TYPE_HEADER is also passed to onCreateHeaderViewHolder when the pinned
     * copy is made.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract StickyHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindHeaderViewHolder(StickyHeaderHolder holder, int section);

    public abstract StickyItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(StickyItemHolder holder, int section, int item);

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    @Override
    public int getItemCount() {
        // Each section counts one header row plus its items: sections of 3 and 0 items give 4 + 1
        // = 5 positions.
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getSectionItemCount(section);
        }
        return count;
    }

    /**
     * @return {section, item} for an adapter position, where item is -1 for the section header
     */
    private int[] locate(int position) {
        // start is the header position of the current section. With sections of 2 and 3 items,
        // section 0 covers positions 0 to 2 and section 1 covers 3 to 6. Position 4 gives item 4 -
        // 3 - 1 = 0, and position 3 gives item -1, which marks the header.
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int end = start + 1 + getSectionItemCount(section);
            if (position < end) {
                return new int[]{section, position - start - 1};
            }
            start = end;
        }
        // Reached only by a position at or past getItemCount.
        return new int[]{-1, -1};
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the end also gets -1 from locate and so counts as a header here.
        return locate(position)[1] == -1 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder casts to StickyHeaderHolder or StickyItemHolder by type, so the holders
        // returned here must be of those classes.
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, viewType) : onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] location = locate(position);
        if (location[1] == -1) {
            onBindHeaderViewHolder((StickyHeaderHolder) holder, location[0]);
        } else {
            onBindItemViewHolder((StickyItemHolder) holder, location[0], location[1]);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers take every span so they stand alone on their row, and items take one
                    // span each. With a span count of 3, a section of 4 items fills a header row,
                    // one full row of 3 and a row with 1.
                    return getItemViewType(position) == TYPE_HEADER ? layoutManager.getSpanCount() : 1;
                }
            });
        }
        // Each attach adds one more PinnedHeaderDecoration to the list it attaches to.
        recyclerView.addItemDecoration(new PinnedHeaderDecoration());
    }

    /**
     * Draws the header of the first visible row's section over the top of the list.
     */
    private class PinnedHeaderDecoration extends RecyclerView.ItemDecoration {
        /**
         * A single header holder, created on the first draw and rebound to the current section
         * every frame. It is never added to the list, so this code measures, lays out and draws it
         * by hand.
         */
        private StickyHeaderHolder pinned;

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildCount() == 0) {
                return;
            }
            // Child 0 is the topmost laid-out row, which may be partly scrolled off; its section
            // decides which header is pinned.
            int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
            // Rows being removed or changed have no adapter position; nothing is pinned in that
            // frame.
            if (firstPosition == RecyclerView.NO_POSITION) {
                return;
            }
            int section = locate(firstPosition)[0];
            if (section == -1) {
                return;
            }
            if (pinned == null) {
                pinned = onCreateHeaderViewHolder(parent, TYPE_HEADER);
            }
            onBindHeaderViewHolder(pinned, section);
            View header = pinned.itemView;
            // The width matches the list exactly and the height is whatever the header asks for,
            // since the detached view has no parent to measure it.
            header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Laid out at the origin; the canvas translation below moves it instead.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

            // The next section's header pushes the pinned one up as it reaches it.
            int offset = 0;
            // Looks for the first later header whose top has entered the area the pinned header
            // covers.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && position > firstPosition
                        && getItemViewType(position) == TYPE_HEADER && child.getTop() < header.getHeight()) {
                    // For example, a 60 px pinned header and a next header whose top is at 20 px
                    // give an offset of -40, so the pinned header is drawn 40 px higher and its
                    // bottom meets the next header's top. When that top reaches 0 the pinned
                    // header has gone.
                    offset = child.getTop() - header.getHeight();
                    break;
                }
            }
            // save and restore keep the translation from reaching anything drawn on the canvas
            // after this decoration.
            canvas.save();
            canvas.translate(0, offset);
            header.draw(canvas);
            canvas.restore();
        }
    }

    public static class StickyHeaderHolder extends RecyclerView.ViewHolder {
        public StickyHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public static class StickyItemHolder extends RecyclerView.ViewHolder {
        public StickyItemHolder(View itemView) {
            super(itemView);
        }
    }
}
