/*
 * Turns a raw push payload into navigation: JSON with a "t" key is mapped by Gson onto JPushBean
 * and sent as the "PushData" extra to /Home/Home; other payloads are ignored, and text that is not
 * a JSON object throws from onMessageReceive.
 */
package com.solrino.base.push;

import car.wuba.saas.wbpush.BasePush;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import org.json.JSONObject;

public class AuctionPush implements BasePush {
    @Override
    public void onMessageReceive(String s) throws Exception {
        JSONObject jsonObject = new JSONObject(s);
        if (jsonObject.has("t")) {
            Gson gson = new Gson();
            JPushBean mPushBean = gson.fromJson(s, JPushBean.class);
            if (null != mPushBean) {
                ARouter.getInstance().build("/Home/Home").withSerializable("PushData", mPushBean).navigation();
            }
        }
    }
}
