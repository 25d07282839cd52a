/*
 * Backs a list of movies, inflating a new row for each position that shows a 1-based line number,
 * the movie name with a year taken from its release date, and the artist. Tapping a row opens
 * SongListActivity with the position and the Movie as a parcelable. When an interstitial ad is
 * loaded, the ad is shown first and the ad listener opens the screen when it closes, using
 * selectedPosition, which the tap stores. The info icon opens InfoScrollingActivity with the same
 * extras. createSearchFilter swaps the shown list in place, and the first row can show a one-time
 * guide overlay that points at the info icon.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.meldavan.sanamterikasam.Activity.InfoScrollingActivity;
import com.meldavan.sanamterikasam.Activity.SongListActivity;
import com.meldavan.sanamterikasam.CustomClass.AppPreferences;
import com.meldavan.sanamterikasam.CustomClass.TourGuide.GuideView;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieAdapter2 extends BaseAdapter {

    public Context context;
    /**
     * getCount and getView read this list. publishResults replaces it with filter matches, so the
     * positions placed in intents index whatever list is shown at the time.
     */
    public List<Movie> movies;
    /**
     * Set to the list as it stood at the first filter run, and searched by every later run.
     * Narrowing the shown list therefore never shrinks what a later search can match.
     */
    public List<Movie> filteredMovies;
    public CommonUtils utility;
    private GuideView guideOverlay;
    /**
     * Written by the row click just after the ad is shown, and read by onAdClosed to pick which
     * movie to open.
     */
    public int selectedPosition;

    /**
     * Rewritten on every getView call, so these hold only the values of the last row built.
     */
    String formattedYear, lineNumber;
    InterstitialAd interstitialAd;

    /**
     * The activity serves as the Context and also launches SongListActivity from the ad listener.
     * The first ad load starts here so that an ad may be ready by the first tap.
     */
    public MovieAdapter2(List<Movie> movies, final Activity activity) {
        this.movies = movies;
        this.context = activity;
        utility = new CommonUtils(activity);
        guideOverlay = GuideView.create(activity);

        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Preload the next ad, then open the movie that was tapped before the ad
                requestAd();
                Intent intent = new Intent(activity, SongListActivity.class);
                intent.putExtra("Position", selectedPosition);
                Bundle bundle = new Bundle();
                // The movie is looked up in the list current when the ad closes, at the index
                // stored by the tap.
                bundle.putParcelable("MovieList", MovieAdapter2.this.movies.get(selectedPosition));
                intent.putExtras(bundle);
                activity.startActivity(intent);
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
                FilterResults filterResults = new FilterResults();
                List<Movie> filteredList = new ArrayList<>();

                // Caches the original list on the first run only.
                if (filteredMovies == null) {
                    filteredMovies = movies;
                }

                if (constraint != null) {

                    if (filteredMovies != null && filteredMovies.size() > 0) {

                        for (Movie movie : filteredMovies) {

                            if (movie.getName().toLowerCase().contains(constraint.toString()) ||
                                    movie.getReleaseDate().toLowerCase().contains(constraint.toString()) ||
                                    movie.getArtist().toLowerCase().contains(constraint.toString())) {
                                filteredList.add(movie);
                            }
                        }

                    }
                    filterResults.values = filteredList;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (((List<Movie>) results.values).size() > 0) {
                    movies = (List<Movie>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    public int getCount() {
        return movies.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    /**
     * A new row is inflated on every call, and the recycled view passed in is not reused. The
     * click listeners capture position, so each row opens the movie at its own index.
     */
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        view = layoutInflater.inflate(R.layout.single_raw_list_cell, parent, false);

        final LinearLayout llMain = view.findViewById(R.id.ll_main_single_raw);
        TextView tv_single_raw = view.findViewById(R.id.tv_single_raw);
        TextView tv_artist_year = view.findViewById(R.id.tv_artist_year);
        TextView tvline = view.findViewById(R.id.tv_line_number);
        final ImageView ivInfo = view.findViewById(R.id.iv_information);


        formattedYear = utility.getYearFromDate(movies.get(position).getReleaseDate());
        // Position 0 shows "1", position 1 shows "2", and so on.
        lineNumber = (String.valueOf(position + 1));

        tvline.setText(lineNumber);
        // For example, name "X" and a year string "2016" give "X (2016)".
        tv_single_raw.setText(movies.get(position).getName() + " (" + formattedYear + ")");
        tv_artist_year.setText(movies.get(position).getArtist());

        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With an ad ready, opening the screen is deferred to onAdClosed. Otherwise the
                // tap launches SongListActivity at once with the same extras.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    selectedPosition = position;
                } else {
                    Intent intent = new Intent(context, SongListActivity.class);
                    intent.putExtra("Position", position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("MovieList", movies.get(position));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InfoScrollingActivity.class);
                intent.putExtra("Position", position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("MovieList", movies.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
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
                // Returning false leaves the touch unconsumed, so the row's click listeners still
                // receive it.
                return false;
            }
        });

        // Show the info guide once, on the first row
        if (position == 0 && AppPreferences.isNavigationActivityHelpShown(context) && !AppPreferences.isMovieAdapterHelpShown(context)) {
            // The guide needs the navigation help to have been shown already. The flag is saved
            // before the overlay is shown, so later getView calls for row 0 skip it.
            AppPreferences.setMovieAdapterHelpShown(context, true);
            // Corner radius, padding and margin are given in dp and turned into pixels for the
            // screen density. For example, 8 dp at density 2.0 becomes 16 px. The margin is cast
            // to int, which drops any fraction.
            guideOverlay
                    .setTargetView(ivInfo)
                    .setOverlayColor(0xee4d4d4d)
                    .setHighlightColor(0xcc8e8e8e)
                    .setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()))
                    .setPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()))
                    .setContentLayout(R.layout.description_info, Gravity.CENTER)
                    .setHideOnOutsideTouch(true)
                    .setMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics()))
                    .setOutSideTouchHideListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The outside-touch listener does nothing and returns false, so it does not
                    // consume the touch.
                    return false;
                }
            });
            guideOverlay.setOnViewClickListener(R.id.tv_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The OK view in the description layout closes the overlay.
                    guideOverlay.dismiss();
                }
            });
            guideOverlay.show();
        }
        return view;
    }
}
