package air.com.wuba.cardealertong.car.android.model.socket.message.opt;

import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.model.MainModel;
import air.com.wuba.cardealertong.common.model.model.ModelManager;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import com.belnotec.bean.BaseCallbackEntity;
import com.belnotec.bean.statis.StatisBangQueryRequest;
import com.belnotec.bean.statis.StatisBangQueryResponse;
import com.belnotec.imview.IMLogicCallbackListener;
import com.belnotec.imview.IMLogicManager;

/**
 * Fetches the bangbang team's messages for the user's industry and stores them through the MainModel (when one is
 * registered), as the socket login does after signing in.
 */
public class SystemMessageOpt {

    private static final String TAG = "SystemMessageOpt";

    public void getBangBangTeamMessage(IMLogicManager logicManager) {
        StatisBangQueryRequest request = new StatisBangQueryRequest(1);
        request.setIndustryId(User.getInstance().getIndustryID());
        logicManager.mStatisLogic.statisBangQueryReq(request, new IMLogicCallbackListener() {
            @Override
            public void responseErrorCodeCallback(int errorCode) {
                Logger.e(TAG, "拉取帮帮团队消息失败，code=" + errorCode);
            }

            @Override
            public void responseCallback(BaseCallbackEntity response) {
                if (response != null && response.getResponseCode() == 200000) {
                    StatisBangQueryResponse resp = (StatisBangQueryResponse) response;
                    MainModel mainModel = (MainModel) ModelManager.getInstance().getModel("MainModel.class");
                    if (mainModel != null) {
                        mainModel.saveBangTeamMsg(resp.getData());
                    }
                }
            }
        });
    }
}
