package com.meldavan.sanamterikasam.Fragment.Audio;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavan.sanamterikasam.Adapter.SongGridAdapter;
import com.meldavan.sanamterikasam.Adapter.SongListAdapter;
import com.meldavan.sanamterikasam.GetterSetter.TrackInfo;
import com.meldavan.sanamterikasam.Listener.SongSelectionListener;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.util.ArrayList;

/**
 * A grid of the device songs grouped by artist. Tapping a group lists its songs; a tapped song goes
 * to the shared listener and the back button returns to the grid. SongAlbumFragment groups by
 * album instead. The tracks hold the artist in album and the album in genre, as
 * CommonUtils.getSongsSortedBy fills them.
 */
public class SongArtistFragment extends Fragment {

    public static String title = "Artist";
    static SongSelectionListener listener;
    @BindView(R.id.gv_song_artist)
    GridView gridView;
    @BindView(R.id.lv_song_list)
    ListView listView;
    @BindView(R.id.ll_list)
    LinearLayout ll_list;
    @BindView(R.id.tv_song_header)
    TextView tv_song_header;
    View rootView;
    CommonUtils helper;
    /** The getSongsSortedBy key; "Artist" or "Album". */
    String sortBy = "Artist";
    ArrayList<ArrayList<TrackInfo>> groups = new ArrayList<>();

    public SongArtistFragment() {
    }

    public static SongArtistFragment newInstance(SongSelectionListener l) {
        listener = l;
        return new SongArtistFragment();
    }

    private String groupName(TrackInfo song) {
        return "Album".equals(sortBy) ? song.getGenre() : song.getAlbum();
    }

    /**
     * The songs come sorted by the group name, so each group is one run of equal names.
     */
    private void loadGroups() {
        helper = new CommonUtils(getActivity());
        if (!helper.hasStoragePermission(getActivity())) {
            return;
        }
        String last = null;
        for (TrackInfo song : helper.getSongsSortedBy(getActivity(), sortBy)) {
            String name = String.valueOf(groupName(song));
            if (groups.isEmpty() || !name.equals(last)) {
                groups.add(new ArrayList<TrackInfo>());
                last = name;
            }
            groups.get(groups.size() - 1).add(song);
        }
    }

    private void setupGrid() {
        // Square cells, two per row as in the layout.
        int cellSize = helper.getColumnWidth(2);
        gridView.setAdapter(new SongGridAdapter(getActivity(), groups, cellSize, cellSize, !"Album".equals(sortBy)));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSongs(groups.get(position));
            }
        });
    }

    private void showSongs(final ArrayList<TrackInfo> songs) {
        tv_song_header.setText(groupName(songs.get(0)));
        listView.setAdapter(new SongListAdapter(getActivity(), songs));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SongSelectionListener l = listener != null ? listener
                        : (getActivity() instanceof SongSelectionListener ? (SongSelectionListener) getActivity() : null);
                if (l != null) {
                    l.onSongSelected(songs.get(position));
                }
            }
        });
        gridView.setVisibility(View.GONE);
        ll_list.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_back)
    public void setBack() {
        ll_list.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_song_artist, container, false);
            ButterKnife.bind(this, rootView);
            loadGroups();
            setupGrid();
        }
        return rootView;
    }
}
