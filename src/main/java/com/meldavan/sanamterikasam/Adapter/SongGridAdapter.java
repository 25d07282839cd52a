/*
 * Fills a grid where each cell stands for one inner list of TrackInfo. Each cell is sized to a
 * fixed width and height in pixels and labeled from the first track of its group, with either the
 * album or the genre depending on showAlternate.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldavan.sanamterikasam.GetterSetter.TrackInfo;
import com.meldavan.sanamterikasam.R;

import java.util.ArrayList;

public class SongGridAdapter extends BaseAdapter {

    Context context;
    /**
     * Each inner list is one cell. getView reads element 0, so every inner list needs at least one
     * track.
     */
    ArrayList<ArrayList<TrackInfo>> rows;
    LayoutInflater inflater;
    int cellHeight, cellWidth;
    /**
     * When true, cells show the first track's album. When false, they show its genre.
     */
    boolean showAlternate = false;

    public SongGridAdapter(Context c, ArrayList<ArrayList<TrackInfo>> rows, int cellWidth, int cellHeight, boolean showAlternate) {
        context = c;
        this.rows = rows;
        inflater = (LayoutInflater) c.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.showAlternate = showAlternate;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the whole group of tracks for the cell.
        return rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = inflater.inflate(R.layout.single_raw_songs_grid, parent, false);
        // The fixed size overrides the size the layout would give, so every cell comes out
        // cellWidth by cellHeight.
        view.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, cellHeight));

        TextView tvSongName = view.findViewById(R.id.tv_name);
        tvSongName.setText(showAlternate ? rows.get(position).get(0).getAlbum() : rows.get(position).get(0).getGenre());
        return view;
    }
}
