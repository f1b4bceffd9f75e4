/*
 * Shows abnormal-condition thumbnails in a grid of four per row, with small defect dots drawn over
 * each one. On each bind the item's fields are copied into a RespDetailPictureBean and the
 * thumbnail is loaded at the computed cell size. When the load finishes, the dot views are added
 * straight into the item view, positioned as fractions of the cell. Every dot carries a marker
 * tag, and removePointViews strips the dots by that tag on each rebind and each load. Taps are
 * passed to the AbnormalItemClick listener.
 */
package com.solrino.buyerphone.auction6.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solrino.base.utils.DensityUtil;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.bean.DetailDefectPointBean;
import com.solrino.buyerphone.auction.bean.resp.RespDetailPictureBean;
import com.solrino.buyerphone.auction.other.AuctionUtils;
import com.solrino.buyerphone.auction6.bean.CarPicsInfo;
import com.solrino.buyerphone.auction6.ui.AbnormalItemClick;
import com.solrino.buyerphone.util.IdUtil;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;
import com.solrino.library.util.CurrencyUtil;

import java.util.ArrayList;
import java.util.List;

public class AbnormalRecycleViewAdapter extends RecyclerView.Adapter<AbnormalRecycleViewAdapter.GridViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Copied at construction, so later changes to the caller's list are not seen here.
     */
    private List<CarPicsInfo> picsInfoList = new ArrayList<>();// 图片数据
    private AbnormalItemClick abnormalItemClickListener;

    private final int diameter;//点直径
    private final int radius;//点半径
    private int mBitmapWidth;
    private int mBitmapHeight;

    public AbnormalRecycleViewAdapter(Context context, List<CarPicsInfo> data) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.picsInfoList.addAll(data);
        // Dot sizes in pixels, truncated. At a density of 3 the diameter is 15 and the radius is
        // 6.
        diameter = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics());
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mContext.getResources().getDisplayMetrics());

        // Cell size for four thumbnails in a row. On a 1080-pixel screen at density 3, (1080 - 30
        // - 90) / 4 gives 240 wide, and 55 dp gives 165 high. Defect coordinates are scaled to
        // this size.
        mBitmapWidth = (DensityUtil.getDisplayWidth(mContext) - 30 - DensityUtil.dip2px(mContext, 30)) / 4;
        mBitmapHeight = DensityUtil.dip2px(mContext, 55);
    }

    /**
     * Must be set before any thumbnail is tapped, because the click calls it without a check.
     */
    public void setOnImageClick(AbnormalItemClick listener) {
        this.abnormalItemClickListener = listener;
    }


    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.abnormal_single_picture, parent, false);
        return new GridViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, final int position) {
        holder.iv_abnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this view was bound.
                abnormalItemClickListener.onClick(picsInfoList.get(position));
            }
        });
        final CarPicsInfo carPicsInfo = picsInfoList.get(position);

        // The picture's fields, point data included, are copied into a RespDetailPictureBean so
        // that its getDefectPointsSix can supply the points.
        final RespDetailPictureBean picture = new RespDetailPictureBean("", "", carPicsInfo.getPicDes());
        picture.setFileName(carPicsInfo.getFileName());
        picture.setColor(carPicsInfo.getColor());
        picture.setFileType(carPicsInfo.getCarPicsType());
        picture.setPicDes(carPicsInfo.getPicDes());
        picture.setPoint(carPicsInfo.getPoint());
        picture.setTag(carPicsInfo.getTag());
        holder.iv_abnormal.getMeasuredWidth();
        // Clears dots left by this recycled view's previous binding at once, so they do not show
        // over the new picture while it loads.
        removePointViews((ViewGroup) holder.itemView);

        ImageLoader.getInstance().downloadImage(holder.iv_abnormal.getContext(),
                new ImageLoaderOptions.Builder(picsInfoList.get(position).getFileName())
                        .setWidth(mBitmapWidth).setHeight(mBitmapHeight)
                        .error(R.drawable.base_default_bg_big_image)
                        .setCallback(bitmap -> {
                            holder.iv_abnormal.setImageBitmap(bitmap);
                            // Points from the earlier binding or load are removed before the
                            // points for this bitmap are added.
                            removePointViews((ViewGroup) holder.itemView);
                            createLayout(picture, (ViewGroup) holder.itemView);

                        }).build());
    }

    class GridViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_abnormal;

        public GridViewHolder(View itemView) {
            super(itemView);
            iv_abnormal = (ImageView) itemView.findViewById(R.id.abnormal_item_picture);
        }
    }

    @Override
    public int getItemCount() {
        return picsInfoList.size();
    }

    private void createLayout(RespDetailPictureBean picture, ViewGroup itemView) {
        addDefectView(itemView, picture);
    }

    private void removePointViews(ViewGroup itemView) {
        // Walks backwards so removing a child does not shift the children still to visit. Only
        // views carrying the marker tag from addPointView are removed, so the thumbnail itself
        // stays.
        for (int i = itemView.getChildCount() - 1; i >= 0; i--) {
            if (itemView.getChildAt(i).getTag(R.id.abnormal_item_picture) != null) {
                itemView.removeViewAt(i);
            }
        }
    }


    private void addDefectView(ViewGroup itemView, RespDetailPictureBean picture) {
        ArrayList<DetailDefectPointBean> pointList = picture.getDefectPointsSix();
        if (pointList == null) {
            return;
        }
        int len = pointList.size();
        for (int i = 0; i < len; ++i) {
            DetailDefectPointBean shortcutPoint = pointList.get(i);
            // Fractions of the cell: with mBitmapWidth 240, X "0.5" gives 120.
            int x = (int) CurrencyUtil.mul(AuctionUtils.stringToDouble(shortcutPoint.getX()), mBitmapWidth);
            int y = (int) CurrencyUtil.mul(AuctionUtils.stringToDouble(shortcutPoint.getY()), mBitmapHeight);
            addPointView(itemView, shortcutPoint, x, y);
        }
    }


    /**
     * @param itemView    container
     * @param shortcutPoint     point data
     * @param x         x coordinate
     * @param y         y coordinate
     */
    private int addPointView(ViewGroup itemView, DetailDefectPointBean shortcutPoint, int x, int y) {
        //创建一个id 为后面设置控件位置
        int viewId = IdUtil.generateViewId();//点的id
        ImageView pointView = new ImageView(mContext);
        //设置宽高
        pointView.setLayoutParams(new RelativeLayout.LayoutParams(diameter, diameter));
        pointView.setId(viewId);
        // This is the marker tag that removePointViews looks for.
        pointView.setTag(R.id.abnormal_item_picture, Boolean.TRUE);

        // Types other than "1" and "2" get no image, but the empty dot view is still added.
        if ("1".equals(shortcutPoint.getType())) {//普通
            pointView.setImageResource(R.drawable.icon_normal_damage);
        } else if ("2".equals(shortcutPoint.getType())) {//严重
            pointView.setImageResource(R.drawable.icon_serious_damage);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(diameter, diameter);
        // A left anchor puts the dot's left edge at x. Otherwise the dot is aligned to the
        // parent's right edge with a right margin of mBitmapWidth - x, so its right edge sits at
        // x; with width 240 and x 180 that margin is 60. Both cases raise the dot by the radius.
        // Location must not be null.
        if (shortcutPoint.getLocation().equals("L")) {
            //从左边定位
            params.setMargins(x, y - radius, 0, 0);
        } else {
            //从右边定位
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, y - radius, mBitmapWidth - x, 0);
        }
        itemView.addView(pointView, params);
        return viewId;
    }


}
