/*
 * Publish-subscribe hub: listeners are kept in a map from string keys to lists, added and removed
 * under this object's lock, and called by sendNotify. Composite keys come from createFlag, which
 * joins cmd, subcmd and optional type and marks with underscores, so a sender and a listener match
 * only when they build the same string. Protocol responses arriving through notifyCallback are
 * routed by cmd to the msg, web or user dispose singletons; any other cmd is dropped.
 */
package air.com.wuba.cardealertong.common.model.newnotify;

import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import com.belnotec.imcontrol.IControlNotify;
import com.belnotec.imview.ISocketConnectStatusListener;
import com.belnotec.protocol.ImBase;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知消息管理.
 */
public final class NewNotify implements IControlNotify, ISocketConnectStatusListener {
    /**
     * Lazy singleton with no locking; listener map access is synchronized on this instance.
     */
    private static NewNotify instance = null;
    private final String mTag = getClass().getSimpleName();
    // 保存消息类型和注册的监听者对应关系
    private Map<String /* hash 关联监听者对象 */, ArrayList<INotify/* 监听者 */>> notifyMap = new HashMap<String, ArrayList<INotify>>();

    private NewNotify() {
        Logger.d(mTag, "初始化通知消息管理");
    }

    public static NewNotify getInstance() {
        if (instance == null) {
            instance = new NewNotify();
        }
        return instance;
    }

    /**
     * 用于生成消息的唯一标识.
     */
    public String createFlag(String cmd, String subcmd, String msgType, String otherMarks) {
        // Null or empty type and marks are skipped: ("msg","new","bell","5") gives msg_new_bell_5
        // and ("msg","new","","") gives msg_new. Because empty parts leave no placeholder, type x
        // with no marks and marks x with no type give the same key.
        StringBuilder sb = null;
        sb = new StringBuilder(cmd + "_" + subcmd);
        if (!StringUtils.isNullOrEmpty(msgType)) {
            sb.append("_").append(msgType);
        }
        if (!StringUtils.isNullOrEmpty(otherMarks)) {
            sb.append("_").append(otherMarks);
        }
        return sb.toString();
    }

    /**
     * 注册监听.
     *
     * @param key      为null 或者空时不注册
     */
    public synchronized void registerNotify(String key, INotify listener) {
        // Null or empty keys and null listeners are ignored; a list is created on first use of a
        // key, and a listener already present by equals is not added twice.
        if (StringUtils.isNullOrEmpty(key) || listener == null) {
            return;
        }
        if (!notifyMap.containsKey(key)) {
            notifyMap.put(key, new ArrayList<INotify>());
        }
        ArrayList<INotify> listeners = notifyMap.get(key);
        if (listeners.indexOf(listener) < 0) {//防止有重复监听加入
            listeners.add(listener);
            Logger.d(mTag, "添加监听 name:" + listener.getClass().getSimpleName() + " type:"
                    + key);
        }

    }

    /**
     * 注册监听.
     */
    public void registerNotify(String cmd, String subcmd, String msgType, String otherMarks,
                               INotify listener) {
        String notifyFlag = createFlag(cmd, subcmd, msgType, otherMarks);
        registerNotify(notifyFlag, listener);
    }

    /**
     * 注册监听
     */
    public void registerNotify(String cmd, String subcmd, String msgType, INotify listener) {
        // The shorter overloads pass empty strings, which createFlag drops, so they use keys of
        // the form cmd_subcmd_type or cmd_subcmd.
        registerNotify(cmd, subcmd, msgType, "", listener);
    }

    /**
     * 注册监听
     */
    public void registerNotify(String cmd, String subcmd, INotify listener) {
        registerNotify(cmd, subcmd, "", listener);
    }

    /**
     * 取消监听.
     *
     * @param key 消息类型 @see NotifyKeys
     */
    public synchronized void removeNotify(String key, INotify listener) {
        // Unknown keys and absent listeners are no-ops. A key whose list becomes empty is removed,
        // so the map holds only keys that still have listeners.
        if (StringUtils.isNullOrEmpty(key) || listener == null) {
            return;
        }
        if (notifyMap.containsKey(key)) {
            ArrayList<INotify> listeners = notifyMap.get(key);
            if (listeners == null || listeners.isEmpty()) {
                return;
            }
            int index = listeners.indexOf(listener);
            if (index >= 0) {
                listeners.remove(listeners.indexOf(listener));
                Logger.d(mTag, "删除监听 name:" + listener.getClass().getSimpleName() + " type:" + key);
            }
            if (listeners.size() == 0) {
                notifyMap.remove(key);
            }
        }
    }

    /**
     * 取消监听.
     */
    public void removeNotify(String cmd, String subcmd, String msgType, String otherMarks,
                             INotify listener) {
        String notifyFlag = createFlag(cmd, subcmd, msgType, otherMarks);
        removeNotify(notifyFlag, listener);
    }

    /**
     * 取消监听
     */
    public void removeNotify(String cmd, String subcmd, String msgType, INotify listener) {
        removeNotify(cmd, subcmd, msgType, "", listener);
    }

    /**
     * 取消监听
     */
    public void removeNotify(String cmd, String subcmd, INotify listener) {
        removeNotify(cmd, subcmd, "", listener);
    }

    /**
     * 取消所有监听.
     */
    public synchronized void removeAllNotify() {
        Logger.d(mTag, "清除所有监听");
        // Removes every listener under every key in one step.
        notifyMap.clear();
    }

    /**
     * 发出消息通知.
     *
     * @param key  被监听者需要在发送前注册
     */
    public void sendNotify(String key, NotifyEntity entity) {
        if (StringUtils.isNullOrEmpty(key) || entity == null) {
            return;
        }
        // The key is written onto the entity before dispatch, so listeners see the key they were
        // reached under.
        entity.setKey(key);
        // Listeners are copied under the lock and called after it is released, so a callback that
        // registers or removes listeners changes the map without disturbing this loop; a listener
        // removed during dispatch still gets this notification.
        List<INotify> availableNotifyList = new ArrayList<INotify>();
        synchronized (this) {
            if (notifyMap.containsKey(key)) {
                List<INotify> notifyList = notifyMap.get(key);
                int notifySize = notifyList.size();
                for (int i = 0; i < notifySize; i++) {
                    // 当监听者在接受通知的时候可能会移除其他注册监听 所以需要处理这部数据避免出现异常
                    if (i < notifyList.size()) {
                        INotify notify = notifyList.get(i);
                        if (notify != null) { // 加入可用列表
                            availableNotifyList.add(notify);
                        }
                    }
                }
            }
        }
        for (INotify notify : availableNotifyList) {
            notify.notifyCallback(entity);
            Logger.d(mTag,
                    "分发消息 key:" + key + " "
                            + notify.getClass().getSimpleName() + "被调用");
        }
    }

    /**
     * 根据实体生成标识并发出消息通知.
     */
    public void sendNotify(NotifyEntity entity) {
        if (entity != null) {
            // The key is built from the entity's own cmd, subcmd, type and otherMarks; a null
            // entity is ignored.
            String key = createFlag(entity.getCmd(), entity.getSubcmd(),
                    entity.getType(), entity.getOtherMarks());
            sendNotify(key, entity);
        }
    }

    @Override
    public void notifyCallback(ImBase.CProtocolServerResp notify) {

        // Null responses are logged and dropped; otherwise cmd, subcmd and the raw protocol bytes
        // go to notifyDispose.
        if (notify == null) {
            Logger.e(mTag, "收到一个空的notify");
            return;
        }
        String cmd = notify.getCmd();
        String subcmd = notify.getSubCmd();
        ByteString json = notify.getProtocolContent();
        notifyDispose(cmd, subcmd, json);

    }

    @Override
    public void connectStatus(int code, String errorInfo) {
    }

    /**
     * 消息接收处理.
     */
    private void notifyDispose(String cmd, String subCmd, ByteString json) {
        Logger.d(mTag, "调用Notify处理 cmd:" + cmd + " SubCmd:" + subCmd);
        // Only the cmd values msg, web and user are handled; subcmd and content are passed on
        // unchanged, and any other cmd is only logged.
        if ("msg".equals(cmd)) {
            MessageNotifyDispose.getInstance().dispose(cmd, subCmd, json);
        }
        else if ("web".equals(cmd)){
            WebNotifyDispose.getInstance().dispose(cmd, subCmd, json);
        }
        else if ("user".equals(cmd)){
            UserNotifyDispose.getInstance().dispose(cmd, subCmd, json);
        }
    }

    /**
     * Forwards pulled messages straight to the msg handler whatever the cmd.
     */
    public <T> void disPosePullMsg(String cmd, String subCmd, T json) {
        MessageNotifyDispose.getInstance().disPosePullMsg(cmd, subCmd, json);
    }

}
