/*
 * Shows a list of app entries in a RecyclerView, one row per item with a name and an icon whose
 * height comes from the screen width and column count. Binding first looks for the icon file in
 * the app directory. When the file is absent, the icon is fetched as a bitmap from the icon base
 * URL, shown if the row still holds the same position, and written to that directory so later
 * binds find it. Tapping a row opens a view intent built from the rate-us link string plus the
 * item's package.
 */
package com.meldavan.sanamterikasam.Adapter.RecyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldavan.sanamterikasam.GetterSetter.MoreAppItem;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.Utility.display.GridColumnCalculator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class MoreAppRvAdapter extends RecyclerView.Adapter<MoreAppRvAdapter.MyViewHolder> {
    /**
     * When true and the cached icon file exists, the icon is loaded from that file; otherwise it
     * is loaded from the remote URL.
     */
    Boolean localOnly= false;
    private ArrayList<MoreAppItem> apps;
    private CommonUtils utils;
    private Context context;
    /**
     * Resolved once in the constructor from the theme's selectableItemBackground attribute; its
     * resource id becomes every inflated row's background.
     */
    private final TypedValue typedValue = new TypedValue();
    private int backgroundResId;
    /**
     * Overwritten on each click, so it only ever holds the link most recently opened.
     */
    private String link;


    public MoreAppRvAdapter(Context context, ArrayList<MoreAppItem> albumList, Boolean localOnly) {
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        backgroundResId = typedValue.resourceId;
        this.context = context;
        this.apps = albumList;
        utils = new CommonUtils(context);
        this.localOnly = localOnly;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        if (apps != null)
            return apps.size();
        else
            return 0;
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.singel_raw_more_app, parent, false);
        view.setBackgroundResource(backgroundResId);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindAppView(holder, position);
    }

    public void bindAppView(final MyViewHolder holder, final int position) {
        final MoreAppItem app = apps.get(position);
        final Context context = holder.itemView.getContext();
        holder.tv_app_name.setText(app.getAppName());

        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        GridColumnCalculator gridColumnCalculator = new GridColumnCalculator();
        gridColumnCalculator.setDisplayMetrics(metrics);
        // Column width is the calculator's width divided by its column count; for example, a width
        // of 1080 and 3 columns give 360, which makes the image 540 tall.
        int rightColWidth = gridColumnCalculator.getWidth() / gridColumnCalculator.getColumnCount() / 1;

        holder.iv_app_image.getLayoutParams().height = (int) (rightColWidth * 1.5f);

        // On large screens shrink the grid cells and use more columns
        if (gridColumnCalculator.getWidth() / gridColumnCalculator.getDensity() > 550.0F && gridColumnCalculator.getHeight() / gridColumnCalculator.getDensity() > 550.0F) {
            gridColumnCalculator.setHeight((int) Math.round(gridColumnCalculator.getHeight() * 0.66));
            gridColumnCalculator.setWidth((int) Math.round(gridColumnCalculator.getWidth() * 0.66));
            gridColumnCalculator.setColumnCount(gridColumnCalculator.getColumnCount() * 3);
        }

        // The item's icon name is used as the file name inside the app directory, so items that
        // share an icon name share one cached file.
        File jpgFile = new File(utils.getAppDirectory(), apps.get(position).getAppIcon());

        if (jpgFile.exists()) {
            if (localOnly){
                // Both branches blur the image with radius 10 and sampling 1 before placing it in
                // the row.
                com.bumptech.glide.Glide.with(context).load(jpgFile).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(10, 1))).into(holder.iv_app_image);
            }
            else{
                com.bumptech.glide.Glide.with(context).load(AppConstants.appIconBaseUrl + apps.get(position).getAppIcon()).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(10, 1))).into(holder.iv_app_image);
            }
        } else {
            // Download the icon and cache it in the app directory
            com.bumptech.glide.Glide.with(context).asBitmap().load(AppConstants.appIconBaseUrl + apps.get(position).getAppIcon()).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    // Glide finishes asynchronously, and by then the holder may have been recycled
                    // for another row, so the bitmap is only shown if the adapter position still
                    // matches the bound one.
                    if (holder.getAdapterPosition() == position) {
                        holder.iv_app_image.setImageBitmap(bitmap);
                    }

                    File file = new File(utils.getAppDirectory(), apps.get(position).getAppIcon());
                    try {
                        // Any existing file is removed and recreated empty, so the write starts
                        // from an empty file.
                        if (file.exists()) {
                            file.delete();
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }

                        FileOutputStream fileOutputStream = new FileOutputStream(file);

                        boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 10, fileOutputStream);

                        fileOutputStream.close();

                        // A failed compress or any exception deletes the file, so a partial icon
                        // is not left to pass the exists check on the next bind.
                        if (!written) {
                            file.delete();
                        }

                    } catch (Exception e) {
                        file.delete();
                        e.printStackTrace();
                    }

                }
            });

        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package name is appended to the rate-us link string, and the position used
                // is the one captured when the row was bound.
                link = context.getString(R.string.rate_us_link) + apps.get(position).getAppPackage();
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_app_image)
        ImageView iv_app_image;
        @BindView(R.id.tv_app_name)
        TextView tv_app_name;
        View itemView;

        /**
         * ButterKnife fills the annotated fields through the generated binding class; the row view
         * is also kept in the holder's own itemView field.
         */
        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }
}
