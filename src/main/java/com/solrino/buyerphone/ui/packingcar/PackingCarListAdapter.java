/*
 * Binds each RespPCReportBean to an item_packing_car row: a numbered title line, the car digest
 * and image, a transfer-mode badge, optional dispute, schedule and deposit buttons, and a
 * sub-order number in detail mode. The showOrderDetail flag, fixed at construction, decides which
 * detail views appear, while setShowOnlyCount can cap how many rows the list reports. Each button
 * first drops repeat clicks within 800 ms, then routes through ARouter to a web page or the
 * deposit-refund screen, keyed by the item's sub-order serial.
 */
package com.solrino.buyerphone.ui.packingcar;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrino.base.repository.UrlConfig;
import com.solrino.base.utils.ChangeNetUrlUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.RespPCReportBean;
import com.solrino.buyerphone.util.FastClickUtils;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;

public class PackingCarListAdapter extends BaseQuickAdapter<RespPCReportBean, BaseViewHolder> {

    /**
     * When true, rows show the schedule button, the state block and the sub-order number.
     */
    private boolean showOrderDetail;

    public PackingCarListAdapter(boolean showOrderDetail) {
        super(R.layout.item_packing_car);
        this.showOrderDetail = showOrderDetail;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RespPCReportBean item) {
        // getPosition is zero-based, so adding 1 gives a 1-based row number for the title.
        int position = helper.getPosition() + 1;
        String sub = "<font color='#999999'> | </font>";
        // The total comes from super.getItemCount(), which skips the cap applied in this class, so
        // with five items capped to two the first row reads 1/5. The gray pipe separator is HTML,
        // hence Html.fromHtml, and slashes in the digest are turned into pipes to match it.
        helper.setText(R.id.tv_packing_car_itemName, Html.fromHtml(position + "/" + super.getItemCount() + "  " + item.cityName + sub + item.getCarInfo()))
                .setText(R.id.tv_packing_car_itemInfo, item.getCarInfoDigest().replace("/", " | "));

        ImageLoader.getInstance().displayImage(mContext,
                new ImageLoaderOptions.Builder(item.getCarImageUrl())
                        .placeholder(R.drawable.ud_package_car_banner)
                        .error(R.drawable.ud_package_car_banner)
                        .setImageView((ImageView) helper.getView(R.id.uiiv_auction_list_car_image)).build());

        // A ghfs of 1 picks icon_dbgh; any other value, including 0, picks icon_zxgh.
        helper.setBackgroundRes(R.id.tv_packing_car_state, item.ghfs == 1
                ? R.drawable.icon_dbgh : R.drawable.icon_zxgh);

        // setGone(id, true) makes the view visible, so the dispute button appears only for a
        // nonzero appealStatus.
        helper.setGone(R.id.tv_packging_car_item_deliveryDispute, item.appealStatus != 0);
        helper.setGone(R.id.tv_packging_car_item_deliverySchedule,showOrderDetail);

        // The button appears for any nonzero value, but only 1 and 2 below set its text and
        // selection.
        helper.setGone(R.id.tv__packging_car_item_marginStatus, item.showFieldLicenseDespositButton != 0);
        View view = helper.getView(R.id.tv__packging_car_item_marginStatus);
        // Value 1 gives the refund label, unselected; value 2 gives the deposit label in
        // color_FF552E, selected.
        if (item.showFieldLicenseDespositButton == 1) {
            helper.setText(R.id.tv__packging_car_item_marginStatus, "退过户保证金");
            view.setSelected(false);
        } else if (item.showFieldLicenseDespositButton == 2) {
            helper.setText(R.id.tv__packging_car_item_marginStatus, "过户保证金");
            helper.setTextColor(R.id.tv__packging_car_item_marginStatus, mContext.getResources().getColor(R.color.color_FF552E));
            view.setSelected(true);
        }
        helper.setGone(R.id.ll_packingcar_detal_item_state,showOrderDetail);
        if (showOrderDetail){
            helper.setGone(R.id.tv__packging_car_item_ordernumber,true);
            helper.setText(R.id.tv__packging_car_item_ordernumber,item.getTstSubOrderSerial());
        }

        helper.setOnClickListener(R.id.tv_packging_car_item_deliveryDispute, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click FastClickUtils sees as a repeat within 800 ms is dropped, so one tap
                // cannot open the page twice.
                if (FastClickUtils.isFastDoubleClick(800)) {
                    //过滤掉重复点击
                    return;
                }
                ARouter.getInstance()
                        .build("/App/CommonWebViewActivity")
                        .withString("url", item.arbAddress)
                        .withString("title", "交付争议")
                        .navigation();
            }
        });
        helper.setOnClickListener(R.id.tv_packging_car_item_deliverySchedule, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtils.isFastDoubleClick(800)) {
                    //过滤掉重复点击
                    return;
                }
                // The schedule URL is the base from ChangeNetUrlUtil.urlChange joined with the
                // item's sub-order serial.
                ARouter.getInstance()
                        .build("/App/CommonWebViewActivity")
                        .withString("url", StringUtils.joinStr(ChangeNetUrlUtil.urlChange(UrlConfig.api.URL_DELIVERY_SCHEDULE), item.getTstSubOrderSerial()))
                        .withString("title", "交付进度")
                        .navigation();
            }
        });
        helper.setOnClickListener(R.id.tv__packging_car_item_marginStatus, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtils.isFastDoubleClick(800)) {
                    //过滤掉重复点击
                    return;
                }
                // Navigating with request code -1 casts mContext to Activity, so the adapter must
                // be created with an Activity context or this click throws ClassCastException.
                ARouter.getInstance()
                        .build("/detail/RefundTransferDepositWithJava")
                        .withString("orderSerial", item.getTstSubOrderSerial())
                        .withBoolean("packingcarCar", true)
                        .navigation((Activity) mContext, -1);
            }
        });
    }

    private int mCount = 3;
    private boolean mIsShowOnlyCount;

    /**
     * Despite the name, this caps the list at two rows.
     */
    public void setShowOnlyThree(boolean isOnlyThree) {
        setShowOnlyCount(isOnlyThree, 2);
    }

    public void setShowOnlyCount(boolean isOnly, int count) {
        this.mIsShowOnlyCount = isOnly;
        this.mCount = count;
        // A refresh is needed because getItemCount reads these fields.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mIsShowOnlyCount) {
            // Takes the smaller of the real count and mCount: with five items and mCount 2 it
            // returns 2; with one item it returns 1.
            count = super.getItemCount() > mCount ? mCount : super.getItemCount();
        } else {
            count = super.getItemCount();
        }
        return count;
    }
}
