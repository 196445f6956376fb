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
     * State 0 is SCROLL_STATE_IDLE. A refresh deferred during a fling runs once scrolling stops.
     */
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        activity.imageAdapter.state = scrollState;

        if (scrollState == 0 && activity.imageAdapter.loading)
            activity.imageAdapter.notifyDataSetChanged();
    }
}
