package car.wuba.saas.wechat.messagev5.model

/**
 * The tabs of the v5 message page; a tab's list fragment (MsgV5ListFragment) is made for its value.
 * The first tab (全部) lists everything, any other tab lists the chats still to be answered (未回复).
 */
enum class EnumMsgTab(val value: Int) {
    MSG_ALL_TAB(0)
}
