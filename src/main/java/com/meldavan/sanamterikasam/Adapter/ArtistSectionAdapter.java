/*
 * Supplies a searchable, alphabetically sectioned list of ActorInfo entries to the pinned-header
 * list view from lb.library. setItems stores the list and rebuilds a StringArrayAlphabetIndexer
 * from the names, the base class filters through doFilter over getOriginalList, and getView fills
 * each row with a name, a count and its section header. The showTotal flag chosen at construction
 * picks which count is shown.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldavan.sanamterikasam.GetterSetter.ActorInfo;
import com.meldavan.sanamterikasam.R;

import java.util.ArrayList;
import java.util.Locale;

import lb.library.SearchablePinnedHeaderListViewAdapter;
import lb.library.StringArrayAlphabetIndexer;

public class ArtistSectionAdapter extends SearchablePinnedHeaderListViewAdapter<ActorInfo> {

    /**
     * Assign this through setItems so the section indexer is rebuilt from the same list.
     */
    public ArrayList<ActorInfo> items;
    Context context;
    /**
     * When true rows show the total count, otherwise the song count.
     */
    private boolean showTotal = false;
    private static class ItemViewHolder {
        TextView nameView;
        TextView countView;
        TextView headerView;
    }

    private LayoutInflater inflater;
    public ArtistSectionAdapter(Context context, ArrayList<ActorInfo> items, LayoutInflater inflater, boolean showTotal) {
        super();
        this.context = context;
        this.inflater = inflater;
        this.showTotal = showTotal;
        // The constructor goes through setItems, so the first load and later updates rebuild the indexer
        // the same way.
        setItems(items);
    }

    /**
     * Names are collected in list order so indexer positions line up with items; a null list gives
     * an empty array instead of failing.
     */
    private String[] toNameArray(ArrayList<ActorInfo> items) {
        ArrayList<String> nameList = new ArrayList<String>();
        if(items != null) {
            for(int i=0; i<items.size(); i++) {
                nameList.add(items.get(i).getName());
            }
        }
        return nameList.toArray(new String[nameList.size()]);
    }

    @Override
    public CharSequence getSectionTitle(int position) {
        // Here position indexes sections, not rows; each section is cast to SimpleSection to read
        // its title.
        return ((StringArrayAlphabetIndexer.SimpleSection)getSections()[position]).getName();
    }

    @Override
    public ArrayList<ActorInfo> getOriginalList() {
        return items;
    }

    public void setItems(ArrayList<ActorInfo> list) {
        items = list;
        String[] array = toNameArray(list);
        // The name array is rebuilt from each new list, so the indexer always matches items.
        setSectionIndexer(new StringArrayAlphabetIndexer(array, true));
    }

    @Override
    public boolean doFilter(ActorInfo item, CharSequence filterText) {
        // Null or empty filter text keeps every item.
        if(TextUtils.isEmpty(filterText)) {
            return true;
        }
        String text = item.getName();
        // Otherwise the match is a case-insensitive substring test in the default locale, e.g.
        // filter "AN" keeps a name containing "an"; items with an empty or null name are dropped
        // once any filter text is set.
        return !TextUtils.isEmpty(text) && text.toLowerCase(Locale.getDefault()).contains(filterText.toString().toLowerCase(Locale.getDefault()));
    }

    public ActorInfo getItemAt(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        View v = convertView;
        // Rows are recycled: the holder is stored as the view's tag on first inflate and read back
        // later, so every field must be set again on each bind.
        if(convertView == null) {
            holder = new ItemViewHolder();
            v = inflater.inflate(R.layout.single_raw_hint, parent, false);
            holder.nameView = v.findViewById(R.id.tv_single_raw);
            holder.countView = v.findViewById(R.id.tv_count);
            holder.headerView = v.findViewById(R.id.header_text);
            v.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        final ActorInfo item = getItem(position);
        holder.nameView.setText(item.getName());
        // The chosen count is wrapped in parentheses, e.g. a song count of 12 shows as "(12)".
        holder.countView.setText(showTotal ? "("+item.getTotalCount()+")" : "("+item.getSongCount()+")");
        // Header binding runs for recycled rows too, since a reused view may still show another
        // section's header.
        bindSectionHeader(holder.headerView, null, position);
        return v;
    }
}
