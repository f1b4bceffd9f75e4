/*
 * Login packet whose body is a JSON string with the stored SSID, the SDK version, a network-mode
 * bit, the random code and a fixed pv of 4. The body is rebuilt each time getBodyString is called,
 * so it reflects the current network type and randCode.
 */
package com.yx.model.login;

import android.content.Context;

import com.yx.common.USDKGlobalDfineParam;
import com.yx.model.common.USDKDataPack;
import com.yx.utils.USDKNetUtil;
import com.yx.utils.USDKSSIDUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class USDKLoginPacket extends USDKDataPack {

    private Context mContext;
    private String ac;
    /**
     * Read when the body is built, so it must be set before getBody or getBodyLength is called; it
     * stays 0 otherwise.
     */
    public int randCode = 0;

    public USDKLoginPacket(Context context, String ac) {
        mContext = context;
        this.ac = ac;
        // Chooses the cipher that USDKDataPack.getBody applies to this body.
        mHeadDataPacket.putExtra("enc", 1);
    }

    @Override
    public String getBodyString() {
        int netmodel = USDKNetUtil.getSelfNetworkTypeNew(mContext);
        int mNetModel = 0;
        // Maps network types 1 to 4 onto the bit values 1, 2, 4 and 8; any other value sends 0.
        switch (netmodel) {
        case 1:
            mNetModel = 1;
            break;
        case 2:
            mNetModel = 2;
            break;
        case 3:
            mNetModel = 4;
            break;
        case 4:
            mNetModel = 8;
            break;
        default:
            break;
        }
        
        JSONObject json = new JSONObject();
        try {
            String ssid = USDKSSIDUtil.getSSID(mContext);
            json.put("im_ssid", ssid);
            json.put("version", USDKGlobalDfineParam.UXIN_CALL_SDK_VERSION);
            json.put("netmode", mNetModel);
            json.put("randcode", randCode);
            json.put("pv", 4);
        } catch (JSONException e) {
            // If a put fails, the JSON built so far is still returned, with the later fields
            // missing.
            e.printStackTrace();
        }
        return json.toString();
    }

}
