/*
 * Links the current dealer account to an auction account through a bottom sheet that offers
 * register or bind. Registering runs a chain in which each step starts only from the previous
 * step's success callback. The steps are: check by phone whether an auction account exists,
 * confirm in a dialog, register with phone and city, bind the returned account, then log in
 * without a password and copy the login info into UserInfoHelper. Every button tap is reported as
 * an analytics event under "yxpsdk" with a "bindC" label. Each step before login shows a loading
 * dialog that its callbacks dismiss.
 */
package com.solrino.base.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.tools.StringUtils;

import com.solrino.base.AccountManager;
import com.solrino.base.AuctionLoginListener;
import com.solrino.base.BindCallback;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.custom.CustomTwoButtonDialog;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.base.pojo.AuctionBindBean;
import com.solrino.base.pojo.AuctionLoginBean;
import com.solrino.base.pojo.AuctionThirdBindBean;
import com.solrino.base.pojo.AuctionWeatherRegisterBean;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.widget.dialog.BottomDialog;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.http.HttpManager;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;

public class AuctionLoginDialogUtil {
    /**
     * Each call returns a fresh object with no fields of its own.
     */
    public static AuctionLoginDialogUtil newInstance() {
        return new AuctionLoginDialogUtil();
    }

    public void showAuctionLoginDialog(Context context, boolean isPersonal) {
        // Shows nothing when an auction account is already bound or when context is not a
        // FragmentActivity, because the sheet is shown through its support fragment manager.
        if (!AccountManager.getInstance().isAuctionBound() && (context instanceof FragmentActivity)) {
            BottomDialog bottomDialog = new BottomDialog();
            bottomDialog.setOnRegisterClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("bindC", "绑定弹窗-注册示例拍卖账号");
                    MobClickAgentUtils.uMAnalytics(context, "yxpsdk", map);
                    // Starts the existence check before dismissing the sheet; the check and the
                    // later dialogs use context, not the sheet.
                    weatherRegister(context, isPersonal);
                    bottomDialog.dismiss();
                }
            });
            bottomDialog.setOnBindClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("bindC", "绑定弹窗-有账号去绑定");
                    MobClickAgentUtils.uMAnalytics(context, "yxpsdk", map);
                    // Binding an existing account is handed to AccountManager with the default
                    // callback.
                    AccountManager.getInstance().startBind(new BindCallback.DefaultBindCallback());
                    bottomDialog.dismiss();
                }
            });
            bottomDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "BottomDialog");
        }
    }

    /**
     * Phone number of the current dealer account, used both to look up and to register the auction
     * account.
     */
    private String getPhone() {
        return AccountManager.getInstance().getAccountInfo().getUserInfo().getPhoneNumber();
    }

    private String getCityId(Context context) {
        String cityID;
        // VIP users (isVip above 0) use User's default city id, and others use the stored
        // locate_city_id; a blank result becomes "1". E.g. a VIP whose default city is 12 gets
        // "12", and a non-VIP with a blank stored id gets "1".
        if (User.getInstance().isVip() > 0) {
            cityID = String.valueOf(User.getInstance().getCityDefaultID());
        } else {
            cityID = SharedPreferencesUtil.getInstance(context).getString("locate_city_id");
        }
        if (StringUtils.isBlank(cityID) || StringUtils.isEmpty(cityID)) {
            cityID = "1";
        }

        return cityID;
    }

    // 判断是否已有拍卖账号
    private void weatherRegister(Context context, boolean isPersonal) {
        // The loading dialog is shown before the request and dismissed in each of the three
        // callbacks.
        final ProgressDialog progressDialog = new LoadingDialog(context, true);
        progressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("vendorUserMobilephone", getPhone());
        // The same map supplies the form params and is passed to HeaderUtil.getHeaders to build
        // the headers.
        HttpRequest request = new HttpRequest.Builder().setRequestType(2).setUrl(ApiConstants.Url.CHECK_AUCTION_REGISTERED).setRequestCode(16031).setHeaders(HeaderUtil.getHeaders(map)).setParams(map).setTag(this).setShowLoading(false)
                .setResponseClass(AuctionWeatherRegisterBean.class).build();
        HttpManager.getInstance().executeRequest(request, new HttpCallback() {
            @Override
            public void onResponse(BaseGlobalBean baseGlobalBean, int id) {
                progressDialog.dismiss();
                AuctionWeatherRegisterBean bean = (AuctionWeatherRegisterBean) baseGlobalBean.getData();
                // A status of 0 ends the flow with a toast asking the user to bind; any other
                // status moves on to the registration dialog.
                if (bean.getStatus() == 0) {    //有账号
                    ToastUtil.showToast("已有示例拍卖账号，请去绑定示例车商账号");
                } else {    //无账号
                    auctionRegister(context, isPersonal);
                }
            }

            @Override
            public void onFailure(Exception e, String errorInfo, int id) {
                progressDialog.dismiss();
                ToastUtil.showToast(errorInfo);
            }

            @Override
            public void onSessionInvalid(String errorInfo, int id) {
                // An invalid session only closes the loading dialog, with no message.
                progressDialog.dismiss();
            }
        });
    }

    // 拍卖账号注册
    private void auctionRegister(Context context, boolean isPersonal) {
        String phone = getPhone();
        // The dealer phone is shown in the confirmation text; the left button declines, the right
        // one registers.
        CustomTwoButtonDialog dialog = new CustomTwoButtonDialog(context, "使用示例车商手机号" + phone + "注册示例拍卖账号并绑定，注册成功可使用此手机号登录示例拍卖", "暂不注册", "确认"
                , new CustomTwoButtonDialog.OnButtonClickListener() {
            @Override
            public void onLeftClick() {
                // Declining only records the analytics event.
                HashMap<String, String> map = new HashMap<>();
                map.put("bindC", "注册示例拍卖账号-不注册");
                MobClickAgentUtils.uMAnalytics(context, "yxpsdk", map);
            }

            @Override
            public void onRightClick() {
                HashMap<String, String> map = new HashMap<>();
                map.put("bindC", "注册示例拍卖账号-确认");
                MobClickAgentUtils.uMAnalytics(context, "yxpsdk", map);
                final ProgressDialog progressDialog = new LoadingDialog(context, true);
                progressDialog.show();
                // Registration sends the phone again, the city from getCityId, an originStatus of
                // "102" for personal accounts or "101" otherwise, and the account cookie as a
                // parameter named Cookie.
                HashMap<String, String> params = new HashMap<>();
                params.put("vendorUserMobilephone", getPhone());
                params.put("supposeCity", getCityId(context));
                if (isPersonal) {
                    params.put("originStatus", "102");
                } else {
                    params.put("originStatus", "101");
                }
                params.put("Cookie", AccountManager.getInstance().getAccountInfo().getCookie());
                HttpRequest request = new HttpRequest.Builder().setRequestType(2).setUrl(ApiConstants.Url.AUCTION_REGISTER).setRequestCode(16031).setHeaders(HeaderUtil.getHeaders(params)).setParams(params).setTag(this).setShowLoading(false)
                        .setResponseClass(AuctionWeatherRegisterBean.class).build();
                HttpManager.getInstance().enqueueRequest(request, new HttpCallback() {
                    @Override
                    public void onResponse(BaseGlobalBean baseGlobalBean, int id) {
                        progressDialog.dismiss();
                        AuctionWeatherRegisterBean bean = (AuctionWeatherRegisterBean) baseGlobalBean.getData();
                        // Binding needs the new account's uid and sign, so it runs only when
                        // status is 0 and userInfo is present; otherwise the server's result text
                        // is toasted.
                        if (bean.getStatus() == 0 && bean.getUserInfo() != null) {
                            ToastUtil.showToast("注册成功");
                            auctionBind(context, bean);
                        } else {
                            ToastUtil.showToast(bean.getResult());
                        }
                    }

                    @Override
                    public void onFailure(Exception e, String errorInfo, int id) {
                        progressDialog.dismiss();
                        ToastUtil.showToast(errorInfo);
                    }

                    @Override
                    public void onSessionInvalid(String errorInfo, int id) {
                        progressDialog.dismiss();
                    }
                });
            }
        });
        dialog.setTitle("");
        dialog.show();
    }

    // 拍卖账号绑定
    private void auctionBind(Context context, AuctionWeatherRegisterBean bean) {
        final ProgressDialog progressDialog = new LoadingDialog(context, true);
        progressDialog.show();
        HashMap<String, String> map = new HashMap<>();
        // Binding posts the new account's tvuId as thirdUid, a fixed thirdInfoSource of "2", and
        // the sign from registration.
        map.put("thirdUid", bean.getUserInfo().getTvuId());
        map.put("thirdInfoSource", "2");
        map.put("sign", bean.getUserInfo().getSign());
        // Results are observed on the main thread, so the dialog and toast calls run on the UI
        // thread.
        RxHttpClient.getInstance().rxPost("https://dealer-api.example/member/directBind", map, AuctionBindBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<AuctionBindBean>() {
                    @Override
                    protected void onSuccess(AuctionBindBean auctionBindBean) {
                        progressDialog.dismiss();
                        // Any bussCode except -1 counts as bound and leads to login; -1 shows
                        // bussMsg and stops there.
                        if (auctionBindBean.getBussCode() != -1) {
                            auctionLogin(context);
                        } else {
                            ToastUtil.showToast(auctionBindBean.getBussMsg());
                        }
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        progressDialog.dismiss();
                        ToastUtil.showToast(msg);
                    }
                });
    }

    /**
     * 登录免密获取用户完整信息
     */
    public void auctionLogin(final Context context) {
        // Public, so it can also run on its own; it sends only the account cookie and shows no
        // loading dialog.
        HashMap<String, String> map = new HashMap<>();
        map.put("Cookie", AccountManager.getInstance().getAccountInfo().getCookie());
        HttpRequest request = new HttpRequest.Builder().setRequestType(2).setUrl(ApiConstants.Url.AUCTION_LOGIN).setRequestCode(16031).setHeaders(HeaderUtil.getHeaders(map)).setParams(map).setTag(this).setShowLoading(false)
                .setResponseClass(AuctionLoginBean.class).build();
        HttpManager.getInstance().enqueueRequest(request, new HttpCallback() {
            @Override
            public void onResponse(BaseGlobalBean baseGlobalBean, int id) {
                AuctionLoginBean bean = (AuctionLoginBean) baseGlobalBean.getData();
                // With null data nothing is stored, yet the listeners below still get
                // onLoginSuccess with null.
                if (bean != null) {
                    if (AccountManager.getInstance().getAccountInfo().getThirdBindBean() == null) { //防空指针
                        AccountManager.getInstance().getAccountInfo().setThirdBindBean(new AuctionThirdBindBean());
                    }
                    AccountManager.getInstance().getAccountInfo().getThirdBindBean().setBussCode(1); //自己设置状态

                    // Each login field is copied into UserInfoHelper, including the session id
                    // that JPushReceiver's click handling treats as logged in when non-empty.
                    AuctionLoginBean.LoginInfoBean info = bean.getLoginInfo();
                    UserInfoHelper.getInstance(context).setUserId(info.getUserId());
                    UserInfoHelper.getInstance(context).setSessionId(info.getSessionId());
                    UserInfoHelper.getInstance(context).setVendorId(info.getVendorId());
                    UserInfoHelper.getInstance(context).setVendorName(info.getVendorName());
                    UserInfoHelper.getInstance(context).setCompanyType(info.getCompanyType());
                    UserInfoHelper.getInstance(context).setUserKey(info.getUserKey());
                    UserInfoHelper.getInstance(context).setUserPhone(info.getUserPhone());
                    UserInfoHelper.getInstance(context).setUserName(info.getUserName());
                }
                // Every registered listener is told of success, in AccountManager's list order.
                for (AuctionLoginListener l : AccountManager.getInstance().getLoginListeners()) {
                    l.onLoginSuccess(bean);
                }
            }

            @Override
            public void onFailure(Exception e, String errorInfo, int id) {
                // Failure toasts the error and tells each listener; an invalid session tells the
                // listeners without a toast.
                ToastUtil.showToast(errorInfo);
                for (AuctionLoginListener l : AccountManager.getInstance().getLoginListeners()) {
                    l.onLoginFailed(id, errorInfo);
                }
            }

            @Override
            public void onSessionInvalid(String errorInfo, int id) {
                for (AuctionLoginListener l : AccountManager.getInstance().getLoginListeners()) {
                    l.onLoginFailed(id, errorInfo);
                }
            }
        });
    }
}
