/*
 * Shows a list of color swatches, one row per integer in the colors list, each painted with that
 * value as its background. The context must be an Activity because getView casts it to get a
 * layout inflater.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meldavan.sanamterikasam.R;

import java.util.ArrayList;

public class ColorListAdapter extends BaseAdapter {

    ArrayList<Integer> colors;
    Context context;

    public ColorListAdapter(Context context, ArrayList<Integer> strings) {
        this.context = context;
        this.colors = strings;

    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A context that is not an Activity makes this cast throw ClassCastException; a new row is
        // inflated on every call and convertView is ignored.
        View v = ((Activity) context).getLayoutInflater().inflate(R.layout.single_raw_color_list, parent, false);
        ColorViewHolder holder = new ColorViewHolder();
        holder.swatch = v.findViewById(R.id.iv_single_raw_color);
        // Each list value is used as a packed ARGB color int, not a color resource id.
        holder.swatch.setBackgroundColor(colors.get(position));
        return v;
    }

    static class ColorViewHolder {
        ImageView swatch;
    }

}
