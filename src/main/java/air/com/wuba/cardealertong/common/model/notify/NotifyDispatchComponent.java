/*
 * Receives server push frames from the IM control layer and routes each one by its cmd string to a
 * per-category parser, which fills a fresh NotifyEntity. The entity then goes to the single
 * INotify registered under the category the parser stored. Receivers register and unregister by
 * category key, and the map holds one receiver per key. A cmd other than "file", "msg", "user" or
 * "web" is not parsed, leaving the category null. One lazily created instance holds the receiver
 * map for every caller.
 */
package air.com.wuba.cardealertong.common.model.notify;

import air.com.wuba.cardealertong.common.utils.log.Logger;

import com.belnotec.imcontrol.IControlNotify;
import com.belnotec.protocol.ImBase;
import com.google.protobuf.ByteString;

import java.util.HashMap;

public final class NotifyDispatchComponent implements IControlNotify {
    private static NotifyDispatchComponent mInstance = null;
    private final String mTag = "NotifyDispatch.class";

    /**
     * Keyed by cmd string. Registering a key again replaces the earlier receiver, since
     * HashMap.put overwrites.
     */
    private HashMap<String, INotify> mNotifyMap = new HashMap<String, INotify>();

    private NotifyDispatchComponent() {
    }

    /**
     * Created on first call. Every later call returns the same object, and with it the same
     * receiver map.
     */
    public static NotifyDispatchComponent getInstance() {
        if (mInstance == null) {
            mInstance = new NotifyDispatchComponent();
        }
        return mInstance;
    }

    @Override
    public void notifyCallback(ImBase.CProtocolServerResp notify) {
        if (notify == null) {
            Logger.e(mTag, "notify is null!");
            return;
        }
        Logger.d(mTag, "一个notify到了分发组件");
        // Exceptions from the parsers or from a receiver's notify are caught here, so they do not
        // propagate back into the control layer.
        try {
            String cmd = notify.getCmd();
            String subCmd = notify.getSubCmd();
            final ByteString protocolContent = notify.getProtocolContent();
            dispatch(cmd, subCmd, protocolContent);
        } catch (Exception e) {
            Logger.e(mTag, e.getMessage());
        }
    }

    /**
     * 根据cmd和subCmd解析生成notifyInfo
     *
     * @param cmd
     * @param subCmd
     * @param protocolContent
     */
    public void dispatch(String cmd, String subCmd, ByteString protocolContent) {
        // A new entity per notification, so a receiver holding an earlier entity does not see it
        // overwritten by later pushes.
        NotifyEntity entity = new NotifyEntity();
        // 解析返回的数据
        if ("file".equals(cmd)) {
            // 如果返回一个文件notify
            Logger.d("NotifyDispatchComponent", "解析一个文件notify");
            NFile.dispatch(cmd, subCmd, protocolContent, entity);
        } else if ("msg".equals(cmd)) {
            // 如果返回一个消息notify
            Logger.d("NotifyDispatchComponent", "解析一个消息notify");
            NMsg.dispatch(cmd, subCmd, protocolContent, entity);
        } else if ("user".equals(cmd)) {
            // 如果返回一个用户notify
            Logger.d("NotifyDispatchComponent", "解析一个用户notify");
            NUser.dispatch(cmd, subCmd, protocolContent, entity);
        } else if ("web".equals(cmd)) {
            // 如果返回一个web消息
            Logger.d("NotifyDispatchComponent", "解析一个web notify");
            NWeb.dispatch(cmd, subCmd, protocolContent, entity);
        }

        // 返回给控制层
        if (mNotifyMap != null && mNotifyMap.size() > 0) {
            // 回调notify给注册方
            String key = entity.getNotifyCategory();
            if (mNotifyMap.containsKey(key)) {
                INotify iNotify = mNotifyMap.get(key);
                if (iNotify != null) {
                    Logger.d(mTag, "回调notify给注册方");
                    // Runs synchronously on the thread that delivered the push.
                    iNotify.notify(entity);
                }
            }

        } else {
            // Logged only when no receiver is registered at all. A non-empty map with no matching
            // key drops the notification silently.
            Logger.d(mTag, "no proxy register notify.cmd=" + cmd + ",subcmd="
                    + subCmd);
        }
    }

    /**
     * 注册通知消息
     *
     * @param key    通知分类（cmd）
     * @param notify 要回调的对象
     */
    public void registerNotify(String key, INotify notify) {
        mNotifyMap.put(key, notify);
    }

    /**
     * 注销通知消息
     *
     * @param key 通知分类（cmd）
     */
    public void unregisterNotify(String key) {
        mNotifyMap.remove(key);
    }

}
