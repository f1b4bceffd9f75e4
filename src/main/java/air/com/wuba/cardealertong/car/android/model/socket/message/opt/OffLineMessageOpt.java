package air.com.wuba.cardealertong.car.android.model.socket.message.opt;

import air.com.wuba.cardealertong.common.utils.log.Logger;

import com.belnotec.bean.BaseCallbackEntity;
import com.belnotec.bean.message.GetAllOfflineMessagesRequest;
import com.belnotec.bean.message.GetAllOfflineMessagesResponed;
import com.belnotec.imview.IMLogicCallbackListener;
import com.belnotec.imview.IMLogicManager;

/**
 * Fetches the offline messages page by page (10 a page) until the server's queue is empty; the messages themselves
 * arrive through the notify callback (NewNotify).
 */
public class OffLineMessageOpt {

    private static final String TAG = "OffLineMessageOpt";

    public void getOffLineMessage(final IMLogicManager logicManager, long startID, long startTime) {
        GetAllOfflineMessagesRequest req = new GetAllOfflineMessagesRequest();
        req.setStartID(startID);
        req.setCount(10);
        req.setStartTime(startTime);
        logicManager.messageLogic.getAllOfflineMessages(req, new IMLogicCallbackListener() {
            @Override
            public void responseCallback(BaseCallbackEntity response) {
                GetAllOfflineMessagesResponed resp = (GetAllOfflineMessagesResponed) response;
                if (resp != null && resp.getCount() != 0) {
                    getOffLineMessage(logicManager, resp.getStartID(), resp.getStartTime());
                }
            }

            @Override
            public void responseErrorCodeCallback(int errorCode) {
                Logger.e(TAG, "拉取离线消息失败，code=" + errorCode);
            }
        });
    }
}
