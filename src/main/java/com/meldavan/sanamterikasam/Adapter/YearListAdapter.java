/*
 * Drives a RecyclerView of years, coloring each year's text from a rotating accent palette and
 * reporting taps through the public YearClickListener. Two references start on the same list:
 * years is what is displayed and allYears is what the filter searches. getFilter lazily creates a
 * YearFilter that matches years by substring and, only when something matches, swaps the adapter's
 * years for the result and refreshes the list. The listener must be set before any year is tapped.
 */
package com.meldavan.sanamterikasam.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldavan.sanamterikasam.R;
import com.meldavan.sanamterikasam.Utility.AppConstants;
import com.meldavan.sanamterikasam.Utility.display.GridColumnCalculator;
import com.meldavan.sanamterikasam.listeners.YearClickListener;

import java.util.ArrayList;

public class YearListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    Context context;
    LayoutInflater inflater;
    /**
     * The list currently shown; filtering replaces this reference with a new list.
     */
    private ArrayList<Integer> years;
    /**
     * The full list given to the filter; filter results are new lists, so this one keeps every
     * year for later queries.
     */
    private ArrayList<Integer> allYears;

    public YearListAdapter(Context context, ArrayList<Integer> years) {

        this.years = years;
        this.allYears = years;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        if (years != null)
            return years.size();
        else return 0;
    }

    public MyViewHolder createYearHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.singel_raw_year, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindYear((MyViewHolder) holder, position);
    }

    public void bindYear(MyViewHolder holder, final int position) {

        // Grid sizes from the screen metrics.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        GridColumnCalculator gridColumnCalculator = new GridColumnCalculator();
        gridColumnCalculator.setDisplayMetrics(metrics);
        int colWidth = gridColumnCalculator.getWidth() / gridColumnCalculator.getColumnCount();


        // Minimum size in dp to treat the device as a tablet.
        if (gridColumnCalculator.getWidth() / gridColumnCalculator.getDensity() > 550.0F && (gridColumnCalculator.getHeight() / gridColumnCalculator.getDensity()) > 550.0F) {
            gridColumnCalculator.setHeight((int) Math.round(gridColumnCalculator.getHeight() * 0.66));
            gridColumnCalculator.setWidth((int) Math.round(gridColumnCalculator.getWidth() * 0.66));
            gridColumnCalculator.setColumnCount(gridColumnCalculator.getColumnCount() * 3);
        }

        holder.tv_year.setText("" + String.valueOf(years.get(position)));
        // Colors cycle by position: if the palette held 5 colors, position 7 would get the color
        // at index 7 % 5 = 2.
        holder.tv_year.setTextColor(ContextCompat.getColor(context, AppConstants.accentColors.get(position % AppConstants.accentColors.size())));
        holder.ll_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the tap happens, not when the row is bound, so it must
                // be set by then.
                listener.onYearClick(years.get(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createYearHolder(viewGroup, viewType);
    }

    @Override
    public Filter getFilter() {
        // The filter is created once, on first request, and reused afterwards, always over
        // allYears.
        if (filter == null)
            filter = new YearFilter(allYears, this);
        return filter;
    }

    public YearClickListener listener;
    private YearFilter filter;

    /**
     * itemView hides the base class field of the same name and holds the same view.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        @BindView(R.id.tv_year)
        TextView tv_year;

        @BindView(R.id.ll_year)
        LinearLayout ll_year;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Holds its own adapter reference and list; by the Filter contract performFiltering runs on a
     * worker thread and publishResults on the main thread.
     */
    private class YearFilter extends Filter {
        YearListAdapter adapter;

        ArrayList<Integer> years;

        public YearFilter(ArrayList<Integer> list, YearListAdapter adapter) {
            super();
            this.adapter = adapter;
            this.years = list;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            //If there's nothing to filter on, return the original data
            if (charSequence == null || charSequence.length() <= 0) {
                // An empty query gives back the full list the filter was built with.
                results.values = years;
                results.count = years.size();
            } else {
                // Years are compared as decimal text, so lowercasing has no effect; a query "99"
                // keeps 1990 and 1999 but not 2009.
                String constraint = charSequence.toString().toLowerCase();
                final ArrayList<Integer> nlist = new ArrayList<>();

                for (int i = 0; i < years.size(); i++) {
                    if (years.get(i).toString().toLowerCase().contains(constraint)) {
                        nlist.add(years.get(i));
                    }
                }

                results.values = nlist;
                results.count = nlist.size();
            }

            return results;

        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            // An empty result is not published, so a query that matches no year leaves the
            // previous list on screen.
            if (((ArrayList) filterResults.values).size() > 0) {
                // Only the displayed reference changes; allYears still holds the full list for the
                // next query.
                adapter.years = (ArrayList<Integer>) filterResults.values;
                adapter.notifyDataSetChanged();
            }

        }
    }


}
