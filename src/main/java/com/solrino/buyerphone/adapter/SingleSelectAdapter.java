/*
 * Adds a single selected position to CommonAdapter for subclasses that bind their own items; the
 * position is only stored, and getSelectItemData looks it up in mDatas.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;

import com.solrino.base.adapter.recycler.CommonAdapter;

import java.util.List;

public abstract class SingleSelectAdapter<T> extends CommonAdapter<T> {

    /**
     * Starts at 0 and is not checked against the data size.
     */
    private int mCurSelectPos;

    public SingleSelectAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    public int getCurSelectPos() {
        return mCurSelectPos;
    }

    public void setCurSelectPos(int curSelectPos) {
        mCurSelectPos = curSelectPos;
    }

    public T getSelectItemData() {
        return mDatas.get(mCurSelectPos);
    }
}
