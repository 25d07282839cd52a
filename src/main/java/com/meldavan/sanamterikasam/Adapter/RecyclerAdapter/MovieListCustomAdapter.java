/*
 * Shows movies in a RecyclerView, one row per movie with a line number, the name with its release
 * year, and the artist, plus optional header and footer rows. Tapping a row opens SongListActivity
 * for that movie, showing an interstitial ad first if one has loaded. The ad's close callback then
 * opens the same screen using selectedPosition, which the tap saved. The info icon opens
 * InfoScrollingActivity directly. A MovieFilter searches the list given at construction and swaps
 * the adapter's movies list for the matches. A guide overlay points at the first row's info icon
 * once.
 */
package com.meldavan.sanamterikasam.Adapter.RecyclerAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.meldavan.sanamterikasam.Activity.InfoScrollingActivity;
import com.meldavan.sanamterikasam.Activity.SongListActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.CustomClass.TourGuide;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.Utility.HeaderFooterAdapter;

import java.util.ArrayList;

public class MovieListCustomAdapter extends HeaderFooterAdapter<Movie> implements Filterable {

    private Context context;
    private ArrayList<Movie> movies;
    /**
     * Holds the list passed to the constructor and is never reassigned. The filter searches only
     * this list, while movies is replaced by each non-empty filter result, so clearing the query
     * brings every movie back.
     */
    private ArrayList<Movie> originalMovies;
    private MovieFilter filter;
    private CommonUtils utils;
    private String releaseYear, lineNumber;
    private boolean hasFooter, hasHeader;
    private TourGuide.GuideView guideView;
    /**
     * Row index saved when an ad is shown, read later by onAdClosed to pick the movie to open.
     */
    public int selectedPosition;

    InterstitialAd interstitialAd;


    public MovieListCustomAdapter(final Activity context, ArrayList<Movie> movies, boolean hasHeader, boolean hasFooter) {
        super(movies, hasHeader, hasFooter);
        this.context = context;
        utils = new CommonUtils(context);
        this.movies = movies;
        this.originalMovies = movies;
        guideView = TourGuide.GuideView.create(context);
        this.hasFooter = hasFooter;
        this.hasHeader = hasHeader;

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));
        // After the ad is dismissed, a new ad starts loading for the next tap. The song list then
        // opens for selectedPosition, indexed into the current, possibly filtered, movies list.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAd();
                Intent i = new Intent(context, SongListActivity.class);
                i.putExtra("Position", selectedPosition);
                Bundle bundle = new Bundle();
                bundle.putParcelable("MovieList", MovieListCustomAdapter.this.movies.get(selectedPosition));
                i.putExtras(bundle);
                context.startActivity(i);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        // Until this first load finishes, isLoaded is false and row taps open the song list with
        // no ad.
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public int getItemCount() {
        // Movies plus one row each for the header and footer: 10 movies with both gives 12.
        int items = movies.size();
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

            // Row numbers start at 1, so position 0 shows 1.
            lineNumber = String.valueOf(position + 1);
            releaseYear = utils.getYearFromDate(movies.get(position).getReleaseDate());

            final MyViewHolder viewHolder = (MyViewHolder) holder;

            viewHolder.tv_line_number.setText(lineNumber);

            // The name is followed by the year from getYearFromDate in parentheses, so a movie
            // named Rain shows as Rain (Y), where Y is that year.
            viewHolder.tv_name.setText(movies.get(position).getName() + " (" + releaseYear + ")");
            viewHolder.tv_artist_year.setText(movies.get(position).getArtist());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With an ad ready, the activity starts from onAdClosed and not here, so the
                    // row index is stored for that callback. The position used is the one captured
                    // when the row was bound.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        selectedPosition = position;
                    } else {
                        Intent i = new Intent(context, SongListActivity.class);
                        i.putExtra("Position", position);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("MovieList", movies.get(position));
                        i.putExtras(bundle);
                        context.startActivity(i);
                    }
                }
            });

            // The info icon never shows an ad. It sends the same Position extra and MovieList
            // parcel to InfoScrollingActivity.
            viewHolder.iv_information.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, InfoScrollingActivity.class);
                    i.putExtra("Position", position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("MovieList", movies.get(position));
                    i.putExtras(bundle);
                    context.startActivity(i);
                }
            });

            // Shows the info guide once, on the first row
            if (position == 0 && AppPreferences.isNavigationActivityHelpShown(context) && !AppPreferences.isMovieAdapterHelpShown(context)) {
                // The flag is saved before the guide appears, so later binds of row 0 skip it even
                // if the guide is never dismissed.
                AppPreferences.setMovieAdapterHelpShown(context, true);

                // The sizes are in dp and converted to pixels for this display: 5dp corner radius,
                // 8dp padding and 24dp margin.
                guideView.setTargetView(viewHolder.iv_information).setOverlayColor(0xEE4D4D4D).setHighlightColor(0xCC8E8E8E)
                        .setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()))
                        .setPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()))
                        .setContentLayout(R.layout.description_info, Gravity.CENTER).setHideOnOutsideTouch(true).setMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                        context.getResources().getDisplayMetrics())).setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Returning false leaves the outside touch unconsumed.
                        return false;
                    }
                });

                // The tv_ok view inside the description_info layout closes the guide.
                guideView.setOnViewClickListener(R.id.tv_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideView.dismiss();
                    }
                });
                guideView.show();
            }
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_single_raw)
        TextView tv_name;
        @BindView(R.id.tv_artist_year)
        TextView tv_artist_year;
        @BindView(R.id.iv_information)
        ImageView iv_information;
        @BindView(R.id.tv_line_number)
        TextView tv_line_number;

        /**
         * Holds the same root view as the inherited itemView. Code typed as MyViewHolder, such as
         * the row click setup, reads this field.
         */
        View itemView;

        MyViewHolder(View v) {
            super(v);
            // Fills the @BindView fields through MovieListCustomAdapter$MyViewHolder_ViewBinding,
            // throwing here if the layout lacks one of the ids.
            ButterKnife.bind(this, v);
            itemView = v;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new FooterViewHolder(layoutInflater.inflate(R.layout.item_footer, viewGroup, false));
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
        return new FooterViewHolder(layoutInflater.inflate(R.layout.item_footer, viewGroup, false));
    }

    /**
     * Hides footer view
     */
    public void hideFooter() {
        // disableFooter updates the base adapter, and notifyDataSetChanged asks the list to
        // rebind. hasFooter, which getItemCount reads, is cleared as well.
        disableFooter();
        notifyDataSetChanged();
        hasFooter = false;
    }

    /**
     * Shows footer view
     */
    public void showFooter() {
        // Reverses hideFooter: the base adapter's footer is enabled again and getItemCount counts
        // one more row.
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
        // Built on first request and reused, always over originalMovies.
        if (filter == null) {
            filter = new MovieFilter(originalMovies, this);
        }
        return filter;
    }

    private class MovieFilter extends Filter {
        ArrayList<Movie> movies;
        MovieListCustomAdapter adapter;

        public MovieFilter(ArrayList<Movie> movies, MovieListCustomAdapter adapter) {
            this.adapter = adapter;
            this.movies = movies;
        }

        @Override
        protected FilterResults performFiltering(CharSequence str) {
            // Android runs this on a worker thread and hands the result to publishResults on the
            // main thread. It reads only the list given at construction.
            FilterResults filterResults = new FilterResults();
            // A null or empty query returns the whole original list.
            if (str != null && str.length() > 0) {
                // Matching is a case-insensitive substring test on name, artist and release date.
                // The query RAI becomes rai and matches a movie named Rain.
                String query = str.toString().toLowerCase();

                ArrayList<Movie> tempMovies = new ArrayList<>();
                for (int i = 0; i < movies.size(); i++) {
                    if (movies.get(i).getName().toString().toLowerCase().contains(query) ||
                            movies.get(i).getArtist().toString().toLowerCase().contains(query) ||
                            movies.get(i).getReleaseDate().toString().toLowerCase().contains(query)) {
                        tempMovies.add(movies.get(i));
                    }
                }

                filterResults.count = tempMovies.size();
                filterResults.values = tempMovies;
            } else {
                filterResults.count = movies.size();
                filterResults.values = movies;
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A result with no matches is not applied, so the list keeps its previous rows.
            // Otherwise the adapter's movies list becomes the result and every row is rebound.
            if (((ArrayList<Movie>) results.values).size() > 0) {
                adapter.movies = (ArrayList<Movie>) results.values;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
