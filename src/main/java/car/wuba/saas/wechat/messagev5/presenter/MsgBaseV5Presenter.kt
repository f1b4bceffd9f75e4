package car.wuba.saas.wechat.messagev5.presenter

import android.os.Handler
import android.os.Looper
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.ui.widgets.toast.ToastUtils
import car.wuba.saas.wechat.imcore.msg.MessageTypes
import car.wuba.saas.wechat.messagev5.adapter.MsgV5ItemClickListener
import car.wuba.saas.wechat.messagev5.adapter.MsgV5ItemLongClickListener
import car.wuba.saas.wechat.messagev5.interfaces.IMsgV5ListView
import car.wuba.saas.wechat.messagev5.model.EnumConversation
import car.wuba.saas.wechat.model.ConversationItemBean
import com.common.gmacs.core.Gmacs
import com.common.gmacs.core.RecentTalkManager
import com.common.gmacs.parse.talk.Talk

/**
 * One tab of the v5 message list (MsgV5ListFragment): its rows from the IM client's recent talks
 * (system, chat and daily-report talks, newest first), followed while the tab is shown. A tapped
 * row opens its page (MsgV5ItemClickListener), a long-pressed chat offers its deletion
 * (MsgV5ItemLongClickListener). When the talks can't be had, an empty tab shows the error in its
 * place; rows already shown stay and a toast tells the failure.
 */
abstract class MsgBaseV5Presenter : BasePresenter<IMsgV5ListView>(), RecentTalkManager.TalkChangeListener {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** held here: the rows keep their listeners weakly */
    private var itemClickListener: MsgV5ItemClickListener? = null
    private var itemLongClickListener: MsgV5ItemLongClickListener? = null

    open fun initData() {
        val adapter = view.adapter ?: return
        itemClickListener = MsgV5ItemClickListener(view).also { adapter.setOnItemClickListener(it) }
        itemLongClickListener = MsgV5ItemLongClickListener(view).also { adapter.setOnItemLongClickListener(it) }
        RecentTalkManager.getInstance().registerTalkListChangeListener(this)
        loadTalks()
    }

    protected fun loadTalks() {
        RecentTalkManager.getInstance().getTalkByMsgTypeAsync(TALK_TYPES, Int.MAX_VALUE,
            object : RecentTalkManager.GetTalkByMsgTypeCb {
                override fun done(code: Int, error: String?, talks: List<Talk>?, unreadCount: Int) {
                    mainHandler.post { if (code == 0) showTalks(talks) else showFailure(error) }
                }
            })
    }

    override fun onTalkListChanged(validTalks: List<Talk>?) {
        mainHandler.post { showTalks(validTalks) }
    }

    /** the rows the tab shows of the talks, which come newest first */
    protected abstract fun rowsOf(talks: List<Talk>): List<ConversationItemBean>

    private fun showTalks(talks: List<Talk>?) {
        if (!isAttached) return
        val adapter = view.adapter ?: return
        view.closeLoadingView()
        adapter.setDatas(rowsOf(talks ?: emptyList()))
        if (adapter.itemCount == 0) view.showNoDataView()
    }

    private fun showFailure(error: String?) {
        if (!isAttached) return
        val adapter = view.adapter ?: return
        if (adapter.itemCount == 0) {
            view.showNetworkError(error ?: "")
        } else {
            ToastUtils.showToast(view.ac(), error)
        }
    }

    override fun detachView() {
        RecentTalkManager.getInstance().unRegisterTalkListChangeListener(this)
        super.detachView()
    }

    companion object {
        /** the IM client the message pages use */
        const val clientIndex = 0

        private val TALK_TYPES = intArrayOf(
            Gmacs.TalkType.TALKTYPE_SYSTEM.value,
            Gmacs.TalkType.TALKTYPE_NORMAL.value,
            MessageTypes.CstTalkType.TALKTYPE_CST_REPORT.value
        )

        @JvmStatic
        fun isSystem(talk: Talk) = talk.mTalkType == Gmacs.TalkType.TALKTYPE_SYSTEM.value

        @JvmStatic
        fun isReport(talk: Talk) = talk.mTalkType == MessageTypes.CstTalkType.TALKTYPE_CST_REPORT.value

        @JvmStatic
        fun row(kind: EnumConversation, talk: Talk?) =
            ConversationItemBean(kind.value, talk?.mNoReadMsgCount?.toInt() ?: 0, talk)
    }
}
