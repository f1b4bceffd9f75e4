/*
 * A linked, multi-column picker: the first column is a letter-sorted list filled from mFirstData,
 * and the second and third are sliding lists that open over it. The constructors inflate the
 * layout and size the sliding lists. setmLevel then loads the first column and registers every
 * click and touch listener, so it must run before any selection can happen. Clicks hand the choice
 * to mChangedViewListener through onFirstListItemClick or onSecondListItemClick; at the deepest
 * configured level, onSelectItem reports the whole path instead. Columns two and three are filled
 * only through loadSecondListView and loadThirdListView, and drags in an outer column collapse the
 * columns to its right through updateView.
 */
package com.dortefen.bangbang.uicomponents.multilistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dortefen.bangbang.uicomponents.R;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.IMLetterSortView;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;
import com.dortefen.bangbang.uicomponents.multilistview.adapter.TextAdapter;
import com.dortefen.bangbang.uicomponents.multilistview.listener.IChangeListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 联动列表
 */
public class IMLinkageListView extends LinearLayout {

    private IMLetterSortView mFirstListView;
    private List<LetterSortEntity> firstSortData;
    private IMSlidingListView mSecondListView;
    private IMSlidingListView mThirdListView;
    private View mSecondShadow;
    private View mThirdShadow;
    /**
     * Each selected row view is kept so that its highlight can be set back to white when a
     * different row in the same column is clicked.
     */
    private View mSelectedFirstView;
    private View mSelectedSecondView;
    private View mSelectedThirdView;
    /**
     * A value of -1 means no row is selected in that column yet.
     */
    private int mSelectedFirstPosition = -1;
    private int mSelectedSecondPosition = -1;
    private int mSelectedThirdPosition = -1;
    private String mSelectedSecondName;

    /**
     * setmFirstData replaces this list, but it is read only when setmLevel calls initView, so the
     * data must be set before the level.
     */
    private List<String> mFirstData = new ArrayList<String>();
    /**
     * The same list instance goes to the TextAdapter on the first load and is cleared and refilled
     * in place afterwards. Click handlers index into it by position.
     */
    private List<String> mSecondData = new ArrayList<String>();
    private List<String> mThirdData = new ArrayList<String>();

    private Context mContext;
    private IChangeListViewListener mChangedViewListener;

    // Number of linked list levels (1 to 3)
    private int mLevel = 2;

    /**
     * setType passes types "1" and "2" to the first column and types "3" and "4" to the second
     * column; the default "0" reaches neither column.
     */
    public static final String TYPE_ALL_RADIO = "0";
    public static final String TYPE_BNRAND_CHECKBOX = "1";
    public static final String TYPE_BNRAND_RADIO = "2";
    public static final String TYPE_LINE_CHECKBOX = "3";
    public static final String TYPE_LINE_RADIO = "4";

    private String mType = TYPE_ALL_RADIO;

    /**
     * Both adapters are created lazily, on the first load of their column.
     */
    private TextAdapter mSecondAdapter;
    private TextAdapter mThirdAdapter;

    public IMLinkageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        findView(context);
    }

    public IMLinkageListView(Context context) {
        super(context);
        mContext = context;
        findView(context);
    }

    public int getmCurrentLevel() {
        return mCurrentLevel;
    }

    public void setmCurrentLevel(int mCurrentLevel) {
        this.mCurrentLevel = mCurrentLevel;
    }

    /**
     * Counts the columns that are open. It is written by updateView and compared by the touch
     * handlers to decide whether a drag should collapse anything.
     */
    private int mCurrentLevel = 1;

    /**
     * Level 1 closes both sliding lists, level 2 opens the second and closes the third, and level
     * 3 opens both. Any other value is recorded without changing what is visible.
     */
    private void updateView(int level) {
        mCurrentLevel = level;
        switch (level) {
            case 1:
                mSecondListView.close();
                mThirdListView.close();
                break;
            case 2:
                mSecondListView.open();
                mThirdListView.close();
                break;
            case 3:
                mSecondListView.open();
                mThirdListView.open();
                break;
        }
    }

    public void setmFirstData(List<String> firstData) {
        this.mFirstData = firstData;
    }

    /**
     * Sets the depth at which a click reports a full selection: the first column at 1, the second
     * at 2, the third at 3. It also reloads the first column from mFirstData and registers every
     * listener again.
     */
    public void setmLevel(int level) {
        this.mLevel = level;
        initView(mContext, mFirstData);
    }

    /**
     * The second adapter reads mType only when it is created, so a type set after the first
     * loadSecondListView reaches the second column only through mSecondListView.setType. The third
     * adapter never receives a type.
     */
    public void setType(String type){
        this.mType = type;

        if (TYPE_BNRAND_CHECKBOX.equals(mType) || TYPE_BNRAND_RADIO.equals(mType)) {
            mFirstListView.setType(mType);
        }

        if (TYPE_LINE_CHECKBOX.equals(mType) || TYPE_LINE_RADIO.equals(mType)) {
            mSecondListView.setType(mType);
        }
    }
    private void findView(Context context) {
        // Inflating with this view as the root attaches the layout's children directly to this
        // LinearLayout.
        View mView = LayoutInflater.from(context).inflate(R.layout.common_linkagelist_layout, this);
        mSecondShadow = mView.findViewById(R.id.second_shadow);
        mThirdShadow = mView.findViewById(R.id.third_shadow);

        mFirstListView = (IMLetterSortView) mView.findViewById(R.id.firstListView);
        mFirstListView.setSelector(android.R.color.transparent);
        mFirstListView.setDivider(null);

        mSecondListView = (IMSlidingListView) mView.findViewById(R.id.secondListView);
        mSecondListView.setSelector(android.R.color.transparent);
        mSecondListView.setDivider(null);
        mSecondListView.setShadow(mSecondShadow);
        setMarginLeft(context, mSecondListView, 60);

        mThirdListView = (IMSlidingListView) mView.findViewById(R.id.thirdListView);
        mThirdListView.setSelector(android.R.color.transparent);
        mThirdListView.setDivider(null);
        mThirdListView.setShadow(mThirdShadow);
        setMarginLeft(context, mThirdListView, 120);
    }

    /**
     * Gives the list a width of the screen width minus a left offset in dp converted to pixels and
     * rounded. For example, with widthPixels 1080 and density 3, an offset of 60 gives 180.5,
     * truncated to 180, so the width is 900; an offset of 120 gives a width of 720. The same width
     * is passed to setScrollViewPosition.
     */
    private void setMarginLeft(Context context, IMSlidingListView listView, int margin) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels - (int) (margin * dm.density + 0.5f);
        setLayoutWidth(listView, width);
        listView.setScrollViewPosition(width, 0);
    }

    /**
     * 根据父级布局调整 View 的宽度
     */
    private void setLayoutWidth(View v, int width) {
        // The LayoutParams must be cast to the parent's own subclass. A parent that is not a
        // FrameLayout, RelativeLayout or LinearLayout leaves the width unchanged.
        if (v.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
            params.width = width;
            v.setLayoutParams(params);
            v.requestLayout();
        } else if (v.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
            params.width = width;
            v.setLayoutParams(params);
            v.requestLayout();
        } else if (v.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            params.width = width;
            v.setLayoutParams(params);
            v.requestLayout();
        }
    }

    /**
     * Stores the position that the first column's setSelected returns. The level 2 and level 3
     * handlers use it as the first-column index when they report a selection.
     */
    public void setSelected(String firstName, String secondName) {
        mSelectedSecondName = secondName;
        mSelectedFirstPosition = mFirstListView.setSelected(firstName);
    }


    private void initView(Context context, List<String> data) {

        mFirstListView.loadData(context, data);
        firstSortData = mFirstListView.getSortList();

        mFirstListView.setIMLetterSortListener(new IMLetterSortView.IMLetterSortListener() {
            @Override
            public void onItemSelect(Object o, Object o1, View v) {

                // The casts show that the first argument carries the clicked position and the
                // second carries the item text.
                int position = (Integer) o;
                String cityName = (String) o1;
                // The old highlight is cleared only when a different row was selected before, so
                // clicking the same row again keeps it highlighted.
                if (mSelectedFirstView != null && mSelectedFirstPosition != -1 && mSelectedFirstPosition != position) {
                    mSelectedFirstView.setBackgroundColor(getResources()
                            .getColor(android.R.color.white));
                }
                mSelectedFirstView = v;
                mSelectedFirstPosition = position;
                mSelectedFirstView.setBackgroundColor(getResources().getColor(R.color.sort_list_selected));

                mFirstListView.setSelectedPosition(mSelectedFirstPosition);

                // With more than one level, the click is handed on for the next column to be
                // loaded. At level 1 it is already the full selection, and -1 and null fill the
                // missing levels.
                if (mLevel > 1) {
                    mChangedViewListener.onFirstListItemClick(position, cityName);
                }else if(mLevel == 1){
                    mChangedViewListener.onSelectItem(position, cityName, -1, null,-1, null);
                }
            }
        });

        mSecondListView.setOnItemClickListener(new IMSlidingListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, String name, long id) {
                if (mSelectedSecondView != null && mSelectedSecondPosition != -1 && mSelectedSecondPosition != position) {
                    mSelectedSecondView.findViewById(R.id.content).setBackgroundColor(getResources().getColor(android.R.color.white));
                }
                mSelectedSecondView = view;
                mSelectedSecondPosition = position;
                view.setBackgroundColor(getResources().getColor(R.color.sort_list_selected));

                // At level 3 the listener receives the second column's text from mSecondData. At
                // level 2 the click completes the selection.
                if (mLevel > 2) {
                    mChangedViewListener.onSecondListItemClick(position, mSecondData.get(position));
                } else if (mLevel == 2) {
                    // If no first row has been selected, mSelectedFirstPosition is -1 and
                    // firstSortData.get throws. The exception is caught and logged, so the click
                    // does not crash the view.
                    try {
                        // For TYPE_LINE_CHECKBOX, the name supplied by the list's click callback
                        // is reported. Every other type reports the entry at the same position in
                        // mSecondData.
                        if(TYPE_LINE_CHECKBOX.equals(mType)){
                            mChangedViewListener.onSelectItem(mSelectedFirstPosition, firstSortData.get(mSelectedFirstPosition).getContent(),
                                    position, name, -1, null);

                        }else{
                            mChangedViewListener.onSelectItem(mSelectedFirstPosition, firstSortData.get(mSelectedFirstPosition).getContent(),
                                    position, mSecondData.get(position), -1, null);
                        }
                    }catch (Exception e){
                        Log.e("IMLinkageListView", "secondDataSize:"+mSecondData.size()+" mSelectedSecondPosition:"+mSelectedSecondPosition ,e);
                    }
                }
                // Runs after any callback, whatever the level, and passes the new selected
                // position to the second adapter.
                mSecondAdapter.notifyDataSetChanged(mSelectedSecondPosition);
            }
        });

        mThirdListView.setOnItemClickListener(new IMSlidingListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, String name, long id) {
                if (mSelectedThirdView != null && mSelectedThirdPosition != -1 && mSelectedThirdPosition != position) {
                    mSelectedThirdView.setBackgroundColor(getResources().getColor(android.R.color.white));
                }

                mSelectedThirdView = view;
                mSelectedThirdPosition = position;
                view.setBackgroundColor(getResources().getColor(R.color.sort_list_selected));

                // The third column reports only when the level is 3. It combines the stored first
                // and second positions with the clicked one.
                if (mLevel == 3) {
                    try {
                        mChangedViewListener.onSelectItem(mSelectedFirstPosition, firstSortData.get(mSelectedFirstPosition).getContent(),
                                mSelectedSecondPosition, mSecondData.get(mSelectedSecondPosition),
                                position, mThirdData.get(position));
                    }catch (Exception e){
                        Log.e("IMLinkageListView", "secondDataSize:"+mSecondData.size()+" mSelectedSecondPosition:"+mSelectedSecondPosition ,e);
                    }
                }
            }
        });

        // A vertical move of more than 10 pixels from the down point, while deeper columns are
        // open, collapses the view to the first column. It returns true so the move is consumed.
        // For example, a down at y=200 followed by a move to 215 gives 15 > 10, which collapses
        // the columns.
        mFirstListView.setIMLetterListTouchListener(new IMLetterSortView.IMLetterListTouchListener() {

            @Override
            public boolean onIMLetterListTouchEvent(MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        fDownY = (int) ev.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final int y = (int) ev.getY();
                        if (mCurrentLevel > 1 && Math.abs(y - fDownY) > 10) {
                            updateView(1);
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        fDownY = 0;
                        break;
                }
                return false;
            }
        });

        // Same rule as the first column, but a vertical drag here collapses only the third column,
        // back to level 2.
        mSecondListView.setOnTouchListViewListener(new IMSlidingListView.OnTouchListViewListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent ev) {

                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        sDownY = (int) ev.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final int y = (int) ev.getY();
                        if (mCurrentLevel > 2 && Math.abs(y - sDownY) > 10) {
                            updateView(2);
                            return true;
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        sDownY = 0;
                        break;
                }
                return false;
            }

        });

        // A separate horizontal check applies the same 10-pixel threshold to x, so sideways drags
        // on the second list also close the third column.
        mSecondListView.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        sDownX = (int) ev.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final int x = (int) ev.getX();

                        if (mCurrentLevel > 2 && Math.abs(x - sDownX) > 10) {
                            updateView(2);
                            return true;
                        }

                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        sDownX = 0;
                        break;
                }
                return false;
            }
        });

    }

    /**
     * The last down coordinate seen by each touch handler. Each one is reset to 0 on up or cancel.
     */
    private int fDownY;
    private int sDownX;
    private int sDownY;

    /**
     * A null list is ignored without opening the column. Otherwise the second column opens, the
     * third closes, and the data replaces the previous entries.
     */
    public void loadSecondListView(int level, List<String> data) {

        if (data == null) {
            return;
        }
        updateView(2);

        if (mSecondData != null) {
            mSecondData.clear();
            mSecondData.addAll(data);
        }

        if (mSecondAdapter == null) {
            mSecondAdapter = new TextAdapter(mContext, mSecondData);
            mSecondAdapter.setChoiceType(mType);
            mSecondListView.setAdapter(mSecondAdapter);
        } else {
            mSecondAdapter.notifyDataSetChanged(mSecondData);
        }


        // Every item starts unchecked, with each item's text as the key, so duplicate texts share
        // a single entry. The -1 that follows passes no selected row to the adapter.
        HashMap<String, Boolean> checkedMap = new HashMap<String, Boolean>();
        for (String str : mSecondData) {
            checkedMap.put(str, false);
        }
        mSecondAdapter.setCheckedMap(checkedMap);
        mSecondAdapter.notifyDataSetChanged(-1);
    }

    /**
     * A null list is ignored. Otherwise both sliding columns open and the third column's entries
     * are replaced, with no checked map.
     */
    public void loadThirdListView(int level, List<String> data) {
        if (data == null)
            return;

        updateView(3);

        if (mThirdData != null) {
            mThirdData.clear();
            mThirdData.addAll(data);
        }

        if (mThirdAdapter == null) {
            mThirdAdapter = new TextAdapter(mContext, mThirdData);
            mThirdListView.setAdapter(mThirdAdapter);
        } else {
            mThirdAdapter.notifyDataSetChanged(mThirdData);
        }

        // Re-applies the position from the last third-column click, which nothing else resets,
        // even when the new data is shorter.
        if (mSelectedThirdPosition != -1) {
            mThirdAdapter.notifyDataSetChanged(mSelectedThirdPosition);
        }
    }

    /**
     * All click handlers call this listener directly, so it must be set before the user can select
     * anything.
     */
    public void setmChangedViewListener(IChangeListViewListener mChangedViewListener) {
        this.mChangedViewListener = mChangedViewListener;
    }
}
