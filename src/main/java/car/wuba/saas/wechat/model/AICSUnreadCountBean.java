package car.wuba.saas.wechat.model;

import java.io.Serializable;

/**
 * The smart customer service's (AICS) unread count answer: the count shown on the customer-service
 * button and the page the button opens.
 */
public class AICSUnreadCountBean implements Serializable {

    private RespData respData;

    public RespData getRespData() {
        return respData;
    }

    public void setRespData(RespData respData) {
        this.respData = respData;
    }

    public static class RespData implements Serializable {
        public int unreadCount;
        public String clickUrl;
    }
}
