/*
 * Shows DownloadItem groups as a grid with sticky section headers. Each inner list is one section
 * whose header reads "Today", "Yesterday" or the first item's date, and each cell loads the item's
 * local file with Glide. Selection lives in a list of SparseBooleanArray parallel to groups, one
 * per section, keyed by item index within that section. toggleSelection changes it, and
 * getSelectedItemCount, getSelectedItems and clearSelections read or reset it. Cells are dimmed
 * and marked only while AppConstants.selectionMode is on, but their activated state tracks
 * selection in either mode.
 */
package com.meldavan.sanamterikasam.Adapter.RecyclerAdapter;

import android.content.Context;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavan.sanamterikasam.GetterSetter.DownloadItem;
import com.meldavan.sanamterikasam.Listener.ActorClickListener;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.StickyHeader.StickyHeaderAdapter;

import java.util.ArrayList;

public class DateGridAdapter extends StickyHeaderAdapter {
    /**
     * The outer list holds sections and each inner list holds that section's items, in display
     * order.
     */
    private ArrayList<ArrayList<DownloadItem>> groups;
    Context context;
    /**
     * Built to match groups in the constructor and in clearSelections, so a section added to
     * groups later has no entry until clearSelections runs. Only selected keys are stored, because
     * deselecting deletes the key.
     */
    private ArrayList<SparseBooleanArray> selections;
    /**
     * Compared with each section's first date string to pick the label, so they must use the same
     * format as DownloadItem.getDate.
     */
    private String todayText, yesterdayText;
    /**
     * Pixel size given to every cell in onCreateItemViewHolder.
     */
    private int itemHeight, itemWidth;


    public ActorClickListener listener = null;

    public DateGridAdapter(Context context, ArrayList<ArrayList<DownloadItem>> groups, int itemWidth, int itemHeight, String todayText, String yesterdayText) {
        this.groups = groups;
        this.context = context;
        selections = new ArrayList<>();
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
        this.todayText = todayText;
        this.yesterdayText = yesterdayText;
        for (int i = 0; i < groups.size(); i++) {
            selections.add(new SparseBooleanArray());
        }
    }

    /**
     * Returns true when item is a key in the header's array; since only selected keys are kept,
     * this matches get(item, false).
     */
    private boolean isSelected(int header, int item) {
        boolean selected = false;
        for (int i = 0; i < selections.size(); i++) {
            for (int j = 0; j < selections.get(header).size(); j++) {
                if (selections.get(header).keyAt(j) == item) {
                    selected = true;
                }
            }
        }
        return selected;
    }

    @Override
    public StickyHeaderAdapter.StickyHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int headerPosition) {
        View inflated = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_header, parent, false);
        return new StickyLabelViewHolder(inflated);
    }

    @Override
    public void onBindHeaderViewHolder(StickyHeaderAdapter.StickyHeaderHolder holder, int position) {
        StickyLabelViewHolder viewholder = (StickyLabelViewHolder) holder;
        // Only the first item's date is read, so every item in a group is taken to share it, and
        // an empty group throws here. The labels are fixed English text, not resources.
        if (groups.get(position).get(0).getDate().equals(todayText))
            viewholder.labelText.setText("Today");
        else if (groups.get(position).get(0).getDate().equals(yesterdayText))
            viewholder.labelText.setText("Yesterday");
        else

            viewholder.labelText.setText(groups.get(position).get(0).getDate());
    }

    @Override
    public StickyHeaderAdapter.StickyItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View inflated = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item, parent, false);
        // Each cell gets the fixed size from the constructor; the 1 px padding leaves a thin gap
        // between neighbours.
        inflated.setLayoutParams(new ViewGroup.LayoutParams(itemWidth,
                itemHeight));
        inflated.setPadding(1, 1, 1, 1);
        return new DateItemViewHolder(inflated);
    }

    @Override
    public void onBindItemViewHolder(StickyHeaderAdapter.StickyItemHolder holder, final int section, final int item) {
        final DateItemViewHolder viewholder = (DateItemViewHolder) holder;
        com.bumptech.glide.Glide.with(viewholder.rootView.getContext()).load(groups.get(section).get(item).getLocalPath()).into(viewholder.imageView);

        if (AppConstants.selectionMode) {
            // Alpha 150 of 255 dims a selected image; setImageAlpha needs API 16 (JELLY_BEAN), so
            // older devices only show the icon.
            if (selections.get(section).get(item, false)) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    viewholder.imageView.setImageAlpha(150);
                }
                viewholder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    viewholder.imageView.setImageAlpha(255);
                }
                viewholder.selectIcon.setVisibility(View.INVISIBLE);
            }

            // Redraws the cell from the selection at touch time and returns false, so the touch
            // still reaches click and long-click handling.
            viewholder.imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (isSelected(section, item)) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            viewholder.imageView.setImageAlpha(150);
                        }
                        viewholder.selectIcon.setVisibility(View.VISIBLE);
                        return false;
                    } else {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            viewholder.imageView.setImageAlpha(255);
                        }
                        viewholder.selectIcon.setVisibility(View.INVISIBLE);
                    }
                    return false;
                }
            });
        } else {
            // The holder may be reused from selection mode, so the listener, alpha and icon are
            // reset here.
            viewholder.imageView.setOnTouchListener(null);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewholder.imageView.setImageAlpha(255);
            }
            viewholder.selectIcon.setVisibility(View.INVISIBLE);

        }

        // The activated state follows the selection whether or not selectionMode is set.
        viewholder.itemView.setActivated(selections.get(section).get(item, false));
    }

    /**
     * Replaces the list with fresh empty arrays, one per current group, then redraws every cell.
     */
    public void clearSelections() {
        selections = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            selections.add(new SparseBooleanArray());
        }
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        // Each stored key is a selected item, so this sums the array sizes: two picks in section 0
        // and one in section 2 give 3.
        int count = 0;
        for (int i = 0; i < selections.size(); i++) {
            for (int j = 0; j < selections.get(i).size(); j++) {
                count++;
            }
        }
        return count;
    }
    /**
     * header and itemPosition address the selection. position is the separate flat adapter
     * position passed to notifyItemChanged(), and it must point at the same cell.
     */
    public void toggleSelection(int header, int itemPosition, int position) {
        // A present key is deleted and an absent one is stored as true, so calling twice restores
        // the previous state.
        if (selections.get(header).get(itemPosition, false)) {
            selections.get(header).delete(itemPosition);
        } else {
            selections.get(header).put(itemPosition, true);
        }
        notifyItemChanged(position);
    }

    @Override
    public int getSectionCount() {
        return groups.size();
    }

    @Override
    public int getSectionItemCount(int section) {
        return groups.get(section).size();
    }

    /**
     * Static holder whose views are looked up once, when the cell is created.
     */
    public static class DateItemViewHolder extends StickyHeaderAdapter.StickyItemHolder {
        ImageView imageView, selectIcon;
        View rootView;
        DateItemViewHolder(View inflated) {
            super(inflated);
            imageView = inflated.findViewById(R.id.iv_single_raw);
            selectIcon = inflated.findViewById(R.id.iv_select);
            rootView = inflated;
        }
    }
    public static class StickyLabelViewHolder extends StickyHeaderAdapter.StickyHeaderHolder {
        TextView labelText;
        StickyLabelViewHolder(View inflated) {
            super(inflated);
            labelText = inflated.findViewById(R.id.label);
        }
    }

    public ArrayList<DownloadItem> getSelectedItems() {
        ArrayList<DownloadItem> downloadItems = new ArrayList<>();
        for (int j = 0; j < selections.size(); j++) {
            for (int i = 0; i < selections.get(j).size(); i++) {
                // keyAt walks keys in ascending order, so items come back grouped by section and
                // sorted by index within each section.
                downloadItems.add(groups.get(j).get(selections.get(j).keyAt(i)));
            }
        }
        return downloadItems;
    }
}
