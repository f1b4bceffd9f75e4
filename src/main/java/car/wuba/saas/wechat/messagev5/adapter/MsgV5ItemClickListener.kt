/*
 * Routes a tap on a conversation-list row to the right screen, based on the row's view type from
 * the list view's adapter. Ordinary chat rows open a chat for their Talk. Notice rows open the
 * system message screen, or an empty screen when the row holds no Talk. Report rows acknowledge
 * the talk, ask the view to refresh the report, and then open a hybrid page. Each handled tap
 * first sends two analytics events.
 */
package car.wuba.saas.wechat.messagev5.adapter

import android.view.View

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.com.analytics.analytics.agent.WMDAUtils
import car.wuba.saas.baseRes.views.ActivityLifecycler
import car.wuba.saas.wechat.imcore.event.IMEvent
import car.wuba.saas.wechat.imcore.msg.IMReportMsg
import car.wuba.saas.wechat.messagev5.interfaces.IMsgV5ListView
import car.wuba.saas.wechat.messagev5.model.EnumConversation
import car.wuba.saas.wechat.router.RouterJumpHelper
import car.wuba.saas.wechat.utils.ConfigUrl
import car.wuba.saas.wechat.view.activity.CSTSystemMessageActivity
import car.wuba.saas.wechat.view.activity.WChatActivity

import com.alibaba.fastjson.JSON
import com.common.gmacs.core.RecentTalkManager
import com.common.gmacs.parse.talk.Talk

import java.lang.ref.WeakReference
import java.util.HashMap

class MsgV5ItemClickListener(view: IMsgV5ListView) : MsgV5ListAdapter.OnItemClickListener {

    /**
     * Holds the list view only weakly, so a listener kept by the adapter does not keep it alive;
     * once the view is collected, taps do nothing.
     */
    private val wr: WeakReference<IMsgV5ListView> = WeakReference(view)

    override fun onItemClick(itemView: View?, position: Int) {
        wr.get()?.apply {
            // Returns from onItemClick without any action when the view has no adapter yet.
            val listAdapter = adapter ?: return
            // Positions at or past itemCount get -1 rather than a lookup, so the adapter is only
            // asked about rows it has.
            var viewType = if (position < listAdapter.itemCount) {
                listAdapter.getItemViewType(position)
            } else {
                -1
            }
            when (viewType) {
                EnumConversation.RESOURCE_GROUP_WEI_LIAO_NORMAL_AREA.value -> {
                    //微聊
                    AnalyticsAgent.getInstance().onEvent(itemView!!.context, "xxweiliao", IMEvent.IMVisitorALLUV.xxweiliao_normal)
                    WMDAUtils.trackEvent(ActivityLifecycler.getInstance().currentActivity, 50800L, "微聊消息列表-消息", "消息页微聊信息")
                    var bean = adapter?.getItem(position)
                    when {
                        // Rows whose data is not a Talk are ignored here, with no fallback screen.
                        bean != null -> {
                            (bean.data as? Talk)?.run {
                                WChatActivity.startFromTalk(itemView.context, this)
                            }
                        }
                    }
                }
                EnumConversation.RESOURCE_GROUP_SYS_MSG_AREA.value -> {
                    //平台通知
                    AnalyticsAgent.getInstance().onEvent(itemView!!.context, "xxweiliao", IMEvent.IMVisitorALLUV.xxweiliao_xitongxiaoxi)
                    WMDAUtils.trackEvent(ActivityLifecycler.getInstance().currentActivity, 1659428119L, "xiaoxi_tongzhi", "消息-通知")
                    var bean = adapter?.getItem(position)
                    when {
                        bean != null && bean.data is Talk -> {
                            val innerBean = bean.data as Talk
                            // The screen is keyed by the other party's user id and source taken
                            // from the Talk.
                            CSTSystemMessageActivity.start(itemView.context, innerBean.mTalkOtherUserId, innerBean.mTalkOtherUserSource)
                        }
                        else -> {
                            // Any row without Talk data still leads somewhere, through the
                            // empty-activity route.
                            RouterJumpHelper.startEmptyActivity()
                        }
                    }

                }
                EnumConversation.RESOURCE_GROUP_REPORT_AREA.value -> {
                    //商家日报
                    AnalyticsAgent.getInstance().onEvent(itemView!!.context, "xxweiliao", IMEvent.IMVisitorALLUV.xxweiliao_shangjiaribao)
                    WMDAUtils.trackEvent(ActivityLifecycler.getInstance().currentActivity, 1659428118L, "xiaoxi_jingyingbaogao", "消息-经营报告")
                    var bean = adapter?.getItem(position)
                    when {
                        bean != null && bean.data is Talk
                        -> {
                            val innerBean = bean.data as Talk
                            // The talk is acknowledged only when its last message body is an
                            // IMReportMsg carrying talkOtherUserInfo; other message types skip the
                            // ack.
                            if (innerBean?.lastMessage?.msgContent != null && innerBean.lastMessage.msgContent is IMReportMsg) {
                                val msg = innerBean.lastMessage.msgContent as IMReportMsg
                                if (msg?.message?.talkOtherUserInfo != null) {
                                    RecentTalkManager.getInstance().ackTalkShow(
                                            msg.message.talkOtherUserInfo.mUserId, msg.message.talkOtherUserInfo.mUserSource)
                                }
                            }
                            // Asks the view to reload the report after the ack; this runs for
                            // every Talk row, even when no ack was sent.
                            wr.get()?.getReport()
                        }
                    }
                    // The hybrid page opens whether or not the row held a Talk, so a report tap
                    // always ends on this page.
                    val params = HashMap<String, String>()
                    val jumpParameter = HashMap<String, String>()

                    var url = ConfigUrl.GET_REPORT_PAGE_URL
                    params.put("url", url)
                    jumpParameter.put("isWholeDocumentDraw", "1")
                    jumpParameter.put("isHardwareAccelerated", "0")
                    // The flags go out as one JSON object holding both keys, for example
                    // isWholeDocumentDraw "1" and isHardwareAccelerated "0", under the "data" key
                    // next to "url".
                    var json = JSON.toJSONString(jumpParameter)
                    params.put("data", json)
                    RouterJumpHelper.startHybridActivity(params)

                }
            }
        }

    }
}
