package com.bravelia.lplapp.TeamsActivity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when a scroll shows the list's last row, once for each length of the list.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private int loadedAt = -1;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = manager.getItemCount();
        if (count > 0 && count != loadedAt && manager.findLastVisibleItemPosition() == count - 1) {
            loadedAt = count;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
