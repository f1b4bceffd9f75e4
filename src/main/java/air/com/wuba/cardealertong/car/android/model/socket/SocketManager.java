/*
 * Socket connection manager reachable only through getInstance. Its single instance is created by
 * the nested holder class.
 */
package air.com.wuba.cardealertong.car.android.model.socket;

/**
 * @description Socket连接管理类
 **/
public class SocketManager {
    private SocketManager() {

    }

    public static SocketManager getInstance() {
        return SingleTon.MANAGER;
    }

    private void init() {

    }

    private void onDestory() {

    }

    /**
     * MANAGER is created when SingleTon is first accessed, which getInstance triggers.
     */
    public static class SingleTon {
        public static SocketManager MANAGER = new SocketManager();
    }
}
