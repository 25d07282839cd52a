/*
 * Shows images in a square grid from a list of Uris and tracks multi-selection by adapter position
 * in one SparseBooleanArray. toggleSelection flips a position and redraws that cell.
 * bindViewHolder dims and marks selected cells only while AppConstants.selectionMode is on.
 * clearSelections, getSelectedItemCount and getSelectedItems reset or read the same array. Stored
 * selections are positions into uris, not the Uris themselves.
 */
package com.meldavan.sanamterikasam.Adapter.RecyclerAdapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meldavan.sanamterikasam.Listener.ActorClickListener;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectionAdapter extends RecyclerView.Adapter {
    /**
     * Holds only selected positions, since deselecting deletes the key.
     */
    private SparseBooleanArray selections;
    ArrayList<Uri> uris;
    Context context;
    /**
     * The caller's cell layout; it must contain iv_single_raw and iv_select for ImageViewHolder.
     */
    int layoutRes;
    /**
     * Width and height in pixels of every cell.
     */
    int size;
    public ActorClickListener listener = null;

    CommonUtils helper;

    public ImageSelectionAdapter(ArrayList<Uri> uris, Context context, int layoutRes, int size) {
        super();
        this.uris = uris;
        this.context = context;
        this.layoutRes = layoutRes;
        helper = new CommonUtils(context);
        selections = new SparseBooleanArray();
        this.size = size;
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ImageViewHolder) holder, position);
    }

    public void bindViewHolder(final ImageViewHolder holder, final int position) {
        // The Uri's string form is used directly as a file path, so the list is expected to hold
        // plain file-system paths.
        com.bumptech.glide.Glide.with(context).load(new File(uris.get(position).toString())).into(holder.imageView);
        if (AppConstants.selectionMode) {

            if (isSelected(position)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Alpha 150 of 255 dims a selected image; the call needs API 16, so older
                    // devices only show the icon.
                    holder.imageView.setImageAlpha(150);
                }
                holder.selectIcon.setVisibility(View.VISIBLE);

            } else {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.imageView.setImageAlpha(255);
                }
                holder.selectIcon.setVisibility(View.INVISIBLE);
            }

            // Redraws from the selection at touch time and returns false, so the touch still
            // reaches the view's other handlers.
            holder.imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (isSelected(position)) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            holder.imageView.setImageAlpha(150);
                        }
                        holder.selectIcon.setVisibility(View.VISIBLE);
                        return false;
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            holder.imageView.setImageAlpha(255);
                        }
                        holder.selectIcon.setVisibility(View.INVISIBLE);
                    }
                    return false;
                }
            });

        } else {
            // Resets holders recycled from selection mode: no listener, full alpha, hidden icon.
            holder.imageView.setOnTouchListener(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.imageView.setImageAlpha(255);
            }
            holder.selectIcon.setVisibility(View.INVISIBLE);

        }

        // The activated state follows selection in both modes.
        holder.itemView.setActivated(selections.get(position, false));
    }

    public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
        View inflated = LayoutInflater.from(parent.getContext()).inflate(layoutRes,
                parent, false);
        // Square cell, with the 1 px padding leaving a thin gap.
        inflated.setLayoutParams(new ViewGroup.LayoutParams(size,
                size));
        inflated.setPadding(1, 1, 1, 1);
        return new ImageViewHolder(inflated);


    }

    public void clearSelections() {
        selections.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        // Every key is a selected position, so the key count is the selection count.
        return selections.size();
    }


    public void toggleSelection(int pos) {
        if (selections.get(pos, false)) {
            selections.delete(pos);
        } else {
            selections.put(pos, true);
        }
        // Only this position is rebound, not the whole grid.
        notifyItemChanged(pos);
    }

    /**
     * Gives the same result as selections.get(pos, false), because only true keys are stored.
     */
    public boolean isSelected(int pos) {
        boolean selected = false;
        for (int i = 0; i < selections.size(); i++) {
            if (selections.keyAt(i) == pos) {
                selected = true;
            }
        }
        return selected;
    }

    public List<Integer> getSelectedItems() {
        // Keys come out in ascending position order; toggling 5 and then 2 returns [2, 5].
        List<Integer> items = new ArrayList<>(selections.size());
        for (int i = 0; i < selections.size(); i++) {
            items.add(selections.keyAt(i));
        }
        return items;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView selectIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_single_raw);
            selectIcon = itemView.findViewById(R.id.iv_select);
        }
    }


}
