/*
 * Copies visitor messages from one fixed conversation's history into the local VisitorTalk table.
 * loadData asks MessageManager for a page of up to defaultPageSize messages older than
 * lastMessageId, saves each IMVisitorMsg it finds through convertData and the VisitorTalk DAO,
 * then calls itself with a new cursor. The chain ends by posting a VisitorMessageEvent once a page
 * comes back empty. lastMessageId is the only state the pages share.
 */
package car.wuba.saas.wechat.utils;

import car.wuba.saas.db.DaoManager;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.wechat.helper.UidHelper;
import car.wuba.saas.wechat.db.VisitorTalk;
import car.wuba.saas.wechat.db.VisitorTalkDao;
import car.wuba.saas.wechat.imcore.event.VisitorMessageEvent;
import car.wuba.saas.wechat.imcore.msg.IMVisitorMsg;
import car.wuba.saas.wechat.model.VisitorMessageBean;

import com.common.gmacs.core.MessageManager;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.parse.message.Message;

import java.util.List;

public class SynchronizeVisitorMessage {
    /**
     * Number of messages asked for in each history request.
     */
    private final int defaultPageSize = 20;
    /**
     * Paging cursor: it starts at -1 before the first page and is never reset, so a second
     * loadData on the same instance resumes where the previous chain stopped.
     */
    private long lastMessageId = -1;
    private String mOtherId = "42836786254609";
    private int mOtherSource = 2;
    private boolean first;

    public void loadData() {
        MessageManager.getInstance()
                .getHistoryAsync(mOtherId, mOtherSource, lastMessageId, defaultPageSize,
                        new MessageManager.GetHistoryMsgCb() {
                            @Override
                            public void done(int error_code, String error_msg, List<Message> list)
                            {
                                // On a nonzero error code or a null list, nothing is saved, no
                                // further page is requested and no event is posted.
                                if (error_code == 0 && list != null) {
                                    for (Message message : list) {
                                        IMMessage iMessage = message.getMsgContent();
                                        if (iMessage instanceof IMVisitorMsg) {
                                            VisitorMessageBean visitorMessageBean =
                                                    ((IMVisitorMsg) iMessage).mVisitorData;
                                            if (visitorMessageBean != null) {
                                                // The refer is kept on the Message, not in the
                                                // visitor payload, so it is copied into the bean
                                                // before conversion; that is how it reaches the
                                                // stored row.
                                                visitorMessageBean.setRefer(message.getRefer());
                                            }
                                            VisitorTalk ts = convertData(visitorMessageBean);
                                            if (ts != null) {
                                                // Rows synced from history are stored as already
                                                // read.
                                                ts.setReadStatus(true);
                                                VisitorTalkDao mWeakVisitorDao =
                                                        (VisitorTalkDao) DaoManager.getInstance()
                                                                .getDao(VisitorTalk.class);
                                                if (mWeakVisitorDao != null) {
                                                    // insertOrReplace overwrites an existing row with
                                                    // the same key instead of failing on it.
                                                    mWeakVisitorDao.insertOrReplace(ts);
                                                }
                                            }
                                        }
                                    }
                                    // keep paging backwards until the history is exhausted
                                    if (list.size() > 0) {
                                        // The first message's mLocalId becomes the next cursor;
                                        // for example, a page of 20 whose first element has
                                        // mLocalId 500 leads to the next request using 500.
                                        lastMessageId = list.get(0).mLocalId;
                                        loadData();
                                    } else {
                                        EventDispater.getDefault()
                                                .postEvent(new VisitorMessageEvent());
                                    }
                                }
                            }
                        });
    }

    /**
     * Returns null for a null bean, which makes the caller skip the message; otherwise it passes
     * each bean field to a UidHelper.LoadTask and returns what build() produces.
     */
    private VisitorTalk convertData(VisitorMessageBean visitorMessageBean) {
        VisitorTalk source = null;
        if (visitorMessageBean != null) {
            source = new UidHelper.LoadTask().setCuid(visitorMessageBean.getCuid())
                    .setHead(visitorMessageBean.getHead())
                    .setUserName(visitorMessageBean.getUserName())
                    .setTime(visitorMessageBean.getTime())
                    .setVehicleTitle(visitorMessageBean.getVehicleTitle())
                    .setCommunicationTime(visitorMessageBean.getCommunicationTime())
                    .setLocation(visitorMessageBean.getLocation())
                    .setClientType(visitorMessageBean.getClientType())
                    .setRefer(visitorMessageBean.getRefer())
                    .setPrice(visitorMessageBean.getPrice())
                    .setCarUrl(visitorMessageBean.getCarUrl())
                    .setVisitorType(visitorMessageBean.getVisitorType())
                    .build();
        }

        return source;
    }

}
