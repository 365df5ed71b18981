/*
 * Calls onLoadMore when the user scrolls within VISIBLE_THRESHOLD items of the end of the list, at
 * most once for each larger item count.
 */
package net.mivorio.dev58853.app253634.EndlessRecyclerViewScroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 3;

    private final GridLayoutManager layoutManager;
    private int currentPage = 1;
    private int previousTotalItemCount = 0;

    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // Example: with 11 items and last visible position 8, 8 + 3 >= 11 fires and records 11. No
        // further call comes until the count grows past 11. The recorded count never resets, so a
        // list that shrinks stays silent until it exceeds its old size.
        if (totalItemCount > previousTotalItemCount
                && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount) {
            previousTotalItemCount = totalItemCount;
            // The first call passes page 2, since currentPage starts at 1.
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
