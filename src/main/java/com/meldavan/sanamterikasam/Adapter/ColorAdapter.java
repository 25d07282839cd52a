/*
 * Supplies a list or grid with one row per frame drawable from AppConstants.borderDrawables, each
 * row drawing the same preview bitmap with a frame over it. Row 0 shows a no-frame label instead
 * of a frame image, and the other rows load their drawable with Glide. The context must be an
 * Activity, because rows are inflated through its layout inflater.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;

import java.util.ArrayList;

public class ColorAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds a reference to the AppConstants list itself rather than a copy, so that list's size
     * sets the row count.
     */
    private ArrayList<Integer> frameIds;
    private Bitmap preview;

    public ColorAdapter(Context c, Bitmap bitmap) {
        context = c;
        frameIds = AppConstants.borderDrawables;
        preview = bitmap;
    }

    public int getCount() {
        return frameIds.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on every call; for example position 2 loads borderDrawables.get(2) into
     * the frame view over the preview.
     */
    public View getView(int position, View v, ViewGroup parent) {
        View view = ((Activity) context).getLayoutInflater()
                .inflate(R.layout.single_raw_color_list, parent, false);
        ColorViewHolder holder = new ColorViewHolder();
        holder.colorView = view.findViewById(R.id.iv_single_raw_color);
        holder.frameView = view.findViewById(R.id.iv_single_raw_frame);
        holder.noFrameText = view.findViewById(R.id.tv_no_frame);
        holder.colorView.setImageBitmap(preview);
        // The first entry stands for "no frame"
        if (position == 0) {
            holder.frameView.setImageDrawable(null);
            holder.noFrameText.setVisibility(View.VISIBLE);
        } else
            com.bumptech.glide.Glide.with(context).load(frameIds.get(position)).into(holder.frameView);
        return view;
    }

    public static class ColorViewHolder {
        private ImageView colorView;
        private ImageView frameView;
        private TextView noFrameText;
    }
}
