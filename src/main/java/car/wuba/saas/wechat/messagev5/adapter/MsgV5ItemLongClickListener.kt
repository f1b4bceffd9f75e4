/*
 * Offers a delete-chat dialog on a long press, but only on ordinary chat rows. Choosing the single
 * entry deletes the talk on the server asynchronously and drops the row from the adapter at once.
 */
package car.wuba.saas.wechat.messagev5.adapter

import android.view.View
import android.widget.AdapterView

import car.wuba.saas.wechat.messagev5.interfaces.IMsgV5ListView
import car.wuba.saas.wechat.messagev5.model.EnumConversation
import car.wuba.saas.wechat.messagev5.presenter.MsgBaseV5Presenter

import com.android.gmacs.widget.GmacsDialog
import com.common.gmacs.core.WChatClient
import com.common.gmacs.parse.talk.Talk

import java.lang.ref.WeakReference

class MsgV5ItemLongClickListener(mView: IMsgV5ListView) : MsgV5ListAdapter.OnItemLongClickListener {
    /**
     * Kept weakly, as in the click listener, so a collected view makes long presses a no-op.
     */
    private val wr: WeakReference<IMsgV5ListView> = WeakReference(mView)

    override fun onItemLongClick(itemView: View?, position: Int) {
        wr.get()?.apply {
            adapter ?: return
            var viewType = adapter?.getItemViewType(position)
            // Other row types such as notices and reports get no menu.
            if (viewType == EnumConversation.RESOURCE_GROUP_WEI_LIAO_NORMAL_AREA.value) {
                var bean = adapter?.getItem(position)
                var talk = bean!!.data as Talk

                // The dialog has a single entry, so any item click means delete.
                val builder = GmacsDialog.Builder(itemView!!.context, 1)
                builder.setItems(arrayOf("删除该聊天"))
                builder.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, which, dialogId ->
                            val innerTalk = talk
                            // The delete goes through the client at clientIndex, scoped by the
                            // talk's shop params, with no callback, so its result is not checked.
                            WChatClient.at(MsgBaseV5Presenter.clientIndex).getRecentTalkManager(innerTalk.mShopParams).deleteTalkByIdAsync(innerTalk.mTalkOtherUserId, innerTalk.mTalkOtherUserSource, null)
                            // The row is removed using the position captured at long-press time,
                            // without waiting for the server delete to finish.
                            adapter?.deleteItemConversation(position)
                            builder.dismiss()
                        })
                        .create().show()
            }
        }
    }
}
