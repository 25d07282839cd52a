/*
 * Supplies the rows of a category list: each row shows a category name, a colored circle picked by
 * row position, and an icon glyph picked by the exact name. The adapter reads from the categories
 * list. The Filter from getFilter replaces that list with the matching subset, and getCount and
 * getView then follow the replaced list. The first filtering saves the list held at that moment in
 * filteredCategories, and every later search scans that saved list rather than the previous
 * result, so widening a query brings rows back.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;

import com.meldavan.sanamterikasam.CustomClass.FontAwesomeTextView;
import com.meldavan.sanamterikasam.GetterSetter.Category;
import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * getItem and getItemId give null and 0 for every position; row data lives in the public
 * categories list.
 */
public class CategoryAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * The list currently shown; the filter reassigns it to the match list, so after a search it no
     * longer refers to the list given to the constructor.
     */
    public ArrayList<Category> categories;
    /**
     * Stays null until the first filtering, then holds the list categories referred to at that
     * moment and is the source for every later search.
     */
    public List<Category> filteredCategories;

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        this.context = context;
        this.categories = categories;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns a new Filter on each call, but they all share filteredCategories and categories
     * through this adapter. Android runs performFiltering off the main thread and publishResults
     * on it.
     */
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<Category> matches = new ArrayList<Category>();
                // Keep the full list so later searches start from all categories
                if (filteredCategories == null)
                    filteredCategories = categories;
                if (constraint != null) {
                    if (filteredCategories != null && filteredCategories.size() > 0) {
                        for (final Category g : filteredCategories) {
                            // The name is lowercased but the query is not, so a query with
                            // capitals never matches: "foo" finds a category named "Food &
                            // Drinks", "Foo" finds nothing. An empty query is contained in every
                            // name and returns the whole saved list.
                            if (g.getName().toLowerCase().contains(constraint.toString()))
                                matches.add(g);
                        }
                    }
                    // A null query leaves results.values unset; a non-null one always gets a list,
                    // possibly empty.
                    results.values = matches;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Zero matches leave categories untouched, so the rows from the previous search
                // stay on screen instead of the list going empty.
                if (((ArrayList<Category>) results.values).size() > 0) {
                    // The cast holds because performFiltering stores an ArrayList.
                    categories = (ArrayList<Category>) results.values;
                    notifyDataSetChanged();

                }
            }
        };
        return filter;
    }

    @Override
    public int getCount() {
        // Counts the current, possibly filtered list.
        return categories.size();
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
        ViewHolder holder = new ViewHolder();
        // A fresh row is inflated on every call and convertView is not reused, so the ViewHolder
        // only groups this call's view lookups.
        convertView = inflater.inflate(R.layout.single_raw_dialogues_category, parent, false);
        holder.title = convertView.findViewById(R.id.tv_single_raw);
        holder.fontIcon = convertView.findViewById(R.id.tv_font_image);
        holder.icon = convertView.findViewById(R.id.iv_single_raw);
        // mutate() gives this row its own drawable state; without it, recoloring the circle would
        // change the shared drawable state that other rows inflated from the same resource also
        // use.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.circle_blue).mutate();
        // The resource must be a layer list with a GradientDrawable layer whose id is
        // my_circle_blue, or this line or the next throws.
        GradientDrawable circle = (GradientDrawable) ((LayerDrawable) drawable).findDrawableByLayerId(R.id.my_circle_blue);
        // Colors cycle through accentColors by position: with 5 entries, position 7 takes entry 7
        // % 5 = 2. The entries are color resource ids, resolved on the next line.
        int color = AppConstants.accentColors.get(position % AppConstants.accentColors.size());
        circle.setColor(ContextCompat.getColor(context, color));
        // Only the inner circle layer is set as the image, not the whole layer list.
        holder.icon.setImageDrawable(circle);
        holder.title.setText(categories.get(position).getName());
        // Matching is on the exact name string, case and punctuation included: "Religion" and
        // "Religion & God" get different glyphs, and any name not listed, such as "Sports" or
        // "animals & birds", falls to the default ic_empire glyph.
        switch (categories.get(position).getName()) {
            case "Animals & Birds":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_animal));
                break;
            case "Business":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_business));
                break;
            case "Crime":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_crime));
                break;
            case "Dance":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_dance));
                break;
            case "Death":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_death));
                break;
            case "Defeat & Failure":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_failure));
                break;
            case "Drama":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_drama));
                break;
            case "Dreams":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_dream));
                break;
            case "Education":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_book));
                break;
            case "Enemy":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_enemy));
                break;
            case "Food & Drinks":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_spoon));
                break;
            case "Flowers & Trees":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_flower));
                break;
            case "Friendship":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_handshak));
                break;
            case "Gambling":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_gamble));
                break;
            case "Happiness":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_happiness));
                break;
            case "House":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_home));
                break;
            case "Life":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_heartbeat));
                break;
            case "Law & Order":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_law_order));
                break;
            case "Lies & Cheating":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_lies));
                break;
            case "Men":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_male));
                break;
            case "Money":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_rupees));
                break;
            case "Music":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_music));
                break;
            case "Patriotism":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_patriotism));
                break;
            case "Police":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_police));
                break;
            case "Religion":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_religion));
                break;
            case "Religion & God":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_religion_god));
                break;
            case "Romance":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_heart));
                break;
            case "Royal":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_royal));
                break;
            case "Sadness":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_sadness));
                break;
            case "Sports & Games":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_gamepad));
                break;
            case "Technology & Science":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_gear));
                break;
            case "Thief & Criminal":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_thief));
                break;
            case "Time":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_time));
                break;
            case "Time Money":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_money));
                break;
            case "Truth & Honesty":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_truth));
                break;
            case "Transportation":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_truck));
                break;
            case "Village":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_piped_picker));
                break;
            case "Victory & Success":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_victory));
                break;
            case "Women":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_female));
                break;
            case "World & Universe":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_world));
                break;
            case "Weather":
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_weather));
                break;
            default:
                holder.fontIcon.setText(context.getResources().getString(R.string.ic_empire));
        }

        return convertView;
    }

    /**
     * Holds the three views of one row; a new instance is built on each getView call and is not
     * stored on the view.
     */
    private class ViewHolder {

        TextView title;
        ImageView icon;
        FontAwesomeTextView fontIcon;
    }
}
