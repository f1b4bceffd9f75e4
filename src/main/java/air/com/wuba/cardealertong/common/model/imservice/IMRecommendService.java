/*
 * Turns tid 002 push messages into smart-recommendation records. notifyCallback parses the XML
 * payload with DOM and inserts a UserRecommend row, then broadcasts it. It then folds the message
 * into the single type-6 conversation row, adding one to its unread count, refreshes the
 * SMART_RECOMMAND corner badge and shows a system notification. startService registers for the
 * pushes; closeService removes the registration and clears the singleton. updateHasRecommended
 * lets other code mark a stored recommendation found by its time.
 */
package air.com.wuba.cardealertong.common.model.imservice;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.model.binder.CornerNumberObeserver;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.model.newnotify.INotify;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.model.orm.Conversation;
import air.com.wuba.cardealertong.common.model.orm.ConversationDao;
import air.com.wuba.cardealertong.common.model.orm.UserRecommend;
import air.com.wuba.cardealertong.common.model.orm.UserRecommendDao;
import air.com.wuba.cardealertong.common.utils.NotificationUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Intent;

import com.belnotec.protocol.Msg;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * IM智能推荐服务
 */
public class IMRecommendService extends IMBaseService implements INotify {

    /**
     * Other-marks value for the NewNotify registration; startService and closeService must pass
     * the same value.
     */
    private static final String TID = "002";
    private static IMRecommendService instance;
    /**
     * 智能推荐数据库
     */
    private UserRecommendDao mUserRecommendDao = mUserDaoMgr.getmUserRecommendDao();
    /**
     * 会话数据库
     */
    private ConversationDao mConversationDao = mUserDaoMgr.getConversationDao();

    public static IMRecommendService getInstance() {

        if (instance == null) {
            instance = new IMRecommendService();
        }
        return instance;
    }

    @Override
    public void startService() {
        Logger.d(mTag, "智能推荐服务");
        //智能推荐
        NewNotify.getInstance().registerNotify("msg", "push_notify", String.valueOf(2), TID, this);
    }

    /**
     * Looks up recommendations by exact time. When several share that time, the last one in the
     * query result gets reserve1 set to "-1"; with no match nothing is written.
     */
    public void updateHasRecommended(long uid, long time) {
        List<UserRecommend> list = mUserRecommendDao.queryRaw("where time=?", String.valueOf(time));
        if (list.size() > 0) {
            UserRecommend recommend = list.get(list.size() - 1);
            recommend.setReserve1("-1");
            mUserRecommendDao.update(recommend);
        }
    }

    @Override
    public void closeService() {
        NewNotify.getInstance().removeNotify("msg", "push_notify", String.valueOf(2), TID, this);
        // destroy is the base no-op here, so the DAO fields stay set until the instance is dropped
        // by clearing the singleton.
        destroy();
        instance = null;
    }

    @Override
    public void notifyCallback(NotifyEntity entity) {
        // Logs the receipt before any check, so even a null entity is counted.
        Logger.trace(CommonReportLogData.RECV_RECOMMEND);
        if (entity != null) {
            // No cmd, type or class check is made here, and this cast sits outside the try, so
            // only the steps below it are covered by the catch.
            Msg.CPushMsgPBContent pushMsgPBContent = (Msg.CPushMsgPBContent) entity.getObject();
            try {
                UserRecommend userRecommend = new UserRecommend();
                // Id and time come from the push envelope; a time child element in the XML later
                // overrides the envelope time.
                userRecommend.setId(pushMsgPBContent.getMsgid());
                userRecommend.setMessage(pushMsgPBContent.getMsgData());
                userRecommend.setTime(pushMsgPBContent.getTime());

                String xmlString = userRecommend.getMessage();

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // 禁止DOCTYPE声明，防止外部实体注入（不支持时忽略）
                try {
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                }
                DocumentBuilder builder = factory.newDocumentBuilder();
                ByteArrayInputStream bytes = new ByteArrayInputStream(xmlString.getBytes());
                Document doc = builder.parse(bytes);

                // Only the first msg element is read; if there is none, item(0) is null and the
                // dereference below lands in the catch with nothing stored.
                NodeList nList = doc.getElementsByTagName("msg");

                Element msg = (Element) nList.item(0);

                NodeList msgNodeList = msg.getChildNodes();

                // Only direct element children of msg are mapped, and text nodes and unknown tags
                // are skipped. A non-numeric uid or time throws NumberFormatException, which ends
                // in the catch before the insert.
                for (int i = 0; i < msgNodeList.getLength(); i++) {
                    Node node = msgNodeList.item(i);
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        Element item = (Element) node;

                        if (node.getNodeName().equals("uid")) {
                            userRecommend.setFromuid(Long.valueOf(item.getTextContent()));
                        } else if (node.getNodeName().equals("uName")) {
                            userRecommend.setShowname(item.getTextContent());
                        } else if (node.getNodeName().equals("catentryName")) {
                            userRecommend.setCatentryName(item.getTextContent());
                        } else if (node.getNodeName().equals("localName")) {
                            userRecommend.setLocalname(item.getTextContent());
                        } else if (node.getNodeName().equals("time")) {
                            userRecommend.setTime(Long.valueOf(item.getTextContent()));
                        } else if (node.getNodeName().equals("price")) {
                            userRecommend.setPrice(item.getTextContent());
                        } else if (node.getNodeName().equals("regionName")) {
                            userRecommend.setRegionname(item.getTextContent());
                        } else if (node.getNodeName().equals("xiaoqu")) {
                            userRecommend.setXiaoqu(item.getTextContent());
                        } else if (node.getNodeName().equals("houseType")) {
                            userRecommend.setType(item.getTextContent());
                        }
                    }
                }
                // The row is stored as unread, inserted and broadcast before the conversation
                // step, so a failure later on keeps the row.
                userRecommend.setUnread(1);
                mUserRecommendDao.insert(userRecommend);

                //这里发送智能推荐的消息
                NotifyEntity updateEntity = new NotifyEntity();
                updateEntity.setObject(userRecommend);
                updateEntity.setKey("notify_recommend_update");
                NewNotify.getInstance().sendNotify("notify_recommend_update", updateEntity);

                Conversation conversation = new Conversation();
                conversation.setId(userRecommend.getId());
                conversation.setTime(userRecommend.getTime());
                // Preview is the display name followed by the category, e.g. showname A and
                // catentryName B give "A在关注：B". A missing value appears as "null" through string
                // concatenation.
                String contentString = userRecommend.getShowname() + "在关注：" + userRecommend.getCatentryName();

                conversation.setTitle("智能推荐");
                conversation.setContent(contentString);
                conversation.setUid(0L);
                conversation.setType(6);


                // All recommendations share one conversation row of type 6 with uid 0.
                List<Conversation> conversations = mConversationDao
                        .queryRaw("where type=?", "6");

                // When that row exists it is overwritten under its own id and its unread count
                // goes up by one, e.g. 3 becomes 4; otherwise a new row starts at 1. If several
                // type-6 rows exist, only the first one returned is updated.
                if (conversations.size() > 0) {
                    Conversation oldConversation = conversations.get(0);
                    conversation.setId(oldConversation.getId());
                    conversation.setUnread(oldConversation.getUnread() + 1);
                    mConversationDao.update(conversation);
                } else {
                    conversation.setUnread(1);
                    mConversationDao.insert(conversation);
                }

                CornerNumberObeserver.checkNumberWatcherByType("SMART_RECOMMAND");

                //消息框更新
                NotifyEntity conversationEntity = new NotifyEntity();
                conversationEntity.setKey("NOTIFY_CONVERSATION_UPDATE");
                conversationEntity.setObject(conversation);
                NewNotify.getInstance().sendNotify("NOTIFY_CONVERSATION_UPDATE", conversationEntity);

                Intent intent = new Intent();

                // The text always speaks of one new recommendation, whatever unread total was just
                // computed.
                intent.putExtra("content_text", "有1条新的智能推荐");
                intent.putExtra("ticker", "有1条新的智能推荐");

                Intent i = new Intent();

                intent.putExtra("intent", i);

                NotificationUtil.getInstance(App.getApp().getApplicationContext()).showNotification(intent);

            } catch (Exception e) {
                // Any failure in parsing, storage or notification is logged and dropped; the push
                // is not handled again.
                Logger.trace(e.toString());
                e.printStackTrace();
            }
        }
    }
}
