/*
 * A single shared instance that a host app uses to open auction screens through ARouter paths.
 * init stores the AuctionConfig and sets up routing, the OkHttp client, AccountManager and the
 * WXAPIFactory API object, and it must run before anything else. Every open* method returns
 * without doing anything until that config and its account are non-null. Each open* method and
 * dealWithPushMessage first call getAuctionStatus, which starts a server-URL refresh and a
 * bind-status request whose callbacks later update shared AccountManager and UrlConfigHelper
 * state. Navigation starts right after, without waiting for those callbacks.
 * openAuctionPageForActivity logs in with a signed token and stores the returned session in
 * UserInfoHelper.
 */
package com.dortefen.auction;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solrino.base.AccountManager;
import com.solrino.base.AuctionConfig;
import com.solrino.base.AuctionListener;
import com.solrino.base.constant.Constants;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.base.net.ApiConstants;
import com.solrino.base.prefs.UrlConfigHelper;
import com.solrino.base.prefs.UserInfoHelper;
import com.solrino.base.pojo.AuctionHttpBean;
import com.solrino.base.pojo.AuctionLoginBean;
import com.solrino.base.pojo.AuctionThirdBindBean;
import com.solrino.base.pojo.HotBrandsBean;
import com.solrino.base.pojo.SearchFiltersItem;
import com.solrino.base.push.JPushBean;
import com.solrino.base.utils.AuctionLoginDialogUtil;
import com.solrino.base.utils.Base64Util;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.base.utils.PersonalSourceJumpUtil;
import com.solrino.buyerphone.BaseApp;
import com.solrino.buyerphone.util.AESUtil;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpCallback;
import com.solrino.library.http.HttpManager;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class WubaAuction {
    /**
     * Created lazily by getInstance and shared for the life of the process.
     */
    private static WubaAuction instance;
    /**
     * Set only by init; the open* guards read it to decide whether to do anything at all.
     */
    private AuctionConfig config;

    private WubaAuction() {
    }

    /**
     * The outer null test avoids taking the lock once the instance exists. The inner test, made
     * under the class lock, stops two racing first callers from each creating an instance.
     */
    public static WubaAuction getInstance() {
        if (instance == null) {
            synchronized (WubaAuction.class) {
                if (instance == null) {
                    instance = new WubaAuction();
                }
            }
        }

        return instance;
    }

    // 初始化
    public void init(AuctionConfig config) {
        this.config = config;
        // The BaseApp object is created only to run initOkHttpClient and is not kept.
        new BaseApp().initOkHttpClient();
        if (config != null) {
            if (config.isLogEnabled()) {
                ARouter.openLog();//打开日志
                ARouter.openDebug();//开启调试模式
            }
            // The config context must be an Application or these casts throw. ARouter has to be
            // initialised here before any build(...).navigation() call in the open methods.
            ARouter.init((Application) config.getContext());
            AppContext.init((Application) config.getContext());
            com.zhy.autolayout.config.AutoLayoutConifg.getInstance().init(config.getContext());
        }

        // AccountManager gets the same config and context, and listeners registered through
        // addAuctionListener are held there too.
        AccountManager.getInstance().init(config);
        AccountManager.getInstance().setContext(config.getContext());

        // The WXAPIFactory API object is created with the config context, registered under the
        // same app id, and stored in the static BaseApp.mWxApi.
        BaseApp.mWxApi = WXAPIFactory.createWXAPI(config.getContext(),
                "YOUR_WX_APP_ID", true);
        BaseApp.mWxApi.registerApp("YOUR_WX_APP_ID");

    }

    public void addAuctionListener(AuctionListener mListener) {
        AccountManager.getInstance().addAuctionListener(mListener);
    }

    /**
     * Takes no argument, so it clears whatever listener AccountManager holds rather than a
     * specific one.
     */
    public void removeAuctionListener() {
        AccountManager.getInstance().removeAuctionListener();
    }

    /**
     * 进入大厅页
     */
    public void openAuctionPage(Context context) {
        // With no init or no account, no status request is sent and no page opens.
        if (config == null || config.getAccount() == null) {
            return;
        }
        getAuctionStatus(context);
        // Navigation does not wait for the status request above; its login dialog, if any, may
        // show after the page has opened.
        ARouter.getInstance().build("/Home/Home").navigation();

    }


    /**
     * 我要买车 /  我要卖车
     */
    public void openPersonalAuctionPage(Context context) {
        if (config == null || config.getAccount() == null) {
            return;
        }
        getAuctionStatus(context);
        PersonalSourceJumpUtil.newInstance().jump(context);
    }

    /**
     * 进入个人车源页
     */
    public void openPersonalPage(Activity activity) {
        if (config == null || config.getAccount() == null) {
            return;
        }
        getAuctionStatus(activity);
        // The tab value 1 travels in the bundle, and request code 20002 routes the result back to
        // this activity's onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putInt("tab", 1);
        ARouter.getInstance().build("/Home/PersonalCars")
                .with(bundle)
                .navigation(activity, 20002);
    }



    /**
     * 进入线上专区
     */
    public void openAuctionChannelPage(Context context) {
        if (config == null || config.getAccount() == null) {
            return;
        }
        getAuctionStatus(context);
        // The channel screen is told which channel to show through the KEY_CHANNEL_TYPE extra, set
        // to the online type.
        ARouter.getInstance().build("/App/Channel")
                .withInt(Constants.KEY_CHANNEL_TYPE, Constants.CHANNEL_TYPE_ONLINE)
                .navigation();
    }




    /**
     * 进入车辆列表
     * @param json {"brandid":"8","brandname":"宝马"}
     */
    public void openAuctionListPage(Context context, String json) {
        if (config == null || config.getAccount() == null) {
            return;
        }
        getAuctionStatus(context);
        try {
            // Example: {"brandid":"12","brandname":"X"} becomes HotBrandsBean(12L, "X",
            // more-icon), wrapped in a SearchFiltersItem and passed as "data" to Home on tab 2
            // with a back button shown. Without brandid, an empty SearchFiltersItem is passed
            // instead.
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("brandid")) {
                String brandid = jsonObject.getString("brandid");
                // A brandid that is present with no brandname, a non-numeric brandid or malformed
                // JSON all throw, and the catch below swallows the error, so no page opens.
                String brandname = jsonObject.getString("brandname");

                HotBrandsBean hotBean = new HotBrandsBean(
                        Long.parseLong(brandid), brandname,
                        com.evnero.homemodule.R.drawable.home_hall_brand_more);

                ARouter.getInstance().build("/Home/Home")
                        .withBoolean("isShowBack",true)
                        .withInt("tab",2)
                        .withParcelable("data", new SearchFiltersItem(hotBean))
                        .navigation();
            } else {
                ARouter.getInstance().build("/Home/Home")
                        .withBoolean("isShowBack",true)
                        .withInt("tab",2)
                        .withParcelable("data",new SearchFiltersItem())
                        .navigation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 判断一帐通登录状态
     */
    public void getAuctionStatus(final Context context) {
        // Uses config without checking it, so init must have run first. The URL refresh and the
        // bind request run independently, and neither waits for the other.
        AccountManager.getInstance().setContext(config.getContext());
        getServerUrl(context);
        HashMap<String,String> params = new HashMap<>();
        params.put("thirdInfoSource", "2");
        // Results are delivered on the main thread, so the callbacks below may show a dialog or a
        // toast.
        RxHttpClient.getInstance().rxGet("https://auction-api.example/member/getThirdBindInfo", params, AuctionThirdBindBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<AuctionThirdBindBean>() {
                    @Override
                    protected void onSuccess(AuctionThirdBindBean bean) {
                        // The bind bean is stored whatever its code; only bussCode 1 also opens
                        // the login dialog for the caller's context.
                        AccountManager.getInstance().getAuctionInfo().setThirdBindBean(bean);
                        if (bean.getBussCode() == 1) {
                            AuctionLoginDialogUtil.newInstance().auctionLogin(context);
                        }
                    }

                    @Override
                    protected void onFail(int errorCode, String errorMsg) {
                        ToastUtil.showToast(errorMsg);
                    }
        });
    }

    /**
     * 获取拍卖行H5 地址
     */
    private void getServerUrl(final Context context) {
        // The empty params map still goes through HeaderUtil.getHeaders, so the request carries
        // the shared headers with no body fields.
        HashMap<String, String> params = new HashMap<>();
        HttpRequest request = new HttpRequest.Builder().method(2)
                .url(ApiConstants.Url.SERVER_ADDRESS)
                .headers(HeaderUtil.getHeaders(params))
                .params(params).tag(this).setShowLoading(false)
                .responseClass(AuctionHttpBean.class).build();
        HttpManager.getInstance().execute(request, new HttpCallback() {
            @Override
            public void onResponse(BaseGlobalBean msg, int requestCode) {
                AuctionHttpBean bean=(AuctionHttpBean)msg.getData();
                if (bean!=null) {
                    // The socket URL goes into both static constants and is persisted with the
                    // mobile URL. A null bean, a failure or an invalid session leaves the earlier
                    // values in place, because those callbacks do nothing.
                    ApiConstants.Base.SOCKET_URL = bean.getSocketurl();
                    ApiConstants.Url.SOCKET_URL = bean.getSocketurl();
                    UrlConfigHelper.getInstance(context).setMobileUrl(bean.getMobileurl());
                    UrlConfigHelper.getInstance(context).setSocketUrl(bean.getSocketurl());
                }
            }
            @Override
            public void onFailure(Exception e, String msg, int requestCode) {

            }

            @Override
            public void onSessionInvalid(String msg, int requestCode) {

            }
        });
    }

    /**
     * The status request goes out even when the message turns out not to be JSON. Only JSON
     * carrying a "t" key is mapped by Gson to a JPushBean and handed to Home as PushData; a
     * JSONException is logged and nothing opens.
     */
    public void dealWithPushMessage(String message, Context context) {
        Log.e("hostAuction",message);
        getAuctionStatus(context);

        try {
            JSONObject jsonObject = new JSONObject(message);

            if (jsonObject.has("t")) {
                JPushBean jPushBean = new Gson().fromJson(message,
                        JPushBean.class);
                if (jPushBean != null) {
                    Log.e("hostAuction","jumpHomehome");
                    ARouter.getInstance().build("/Home/Home")
                            .withSerializable("PushData",jPushBean)
                            .navigation();
                }
            }
        } catch (JSONException e) {
            Log.e("hostAuction","exception");
            e.printStackTrace();
        }
    }

    /**
     * base64编码，去掉末尾换行
     */
    private String base64(byte[] message) {
        // trim removes surrounding whitespace, line breaks included, so a line-wrapping encoder
        // still yields a single-line string.
        String str = Base64Util.encodeByBytes(message).trim();
        if (str.endsWith("\n")) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     *拍卖行登录页
     *  url  {"tvuid": "..."}
     */
    public void openAuctionPageForActivity(final Activity context,String url) {
        if (config == null || config.getAccount() == null) {
            return;
        }

        // The dialog is shown before the request, and each of the three callbacks below dismisses
        // it.
        final ProgressDialog mLoadingDialog =new LoadingDialog(context, true);
        mLoadingDialog.show();
        HashMap<String, String> params= new HashMap<>();
        // The same map supplies both the headers and the params, so the stored auction cookie is
        // sent in both.
        params.put("Cookie",
                AccountManager.getInstance().getAuctionInfo().getCookie());
        // A null or empty url skips the sign. Malformed JSON is logged and the login request is
        // still sent without loginSign.
        if (!TextUtils.isEmpty(url)) {
            try {
                JSONObject jsonObject = new JSONObject(url);
                if (jsonObject.has("tvuid")) {
                    // The sign is "tvuid&currentMillis", encrypted with AES and then
                    // Base64-encoded twice. The timestamp makes each sign different.
                    byte[] token = AESUtil.aesEncrypt(
                            jsonObject.getString("tvuid") + "&"
                                    + System.currentTimeMillis(), "AES_KEY_16_CHARS");
                    params.put("loginSign", base64(base64(token).getBytes()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The callbacks receive request code 16031. This request goes through request(), while
        // getServerUrl uses execute().
        HttpRequest request = new HttpRequest.Builder().method(2).url(ApiConstants.Url.AUCTION_LOGIN)
                .requestCode(16031)
                .headers(HeaderUtil.getHeaders(params))
                .params(params).tag(this).setShowLoading(false)
                .responseClass(AuctionLoginBean.class).build();
      HttpManager.getInstance().request(request,new HttpCallback() {
            @Override
            public void onResponse(BaseGlobalBean msg, int requestCode) {
                mLoadingDialog.dismiss();
                AuctionLoginBean bean=(AuctionLoginBean)msg.getData();
                if (bean!=null) {
                    // The bind bean can still be null if getAuctionStatus has not answered yet, so
                    // an empty one is created to give setBussCode a target.
                    if (AccountManager.getInstance().getAuctionInfo().getThirdBindBean() == null) {
                        AccountManager.getInstance().getAuctionInfo().setThirdBindBean(new AuctionThirdBindBean());
                    }
                    AccountManager.getInstance().getAuctionInfo().getThirdBindBean().setBussCode(1);//已登录
                    AuctionLoginBean.LoginInfoBean infoBean = bean.getLoginInfo();
                    // Each session field from the login response overwrites what UserInfoHelper
                    // stored before.
                    UserInfoHelper.getInstance(context).setUserId(infoBean.getUserId());
                    UserInfoHelper.getInstance(context).setSessionId(infoBean.getSessionId());
                    UserInfoHelper.getInstance(context).setVendorId(infoBean.getVendorId());
                    UserInfoHelper.getInstance(context).setVendorName(infoBean.getVendorName());
                    UserInfoHelper.getInstance(context).setCompanyType(infoBean.getCompanyType());
                    UserInfoHelper.getInstance(context).setUserKey(infoBean.getUserKey());
                    UserInfoHelper.getInstance(context).setUserPhone(infoBean.getUserPhone());
                    UserInfoHelper.getInstance(context).setUserName(infoBean.getUserName());
                    // Home receives a push-style bean with t set to 1000 plus fromType, and
                    // request code 20001 sends its result back to this activity.
                    JPushBean jPushBean = new JPushBean();
                    jPushBean.setT(1000);
                    ARouter.getInstance().build("/Home/Home")
                            .withSerializable("PushData", jPushBean)
                            .withString("fromType","loadUxinSDKAuth")
                            .navigation(context, 20001);

                }
            }

            @Override
            public void onFailure(Exception e, String msg, int requestCode) {
                // Failure and session-invalid are handled the same way: close the dialog and show
                // the server message.
                mLoadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }

            @Override
            public void onSessionInvalid(String msg, int requestCode) {
                mLoadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }
        });
    }

}
