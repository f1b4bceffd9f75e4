/*
 * Builds a signature from vt2, vt3 and vt4 inside the parameter's content object and returns it
 * through the callback as JSON with ts and tk fields. Here content must be a nested JSON object,
 * whereas GetRNSignNewEvent accepts it as a string.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.tools.SecurityUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class GetSignNewEvent extends BasicEvent {
    @Override
    public void doEvent(Context context, String param) {

        JSONObject jsonObject = JSON.parseObject(param);

        JSONObject contentJsonObj = jsonObject.getJSONObject("content");
        String vt2 = contentJsonObj.getString("vt2");
        String vt3 = contentJsonObj.getString("vt3");
        String vt4 = contentJsonObj.getString("vt4");

        // Nothing is hashed without a listener.
        if(getCallbackListener() != null){
            String s = generateSign(vt2, vt3, vt4);
            getCallbackListener().onResult(s);
        }

    }

    /**
     * vt1 is getMD5String of "vt1=<time>&vt2=<vt2>&vt3=<vt3>", and tk is getMD5String of vt1 + vt4
     * + getSecretNewKey(). ts is returned as the hashed millisecond time plus 7, so hashing at
     * 1000 returns ts "1007".
     */
    private String generateSign(String vt2, String vt3, String vt4) {
        long ts = System.currentTimeMillis();
        String vt1 = SecurityUtils.getMD5String("vt1=" + ts + "&vt2=" + vt2 + "&vt3=" + vt3);
        String tk = SecurityUtils.getMD5String(vt1 + vt4 + SecurityUtils.getSecretNewKey());
        SignNewBean signNewBean = new SignNewBean(String.valueOf(ts + 7), tk);
        return JSON.toJSONString(signNewBean);
    }


    private static class SignNewBean implements Serializable{

        public SignNewBean() {
        }

        public SignNewBean(String ts, String tk) {
            this.ts = ts;
            this.tk = tk;
        }

        private String ts;

        private String tk;

        public String getTs() {
            return ts;
        }

        public void setTs(String ts) {
            this.ts = ts;
        }

        public String getTk() {
            return tk;
        }

        public void setTk(String tk) {
            this.tk = tk;
        }
    }
}
