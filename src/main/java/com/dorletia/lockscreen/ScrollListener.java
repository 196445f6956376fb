/*
 * Copies every scroll-state change into the image adapter's scrollState. When the list comes to
 * rest with refreshPending set, it calls that adapter's notifyDataSetChanged; onScroll does
 * nothing.
 */
package com.dorletia.lockscreen;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
    final ImagePickerActivity activity;

    ScrollListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView absListView, int firstVisible,
                         int visibleCount, int totalCount) {

    }

    /**
     * A refresh deferred during a fling runs once scrolling stops.
     */
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Stored before the idle check below, so the adapter already reads the new state during
        // that refresh.
        activity.imageAdapter.scrollState = scrollState;

        if (scrollState == SCROLL_STATE_IDLE && activity.imageAdapter.refreshPending)
            activity.imageAdapter.notifyDataSetChanged();
    }
}
