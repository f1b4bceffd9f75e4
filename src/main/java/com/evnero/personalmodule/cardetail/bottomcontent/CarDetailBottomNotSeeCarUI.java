/*
 * Drives the bottom action bar of the car detail screen while a car viewing is pending, letting
 * the user reschedule, call the owner, give up or confirm the car was seen. Rescheduling runs from
 * the dialog to the picker, which fills selectedTime and the dialog text, then to
 * confirmChangeTime and submitChangeTime, whose answer closes the dialog and notifies the status
 * listener. Confirming sends the see-car message, and its answer opens the confirmation page.
 * Every request uses this object as callback, and onResponse and onFailure branch on the request
 * code (16070, 16071 or 16075) to tell the answers apart.
 */
package com.evnero.personalmodule.cardetail.bottomcontent;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.LinkagePicker;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpManager;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.StringUtil;
import com.solrino.library.util.ToastUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.router.CarDetailPageRouter;
import com.evnero.personalmodule.helper.TimeZonePickerHelper;
import com.evnero.personalmodule.bean.CarDetailBidStatusBean;
import com.evnero.personalmodule.bean.CarDetailClubStatusBean;
import com.evnero.personalmodule.bean.CarDetailGetFaceSignInfoBean;
import com.evnero.personalmodule.bean.SendMessageBean;
import com.evnero.personalmodule.cardetail.listener.CarDetailStatusListener;
import com.evnero.personalmodule.dialog.CustomChangeTimeDialog;

import java.util.Calendar;
import java.util.HashMap;

/**
 * @Description: 待看车
 */
public class CarDetailBottomNotSeeCarUI extends CarDetailBottomBaseUI {
    private TextView changeTimeView;  //修改看车时间
    private TextView contractOwnerView; //联系车主
    private TextView giveUpView; //放弃看车
    private TextView hasSeenCarView; //已看车

    /**
     * Supplies the occupy id used in every request and route here, plus the viewing info (seller
     * and negotiated time zones, address).
     */
    private CarDetailClubStatusBean clubStatus;
    private String actionName;
    //自定义dialog
    private CustomChangeTimeDialog changeTimeDialog;
    /**
     * Picker result joined by dashes as year-month-day-hour; submitChangeTime splits it back into
     * parts.
     */
    private String selectedTime;
    /**
     * Captured when the picker opens; month is 1-based because Calendar.MONTH counts from 0.
     */
    private int year;
    private int month;

    public CarDetailBottomNotSeeCarUI(Activity activity, View view, String actionName, CarDetailClubStatusBean clubStatus,
                                      CarDetailBidStatusBean bidStatus,
                                      CarDetailStatusListener listener) {
        // The base keeps the activity and listener; the handlers below read them back as activity
        // and statusListener.
        super(activity, bidStatus, listener);
        this.actionName = actionName;
        this.clubStatus = clubStatus;

        contractOwnerView = (TextView) view.findViewById(R.id.id_car_detail_bottom_not_see_car_contract_car_owner); //联系车主
        changeTimeView = (TextView) view.findViewById(R.id.id_car_detail_bottom_not_see_car_change_time); //修改看车时间
        giveUpView = (TextView) view.findViewById(R.id.id_car_detail_bottom_not_see_car_give_up); //放弃看车
        hasSeenCarView = (TextView) view.findViewById(R.id.id_car_detail_bottom_has_see_car_tv);

        initView();

        initListener();
    }

    /**
     * actionName is sent as carSimpleDes when the 16071 answer opens the confirmation page, so a
     * later value here changes that page.
     */
    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    private void initListener() {
        changeTimeView.setOnClickListener(v -> showChangeTimeDialog());
        contractOwnerView.setOnClickListener(v -> {
  // 待看车联系卖家埋点
            uMAnalytics("ToBeSeeTel");
            // The owner prompt is keyed by the occupy id as a string.
            showPhoneWarning(String.valueOf(clubStatus.getOccupyId()));
        });
        giveUpView.setOnClickListener(v -> {
            // Give-up only navigates, with type 2 and the occupy id; no answer comes back to this
            // class.
            ARouter.getInstance().build("/Personal/GiveUpSeeCar")
                    .withInt("type", 2)
                    .withString("occupyId", String.valueOf(clubStatus.getOccupyId()))
                    .navigation();
        });

        hasSeenCarView.setOnClickListener(v -> {
            // 待看车已看车埋点
            uMAnalytics("ToBeSeeAlready");

            // Tapping seen sends the message directly, without the face-sign check that
            // requestFaceSignInfo would add.
            requestSendSeeCarMessage();
        });
    }

    //显示更改看车时间dialog
    private void showChangeTimeDialog() {
        // A new dialog replaces the field on each tap, so the picker and the 16075 answer act on
        // the latest one.
        changeTimeDialog = new CustomChangeTimeDialog(activity);
        changeTimeDialog.setListener(new CustomChangeTimeDialog.TimeChangeListener() {
            @Override
            public void onSelectTime() {
                //选择时间
                showTimePicker();
            }

            @Override
            public void onRightClick() {
                // The right button submits; the left button just returns.
                confirmChangeTime();
            }

            @Override
            public void onLeftClick() {

            }
        });
        changeTimeDialog.show();
    }

    /**
     * @return void
     * @Description 确认更改看车时间
     */
    private void confirmChangeTime() {
        String selectTime = changeTimeDialog.getTimeText();
        // Only the dialog's shown text is checked; submitChangeTime still reads selectedTime,
        // which the picker sets together with that text.
        if (TextUtils.isEmpty(selectTime)) {
            Toast.makeText(activity, "请选择要修改的时间", Toast.LENGTH_SHORT).show();
        } else {
            submitChangeTime();
        }
    }

    /**
     * @return void
     * @Description 修改看车时间
     */
    private void submitChangeTime() {
        // Expects five dash-separated parts, so the picked hour must hold one dash; for
        // 'Y-M-D-h1-h2' the start becomes 'Y-M-D h1:00' and the end 'Y-M-D h2:00'.
        String[] splitTimes = selectedTime.split("-");
        String startTimeStr = StringUtil.joinStr(splitTimes[0], "-", splitTimes[1], "-", splitTimes[2], " ", splitTimes[3], ":00");
        String endTimeStr = StringUtil.joinStr(splitTimes[0], "-", splitTimes[1], "-", splitTimes[2], " ", splitTimes[4], ":00");
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        map.put("occupyId", String.valueOf(clubStatus.getOccupyId()));
        map.put("expectBeginTime", startTimeStr);
        map.put("expectEndTime", endTimeStr);
        // Request code 16075 routes the answer to the matching case in onResponse; the String
        // response class lets that case show getData() directly in a toast.
        HttpRequest request = new HttpRequest.Builder()
                .setMethod(2)
                .setUrl(ApiConstants.Urls.CHANGE_SEE_CAR_TIME)
                .setRequestCode(16075)
                .setHeaders(HeaderUtil.getHeaders(map))
                .setParams(map)
                .setTag(this)
                .setShowLoading(false)
                .setResponseClass(String.class)
                .build();
        HttpManager.getInstance().sendRequest(request, this);
    }

    /**
     * @return void
     * @Description 选择要修改的时间
     */
    public void showTimePicker() {
        Calendar instance = Calendar.getInstance();
        year = instance.get(Calendar.YEAR);
        month = instance.get(Calendar.MONTH) + 1;
        String sellerTimeZone = clubStatus.getWatchCarInfo().getSellerTimeZone();
        // The seller time zone must hold at least two space-separated tokens, and only the first
        // two reach the helper.
        String s1 = sellerTimeZone.split(" ")[0];
        String s2 = sellerTimeZone.split(" ")[1];
        TimeZonePickerHelper timeZonePickerHelper = TimeZonePickerHelper.getInstance();
        timeZonePickerHelper.setSellerTimeZone(s1, s2);

        String negotiatedTimeZone = clubStatus.getWatchCarInfo().getNegotiatedTimeZone();
        // A negotiated zone is passed only when non-empty, with the same two-token split.
        if (!TextUtils.isEmpty(negotiatedTimeZone)) {
            timeZonePickerHelper.setNegotiatedTimeZone(negotiatedTimeZone.split(" ")[0], negotiatedTimeZone.split(" ")[1]);
        }
        timeZonePickerHelper
                .createPicker(activity)
                .setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
                    @Override
                    public void onPicked(String month, String day, String hour) {
                        // 当前为12月且选择1月时，年份加一
                        if (month.equals("01")
                                && CarDetailBottomNotSeeCarUI.this.month == 12) {
                            // The picker gives no year, so in December a pick of month "01" uses
                            // year + 1; a December pick stays in the current year.
                            selectedTime = year + 1 + "-" + month + "-" + day + "-" + hour;
                            // The shown text puts a space before the hour, while selectedTime
                            // keeps dashes for splitting.
                            String selctTimeDes = year + 1 + "-" + month + "-" + day + " " + hour;
                            changeTimeDialog.setTimeText(selctTimeDes);
                        } else {
                            selectedTime = year + "-" + month + "-" + day + "-" + hour;
                            String selectTimeDes = year + "-" + month + "-" + day + " " + hour;
                            changeTimeDialog.setTimeText(selectTimeDes);
                        }
                    }
                });
    }

    /**
     * @return void
     * @Description 获取面签信息
     */
    protected void requestFaceSignInfo(String occupyId) {
        // An everPassed of 0 in the 16070 answer leads to face signing; any other value goes on to
        // the see-car message.
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        map.put("occupyId", occupyId);
        HttpRequest request = new HttpRequest.Builder()
                .setMethod(2)
                .setUrl(ApiConstants.Urls.GET_FACE_SIGN_INFO)
                .setRequestCode(16070)
                .setHeaders(HeaderUtil.getHeaders(map))
                .setParams(map)
                .setTag(this)
                .setShowLoading(false)
                .setResponseClass(CarDetailGetFaceSignInfoBean.class)
                .build();
        HttpManager.getInstance().sendRequest(request, this);
    }

    //发送看车确认消息
    private void requestSendSeeCarMessage() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        map.put("occupyId", String.valueOf(clubStatus.getOccupyId()));
        // Both requestType and type are sent as "1".
        map.put("requestType", "1");
        map.put("type", String.valueOf(1));
        HttpRequest request = new HttpRequest.Builder()
                .setMethod(2)
                .setUrl(ApiConstants.Urls.SEND_MESSAGE)
                .setHeaders(HeaderUtil.getHeaders(map))
                .setRequestCode(16071)
                .setHeaders(HeaderUtil.getHeaders(map))
                .setParams(map)
                .setTag(this)
                .setShowLoading(false)
                .setResponseClass(SendMessageBean.class)
                .build();
        HttpManager.getInstance().sendRequest(request, this);
    }

    /**
     * A session-invalid callback does nothing in this bar.
     */
    @Override
    public void onSessionInvalid(String desc, int requestCode) {

    }

    @Override
    public void onResponse(BaseGlobalBean response, int requestCode) {
        // The base handling runs first; the switch then adds per-request work.
        super.onResponse(response, requestCode);
        switch (requestCode) {
            case 16071:
                // The 16071 answer carries the mobile number and expiry that the confirmation page
                // needs.
                SendMessageBean bean = (SendMessageBean) response.getData();
                ARouter.getInstance().build("/Personal/SeeCarConfirm")
                        .withString("phoneNumber", bean.getMobile())
                        .withString("carSimpleDes", actionName)
                        .withString("bookingCarAddress", clubStatus.getWatchCarInfo().getAddress())
                        .withInt("expire", bean.getExpire())
                        .withString("occupyId", String.valueOf(clubStatus.getOccupyId()))
                        .navigation();

                if (!TextUtils.isEmpty(response.getTip())) {
                    ToastUtil.showToast(response.getTip());
                }
                break;
            case 16075:
                //更新时间
                Toast.makeText(activity, response.getData().toString(), Toast.LENGTH_SHORT).show();
                // 取消自定义时间dialog
                changeTimeDialog.dismiss();
                if (statusListener != null) {
                    statusListener.onStatusChange(1);
                }
                break;

            case 16070:
                CarDetailGetFaceSignInfoBean imgInfoBean = (CarDetailGetFaceSignInfoBean) response.getData();
                // Routes to face signing with request code 0X65 and type 2.
                if (imgInfoBean.getEverPassed() == 0) {
                    // 未通过人脸识别
                    CarDetailPageRouter.startFaceSign(activity, String.valueOf(clubStatus.getOccupyId()), 0X65, 2);
                } else {
                    requestSendSeeCarMessage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(Exception error, String errorMsg, int requestCode) {
        super.onFailure(error, errorMsg, requestCode);
        // Each of the three request codes shows the error message once the base failure handling
        // has run.
        switch (requestCode) {
            case 16071:
                ToastUtil.showToast(errorMsg);
                break;

            case 16070:
                ToastUtil.showToast(errorMsg);
                break;

            case 16075:
                ToastUtil.showToast(errorMsg);
                break;
            default:
                break;
        }
    }

    private void initView() {
    }

}
