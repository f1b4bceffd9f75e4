/*
 * Bottom panel shown while a car is open for bidding: it shows the bid stop time, draws two or
 * three seats from the bid status, decides whether the rob button is visible, and drives the rob
 * flow. When isPersonalSource is true, the button opens an apply dialog; otherwise it walks
 * through count-based warnings and a confirmation before posting the rob request. The reply,
 * matched by request code 16020, picks a result dialog from the returned code. On success the user
 * can go on to the inherited phone-warning and owner-call flow, and the listener is told the
 * status is now 3.
 */
package com.evnero.personalmodule.cardetail.bottomcontent;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.custom.CustomTwoButtonDialog;
import com.solrino.base.constants.ApiConstants;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.utils.DensityUtil;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.base.widget.OneBtnDialog;
import com.solrino.library.function.ResultConsumer;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.ToastUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.annotation.StringParam;
import com.evnero.personalmodule.utils.ViewTipHelper;
import com.evnero.personalmodule.bean.CarBetailBidStatusSeatBean;
import com.evnero.personalmodule.bean.CarDetailBidStatusBean;
import com.evnero.personalmodule.bean.CarDetailRobbedCarBean;
import com.evnero.personalmodule.cardetail.listener.CarDetailStatusListener;
import com.evnero.personalmodule.dialog.CustomRobbedCarDialog;
import com.evnero.personalmodule.dialog.CustomSingleMessageDialog;

import java.util.HashMap;
import java.util.List;

public class CarDetailBottomCompetitingUI extends CarDetailBottomBaseUI {
    private TextView overTimeBeforeText;
    private TextView overTimeText;
    private LinearLayout seatContainer;
    private TextView robButton;
    private boolean isVip = false;
    @StringParam
    private String dealerLevel;
    private ImageView seatImageThree, seatImageTwo, seatImageOne;

    /**
     * Filled by initSeats from the first two or three entries of the seat list; seatThree stays
     * null when the list has only two entries, and both the visibility and the tip logic read
     * these fields.
     */
    CarBetailBidStatusSeatBean seatThree;
    CarBetailBidStatusSeatBean seatTwo;
    CarBetailBidStatusSeatBean seatOne;

    /**
     * Result code of the latest rob reply, copied from the response before handleRobResult
     * switches on it.
     */
    private int robCode;
    /**
     * Called with an empty string when the user taps the apply button of the apply dialog; when it
     * is null, that tap does nothing here.
     */
    private ResultConsumer<String> applyCallback;

    /**
     * Fixed at construction, so every tap of the rob button takes the same branch: true opens the
     * apply dialog, false starts the rob flow.
     */
    private final boolean isPersonalSource;

    public CarDetailBottomCompetitingUI(Activity activity, View view,
                                        boolean isVip,
                                        boolean isPersonalSource,
                                        String dealerLevel,
                                        CarDetailBidStatusBean bidStatus,
                                        CarDetailStatusListener listener,
                                        ResultConsumer<String> applyCallback) {
        super(activity, bidStatus, listener);
        this.isVip = isVip;
        this.dealerLevel = dealerLevel;
        this.applyCallback = applyCallback;
        this.isPersonalSource = isPersonalSource;
        // Views are looked up in the given layout before initView and initListener run, because
        // both dereference them.
        overTimeBeforeText = view.findViewById(R.id.id_car_detail_bottom_over_time_before);
        overTimeText = view.findViewById(R.id.id_car_detail_bottom_over_time);
        robButton = view.findViewById(R.id.id_car_detail_bottom_robbing_order_tv);
        seatImageOne = view.findViewById(R.id.id_car_detail_bottom_competiting_seated1);
        seatImageTwo = view.findViewById(R.id.id_car_detail_bottom_competiting_seated2);
        seatImageThree = view.findViewById(R.id.id_car_detail_bottom_competiting_seated3);
        initView();
        initListener();
    }

    private void initView() {
        // Requires getBidStoptime() to contain a space. The first two space-separated pieces go to
        // the two views, e.g. "A B" shows A before and B after.
        String dateString = bidStatus.getBidStoptime();
        String[] dateTime = dateString.split(" ");
        overTimeBeforeText.setText(dateTime[0]);
        overTimeText.setText(dateTime[1]);

        // Seats have to be read before the visibility check, which uses seatOne, seatTwo and
        // seatThree.
        initSeats();

        // 是否显示抢单按钮的逻辑
        updateRobButtonVisibility();

    }

    private void updateRobButtonVisibility() {

        // dealerLevel is compared as text, so only the exact string "3" counts, and null compares
        // false.
        boolean isLevelThree = "3".equals(dealerLevel);

        // The rules apply in order. A count of 50 or more robs since the latest deal hides the
        // button. A VIP sees it unless seats one and two are both taken (status 1). Level "3" sees
        // it unless seat two is taken and, when present, seat three is taken too. Anyone else sees
        // it unless seat two is taken. Example: a non-VIP at level 3 with seat two taken and seat
        // three free still sees the button.
        if (bidStatus.getRobbedNumberAfterLatestDeal() >= 50) {
            robButton.setVisibility(View.GONE);
        }
        else if (isVip) {
            if (seatTwo.getStatus() == 1 && seatOne.getStatus() == 1) {
                robButton.setVisibility(View.GONE);
            } else {
                robButton.setVisibility(View.VISIBLE);
            }
        } else if (isLevelThree) {
            if (seatThree == null) {
                if (seatTwo.getStatus() == 1) {
                    robButton.setVisibility(View.GONE);
                } else {
                    robButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (seatTwo.getStatus() == 1 && seatThree.getStatus() == 1) {
                    robButton.setVisibility(View.GONE);
                } else {
                    robButton.setVisibility(View.VISIBLE);
                }
            }
        } else if (seatTwo.getStatus() == 1) {
            robButton.setVisibility(View.GONE);
        } else {
            robButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects at least two seats in the list. A third entry is shown only when present; otherwise
     * the third seat image is hidden and seatThree stays null. Entries past the third are ignored.
     */
    private void initSeats() {
        List<CarBetailBidStatusSeatBean> list = bidStatus.getSeatList();
        seatOne = list.get(0);
        setSeatImage(seatImageOne, seatOne);

        seatTwo = list.get(1);
        setSeatImage(seatImageTwo, seatTwo);

        if (list.size() > 2) {
            seatThree = list.get(2);
            setSeatImage(seatImageThree, seatThree);
        } else {
            seatImageThree.setVisibility(View.GONE);
        }


    }

    private void addSeatViews() {
        int width = DensityUtil.px2dip(activity, 180);
        int height = DensityUtil.px2dip(activity, 180);

        List<CarBetailBidStatusSeatBean> list = bidStatus.getSeatList();
        for (int i = 0; i < list.size(); i++) {
            CarBetailBidStatusSeatBean t = list.get(i);
            ImageView img = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.leftMargin = DensityUtil.px2dip(activity, 80);
            img.setLayoutParams(params);
            setSeatImage(img, t);
            seatContainer.addView(img);
        }
    }

    private void initListener() {
        // Each seat image shows a tip only for an occupied seat; seat one can also explain the VIP
        // rule to non-VIP users.
        seatImageOne.setOnClickListener(v -> {
            showSeatOneTip();
        });
        seatImageTwo.setOnClickListener(v -> {
            showSeatTwoTip();
        });
        seatImageThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSeatThreeTip();
            }
        });
        robButton.setOnClickListener(v -> {
            if (isPersonalSource) {
                showApplyDialog();
            } else {
                onRobClicked();
            }
        });

    }

    /**
     * Builds the tip from the seat's time and the buyer's city, or says the current user got it
     * when isSelfSeat() is true; nothing is shown for an open seat.
     */
    private void showSeatThreeTip() {
        if (seatThree.getStatus() == seatSelected) {
            String content = seatThree.getTime() + ", " + seatThree.getCityName() + "的买家抢到了";
            if (seatThree.isSelfSeat()) {
                content = seatThree.getTime() + ", " + "您抢到了";
            }
            ViewTipHelper.showTip(seatImageThree, content);

        }
    }

    private void showSeatTwoTip() {
        if (seatTwo.getStatus() == seatSelected) {
            String content = seatTwo.getTime() + ", " + seatTwo.getCityName() + "的买家抢到了";
            if (seatTwo.isSelfSeat()) {
                content = seatTwo.getTime() + ", " + "您抢到了";
            }
            ViewTipHelper.showTip(seatImageTwo, content);

        }
    }

    /**
     * When seat one is taken, it shows the same tip as the other seats. When it is open and the
     * user is not VIP, a VIP-only tip appears, but only if seat two is held by someone else.
     */
    private void showSeatOneTip() {
        if (seatOne.getStatus() == seatSelected) {
            String content = seatOne.getTime() + ", " + seatOne.getCityName() + "的买家抢到了";
            if (seatOne.isSelfSeat()) {
                content = seatOne.getTime() + ", " + "您抢到了";
            }
            ViewTipHelper.showTip(seatImageOne, content);

        } else if (!isVip) {
            if (seatTwo.getStatus() == seatSelected && !seatTwo.isSelfSeat()) {
                ViewTipHelper.showTip(seatImageOne, "VIP坐席只有VIP可抢哦");
            }
        }
    }

    /**
     * Returns at 50 or more with no dialog and no analytics event. At exactly 49, 40 or 30, a
     * warning dialog comes first and its button leads on to the confirmation; any other count,
     * e.g. 41, goes straight to confirmation. The analytics event is sent right after the dialog
     * is shown, whether or not the user goes on to confirm.
     */
    private void onRobClicked() {
        int number = bidStatus.getRobbedNumberAfterLatestDeal();
        if (number >= 50) {
            return;
        }

        if (number == 49) {
            new OneBtnDialog(activity, activity.getResources().getString(R.string.personal_surpass49),
                    activity.getResources().getString(R.string.personal_btn_text_know), () -> {
                showRobConfirmDialog();
            }, false).show();
        } else if (number == 40) {
            new OneBtnDialog(activity, activity.getResources().getString(R.string.personal_surpass40),
                    activity.getResources().getString(R.string.personal_btn_text_know), () -> {
                showRobConfirmDialog();
            }, false).show();
        } else if (number == 30) {
            new OneBtnDialog(activity, activity.getResources().getString(R.string.personal_surpass30),
                    activity.getResources().getString(R.string.personal_btn_text_know), () -> {
                showRobConfirmDialog();
            }, false).show();
        } else {
            showRobConfirmDialog();
        }

        uMAnalytics("IndividualDetailAuction");
    }

    /**
     * Only the right-hand confirm button sends the rob request; the left one does nothing here.
     */
    private void showRobConfirmDialog() {
        CustomTwoButtonDialog dialog = new CustomTwoButtonDialog(activity,
                "确定是否竞抢", "取消", "确定",
                new CustomTwoButtonDialog.TwoButtonClickListener() {
                    @Override
                    public void onRightClick() {
                        requestRob();
                    }

                    @Override
                    public void onLeftClick() {

                    }
                }
        );
        dialog.show();
    }

    /**
     * Public, unlike the other dialogs here, so callers can open it directly; its apply button
     * hands off to applyCallback when one was given.
     */
    public void showApplyDialog() {
        CustomTwoButtonDialog dialog = new CustomTwoButtonDialog(activity,
                "您的账号尚未开通个人车源业务，\n请赶快去申请",
                "取消", "去申请", R.color.base_FF642E,
                new CustomTwoButtonDialog.TwoButtonClickListener() {
                    @Override
                    public void onRightClick() {
                        if (applyCallback != null) {
                            applyCallback.accept("");
                        }
                    }

                    @Override
                    public void onLeftClick() {

                    }
                }
        );
        dialog.show();
    }

    /**
     * Posts the session id and publishId under request code 16020; the reply arrives in this
     * object's onResponse or onFailure.
     */
    private void requestRob() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        params.put("publishId", bidStatus.getPublishId());

        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .setMethod(2)
                .setUrl(ApiConstants.Api.ROB_CAR)
                .setRequestCode(16020)
                .setHeaders(HeaderUtil.getHeaders(params))
                .setParams(params)
                .setTag(this)
                .setCacheEnabled(false)
                .setResponseClass(CarDetailRobbedCarBean.class)
                .build();
        HttpClient.getInstance().sendRequest(request, this);
    }

    /**
     * super runs first so the base class still handles the contact-info reply (16054) from the
     * phone-warning flow; this class then handles only its own rob reply.
     */
    @Override
    public void onResponse(BaseGlobalBean response, int code) {
        super.onResponse(response, code);
        switch (code) {
            case 16020:
                handleRobResponse(response);
                break;
        }
    }

    /**
     * Failures for 16054 are toasted by super; failures for the rob request are toasted here.
     */
    @Override
    public void onFailure(Exception e, String s, int code) {
        super.onFailure(e, s, code);
        switch (code) {
            case 16020:
                ToastUtil.showToast(s);
                break;
        }
    }

    /**
     * Casts getData() to CarDetailRobbedCarBean, the class given to setResponseClass in
     * requestRob.
     */
    private void handleRobResponse(BaseGlobalBean response) {
        CarDetailRobbedCarBean task = (CarDetailRobbedCarBean) response.getData();
        robCode = task.getCode();
        handleRobResult(task);
    }

    /**
     * Code 0 means success: a dealer at level "2" gets the upgrade text and others get the plain
     * one, and the listener is told status 3 right after the dialog is shown, not after it closes.
     * Code 1 shows the server message with a button that closes the activity. Code -1 shows the
     * message with an option to open the deposit page. Code -2 shows the message alone. Any other
     * code shows nothing.
     */
    private void handleRobResult(CarDetailRobbedCarBean task) {
        switch (robCode) {
            case 0:// 抢到了这辆车
                if ("2".equals(dealerLevel)) {
                    CustomRobbedCarDialog dialog1 = new CustomRobbedCarDialog(activity,
                            "恭喜您，\n成功抢到了该车，并升级为新手会员\n小安为您准备了新手专享服务", task.getData().getContractTime(), new CustomRobbedCarDialog.RobbedCarListener() {
                        @Override
                        public void onRightClick() {
                            // The owner-call flow starts only when the reply carries a non-empty
                            // occupyId; otherwise this button does nothing here.
                            if (!TextUtils.isEmpty(task.getData().getOccupyId())) {
                                showPhoneWarning(task.getData().getOccupyId());
                            }
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
                    dialog1.show();
                } else {
                    CustomRobbedCarDialog dialog = new CustomRobbedCarDialog(activity,
                            "恭喜您\n成功抢到了该车", task.getData().getContractTime(), new CustomRobbedCarDialog.RobbedCarListener() {
                        @Override
                        public void onRightClick() {
                            if (!TextUtils.isEmpty(task.getData().getOccupyId())) {
                                showPhoneWarning(task.getData().getOccupyId());
                            }
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
                    dialog.show();
                }
                if (statusListener != null) {
                    statusListener.onStatusChange(3);
                }
                break;
            case 1:
                // The button labelled to keep bidding closes the whole activity rather than
                // staying on this page.
                OneBtnDialog dialog2 = new OneBtnDialog(activity, 17, task.getMsg(),
                        "继续竞抢", () -> {
                    finishActivity();
                }, false);
                dialog2.setBtnTextColor(activity.getResources().getColor(R.color.base_FF642E));
                dialog2.show();
                break;
            case -1:// 弹框去充值
                CustomSingleMessageDialog dialog = new CustomSingleMessageDialog(activity, task.getMsg(),
                        "取消", "马上充值", new CustomSingleMessageDialog.SingleMessageListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        // The route is given as a literal path string, which has to match the
                        // route registered for the deposit page.
                        ARouter.getInstance().build("/Personal/Deposit").navigation();
                    }
                });
                dialog.show();
                break;
            case -2:
                OneBtnDialog dialog3 = new OneBtnDialog(activity, task.getMsg(), "我知道了", null, false);
                dialog3.setBtnTextColor(activity.getResources().getColor(R.color.base_FF642E));
                dialog3.show();
                break;
        }
    }


    private void finishActivity() {
        activity.finish();
    }

}
