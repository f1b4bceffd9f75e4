/*
 * Shows two stacked lists in an action sheet and reports a tap in either list to one listener as a
 * list position. builder() inflates the layout and wires both lists, so it must run before any
 * loadListData call. Each list gets its adapter on its first load, built with the display field
 * set at that moment. An index of -1 refreshes the whole list; any other value goes to the
 * adapter's indexed refresh.
 */
package com.dortefen.bangbang.uicomponents.actionsheets.doublelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.R;
import com.dortefen.bangbang.uicomponents.actionsheets.ViewActionSheet;
import com.dortefen.bangbang.uicomponents.actionsheets.singlelist.SingleReflectionAdapter;

import java.util.ArrayList;

public class DoubleListActionSheet<T> extends ViewActionSheet {

    /**
     * Callbacks get the clicked position, not the item: onFirstResult for the first list,
     * onSecondResult for the second.
     */
    public interface OnActionSheetListener {
        void onFirstResult(int index);
        void onSecondResult(int index);
    }

    private View mView;
    private IMListView mList1;
    private IMListView mList2;
    private Context mContext;
    private SingleReflectionAdapter mAdapter1;
    private SingleReflectionAdapter mAdapter2;
    private OnActionSheetListener mOnActionSheetListener;
    private String mDisplayField;

    public DoubleListActionSheet(Context context) {
        super(context);
        this.mContext = context;
    }

    public DoubleListActionSheet(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    public ViewActionSheet builder() {

        ViewActionSheet viewActionSheet = super.builder();
        // Inflated with a null parent, then attached through addView on the sheet returned by the
        // base builder.
        mView = LayoutInflater.from(mContext).inflate(R.layout.actionsheet_double_list, null);
        viewActionSheet.addView(mView);
        initView();
        return viewActionSheet;
    }

    private void initView() {
        mList1 = (IMListView) mView.findViewById(R.id.list1);
        mList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A tap made before a listener is set is dropped.
                if (null != mOnActionSheetListener)
                    mOnActionSheetListener.onFirstResult(position);
            }
        });
        mList2 = (IMListView) mView.findViewById(R.id.list2);
        mList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (null != mOnActionSheetListener)
                    mOnActionSheetListener.onSecondResult(position);
            }
        });
    }

    @SuppressWarnings("rawtypes")
    public void loadListData1(ArrayList<T> data) {
        // -1 selects the full refresh in the two-argument overload.
        loadListData1(data, -1);
    }

    public void loadListData1(int index) {
        // A null list keeps the adapter's current data and only refreshes.
        loadListData1(null, index);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadListData1(ArrayList<T> data, int index) {
        // mList1 is only assigned in initView, so calling this before builder() fails at
        // setAdapter.
        if (null == mAdapter1) {
            // The adapter takes mDisplayField now, and a later setDisplayField does not reach it.
            mAdapter1 = new SingleReflectionAdapter(mContext,mDisplayField);
            mList1.setAdapter(mAdapter1);
        }
        if (null != data)
            mAdapter1.setData(data);
        // Example: loadListData1(3) skips setData and calls notifyDataSetChanged(3), while
        // loadListData1(list) sets the data and refreshes every row.
        if (-1 == index)
            mAdapter1.notifyDataSetChanged();
        else
            mAdapter1.notifyDataSetChanged(index);
    }

    @SuppressWarnings("rawtypes")
    public void loadListData2(ArrayList<T> data) {
        loadListData2(data, -1);
    }

    public void loadListData2(int index) {
        loadListData2(null, index);
    }

    @SuppressWarnings("rawtypes")
    public void loadListData2(ArrayList<T> data, int index) {
        if (null == mAdapter2) {
            mAdapter2 = new SingleReflectionAdapter(mContext,mDisplayField);
            mList2.setAdapter(mAdapter2);
        }
        if (null != data)
            mAdapter2.setData(data);
        if (-1 == index)
            mAdapter2.notifyDataSetChanged();
        else
            mAdapter2.notifyDataSetChanged(index);
        // Every load of the second list, whether with data or with an index only, makes it
        // visible.
        mList2.setVisibility(View.VISIBLE);
    }

    public void setOnActionSheetListener(OnActionSheetListener onActionSheetListener) {
        this.mOnActionSheetListener = onActionSheetListener;
    }

    /**
     * Returns the sheet for chaining; call it before the first load, because each adapter reads
     * the field once when it is created.
     */
    public ViewActionSheet setDisplayField(String displayField) {
        this.mDisplayField = displayField;
        return this;
    }


}
