/*
 * Lists ActorModel entries with their name and a reformatted birth date, reusing the sectioned
 * hint row layout but hiding its pinned-header frame. The items, inflater and dateFormatter fields
 * are package-private and set from outside, and all three must be assigned before getCount or
 * getView runs.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldavan.sanamterikasam.GetterSetter.ActorModel;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.CommonUtils;

import java.util.ArrayList;

public class UpcomingBirthdayAdapter extends BaseAdapter {

    ArrayList<ActorModel> items;
    LayoutInflater inflater ;
    CommonUtils dateFormatter ;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids do not stay with an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = inflater.inflate(R.layout.single_raw_hint,parent,false);
        ViewHolder viewHolder = new ViewHolder(v);

        viewHolder.tv_name.setText(items.get(position).getName());
        // getBirthDate must not be null since equals is called on it; an empty date leaves the
        // layout's default text in the date view.
        if (!items.get(position).getBirthDate().equals("") && items.get(position).getBirthDate().length()>0)
        {
            viewHolder.tv_birth_date.setText(dateFormatter.reformatUsDate(items.get(position).getBirthDate()));
        }

        // INVISIBLE rather than GONE, so each row keeps the header frame's space while hiding it.
        viewHolder.fl_pin_header.setVisibility(View.INVISIBLE);
        return v;
    }

    static class ViewHolder {

        @BindView(R.id.tv_single_raw)
        TextView tv_name;

        @BindView(R.id.tv_count)
        TextView tv_birth_date;

        @BindView(R.id.fl_pin_header)
        FrameLayout fl_pin_header;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
