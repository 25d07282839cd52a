/*
 * Shows each font asset path from the given array as a sample row reading ABC in that typeface,
 * with alternating background colours. Rows are inflated through the context cast to Activity, so
 * the context must be an Activity.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldavan.sanamterikasam.R;

public class FontAdapter extends BaseAdapter {
    Context context;
    String[] fonts;

    public FontAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewgroup) {
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.single_raw_font, viewgroup, false);
        FontViewHolder holder = new FontViewHolder();
        holder.label = view.findViewById(R.id.tv_font);
        // Loads the typeface anew from the asset path on each getView call.
        Typeface type = Typeface.createFromAsset(context.getAssets(), fonts[i]);
        holder.label.setTypeface(type);
        holder.label.setText("ABC");
        TextView label;
        Resources resources;
        int colorId;
        // Even positions get the gray cell colour and odd positions white, so rows 0, 2 and 4 are
        // gray and rows 1, 3 and 5 are white.
        if (i % 2 == 0) {
            label = holder.label;
            resources = context.getResources();
            colorId = R.color.cell_color_gray;
        } else {
            label = holder.label;
            resources = context.getResources();
            colorId = R.color.cell_color_white;
        }
        label.setBackgroundColor(resources.getColor(colorId));
        return view;
    }

    public static class FontViewHolder {
        public TextView label;
    }
}
