/*
 * Shows the details of one collected used-car listing and lets the user view its price history,
 * call or chat with the owner, or share it. onCreate reads the listing and owner ids from the
 * launching intent, binds the views in init, hides the content and asks the proxy for the data.
 * onResponse receives the result, fills the screen through setView and only then reveals it. The
 * CarCollectDetailVo stored by setView is then read by the click handlers and the share button,
 * and the fragment transaction opened in onCreate is committed in setView when the listing has
 * photos.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.SystemInitializer;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import air.com.wuba.cardealertong.car.fragment.CarImageFragment;
import air.com.wuba.cardealertong.car.model.vo.CarCollectDetailVo;
import air.com.wuba.cardealertong.car.proxy.CarCollectDetailActivityProxy;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.share.activity.ShareFragment;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import com.solrino.base.utils.DensityUtil;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;
import air.com.wuba.cardealertong.common.view.activity.ChatActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.other.AttributeValueView;
import com.yx.api.USDKCommonManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for its own views and popup items, and for the head bar's back and
 * right (share) buttons.
 */
public class CarCollectDetailActivity extends BaseActivity implements View.OnClickListener, IMHeadBar.IOnBackClickListener, IMHeadBar.IOnRightBtnClickListener {
    private IMHeadBar mHeadBar;
    private IMLinearLayout mContentLayout;
    private IMLinearLayout mContentPhoneLayout;
    private IMLinearLayout mPicLayout;
    private AttributeValueView mCarInfo;
    private IMTextView mPrice;
    private IMTextView mGuidePrice;
    private IMTextView mAdjustPrice;
    private AttributeValueView mLicensePlateDate;
    private AttributeValueView mMileage;
    private AttributeValueView mEffluentStandard;
    private AttributeValueView mUpdateDate;
    private AttributeValueView mBasicData;
    private AttributeValueView mAnnualSurveyDate;
    private AttributeValueView mInsuranceDate;
    private AttributeValueView mBusinessInsuranceDate;
    private AttributeValueView mAccident;
    private AttributeValueView mMaintain;
    private IMTextView mOwnerDescription;
    private IMTextView mOwnerName;
    private IMTextView mOwnerStyle;
    private IMTextView mPhoneNumber;
    private IMLinearLayout mCall;
    private IMLinearLayout mChat;

    private IMLinearLayout mUpdateDetailLayout;

    /**
     * Listing id from the "infoid" extra; sent to the proxy, passed to the chat screen and used in
     * the first-chat key.
     */
    private String mInfoId;
    /**
     * Owner id from the "ownerid" extra; the chat branch parses it as a long, so it must be
     * numeric there.
     */
    private String mOwnerId;
    private IMLinearLayout mPriceLayout;
    private IMLinearLayout mGuidePriceLayout;

    /**
     * Null until the first successful response; every click handler and the share button read the
     * listing from here.
     */
    private CarCollectDetailVo mCarCollectDetailVo;

    private CarCollectDetailActivityProxy mProxy;

    /**
     * Popup content that offers the two ways to call: through the Youxin SDK or through a normal
     * phone call.
     */
    private View phoneSelectLayout;
    private IMTextView mYouXin;
    private IMTextView mPhoneCall;
    private PopupWindow mPopupWindow;
    private String phone_model = Build.MODEL;

    private FragmentManager mFragmentManager;
    /**
     * Opened in onCreate but committed only in setView, and only when the listing has at least one
     * photo.
     */
    private FragmentTransaction mTransaction;

    private CarImageFragment mImageFragment;

    /**
     * Assigned on each checkChat call and used there to keep the first-chat flags.
     */
    private SharedPreferencesUtil mShareObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.car_collect_detail_activity);

        // The transaction is started before any data arrives; setView later adds the image
        // fragment to it.
        mFragmentManager = getSupportFragmentManager();
        mTransaction = mFragmentManager.beginTransaction();


        Intent intent = getIntent();
        // Without an intent there are no ids to load, so the screen closes without starting a
        // request.
        if (intent == null) {
            finish();
        } else {
            mInfoId = intent.getStringExtra("infoid");
            mOwnerId = intent.getStringExtra("ownerid");

            // Views must be bound before the request starts, because the response handler writes
            // straight into them.
            init();

            // Busy state stays on until onResponse clears it, on success and on failure alike.
            setOnBusy(true);
            // The proxy reports back through the callback handler, and its results arrive in
            // onResponse as GET_COLLECT_DETAIL_RESULT or GET_COLLECT_DETAIL_FAIL.
            mProxy = new CarCollectDetailActivityProxy(getProxyCallbackHandler(), this);
            mProxy.getCarData(mInfoId);

            Logger.trace("car_collect_detail_show");

            //注册有信电话
            SystemInitializer.registerYouXinPhone(this);
        }
    }

    private void init() {
        mHeadBar = (IMHeadBar) findViewById(R.id.car_collect_detail_headbar);
        mHeadBar.setOnBackClickListener(this);
        mHeadBar.setOnRightBtnClickListener(this);

        mContentLayout = (IMLinearLayout) findViewById(R.id.car_collect_detail_content_layout);
        mContentPhoneLayout = (IMLinearLayout) findViewById(R.id.car_collect_detail_phone_layout);
        mPicLayout = (IMLinearLayout) findViewById(R.id.car_collect_detail_pic_layout);
        mCarInfo = (AttributeValueView) findViewById(R.id.car_collect_detail_info);
        mPriceLayout = (IMLinearLayout) findViewById(R.id.car_collect_detail_price_layout);
        mPrice = (IMTextView) findViewById(R.id.car_collect_detail_price);
        mGuidePriceLayout = (IMLinearLayout) findViewById(R.id.car_collect_detail_guide_price_layout);
        mGuidePrice = (IMTextView) findViewById(R.id.car_collect_detail_guide_price);
        mAdjustPrice = (IMTextView) findViewById(R.id.car_collect_detail_adjust_price);
        mLicensePlateDate = (AttributeValueView) findViewById(R.id.car_collect_detail_registration_time);
        mMileage = (AttributeValueView) findViewById(R.id.car_collect_detail_mileage);
        mEffluentStandard = (AttributeValueView) findViewById(R.id.car_collect_detail_effluent_standard);
        mUpdateDate = (AttributeValueView) findViewById(R.id.car_collect_detail_update_time);
        mUpdateDetailLayout = (IMLinearLayout) findViewById(R.id.car_collect_detail_update_layout);
        mBasicData = (AttributeValueView) findViewById(R.id.car_collect_detail_base_info);
        mAnnualSurveyDate = (AttributeValueView) findViewById(R.id.car_collect_detail_annual_time);
        mInsuranceDate = (AttributeValueView) findViewById(R.id.car_collect_detail_insurance_time);
        mBusinessInsuranceDate = (AttributeValueView) findViewById(R.id.car_collect_detail_business_time);
        mAccident = (AttributeValueView) findViewById(R.id.car_collect_detail_big_accident);
        mMaintain = (AttributeValueView) findViewById(R.id.car_collect_detail_maintain);
        mOwnerDescription = (IMTextView) findViewById(R.id.car_collect_detail_send_word_content);
        mOwnerName = (IMTextView) findViewById(R.id.car_collect_detail_owner_name);
        mOwnerStyle = (IMTextView) findViewById(R.id.car_collect_detail_owner_property);
        mPhoneNumber = (IMTextView) findViewById(R.id.car_collect_detail_phone_number);
        mCall = (IMLinearLayout) findViewById(R.id.car_collect_detail_call_phone);
        mChat = (IMLinearLayout) findViewById(R.id.car_collect_detail_chat);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because it becomes the content of the PopupWindow rather than
        // part of the activity layout.
        phoneSelectLayout = inflater.inflate(R.layout.car_call_phone_popuupwindow, null);
        mYouXin = (IMTextView) phoneSelectLayout.findViewById(R.id.tv_youxin);
        mPhoneCall = (IMTextView) phoneSelectLayout.findViewById(R.id.tv_phone);
        // Full screen width and only as tall as its two options.
        mPopupWindow = new PopupWindow(phoneSelectLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, with a background set, so that a touch outside the
        // popup or a back press dismisses it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        mAdjustPrice.setOnClickListener(this);
        mUpdateDetailLayout.setOnClickListener(this);
        mCall.setOnClickListener(this);
        mChat.setOnClickListener(this);

        mYouXin.setOnClickListener(this);
        mPhoneCall.setOnClickListener(this);

        // Content stays hidden until data arrives; only the success branch of onResponse shows it,
        // so after a failure the screen stays empty.
        mContentLayout.setVisibility(View.GONE);
    }

    @SuppressLint("NewApi")
    private void setView(CarCollectDetailVo carCollectDetailVo) {
        // Kept for later clicks: history, chat, dialing and share all read from this object.
        mCarCollectDetailVo = carCollectDetailVo;

        // Any field that is null leaves its row with whatever the layout already shows.
        if (carCollectDetailVo.getCarInfo() != null) {
            mCarInfo.setAttrValue(carCollectDetailVo.getCarInfo());
        }

        if (carCollectDetailVo.getPrice() != null) {
            // The "no info" and "negotiable" resource strings are shown as they are; any other
            // value gets the price unit appended, e.g. "12.5" becomes "12.5" followed by the unit
            // string.
            if (carCollectDetailVo.getPrice().equals(getString(R.string.car_have_no_info)) || carCollectDetailVo.getPrice().equals(getString(R.string.car_negotiable))) {
                mPrice.setText(carCollectDetailVo.getPrice());
            } else {
                mPrice.setText(carCollectDetailVo.getPrice() + getString(R.string.car_price_unit));
            }
        }

        if (carCollectDetailVo.getGuidePrice() != null) {
            mGuidePrice.setText(carCollectDetailVo.getGuidePrice() + getString(R.string.car_price_unit));
            // With a guide price present, the price row loses its padding; without one, the whole
            // guide-price row is hidden.
            mPriceLayout.setPadding(0, 0, 0, 0);
        } else {
            mGuidePriceLayout.setVisibility(View.GONE);
        }

        // The adjust-price link is shown only when the listing's changed-price flag is true;
        // clicking it opens the history screen.
        if (carCollectDetailVo.getChangedPrice()) {
            mAdjustPrice.setVisibility(View.VISIBLE);
        }

        if (carCollectDetailVo.getLicensePlateDate() != null) {
            mLicensePlateDate.setAttrValue(carCollectDetailVo.getLicensePlateDate());
        }

        if (carCollectDetailVo.getMileage() != null) {
            // The no-info text is shown bare, and a real mileage gets the distance unit appended.
            if (carCollectDetailVo.getMileage().equals(getString(R.string.car_have_no_info))) {
                mMileage.setAttrValue(carCollectDetailVo.getMileage());
            } else {
                mMileage.setAttrValue(carCollectDetailVo.getMileage() + getString(R.string.car_distance_unit));
            }
            // When there is no emission standard, that row is hidden below, so the mileage row
            // drops its bottom divider and becomes the last visible row.
            if (carCollectDetailVo.getEffluentStandard() == null) {
                mMileage.setVisibleBottomLine(false);
            }
        }

        if (carCollectDetailVo.getEffluentStandard() != null) {
            mEffluentStandard.setAttrValue(carCollectDetailVo.getEffluentStandard());
        } else {
            mEffluentStandard.setVisibility(View.GONE);
        }

        if (carCollectDetailVo.getUpdateDate() != null) {
            // Built as update date, a space, the front text, the update time and the closing text;
            // a null date shows the no-info text instead.
            mUpdateDate.setAttrValue(carCollectDetailVo.getUpdateDate() + " " + getString(R.string.car_detail_updated_front) + carCollectDetailVo.getUpdateTime() + getString(R.string.car_detail_updated_behind));
        } else {
            mUpdateDate.setAttrValue(getString(R.string.car_have_no_info));
        }

        if (carCollectDetailVo.getBasicData() != null) {
            mBasicData.setAttrValue(carCollectDetailVo.getBasicData());
        }

        if (carCollectDetailVo.getAnnualSurveyDate() != null) {
            mAnnualSurveyDate.setAttrValue(carCollectDetailVo.getAnnualSurveyDate());
        }

        if (carCollectDetailVo.getInsuranceDate() != null) {
            mInsuranceDate.setAttrValue(carCollectDetailVo.getInsuranceDate());
        }

        if (carCollectDetailVo.getBusinessInsuranceDate() != null) {
            mBusinessInsuranceDate.setAttrValue(carCollectDetailVo.getBusinessInsuranceDate());
        }

        if (carCollectDetailVo.getAccident() != null) {
            mAccident.setAttrValue(carCollectDetailVo.getAccident());
        }

        if (carCollectDetailVo.getMaintain() != null) {
            mMaintain.setAttrValue(carCollectDetailVo.getMaintain());
        }

        if (carCollectDetailVo.getOwnerDescription() != null) {
            // Two full-width spaces are put in front so the owner's text starts with an indented
            // first line.
            mOwnerDescription.setText("　　" + carCollectDetailVo.getOwnerDescription());
        }

        if (carCollectDetailVo.getOwnerName() != null) {
            mOwnerName.setText(carCollectDetailVo.getOwnerName());
        }

        if (carCollectDetailVo.getOwnerStyle() != null) {
            mOwnerStyle.setText(carCollectDetailVo.getOwnerStyle());
        }

        if (carCollectDetailVo.getPhoneNumber() != null) {
            mPhoneNumber.setText(carCollectDetailVo.getPhoneNumber());
        }

        // Photos are shown in a CarImageFragment inside an area sized from the screen width.
        if (carCollectDetailVo.getPhotoUrl().size() > 0) {
            Logger.d(getTag(), "showImageFragment");
            mImageFragment = new CarImageFragment();
            mImageFragment.setPicUrls(carCollectDetailVo.getPhotoUrl());

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The picture area is full width with a 4:3 ratio, e.g. a 1080 px wide screen gives a
            // 1080 by 810 px area.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels, dm.widthPixels * 3 / 4);
            mPicLayout.setLayoutParams(params);

            // The commit uses commitAllowingStateLoss, so it does not throw if the response
            // arrives after the activity's state has been saved; any earlier fragment in the
            // picture area is replaced.
            mTransaction.replace(R.id.car_collect_detail_pic_layout, mImageFragment, "").commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResponse(ProxyEntity entity) {
        String action = entity.getAction();
        // Only these two actions are handled; any other action is ignored and leaves the busy
        // state unchanged.
        if (action.equals("GET_COLLECT_DETAIL_RESULT")) {
            CarCollectDetailVo carCollectDetailVo = (CarCollectDetailVo) entity.getData();
            setView(carCollectDetailVo);

            // The content is revealed only after setView has filled it, so the user never sees
            // empty rows.
            mContentLayout.setVisibility(View.VISIBLE);
            setOnBusy(false);
        } else if (action.equals("GET_COLLECT_DETAIL_FAIL")) {
            Crouton.makeText(CarCollectDetailActivity.this, getString(R.string.car_detail_data_fail), Style.ALERT).show();
            setOnBusy(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The proxy is null when onCreate finished early because there was no intent.
        if (mProxy != null) {
            mProxy.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the adjust-price link and the update row open CarHistoryActivity with the
            // listing as "carData"; only the update row logs a trace.
            case R.id.car_collect_detail_adjust_price:
                Intent carHistoryIntent = new Intent(this, CarHistoryActivity.class);
                carHistoryIntent.putExtra("carData", mCarCollectDetailVo);
                startActivity(carHistoryIntent);
                break;
            case R.id.car_collect_detail_update_layout:
                Intent historyIntent = new Intent(this, CarHistoryActivity.class);
                historyIntent.putExtra("carData", mCarCollectDetailVo);
                startActivity(historyIntent);

                Logger.trace("car_collect_detail_click_update_detail");
                break;
            case R.id.car_collect_detail_call_phone:
                Logger.trace("car_collect_detail_click_phone");

                CstAnalyticsImpl.getInstance().onEvent(this, "xs_sc_dtltel");

                // Toggles the call popup: a second tap while it is open dismisses it.
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else {
                    // showAsDropDown places the popup below the anchor, so the negative offset
                    // lifts it above the phone bar; e.g. a 150 px bar at density 3 gives -(150 +
                    // 300) = -450 px.
                    mPopupWindow.showAsDropDown(mContentPhoneLayout, 0, -(mContentPhoneLayout.getHeight() + DensityUtil.dip2px(this, 100.0f)));
                }
                break;
            case R.id.car_collect_detail_chat:
                Logger.trace("car_collect_detail_click_chat");

                // Chatting with yourself is refused when the logged-in uid equals the owner id;
                // Long.parseLong throws if the owner id is missing or not numeric.
                if (User.getInstance().getUid() == Long.parseLong(mOwnerId)) {
                    Crouton.makeText(this, getString(R.string.car_can_not_talk_with_self), Style.ALERT).show();
                    return;
                }
                Logger.d(getTag(), "进入聊天窗口");
                Intent intent = new Intent(this, ChatActivity.class);
                // checkChat returns false the first time for this user, owner and listing, and
                // marks it; only that first chat gets ACTION 4 and the listing id as DATA.
                if (!checkChat(mOwnerId, mInfoId)) {
                    intent.putExtra("ACTION", 4);
                    intent.putExtra("DATA", mInfoId);
                }

                // 设置与车主聊天的属性
                intent.putExtra("TOUID", Long.parseLong(mOwnerId));
                // The owner name becomes the chat partner's nickname.
                intent.putExtra("NICKNAME", mCarCollectDetailVo.getOwnerName());
                startActivity(intent);
                break;
            case R.id.tv_youxin:
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                // Stays null when the listing has no phone number, and then neither the dial
                // branch nor the login branch below does anything.
                String mDialPhoneNumber = null;
                if (!TextUtils.isEmpty(mCarCollectDetailVo.getPhoneNumber())) {
                    // The raw text is reduced to the number by StringUtils before it is checked,
                    // e.g. "13912345678" matches the mobile pattern 1[3-9] followed by nine
                    // digits.
                    mDialPhoneNumber = StringUtils.getOnlyPhoneNumber(mCarCollectDetailVo.getPhoneNumber());
                    // Accepts mobiles with an optional 0086 or +86 prefix, Beijing 010 and other
                    // 02x landlines, other area codes starting 03 to 09, the same landlines
                    // written with a 0086 or +86 prefix, and 400 service numbers such as
                    // "4001234567".
                    String regStr = "(0086|\\+86){0,1}1[3-9]\\d{9}"
                            + "|010[2-9]\\d{6,7}"
                            + "|02\\d[2-9]\\d{6,7}"
                            + "|0[3-9][0-9]{2}[\\d]{7,8}"
                            + "|(0086|\\+86)10[2-9]\\d{6,7}"
                            + "|(0086|\\+86)2\\d\\d{6,8}"
                            + "|(0086|\\+86)[3-9]\\d{2}[\\d]{5,8}"
                            + "|400[016789]\\d{6}"; // 电话号码的正则表达式
                    Pattern pattern = Pattern.compile(regStr);
                    Matcher matcher = pattern.matcher(mDialPhoneNumber);

                    // A number that fails the check shows an alert whose OK button only closes it,
                    // and nothing is dialed.
                    if (!matcher.matches()) {
                        //提示电话号码格式不正确
                        final String prompt = getString(R.string.youxin_phone_format_error);
                        IMAlert mAlert = new IMAlert.Builder(this)
                                .setEditable(false)
                                .setTitle(prompt)
                                .setNegativeButton(R.string.ok, new IMAlert.IOnClickListener() {

                                    @Override
                                    public void onClick(View v, int id) {
                                    }
                                })
                                .create();
                        mAlert.show();
                        return;
                    }
                }
                // Dials through the Youxin SDK when its client is logged in; otherwise the SDK's
                // login screen is opened.
                if (USDKCommonManager.getInstance().isUxinClientIsLogin(CarCollectDetailActivity.this)) {
                    if (!TextUtils.isEmpty(mDialPhoneNumber)) {
                        USDKCommonManager.getInstance().dialPhoneByUxinSDK(CarCollectDetailActivity.this, mDialPhoneNumber);
                    }
                } else {
                    if (!TextUtils.isEmpty(mDialPhoneNumber)) {
                        //启动登陆注册有信界面
                        try {
                            USDKCommonManager.getInstance().startLoginByUxinSDK(
                                    CarCollectDetailActivity.this, "");
                        } catch (Exception e) {
                            Log.e(mTag, "有信电话登录异常", e);
                        }
                    }
                }
                break;
            // Normal calls skip the extraction and format check, and pass the listing's phone text
            // straight to AndroidUtil.call.
            case R.id.tv_phone:
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                if (!StringUtils.isNullOrEmpty(mCarCollectDetailVo
                        .getPhoneNumber())) {
                    AndroidUtil.call(mCarCollectDetailVo
                            .getPhoneNumber(), this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Records in shared preferences whether this user has already chatted with this owner about
     * this listing; it returns true only if the flag was set earlier.
     */
    private boolean checkChat(String toId, String infoId) {
        User user = User.getInstance();
        mShareObject = SharedPreferencesUtil.getInstance(this);

        // The key joins the uid, owner id and listing id with no separator, e.g. uid 5, owner 7
        // and listing 9 give "checkchat579".
        String index = "checkchat"
                + String.valueOf(user.getUid()) + toId + infoId;

        int checkstr = mShareObject.getInt(index);
        // Any stored value other than 1 counts as the first chat; the flag is set at once, so the
        // next call returns true even if no message was sent.
        if (checkstr != 1) {
            Logger.d(getTag(), "没有针对这条帖子给这个车主发过信息");
            mShareObject.setInt(index, 1);
            return false;
        }
        return true;
    }

    /**
     * Sharing does nothing until the listing has loaded.
     */
    @Override
    public void onRightBtnClick(View v) {
        Logger.trace("car_collect_detail_share_click");
        Logger.trace("common_share_click");

        if (mCarCollectDetailVo != null) {
            ShareInfo shareInfo = new ShareInfo();
            // Title comes from the car info, text from the owner's description.
            shareInfo.setTitle(mCarCollectDetailVo.getCarInfo());

            shareInfo.setText(mCarCollectDetailVo.getOwnerDescription());

            // Empty or missing share link falls back to the fixed site address.
            if (mCarCollectDetailVo.getMUrl() != null && !mCarCollectDetailVo.getMUrl().equals("")) {
                Logger.d(getTag(), "跳转地址：", mCarCollectDetailVo.getMUrl());
                shareInfo.setUrl(mCarCollectDetailVo.getMUrl());
            } else {
                shareInfo.setUrl("http://dealer.example");
            }

            // The first photo is the share image; a listing without photos uses the fixed default
            // image.
            if (mCarCollectDetailVo.getPhotoUrl().size() > 0) {
                shareInfo.setImageUrl(mCarCollectDetailVo.getPhotoUrl().get(0));
                Log.e("cc", "分享图片路径:" + shareInfo.getImageUrl());
            } else {
                shareInfo.setImageUrl("http://dealer.example/mobile/static/invite/share.png");
            }

            ShareFragment shareFragment = new ShareFragment();
            // ShareFragment receives the built ShareInfo and opens itself through the support
            // fragment manager.
            shareFragment.open(getSupportFragmentManager(), shareInfo);
        }
    }

    @Override
    public void onBackClick(View v) {
        // Back closes the screen; onDestroy then releases the proxy.
        finish();
    }
}
