package air.com.wuba.cardealertong.common.model.newnotify;

import java.io.Serializable;

/**
 * One notification as NewNotify hands it to its listeners: the command and sub command of the IM
 * message (with its type and other marks they make the key it is sent under) and what it carries.
 */
public class NotifyEntity implements Serializable {

    private String mCmd = "";
    private String mSubcmd = "";
    private String mType = "";
    private String mOtherMarks = "";
    /** the key the entity was sent under (NewNotify sets it) */
    private String mKey;
    private Object mObject;

    public NotifyEntity() {
    }

    public NotifyEntity(String cmd, String subcmd) {
        mCmd = cmd;
        mSubcmd = subcmd;
    }

    public String getCmd() {
        return mCmd;
    }

    public void setCmd(String cmd) {
        mCmd = cmd;
    }

    public String getSubcmd() {
        return mSubcmd;
    }

    public void setSubcmd(String subcmd) {
        mSubcmd = subcmd;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getOtherMarks() {
        return mOtherMarks;
    }

    public void setOtherMarks(String otherMarks) {
        mOtherMarks = otherMarks;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }
}
