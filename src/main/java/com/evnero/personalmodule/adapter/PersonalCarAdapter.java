/*
 * Binds a RecyclerView list of car entries with one layout per item type: items whose type is 2
 * get a tip layout with nothing filled in, and items whose type is 0 get a full car row filled by
 * convertItem. Data rows read both the car bean and a buyer-info bean that is supplied separately
 * through setBuyerInfo; without buyer info a row is not filled at all. Each filled row shows name,
 * plate/date/mileage, price, flag tags, location, time, a coloured state tag and seat icons. A
 * row's click checks the buyer's account state and either opens the car detail screen or shows a
 * frozen or suspended dialog.
 */
package com.evnero.personalmodule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.adapter.recycler.ItemViewDelegate;
import com.solrino.base.adapter.recycler.MultiItemTypeAdapter;
import com.solrino.base.adapter.recycler.ViewHolder;
import com.solrino.base.custom.CustomTwoButtonDialog;
import com.solrino.base.prefs.UserInfoHelper;
import com.solrino.base.utils.IndividualSourceUrlUtil;
import com.solrino.base.widget.OneBtnDialog;
import com.solrino.library.util.AppManager;
import com.solrino.library.util.ListUtil;
import com.solrino.library.util.StringUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.bean.PersonalBuyerInfoBean;
import com.evnero.personalmodule.bean.PersonalCarInfoBean;
import com.evnero.personalmodule.bean.SeatInfoBean;

import java.util.List;

/**
 * 预约看车的适配器
 */
public class PersonalCarAdapter extends MultiItemTypeAdapter<PersonalCarInfoBean> {

    public PersonalCarAdapter(Context context, List<PersonalCarInfoBean> items) {
        super(context, items);
        // The delegate fields are initialised before this constructor body runs, so both are
        // non-null when they are registered here.
        addItemViewDelegate(tipItemViewDelegate);
        addItemViewDelegate(dataItemViewDelegate);
    }

    /**
     * Matches items of type 2; convert is empty, so the row shows only what its layout holds.
     */
    private ItemViewDelegate<PersonalCarInfoBean> tipItemViewDelegate = new ItemViewDelegate<PersonalCarInfoBean>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.base_list_item_all_data_load_tip_layout;
        }

        @Override
        public boolean isForViewType(PersonalCarInfoBean item, int position) {
            return item.getType() == 2;
        }

        @Override
        public void convert(ViewHolder holder, PersonalCarInfoBean listBean, int position) {

        }
    };

    /**
     * Matches items of type 0 and passes the buyer info held at bind time to convertItem.
     */
    private ItemViewDelegate<PersonalCarInfoBean> dataItemViewDelegate = new ItemViewDelegate<PersonalCarInfoBean>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.personal_pick_car_list_item_layout;
        }

        @Override
        public boolean isForViewType(PersonalCarInfoBean item, int position) {
            return item.getType() == 0;
        }

        @Override
        public void convert(ViewHolder holder, PersonalCarInfoBean bean, int position) {
            convertItem(holder, bean, mPersonalBuyerInfoBean);
        }
    };

    /**
     * 个人中心买家信息
     */
    private PersonalBuyerInfoBean mPersonalBuyerInfoBean;

    /**
     * Only stores the reference and does not redraw rows that are already bound, so the owner has
     * to refresh the adapter for those rows to pick up the new buyer info.
     */
    public void setBuyerInfo(PersonalBuyerInfoBean buyerInfo) {
        this.mPersonalBuyerInfoBean = buyerInfo;
    }

    /**
     * Static, so it depends only on the holder and the two beans passed in, not on adapter state.
     * Returns at once when buyerInfo is null, which leaves the row unfilled and without a click
     * listener.
     */
    public static void convertItem(ViewHolder holder, PersonalCarInfoBean bean, PersonalBuyerInfoBean buyerInfo) {

        if (buyerInfo == null) {
            return;
        }

        ImageView ivActIcon = holder.getView(R.id.id_pick_car_list_item_iv_activity);
        // Only the first activity icon in the list is loaded; an empty list hides the icon view.
        if (ListUtil.isEmpty(bean.getActivityIconList())) {
            ivActIcon.setVisibility(View.GONE);
        } else {
            String actImgUrl = bean.getActivityIconList().get(0);
            Glide.with(AppManager.getContext()).load(actImgUrl).into(ivActIcon);
            ivActIcon.setVisibility(View.VISIBLE);
        }

        // The info line joins plate, plate date and mileage with " / " separators.
        holder.setText(R.id.id_pick_car_list_item_tv_car_name, bean.getCarName())
                .setText(R.id.id_pick_car_list_item_tv_car_info, StringUtil.joinStr(
                        bean.getCarLicense(), " / " ,
                        bean.getCarLicenseTime(), " / ",
                        bean.getCarMileage()));

        // An empty sale price swaps the prefix text and hides the price view, and a non-empty one
        // makes it visible again, which matters because row views are reused.
        if (StringUtil.isEmpty(bean.getSalePrice())) {
            holder.setText(R.id.id_pick_car_list_item_tv_price_prefix, "暂无意向价")
                    .setVisible(R.id.id_pick_car_list_item_tv_price, false);
        } else {
            holder.setText(R.id.id_pick_car_list_item_tv_price_prefix, "售车意向价")
                    .setVisible(R.id.id_pick_car_list_item_tv_price, true)
                    .setText(R.id.id_pick_car_list_item_tv_price, bean.getSalePrice());
        }

        // Each flag tag is shown only when its string field parses to exactly 1.
        holder.setVisible(R.id.id_pick_car_list_item_tv_urgent_sale, StringUtil.parseInt(bean.getIsUrgentSale()) == 1)
                .setVisible(R.id.id_pick_car_list_item_tv_price_reduction, StringUtil.parseInt(bean.getIsPriceReduction()) == 1)
                .setVisible(R.id.id_pick_car_list_item_tv_bargaining, StringUtil.parseInt(bean.getCanBargainPrice()) == 1)
                .setVisible(R.id.id_pick_car_list_item_tv_delivery, StringUtil.parseInt(bean.getIsDelivery()) == 1)
                .setVisible(R.id.id_pick_car_list_item_tv_hot, StringUtil.parseInt(bean.getIsHot()) == 1)
                .setVisible(R.id.id_pick_car_list_item_tv_new, StringUtil.parseInt(bean.getIsNew()) == 1)
                .setVisible(R.id.id_pick_car_list_item_iv_ever_give_up, StringUtil.parseInt(bean.getIsEverGiveUp()) == 1);

        String carLocation = bean.getLocation();
        // Locations longer than six characters are cut: a nine-character location keeps its first
        // six characters followed by "...".
        String formatLocation = carLocation.length() > 6 ? carLocation.substring(0, 6) + "..." : carLocation;
        // The time shown is the start time when state is 1 and the end time for any other state.
        holder.setText(R.id.id_pick_car_list_item_tv_location, formatLocation)
                .setText(R.id.id_pick_car_list_item_tv_look_car_time, bean.getLookCarTime())
                .setText(R.id.id_pick_car_list_item_tv_time, bean.getState() == 1 ? bean.getStartTime() : bean.getEndTime());

        showStateView(holder.getView(R.id.id_pick_car_list_item_tv_state), bean.getState());

        showSeatView(holder, bean);

        holder.setOnItemClickListener(view -> {

            // The buyer bean's fields are read when the row is clicked, not when it is bound.
            int buyerState = parseAccountState(buyerInfo);
            if (buyerState < 0) {//下单状态不正确

                // Only -1, -2 and -3 have cases, so any lower value from parseAccountState matches
                // none and the click does nothing.
                switch (buyerState) {
                    case -1://未开启个人车源
                        // Still opens the detail screen, but with
                        // whether_to_open_personal_business set to true, unlike the normal path
                        // below.
                        ARouter.getInstance().build("/Personal/CarDetail")
                                .withBoolean("whether_to_open_personal_business", true)
                                .withString("dealerLevel", buyerInfo.getDealerLevel())
                                .withBoolean("isVipUser", "1".equals(buyerInfo.getDealerLevel()))
                                .withString("publishId", bean.getPublishId())
                                .withString("carId", bean.getCarId())
                                .withInt("fromWhere", 1)
                                .navigation();
                        break;
                    case -3://账号被封停
                        OneBtnDialog oneBtnDialog = new OneBtnDialog(holder.getContext(),
                                "您的账号已被封停，无法参与\n个人车源的竞抢！", "我知道了",
                                null, false);
                        oneBtnDialog.show();
                        break;
                    case -2://账号被冻结
                        CustomTwoButtonDialog customTwoButtonDialog = new CustomTwoButtonDialog(holder.getContext(), "您的账号已被冻结，详情请到\n“个人中心-特权等级”查询",
                                "取消", "查看", R.color.base_FF642E, new CustomTwoButtonDialog.TwoButtonClickListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                // The privilege page URL is built from the logged-in vendor id
                                // read through UserInfoHelper.
                                ARouter.getInstance().build("/App/CommonWebViewActivity")
                                        .withString("title","等级特权")
                                        .withString("url", IndividualSourceUrlUtil.getIndividualPrivilegeH5Url(String.valueOf(UserInfoHelper.getInstance(AppManager.getContext()).getVendorId())))
                                        .navigation();
                            }
                        });
                        customTwoButtonDialog.show();
                        break;
                }

            } else {//下单状态正确

                // The analytics event is sent only on this path, before navigating.
                MobclickAgent.onEvent(holder.getContext(), "SubscribeIndividualDetail");
                // isVipUser is true only when dealerLevel is the string "1"; fromWhere is fixed at
                // 1 for this list.
                ARouter.getInstance().build("/Personal/CarDetail")
                        .withBoolean("whether_to_open_personal_business", false)
                        .withString("dealerLevel", buyerInfo.getDealerLevel())
                        .withBoolean("isVipUser", "1".equals(buyerInfo.getDealerLevel()))
                        .withString("publishId", bean.getPublishId())
                        .withString("carId", bean.getCarId())
                        .withInt("fromWhere", 1)
                        .navigation();
            }
        });
    }

    /**
     * Maps states 1 to 5 to a label, a text colour and a background shape; states 4 and 5 share
     * the grey colour and end shape and differ only in text. Any other state returns before
     * touching the view, so a reused view keeps its earlier label.
     */
    private static void showStateView(TextView tvState, int state) {
        String strState = null;
        int colorId = 0;
        int shapeId = 0;
        switch (state) {
            case 1:
                strState = "预展中";
                colorId = R.color.base_47609C;
                shapeId = R.drawable.personal_pick_car_tag_preview_shape;
                break;
            case 2:
                strState = "竞抢中";
                colorId = R.color.base_CC4A4A;
                shapeId = R.drawable.personal_pick_car_tag_ing_shape;
                break;
            case 3:
                strState = "已抢到";
                colorId = R.color.base_3D8492;
                shapeId = R.drawable.personal_pick_car_tag_been_shape;
                break;
            case 4:
                strState = "已抢完";
                colorId = R.color.base_A3A6A7;
                shapeId = R.drawable.personal_pick_car_tag_end_shape;
                break;
            case 5:
                strState = "已结束";
                colorId = R.color.base_A3A6A7;
                shapeId = R.drawable.personal_pick_car_tag_end_shape;
                break;
            default:
                return;
        }

        //赋值
        tvState.setText(strState);
        //更改字体
        tvState.setTextColor(ContextCompat.getColor(AppManager.getContext(), colorId));
        //更改背景
        tvState.setBackgroundResource(shapeId);
    }

    private static void showSeatView(ViewHolder holder, PersonalCarInfoBean bean) {

        // States above 4 hide the seat group, the extra seat and the robbing label, and the seat
        // list is not read.
        if (bean.getState() > 4) {
            holder.setVisible(R.id.id_pick_car_list_item_group_seat, false);
            holder.setVisible(R.id.id_pick_car_list_item_iv_extra_seat, false);
            holder.setVisible(R.id.id_pick_car_list_item_tv_robbing, false);
            return;
        }

        // Only seat lists of exactly two or three entries are drawn; index 0 is the VIP seat, 1
        // the normal seat and 2 the optional extra seat.
        int seatSize = bean.getSeats().size();
        if (seatSize < 2 || seatSize > 3) {//小于2个，或大于3个也有问题
            // With a bad seat count, the seat views are hidden before returning.
            holder.setVisible(R.id.id_pick_car_list_item_group_seat, false);
            holder.setVisible(R.id.id_pick_car_list_item_iv_extra_seat, false);
            holder.setVisible(R.id.id_pick_car_list_item_tv_robbing, false);
            return;
        }

        holder.setVisible(R.id.id_pick_car_list_item_group_seat, true);

        //VIP抢先购
        boolean isVipSeatValid = bean.getSeats().get(0).getStatus() == 0;
        // A seat status of 0 selects the unselected icon; any other status shows the selected
        // icon.
        holder.setImageResource(R.id.id_pick_car_list_item_iv_vip_seat, isVipSeatValid ? R.drawable.personal_icon_pick_car_vip_seat_unselected : R.drawable.personal_icon_pick_car_vip_seat_selected);
        //普通竞抢
        boolean isNormalSeatValid = bean.getSeats().get(1).getStatus() == 0;
        holder.setImageResource(R.id.id_pick_car_list_item_iv_normal_seat, isNormalSeatValid ? R.drawable.personal_icon_pick_car_seat_unselected : R.drawable.personal_icon_pick_car_seat_selected);

        // With three seats the third icon is set and shown; with two it is hidden, since the row
        // may be reused from a three-seat car.
        if (seatSize == 3) {
            //新人专享
            boolean isNewSeatValid = bean.getSeats().get(2).getStatus() == 0;
            holder.setImageResource(R.id.id_pick_car_list_item_iv_extra_seat, isNewSeatValid ? R.drawable.personal_icon_pick_car_new_seat_unselected : R.drawable.personal_icon_pick_car_new_seat_selected);
            holder.setVisible(R.id.id_pick_car_list_item_iv_extra_seat, true);
        } else {
            holder.setVisible(R.id.id_pick_car_list_item_iv_extra_seat, false);
        }
        // The robbing label is hidden on every path through this method.
        holder.setVisible(R.id.id_pick_car_list_item_tv_robbing, false);
    }

    /**
     * @return 个人车源帐号状态，&gt;=0可以竞拍，-1未开启个人车源
     */
    private static int parseAccountState(PersonalBuyerInfoBean buyerInfo) {
        //未开启个人车源
        if (!buyerInfo.isOpenC2BStatus()) {
            // An account without C2B status open returns -1 before its status string is read.
            return -1;
        }

        int status = StringUtil.parseInt(buyerInfo.getStatus());
        if (status > 0) {
            return 0;
        }
        // A positive status means allowed and maps to 0; otherwise 2 is subtracted, so status 0
        // gives -2 (frozen dialog) and -1 gives -3 (suspended dialog).
        return status - 2;
    }
}
