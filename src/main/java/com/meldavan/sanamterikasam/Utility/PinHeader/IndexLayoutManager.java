package com.meldavan.sanamterikasam.Utility.PinHeader;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * Vertical letter index beside a RecyclerView whose adapter is a SectionIndexer: one label per
 * section, and touching or sliding over a label scrolls the list to that section's first row.
 */
public class IndexLayoutManager extends LinearLayout {
    private RecyclerView recyclerView;
    private SectionIndexer indexer;

    public IndexLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Builds the labels from the adapter the list has now; call it again after a new adapter is set.
     */
    public void attachTo(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        removeAllViews();
        indexer = recyclerView.getAdapter() instanceof SectionIndexer ? (SectionIndexer) recyclerView.getAdapter() : null;
        if (indexer == null) {
            return;
        }
        for (Object section : indexer.getSections()) {
            TextView label = new TextView(getContext());
            label.setText(String.valueOf(section));
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexer == null || getChildCount() == 0) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int section = (int) (event.getY() * getChildCount() / getHeight());
            section = Math.max(0, Math.min(getChildCount() - 1, section));
            int position = indexer.getPositionForSection(section);
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                recyclerView.scrollToPosition(position);
            }
        }
        return true;
    }
}
