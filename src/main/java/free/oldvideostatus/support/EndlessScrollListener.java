/*
 * Watches a RecyclerView with a LinearLayoutManager and asks the subclass for the next page when
 * the user scrolls near the end. It also reports the first visible position on every scroll. The
 * loading flag blocks further page requests until the item count has grown, so one scroll burst
 * triggers one load.
 */
package free.oldvideostatus.support;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

 public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /** The total number of items in the data set after the last load */
    private int previousTotal = 0;
    /** True if we are still waiting for the last set of data to load */
    private boolean loading = true;

    /**
     * The count starts at 1, so the first onLoadMore call asks for page 2.
     */
    private int currentPage = 1;

    private final LinearLayoutManager layoutManager;

    protected EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }


    public abstract void onLoadMore(int page);

    public abstract void onFirstVisibleChanged(int firstVisibleItem);

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        int visibleItemCount = view.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // With no child views the list counts as reset, so it waits for fresh data before paging
        // again.
        if (visibleItemCount == 0) {
            previousTotal = 0;
            loading = true;
        }

        // Loading clears only when the count exceeds previousTotal + 1; with previousTotal 10 it
        // waits for at least 12 items.
        if (loading && totalItemCount > previousTotal + 1) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // Example: with 20 items, 5 visible and the first visible item at 14, 15 <= 15 holds, so
        // the next page is requested.
        if(!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + 1)) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
        onFirstVisibleChanged(firstVisibleItem);
    }
}
