/*
 * Default ISpecialProxy. initUserVipInfo fetches the industry user info over HTTP, rebuilds the
 * User singleton's company name, VIP list and VIP flag from the JSON, then reports to the
 * callback. httpLoginSuccess opens MainInterfaceActivity with the mContext set in the constructor
 * and hands it any push message content.
 */
package air.com.wuba.cardealertong.common.login.special;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.mipush.PushMessage;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.MainInterfaceActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号特殊管理类
 */
public class SpecialProxy extends BaseProxy implements ISpecialProxy {

	/** VIP信息回调对象 **/
    protected SpecialProxyCallback initUserVipInfoCallback;

    /**
     * 构造函数
     * @param proxyCallbackHandler 回调对象
     **/
    public SpecialProxy(Handler proxyCallbackHandler, Context context) {
        super(proxyCallbackHandler);
        this.mContext = context;
    }

    @Override
    public void initUserVipInfo(final SpecialProxyCallback callback) {

        // Kept in a field, but the response handler calls the final parameter directly.
        this.initUserVipInfoCallback = callback;

        // 通过行业用户信息接口获取用户是否为VIP信息
        HttpClient httpClient = new HttpClient();
        httpClient.get(Config.PASSPORT_INDUSTRY_URL, new HttpResponse() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // respCode "0" is success. With any other value a non-null callback gets
                    // onFailure and the handler returns before the VIP flag is touched.
                    if (jsonObject.getString("respCode").equals("0")) {
                        JSONObject wltJsonObject = new JSONObject(jsonObject.getString("respData"));
                        JSONArray jsonArray = wltJsonObject.getJSONArray("wltInfo");
                        ArrayList<VipInfo> vipInfos = new ArrayList<VipInfo>();

                        User user = User.getInstance();
                        // A missing company key sets an empty name, so a value from an earlier
                        // login is never left behind.
                        if (wltJsonObject.has("company")) {
                            user.setCompanyName(wltJsonObject.getString("company")); //设置公司名
                        } else {
                            user.setCompanyName("");
                        }
                        user.setVipInfos(vipInfos);// 重置避免重复登陆数据累加
                        int length = jsonArray.length();
                        if (length > 0) {//length为0说明不用vip
                            for (int i = 0; i < length; i++) {
                                // Each wltInfo object becomes one VipInfo appended to the list now
                                // held by the user.
                                VipInfo vipInfo = new VipInfo(jsonArray.getJSONObject(i));
                                user.getVipInfos().add(vipInfo);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure("VIP信息错误");
                            return;
                        }
                    }

                    // 如果用户VIP列表大于0，则代表是VIP
                    if (user.getVipInfos().size() > 0) {
                        user.setVip(1);
                    } else {
                        user.setVip(0);
                    }

                    if (callback != null) {
                        // Success carries an empty string; the results are read from the User
                        // singleton.
                        callback.onSuccess("");
                    }
                } catch (JSONException e) {
                    Logger.e(SpecialProxy.this.getTag(), "解析VIP信息体异常" + e.getLocalizedMessage());
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Logger.e(SpecialProxy.this.getTag(), "获取VIP信息失败：");
                if (callback != null) {
                    // Network or HTTP failures report the localized fail_login_error text rather
                    // than the error itself.
                    callback.onFailure(mContext.getString(R.string.fail_login_error));
                }
            }
        });
    }

    @Override
    public void httpLoginSuccess(PushMessage pushMessage) {

        Intent intent = new Intent(mContext, MainInterfaceActivity.class);
        mContext.startActivity(intent);

        // 处理推送消息。
        if (pushMessage != null) {
        	// A null pushMessage leaves the static push key unchanged; otherwise its content is
        	// stored on MainInterfaceActivity.
        	MainInterfaceActivity.setMiPushKey(pushMessage.getContent());
        }
    }
}
