package com.solrino.buyerphone.widget.swipemenulistview;

import android.widget.BaseAdapter;

/**
 * @explain: 判断是否有 SwipeView
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

    /**
     * @param position
     * @return 控制哪一item可以使用SwipeView
     */
    public boolean getSwipEnableByPosition(int position) {
        // By default every row can swipe; override to turn it off per position.
        return true;
    }
}
