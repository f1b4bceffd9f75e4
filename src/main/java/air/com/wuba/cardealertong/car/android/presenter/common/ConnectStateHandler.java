package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.car.android.common.CSTJMPManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the jumps that arrive (push, chat messages, outside links) while the main screen is not
 * online yet, and runs them once it goes online; while online a jump runs at once.
 */
public class ConnectStateHandler {

    private static volatile ConnectStateHandler instance;

    private boolean online;
    private final List<String> pendingJumps = new ArrayList<>();

    public static ConnectStateHandler getInstance() {
        if (instance == null) {
            synchronized (ConnectStateHandler.class) {
                if (instance == null) {
                    instance = new ConnectStateHandler();
                }
            }
        }
        return instance;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        List<String> jumps;
        synchronized (this) {
            this.online = online;
            if (!online || pendingJumps.isEmpty()) {
                return;
            }
            jumps = new ArrayList<>(pendingJumps);
            pendingJumps.clear();
        }
        for (String jump : jumps) {
            CSTJMPManager.executeCommonJump(jump);
        }
    }

    /** a jump given as the app's own uri (cardealertong:// or wubacst://) */
    public void handleFutureJump(String uri) {
        addMessageJumpAction(uri);
    }

    /** a jump handed in by a message; it waits until the main screen is online */
    public void addMessageJumpAction(String jump) {
        synchronized (this) {
            if (!online) {
                pendingJumps.add(jump);
                return;
            }
        }
        CSTJMPManager.executeCommonJump(jump);
    }

    public void executeCommonJump(String jump) {
        CSTJMPManager.executeCommonJump(jump);
    }
}
