/*
 * Holds one team message (check date, timestamp, text, result code and message, state and type)
 * and fills it in one of three ways: the full constructor, the setters, or wapper parsing a JSON
 * string. wapper overwrites only the fields whose keys are present in the JSON, so a reused
 * instance keeps earlier values for any missing keys. Nothing here checks the values; the state
 * and type codes are stored exactly as they are received.
 */
package air.com.wuba.cardealertong.common.model.bean.user;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邦邦团队消息实体类
 */
public class BangbangTeamMsgEntity implements Serializable {

    /**
     * Set from the lowercase JSON key "checkdate"; it stays 0 if it was never given.
     */
    private long mCheckDate;

    private long mDateTime;

    private String mMessage;

    private int mResultCode;

    private String mResultMsg;

    /**
     * 消息状态
     */
    private int mState;

    /**
     * 消息类型
     */
    private int mType;

    public BangbangTeamMsgEntity() {

    }

    public BangbangTeamMsgEntity(long checkDate, long dateTime, String message,
                                 int resultCode, String resultMsg, int state, int type) {
        this.mCheckDate = checkDate;
        this.mDateTime = dateTime;
        this.mMessage = message;
        this.mResultCode = resultCode;
        this.mResultMsg = resultMsg;
        this.mState = state;
        this.mType = type;
    }

    public long getCheckDate() {
        return mCheckDate;
    }

    public void setCheckDate(long checkdate) {
        this.mCheckDate = checkdate;
    }

    public long getDateTime() {
        return mDateTime;
    }

    public void setDateTime(long datetime) {
        this.mDateTime = datetime;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int resultcode) {
        this.mResultCode = resultcode;
    }

    public String getResultMsg() {
        return mResultMsg;
    }

    public void setResultMsg(String resultmsg) {
        this.mResultMsg = resultmsg;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Parses content as one JSON object and copies each known lowercase key into its field in a
     * fixed order. A missing key leaves that field as it was, so calling this twice can mix values
     * from two payloads.
     */
    public void wapper(String content) {
        try {
            JSONObject data = new JSONObject(content);
            if (data.has("checkdate")) {
                mCheckDate = data.getLong("checkdate");
            }

            if (data.has("datetime")) {
                mDateTime = data.getLong("datetime");
            }
            if (data.has("message")) {
                mMessage = data.getString("message");
            }
            if (data.has("resultcode")) {
                mResultCode = data.getInt("resultcode");
            }

            if (data.has("resultmsg")) {
                mResultMsg = data.getString("resultmsg");
            }
            if (data.has("state")) {
                // The state is read as a string and then converted to an int, so {"state":"2"}
                // gives 2. A non-numeric string throws NumberFormatException, which the
                // JSONException catch below does not handle.
                mState = Integer.parseInt(data.getString("state"));
            }
            if (data.has("type")) {
                mType = data.getInt("type");
            }

        } catch (JSONException e) {
            // Malformed content or a value of the wrong type stops parsing at that key. Fields
            // assigned before it keep their new values and later ones keep their old values.
            e.printStackTrace();
        }
    }
}
