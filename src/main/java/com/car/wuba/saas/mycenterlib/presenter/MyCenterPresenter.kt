package com.car.wuba.saas.mycenterlib.presenter

import androidx.lifecycle.Observer
import car.wuba.saas.baseRes.BasePresenter
import car.wuba.saas.baseRes.user.User
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.wechat.model.AICSUnreadCountBean
import com.car.wuba.saas.mycenterlib.common.ConfigUrl
import com.car.wuba.saas.mycenterlib.common.DataHelper
import com.car.wuba.saas.mycenterlib.common.SelectTypeUtils
import com.car.wuba.saas.mycenterlib.interfaces.IMyCenterView
import com.car.wuba.saas.mycenterlib.model.MyCenterModel
import com.car.wuba.saas.mycenterlib.viewmodel.MCItemClickRefreshViewModel
import com.car.wuba.saas.mycenterlib.viewmodel.MyCenterViewModel
import com.dortefen.android.library.biztools.CateTypeSelectedUtils
import rx.android.schedulers.AndroidSchedulers

/**
 * Loads the my-center page of the chosen category through DataHelper, and shows what the view
 * model receives: the cards, and the header of the dealer's membership tier.
 */
class MyCenterPresenter : BasePresenter<IMyCenterView>() {
    private var data: MyCenterModel.RespData? = null

    fun init() {
        val v = view ?: return
        v.getActivityViewModel(MyCenterViewModel::class.java).datas.observe(v.fagment, Observer { showData(it) })
        // A reported notice tap changes the entries' marks: the page loads again.
        v.getActivityViewModel(MCItemClickRefreshViewModel::class.java).datas.observe(v.fagment, Observer {
            if (it == true) {
                refreshData(false, getSelectedCateId())
            }
        })
        refreshData(true, getSelectedCateId())
    }

    fun refreshData(isShowLoading: Boolean, cateId: Int) {
        val v = view ?: return
        val params = HashMap<String, String?>()
        params["cateId"] = cateId.toString()
        DataHelper.requestData(isShowLoading, v, params)
    }

    fun getSelectedCateId(): Int {
        return SelectTypeUtils.getSelectType(view?.ac)
    }

    private fun showData(model: MyCenterModel?) {
        val v = view ?: return
        val respData = model?.respData
        if (model == null || model.respCode != 0 || respData == null) {
            v.showNetworkError(if (model?.errMsg.isNullOrEmpty()) "数据请求失败" else model!!.errMsg)
            return
        }
        data = respData
        val cateName = respData.cateName ?: CateTypeSelectedUtils.getTypeName(respData.cateId)
        when {
            respData.currentCateVip <= 0 -> v.updateVIP0TopView(respData.cateId, cateName)
            respData.year <= 2 -> v.updateVIP1To2TopView(respData.cateId, cateName)
            respData.year <= 4 -> v.updateVIP3To4TopView(respData.cateId, cateName)
            else -> v.updateVIP5To10TopView(respData.cateId, cateName)
        }
        v.updateVIPInfo(respData.currentCateVip, respData.companyName ?: "", respData.year,
            respData.city, respData.limitTime)
        val cards = respData.cards ?: mutableListOf()
        v.adapter.setData(cards)
        if (cards.isEmpty()) {
            v.showNoDataView()
        }
    }

    fun getUserName(): String? {
        return User.getInstance().userName
    }

    /** The member's city in the category last loaded; empty for another category. */
    fun getVIPCity(cateId: Int): String {
        return data?.takeIf { it.cateId == cateId }?.city ?: ""
    }

    /** The member's end date in the category last loaded; empty for another category. */
    fun getVipLimitTime(cateId: Int): String {
        return data?.takeIf { it.cateId == cateId }?.limitTime ?: ""
    }

    /** The online service's unread count and page; the button answers once it is known. */
    fun getAICSUnread() {
        RxHttpClient.getInstance()
            .rxGet(ConfigUrl.AI_CUSTOMER_SERVICE, AICSUnreadCountBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxHttpSubscribe<AICSUnreadCountBean>() {
                override fun onSuccess(data: AICSUnreadCountBean?) {
                    if (data?.respData != null) {
                        view?.updateAICS(data)
                    }
                }

                override fun onFail(code: Int, msg: String?) {
                }
            })
    }
}
