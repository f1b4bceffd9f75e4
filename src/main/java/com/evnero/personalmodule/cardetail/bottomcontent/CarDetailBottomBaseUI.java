/*
 * Shared base for the bottom panels of a car detail page: it holds the activity, bid status and
 * status listener that subclasses use, maps seat beans to seat icons, sends analytics events, and
 * runs the flow for calling a car owner. That flow goes from showPhoneWarning, on confirmation, to
 * a contact-info request whose reply either opens the contact page or dials one of the owner's
 * virtual numbers. The class is its own HTTP callback and routes replies by request code, so a
 * subclass that sends other requests overrides onResponse and onFailure and calls super first.
 */
package com.evnero.personalmodule.cardetail.bottomcontent;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.constants.ApiConstants;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.base.utils.PhoneUtils;
import com.solrino.base.widget.OneBtnDialog;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.ToastUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.router.CarDetailPageRouter;
import com.evnero.personalmodule.bean.CarBetailBidStatusSeatBean;
import com.evnero.personalmodule.bean.CarDetailBidStatusBean;
import com.evnero.personalmodule.bean.CarDetailContractCarInfoBean;
import com.evnero.personalmodule.cardetail.listener.CarDetailStatusListener;
import com.evnero.personalmodule.cardetail.lifeobserver.BaseLifecycleObserver;
import com.evnero.personalmodule.dialog.CustomSingleMessageDialog;

import java.util.HashMap;

public class CarDetailBottomBaseUI implements HttpCallback, BaseLifecycleObserver {
    protected Activity activity;
    protected CarDetailBidStatusBean bidStatus;
    protected CarDetailStatusListener statusListener;
    /**
     * Saved by requestContactInfo because the reply callback does not receive it, yet needs it to
     * open the contact page.
     */
    private String occupyId;

    /**
     * Seat type codes as compared with getSeatType(); any type other than 2 or 3 falls back to the
     * ordinary seat icons.
     */
    protected static final int vipSeatType = 2;
    protected static final int normalSeatType = 1;

    protected static final int newSeatType = 3;

    /**
     * Seat status codes; any status other than 1 is drawn as unselected.
     */
    protected static final int seatSelected = 1;
    protected static final int seatUnselected = 0;

    public CarDetailBottomBaseUI(Activity activity, CarDetailBidStatusBean bidStatus,
                                 CarDetailStatusListener listener) {
        this.activity = activity;
        this.bidStatus = bidStatus;
        this.statusListener = listener;
    }

    /**
     * Picks one of six drawables from seat type and status. For example, type 3 with status 1
     * gives the new-seat selected icon, and type 1 with status 0 gives the plain unselected one. A
     * null view or bean leaves the view unchanged.
     */
    protected void setSeatImage(ImageView imageView, CarBetailBidStatusSeatBean carBetailBidStatusSeatBean) {
        if (imageView == null || carBetailBidStatusSeatBean == null) {
            return;
        }
        if (carBetailBidStatusSeatBean.getSeatType() == vipSeatType) {
            if (carBetailBidStatusSeatBean.getStatus() == seatSelected) {
                imageView.setImageResource(R.drawable.personal_icon_pick_car_vip_seat_selected);
            } else {
                imageView.setImageResource(R.drawable.personal_icon_pick_car_vip_seat_unselected);
            }
        } else if (carBetailBidStatusSeatBean.getSeatType() == newSeatType) {
            if (carBetailBidStatusSeatBean.getStatus() == seatSelected) {
                imageView.setImageResource(R.drawable.personal_icon_pick_car_new_seat_selected);
            } else {
                imageView.setImageResource(R.drawable.personal_icon_pick_car_new_seat_unselected);
            }
        } else {
            if (carBetailBidStatusSeatBean.getStatus() == seatSelected) {
                imageView.setImageResource(R.drawable.personal_icon_pick_car_seat_selected);
            } else {
                imageView.setImageResource(R.drawable.personal_icon_pick_car_seat_unselected);
            }
        }
    }

    protected void uMAnalytics(String tag) {
        MobclickAgent.onEvent(activity, tag);
    }

    /**
     * The warning dialog has to be confirmed before any contact request is sent; its button is the
     * only path to requestContactInfo in this class.
     */
    protected void showPhoneWarning(String occupyId) {
        new OneBtnDialog(activity,
                16,
                "",
                "请勿在电话沟通中询问车主真实联系方式，邮箱，微信号等，若经核实后您存在上述行为，安途将根据管理条例对您做出相应处罚。",
                "我知道了",
                () -> {
                    confirmPhoneWarning(occupyId);
                },
                false
        ).show();
    }

    private void confirmPhoneWarning(String occupyId) {
        requestContactInfo(occupyId);
    }

    /**
     * 获取车主电话
     */
    private void requestContactInfo(String occupyId) {
        // Stored before sending so onResponse can use it; a second call made before the first
        // reply arrives overwrites it.
        this.occupyId = occupyId;
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        params.put("occupyId", occupyId);

        // Request code 16054 is the key onResponse and onFailure match on to recognise this reply;
        // caching is disabled for it.
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .setMethod(2)
                .setUrl(ApiConstants.Api.CONTRACT_CAR_INFO)
                .setRequestCode(16054)
                .setHeaders(HeaderUtil.getHeaders(params))
                .setParams(params)
                .setTag(this)
                .setCacheEnabled(false)
                .setResponseClass(CarDetailContractCarInfoBean.class)
                .build();
        HttpClient.getInstance().sendRequest(request, this);
    }

    /**
     * Every lifecycle callback below has an empty body, so observing this object does nothing
     * unless a subclass overrides one.
     */
    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {

    }

    @Override
    public void onCreate(LifecycleOwner owner) {

    }

    @Override
    public void onStart(LifecycleOwner owner) {

    }

    @Override
    public void onResume(LifecycleOwner owner) {

    }

    @Override
    public void onPause(LifecycleOwner owner) {

    }

    @Override
    public void onStop(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {

    }

    /**
     * Only code 16054 is handled here. When getEverPassed() is 0, the contact page opens with the
     * saved occupyId. Otherwise, if a spare number is present, the user chooses between main and
     * spare. Without a spare, the main number is dialled, or nothing happens if it is empty.
     */
    @Override
    public void onResponse(BaseGlobalBean baseGlobalBean, int code) {
        if (code == 16054) {
            CarDetailContractCarInfoBean info = ((CarDetailContractCarInfoBean) baseGlobalBean.getData());
            String virtualNum = info.getVirtualNum();
            String virtualNumSpared = info.getVirtualNumSpared();
            if (info.getEverPassed() == 0) {
                CarDetailPageRouter.openContactPage(activity, occupyId);
            } else {
                if (!TextUtils.isEmpty(virtualNumSpared)) {
                    CustomSingleMessageDialog dialog = new CustomSingleMessageDialog(activity, "呼叫车主的主电话还是备用电话？", "主电话", "备用电话", new CustomSingleMessageDialog.SingleMessageListener() {
                        @Override
                        public void onLeftClick() {
                            PhoneUtils.startDial(activity, virtualNum);
                        }

                        @Override
                        public void onRightClick() {
                            PhoneUtils.startDial(activity, virtualNumSpared);
                        }
                    });
                    dialog.setRightButtonColor(R.color.base_262B2F);
                    dialog.show();
                } else {
                    if (TextUtils.isEmpty(virtualNum)) {
                        return;
                    }
                    PhoneUtils.startDial(activity, virtualNum);
                }
            }
        }
    }

    /**
     * Session expiry is ignored here.
     */
    @Override
    public void onSessionInvalid(String message, int code) {

    }

    /**
     * For the contact request the failure message is shown as a toast; other codes are left for
     * subclasses to handle.
     */
    @Override
    public void onFailure(Exception e, String s, int code) {
        switch (code) {
            case 16054:
                ToastUtil.showToast(s);
                break;
        }
    }
}
