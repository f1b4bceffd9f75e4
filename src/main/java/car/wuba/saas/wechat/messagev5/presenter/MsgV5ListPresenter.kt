package car.wuba.saas.wechat.messagev5.presenter

import car.wuba.saas.wechat.messagev5.model.EnumConversation
import car.wuba.saas.wechat.model.ConversationItemBean
import com.common.gmacs.parse.talk.Talk

/**
 * The first tab (全部): the daily-report row and the system row, each with its newest talk, then
 * every chat. The page may ask it to load again (refreshList).
 */
class MsgV5ListPresenter : MsgBaseV5Presenter() {

    fun refreshList() {
        loadTalks()
    }

    override fun rowsOf(talks: List<Talk>): List<ConversationItemBean> {
        val report = talks.firstOrNull { isReport(it) }
        val system = talks.firstOrNull { isSystem(it) }
        val chats = talks.filter { !isReport(it) && !isSystem(it) }
            .map { row(EnumConversation.RESOURCE_GROUP_WEI_LIAO_NORMAL_AREA, it) }
        return listOf(
            row(EnumConversation.RESOURCE_GROUP_REPORT_AREA, report),
            row(EnumConversation.RESOURCE_GROUP_SYS_MSG_AREA, system)
        ) + chats
    }
}
