/*
 * Backs a list of actor names. Each row shows one name, turns red when that name also appears in
 * the highlighted array, and opens ActorProfileActivity with the name when tapped. Both arrays are
 * held by reference, and getView builds a fresh row for every position instead of reusing
 * convertView.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldavan.sanamterikasam.Activity.ActorProfileActivity;
import com.meldavan.sanamterikasam.R;

import java.util.Arrays;

public class ActorNameAdapter extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    private String[] actorNames;
    private String[] highlightedNames;

    public ActorNameAdapter(Activity activity, LayoutInflater inflater, String[] actorNames,String[] highlightedNames) {

        this.activity = activity;
        this.inflater = inflater;
        this.actorNames = actorNames;
        this.highlightedNames = highlightedNames;
    }

    @Override
    public int getCount() {
        // The row count is the length of actorNames; highlightedNames only decides coloring and
        // may hold names that are not listed.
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Every call inflates a new row and binds a new ViewHolder with convertView ignored, so a
        // row colored red earlier is never reused and no color reset is needed.
        View v = inflater.inflate(R.layout.single_raw_actor_name, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);

        viewHolder.textView.setText(actorNames[position]);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActorProfileActivity.class);
                // The profile screen receives the tapped name under the key "Actor_name"; position
                // is final so the listener keeps this row's index.
                intent.putExtra("Actor_name",actorNames[position]);
                activity.startActivity(intent);
            }
        });

        // Membership uses exact string equality, case included, and wraps highlightedNames in a
        // list on every call; a name present in both arrays is shown red.
        if (Arrays.asList(highlightedNames).contains(actorNames[position])) {
            viewHolder.textView.setTextColor(activity.getResources().getColor(R.color.border_red));
        }
        return v;
    }


    static class ViewHolder {
        @BindView(R.id.tv_actor_name)
        TextView textView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
