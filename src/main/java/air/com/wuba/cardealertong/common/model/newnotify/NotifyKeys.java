/*
 * Holds string constants that can serve as keys for the single-key registerNotify, removeNotify
 * and sendNotify methods of NewNotify. Those keys are matched by exact, case-sensitive string
 * equality, so a listener and a sender reach each other only when both use the same constant, and
 * changing a value breaks any pairing that relies on it.
 */
package air.com.wuba.cardealertong.common.model.newnotify;

public final class NotifyKeys {
    /**
     * The private constructor keeps this constant holder from being instantiated.
     */
    private NotifyKeys() {
    }

    //接收一条新的bangbang消息
    public static final String NEW_BANGBANG_GROUP_MESSAGE = "NEW_BANGBANG_GROUP_MESSAGE";
    public static final String NEW_ANJUBAO_MESSAGE = "NEW_ANJUBAO_MESSAGE";
    public static final String INIT_ANJUBAO_MESSAGE = "INIT_ANJUBAO_MESSAGE";
    public static final String NOTIFY_USER_RECOMMEND = "notify_user_recommend";

    public static final String NOTIFY_JS = "notify_js";

    public static final String NOTIFY_CONVERSATION_MESSAGE_UPDATE = "NOTIFY_CONVERSATION_MESSAGE_UPDATE";
    public static final String NOTIFY_CONVERSATION_SYSTEM_MESSAGE_UPDATE = "NOTIFY_CONVERSATION_SYSTEM_MESSAGE_UPDATE";

    public static final String NOTIFY_WORKSPACE_HUODONG_UNREAD_ICON_UPDATE = "notify_workspace_huodong_unread_icon_update";

    public static final String NOTIFY_CONVERSATION_UPDATE = "NOTIFY_CONVERSATION_UPDATE";
    public static final String NOTIFY_CONVERSATION_BANGBANG_GROUP_UPDATE = "NOTIFY_CONVERSATION_BANGBANG_GROUP_UPDATE";
    public static final String NOTIFY_CONVERSATION_CLIENT_RECOMMEND_UPDATE = "NOTIFY_CONVERSATION_CLIENT_RECOMMEND_UPDATE";
    public static final String NOTIFY_CONVERSATION_ANJUBAO_UPDATE = "NOTIFY_CONVERSATION_ANJUBAO_UPDATE";
    public static final String NOTIFY_CONVERSATION_ADD_INFO_UPDATE = "NOTIFY_CONVERSATION_ADD_INFO_UPDATE";
    public static final String NOTIFY_CONVERSATION_FOOTPRINT_UPDATE = "NOTIFY_CONVERSATION_FOOTPRINT_UPDATE";

    public static final String NOTIFY_SEND_AUDIO_MESSAGE = "NOTIFY_SEND_AUDIO_MESSAGE";
    public static final String NOTIFY_SEND_TEXT_MESSAGE = "NOTIFY_SEND_TEXT_MESSAGE";

    public static final String NOTIFY_RECOMMEND_UPDATE = "notify_recommend_update";
    public static final String FINISH_ALL_ACTIVITY_AND_CLEAN_DATA = "FINISH_ALL_ACTIVITY_AND_CLEAN_DATA";//退出操作通知
}
