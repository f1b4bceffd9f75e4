/*
 * Listens for type-2 "msg"/"push_notify" pushes tagged with tid 102 and passes each one on to
 * in-app listeners. startService registers this object with NewNotify. closeService removes that
 * registration and clears the singleton, so the next getInstance builds a fresh object.
 * notifyCallback filters the entity, walks the XML payload's start tags, then sends the same
 * NotifyEntity under two keys.
 */
package air.com.wuba.cardealertong.common.model.imservice;

import air.com.wuba.cardealertong.common.model.newnotify.INotify;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;

import com.belnotec.protocol.Msg;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 租房服务
 */
public class HouseService extends IMBaseService implements INotify {

    private static HouseService instance;
    public static final String HOUSE_ANJUBAO_TID = "102";
    public static final String HOUSE_ANJUBAO_NEW_MSG = "HOUSE_ANJUBAO_NEW_MSG";

    /**
     * Returns the shared instance, creating it on first use or on the first call after
     * closeService has cleared it.
     */
    public static HouseService getInstance() {
        if (instance == null) {
            instance = new HouseService();
        }
        return instance;
    }

    @Override
    public void startService() {
        // Uses the same cmd, subcmd, type and tid as the removeNotify call in closeService, so the
        // two calls pair up.
        NewNotify.getInstance().registerNotify("msg", "push_notify", String.valueOf(2), HOUSE_ANJUBAO_TID, this);
    }

    @Override
    public void closeService() {
        NewNotify.getInstance().removeNotify("msg", "push_notify", String.valueOf(2), HOUSE_ANJUBAO_TID, this);
        instance = null;
    }

    @Override
    public void notifyCallback(NotifyEntity entity) {
        // Rejects entities that are null, carry no object, or are not cmd msg, subcmd push_notify
        // and type "2". The object is cast with no instanceof check, so it must be a
        // CPushMsgPBContent.
        if (entity != null && entity.getObject() != null && entity.getCmd().equals("msg") && entity.getSubcmd().equals("push_notify") && entity.getType().equals(String.valueOf(2))) {
            Msg.CPushMsgPBContent pushMsgPBContent = (Msg.CPushMsgPBContent) entity.getObject();
            // Only tid 102 pushes go on; others with the same cmd values return here.
            if (!entity.getOtherMarks().equals(HOUSE_ANJUBAO_TID)) {
                return;
            }
            String msgXMLStr = pushMsgPBContent.getMsgData();
            try {
                //XML解析
                XmlPullParserFactory factory;
                factory = XmlPullParserFactory.newInstance();
                XmlPullParser xmlPullParser = factory.newPullParser();
                xmlPullParser.setInput(new ByteArrayInputStream(msgXMLStr.getBytes()), "utf-8");
                int eventType = xmlPullParser.getEventType();
                // Steps through parser events until END_DOCUMENT, acting only on start tags named
                // demands or status.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String nodeName = xmlPullParser.getName();
                            if (nodeName.equals("demands")) {
                                xmlPullParser.getAttributeValue("", "count");
                            } else if (nodeName.equals("status")) {
                                xmlPullParser.getAttributeValue("", "count");
                                xmlPullParser.getAttributeValue("", "content");
                            }
                            break;
                        default:
                            break;
                    }
                    eventType = xmlPullParser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached whether or not parsing succeeded, since both parser exceptions are only
            // logged; listeners receive the raw push content.
            NotifyEntity notify = new NotifyEntity();
            notify.setKey(HOUSE_ANJUBAO_NEW_MSG);
            notify.setObject(pushMsgPBContent);
            NewNotify.getInstance().sendNotify(HOUSE_ANJUBAO_NEW_MSG, notify);
            // The same entity, still keyed HOUSE_ANJUBAO_NEW_MSG, also goes out under this second
            // key.
            NewNotify.getInstance().sendNotify("NEW_ANJUBAO_MESSAGE", notify);
        }
    }
}
