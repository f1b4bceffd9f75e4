package car.wuba.saas.wechat.imcore.msg;

import com.common.gmacs.msg.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Daily report message; decode reads from a nested "msg" object, or from msgJsonObj itself when
 * "msg" is absent, while encode writes the same keys flat onto msgData.
 */
public class IMReportMsg extends IMMessage {
    private final static String KEY_REPORT_TITLE = "reportTitle";//日报标题
    private final static String KEY_REPORT_CONTENT = "reportContent";//日报内容
    private final static String KEY_CLICK_URI = "clickURI";//点击跳转地址
    public String mReportTitle;
    public String mReportContent;
    public String mClickURI;
    private long time;

    public IMReportMsg() {
        super("ershouche_cheshangtong_report");
    }

    /**
     * 解析内容
     * @param msgJsonObj
     */
    @Override
    public void decode(JSONObject msgJsonObj) {

        try {
            // If "msg" is missing, the keys are read flat from msgJsonObj, as encode writes them.
            JSONObject msgObj = msgJsonObj.optJSONObject("msg");
            if (msgObj == null) {
                msgObj = msgJsonObj;
            }
            mReportTitle = msgObj.optString(KEY_REPORT_TITLE);
            mReportContent = msgObj.optString(KEY_REPORT_CONTENT);
            mClickURI = msgObj.optString(KEY_CLICK_URI);
            // optLong yields 0 when "time" is absent.
            time = msgObj.optLong("time");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void encode(JSONObject msgData) {
        try {
            msgData.put(KEY_REPORT_TITLE, mReportTitle);
            msgData.put(KEY_REPORT_CONTENT, mReportContent);
            msgData.put(KEY_CLICK_URI, mClickURI);
            msgData.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void encodeForSending(JSONObject msgData) {
        encode(msgData);
    }

    @Override
    public String getPlainText() {
        return "您有新到经营日报消息，请点击查看";
    }

}
