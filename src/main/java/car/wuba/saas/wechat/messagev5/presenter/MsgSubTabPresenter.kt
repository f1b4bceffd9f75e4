package car.wuba.saas.wechat.messagev5.presenter

import car.wuba.saas.wechat.messagev5.model.EnumConversation
import car.wuba.saas.wechat.model.ConversationItemBean
import com.common.gmacs.parse.talk.Talk

/**
 * Any other tab (未回复): the chats whose last message came from the other side, newest first.
 */
class MsgSubTabPresenter : MsgBaseV5Presenter() {

    override fun rowsOf(talks: List<Talk>): List<ConversationItemBean> {
        return talks.filter { !isReport(it) && !isSystem(it) && it.lastMessage?.isSentBySelf == false }
            .map { row(EnumConversation.RESOURCE_GROUP_WEI_LIAO_NORMAL_AREA, it) }
    }
}
