/*
 * Draws one breathing marker per abnormal inspection item over a car diagram, placed by each
 * item's ratio position and sized to the width and height given to bind. bind stores the data and
 * size, clears old markers and selection, and calls drawMarkers. drawMarkers turns each item's
 * "x,y" ratio into margins inside this container and tags each marker with its index in
 * breatheViews. mLastPosition holds that index for the selected marker. onMarkerClick,
 * selectPosition and updateSelection each stop the previous marker and start the new one, and all
 * but updateSelection report the index and bind's type to the listener.
 */
package com.solrino.buyerphone.auction6.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.solrino.buyerphone.auction6.annotation.DetectType;
import com.solrino.buyerphone.auction6.bean.DetectClass;
import com.solrino.buyerphone.auction6.bean.DetectItem;
import com.solrino.buyerphone.widget.BreatheView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在车辆检测图上按比例位置标出异常项的容器
 */
public class CarDetectionBodyVessel extends RelativeLayout {
    /**
     * Index into breatheViews of the selected, breathing marker, or -1 when none is selected; it
     * is public, so outside code can change what the selection methods stop next.
     */
    public int mLastPosition = -1;
    private DetectClass detectClass;
    private int markerSize;
    private int markerOffset;
    private int radius;
    private Context mContext;
    private int mWidth;
    private int mHeight;
    /**
     * Markers in drawing order: entry i is the view tagged i and belongs to item i of the abnormal
     * item list.
     */
    private List<BreatheView> breatheViews = new ArrayList<>();
    private OnItemClickListener clickListener;
    /**
     * First vararg passed to bind, or -1 when none was passed; a value at or past the marker count
     * selects nothing.
     */
    private int initialPosition = -1;
    /**
     * Forwarded unchanged with every listener call; set from bind's second vararg only when
     * exactly two varargs are given, otherwise -1.
     */
    @DetectType
    private int mType;

    public CarDetectionBodyVessel(Context context) {
        super(context);
    }

    public CarDetectionBodyVessel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarDetectionBodyVessel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The varargs hold an optional preselected index and type: bind(ctx, cls, 600, 400, 2, 1)
     * selects marker 2 with type 1, while (…, 2) or (…, 2, 1, 5) leave the type at -1.
     */
    public void bind(Context context, DetectClass detectClass, int width, int height, int... selectpositions) {
        if (selectpositions == null || selectpositions.length == 0) {
            initialPosition = -1;
            mType = -1;
        } else {
            initialPosition = selectpositions[0];
            if (selectpositions.length == 2) {
                mType = selectpositions[1];
            } else {
                mType = -1;
            }
        }
        mContext = context;
        this.detectClass = detectClass;
        mHeight = height;
        mWidth = width;
        // The existing layout params are cast to RelativeLayout params, so this view must already
        // carry such params, for example from a RelativeLayout parent, before bind is called.
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
        requestLayout();
        // Marker tags are indexes into this list, so it and the old markers are removed before
        // drawMarkers appends to it again.
        removeAllViews();
        breatheViews.clear();
        mLastPosition = -1;
        // Density-independent sizes converted to pixels: a 26dp marker box, a 13dp stroke, and a
        // 12dp shift that moves the box up and toward the start so it sits about the point.
        markerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, mContext.getResources().getDisplayMetrics());
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, mContext.getResources().getDisplayMetrics());
        markerOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
        drawMarkers();
        // Runs only after drawMarkers, because it indexes the new marker list; the listener is
        // told as if the marker were tapped, but no analytics event is sent.
        if (initialPosition != -1 && initialPosition < breatheViews.size()) {
            mLastPosition = initialPosition;
            breatheViews.get(initialPosition).startBreathing();
            if (clickListener != null) {
                clickListener.onclick(initialPosition, mType);
            }
        }
    }


    /**
     * Adds nothing when there is no data or the abnormal list is null or empty; markers are
     * appended to breatheViews in the list's order.
     */
    public void drawMarkers() {
        if (detectClass == null || detectClass.getAbnormalItemList() == null || detectClass.getAbnormalItemList().size() == 0) {
            return;
        }
        List<DetectItem> abnormalItemList = detectClass.getAbnormalItemList();

        int size = abnormalItemList.size();

        for (int i = 0; i < size; i++) {
            String positionRatio = abnormalItemList.get(i).getRatioLocation();
            String[] xy = positionRatio.split(",");
            if (xy.length != 2) {
                // A ratio without exactly two comma-separated parts ends the loop instead of
                // skipping the item, so markers already added stay and every tag still equals its
                // item's list index.
                break;
            }
            double x;
            double y;
            try {
                x = Double.parseDouble(xy[0]);
                y = Double.parseDouble(xy[1]);
            } catch (Exception e) {
                // An unparsable number likewise stops drawing, keeping the markers built so far.
                return;
            }


            int breatheColor;

            // Items with any serious flaw get the serious-damage color and all others the orange
            // light-damage color, used for both the breathing and idle states.
            if (abnormalItemList.get(i).getSeriousFlawNumber() > 0) {
                breatheColor = Color.parseColor("#fff64740");//严重损伤
            } else {
                breatheColor = Color.parseColor("#ffffa40d");//轻微损伤橙色
            }

            BreatheView breatheView = new BreatheView(mContext);
            // onMarkerClick reads this tag as the marker's index in breatheViews and in the item
            // list.
            breatheView.setTag(i);
            breatheView.setStrokeWidth(radius).setMaxWidth(markerSize)
                    .setBreatheColor(breatheColor)
                    .setIdleColor(breatheColor);
            android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(markerSize, markerSize);


            // Ratios scale to the bound size: "0.25,0.5" on a 600×400 area gives the point (150,
            // 200) in pixels.
            int dotXPosition = (int) Math.round(x * mWidth);
            int dotYPosition = (int) Math.round(y * mHeight);

            // With a 12dp offset of 24px at density 2, the point (150, 200) gives a start margin
            // of 126 and a top margin of 176; in right-to-left layouts the start margin counts
            // from the right.
            layoutParams.setMarginStart(dotXPosition - markerOffset);
            layoutParams.topMargin = (dotYPosition - markerOffset);

            addView(breatheView, layoutParams);
            breatheViews.add(breatheView);

            breatheView.setOnClickListener(v -> onMarkerClick(v));
        }
    }

    /**
     * Stops the previous marker, starts the tapped one, notifies the listener and records the new
     * index. Tapping the selected marker again restarts it and fires the listener again. It also
     * sends the MobclickAgent event "500022".
     */
    private void onMarkerClick(View v) {
        int tag = (int) v.getTag();
        if (mLastPosition != -1)(breatheViews.get(mLastPosition)).onStop();
        breatheViews.get(tag).startBreathing();
        if (clickListener != null) {
            clickListener.onclick(tag, mType);
        }
        mLastPosition = tag;
        MobclickAgent.onEvent(getContext(), "500022");
    }


    /**
     * Moves the breathing marker without notifying the listener. It does nothing when the index is
     * unchanged, when no marker is selected yet, or when either index is at or past the marker
     * count.
     */
    public void updateSelection(int position) {
        int size = breatheViews.size();
        if (position != mLastPosition) {
            if (mLastPosition != -1 && mLastPosition < size && position < size) {
                (breatheViews.get(mLastPosition)).onStop();
                breatheViews.get(position).startBreathing();
                mLastPosition = position;
            }
        }
    }

    /**
     * Acts like a tap without the analytics event, and works even when nothing is selected; -1 or
     * an index past the last marker is ignored.
     */
    public void selectPosition(int position) {
        if (position != -1 && breatheViews != null && breatheViews.size() > 0 && position < breatheViews.size()) {

            if (mLastPosition != -1) {
                breatheViews.get(mLastPosition).onStop();
            }
            mLastPosition = position;
            breatheViews.get(position).startBreathing();

            if (clickListener != null) {
                clickListener.onclick(position, mType);
            }
        }
    }


    /**
     * Splits on commas and parses each part; a part that fails stays 0 after its stack trace is
     * printed, so "3,x,5" gives [3, 0, 5], and null or empty input gives null.
     */
    private int[] parseIntArray(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        String[] split = input.split(",");
        int[] result = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            try {
                result[i] = Integer.parseInt(split[i]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * position is the marker index, equal to the item's index in the abnormal list; type is bind's
     * second vararg or -1.
     */
    public interface OnItemClickListener {
        void onclick(int position, @DetectType int type);
    }

}
