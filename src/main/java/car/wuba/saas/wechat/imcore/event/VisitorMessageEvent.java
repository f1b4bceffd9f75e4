/*
 * Carries an mCid long and a visitor type int. The two-value constructor is private, so filled
 * instances come only from obtain; the public no-argument constructor leaves both values at zero.
 */
package car.wuba.saas.wechat.imcore.event;

public class VisitorMessageEvent {
    private long mCid;
    private int visitorType;

    private VisitorMessageEvent(long mCid, int visitorType) {
        this.mCid = mCid;
        this.visitorType = visitorType;
    }

    public VisitorMessageEvent() {
    }

    public long getmCid() {
        return mCid;
    }

    public void setmCid(long mCid) {
        this.mCid = mCid;
    }

    public int getVisitorType() {
        return visitorType;
    }

    public void setVisitorType(int visitorType) {
        this.visitorType = visitorType;
    }

    public static VisitorMessageEvent obtain(long mCid, int visitorType) {
        return new VisitorMessageEvent(mCid, visitorType);
    }
}
