package car.wuba.saas.wechat.model;

/**
 * One row of the message list (MessageAdapter): its kind (MessageAdapter.ITEM_*), its unread count
 * and what it shows (a Talk, a VisitorTalk or a SubscriptionBean, by kind). A gray row shows the
 * visitor label instead of the visitor's post.
 */
public class ConversationItemBean {

    private int type;
    private int unReadCount;
    private Object data;
    private boolean grayStatus;

    public ConversationItemBean(int type, int unReadCount, Object data) {
        this.type = type;
        this.unReadCount = unReadCount;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isGrayStatus() {
        return grayStatus;
    }

    public void setGrayStatus(boolean grayStatus) {
        this.grayStatus = grayStatus;
    }
}
