/*
 * Binds a mixed list of personal car-source items, choosing one of three view delegates by each
 * item's type field: 1 shows a subscribe prompt, 2 an all-loaded tip and 0 a full car row. Car
 * rows read the response bean, VIP flag, account state and dealer level last passed to setValue. A
 * car row shows its state tag and seat icons, then decides whether a grab button appears and how
 * it looks. Tapping that button may first show a warning dialog, chosen by grab count, and then a
 * confirm dialog whose confirm passes the publish id to robbingConsumer. Tapping the row opens the
 * car detail route, or goes through account-state handling when accountState is negative, and
 * analytics events are chosen by sourceFrom and VIP status.
 */
package com.evnero.personalmodule.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.solrino.library.function.Consumer;
import com.solrino.library.util.AppManager;
import com.solrino.library.util.ListUtil;
import com.solrino.library.util.StringUtil;
import com.solrino.library.util.ToastUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.bean.PersonalCarInfoBean;
import com.evnero.personalmodule.bean.RespPersonalCarListBean;
import com.evnero.personalmodule.bean.SeatInfoBean;

import java.util.List;

/**
 * 个人车源竞抢列表
 */
public class PersonalPickCarAdapter extends MultiItemTypeAdapter<PersonalCarInfoBean> {

    /**
     * Row for items of type 1; its button navigates to the home route with the tab extra set to 3.
     */
    private ItemViewDelegate<PersonalCarInfoBean> subscribeItemViewDelegate = new ItemViewDelegate<PersonalCarInfoBean>() {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.base_pick_car_list_subscribe_item_layout;
        }

        @Override
        public boolean isForViewType(PersonalCarInfoBean item, int position) {
            return item.getType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, final PersonalCarInfoBean itemBean, int position) {
            holder.setOnClickListener(R.id.id_pick_car_list_subscribe_item_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/Home/Home")
                            .withInt("tab", 3)
                            .navigation();
                }
            });
        }
    };

    /**
     * Row for items of type 2; the tip layout has nothing to bind, so convert is left empty.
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
        public void convert(ViewHolder holder, PersonalCarInfoBean itemBean, int position) {

        }
    };

    /**
     * Full car row for items of type 0; type values other than 0, 1 and 2 match none of this
     * adapter's delegates.
     */
    private ItemViewDelegate<PersonalCarInfoBean> dataItemViewDelegate = new ItemViewDelegate<PersonalCarInfoBean>() {
        //数据item展示的布局
        @Override
        public int getItemViewLayoutId() {
            return R.layout.personal_pick_car_list_item_layout;
        }

        //数据item展示条件
        @Override
        public boolean isForViewType(PersonalCarInfoBean item, int position) {
            return item.getType() == 0;
        }

        //数据item绑定数据
        @Override
        public void convert(ViewHolder holder, final PersonalCarInfoBean itemBean, int position) {
            //活动标签
            ImageView activityIv = holder.getView(R.id.id_pick_car_list_item_iv_activity);
            // Only the first activity icon is loaded; an empty list hides the image. Visibility is
            // set in both branches so a recycled row never keeps a previous item's icon.
            if (ListUtil.isEmpty(itemBean.getActivityIconList())) {
                activityIv.setVisibility(View.GONE);
            } else {
                Glide.with(AppManager.getContext())
                        .load(itemBean.getActivityIconList().get(0))
                        .into(activityIv);
                activityIv.setVisibility(View.VISIBLE);
            }

            holder.setText(R.id.id_pick_car_list_item_tv_car_name, itemBean.getCarName());    //车系
            // joinStr receives license, license time and mileage with " / " passed between them as
            // separators.
            holder.setText(R.id.id_pick_car_list_item_tv_car_info, StringUtil.joinStr(itemBean.getCarLicense(), " / ",
                    itemBean.getCarLicenseTime(), " / ", itemBean.getCarMileage()));  //车牌 / 上牌时间 / 里程
            //意向价
            if (StringUtil.isEmpty(itemBean.getSalePrice())) {
                // With no sale price only the prefix text shows, and the price view is hidden so a
                // recycled row cannot show a stale price.
                holder.setText(R.id.id_pick_car_list_item_tv_price_prefix, "暂无意向价");
                holder.setVisible(R.id.id_pick_car_list_item_tv_price, false);
            } else {
                holder.setText(R.id.id_pick_car_list_item_tv_price_prefix, "售车意向价");
                holder.setVisible(R.id.id_pick_car_list_item_tv_price, true);
                holder.setText(R.id.id_pick_car_list_item_tv_price, itemBean.getSalePrice());  //意向价
            }

            //车源特征
            holder.setVisible(R.id.id_pick_car_list_item_tv_urgent_sale, StringUtil.parseInt(itemBean.getIsUrgentSale()) == 1);  //急售车
            // Each flag string is parsed with StringUtil.parseInt and only the value 1 shows its
            // badge. Every badge is set on each bind, so recycled rows are reset.
            holder.setVisible(R.id.id_pick_car_list_item_tv_price_reduction, StringUtil.parseInt(itemBean.getIsPriceReduction()) == 1);  //降价车
            holder.setVisible(R.id.id_pick_car_list_item_tv_bargaining, StringUtil.parseInt(itemBean.getCanBargainPrice()) == 1);  //可议价
            holder.setVisible(R.id.id_pick_car_list_item_tv_delivery, StringUtil.parseInt(itemBean.getIsDelivery()) == 1);  //可送车上门
            holder.setVisible(R.id.id_pick_car_list_item_tv_hot, StringUtil.parseInt(itemBean.getIsHot()) == 1);  //车源热度
            holder.setVisible(R.id.id_pick_car_list_item_tv_new, StringUtil.parseInt(itemBean.getIsNew()) == 1);  //最新车
            holder.setVisible(R.id.id_pick_car_list_item_iv_ever_give_up, StringUtil.parseInt(itemBean.getIsEverGiveUp()) == 1);  //曾被放弃
            String location = itemBean.getLocation();
            // For example, an eight-character location keeps its first six characters followed by
            // "...", while six or fewer characters pass through unchanged.
            if (location.length() > 6) {    //最多显示6个字，超过后面显示...
                location = location.substring(0, 6) + "...";
            }
            holder.setText(R.id.id_pick_car_list_item_tv_location, location); //看车地点
            holder.setText(R.id.id_pick_car_list_item_tv_look_car_time, itemBean.getLookCarTime());  //预计看车时间
            // State 1 (preview) shows the start time; every other state shows the end time.
            holder.setText(R.id.id_pick_car_list_item_tv_time, itemBean.getState() == 1 ? itemBean.getStartTime() : itemBean.getEndTime());  //时间

            //标签
            TextView stateView = holder.getView(R.id.id_pick_car_list_item_tv_state);   //车源状态
            showStateView(stateView, itemBean.getState());

            //坑位
            showSeatView(holder, itemBean);

            //点击事件
            holder.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // accountState is read when the tap happens, not at bind time, so a later
                    // setValue changes what an already bound row does. A negative value goes to
                    // account-state handling; zero or above opens the detail page with the
                    // business flag false.
                    if (accountState < 0) {
                        showAccountStateExceptionDialog(itemBean.getPublishId(), itemBean.getCarId());
                    } else {
                        turnToCarDetail(itemBean.getPublishId(), itemBean.getCarId(), false);
                    }
                }
            });
        }
    };

    /**
     * Supplies the grab count since the latest deal; it is read at bind time and again inside each
     * grab click.
     */
    private RespPersonalCarListBean respPersonalCarListBean;
    /**
     * Receives the publish id once a grab is confirmed in the confirm dialog.
     */
    private Consumer<String> robbingConsumer;
    private Consumer<String> jumpConsumer;

    private boolean isVipUser;
    private int accountState;  //账号状态(小于0为异常;-2:冻结;-3:封停)
    private String dealerLevel;  //账号当前等级

    /**
     * On the grab and account-state paths, the values 2 and 1 each select their own analytics
     * event ids, and any other value sends none.
     */
    private int sourceFrom;  //来源页面标识

    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    /**
     * Registers the three delegates, whose isForViewType checks match distinct type values: 1, 2
     * and 0.
     */
    public PersonalPickCarAdapter(Context context, List<PersonalCarInfoBean> datas, Consumer<String> robbingConsumer, Consumer<String> jumpConsumer) {
        super(context, datas);
        this.robbingConsumer = robbingConsumer;
        this.jumpConsumer = jumpConsumer;

        addItemViewDelegate(subscribeItemViewDelegate);
        addItemViewDelegate(tipItemViewDelegate);
        addItemViewDelegate(dataItemViewDelegate);
    }

    /**
     * Only stores the values; it does not refresh rows. Already bound rows keep their seat and
     * button look until they are rebound, while click handlers use the new values at once.
     */
    public void setValue(RespPersonalCarListBean respPersonalCarListBean, boolean isVipUser, int accountState, String dealerLevel) {
        this.respPersonalCarListBean = respPersonalCarListBean;
        this.isVipUser = isVipUser;
        this.accountState = accountState;
        this.dealerLevel = dealerLevel;
    }

    //标签样式
    private void showStateView(TextView stateView, int state) {
        // Maps states 1 to 5 to a label, a text color resource and a background. States 4 and 5
        // share the same gray style and differ only in text.
        String text = "";  //标签
        int textColorId = 0;  //标签字体颜色
        int backgroundId = 0;  //标签背景
        switch (state) {
            case 1:  //预展中
                text = "预展中";
                textColorId = R.color.base_47609C;
                backgroundId = R.drawable.personal_pick_car_tag_preview_shape;
                break;
            case 2:  //竞抢中
                text = "竞抢中";
                textColorId = R.color.base_CC4A4A;
                backgroundId = R.drawable.personal_pick_car_tag_ing_shape;
                break;
            case 3:  //已抢到
                text = "已抢到";
                textColorId = R.color.base_3D8492;
                backgroundId = R.drawable.personal_pick_car_tag_been_shape;
                break;
            case 4:  //已抢完
                text = "已抢完";
                textColorId = R.color.base_A3A6A7;
                backgroundId = R.drawable.personal_pick_car_tag_end_shape;
                break;
            case 5:  //已结束
                text = "已结束";
                textColorId = R.color.base_A3A6A7;
                backgroundId = R.drawable.personal_pick_car_tag_end_shape;
                break;
            default:
                // Any other state returns before touching the view, so a recycled tag keeps its
                // previous text and colors.
                return;
        }
        stateView.setText(text);
        // textColorId is a color resource id, so it is resolved against the adapter context before
        // being applied.
        stateView.setTextColor(ContextCompat.getColor(mContext, textColorId));
        stateView.setBackgroundResource(backgroundId);
    }

    //显示坑位
    private void showSeatView(ViewHolder holder, final PersonalCarInfoBean itemBean) {
        // Each flag becomes true when that seat's status is 0; a flag stays false when its seat is
        // absent.
        boolean isVipBack = false;  //VIP坑位是否空缺，true空缺
        boolean isNormalBack = false;  //普通坑位是否空缺，true空缺
        boolean isExtraBack = false;  //增加坑位是否空缺，true空缺
        // States above 4, such as 5, hide the seat group, the newcomer seat and the grab button.
        // States 1 to 4 continue below.
        if (itemBean.getState() > 4) {  //已结束不显示坑位
            holder.setVisible(R.id.id_pick_car_list_item_group_seat, false);
            holder.setVisible(R.id.id_pick_car_list_item_iv_extra_seat, false);  //隐藏新手坑位
            holder.setVisible(R.id.id_pick_car_list_item_tv_robbing, false);  //抢单按钮
            return;
        }
        // The list must have 2 or 3 entries, in order VIP, normal, newcomer. Any other size
        // hides the seats, the newcomer seat and the grab button before returning. A null list
        // throws.
        int seatSize = itemBean.getSeats().size();  //坑位数量(2个或3个，第3个为新手坑位)
        if (seatSize < 2 || seatSize > 3) {
            holder.setVisible(R.id.id_pick_car_list_item_group_seat, false);
            holder.setVisible(R.id.id_pick_car_list_item_iv_extra_seat, false);
            holder.setVisible(R.id.id_pick_car_list_item_tv_robbing, false);
            return;
        }
        // The group is made visible again because an earlier bind of this recycled row may have
        // hidden it.
        holder.setVisible(R.id.id_pick_car_list_item_group_seat, true);
        //处理VIP坑位
        isVipBack = itemBean.getSeats().get(0).getStatus() == 0;
        holder.setImageResource(R.id.id_pick_car_list_item_iv_vip_seat, isVipBack ? R.drawable.personal_icon_pick_car_vip_seat_unselected : R.drawable.personal_icon_pick_car_vip_seat_selected);
        //处理普通坑位
        isNormalBack = itemBean.getSeats().get(1).getStatus() == 0;
        holder.setImageResource(R.id.id_pick_car_list_item_iv_normal_seat, isNormalBack ? R.drawable.personal_icon_pick_car_seat_unselected : R.drawable.personal_icon_pick_car_seat_selected);
        //处理新手坑位
        if (seatSize == 3) {
            // The third seat is read only when present. With two seats isExtraBack stays false, so
            // a newcomer can then grab only through the normal seat.
            isExtraBack = itemBean.getSeats().get(2).getStatus() == 0;  //新手坑位
            holder.setVisible(R.id.id_pick_car_list_item_iv_extra_seat, true);
            holder.setImageResource(R.id.id_pick_car_list_item_iv_extra_seat, isExtraBack ? R.drawable.personal_icon_pick_car_new_seat_unselected : R.drawable.personal_icon_pick_car_new_seat_selected);
        } else {
            holder.setVisible(R.id.id_pick_car_list_item_iv_extra_seat, false);
        }
        //抢单按钮
        TextView robbingTv = holder.getView(R.id.id_pick_car_list_item_tv_robbing);
        boolean canRobbing = false;  //是否可以抢单
        String text = null;
        // Both seat listeners are cleared first, so rows outside state 2, and rows where grabbing
        // is allowed, carry no listener left over from an earlier bind.
        holder.setOnClickListener(R.id.id_pick_car_list_item_iv_vip_seat, null);
        holder.setOnClickListener(R.id.id_pick_car_list_item_iv_extra_seat, null);
        // A negative account state leaves canRobbing false, which hides the grab button further
        // down.
        if (accountState >= 0) {  //账号状态正常
            // States 3 and 4 match neither branch, so canRobbing stays false and text stays null,
            // and the button is hidden.
            if (itemBean.getState() == 1) {  //预展中
                // In preview a VIP user can grab only while the VIP seat is vacant. A non-VIP user
                // always gets the 特权可抢 label, which is later drawn as a gray button that cannot be
                // clicked.
                canRobbing = isVipUser ? isVipBack : true; //VIP商家在VIP坑位空缺时可以抢，普通商家显示特权可抢

                text = isVipUser ? "优先抢" : "特权可抢";
            } else if (itemBean.getState() == 2) {  //竞抢中
                //如果普通坑位空缺，可抢
                boolean isBeginerHome = "3".equals(dealerLevel);  //是否新手会员
                // Worked case with the normal seat taken and the newcomer seat vacant: a non-VIP
                // newcomer (dealer level "3") can grab, but a non-VIP user at any other level
                // cannot. A VIP user can grab whenever the VIP or the normal seat is vacant.
                if (isVipUser) {
                    canRobbing = isVipBack || isNormalBack;
                } else if (isBeginerHome) {
                    canRobbing = isNormalBack || isExtraBack;
                } else {
                    canRobbing = isNormalBack;
                }

                // When the user cannot grab, tapping an open VIP seat gives a toast saying VIP
                // only. The newcomer-seat toast is attached when the user is not a newcomer. The else
                // branch clears both listeners, so a recycled row keeps no stale toast.
                if (!canRobbing) {
                    if (isVipBack) {
                        holder.setOnClickListener(R.id.id_pick_car_list_item_iv_vip_seat, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtil.showToast("VIP席位只有VIP商家才可抢哦");
                            }
                        });
                    }
                    if (!isBeginerHome) {
                        holder.setOnClickListener(R.id.id_pick_car_list_item_iv_extra_seat, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtil.showToast("新手席位只有新手会员才可抢哦");
                            }
                        });
                    }
                } else {
                    holder.setOnClickListener(R.id.id_pick_car_list_item_iv_vip_seat, null);
                    holder.setOnClickListener(R.id.id_pick_car_list_item_iv_extra_seat, null);
                }

                text = "抢单";
            }
        }

        //近50次不可抢
        boolean canNotRobbing = respPersonalCarListBean.getRobbedNumberAfterLatestDeal() >= 50;
        // The button shows only if the rules above allow a grab and fewer than 50 grabs have been
        // made since the latest deal. For example, a count of 50 hides the button even when a seat
        // is open.
        if (canRobbing && !canNotRobbing) {
            robbingTv.setVisibility(View.VISIBLE);
            robbingTv.setText(text);
            // The privilege label gets a gray style and no listener, so it shows as a state rather
            // than an action.
            if ("特权可抢".equals(text)) {  //特权可抢，不可点击
                robbingTv.setTextColor(Color.parseColor("#A3A6A7"));
                robbingTv.setBackgroundResource(R.drawable.personal_pick_car_grab_btn_gray_shape);
                robbingTv.setOnClickListener(null);
            } else {
                robbingTv.setTextColor(Color.parseColor("#FF642E"));
                robbingTv.setBackgroundResource(R.drawable.personal_pick_car_grab_btn_selector);
                robbingTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count is read again at click time from whatever bean setValue last
                        // stored, because it may have changed since the row was bound.
                        int times = respPersonalCarListBean.getRobbedNumberAfterLatestDeal();
                        if (times >= 50) {
                            return;
                        } else if (times == 49) {
                            OneBtnDialog dialog = new OneBtnDialog(mContext, mContext.getResources().getString(R.string.personal_surpass49),
                                    mContext.getResources().getString(R.string.personal_btn_text_know), new OneBtnDialog.ClickCallback() {
                                @Override
                                public void onClick() {
                                    showBiddingDiaLog(itemBean);
                                }
                            }, false);
                            dialog.show();
                        } else if (times == 40) {
                            OneBtnDialog dialog = new OneBtnDialog(mContext, mContext.getResources().getString(R.string.personal_surpass40),
                                    mContext.getResources().getString(R.string.personal_btn_text_know), new OneBtnDialog.ClickCallback() {
                                @Override
                                public void onClick() {
                                    showBiddingDiaLog(itemBean);
                                }
                            }, false);
                            dialog.show();
                        } else if (times == 30) {
                            OneBtnDialog dialog = new OneBtnDialog(mContext, mContext.getResources().getString(R.string.personal_surpass30),
                                    mContext.getResources().getString(R.string.personal_btn_text_know), new OneBtnDialog.ClickCallback() {
                                @Override
                                public void onClick() {
                                    showBiddingDiaLog(itemBean);
                                }
                            }, false);
                            dialog.show();
                        } else {
                            showBiddingDiaLog(itemBean);
                        }
                        // This event is logged as soon as the button is tapped, whether or not the
                        // user later confirms. Source 2 and source 1 each pick an event by VIP
                        // status.
                        if (sourceFrom == 2) {
                            if (isVipUser) {
                                MobclickAgent.onEvent(mContext, "600004");
                            } else {
                                MobclickAgent.onEvent(mContext, "IndividualListAuction");
                            }
                        }else if (sourceFrom == 1){
                            if (isVipUser) {
                                MobclickAgent.onEvent(mContext, "600013");
                            } else {
                                MobclickAgent.onEvent(mContext, "600025");
                            }
                        }
                    }
                });
            }
        } else {
            robbingTv.setOnClickListener(null);
            robbingTv.setVisibility(View.GONE);
        }
    }

    //当前item抢单
    private void showBiddingDiaLog(PersonalCarInfoBean itemBean) {
        // The left button only closes the dialog. The right button hands the publish id to
        // robbingConsumer, then logs a confirm event chosen by sourceFrom and VIP status.
        CustomTwoButtonDialog dialog = new CustomTwoButtonDialog(mContext, "确定是否竞抢", "取消", "确定", new CustomTwoButtonDialog.TwoButtonClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // The grab itself is delegated to robbingConsumer; this adapter does not update
                // seats or the count afterwards.
                robbingConsumer.accept(itemBean.getPublishId());
                if (sourceFrom == 2) {
                    if (isVipUser) {
                        MobclickAgent.onEvent(mContext, "600005");
                    } else {
                        MobclickAgent.onEvent(mContext, "600007");
                    }
                } else if (sourceFrom == 1) {
                    if (isVipUser) {
                        MobclickAgent.onEvent(mContext, "600014");
                    } else {
                        MobclickAgent.onEvent(mContext, "600016");
                    }
                }
            }
        });
        dialog.show();
    }

    private void showAccountStateExceptionDialog(String publishId, String carId) {
        // Only -1, -2 and -3 are handled, so other negative states make the row tap do nothing.
        switch (accountState) {
            case -1:
                // State -1 still opens the detail page, but passes true for
                // whether_to_open_personal_business.
                turnToCarDetail(publishId, carId, true);
                if (sourceFrom == 2) {
                    MobclickAgent.onEvent(mContext, "600002");
                } else if (sourceFrom == 1) {
                    MobclickAgent.onEvent(mContext, "600011");
                }
                break;
            case -2:
                CustomTwoButtonDialog customTwoButtonDialog2 = new CustomTwoButtonDialog(mContext,
                        "您的账号已被冻结，详情请到\n“个人中心-特权等级”查询", "取消", "查看", R.color.base_FF642E, new CustomTwoButtonDialog.TwoButtonClickListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        // "查看" opens the level-privilege web page; "取消" only closes the dialog.
                        turnToLevelWeb();
                    }
                });
                customTwoButtonDialog2.show();
                break;
            case -3:
                OneBtnDialog dialog = new OneBtnDialog(mContext, "您的账号已被封停，无法参与\n个人车源的竞抢！",
                        "我知道了", null, false);
                dialog.show();
                break;
        }
    }

    //跳转到等级特权h5页
    private void turnToLevelWeb() {
        // The web page URL is built from the vendor id stored in UserInfoHelper, converted to a
        // string.
        ARouter.getInstance()
                .build("/App/CommonWebViewActivity")
                .withString("title", "等级特权")
                .withString("url", IndividualSourceUrlUtil.getIndividualPrivilegeH5Url(UserInfoHelper.getInstance(AppManager.getContext()).getVendorId() + ""))
                .navigation();
    }

    /**
     * 车源详情
     */
    private void turnToCarDetail(String publishId, String carId, boolean whetherToOpenPersonalBusiness) {
        // The detail event is logged on every call, whatever sourceFrom is. fromWhere is always 1
        // for navigation from this adapter.
        MobclickAgent.onEvent(mContext, "IndividualListDetail");
        ARouter.getInstance()
                .build("/Personal/CarDetail")
                .withBoolean("whether_to_open_personal_business", whetherToOpenPersonalBusiness)
                .withString("dealerLevel", dealerLevel)
                .withBoolean("isVipUser", isVipUser)
                .withString("publishId", publishId)  //车源id
                .withString("carId", carId)  //车源carId
                .withInt("fromWhere", 1)
                .navigation();
    }
}
