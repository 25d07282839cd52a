/*
 * Renders TrackInfo entries as dialog rows showing the track name, an album and genre line, and a
 * formatted duration. Each getView call inflates a new row, keeps it in cachedView and fills it
 * from the songs entry at that position, with a CommonUtils built from the context doing the
 * duration formatting.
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
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.util.ArrayList;

public class SongListAdapter extends BaseAdapter {

    View cachedView = null;

    public Context context;

    public ArrayList<TrackInfo> songs;
    String trackNumber;
    CommonUtils formatter ;

    public SongListAdapter(Context context, ArrayList<TrackInfo> songs) {
        this.context = context;
        this.songs = songs;
        formatter = new CommonUtils(context);
    }

    @Override
    public int getCount() {
        return songs.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        // cachedView is overwritten on every call, so it only holds the most recently built row.
        cachedView = LayoutInflater.from(context).inflate(R.layout.single_raw_dialog, parent, false);

        TextView songName = cachedView.findViewById(R.id.tv_single_raw);
        TextView tvArtist = cachedView.findViewById(R.id.tv_artist);
        TextView tv_duration = cachedView.findViewById(R.id.tv_duration);

        trackNumber = String.valueOf(position + 1);

        songName.setText(songs.get(position).getName());

        // Album and genre are joined with a bar, e.g. album "A" and genre "B" show as "A | B".
        tvArtist.setText(songs.get(position).getAlbum() + " | " + songs.get(position).getGenre());
        tv_duration.setText(formatter.formatDuration(songs.get(position).getTrackNumber()));


        return cachedView;
    }
}
