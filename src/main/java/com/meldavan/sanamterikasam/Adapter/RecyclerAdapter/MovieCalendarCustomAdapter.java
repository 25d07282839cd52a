/*
 * Lists movies in a RecyclerView with an optional header and footer row, numbering each movie row
 * and showing its name with a dashed release date as HTML. Tapping a row opens
 * InfoScrollingActivity with the movie as a parcelable extra. If an interstitial ad is loaded it
 * is shown first, and the activity then starts from the ad's close callback, which uses the
 * position saved in a shared field after requesting a new ad. A Filter narrows the shown list by
 * name or date text while keeping the full list for later searches.
 */
package com.meldavan.sanamterikasam.Adapter.RecyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meldavan.sanamterikasam.Activity.InfoScrollingActivity;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.Utility.HeaderFooterAdapter;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public class MovieCalendarCustomAdapter extends HeaderFooterAdapter<Movie> implements Filterable {
    /**
     * Position of the row whose tap showed the ad; the ad-closed listener reads it to choose which
     * movie to open.
     */
    public int position;
    InterstitialAd interstitialAd;
    private ArrayList<Movie> movies;
    /**
     * Starts as the same list object as movies; the filter always searches this one while movies
     * is swapped for the filter results.
     */
    private ArrayList<Movie> allMovies;
    private CommonUtils utils;
    private Context context;
    private MovieFilter filter;
    private String lineNumber;
    /**
     * Mirrors the base class's header and footer switches so getItemCount can add their rows.
     */
    private boolean headerEnabled;
    private boolean footerEnabled;

    public MovieCalendarCustomAdapter(Context context, ArrayList<Movie> movies, boolean enableHeader, boolean enableFooter) {
        super(movies, enableHeader, enableFooter);
        this.movies = movies;
        this.allMovies = movies;
        this.context = context;
        utils = new CommonUtils(context);
        footerEnabled = enableFooter;
        headerEnabled = enableHeader;

        // The ad is created and its first load is requested here, so an early tap may find it not
        // yet loaded and open the details directly.
        interstitialAd= new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // A fresh ad is requested as soon as one closes, so a later tap can show another.
                reloadAd();

                // Open the movie that was clicked before the ad was shown
                Intent intent = new Intent(context, InfoScrollingActivity.class);
                intent.putExtra("Position",position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("MovieList", MovieCalendarCustomAdapter.this.movies.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    @Override
    public int getItemCount() {
        // For example, 20 movies with both header and footer enabled report 22 items.
        int dataItemCount = movies.size();
        if (headerEnabled) {
            dataItemCount += 1;
        }
        if (footerEnabled) {
            dataItemCount += 1;
        }
        return dataItemCount;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return (new MyViewHolder(inflater.inflate(R.layout.single_raw_movie_calender, parent, false)));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderSuper, final int position) {
        if (holderSuper instanceof MyViewHolder) {
            // The displayed number is one-based, so position 0 shows 1.
            lineNumber = String.valueOf(position + 1);
            final MyViewHolder holder = (MyViewHolder) holderSuper;
            holder.tv_line_number.setText(lineNumber);
            holder.tv_single_raw.setText(Html.fromHtml(utils.formatHtmlTitle(movies.get(position).getName(), utils.reformatDateDashed(movies.get(position).getReleaseDate()))));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When no ad is ready, the activity opens at once with the same extras that
                    // the ad-closed path uses.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        // Stores the tapped position for the ad-closed callback to read.
                        MovieCalendarCustomAdapter.this.position = position;
                    } else {
                        Intent intent = new Intent(context, InfoScrollingActivity.class);
                        intent.putExtra("Position",position);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("MovieList", movies.get(position));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }
            });
        }
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return (new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false)));
    }

    /**
     * Builds a default request and starts loading the next interstitial; it is called from
     * onAdClosed.
     */
    public void reloadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected RecyclerView.ViewHolder createFooterViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return (new MovieCalendarCustomAdapter.FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false)));
    }

    /**
     * The flag is updated along with disableFooter so that getItemCount matches the rows shown.
     */
    public void hideFooter() {
        disableFooter();
        notifyDataSetChanged();
        footerEnabled = false;
    }

    public void showFooter() {
        enableFooter();
        notifyDataSetChanged();
        footerEnabled = true;
    }

    @Override
    public Filter getFilter() {
        // The filter is created once on first use and then reused; it is always bound to
        // allMovies.
        if (filter == null) {
            filter = new MovieCalendarCustomAdapter.MovieFilter(allMovies, this);
        }
        return filter;
    }

    private class MovieFilter extends Filter {

        ArrayList<Movie> movies;
        MovieCalendarCustomAdapter adapter;

        public MovieFilter(ArrayList<Movie> movies, MovieCalendarCustomAdapter adapter) {
            this.adapter = adapter;
            this.movies = movies;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty query returns the full list, which brings back every movie.
            if (constraint != null && constraint.length() > 0) {
                String filterString = constraint.toString().toLowerCase();
                ArrayList<Movie> filterList = new ArrayList<>();
                for (int i = 0; i < movies.size(); i++) {
                    // Matching is a case-insensitive substring search over the name and the dashed
                    // release date; for example, the query "dil" matches a name containing "Dil".
                    if (movies.get(i).getName().toString().toLowerCase().contains(filterString) || utils.reformatDateDashed(movies.get(i).getReleaseDate()).toString().toLowerCase().contains(filterString)) {
                        filterList.add(movies.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
                return results;
            } else {
                results.count = movies.size();
                results.values = movies;
                return results;
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResults) {
            // A result with no matches leaves the current list on screen; otherwise the adapter's
            // list is replaced and the view is refreshed.
            if (((ArrayList<Movie>) filterResults.values).size() > 0) {
                adapter.movies = (ArrayList<Movie>) filterResults.values;
                adapter.notifyDataSetChanged();
            }
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name_movie_cal)
        TextView tv_single_raw;
        @BindView(R.id.tv_line_number)
        TextView tv_line_number;
        @BindView(R.id.ll_main_single_raw)
        LinearLayout linearLayout;
        View itemView;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

    }

    /**
     * Holds the inflated footer layout without binding any views; it is also returned for the
     * header row.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }


}
