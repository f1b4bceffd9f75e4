/*
 * Signs the content string from the JSON parameter and returns a JSON object with convertedContent
 * and sign through the callback. Nothing is computed when no listener is set.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.tools.SecurityUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class GetSignEvent extends BasicEvent{
    @Override
    public void doEvent(Context context, String param) {

        JSONObject jsonObject = JSON.parseObject(param);
        String content = jsonObject.getString("content");

        // The returned instance is not used; only the call itself takes place.
        User.getInstance();

        if(getCallbackListener() != null){
            String sign = generateSign(content);
            getCallbackListener().onResult(sign);
        }

    }

    /**
     * convertedContent is SecurityUtils.Md5 of the content with length argument 32, and sign is
     * Md5 of convertedContent followed by the getSecretKey value. The sign therefore depends only
     * on the content and that key, with no time component.
     */
    private String generateSign(String content) {
        String convertedContent = SecurityUtils.Md5(content, 32);
        String sign = SecurityUtils.Md5(convertedContent + SecurityUtils.getSecretKey(), 32);
        SignBean signBean = new SignBean(convertedContent, sign);
        return JSON.toJSONString(signBean);
    }

    private static class SignBean implements Serializable{

        public SignBean() {
        }

        public SignBean(String convertedContent, String sign) {
            this.convertedContent = convertedContent;
            this.sign = sign;
        }

        private String convertedContent;

        private String sign;

        public String getConvertedContent() {
            return convertedContent;
        }

        public void setConvertedContent(String convertedContent) {
            this.convertedContent = convertedContent;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

    }


}
