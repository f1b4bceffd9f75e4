/*
 * Car-specific login steps. initUserVipInfo fetches the passport industry data, clears the VIP
 * flag, and installs a fresh VIP list holding at most the first entry with product type id 1005,
 * plus the broker flag when present. It then reports to the callback. httpLoginSuccess opens the
 * car main screen and passes on the content of any push message.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarMainInterfaceActivity;
import air.com.wuba.cardealertong.common.login.special.SpecialProxy;
import air.com.wuba.cardealertong.common.login.special.SpecialProxyCallback;
import air.com.wuba.cardealertong.common.mipush.PushMessage;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarSpecialProxy extends SpecialProxy{
    public CarSpecialProxy(Handler proxyCallbackHandler, Context context) {
        super(proxyCallbackHandler, context);
    }

    @Override
    public void initUserVipInfo(final SpecialProxyCallback callback) {
        // Kept in the field inherited from SpecialProxy, as well as being used directly by the
        // handlers below.
        this .initUserVipInfoCallback = callback;
        HttpClient httpClient = new HttpClient();
        httpClient.get(Config.PASSPORT_INDUSTRY_URL, new HttpResponse() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                //无 UTF-8 格式编码应返回错误信息
                String jsonStr;
                try {
                    // A decoding failure reports "VIP信息错误" and leaves the user's VIP data
                    // untouched.
                    jsonStr = new String(responseBody, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    if (callback != null)
                        callback.onFailure("VIP信息错误");
                    return;
                }
                try {
                    JSONObject jObj = new JSONObject(jsonStr);
                    String code = jObj.getString("respCode");
                    // Cleared before respCode is checked, so any response that parses leaves
                    // this.user with VIP 0 unless a matching entry is found below.
                    CarSpecialProxy.this.user.setVip(0);
                    if (code.equals("0")) {

                        // respData is read as a string and parsed again, so it must be JSON object
                        // text.
                        JSONObject respData = new JSONObject(jObj.getString("respData"));

                        JSONArray jsonArray = respData.getJSONArray("wltInfo");

                        ArrayList<VipInfo> vips = new ArrayList<VipInfo>();
                        User user = User.getInstance();
                        // The old VIP list is replaced by an empty one before the loop, so a user
                        // with no 1005 entry ends with an empty list and productid 0 in the
                        // listing and push requests.
                        user.setVipInfos(vips);

                        //获取是否是经纪人
                        if (respData.has("isEscBroker")) {
                            boolean isBroker = respData.getBoolean("isEscBroker");
                            user.setIsBroker(isBroker);
                        }

                        int size = jsonArray.length();
                        if (size > 0) {

                            for (int i = 0; i < size; i++) {
                                VipInfo item = new VipInfo(jsonArray.getJSONObject(i));
                                // The break keeps at most one entry. That entry is the one
                                // CarShowingFragmentProxy reads with vipInfos.get(0).
                                if (item.getProductTypeid() == 1005) {
                                    user.setVip(1);
                                    user.getVipInfos().add(item);
                                    break;
                                }
                            }
                        }

                        // Success is reported with an empty string, even when no matching entry
                        // was found.
                        if (callback != null)
                            callback.onSuccess("");

                    } else {
                        if (callback != null)
                            callback.onFailure("VIP信息错误");
                    }

                } catch (JSONException e) {
                    if (callback != null)
                        callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {

                // The login-error text comes from resources, so nothing is reported when mContext
                // is null.
                if (callback != null && mContext != null)
                    callback.onFailure(mContext
                            .getString(R.string.fail_login_error));

            }
        });
    }

    @Override
    public void httpLoginSuccess(PushMessage pushMessage) {
        // 显示车商车源界面
        mContext.startActivity(new Intent(mContext,
                CarMainInterfaceActivity.class));
        //设置推送消息
        if(pushMessage != null){
            // The push content goes to a static setter on the activity once the activity has been
            // started.
            CarMainInterfaceActivity.setmMiPushKey(pushMessage.getContent());
        }
    }


}
