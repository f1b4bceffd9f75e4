package air.com.wuba.cardealertong.car.model;

/**
 * How many pushes the dealer may still send, as the server last told.
 */
public class PushCountManager {
    private static final PushCountManager INSTANCE = new PushCountManager();
    private int remainingPushCount;

    private PushCountManager() {
    }

    public static PushCountManager getInstance() {
        return INSTANCE;
    }

    public int getRemainingPushCount() {
        return remainingPushCount;
    }

    public void setRemainingPushCount(int remainingPushCount) {
        this.remainingPushCount = remainingPushCount;
    }
}
