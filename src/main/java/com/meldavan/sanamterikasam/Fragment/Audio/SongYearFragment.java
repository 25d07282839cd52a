/*
 * Shows the device's songs sorted by year in a list and passes a tapped song to a selection
 * listener. onCreateView inflates the layout once and binds the list view. loadSongs then reads
 * songs only when storage permission is granted. setupList attaches an adapter and click handler
 * only when songs exist. The listener given to newInstance is held in a static field shared by
 * every instance. When that field is null, the hosting activity is used if it implements the
 * listener interface.
 */
package com.meldavan.sanamterikasam.Fragment.Audio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldavan.sanamterikasam.Adapter.SongListAdapter;
import com.meldavan.sanamterikasam.GetterSetter.TrackInfo;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;
import com.meldavan.sanamterikasam.Listener.SongSelectionListener;

import java.util.ArrayList;

public class SongYearFragment extends Fragment {

    public static String sortOrder = "Latest";
    /**
     * Static, so each call to newInstance replaces the listener for all existing instances too.
     */
    static SongSelectionListener listener;
    @BindView(R.id.lv_song_list)
    ListView listView;
    View rootView;
    SongListAdapter adapter;
    CommonUtils helper;
    ArrayList<TrackInfo> songs;

    public SongYearFragment() {
    }

    public static SongYearFragment newInstance(SongSelectionListener l) {
        listener = l;
        return new SongYearFragment();
    }

    private void loadSongs() {
        helper = new CommonUtils(getActivity());
        // Without permission, songs stays null and setupList leaves the list without an adapter.
        if (helper.hasStoragePermission(getActivity())) {
            songs = helper.getSongsSortedBy(getActivity(), "Year");
        }
    }

    private void setupList() {

        // A null or empty result leaves the list with no adapter and no click handler.
        if (songs != null && songs.size() > 0) {
            adapter = new SongListAdapter(getActivity(), songs);

            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    // The listener is chosen at click time: the static
                                                    // one first, otherwise the activity if it implements
                                                    // the interface. With neither, the tap is ignored.
                                                    SongSelectionListener l = listener != null ? listener
                                                            : (getActivity() instanceof SongSelectionListener ? (SongSelectionListener) getActivity() : null);
                                                    if (l != null) {
                                                        // The position indexes the same list the adapter was
                                                        // built from, so the tapped row maps to its track.
                                                        l.onSongSelected(songs.get(position));
                                                    }
                                                }
                                            }
            );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, binding and loading happen only on the first call; later calls return the
        // same view without reading songs again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_song_list, container, false);
            ButterKnife.bind(this, rootView);
            loadSongs();
            setupList();
        }
        return rootView;
    }
}
