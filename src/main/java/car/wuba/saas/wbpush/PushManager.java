package car.wuba.saas.wbpush;

/**
 * The app's entry to the push channel: the signed-in user is bound to it so that pushes reach that user. The push
 * SDKs themselves are not here (stand-ins), so the binding is kept for the channel to read.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private String userId;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void bindUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
