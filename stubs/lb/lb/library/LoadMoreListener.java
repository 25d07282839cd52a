// Stand-in for the pinned-header ListView library lb.library (not served here), written from its callers:
// told of every scroll of the list, so the listener can fetch the next page when the end is reached.
package lb.library;

public interface LoadMoreListener {

    void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
