/*
 * Lists DownloadItem entries by title, inflating a new row for each position with an icon chosen
 * from the item's state. getItem and getItemId carry no data, so callers work from the position
 * and their own list.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavan.sanamterikasam.GetterSetter.DownloadItem;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    private ArrayList<DownloadItem> files;

    public FileListAdapter(Context context, ArrayList<DownloadItem> files) {
        this.context = context;
        this.files = files;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return files.size();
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
        // The icon is chosen in order: an offline item shows the folder icon whatever its name;
        // otherwise a title that CommonUtils.isMp3File accepts shows the music icon; otherwise the
        // generic file icon. For example, an online song.mp3 gets the music icon.
        View itemView = inflater.inflate(R.layout.file_list_item, parent, false);
        ((TextView) itemView.findViewById(R.id.fname)).setText(files.get(position).getTitle());
        ((ImageView) itemView.findViewById(R.id.imgfile)).setImageResource(
                files.get(position).isOffline() ? R.drawable.vac_folder :
                        CommonUtils.isMp3File(
                                files.get(position).getTitle()) ? R.drawable.vac_ic_music : R.drawable.vac_file);
        return itemView;
    }

}
