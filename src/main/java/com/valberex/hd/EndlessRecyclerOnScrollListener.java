package com.valberex.hd;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when scrolling brings the end of the list near. Page 1 is taken as
 * requested by the caller; a page stays pending until the item count grows, so a page that adds
 * nothing ends the requests.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /** How many items may still lie below the last visible one when the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 2;

    private final LinearLayoutManager layoutManager;
    /**
     * Incremented before onLoadMore, so the first request passes page 2.
     */
    private int currentPage = 1;
    private int previousTotal = 0;
    private boolean pending = true;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int total = layoutManager.getItemCount();
        // The first nonzero count counts as page 1 arriving. If page 1 is empty, nothing is ever
        // requested.
        if (pending && total > previousTotal) {
            pending = false;
            previousTotal = total;
        }
        // With 10 items, the request fires once position 7 is visible: 7 + 2 >= 9.
        if (!pending && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= total - 1) {
            pending = true;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int page);
}
