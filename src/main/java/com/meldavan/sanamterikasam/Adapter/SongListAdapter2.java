/*
 * Backs a list of songs, inflating a new row for each position with a 1-based line number, a title
 * that joins the name, artist and year, and the artist again on the second line. The info icon is
 * hidden. Tapping a row opens LyricsScrollingActivity with the position and the Song as a
 * parcelable.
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

import com.meldavan.sanamterikasam.Activity.LyricsScrollingActivity;
import com.meldavan.sanamterikasam.GetterSetter.Song;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.util.List;

public class SongListAdapter2 extends BaseAdapter {

    public Context context;
    public List<Song> songs;
    public CommonUtils utility;
    /**
     * Rewritten on every getView call, so these hold only the values of the last row built.
     */
    public String formattedYear, lineNumber;

    public SongListAdapter2(List<Song> songs, Context context) {
        this.songs = songs;
        this.context = context;
        utility = new CommonUtils(context);
    }

    /**
     * A null song list throws inside the try and is reported as zero rows.
     */
    public int getCount() {
        try{
            return songs.size();
        }catch (Exception e){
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
     * A new row is inflated on every call. The click listener captures position, so each row opens
     * the song at its own index.
     */
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        view = layoutInflater.inflate(R.layout.single_raw_list_cell, parent, false);

        LinearLayout llMain = view.findViewById(R.id.ll_main_single_raw);
        TextView tv_single_raw = view.findViewById(R.id.tv_single_raw);
        TextView tv_artist_year = view.findViewById(R.id.tv_artist_year);
        TextView tvline = view.findViewById(R.id.tv_line_number);
        ImageView ivInfo = view.findViewById(R.id.iv_information);

        // Song rows have no info action, so the icon is hidden.
        ivInfo.setVisibility(View.GONE);

        formattedYear = utility.getYearFromDate(songs.get(position).getReleaseDate());
        // Position 0 shows "1".
        lineNumber = (String.valueOf(position + 1));

        tvline.setText(lineNumber);
        // For example, name "A", artist "B" and formattedYear "2016" give "A(B-2016)", with no
        // space before the parenthesis.
        tv_single_raw.setText(songs.get(position).getName() + "(" + songs.get(position).getArtist() + "-" + formattedYear + ")");
        tv_artist_year.setText(songs.get(position).getArtist());

        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LyricsScrollingActivity.class);
                // Passes the index as "Position" and the song under "SongList".
                intent.putExtra("Position", position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("SongList", songs.get(position));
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
                // Returning false leaves the touch unconsumed, so the row click still fires.
                return false;
            }
        });

        return view;
    }
}
