/*
 * Shows the device's songs, fetched sorted by song through CommonUtils, in one ListView and passes
 * a tapped track to a SongSelectionListener. onCreateView inflates once, loads the songs if
 * storage permission is held, then binds the adapter and click handler; later calls reuse the same
 * view.
 */
package com.meldavan.sanamterikasam.Fragment.Audio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meldavan.sanamterikasam.Adapter.SongListAdapter;
import com.meldavan.sanamterikasam.GetterSetter.TrackInfo;
import com.meldavan.sanamterikasam.Listener.SongSelectionListener;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.util.ArrayList;

/**
 * Lists every song on the device by name and reports a tapped song to the shared listener.
 */
public class SongAllFragment extends Fragment {

    public static String title = "All Songs";
    /**
     * Static, so the listener given to the latest newInstance call is shared by every instance of
     * this fragment.
     */
    static SongSelectionListener listener;
    ListView listView;
    View rootView;
    SongListAdapter adapter;
    CommonUtils helper;
    ArrayList<TrackInfo> songs;

    public SongAllFragment() {
    }

    public static SongAllFragment newInstance(SongSelectionListener l) {
        listener = l;
        return new SongAllFragment();
    }

    private void loadSongs() {
        helper = new CommonUtils(getActivity());
        if (helper.hasStoragePermission(getActivity())) {
            // Stays null without permission, and setupList then leaves the list without an
            // adapter.
            songs = helper.getSongsSortedBy(getActivity(), "Song");
        }
    }

    private void setupList() {
        if (songs != null && songs.size() > 0) {
            adapter = new SongListAdapter(getActivity(), songs);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Prefers the listener from newInstance and falls back to the hosting activity
                    // when it implements the interface; with neither, the tap is ignored.
                    SongSelectionListener l = listener != null ? listener
                            : (getActivity() instanceof SongSelectionListener ? (SongSelectionListener) getActivity() : null);
                    if (l != null) {
                        l.onSongSelected(songs.get(position));
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only once keeps the loaded list and its adapter when onCreateView runs again
        // for the same fragment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_song_list, container, false);
            listView = rootView.findViewById(R.id.lv_song_list);
            loadSongs();
            setupList();
        }
        return rootView;
    }
}
