/*
 * Shows a numbered list of Movie titles with formatted release dates, plus a text filter over name
 * and date. Tapping a row opens InfoScrollingActivity with the position and that Movie as a
 * parcel. When an interstitial ad has loaded, it is shown first, and its close listener opens the
 * same screen for selectedPosition and then requests another ad. Filtering keeps the first list in
 * filteredMovies and searches that, while movies holds what the rows display.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meldavan.sanamterikasam.Activity.InfoScrollingActivity;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieAdapter extends BaseAdapter {
    public List<Movie> movies;
    /**
     * Set to the starting movies list on the first filter pass and not reassigned after that, so
     * each later query searches the full list rather than the last result.
     */
    public List<Movie> filteredMovies;
    public Context context;
    public CommonUtils utils;
    /**
     * Position of the row whose tap showed the ad, read by onAdClosed as an index into movies as
     * currently displayed.
     */
    public int selectedPosition;
    private int selectedIndex = -1;
    /**
     * Rewritten by each getView call; it only carries the 1-based number for the row being built.
     */
    String lineNumber;
    InterstitialAd interstitialAd;

    public MovieAdapter(List<Movie> mMovies, Context mContext) {
        movies = mMovies;
        context = mContext;
        utils = new CommonUtils(context);
        interstitialAd = new InterstitialAd(this.context);
        interstitialAd.setAdUnitId(this.context.getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            // Once the interstitial is dismissed, open the details of the remembered movie
            @Override
            public void onAdClosed() {
                reloadAd();
                Intent i = new Intent(context, InfoScrollingActivity.class);
                i.putExtra("Position", selectedPosition);
                Bundle bundle = new Bundle();
                // Indexes movies, which after filtering holds the filtered rows, so the saved
                // position refers to the list on screen.
                bundle.putParcelable("MovieList", movies.get(selectedPosition));
                i.putExtras(bundle);
                context.startActivity(i);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Requests a fresh ad after each close so later taps can show one again.
     */
    public void reloadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                List<Movie> results = new ArrayList<Movie>();
                if (filteredMovies == null)
                    filteredMovies = movies;
                if (constraint != null) {

                    if (filteredMovies != null && filteredMovies.size() > 0) {
                        for (final Movie news : filteredMovies) {
                            // A movie matches when its lowercased name, or its release date
                            // reformatted by reformatDateDashed, contains the constraint text as
                            // given; for example, the query "sun" matches a name such as "Summer
                            // Sun".
                            if (news.getName().toLowerCase().contains(constraint.toString())
                                    || utils.reformatDateDashed(news.getReleaseDate().toLowerCase()).contains(constraint.toString()))
                                results.add(news);
                        }

                    }
                    filterResults.values = results;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                @SuppressWarnings("unchecked")
                List<Movie> filteredResults = (List<Movie>) results.values;
                // An empty result leaves the current rows unchanged, so a query with no match
                // keeps the previous list on screen.
                if (filteredResults.size() > 0) {
                    movies = filteredResults;
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public int getCount() {
        return movies.size();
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
    public View getView(final int position, View v, ViewGroup viewgroup) {

        View rowView = LayoutInflater.from(context).inflate(R.layout.single_raw_movie_calender, viewgroup, false);
        LinearLayout singleRaw = rowView.findViewById(R.id.ll_main_single_raw);
        final TextView name = rowView.findViewById(R.id.tv_name_movie_cal);
        final TextView num = rowView.findViewById(R.id.tv_line_number);

        // Row numbers are 1-based: position 0 shows 1.
        lineNumber = String.valueOf(position + 1);

        num.setText(lineNumber);

        // formatHtmlTitle combines the name and the dashed release date into HTML, and
        // Html.fromHtml renders it.
        name.setText(Html.fromHtml(utils.formatHtmlTitle(movies.get(position).getName(), utils.reformatDateDashed(movies.get(position).getReleaseDate()))));

        singleRaw.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without a loaded ad, the details screen opens straight away for this position.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    selectedPosition = position;

                } else {

                    Intent i = new Intent(context, InfoScrollingActivity.class);
                    i.putExtra("Position", position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("MovieList", movies.get(position));
                    i.putExtras(bundle);
                    context.startActivity(i);
                }
            }
        });

        rowView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {


                // On API 23 and up, each touch sets the theme's selectableItemBackground on the
                // row; returning false leaves the touch event unconsumed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
                    view.setBackgroundResource(typedValue.resourceId);
                }
                return false;
            }
        });
        return rowView;
    }
}
