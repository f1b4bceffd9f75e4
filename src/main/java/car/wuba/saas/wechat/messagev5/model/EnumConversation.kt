package car.wuba.saas.wechat.messagev5.model

/**
 * The kinds of row in the v5 message list (MsgV5ListAdapter). Each value is the row's view type
 * and the kind the conversation row (CSTConversationListViewHodler) binds by.
 */
enum class EnumConversation(val value: Int) {
    //商家日报
    RESOURCE_GROUP_REPORT_AREA(0),
    //平台通知
    RESOURCE_GROUP_SYS_MSG_AREA(2),
    //微聊
    RESOURCE_GROUP_WEI_LIAO_NORMAL_AREA(3)
}
