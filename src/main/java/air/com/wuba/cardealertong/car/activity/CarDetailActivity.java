/*
 * Shows one car listing and lets the dealer act on it: open its page, refresh, priority push,
 * delete, edit, share, see buyer leads, open the paid product pages and bind or unbind a QR code.
 * Each action goes through CarDetailProxy, whose asynchronous answers all come back to onResponse
 * keyed by an action string, which updates the carInfo record and the views. onResume rebuilds the
 * screen from carInfo through setCarInfo, which fires the business-state, balance and post-info
 * requests. The canResume flag stops that rebuild while an edited record or a QR bind is still in
 * flight. Edit and QR-scan results return through onActivityResult.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.olpost.bean.BusinessProductDelegateVo;
import air.com.wuba.cardealertong.business.proxy.BusinessProductDelegate;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCarPublishActivity;
import air.com.wuba.cardealertong.car.model.CarWorkbenchData;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.car.proxy.CarDetailProxy;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.proxy.CommonPayProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.share.activity.ShareFragment;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.zxing.activity.CaptureActivity;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.api.Pay58ResultCallback;
import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.order.Order;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.other.ActionSheet;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;
import com.dortefen.bangbang.uicomponents.togglebutton.IMToggleButton;
import com.dortefen.bangbang.uicomponents.togglebutton.listener.IOnToggleStateChangeListener;

import java.util.HashMap;

/**
 * The record shown comes in as the serializable "vo" extra, and the optional "isDelete" extra
 * hides the delete button.
 */
public class CarDetailActivity extends BaseActivity implements OnClickListener {
    /**
     * Only the modification and QR request codes are handled in onActivityResult, so a result for
     * REQUEST_CODE_JINGZHUN is ignored there.
     */
    public static final int REQUEST_CODE_MODIFICATION = 0;
    public static final int REQUEST_CODE_JINGZHUN = 1;
    public static final int REQUEST_CODE_QRCODE = 2;

    public static final String CAR_DETAIL_ACTIVITY = "CAR_DETAIL_ACTIVITY";
    public static final String GET_POST_URL = "GET_POST_URL";

    /**
     * Created in onCreate and destroyed in onDestroy; every server call on this screen goes
     * through it, and its answers arrive in onResponse.
     */
    private CarDetailProxy mProxy;
    /**
     * The record on screen, kept in step with server answers: push state, bind state, title, post
     * id and URL are written back into it.
     */
    private CarDataVO carInfo;
    /**
     * Null until the business-state answer arrives; the refresh handler treats null as "no CPC
     * running".
     */
    private BusinessProductDelegateVo businessProductDelegateVo;
    private BusinessProductDelegate businessProductDelegate;
    private View mNewIcon;


    /**
     * Labels of the day-count action sheet; their order must match the index-to-day switch in
     * actionsSheetHandler.
     */
    private String[] mActionSheetDays = new String[] {"1天", "2天", "3天", "5天", "7天"};
    private IMRelativeLayout mTitle;
    /**
     * Set to false while a record edit or QR bind is waiting on the server, so onResume does not
     * redraw from the old carInfo.
     */
    private boolean canResume = true;
    private boolean isDeleted = false;
    /**
     * Listener for the day-count action sheet opened when the push toggle is switched on.
     */
    private IActionSheetListener actionsSheetHandler = new IActionSheetListener() {
        @Override
        public void onDismiss(Fragment actionSheet, boolean isCancel) {
            // A cancelled sheet means no push was asked for, so the toggle is put back off.
            if (isCancel) {
                ((IMToggleButton)findViewById(R.id.car_detail_push)).initToggleState(false);
            }
        }

        @Override
        public void onOtherButtonClick(Fragment actionSheet, int index) {
            Logger.d(getTag(), index);
            // Index 0 to 4 maps to 1, 2, 3, 5 and 7 days, matching mActionSheetDays; for example
            // index 3 gives day 5. Any other index leaves day at 0.
            int day = 0;
            switch (index) {
                case 0:
                    day = 1;
                    break;
                case 1:
                    day = 2;
                    break;
                case 2:
                    day = 3;
                    break;
                case 3:
                    day = 5;
                    break;
                case 4:
                    day = 7;
                    break;
                default:
                    break;
            }
            // The remaining count is checked again here because it may have changed while the
            // sheet was open; with none left the toggle is reset instead of sending a request.
            if (CarWorkbenchData.getInstance().getRemainingPushCount() <= 0) {
                Crouton.makeText(CarDetailActivity.this, getString(R.string.car_push_day_not_enough), Style.ALERT).show();
                ((IMToggleButton)findViewById(R.id.car_detail_push)).initToggleState(false);
            } else {
                // The answer comes back as GET_PUSH_INFO_DATA or GET_PUSH_INFO_FAIL, which set the
                // toggle and carInfo push flag.
                mProxy.pushInfo(carInfo, day);
            }
        }
    };
    /**
     * Header delete button: a listing under priority push only gets a tip; the push must be
     * cancelled before the delete dialog is offered.
     */
    private IMHeadBar.IOnRightBtnClickListener headerbarDeleteButtonHandler = new IMHeadBar.IOnRightBtnClickListener() {
        @Override
        public void onRightBtnClick(View v) {
            if (carInfo.ismIsPush()) {
                Crouton.makeText(CarDetailActivity.this, getString(R.string.car_detail_delete_button_tip1), Style.CONFIRM).show();
            }else {
                showDeleteAlertWindow();
            }
        }
    };
    private View.OnClickListener refreshButtonHandler = new View.OnClickListener() {
        public void onClick(View view) {
            // Refresh is refused while a CPC product is running or the listing is pushed;
            // otherwise the busy state is shown until GET_REFRESH_CONDITION_RESULT or
            // GET_REFRESH_CONDITION_FAIL clears it.
            if (businessProductDelegateVo != null && businessProductDelegateVo.isCpc()) {
                Crouton.makeText(CarDetailActivity.this, getString(R.string.car_management_accurating), Style.CONFIRM).show();
            } else if (carInfo.ismIsPush()) {
                Crouton.makeText(CarDetailActivity.this, getString(R.string.car_management_first_push_ing), Style.CONFIRM).show();
            } else {
                CarDetailActivity.this.setOnBusy(true);
                mProxy.getRefreshCondition(carInfo);
            }
        }
    };
    /**
     * Opens the publish screen in edit mode with the current record; the saved result returns as
     * REQUEST_CODE_MODIFICATION with an "infoId" extra.
     */
    private View.OnClickListener modifyInfoHandler = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            CstAnalyticsImpl.getInstance().onEvent(CarDetailActivity.this, "cy_correct");
            Logger.d(getTag(), "进入发布页时的信息id:", carInfo.getmPostID());
            Logger.d(getTag(), "进入发布页时的信息url:", carInfo.getmInfoUrl());
            Intent itt = new Intent(CarDetailActivity.this, CSTCarPublishActivity.class);
            itt.putExtra("modifyVo", carInfo);
            itt.putExtra("industryId", 1);
            itt.putExtra("categoryId", "29");
            startActivityForResult(itt, REQUEST_CODE_MODIFICATION);
        }
    };

    private OnClickListener shareButtonBarHandler = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.trace("car_manager_share_click");
            // The share data comes back as action_get_share_info, which opens ShareFragment.
            mProxy.getShareInfo(String.valueOf(carInfo.getmPostID()));
        }
    };

    private BaseActivity getActivity() {
        return this;
    }

    private OnClickListener jingzhunBarHandler = new OnClickListener() {
        @Override
        public void onClick(View v) {
            CarWorkbenchData.getInstance().setCurrentCarInfo(carInfo);
            if (carInfo.getmJingZhunStatus() == 2) {
                Intent intent = new Intent(CarDetailActivity.this, CarJingzhunActivity.class);
                intent.putExtra("fromwhere", CAR_DETAIL_ACTIVITY);
                startActivityForResult(intent, REQUEST_CODE_JINGZHUN);
            } else {
                Intent intent = new Intent(CarDetailActivity.this, CarJingzhunStatusActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Shared by the CPC, top and smart-ad rows; each row's tag is set only when
     * updateBusinessProductStatus makes it visible, so a row without a tag does nothing.
     */
    private OnClickListener businessBarHandler = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The row id picks the product type sent to the web page: CPC row "1", smart-ad row
            // "2", top row "3", each with its own analytics event.
            if (v.getTag() != null && v.getTag() instanceof BusinessProductDelegateVo) {
                String typeStr = "";
                switch (v.getId()) {
                    case R.id.car_detail_jingzhun_bar: {
                        CstAnalyticsImpl.getInstance().onEvent(CarDetailActivity.this, "cy_jz");
                        typeStr  = "1";
                        break;
                    }
                    case R.id.car_detail_top_bar: {
                        CstAnalyticsImpl.getInstance().onEvent(CarDetailActivity.this, "cy_zd");
                        typeStr  = "3";
                        break;
                    }
                    case R.id.car_detail_advt_bar: {
                        CstAnalyticsImpl.getInstance().onEvent(CarDetailActivity.this, "cy_zn");
                        typeStr  = "2";
                        break;
                    }
                }
                businessProductDelegate.startWebPage((BusinessProductDelegateVo)v.getTag(), typeStr);
            }
        }
    };

    private View.OnClickListener mBuyerInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the buyer-leads screen for this post id.
            CarBuyCluesActivity.goCarCluesActivity(getActivity(), String.valueOf(carInfo.getmPostID()));
        }
    };

    /**
     * Toggle listener for priority push; the toggle's state is only trusted once the server
     * answers, so each refused or cancelled path puts it back.
     */
    private IOnToggleStateChangeListener checkboxHandler = new IOnToggleStateChangeListener() {
        @Override
        public void onToggleStateChange(View view, boolean state) {
            // Switching on when carInfo already says pushed does nothing, which avoids a second
            // push request when the toggle is merely re-set to on.
            if (state) {
                if (carInfo.ismIsPush() == false) {
                    CstAnalyticsImpl.getInstance().onEvent(CarDetailActivity.this, "cy_yx_on");
                    // With no pushes left a tip is shown and the toggle is forced back off.
                    if (CarWorkbenchData.getInstance().getRemainingPushCount() <= 0) {
                        Crouton.makeText(CarDetailActivity.this, getString(R.string.car_management_first_push_user_up), Style.CONFIRM).show();
                       if (!carInfo.ismIsPush()) {
                            ((IMToggleButton)findViewById(R.id.car_detail_push)).initToggleState(false);
                       }
                    } else {
                        // The day is chosen in the sheet; actionsSheetHandler then sends the push.
                        ActionSheet
                                .createBuilder(CarDetailActivity.this, getSupportFragmentManager())
                                .setCancelButtonTitle(getString(R.string.cancel))
                                .setOtherButtonTitles(mActionSheetDays)
                                .setCancelableOnTouchOutside(true)
                                .setListener(actionsSheetHandler).show();
                    }
                }
            } else {
                // Switching off only asks for confirmation when the listing is actually pushed.
                CstAnalyticsImpl.getInstance().onEvent(CarDetailActivity.this, "cy_yx_off");
                if (carInfo.ismIsPush()) {
                    postCancelPushHandler();
                }
            }
        }
    };

    /**
     * Confirmation before cancelling a push; OK sends unPushInfo, answered as GET_UNPUSH_DATA.
     */
    private void postCancelPushHandler() {
        IMAlert.Builder builder = new IMAlert.Builder(this);
        builder.setTitle(getString(R.string.car_management_ask_cancel_push));
        builder.setEditable(false);
        builder.setPositiveButton(getString(R.string.ok), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {
                mProxy.unPushInfo(carInfo);
            }
        });
        // Cancel undoes the user's switch-off by setting the toggle from carInfo's push flag.
        builder.setNegativeButton(getString(R.string.cancel), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {
                ((IMToggleButton)findViewById(R.id.car_detail_push)).initToggleState(true);
                if (carInfo.ismIsPush() == false) {
                       ((IMToggleButton)findViewById(R.id.car_detail_push)).initToggleState(false);
                    } else {
                    ((IMToggleButton)findViewById(R.id.car_detail_push)).initToggleState(true);
                }
            }
        });
        builder.create().show();
    }

    /**
     * Builds the screen, wires every button and toggle, then asks whether this user and post use
     * QR codes; the record itself is drawn later by onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProxy = new CarDetailProxy(this.getProxyCallbackHandler(), this);
        setContentView(R.layout.car_detail_activity);

        // A missing intent or "vo" extra calls finish(), but the rest of the method still runs in
        // that call.
        Intent intent = this.getIntent();
        if (intent == null) {
            this.finish();
        }
        else {
            carInfo = (CarDataVO)intent.getSerializableExtra("vo");
            isDeleted = intent.getBooleanExtra("isDelete", false);
            if (carInfo == null) {
                this.finish();
            }
        }
        mTitle = (IMRelativeLayout) findViewById(R.id.car_detail_layout);

        mTitle.setOnClickListener(this);

        mNewIcon = findViewById(R.id.car_detail_fenxiang_new);
        mNewIcon.setVisibility(View.GONE);
        findViewById(R.id.car_detail_fresh).setOnClickListener(refreshButtonHandler);
        findViewById(R.id.car_detail_fenxiang_bar).setOnClickListener(shareButtonBarHandler);
        findViewById(R.id.car_detail_jingzhun_bar).setOnClickListener(businessBarHandler);
        findViewById(R.id.car_detail_advt_bar).setOnClickListener(businessBarHandler);
        findViewById(R.id.car_detail_top_bar).setOnClickListener(businessBarHandler);
        findViewById(R.id.car_detail_modify_button).setOnClickListener(modifyInfoHandler);

        ((IMToggleButton)findViewById(R.id.car_detail_push)).setIOnToggleStateChangeListener(checkboxHandler);
        ((IMHeadBar)findViewById(R.id.car_detail_header)).enableDefaultBackEvent(this);
        ((IMHeadBar)findViewById(R.id.car_detail_header)).setOnRightBtnClickListener(headerbarDeleteButtonHandler);

        // A listing opened as deleted gets no delete button in the header.
        if (isDeleted) {
            ((IMHeadBar)findViewById(R.id.car_detail_header)).setRightButtonVisibility(View.GONE);
        } else {
            ((IMHeadBar)findViewById(R.id.car_detail_header)).setRightButtonVisibility(View.VISIBLE);
        }

        // The QR row starts as laid out; initQRCode shows it only for QR users once
        // GET_POST_HAS_BINDED_RESULT arrives.
        mQRCodeLayout = (IMRelativeLayout) findViewById(R.id.car_detail_qrcode_layout);
        mQRCodeIconLayout = (IMLinearLayout) findViewById(R.id.car_detail_qrcode_icon_layout);
        mQRCode = (IMTextView) findViewById(R.id.car_detail_qrcode_code);
        mQRCodeBindTxt = (IMTextView) findViewById(R.id.car_detail_qrcode_bind_txt);
        mQRCodeLayout.setOnClickListener(this);

        findViewById(R.id.car_detail_buyerinfo_bar).setOnClickListener(mBuyerInfoClickListener);

        // Answered as GET_POST_HAS_BINDED_RESULT, handled by initQRCode.
        mProxy.getIsQRCodeUser(carInfo);

        businessProductDelegate = new BusinessProductDelegate(this);
    }

    /**
     * Handles the title row and the QR row, the two views that use the activity itself as
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.car_detail_layout:
                Logger.d(getTag(), "进入webview:", carInfo.getmInfoUrl());
                // Opens the listing URL in an external viewer; any failure, such as no app for the
                // URI, only shows a tip.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(carInfo.getmInfoUrl());
                    intent.setData(uri);
                    startActivity(intent);
                }catch (Exception e) {
                    Crouton.makeText(CarDetailActivity.this, "没有成功调起手机浏览器，请选择其他方式查看。", Style.ALERT).show();
                    e.printStackTrace();
                    Logger.e(getTag(), e.toString());
                }
                break;
            case R.id.car_detail_qrcode_layout:
                // Unbound: start the scanner and finish in onActivityResult under
                // REQUEST_CODE_QRCODE. Bound: confirm, then unbind with the shown code in the
                // dialog title.
                if (!(carInfo.isBindQRCode())) {
                    //绑定二维码
                    Intent openCameraIntent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(openCameraIntent, REQUEST_CODE_QRCODE);
                } else {
                    //解绑二维码
                    IMAlert deleteDialog = new IMAlert.Builder(this)
                            .setEditable(false)
                            .setTitle(getString(R.string.car_info_qrcode_unbind_tip_front)+mQRCode.getText()+getString(R.string.car_info_qrcode_unbind_tip_behind))
                            .setTitleStyle(R.style.custom_alert_title_style)
                            .setAlertTheme(R.style.custom_white_alert_style)
                            .setButtonStyle(R.drawable.alert_white_button_background)
                            .setPositiveButton(R.string.ok, new IMAlert.IOnClickListener() {
                                @Override
                                public void onClick(View v, int which) {
                                    // Unbinds with no code; the final false keeps the delete flow
                                    // out of it, unlike the delete dialog, which passes true.
                                    mProxy.bindQRCode(false, carInfo, "", false);
                                }
                            })
                            .setNegativeButton(R.string.cancel, new IMAlert.IOnClickListener() {
                                @Override
                                public void onClick(View v, int which) {
                                }
                            })
                            .create();
                    deleteDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen redraws and re-requests everything for carInfo unless an edit
        // or bind answer is pending.
        if (canResume) {
            Logger.d(getTag(), "onResume to setCarInfo PostID = " + carInfo.getmPostID());
            setCarInfo(carInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mProxy != null) {
            mProxy.destroy();
        }
    }

    /**
     * Results without data are dropped, so a cancelled edit or scan changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(getTag(), "onActivityResult:", requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        Intent intent = data;
        switch (requestCode) {
            case REQUEST_CODE_MODIFICATION: {
                if (intent.hasExtra("infoId")) {
                    String infoId = intent.getStringExtra("infoId");
                    Logger.d(getTag(), "收到发布修改页返回的数据", infoId);
                    if (mProxy != null) {
                        // Clearing canResume stops onResume, which runs right after this result,
                        // from calling setCarInfo with the stale record. The
                        // GET_POST_INFO_DATA and GET_POST_INFO_FAIL responses set it back to true.
                        canResume = false;
                        mProxy.getPostInfo(infoId, true);
                    }
                    //统计：修改信息后发布成功
                    CstAnalyticsImpl.getInstance().onEvent(this, "fc_correct_pub_suss");
                }
                break;
            }
            // The scanner returns its text under "result" in the extras bundle.
            case REQUEST_CODE_QRCODE: {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    String scanResult = bundle.getString("result");
                    if (scanResult != null) {
                        Logger.d(getTag(), "二维码返回：", scanResult);
                        // The code is the text between the last "/" and the last "."; for
                        // "x/y/Q42.z" start is 3+1=4 and end is 7, giving "Q42".
                        int qrCodeStart = scanResult.lastIndexOf("/") + 1;
                        int qrCodeEnd = scanResult.lastIndexOf(".");
                        // Rejected when there is no "/" (start 0), no "." (end -1), or the dot
                        // sits before the last slash, as in "a.b/c" where start 4 is past end 1.
                        if (qrCodeStart == 0 || qrCodeEnd == -1 || qrCodeStart >= qrCodeEnd) {
                            Crouton.makeText(this, getString(R.string.car_info_qrcode_not_58_tip), Style.ALERT).show();
                            break;
                        }
                        String qrCode = scanResult.substring(qrCodeStart,qrCodeEnd);
                        Logger.d(getTag(), "二维码准备绑定：", qrCode);
                        if (mProxy != null) {
                            // Blocks the onResume redraw until a BIND_QRCODE_RESULT,
                            // BIND_QRCODE_FAIL or BIND_QRCODE_NET_BAD answer sets canResume back
                            // to true.
                            canResume = false;
                            mProxy.bindQRCode(true, carInfo, qrCode, false);
                        }
                    }
                }
                break;
            }
        }
    }
    /**
     * Confirmation before deleting; success comes back as DELETE_CAR_DATA and closes the screen.
     */
    private void showDeleteAlertWindow() {
        IMAlert.Builder builder = new IMAlert.Builder(this);
        builder.setTitle(getString(R.string.car_delete_alert));
        builder.setEditable(false);
        builder.setPositiveButton(getString(R.string.ok), new IMAlert.IOnClickListener() {
                @Override
                public void onClick(View v, int which) {
                    // A bound listing goes through bindQRCode with the last argument true instead
                    // of calling delete_data directly.
                    if (carInfo.isBindQRCode()) {
                        mProxy.bindQRCode(false, carInfo, "", true);
                    } else {
                        mProxy.delete_data(carInfo);
                    }
                }
            });
        builder.setNegativeButton(getString(R.string.cancel), new IMAlert.IOnClickListener() {
                @Override
                public void onClick(View v, int which) {
                }
        });
        IMAlert imAlert = builder.create();
        // A first Back press dismisses the dialog; returning false still lets the dialog handle
        // the key itself.
        imAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        imAlert.show();
    }

    /**
     * Builds the refresh dialog from the server's "code" and "msg" map; the message becomes the
     * title.
     */
    private void handleRefreshCondition(ProxyEntity entity) {
        HashMap<String, String> map = (HashMap<String, String>) entity.getData();
        int code = Integer.valueOf(map.get("code"));
        String msg = map.get("msg");
        IMAlert.Builder builder = new IMAlert.Builder(this);
        builder.setTitle(msg);
        builder.setEditable(false);
        // Code 2 offers recharge; codes 0 and 1 offer OK, which sends refreshPost; any other code
        // leaves only the cancel button.
        switch (code) {
            case 2:
                builder.setPositiveButton(getString(R.string.recharge),  new IMAlert.IOnClickListener() {
                    @Override
                    public void onClick(View v, int which) {
                        recharge();
                    }
                });
                break;
            case 1:
            case 0:
                builder.setPositiveButton(getString(R.string.ok),  new IMAlert.IOnClickListener() {
                    @Override
                    public void onClick(View v, int which) {
                        mProxy.refreshPost(carInfo);
                        Logger.trace("car_manager_share_sure_click");
                    }
                });
                break;
            default:
                break;
        }
        builder.setNegativeButton(getString(R.string.cancel),  new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {
            }
        });
        IMAlert alert = builder.create();
        alert.show();
    }

    /**
     * Starts a balance top-up order with 50.0 as the amount, and makes that amount editable in the
     * payment screen.
     */
    private void recharge() {
        Order order = new CommonPayProxy(this.getProxyCallbackHandler(), this)
                .generateOrder(null, "充值", "余额充值", 50.0F);
        Pay58.getInstance().setRechargeEditable(true);//是否可编辑充值金额
        Pay58.getInstance().pay58Recharge(this, order, callback);
    }

    /**
     * Result code 0 is shown as success, anything else as failure; the SDK's own message is shown
     * in both cases.
     */
    private Pay58ResultCallback callback = new Pay58ResultCallback() {
        @Override
        public void pay58ResultCallback(PayResult result) {
            if (result.result == 0) {// 充值成功
                Crouton.makeText(CarDetailActivity.this, result.message, Style.CONFIRM).show();
            } else {// 充值失败
                Crouton.makeText(CarDetailActivity.this, result.message, Style.ALERT).show();
            }
        }
    };

    /**
     * Every proxy answer arrives here; the chain of ifs checks each action string in turn, and
     * error code 800001 skips them all with a load-error tip.
     */
    @Override
    protected void onResponse(final ProxyEntity entity) {
        String action = entity.getAction();
        if (entity.getErrorCode() == 800001) {
            Crouton.makeText(this, getString(R.string.car_load_error), Style.ALERT).show();
        } else {
            // The balance is stored in the shared CarWorkbenchData singleton, which the push
            // checks also read.
            if (entity.getErrorCode() == 0
                    && action.equals("GET_MONEY_DATA")) {
                float money = (Float) entity.getData();
                CarWorkbenchData.getInstance().set_money(money);
            }
            // A push success marks the record and toggle as pushed and broadcasts GET_PUSH_COUNT;
            // a failure sets both back to off.
            if (action.equals("GET_PUSH_INFO_DATA")) {
                Crouton.makeText(this, (String)entity.getData(), Style.CONFIRM).show();
                carInfo.setmIsPush(true);
                ((IMToggleButton)findViewById(R.id.car_detail_push)).initToggleState(true);
                Intent intent = new Intent("GET_PUSH_COUNT");
                sendBroadcast(intent);
            } else if (action.equals("GET_PUSH_INFO_FAIL")) {
                Crouton.makeText(this, getString(R.string.car_management_push_single_fail), Style.ALERT).show();
                carInfo.setmIsPush(false);
                ((IMToggleButton)findViewById(R.id.car_detail_push)).initToggleState(false);
            }

            // Refresh success shows the server's text; a non-zero error code shows a local failure
            // message.
            if (action.equals("GET_REFRESH_INFO_DATA")) {
                if (entity.getErrorCode() == 0) {
                    Crouton.makeText(this, (String)entity.getData(), Style.CONFIRM).show();
                 } else {
                    Crouton.makeText(this, getString(R.string.car_management_refresh_fail), Style.ALERT).show();
                }
            }

            // Cancelling a push either turns the record and toggle off and broadcasts
            // GET_PUSH_COUNT, or on failure keeps both on.
            if (action.equals("GET_UNPUSH_DATA")) {
                if (entity.getErrorCode() == 0) {
                    Crouton.makeText(this, getString(R.string.car_management_cancel_push_succ), Style.CONFIRM).show();
                    carInfo.setmIsPush(false);
                    ((IMToggleButton)findViewById(R.id.car_detail_push)).initToggleState(false);
                    Intent intent = new Intent("GET_PUSH_COUNT");
                    sendBroadcast(intent);
                 } else {
                     Crouton.makeText(this, getString(R.string.car_management_cancel_push_fail), Style.CONFIRM).show();
                     ((IMToggleButton)findViewById(R.id.car_detail_push)).initToggleState(true);
                     carInfo.setmIsPush(true);
                }
            }

            // A successful delete leaves the screen.
            if (entity.getErrorCode() == 0 && action.equals("DELETE_CAR_DATA")) {
                this.finish();
            }

            // Stores the product state so the refresh handler can see whether CPC is running, then
            // redraws the product rows.
            if (entity.getErrorCode() == 0 && action.equals("get_bussiness_state_action")) {
                businessProductDelegateVo = (BusinessProductDelegateVo) entity.getData();
                updateBusinessProductStatus(businessProductDelegateVo);
            }

            // Only title, post id and URL are copied from the fresh record into carInfo, then the
            // screen is redrawn.
            if (action.equals("GET_POST_INFO_DATA")) {
                CarDataVO vo = (CarDataVO) entity.getData();
                carInfo.setmTitle(vo.getmTitle());
                carInfo.setmPostID(vo.getmPostID());
                carInfo.setmInfoUrl(vo.getmInfoUrl());
                Logger.d(this.getTag(), "更新车源详情信息");
                Logger.d(this.getTag(), "修改信息后信息id:", vo.getmPostID());
                Logger.d(this.getTag(), "修改信息后信息url:", vo.getmInfoUrl());
                setCarInfo(carInfo);
                canResume = true;
            } else if (action.equals("GET_POST_INFO_FAIL")) {
                // The failed post-info answer still clears the edit block so onResume can redraw
                // again.
                Crouton.makeText(this, getString(R.string.car_management_update_info_fail), Style.ALERT).show();
                canResume = true;
            }
            // Both refresh-condition answers end the busy state set by refreshButtonHandler.
            if (action.equals("GET_REFRESH_CONDITION_RESULT")) {
                this.setOnBusy(false);
                handleRefreshCondition(entity);
            } else if (action.equals("GET_REFRESH_CONDITION_FAIL")) {
                this.setOnBusy(false);
                Crouton.makeText(this, (String) entity.getData(), Style.ALERT).show();
            }
            if (action.equals("GET_POST_HAS_BINDED_RESULT")) {
                initQRCode(entity.getData());
            } else if (action.equals("GET_POST_HAS_BINDED_FAIL")) {
                //Do Nothing
            }

            // A positive resultCode means bound; -101 to -104 each show a specific tip, and any
            // other non-positive code shows nothing.
            if (action.equals("BIND_QRCODE_RESULT")) {
                canResume = true;
                HashMap<String, String> qrcodeMap = (HashMap<String, String>) entity.getData();
                // The server sends the code as a string, so it is parsed here.
                int resultCode = Integer.valueOf(qrcodeMap.get("resultCode"));
                String qrId = qrcodeMap.get("qrId");
                //大于0绑定成功
                if (resultCode > 0) {
                    // setQRCode updates the row and carInfo's bind flag to bound.
                    Logger.d(getTag(), "绑码成功！");
                    setQRCode(true, qrId);
                    Crouton.makeText(this, getString(R.string.car_info_qrcode_bind_success), Style.CONFIRM).show();
                } else {
                    switch (resultCode) {
                        case -101:
                            Crouton.makeText(this, getString(R.string.car_info_qrcode_binded_tip), Style.ALERT).show();
                            break;
                        case -102:
                            Crouton.makeText(this, getString(R.string.car_info_qrcode_used_tip), Style.ALERT).show();
                            break;
                        case -103:
                            Crouton.makeText(this, getString(R.string.car_info_qrcode_not_58_tip), Style.ALERT).show();
                            break;
                        case -104:
                            Crouton.makeText(this, getString(R.string.car_info_qrcode_abandon_tip), Style.ALERT).show();
                            break;
                    }
                }
           } else if (action.equals("BIND_QRCODE_FAIL")) {
                // Every bind answer, including failures, sets canResume back so onResume works
                // again.
                canResume = true;
                Logger.d(getTag(), "绑码失败!");
                Crouton.makeText(this, getString(R.string.car_info_qrcode_bind_fail), Style.ALERT).show();
           } else if (action.equals("BIND_QRCODE_NET_BAD")) {
                canResume = true;
                Logger.d(getTag(), "网络不好，绑码失败!");
                Crouton.makeText(this, getString(R.string.fail_network_maininterface), Style.ALERT).show();
           }

           // Unbind follows the same rule: a positive resultCode means success.
           if (action.equals("UNBIND_QRCODE_RESULT")) {
                Logger.d(getTag(), "解绑成功！");
                HashMap<String, String> qrcodeMap = (HashMap<String, String>) entity.getData();
                int resultCode = Integer.valueOf(qrcodeMap.get("resultCode"));
                //大于0解绑成功
                if (resultCode > 0) {
                    // Clears the row and carInfo's bind flag.
                    setQRCode(false, "");
                    Crouton.makeText(this, getString(R.string.car_info_qrcode_unbind_success), Style.CONFIRM).show();
                } else {
                    Crouton.makeText(this, getString(R.string.car_info_qrcode_unbind_fail), Style.ALERT).show();
                }
           } else if (action.equals("UNBIND_QRCODE_FAIL")) {
                Logger.d(getTag(), "解绑失败！");
                Crouton.makeText(this, getString(R.string.car_info_qrcode_unbind_fail), Style.ALERT).show();
           } else if (action.equals("UNBIND_QRCODE_NET_BAD")) {
                Logger.d(getTag(), "网络不好，解绑失败！");
                Crouton.makeText(this, getString(R.string.fail_network_maininterface), Style.ALERT).show();
           } else if (action.equals("action_get_share_info")) {
               // Opens the share sheet with the data fetched by shareButtonBarHandler.
               ShareInfo shareInfo = (ShareInfo) entity.getData();
                new ShareFragment().open(getSupportFragmentManager(), shareInfo);
            }
        }
    }

    /**
     * QR row views, found in onCreate and updated by initQRCode and setQRCode.
     */
    private IMRelativeLayout mQRCodeLayout;
    private IMLinearLayout mQRCodeIconLayout;
    private IMTextView mQRCode;
    private IMTextView mQRCodeBindTxt;

    /**
     * Reads the QR state map; "1" means true for both "isQRCodeUser" and "qrStatus", and any other
     * value means false.
     */
    private void initQRCode(Object obj) {
        HashMap<String, String> qrcodeMap = (HashMap<String, String>) obj;
        boolean isQRCodeUser;
        if (qrcodeMap.get("isQRCodeUser").equals("1")) {
            isQRCodeUser = true;
        } else {
            isQRCodeUser = false;
        }

        boolean isQRCodeBinded;
        if (qrcodeMap.get("qrStatus").equals("1")) {
            isQRCodeBinded = true;
        } else {
            isQRCodeBinded = false;
        }
        String qrCode = qrcodeMap.get("qrId");
        // The bind flag is stored even when the row stays hidden, because the delete dialog reads
        // it.
        carInfo.setIsBindQRCode(isQRCodeBinded);
        // Non-QR users get no change, so the row keeps its layout visibility.
        if (isQRCodeUser) {
            mQRCodeLayout.setVisibility(View.VISIBLE);
            if (isQRCodeBinded) {
                mQRCodeIconLayout.setVisibility(View.VISIBLE);
                mQRCode.setText(getString(R.string.car_info_binded_qrcode) + qrCode);
                mQRCodeBindTxt.setText(R.string.unbind_code);
            } else {
                mQRCodeIconLayout.setVisibility(View.GONE);
                mQRCodeBindTxt.setText(R.string.car_info_not_bind_qrcode);
            }
        }
    }

    /**
     * Redraws the QR row after a bind or unbind and keeps carInfo's bind flag in step with it.
     */
    private void setQRCode(boolean bind, String qrCode) {
        if (bind) {
            mQRCodeIconLayout.setVisibility(View.VISIBLE);
            mQRCode.setText(getString(R.string.car_info_binded_qrcode) + qrCode);
            mQRCodeBindTxt.setText(R.string.unbind_code);
            carInfo.setIsBindQRCode(true);
        } else {
            mQRCodeIconLayout.setVisibility(View.GONE);
            mQRCodeBindTxt.setText(R.string.car_info_not_bind_qrcode);
            carInfo.setIsBindQRCode(false);
        }
    }

    /**
     * Each product row and its divider are shown only when allowed, and only a shown row gets the
     * state object as its tag for businessBarHandler.
     */
    private void updateBusinessProductStatus(BusinessProductDelegateVo bvo) {
        //更新权限 修改权限隐藏状态
        if (!bvo.isCanAdvt()) {
            findViewById(R.id.car_detail_advt_bar).setVisibility(View.GONE);
            findViewById(R.id.car_detail_advt_bar_line).setVisibility(View.GONE);
        } else {
            findViewById(R.id.car_detail_advt_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.car_detail_advt_bar_line).setVisibility(View.VISIBLE);
            findViewById(R.id.car_detail_advt_bar).setTag(bvo);
        }

        if (!bvo.isCanTop()) {
            findViewById(R.id.car_detail_top_bar).setVisibility(View.GONE);
            findViewById(R.id.car_detail_top_bar_line).setVisibility(View.GONE);
        } else {
            findViewById(R.id.car_detail_top_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.car_detail_top_bar_line).setVisibility(View.VISIBLE);
            findViewById(R.id.car_detail_top_bar).setTag(bvo);
        }

        if (!bvo.isCanCpc()) {
            findViewById(R.id.car_detail_jingzhun_bar).setVisibility(View.GONE);
            findViewById(R.id.car_detail_jingzhun_bar_line).setVisibility(View.GONE);
        } else {
            findViewById(R.id.car_detail_jingzhun_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.car_detail_jingzhun_bar_line).setVisibility(View.VISIBLE);
            findViewById(R.id.car_detail_jingzhun_bar).setTag(bvo);
        }

        // The labels show whether each product is in use.
        if (bvo.isTop()) {
            ((TextView) findViewById(R.id.car_detail_top_label)).setText(R.string.business_product_using);
        } else {
            ((TextView) findViewById(R.id.car_detail_top_label)).setText(R.string.business_product_not_use);
        }
        if (bvo.isAdvt()) {
            ((TextView) findViewById(R.id.car_detail_advt_label)).setText(R.string.business_product_using);
        } else {
            ((TextView) findViewById(R.id.car_detail_advt_label)).setText(R.string.business_product_not_use);
        }
        if (bvo.isCpc()) {
            ((TextView) findViewById(R.id.car_detail_jingzhun_label)).setText(R.string.business_product_using);
        } else {
            ((TextView) findViewById(R.id.car_detail_jingzhun_label)).setText(R.string.business_product_not_use);
        }

        // The reward texts are read from fields on the proxy, filled when it answered.
        Logger.d(this.getTag(), "updating rewards", mProxy.cpcReward, mProxy.advtReward, mProxy.topReward);

        ((TextView) findViewById(R.id.car_detail_accurate_reward)).setText(mProxy.cpcReward);
        ((TextView) findViewById(R.id.car_detail_intelligent_state_reward)).setText(mProxy.advtReward);
        ((TextView) findViewById(R.id.car_detail_top_reward)).setText(mProxy.topReward);

        // The server's priority-push flag overrides the record's flag and the toggle.
        if (carInfo != null) {
            carInfo.setmIsPush(bvo.isPriorityPush());
        }
        ((IMToggleButton)findViewById(R.id.car_detail_push)).initToggleState(bvo.isPriorityPush());
    }

    /**
     * Redraws the title, syncs the toggle with the record, and requests business state, balance
     * and post info again.
     */
    private void setCarInfo(CarDataVO vo) {
        carInfo = vo;
        // Drops a trailing "-" only when it is the title's first dash: "Camry-" becomes "Camry",
        // but "A-B-" is kept because its first dash is at 1, not 3.
        if (carInfo.getmTitle().indexOf("-") == (carInfo.getmTitle().length() - 1)) {
            ((IMTextView)findViewById(R.id.car_detail_title)).setText(carInfo.getmTitle().substring(0, carInfo.getmTitle().length() - 1));
        } else {
            ((IMTextView)findViewById(R.id.car_detail_title)).setText(carInfo.getmTitle());
        }
        // Skipped when the post id is 0.
        getBusinessState();
        this.mProxy.queryBalance();
        ((IMToggleButton)findViewById(R.id.car_detail_push)).initToggleState(carInfo.ismIsPush());
        // The last argument is false here, but true when called from the edit result.
        this.mProxy.getPostInfo(String.valueOf(carInfo.getmPostID()), false);
        // Passing false only reads the stored flag.
        setFenxiangLableVisible(false);
    }

    /**
     * Per-user flag in shared preferences for the share row's "new" icon: true stores 1, false
     * hides the icon when 1 is stored.
     */
    private void setFenxiangLableVisible(boolean setTrue) {
        final User user = User.getInstance();
        SharedPreferencesUtil mShareObject = SharedPreferencesUtil.getInstance(this);
        // Adding the uid keeps each user's flag separate on the same device.
        String key = "checkcardetailnewicon" + String.valueOf(user.getUid());
        if (setTrue) {
            mShareObject.setInt(key, 1);
        } else {
            int value = mShareObject.getInt(key);
            if (value == 1) {
                mNewIcon.setVisibility(View.GONE);
            }
        }

    }

    private void getBusinessState() {
       // A post id of 0 sends no request, so the product rows keep their layout state.
       if (carInfo.getmPostID() != 0) {
            mProxy.getBusinessState(carInfo.getmPostID());
            Logger.d(this.getTag(), "getBusinessState postID =" + carInfo.getmPostID());
        }
    }
}
