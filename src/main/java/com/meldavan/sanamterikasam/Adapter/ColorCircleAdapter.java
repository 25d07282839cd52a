/*
 * Shows a row of round color swatches, one for each color resource id in the given list. Each row
 * inflates a new layout and takes the circle layer from a mutated copy of a layered drawable. It
 * fills that circle with the entry's color, adds a thin white border and puts it in the row's
 * image view.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meldavan.sanamterikasam.R;

import java.util.ArrayList;

public class ColorCircleAdapter extends BaseAdapter
{
    Context context;
    /**
     * Holds color resource ids, not color values: getView resolves each one through
     * ContextCompat.getColor.
     */
    ArrayList<Integer> colors;

    public ColorCircleAdapter(Context context, ArrayList<Integer> colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {

        // The context must be an Activity because its inflater is used, so the cast fails for any
        // other context. A new row is inflated on every call.
        View v = ((Activity) context).getLayoutInflater().inflate(R.layout.single_raw_text_color, viewgroup, false);

        final ColorViewHolder holder = new ColorViewHolder();

        holder.swatchView = v.findViewById(R.id.iv_single_raw_color);

        // mutate() gives this row its own drawable state, so setting the color here does not tint
        // the shared resource used by the other rows.
        LayerDrawable ld_blue = (LayerDrawable) ContextCompat.getDrawable
                (context, R.drawable.circle_blue).mutate();

        GradientDrawable gd_blue = (GradientDrawable) ld_blue
                .findDrawableByLayerId(R.id.my_circle_blue);

        gd_blue.setColor(ContextCompat.getColor
                (context, colors.get(i)));

        gd_blue.setStroke(2, Color.WHITE);

        holder.swatchView.setImageDrawable(gd_blue);

        return v;
    }

    static class ColorViewHolder {
        ImageView swatchView;
    }
}
