/*
 * Lists songs in a RecyclerView. Each row shows a 1-based line number, name and artist, with the
 * info icon hidden, and a tap opens LyricsScrollingActivity for that song. onCreateViewHolder and
 * onBindViewHolder hand off to createSongViewHolder and bindSongViewHolder.
 */
package com.meldavan.sanamterikasam.Adapter.RecyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldavan.sanamterikasam.Activity.LyricsScrollingActivity;
import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.util.ArrayList;

/**
 * Song list adapter without header, footer, filter or ads, so every row is a song. No constructor
 * here sets context, songs or utils, so they must be assigned before binding.
 */
public class SongListRvAdapter extends RecyclerView.Adapter {

    Context context;
    ArrayList<Song> songs;
    public CommonUtils utils;
    public String duration, lineNumber;

    @Override
    public int getItemCount() {
        // Row count equals the song count, so an empty list shows no rows.
        return songs.size();
    }

    /**
     * Each view type gets the same single_raw_list_cell row.
     */
    public MyViewHolder createSongViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_raw_list_cell, parent, false);
        return new MyViewHolder(view);
    }

    public void bindSongViewHolder(final MyViewHolder viewHolder, final int position) {
            // The shared row layout has an info icon that song rows hide.
            viewHolder.iv_info.setVisibility(View.GONE);
            duration = utils.getYearFromDate(songs.get(position).getReleaseDate());
            // Position 0 is shown as 1.
            lineNumber = String.valueOf(position + 1);
            viewHolder.tv_number.setText(lineNumber);
            viewHolder.tv_single_raw.setText(songs.get(position).getName());
            viewHolder.tv_artist.setText(songs.get(position).getArtist());

            // The click is set on the inner LinearLayout, and the position is the one captured
            // when the row was bound.
            viewHolder.ll_main_single_raw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        Intent i = new Intent(context, LyricsScrollingActivity.class);
                        // FLAG_ACTIVITY_SINGLE_TOP reuses a LyricsScrollingActivity already on top
                        // instead of starting another copy.
                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        i.putExtra("Position", position);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("SongList", songs.get(position));
                        i.putExtras(bundle);
                        context.startActivity(i);
                    }
            });

            // On API 23 and above, each touch sets the theme's selectableItemBackground on the
            // row. Returning false keeps the touch unconsumed so the click still fires.
            viewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        TypedValue typedValue = new TypedValue();
                        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue,
                                true);
                        view.setBackgroundResource(typedValue.resourceId);
                    }
                    return false;
                }
            });
        }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        viewHolder = createSongViewHolder(parent, viewType);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds MyViewHolder.
        bindSongViewHolder((MyViewHolder)holder, position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_main_single_raw)
        LinearLayout ll_main_single_raw;
        @BindView(R.id.tv_single_raw)
        TextView tv_single_raw;
        @BindView(R.id.tv_artist_year)
        TextView tv_artist;
        @BindView(R.id.tv_line_number)
        TextView tv_number;
        @BindView(R.id.iv_information)
        ImageView iv_info;

        /**
         * Holds the same root view as the inherited itemView, and the touch listener is set on it.
         */
        View itemView;

        MyViewHolder(View v) {
            super(v);
            // Fills the @BindView fields through SongListRvAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this, v);
            itemView = v;
        }
    }
}
