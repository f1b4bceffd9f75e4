/*
 * Turns message responses into updates on the message screen. MsgObserver gets each MsgModel and
 * shows the empty state, an error page, a toast or the function list. On success it passes the
 * first response entry's function resources to updateFuncList, which hands them to the adapter.
 */
package car.wuba.saas.wechat.messagev5.presenter

import android.app.Activity
import androidx.lifecycle.Observer
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast
import car.wuba.saas.wechat.messagev5.interfaces.IMessageV5View
import car.wuba.saas.wechat.messagev5.model.MsgFuncModel
import car.wuba.saas.wechat.messagev5.model.MsgModel

class MessageV5Presenter : BasePresenter<IMessageV5View>() {

     fun updateFuncList(list: List<MsgFuncModel>){
         view.getAdapter()?.setData(list)
     }

    /**
     * Shows the empty state, an error or the function list once a message response arrives.
     */
    inner class MsgObserver(var presenter: MessageV5Presenter): Observer<MsgModel>{

        override fun onChanged(t: MsgModel?) {
            handleResponse(t)
        }

        fun handleResponse(model: MsgModel?){
            if (model?.respCode == 0) {
                // The empty state needs both sizes to be exactly zero; a null respData or adapter
                // is not equal to 0, so the code falls through to closing the loading view.
                if (model.respData?.size == 0 && presenter.view.getAdapter()?.datas?.size == 0){
                    this@MessageV5Presenter.view.showNoDataView()
                    return
                }
                presenter.view.closeLoadingView()
                model.respData?.firstOrNull()?.functionResources?.let {
                    this@MessageV5Presenter.updateFuncList(it)
                }
            } else {
                // A failure takes over the screen only while the list is empty; if data is already
                // listed, or there is no adapter, it only shows a toast.
                if (presenter.view.getAdapter()?.datas?.size == 0){
                    if (model?.errMsg != null) this@MessageV5Presenter.view.showNetworkError(model.errMsg)
                    if (model?.errMsg != null) presenter.view.showNetworkError(model.errMsg)
                    return
                }
                WBToast.make(presenter.view.getAc() as Activity?, model?.errMsg, Style.FAIL).show()
            }
        }
    }
}
