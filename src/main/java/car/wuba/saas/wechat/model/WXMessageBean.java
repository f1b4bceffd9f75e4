/*
 * Plain serializable message record with a sender name, head image, session id, post time, short
 * type code and a nested content object. Accessors only store and return values, with no
 * validation or conversion.
 */
package car.wuba.saas.wechat.model;

import java.io.Serializable;

/**
 * Serializable as a whole only because the nested content class is serializable too, since the
 * content field is serialized with it.
 */
public class WXMessageBean extends BaseMessage implements Serializable {

    /**
     * Kept as short, so any int type code must be narrowed before it is passed to setMsgType.
     */
    private short msgType;

    /**
     * Stored as a raw long; the bean neither converts it nor checks its unit.
     */
    private long postDate;
    private long sessionid;
    private String headImage;
    private String cname;
    private WXMessageContent message;

    public short getMsgType() {
        return msgType;
    }

    public void setMsgType(short msgType) {
        this.msgType = msgType;
    }

    public long getPostDate() {
        return postDate;
    }

    public void setPostDate(long postDate) {
        this.postDate = postDate;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public long getSessionid() {
        return sessionid;
    }

    public void setSessionid(long sessionid) {
        this.sessionid = sessionid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public WXMessageContent getMessage() {
        return message;
    }

    public void setMessage(WXMessageContent message) {
        this.message = message;
    }

    /**
     * Static nested class, so it holds no hidden reference to an outer bean and can be serialized
     * and used on its own. Its snake_case field and accessor names are kept as they stand.
     */
    public static class WXMessageContent implements Serializable {
        private String msg;
        private String detail_url;
        private String detail_pic_url;
        private String detail_title;
        /**
         * Defaults to 0 when the content was never given a voice length.
         */
        private int voice_msg_length;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public String getDetail_pic_url() {
            return detail_pic_url;
        }

        public void setDetail_pic_url(String detail_pic_url) {
            this.detail_pic_url = detail_pic_url;
        }

        public String getDetail_title() {
            return detail_title;
        }

        public void setDetail_title(String detail_title) {
            this.detail_title = detail_title;
        }

        public int getVoice_msg_length() {
            return voice_msg_length;
        }

        public void setVoice_msg_length(int voice_msg_length) {
            this.voice_msg_length = voice_msg_length;
        }
    }
}
