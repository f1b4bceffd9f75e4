package com.dortefen.bangbang.uicomponents.multilistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dortefen.bangbang.uicomponents.multilistview.adapter.TextAdapter;

/**
 * A list of IMLinkageListView that slides in over the level before it (open) and out to the right
 * (close), its shadow shown while it is open. A row click reports the row's text, or in the
 * checkbox types checks the row and reports every checked row's text, joined by commas.
 */
public class IMSlidingListView extends ListView {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, String name, long id);
    }

    public interface OnTouchListViewListener {
        boolean onTouch(View view, MotionEvent ev);
    }

    private View mShadow;
    private int mClosedX;
    private boolean mOpen;
    private String mType = IMLinkageListView.TYPE_ALL_RADIO;
    private OnTouchListViewListener mTouchListViewListener;

    public IMSlidingListView(Context context) {
        super(context);
    }

    public IMSlidingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMSlidingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShadow(View shadow) {
        mShadow = shadow;
        updateShadow();
    }

    /** Where the list stands when closed (x to the right of its open place). */
    public void setScrollViewPosition(int x, int y) {
        mClosedX = x;
        setTranslationY(y);
        if (!mOpen) {
            setTranslationX(x);
        }
    }

    public void open() {
        mOpen = true;
        setTranslationX(0);
        updateShadow();
    }

    public void close() {
        mOpen = false;
        setTranslationX(mClosedX);
        updateShadow();
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void setType(String type) {
        mType = type;
        if (getAdapter() instanceof TextAdapter) {
            ((TextAdapter) getAdapter()).setChoiceType(type);
        }
    }

    public void setOnTouchListViewListener(OnTouchListViewListener listener) {
        mTouchListViewListener = listener;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListAdapter adapter = getAdapter();
                String name = String.valueOf(adapter.getItem(position));
                if (adapter instanceof TextAdapter && (isCheckType() || ((TextAdapter) adapter).isCheckType())) {
                    ((TextAdapter) adapter).toggle(position);
                    name = ((TextAdapter) adapter).getCheckedNames();
                }
                if (listener != null) {
                    listener.onItemClick(parent, view, position, name, id);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mTouchListViewListener != null && mTouchListViewListener.onTouch(this, ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isCheckType() {
        return IMLinkageListView.TYPE_LINE_CHECKBOX.equals(mType)
                || IMLinkageListView.TYPE_BNRAND_CHECKBOX.equals(mType);
    }

    private void updateShadow() {
        if (mShadow != null) {
            mShadow.setVisibility(mOpen ? View.VISIBLE : View.GONE);
        }
    }
}
