/*
 * Backs a list of movies, inflating a new row for each position with a 1-based line number, the
 * name with a year from the release date, and the artist. Tapping a row opens DialoguesActivity
 * with the movie id and name as plain extras, with no ad in between. Tapping the info icon opens
 * InfoScrollingActivity with the position and the Movie as a parcelable.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavan.sanamterikasam.Activity.DialoguesActivity;
import com.meldavan.sanamterikasam.Activity.InfoScrollingActivity;
import com.meldavan.sanamterikasam.GetterSetter.Movie;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.util.List;

public class MovieDialoguesAdapter extends BaseAdapter {

    public Context context;
    public List<Movie> movies;
    public CommonUtils utility;
    /**
     * Rewritten on every getView call, so these hold only the values of the last row built.
     */
    String formattedYear, lineNumber;

    public MovieDialoguesAdapter(List<Movie> movies, Context context) {
        this.movies = movies;
        this.context = context;
        utility = new CommonUtils(context);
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
     * A new row is inflated on every call. position is captured by the listeners, so each row acts
     * on the movie at its own index.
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
        // Position 0 shows "1".
        lineNumber = (String.valueOf(position + 1));

        tvline.setText(lineNumber);
        // For example, name "X" and a year string "2016" give "X (2016)".
        tv_single_raw.setText(movies.get(position).getName() + " (" + formattedYear + ")");
        tv_artist_year.setText(movies.get(position).getArtist());

        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DialoguesActivity.class);
                // The "DialoguesList" extra carries the movie id, not a list, and "Movie_name"
                // carries the name.
                intent.putExtra("DialoguesList", movies.get(position).getMovieId());
                intent.putExtra("Movie_name", movies.get(position).getName());
                context.startActivity(intent);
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
                // Returning false leaves the touch unconsumed, so the row and icon clicks still
                // fire.
                return false;
            }
        });

        return view;
    }
}
