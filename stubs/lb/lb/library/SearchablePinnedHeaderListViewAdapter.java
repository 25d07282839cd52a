// Stand-in for the pinned-header ListView library lb.library (not served here), written from its callers:
// a sectioned list adapter with a text filter, whose section header is pinned on top of a PinnedHeaderListView.
package lb.library;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class SearchablePinnedHeaderListViewAdapter<T> extends BaseAdapter
        implements SectionIndexer, Filterable, AbsListView.OnScrollListener {

    static final int PINNED_HEADER_GONE = 0;
    static final int PINNED_HEADER_VISIBLE = 1;
    static final int PINNED_HEADER_PUSHED_UP = 2;

    public LoadMoreListener loadMoreListener;

    private SectionIndexer sectionIndexer;
    private boolean sectionHeadersVisible = true;
    private int textColor;
    private int backgroundColor;
    // the items that pass the last non-empty filter; null shows the whole original list
    private ArrayList<T> filteredList;
    private Filter filter;

    public abstract CharSequence getSectionTitle(int sectionIndex);

    public abstract ArrayList<T> getOriginalList();

    public abstract boolean doFilter(T item, CharSequence constraint);

    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
    }

    public void setSectionHeadersVisible(boolean visible) {
        sectionHeadersVisible = visible;
        notifyDataSetChanged();
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    private ArrayList<T> currentList() {
        return filteredList != null ? filteredList : getOriginalList();
    }

    @Override
    public int getCount() {
        ArrayList<T> list = currentList();
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return currentList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return sectionIndexer == null ? new Object[0] : sectionIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return sectionIndexer == null ? 0 : sectionIndexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionIndexer == null ? 0 : sectionIndexer.getSectionForPosition(position);
    }

    private boolean headersShown() {
        return sectionHeadersVisible && sectionIndexer != null && filteredList == null;
    }

    private boolean isFirstInSection(int position) {
        return getPositionForSection(getSectionForPosition(position)) == position;
    }

    private boolean isLastInSection(int position) {
        int nextSection = getSectionForPosition(position) + 1;
        return nextSection >= getSections().length || getPositionForSection(nextSection) == position + 1;
    }

    /**
     * Shows the section title in a row's own header when the row opens its section, and hides it
     * otherwise; the divider, if any, is hidden under the last row of a section.
     */
    public void bindSectionHeader(TextView headerView, View dividerView, int position) {
        if (headersShown() && isFirstInSection(position)) {
            headerView.setText(getSectionTitle(getSectionForPosition(position)));
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
        if (dividerView != null) {
            dividerView.setVisibility(headersShown() && isLastInSection(position) ? View.GONE : View.VISIBLE);
        }
    }

    int getPinnedHeaderState(int position) {
        if (!headersShown() || position < 0 || position >= getCount()) {
            return PINNED_HEADER_GONE;
        }
        return isLastInSection(position) ? PINNED_HEADER_PUSHED_UP : PINNED_HEADER_VISIBLE;
    }

    void configurePinnedHeader(View header, int position) {
        TextView titleView = findTextView(header);
        if (titleView != null) {
            titleView.setText(getSectionTitle(getSectionForPosition(position)));
            titleView.setTextColor(textColor);
        }
        header.setBackgroundColor(backgroundColor);
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onScrolled(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    if (TextUtils.isEmpty(constraint)) {
                        results.values = null;
                        results.count = 0;
                        return results;
                    }
                    ArrayList<T> matches = new ArrayList<T>();
                    ArrayList<T> original = getOriginalList();
                    if (original != null) {
                        for (T item : original) {
                            if (doFilter(item, constraint)) {
                                matches.add(item);
                            }
                        }
                    }
                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    filteredList = (ArrayList<T>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
