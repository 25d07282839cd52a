/*
 * Shows songs in a RecyclerView, one row per song with a line number, name and artist, plus
 * optional header and footer rows. The info icon is hidden. Tapping a row opens
 * LyricsScrollingActivity for that song, showing an interstitial ad first if one has loaded. The
 * ad's close callback then opens the song saved in selectedPosition. A SongFilter searches the
 * list given at construction and replaces the adapter's songs list with any non-empty match set.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meldavan.sanamterikasam.Activity.LyricsScrollingActivity;
import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.Utility.HeaderFooterAdapter;

import java.util.ArrayList;

public class SongListCustomAdapter extends HeaderFooterAdapter<Song> implements Filterable {

    private Context context;
    private ArrayList<Song> songs;
    /**
     * Holds the list passed to the constructor and is never reassigned, so the filter always
     * searches the full set.
     */
    private ArrayList<Song> originalSongs;
    private SongFilter filter;
    public CommonUtils utils;
    public String duration, lineNumber;
    private boolean hasFooter, hasHeader;

    /**
     * Row index stored when an ad is shown, used by onAdClosed to choose the song.
     */
    public int selectedPosition;

    InterstitialAd interstitialAd;

    public SongListCustomAdapter(final Context c, ArrayList<Song> songList, boolean hasHeader, boolean hasFooter) {
        super(songList, hasHeader, hasFooter);
        songs = songList;
        originalSongs = songList;
        context = c;
        utils = new CommonUtils(context);
        this.hasFooter = hasFooter;
        this.hasHeader = hasHeader;

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
        // When the ad closes, another ad starts loading, and the lyrics screen opens for
        // selectedPosition in the current, possibly filtered, songs list.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
                Intent i = new Intent(context, LyricsScrollingActivity.class);
                // FLAG_ACTIVITY_SINGLE_TOP reuses a LyricsScrollingActivity already on top of the
                // stack instead of stacking a second copy.
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.putExtra("Position", selectedPosition);
                Bundle bundle = new Bundle();
                bundle.putParcelable("SongList", songs.get(selectedPosition));
                i.putExtras(bundle);
                context.startActivity(i);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // Until this load completes, isLoaded is false and taps open lyrics with no ad.
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public int getItemCount() {
        // Songs plus one row each for the header and footer: 5 songs with a footer only gives 6.
        int items = songs.size();
        if (hasHeader)
            items++;
        if (hasFooter)
            items++;
        return items;
    }


    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new MyViewHolder(inflater.inflate(R.layout.single_raw_list_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // The shared row layout has an info icon that song rows hide.
            viewHolder.iv_info.setVisibility(View.GONE);
            duration = utils.getYearFromDate(songs.get(position).getReleaseDate());
            // Numbering starts at 1: position 0 shows 1.
            lineNumber = String.valueOf(position + 1);
            viewHolder.tv_number.setText(lineNumber);
            viewHolder.tv_single_raw.setText(songs.get(position).getName());
            viewHolder.tv_artist.setText(songs.get(position).getArtist());

            // The click is set on the inner LinearLayout, not on itemView. The position is the one
            // captured at bind time.
            viewHolder.ll_main_single_raw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With an ad ready, the lyrics screen starts from onAdClosed, so the index is
                    // stored for that callback.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        selectedPosition = position;
                    } else {
                        Intent i = new Intent(context, LyricsScrollingActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        i.putExtra("Position", position);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("SongList", songs.get(position));
                        i.putExtras(bundle);
                        context.startActivity(i);
                    }
                }
            });

            // On API 23 and above, each touch sets the row background to the theme's
            // selectableItemBackground. Returning false leaves the event unconsumed, so it still
            // reaches the inner layout's click listener.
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
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new SongListCustomAdapter.FooterViewHolder(layoutInflater.inflate(R.layout.item_footer, viewGroup, false));
    }

    /**
     * Called from onAdClosed so that a later tap can show another ad.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new SongListCustomAdapter.FooterViewHolder(layoutInflater.inflate(R.layout.item_footer, viewGroup, false));
    }

    /**
     * Hides footer view
     */
    public void hideFooter() {
        // disableFooter updates the base adapter, and notifyDataSetChanged asks the list to
        // rebind. hasFooter, which getItemCount reads, is cleared too.
        disableFooter();
        notifyDataSetChanged();
        hasFooter = false;
    }

    /**
     * Shows footer view
     */
    public void showFooter() {
        // Reverses hideFooter: the footer is enabled in the base adapter and counted again by
        // getItemCount.
        enableFooter();
        notifyDataSetChanged();
        hasFooter = true;
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused, always over originalSongs.
        if (filter == null) {
            filter = new SongFilter(originalSongs, this);
        }
        return filter;
    }

    private class SongFilter extends Filter {
        ArrayList<Song> songs;
        SongListCustomAdapter adapter;

        public SongFilter(ArrayList<Song> songs, SongListCustomAdapter adapter) {
            this.adapter = adapter;
            this.songs = songs;
        }

        @Override
        protected FilterResults performFiltering(CharSequence str) {
            // Android runs this on a worker thread and passes the result to publishResults on the
            // main thread.
            FilterResults filterResults = new FilterResults();
            // A null or empty query returns the full original list.
            if (str != null && str.length() > 0) {
                // Matching is a case-insensitive substring test on name and artist only. The query
                // RAI becomes rai and matches a song named Rain.
                String query = str.toString().toLowerCase();

                ArrayList<Song> tempSongs = new ArrayList<>();
                for (int i = 0; i < songs.size(); i++) {
                    if (songs.get(i).getName().toString().toLowerCase().contains(query) ||
                            songs.get(i).getArtist().toString().toLowerCase().contains(query)) {
                        tempSongs.add(songs.get(i));
                    }
                }

                filterResults.count = tempSongs.size();
                filterResults.values = tempSongs;
            } else {
                filterResults.count = songs.size();
                filterResults.values = songs;
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // An empty match set is not applied, so the previous rows stay on screen. Otherwise
            // songs is replaced and every row is rebound.
            if (((ArrayList<Song>) results.values).size() > 0) {
                adapter.songs = (ArrayList<Song>) results.values;
                adapter.notifyDataSetChanged();
            }
        }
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
         * Holds the same root view as the inherited itemView. The touch listener is set on it.
         */
        View itemView;

        MyViewHolder(View v) {
            super(v);
            // Fills the @BindView fields through SongListCustomAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this, v);
            itemView = v;
        }
    }
}
