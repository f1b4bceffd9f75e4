/*
 * Serializable holder of a description, a flag and two nested beans, each carrying one int
 * subscribeStatus; ptfk and yxfk stay null until assigned.
 */
package car.wuba.saas.wechat.model;

import java.io.Serializable;

public class VisitorSubscribeStatusBean implements Serializable {

    public boolean isGetGaryScale = false;//是否发送灰度值
    public String desc;
    public PTFKBean ptfk;
    public YXFKBean yxfk;

    public static class PTFKBean implements Serializable {
        public int subscribeStatus;
    }

    public static class YXFKBean implements Serializable {
        public int subscribeStatus;
    }


}
