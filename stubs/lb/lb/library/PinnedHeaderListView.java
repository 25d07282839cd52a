// Stand-in for the pinned-header ListView library lb.library (not served here), written from its callers:
// a ListView that draws the header of the section at the top of the list pinned over the rows, pushed up
// by the next section as it arrives. It works with a SearchablePinnedHeaderListViewAdapter.
package lb.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

    private View headerView;
    private boolean headerVisible;
    private boolean enableHeaderTransparencyChanges = true;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        // the header is never added to the list, so a view made in code gets the params a row would get
        if (headerView != null && headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    public void setEnableHeaderTransparencyChanges(boolean enable) {
        enableHeaderTransparencyChanges = enable;
    }

    private SearchablePinnedHeaderListViewAdapter<?> pinnedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SearchablePinnedHeaderListViewAdapter ? (SearchablePinnedHeaderListViewAdapter<?>) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureHeader();
        }
    }

    // the layout's own width and height if it names them, else the full list width and the height the header wraps to
    private void measureHeader() {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        int width = params != null && params.width > 0 ? params.width : getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null) {
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * Sets the pinned header for the row at the given list position: hidden, at the top, or pushed
     * up by the row that opens the next section.
     */
    public void configureHeaderView(int position) {
        SearchablePinnedHeaderListViewAdapter<?> adapter = pinnedAdapter();
        if (headerView == null || adapter == null) {
            return;
        }
        position -= getHeaderViewsCount();
        int headerHeight;
        switch (adapter.getPinnedHeaderState(position)) {
            case SearchablePinnedHeaderListViewAdapter.PINNED_HEADER_GONE:
                headerVisible = false;
                break;
            case SearchablePinnedHeaderListViewAdapter.PINNED_HEADER_VISIBLE:
                headerHeight = configureHeader(adapter, position);
                headerView.setAlpha(1f);
                moveHeaderTo(0, headerHeight);
                headerVisible = true;
                break;
            case SearchablePinnedHeaderListViewAdapter.PINNED_HEADER_PUSHED_UP:
                headerHeight = configureHeader(adapter, position);
                View firstRow = getChildAt(0);
                int rowBottom = firstRow == null ? headerHeight : firstRow.getBottom();
                int y = rowBottom < headerHeight ? rowBottom - headerHeight : 0;
                if (enableHeaderTransparencyChanges && headerHeight > 0) {
                    headerView.setAlpha((float) (headerHeight + y) / headerHeight);
                } else {
                    headerView.setAlpha(1f);
                }
                moveHeaderTo(y, headerHeight);
                headerVisible = true;
                break;
        }
        invalidate();
    }

    // a new title may change the header's size, so it is measured again before it is placed
    private int configureHeader(SearchablePinnedHeaderListViewAdapter<?> adapter, int position) {
        adapter.configurePinnedHeader(headerView, position);
        if (headerView.isLayoutRequested()) {
            measureHeader();
        }
        return headerView.getMeasuredHeight();
    }

    private void moveHeaderTo(int y, int headerHeight) {
        headerView.layout(getPaddingLeft(), y, getPaddingLeft() + headerView.getMeasuredWidth(), y + headerHeight);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && headerView != null) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
