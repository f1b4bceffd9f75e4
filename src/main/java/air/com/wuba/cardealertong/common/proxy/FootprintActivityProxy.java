/*
 * Keeps a visitor footprint list in step with the local ClientFootprint table and reports it
 * through the base class callback. getFootPrints reads the table newest first, keeps one entry per
 * show name and sends that list as GET_ALL_FANGKEZUJI_MESSAGES_RESULT. It also asks
 * UserStateService for the online state of those senders, which comes back separately as
 * GET_STATE_ACTION. The constructor registers mNotify so that a "remind_notify" event under "web"
 * reruns getFootPrints, and destroy removes that registration. The other methods mark footprints
 * read, delete them by show name, copy unread ones into the message table, and fetch a remote
 * description.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.bean.user.FriendInfo;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.imservice.ConversationService;
import air.com.wuba.cardealertong.common.model.imservice.UserStateService;
import air.com.wuba.cardealertong.common.model.model.WebModel;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.notify.INotify;
import air.com.wuba.cardealertong.common.model.notify.NotifyEntity;
import air.com.wuba.cardealertong.common.model.orm.ClientFootprint;
import air.com.wuba.cardealertong.common.model.orm.ClientFootprintDao;
import air.com.wuba.cardealertong.common.model.orm.Message;
import air.com.wuba.cardealertong.common.model.orm.MessageDao;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.FootprintActivity;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.loopj.android.http.JsonHttpResponseHandler;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FootprintActivityProxy extends BaseProxy {

    /** get hostpage qq & momo footdata */
    public static final String ACTION_GET_QMO_FOOTDATA = "air.com.wuba.cardealertong.common.proxy.FootprintActivityProxy.action_get_qmo_footdata";

    /**
     * Holds the full query result of the last getFootPrints call, before entries with a repeated
     * show name are dropped.
     */
    private List<ClientFootprint> mClientFootprintData;

    private WebModel mWebModel;

    private MessageDao mMessageDao;

    public static final String GET_STATE_ACTION = "GET_STATE_ACTION";

    protected INotify footprintHandler = new INotify() {
        @Override
        public void notify(NotifyEntity notifyEntity) {
            Logger.d("footprintHandler", notifyEntity.getNotifyType());
            if (notifyEntity.getNotifyType().equals("remind_notify")) {
                getFootPrints();
            }
        }
    };
    
    /**
     * Written fully qualified because the older notify package's INotify is imported under the
     * same simple name; this is the kind registered with NewNotify.
     */
    private air.com.wuba.cardealertong.common.model.newnotify.INotify mNotify = new air.com.wuba.cardealertong.common.model.newnotify.INotify() {
        
        @Override
        public void notifyCallback(air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity notifyEntity) {
            getFootPrints();
        }
    };

    @SuppressLint("UseSparseArrays")
    public void getFootPrints() {
        List<ClientFootprint> data = new ArrayList<ClientFootprint>();
        if (null != mUserDaoMgr && null != mUserDaoMgr.getmClientFootprintDao()) {
            QueryBuilder<ClientFootprint> clientQueryBuilder = mUserDaoMgr.getmClientFootprintDao()
                .queryBuilder();
            // With rows A at time 5, B at 7 and A at 9, the descending order gives A@9, B@7, A@5.
            // The loop then yields [A@9, B@7] and the uids of those two rows.
            clientQueryBuilder.orderDesc(ClientFootprintDao.Properties.Time);
            mClientFootprintData = clientQueryBuilder.list();
            List<Long> uids = new ArrayList<Long>();
            HashMap<String, ClientFootprint> map = new HashMap<String, ClientFootprint>();
            int length = mClientFootprintData.size();
            for (int i = 0; i < length; i++) {
                ClientFootprint mClient = mClientFootprintData.get(i);

                // keep only the newest footprint per show name
                if (!map.containsKey(mClient.getShowname())) {
                    map.put(mClient.getShowname(), mClient);
                    data.add(mClient);
                    uids.add(mClient.getFromuid());
                }
            }
            if (uids.size() > 0) {
                // Filled from the query reply and keyed by uid; a uid missing from the reply has
                // no entry. On queryError nothing is sent, so the caller gets the list but no
                // states.
                final Map<Long, Boolean> states = new HashMap<Long, Boolean>();
                UserStateService.getInstance().queryUserInfo(uids,
                    new UserStateService.IUserQueryCallback() {

                        @Override
                        public void querySucceed(List<FriendInfo> infos) {
                            int length = infos.size();
                            for (int i = 0; i < length; i++) {
                                states.put(infos.get(i).getUid(), infos.get(i).getIsOnline());
                            }
                            ProxyEntity proxyEntity = new ProxyEntity();
                            proxyEntity.setAction(GET_STATE_ACTION);
                            proxyEntity.setData(states);
                            callback(proxyEntity);
                        }

                        @Override
                        public void queryError(int code) {
                        }
                    });
            }
        } else {
            Logger.e(getTag(), "getFootPrints error,mUserDaoMgr=null||&mUserDaoMgr.getmClientFootprintDao()=null!");
        }

        // Sent on every call, after the state query is started and regardless of its outcome. When
        // the DAO is missing, the list is empty.
        ProxyEntity proxyEntity = new ProxyEntity();
        proxyEntity.setAction("GET_ALL_FANGKEZUJI_MESSAGES_RESULT");
        proxyEntity.setData(data);
        callback(proxyEntity);
    }

    /**
     * Requires mUserDaoMgr to be non-null at this point, because the message DAO is read from it.
     */
    public FootprintActivityProxy(Handler proxyCallbackHandler, FootprintActivity context) {
        super(proxyCallbackHandler);
        this.mContext = context;
        mMessageDao = mUserDaoMgr.getmMessageDao();

        NewNotify.getInstance().registerNotify("web", "remind_notify", mNotify);

    }

    @Override
    public void destroy() {
        super.destroy();
        footprintHandler = null;
        // Uses the same keys and listener object that the constructor registered.
        NewNotify.getInstance().removeNotify("web", "remind_notify", mNotify);
    }

    public void setUnread() {

    }

    /**
     * Clears the unread count through ConversationService, then sets unread to 0 on every
     * footprint from cfp's sender, one update per row. It does not call getFootPrints.
     */
    public void setReadAndRefresh(ClientFootprint cfp) {

        ConversationService.getInstance().clearUnread(0, 4, 1);

        // queryRaw appends this where clause to the DAO's select, with the sender uid bound as
        // text.
        List<ClientFootprint> list = mUserDaoMgr.getmClientFootprintDao().queryRaw(
            "where fromuid = ?", cfp.getFromuid().toString());
        for (int i = 0, length = list.size(); i < length; i++) {

            ClientFootprint plist = list.get(i);

            plist.setUnread(0);

            mUserDaoMgr.getmClientFootprintDao().update(plist);
        }
    }

    public void deleteFootPrint(String showname) {

        List<ClientFootprint> list = mUserDaoMgr.getmClientFootprintDao().queryRaw(
            "where showname = ?", showname);
        // Records whether any deleted row was still unread, so the conversation's unread count is
        // cleared only in that case. An empty result skips both the loop and the list.get(0)
        // below.
        boolean isClearUnread = false;
        int length = list.size();
        for (int i = 0; i < length; i++) {
            if (list.get(i).getUnread() == 1) {
                isClearUnread = true;
            }
            mUserDaoMgr.getmClientFootprintDao().delete(list.get(i));
        }

        if (isClearUnread) {
            // The row objects stay in the list after delete, so the first one still supplies the
            // sender uid.
            ConversationService.getInstance().clearUnread(list.get(0).getFromuid(), 4, 1);
        }

        // Reloads so the caller receives the list without the deleted show name.
        getFootPrints();

    }

    /**
     * Copies each unread footprint of the sender into the message table as a type 4 message with
     * isrecrived true, oldest first; a uid of 0 does nothing. The footprints themselves are left
     * unchanged and still unread.
     */
    public void addFootprintToMessage(long uid) {
        if (uid != 0) {
            QueryBuilder<ClientFootprint> footprintQueryBuilder = mUserDaoMgr
                .getmClientFootprintDao().queryBuilder();
            footprintQueryBuilder.where(ClientFootprintDao.Properties.Fromuid.eq(uid));
            footprintQueryBuilder.orderAsc(ClientFootprintDao.Properties.Time);
            List<ClientFootprint> list = footprintQueryBuilder.list();
            long lastMsgid = 0;
            for (ClientFootprint footprint : list) {
                if (footprint.getUnread() > 0) {
                    Message message = new Message();
                    // The message id and time are the current milliseconds, raised where needed
                    // so that each footprint copied in this loop gets its own id.
                    lastMsgid = Math.max(System.currentTimeMillis(), lastMsgid + 1);
                    message.setMsgid(lastMsgid);
                    message.setFromName(footprint.getShowname());
                    message.setFromuid(footprint.getFromuid());
                    message.setTouid(user.getUid());
                    message.setIsrecrived(true);
                    message.setTime(message.getMsgid());
                    // Footprint fields move into differently named message fields: reserve2
                    // becomes text, reserve1 becomes reserve3, and postid becomes reserve1.
                    // Readers of these messages must follow this mapping.
                    message.setText(footprint.getReserve2());
                    message.setReserve3(footprint.getReserve1());
                    message.setSearchkey(footprint.getSearchkey());
                    message.setFilterparams(footprint.getFilterParams());
                    message.setPath(footprint.getUrl());
                    message.setContent(footprint.getData());
                    message.setStatus(3);
                    message.setType(4);
                    message.setReserve1(footprint.getPostid());
                    message.setReserve2("未点击");
                    mMessageDao.insertOrReplace(message);
                }
            }
        }

    }

    public void getQQAndMomoFoot() {
        HttpClient httpClient = new HttpClient();

        httpClient.get(Config.GET_QMO_FOOT, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
                super.onSuccess(statusCode, headers, responseObject);
                // respCode 0 is the success case, and the message is respData's desc. Otherwise
                // the message is the top-level errMsg, and either message is sent with respCode as
                // the code. A missing respCode reads as 0.
                int retCode = responseObject.optInt("respCode");
                String rtnMsg = "";
                if (retCode == 0) {
                    JSONObject respData = responseObject.optJSONObject("respData");
                    rtnMsg = (String) respData.opt("desc");
                    setResultDataAndCallback(ACTION_GET_QMO_FOOTDATA, retCode, rtnMsg);
                } else {
                    rtnMsg = (String) responseObject.opt("errMsg");
                    setResultDataAndCallback(ACTION_GET_QMO_FOOTDATA, retCode, rtnMsg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                setResultDataAndCallback(ACTION_GET_QMO_FOOTDATA, -1, "网络错误");
            }

            // Non-JSON failures take the JSON failure path with a null body, giving -1 and "网络错误".
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }

        });
    }
}
