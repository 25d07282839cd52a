/*
 * Supplies sixteen previews of one bitmap, each with a different effect. Position 0 clears any
 * filter, position 1 applies an equal-weight grayscale matrix, and positions 2 to 15 each multiply
 * the image by one color resource. The position is also returned as the item and the id, so the
 * index picks the effect. A new row is inflated on every call, and every row shows the same
 * bitmap.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meldavan.sanamterikasam.R;

public class TintEffectAdapter extends BaseAdapter
{
    Context context;
    /**
     * This may be null, and then the rows keep whatever image their layout provides, with the
     * filter still applied.
     */
    Bitmap bitmap;

    public TintEffectAdapter(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;

    }

    // Averages the RGB channels to render the image in grayscale
    private void applyGrayscale(ImageView mImageView) {
        // Each of the R, G and B outputs is 0.33 times the sum of the three input channels, so the
        // pixel (200, 100, 0) becomes about (99, 99, 99). Alpha is copied unchanged, and the fifth
        // column adds no offset.
        mImageView.setColorFilter(new ColorMatrixColorFilter(
                new float[]{
                        0.33f, 0.33f, 0.33f, 0, 0,
                        0.33f, 0.33f, 0.33f, 0, 0,
                        0.33f, 0.33f, 0.33f, 0, 0,
                        0, 0, 0, 1f, 0
                })
        );
    }

    @Override
    public int getCount() {
        // Fixed at 16 to match cases 0 to 15 in getView. A larger count would reach the default
        // branch and show the bitmap with no filter.
        return 16;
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
    public View getView(final int i, View view, ViewGroup viewgroup) {

        // Needs an Activity context for its inflater. A new row is inflated each time, and the
        // view argument is not reused.
        View v = ((Activity) context).getLayoutInflater().inflate(R.layout.single_raw_tint_effect, viewgroup, false);
        try {
            if (v != null) {
                final TintViewHolder holder = new TintViewHolder();

                holder.effectView = v.findViewById(R.id.iv_single_raw_effect);

                if (bitmap != null)
                    holder.effectView.setImageBitmap(bitmap);

                switch (i) {
                    case 0:
                        // Position 0 shows the original image, so any filter is cleared.
                        holder.effectView.clearColorFilter();
                        return v;
                    case 1:
                        applyGrayscale(holder.effectView);
                        return v;
                    // MULTIPLY scales each channel of the image by the matching channel of the
                    // tint color. With an opaque tint, white areas take the tint color and black
                    // areas stay black.
                    case 2:
                        holder.effectView.setColorFilter(context.getResources().getColor(R.color.colmir_purple_pressed),
                                PorterDuff.Mode.MULTIPLY);
                        return v;
                    case 3:
                        holder.effectView.setColorFilter(context.getResources().getColor(R.color.collage_green),
                                PorterDuff.Mode.MULTIPLY);
                        return v;
                    case 4:
                        holder.effectView.setColorFilter(context.getResources().getColor(R.color.yellow_layout_pressed),
                                PorterDuff.Mode.MULTIPLY);
                        return v;
                    case 5:
                        holder.effectView.setColorFilter(context.getResources().getColor(R.color.colmir_red),
                                PorterDuff.Mode.MULTIPLY);
                        return v;
                    case 6:
                        holder.effectView.setColorFilter(context.getResources().getColor(R.color.com_facebook_blue),
                                PorterDuff.Mode.MULTIPLY);
                        return v;
                    case 7:
                        holder.effectView.setColorFilter(context.getResources().getColor(R.color.lime),
                                PorterDuff.Mode.MULTIPLY);
                        return v;
                    case 8:
                        holder.effectView.setColorFilter(context.getResources().getColor(R.color.gray_effect),
                                PorterDuff.Mode.MULTIPLY);
                        return v;
                    case 9:
                        holder.effectView.setColorFilter(context.getResources().getColor(R.color.cyan),
                                PorterDuff.Mode.MULTIPLY);
                        return v;
                    case 10:
                        holder.effectView.setColorFilter(context.getResources().getColor(R.color.tree),
                                PorterDuff.Mode.MULTIPLY);
                        return v;
                    case 11:
                        holder.effectView.setColorFilter(context.getResources().getColor(R.color.purple),
                                PorterDuff.Mode.MULTIPLY);
                        return v;
                    case 12:
                        holder.effectView.setColorFilter(context.getResources().getColor(R.color.blue_effect),
                                PorterDuff.Mode.MULTIPLY);
                        return v;
                    case 13:
                        holder.effectView.setColorFilter(context.getResources().getColor(R.color.amber),
                                PorterDuff.Mode.MULTIPLY);
                        return v;
                    case 14:
                        holder.effectView.setColorFilter(context.getResources().getColor(R.color.brown),
                                PorterDuff.Mode.MULTIPLY);
                        return v;
                    case 15:
                        holder.effectView.setColorFilter(context.getResources().getColor(R.color.teal),
                                PorterDuff.Mode.MULTIPLY);
                        return v;
                    default:
                        return v;
                }
            } else
                return v;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    static class TintViewHolder {
        ImageView effectView;
    }
}
