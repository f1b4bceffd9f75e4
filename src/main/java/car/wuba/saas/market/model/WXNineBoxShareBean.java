/*
 * Carries the key/value pairs of a nine-grid share payload in respData and flattens them into one
 * share text, a line per pair.
 */
package car.wuba.saas.market.model;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * 微信九宫格的分享数据
 */
public class WXNineBoxShareBean extends BaseResult{
    private List<ShareItemInfo> respData;

    public List<ShareItemInfo> getRespData() {
        return this.respData;
    }

    public void setRespData(List<ShareItemInfo> respData) {
        this.respData = respData;
    }

    /**
     * 生成分享文本，每项为 key + value，一行一项
     */
    public String createShareText(){
        StringBuffer buffer = new StringBuffer();
        // Returns an empty string when respData is null or empty, so callers never get null back.
        if (this.respData == null || this.respData.size() == 0){
            return "";
        }
        for (int i=0;i<respData.size();i++){
            ShareItemInfo shareItemInfo = respData.get(i);
            // Key and value are joined with no separator, so pairs ("Price:", "10") and
            // ("Mileage:", "5") give "Price:10\nMileage:5\n", trailing newline included; a null
            // key or value is appended as the text null.
            buffer.append(new StringBuffer().append(shareItemInfo.getKey()).append(shareItemInfo.getValue()));
            buffer.append("\n");
        }

        return buffer.toString();
    }

    public static class ShareItemInfo implements Serializable{
        private String key;
        private String value;

        public String getKey() {
            return this.key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
