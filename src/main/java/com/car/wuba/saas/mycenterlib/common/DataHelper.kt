/*
 * Fetches the mine-page function list with a GET request and delivers the outcome to the view's
 * activity-scoped MyCenterViewModel. Callbacks are observed on the Android main thread, where the
 * view is updated. Success and failure both end up in datas, so one observer handles either
 * outcome.
 */
package com.car.wuba.saas.mycenterlib.common

import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import com.car.wuba.saas.mycenterlib.interfaces.IMyCenterView
import com.car.wuba.saas.mycenterlib.model.MyCenterModel
import com.car.wuba.saas.mycenterlib.viewmodel.MyCenterViewModel
import rx.android.schedulers.AndroidSchedulers

class DataHelper {
    companion object {
        /**
         *  拉取数据
         */
        fun requestData(isShowLoading:Boolean,view: IMyCenterView, reqParams: HashMap<String, String?>) {
            RxHttpClient
                    .getInstance()
                    .rxGet(ConfigUrl.WODE_URL, reqParams, MyCenterModel::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : RxHttpSubscribe<MyCenterModel>() {

                        override fun onStart() {
                            super.onStart()
                            // With isShowLoading false, no loading view is shown, but onCompleted
                            // still calls closeLoadingView.
                            if (isShowLoading){
                                view.showLoadingView()
                            }
                        }

                        override fun onSuccess(model: MyCenterModel?) {
                            view.getActivityViewModel(MyCenterViewModel::class.java).datas.value = model
                        }

                        override fun onFail(code: Int, msg: String?) {
                            // A failure is posted as a fresh model that carries only the response
                            // code and message, so observers can tell it apart from a normal
                            // result.
                            var model = MyCenterModel()
                            model.setRespCode(code)
                            model.setErrMsg(msg)
                            view.getActivityViewModel(MyCenterViewModel::class.java).datas.value = model
                        }

                        override fun onCompleted() {
                            super.onCompleted()
                            view.closeLoadingView()
                            // When getRefreshLayout returns null, finishing the refresh is
                            // skipped.
                            view.getRefreshLayout()?.finishRefresh()
                        }
                    })
        }
    }
}
