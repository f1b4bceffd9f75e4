/*
 * Maps each WishRespAuction's type to one of several row layouts and inflates it into a bare
 * holder; binding sets nothing, so rows show their layouts as inflated. Clicks routed through
 * onClick reach an optional item listener. The nested GridDivider draws a horizontal divider from
 * the theme's list divider drawable under every visible child.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.WishRespAuction;

import java.util.ArrayList;

public class WishListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public static final int TYPE_TEXT_HEAD = 1;//列表头部文字描述
    public static final int TYPE_RECOMMENED_FILTER = 2;//平台为你推荐筛选条件列表项
    public static final int TYPE_MANUAL_ADD_FILTER = 3;//手动添加筛选条件列表项
    public static final int TYPE_SUBSCRIPTION_FILTER = 4;//订阅管理列表项
    public static final int TYPE_EMPTY = 5;
    public static final int TYPE_CAR_ITEM = 0;//车辆信息列表项

    private Context mContext;
    /**
     * Replaced by the constructor argument, so the list is shared with the caller and getItemCount
     * follows its size.
     */
    private ArrayList<WishRespAuction> mDatas = new ArrayList<WishRespAuction>();
    private OnRecyclerViewItemClickListener mListener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    public WishListAdapter(final Context context, final ArrayList<WishRespAuction> data) {
        mContext = context;
        mDatas = data;
    }

    /**
     * Forwards only when a listener is set; otherwise the click is dropped.
     */
    @Override
    public void onClick(View view) {
        if (mListener != null) {
            mListener.onItemClick(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type value picks the layout in onCreateViewHolder; values other than the TYPE_
        // constants fall through to the last branch.
        return mDatas.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // Types 3 and 4 inflate the same manual-add layout, and TYPE_CAR_ITEM and any unknown type
        // both get the auction item layout; for example a type of 7 yields an auction row.
        if (viewType == TYPE_TEXT_HEAD) {
            final View mHeadView = LayoutInflater.from(mContext).inflate(R.layout.ui_filter_head, parent, false);
            MyViewHolder mViewHolder = new MyViewHolder(mHeadView);
            return mViewHolder;
        } else if (viewType == TYPE_RECOMMENED_FILTER) {
            final View mRecommendedView = LayoutInflater.from(mContext).inflate(R.layout.ui_recommended_filter,
                    parent, false);
            MyViewHolder mViewHolder = new MyViewHolder(mRecommendedView);
            return mViewHolder;
        } else if (viewType == TYPE_MANUAL_ADD_FILTER) {
            final View mRecommendedView = LayoutInflater.from(mContext).inflate(R.layout.ui_manual_add,
                    parent, false);
            MyViewHolder mViewHolder = new MyViewHolder(mRecommendedView);
            return mViewHolder;
        } else if (viewType == TYPE_SUBSCRIPTION_FILTER) {
            final View mRecommendedView = LayoutInflater.from(mContext).inflate(R.layout.ui_manual_add,
                    parent, false);
            MyViewHolder mViewHolder = new MyViewHolder(mRecommendedView);
            return mViewHolder;
        } else if (viewType == TYPE_CAR_ITEM) {
            final View mCarListItemView = LayoutInflater.from(mContext).inflate(R.layout.ui_auction_list_item,
                    parent, false);
            MyViewHolder mViewHolder = new MyViewHolder(mCarListItemView);
            return mViewHolder;
        } else if (viewType == TYPE_EMPTY) {
            //为空的时候
            final View mCarListItemView = LayoutInflater.from(mContext).inflate(R.layout.ui_no_data, parent, false);
            MyViewHolder mViewHolder = new MyViewHolder(mCarListItemView);
            return mViewHolder;
        } else {
            final View mBrowseSeizeView = LayoutInflater.from(mContext).inflate(R.layout.ui_auction_list_item,
                    parent, false);
            MyViewHolder mViewHolder = new MyViewHolder(mBrowseSeizeView);
            return mViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Wraps only the inflated root and caches no child views.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Draws dividers only below children, using the drawable taken from the theme's
     * android:listDivider attribute when built.
     */
    public static class GridDivider extends RecyclerView.ItemDecoration {

        private Paint mColorPaint;
        private int mDividerHight = 1;
        private ArrayList<WishRespAuction> mDatas = new ArrayList<WishRespAuction>();

        public GridDivider(final Context mContext, final ArrayList<WishRespAuction> data) {
            // ATRRS, though declared further down, is an instance field initialised before this
            // constructor body runs, so it is ready here.
            TypedArray mStyleTypedArray = mContext.obtainStyledAttributes(ATRRS);
            mDividerDarwable = mStyleTypedArray.getDrawable(0);
            mDatas = data;
            mColorPaint = new Paint();
            // Recycled once the drawable has been read out, as TypedArray requires.
            mStyleTypedArray.recycle();
        }

        public final int[] ATRRS = new int[]{
                android.R.attr.listDivider
        };

        @Override
        public void onDraw(final Canvas mCanvas, final RecyclerView parent, final RecyclerView.State state) {
            // onDraw paints beneath the item views, so dividers sit under any overlapping content.
            super.onDraw(mCanvas, parent, state);
            drawHorizontalDivider(mCanvas, parent);
        }

        private Drawable mDividerDarwable;

        public void drawHorizontalDivider(final Canvas mCanvas, final RecyclerView parent) {
            // Dividers span the parent's width inside its horizontal padding; for example width
            // 1080 with 16px padding on each side gives left 16 and right 1064.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childSize = parent.getChildCount();
            // Only children currently attached are visited, so off-screen rows get no divider.
            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Each divider starts at the child's bottom plus its bottom margin and is as tall
                // as the drawable's intrinsic height; a child ending at 200 with margin 0 and a
                // 2px drawable gets bounds 16, 200, 1064, 202.
                int top = child.getBottom() + layoutParams.bottomMargin;
                int buttom = top + mDividerDarwable.getIntrinsicHeight();
                mDividerDarwable.setBounds(left, top, right, buttom);
                mDividerDarwable.draw(mCanvas);

            }
        }

    }
}
