/*
 * Drives the car detail screen. loadCarDetailData fetches one listing by its info id, and
 * LoadDataCallback parses the reply into a CarCollectDetailVo, stores it in mCarVo and pushes it
 * to the view. Every listener built by getClickListener checks mCarVo first, so calling, chatting
 * and sharing do nothing until a load has succeeded. The call button opens a bottom popup; its two
 * buttons use the same listener and lead either to an SDK call or to a regular phone call.
 */
package air.com.wuba.cardealertong.car.android.presenter.clues;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.SystemInitializer;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.clues.activity.CarDetailViewManager;
import air.com.wuba.cardealertong.car.interfaces.CarDetailView;
import air.com.wuba.cardealertong.car.model.vo.CarCollectDetailVo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.share.activity.ShareFragment;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.NetworkDetection;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.view.activity.ChatActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.yx.api.USDKCommonManager;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CSTCarDetailPresenter extends BasePresenter<CarDetailView> {

    /**
     * Request parameter name under which getParam sends the listing id.
     */
    private static final String KEY_INFO_ID = "infoid";

    private FragmentActivity activity;

    /**
     * Built once in the constructor and reused; callPhone shows it, and both call paths dismiss it
     * before dialing.
     */
    private PopupWindow mPopWindow;

    /**
     * Null until a successful detail response arrives; ViewClickListener drops every click while
     * it is null.
     */
    private CarCollectDetailVo mCarVo;

    public CSTCarDetailPresenter(FragmentActivity activity) {
        this.activity = activity;
        SystemInitializer.registerYouXinPhone(activity.getApplicationContext());
        // The popup is built here so it exists before any click can reach callPhone, doYxCall or
        // doPhoneCall.
        initPopupWindow();
    }

    private void initPopupWindow() {
        View phoneSelectLayout = LayoutInflater.from(activity).inflate(R.layout.car_call_phone_popuupwindow, null);
        // Both popup buttons get listeners from getClickListener, so they pass the same mCarVo
        // check and switch as the buttons on the screen.
        phoneSelectLayout.findViewById(R.id.tv_youxin).setOnClickListener(getClickListener());
        phoneSelectLayout.findViewById(R.id.tv_phone).setOnClickListener(getClickListener());
        mPopWindow = new PopupWindow(phoneSelectLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and outside-touchable, with a background drawable set, lets the popup be
        // dismissed by touching outside it.
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());

    }


    public void loadCarDetailData(Context context, String infoId) {
        String url = Config.GET_CAR_DETAIL;

        // With no connection the view shows its no-network state and no request is sent; otherwise
        // the loader stays up until LoadDataCallback hides it on success or error.
        if (!NetworkDetection.getIsNetworkConnected(context)) {
            getView().showNoNetView();
        } else {
            getView().showLoading(true);
            CarHttpClient.getInstance().get(url, getParam(infoId), new LoadDataCallback());

        }
    }

    /**
     * 获取参数信息
     *
     * @param infoId
     * @return
     */
    private HashMap<String, String> getParam(String infoId) {
        HashMap<String, String> param = new HashMap<>();
        param.put(KEY_INFO_ID, infoId);
        return param;
    }

    public View.OnClickListener getClickListener() {
        return new ViewClickListener();
    }

    private class ViewClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Clicks that arrive before the detail data has loaded are ignored without feedback.
            if (mCarVo != null) {
                int id = v.getId();
                switch (id) {
                    case R.id.tv_youxin:
                        doYxCall(v);
                        break;
                    case R.id.tv_phone:
                        doPhoneCall(v);
                        break;
                    case R.id.callView:
                        callPhone(v);
                        break;
                    case R.id.chatView:
                        doChat(v);
                        break;
                    // Every view id not matched above is treated as a share request.
                    default:
                        shareOpt(v);
                        break;
                }
            }

        }
    }

    private void shareOpt(View v) {
        ShareInfo info = new ShareInfo();
        info.setTitle(mCarVo.getCarInfo());
        info.setText(mCarVo.getOwnerDescription());
        // Uses a fixed share page when the listing has no mobile URL, and a fixed image when it
        // has no photos; otherwise the first photo is shared.
        if (mCarVo.getMUrl() != null && !mCarVo.getMUrl().equals("")) {
            info.setUrl(mCarVo.getMUrl());
        } else {
            info.setUrl("http://share.example");
        }

        if (mCarVo.getPhotoUrl().size() > 0) {
            info.setImageUrl(mCarVo.getPhotoUrl().get(0));
            Log.e("cc", "分享图片路径:" + info.getImageUrl());
        } else {
            info.setImageUrl("http://share.example/mobile/static/invite/share.png");
        }
        new ShareFragment().open(activity.getSupportFragmentManager(), info);
    }

    private void callPhone(View v) {
        showPopupWindow();
    }

    private void doChat(View v) {
        // Compares the logged-in uid with the owner id parsed as a long, so trying to chat about
        // one's own listing only shows an alert.
        if (User.getInstance().getUid() == Long.parseLong(getView().getOwnerIds())) {
            Crouton.makeText(activity, activity.getString(R.string.car_can_not_talk_with_self), Style.ALERT).show();
        } else {
            Intent intent = new Intent(activity, ChatActivity.class);
            // On the first chat for this user, owner and listing, ACTION 4 and the info id are
            // added so ChatActivity also receives the listing; later chats open without these
            // extras.
            if (!checkChat(getView().getOwnerIds(), getView().getInfoid())) {
                intent.putExtra("ACTION", 4);
                intent.putExtra("DATA", getView().getInfoid());
            }
            intent.putExtra("TOUID", Long.parseLong(getView().getOwnerIds()));
            intent.putExtra("NICKNAME", mCarVo.getOwnerName());
            activity.startActivity(intent);
        }
    }

    private boolean checkChat(String toId, String infoId) {
        User user = User.getInstance();
        SharedPreferencesUtil mShareObject = SharedPreferencesUtil.getInstance(activity);
        // The key joins uid, owner id and info id with no separator; for example, uid 5, owner
        // "12" and info "99" give "checkchat51299".
        String key = "checkchat" + String.valueOf(user.getUid()) + toId + infoId;
        boolean boo;
        // Stores 1 on the first check and returns false; every later check with the same key finds
        // 1 and returns true.
        if (1 != mShareObject.getInt(key)) {
            mShareObject.setInt(key, 1);
            boo = false;
        } else {
            boo = true;
        }
        return boo;
    }

    /**
     * 执行有信通话
     *
     * @param v
     */
    private void doYxCall(View v) {
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        // Stays null when the listing has no phone number, and then neither dialing nor login
        // happens below.
        String calledPhone = null;
        if (!TextUtils.isEmpty(mCarVo.getPhoneNumber())) {
            calledPhone = StringUtils.getOnlyPhoneNumber(mCarVo.getPhoneNumber());

            Pattern pattern = Pattern
                    .compile("(0086|\\+86){0,1}1[3-9]\\d{9}|010[2-9]\\d{6,7}|02\\d[2-9]"
                            + "\\d{6,7}|0[3-9][0-9]{2}[\\d]{7,8}|(0086|\\+86)10[2-9]\\d{6,7}|"
                            + "(0086|\\+86)2\\d\\d{6,8}|(0086|\\+86)[3-9]\\d{2}[\\d]{5,8}|400[016789]\\d{6}");
            // The number left after StringUtils.getOnlyPhoneNumber must match the whole pattern; a
            // mismatch shows an alert with an empty OK handler and ends the attempt.
            Matcher matcher = pattern.matcher(calledPhone);
            if (!matcher.matches()) {
                String prompt = activity.getString(R.string.youxin_phone_format_error);
                IMAlert mAlert = new IMAlert.Builder(activity).setEditable(false).setTitle(prompt).setNegativeButton(R.string.ok, new IMAlert.IOnClickListener() {
                    @Override
                    public void onClick(View v, int which) {

                    }
                }).create();
                mAlert.show();
                return;
            }
        }
        // When the SDK client is logged in, the number is dialed through it; otherwise only the
        // SDK login is started and no dial is made during this call.
        boolean isLogin = USDKCommonManager.getInstance().isUxinClientIsLogin(activity);
        if (isLogin) {
            if (!TextUtils.isEmpty(calledPhone))
                USDKCommonManager.getInstance().dialPhoneByUxinSDK(activity, calledPhone);
        } else {
            if (!TextUtils.isEmpty(calledPhone))
                try {
                    USDKCommonManager.getInstance().startLoginByUxinSDK(activity, "");
                } catch (Exception e) {

                }
        }
    }

    private void doPhoneCall(View v) {
        // Dismisses the popup first, then dials the stored number through AndroidUtil.call without
        // the pattern check used on the SDK path.
        if (mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        if (!StringUtils.isNullOrEmpty(mCarVo.getPhoneNumber()))
            AndroidUtil.call(mCarVo.getPhoneNumber(), activity);
    }


    private void showPopupWindow() {
        // Anchored at the bottom of the decor view; a second tap while the popup is showing does
        // nothing.
        if (!mPopWindow.isShowing())
            mPopWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private class LoadDataCallback extends JsonCallback<String> {
        @Override
        public void onError(int code, Exception e) {
            // Loading is hidden first in both callbacks so the spinner never outlives the request.
            getView().showLoading(false);
            getView().showNetErrorView("请求失败，请重试");
        }

        @Override
        public void onResponse(String response) {
            getView().showLoading(false);
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A respCode of "0" means success; any other code shows the server's errMsg.
                if (!jsonObject.getString("respCode").equals("0")) {
                    getView().showNetErrorView(jsonObject.getString("errMsg"));
                } else {
                    // respData arrives as a JSON string that is parsed again; a failure here or in
                    // CarCollectDetailVo.parse is caught below and shows a parsing error.
                    JSONObject respData = new JSONObject(jsonObject.getString("respData"));
                    if (respData == null) {
                        getView().showNetErrorView("无数据");
                    } else {
                        CarCollectDetailVo vo = CarCollectDetailVo.parse(respData);
                        // mCarVo is set before the view updates, so the click handlers work as
                        // soon as the data is shown.
                        mCarVo = vo;
                        // The banner is added only when the listing has at least one photo.
                        if (vo.getPhotoUrl() != null && vo.getPhotoUrl().size() > 0) {
                            getView().addBanner(new CarDetailViewManager().getBannerView(activity, vo));
                        }
                        getView().updateView(vo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                getView().showNetErrorView("数据解析异常");
            }
        }
    }
}
