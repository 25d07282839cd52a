/*
 * Backs a compact list of actor names using the small row layout, coloring a name red when it also
 * appears in the highlighted array, with no click handling on rows. Each getView call inflates and
 * binds a new row from the arrays passed to the constructor, so the list reflects those arrays as
 * they are at draw time.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.database.DatabaseHelper;

import java.util.Arrays;

public class ActorName_smallAdapter extends BaseAdapter {

    LayoutInflater inflater;
    String[] actorNames;
    String[] highlightedNames;
    Activity activity;
    DatabaseHelper helper ;

    public ActorName_smallAdapter(Activity activity,LayoutInflater inflater, String[] actorNames,String[] highlightedNames) {
        this.inflater = inflater;
        this.actorNames = actorNames;
        this.highlightedNames = highlightedNames;
        this.activity = activity;

        helper = new DatabaseHelper(activity);
    }

    @Override
    public int getCount() {
        return actorNames.length;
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


        // A new row is inflated for each call with convertView ignored, so a row turned red
        // earlier is never recycled into a plain name.
        View v = inflater.inflate(R.layout.single_raw_actor_name_small, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        viewHolder.textView.setText(actorNames[position]);

        // The check compares whole strings exactly, case included, and rebuilds a list view of
        // highlightedNames on each call, so its cost grows with the number of highlighted names
        // per row.
        if (Arrays.asList(highlightedNames).contains(actorNames[position])) {
            viewHolder.textView.setTextColor(activity.getResources().getColor(R.color.border_red));
        }

        return v;
    }

    static class ViewHolder {

        @BindView(R.id.tv_actor_name)
        TextView textView;

        public ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

}
