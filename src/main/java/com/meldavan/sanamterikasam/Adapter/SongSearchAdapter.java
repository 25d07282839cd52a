/*
 * Backs a searchable list of songs. Each row shows a 1-based line number, the song name and the
 * artist, with the info icon hidden. Tapping a row opens LyricsScrollingActivity with the position
 * and the Song as a parcelable. When an interstitial ad is loaded, the ad is shown first and the
 * listener opens the screen when it closes, using the selectedPosition the tap stored.
 * createSearchFilter matches on name and artist and replaces the shown list with the matches.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meldavan.sanamterikasam.Activity.LyricsScrollingActivity;
import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SongSearchAdapter extends BaseAdapter {

    private Context context;
    private List<Song> songs;
    /**
     * Set to the list as it stood at the first filter run, and searched by every later run, so
     * narrowing the shown list never shrinks later matches.
     */
    private List<Song> filteredSongs;
    private CommonUtils utility;
    private String formattedYear, lineNumber;

    InterstitialAd interstitialAd;
    /**
     * Written by the row click just after the ad is shown, and read by onAdClosed to pick the song
     * to open.
     */
    public int selectedPosition;

    /**
     * The first ad load starts here so that an ad may be ready by the first tap.
     */
    public SongSearchAdapter(List<Song> songs, Context context) {
        this.songs = songs;
        this.context = context;
        utility = new CommonUtils(context);

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Preload the next ad, then open the song that was tapped before the ad
                requestAd();
                Intent intent = new Intent(context, LyricsScrollingActivity.class);
                // With FLAG_ACTIVITY_SINGLE_TOP, an instance of LyricsScrollingActivity already on
                // top of the task receives this intent instead of a new instance being started.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("Position", selectedPosition);
                Bundle bundle = new Bundle();
                // The song is looked up in the list current when the ad closes, at the index
                // stored by the tap.
                bundle.putParcelable("SongList", SongSearchAdapter.this.songs.get(selectedPosition));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Loads a fresh ad into the same InterstitialAd. onAdClosed calls it so that a later tap can
     * show another ad.
     */
    public void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public Filter createSearchFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                final FilterResults filterResults = new FilterResults();
                final List<Song> filteredList = new ArrayList<>();

                // Caches the original list on the first run only.
                if (filteredSongs == null) {
                    filteredSongs = songs;
                }

                if (constraint != null) {

                    if (filteredSongs != null && filteredSongs.size() > 0) {

                        for (Song song : filteredSongs) {
                            if (song.getName().toLowerCase().contains(constraint.toString())
                                    || song.getArtist().toLowerCase().contains(constraint.toString())) {
                                filteredList.add(song);
                            }
                        }
                    }

                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only a non-empty match list replaces songs, so a search with no hits keeps the
                // previous rows.
                if (((List<Song>) results.values).size() > 0) {
                    songs = (List<Song>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * A null song list throws inside the try and is reported as zero rows.
     */
    public int getCount() {
        try {
            return songs.size();
        } catch (Exception e) {
            return 0;
        }

    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    /**
     * A new row is inflated on every call. position is final because the click listener captures
     * it.
     */
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        view = layoutInflater.inflate(R.layout.single_raw_list_cell, parent, false);

        LinearLayout llMain = view.findViewById(R.id.ll_main_single_raw);
        TextView tv_single_raw = view.findViewById(R.id.tv_single_raw);
        TextView tv_artist_year = view.findViewById(R.id.tv_artist_year);
        TextView tvline = view.findViewById(R.id.tv_line_number);
        ImageView ivInfo = view.findViewById(R.id.iv_information);

        ivInfo.setVisibility(View.GONE);

        formattedYear = utility.getYearFromDate(songs.get(position).getReleaseDate());
        lineNumber = (String.valueOf(position + 1));

        tvline.setText(lineNumber);
        // The title shows only the song name. SongListAdapter2 also adds artist and year.
        tv_single_raw.setText(songs.get(position).getName());
        tv_artist_year.setText(songs.get(position).getArtist());

        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With an ad ready, opening the screen is deferred to onAdClosed. Otherwise the
                // tap launches LyricsScrollingActivity at once with the same flag and extras.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    selectedPosition = position;
                } else {
                    Intent intent = new Intent(context, LyricsScrollingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("Position", position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("SongList", songs.get(position));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

        // Apply the theme's selectable background on touch (API 23+)
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    TypedValue outValue = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    view.setBackgroundResource(outValue.resourceId);
                }
                // Returning false leaves the touch unconsumed, so the row click still fires.
                return false;
            }
        });

        return view;
    }
}
