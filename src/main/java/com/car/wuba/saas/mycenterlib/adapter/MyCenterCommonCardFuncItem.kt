/*
 * Binds one function cell inside a My Center card: the icon, the title and an optional notice
 * image. A tap logs analytics events and opens the cell's target. Cells with noticeTag "1" also
 * report the tap to the server. When that request succeeds, a value is posted to an
 * MCItemClickRefreshViewModel in iView.fagment's ViewModel store, so observers there can refresh.
 */
package com.car.wuba.saas.mycenterlib.adapter

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.com.analytics.analytics.agent.WMDAUtils
import car.wuba.saas.baseRes.user.User
import car.wuba.saas.baseRes.views.ActivityLifecycler
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.router.Router
import car.wuba.saas.tools.SharedPreferencesUtil
import car.wuba.saas.tools.StringUtils

import com.bumptech.glide.Glide
import com.car.wuba.saas.mycenterlib.R
import com.car.wuba.saas.mycenterlib.common.ConfigUrl
import com.car.wuba.saas.mycenterlib.interfaces.IMyCenterView
import com.car.wuba.saas.mycenterlib.model.EnumMyCenterCard
import com.car.wuba.saas.mycenterlib.model.MyCenterCommonCardSubItem
import com.car.wuba.saas.mycenterlib.router.JumpHelper
import com.car.wuba.saas.mycenterlib.viewmodel.MCItemClickRefreshViewModel
import com.zhy.adapter.recyclerview.base.ItemViewDelegate
import com.zhy.adapter.recyclerview.base.ViewHolder

import java.util.HashMap

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyCenterCommonCardFuncItem(var context: Context, var iView: IMyCenterView) :
    ItemViewDelegate<MyCenterCommonCardSubItem> {
    override fun getItemViewLayoutId(): Int {
        return R.layout.mycenter_common_func__item
    }

    override fun isForViewType(item: MyCenterCommonCardSubItem?, position: Int): Boolean {
        // Matches only sub-items tagged with the common-function group code; item must not be
        // null, or the !! throws.
        return EnumMyCenterCard.RESOURCE_COMMON_FUNC_AREA.code == item!!.groupCode
    }

    override fun convert(holder: ViewHolder?, item: MyCenterCommonCardSubItem?, position: Int) {
        // A missing imageUrl is passed as an empty string, and default_picture serves as both
        // placeholder and error image.
        Glide.with(holder!!.getView<View>(R.id.im_title).context)
            .load(if (TextUtils.isEmpty(item!!.imageUrl)) "" else item.imageUrl)
            .placeholder(R.drawable.default_picture)
            .error(R.drawable.default_picture)
            .into(holder.getView<View>(R.id.im_title) as ImageView)
        holder.setText(R.id.tv_name, if (TextUtils.isEmpty(item.title)) "" else item.title)
        // Notice images are only set up when noticeTag is not "1"; for "1" the alert image is hidden.
        if ("1" != item.noticeTag) {
            // In this branch the alert image shows only when noticeImg is non-empty, and tv_alert
            // and tv_dot are always hidden.
            holder.setVisible(R.id.im_alert, !TextUtils.isEmpty(item.noticeImg))
            holder.setVisible(R.id.tv_alert, false)
            holder.setVisible(R.id.tv_dot, false)
            if (!TextUtils.isEmpty(item.noticeImg)) {
                Glide.with(holder.getView<View>(R.id.im_title).context)
                    .load(if (!TextUtils.isEmpty(item.noticeImg)) item.noticeImg else "")
                    .placeholder(R.drawable.default_picture)
                    .error(R.drawable.default_picture)
                    .into(holder.getView<View>(R.id.im_alert) as ImageView)
            }
        } else {
            holder.setVisible(R.id.im_alert, false)
        }

        holder.itemView.setOnClickListener {
            // The two analytics calls run only when their event data is present, and each runs
            // independently of the other.
            if (item.events != null) {
                AnalyticsAgent.getInstance().onEvent(context, item.events)
            }
            if (item.wmdaEvent != null) {
                WMDAUtils.trackEvent(
                    ActivityLifecycler.getInstance().currentActivity,
                    item.wmdaEvent
                )
            }
            // The two listed resource codes open through JumpHelper together with their code.
            // Every other cell passes clickUrl to the router's implicit jump.
            if (item.resourceCode == "resource_bb_business" || item.resourceCode == "resource_bb_business_register") {
                JumpHelper.goBangBangSJPage(item.clickUrl, item.resourceCode)
            } else {
                Router.get().route(
                    "CarRouter://mainProvider/mainForMarket",
                    "jumpWithImplicit",
                    item.clickUrl
                )
            }

            // Items with a notice report the click to the server
            if ("1" == item.noticeTag) {
                funcClickRequest(context, item)
            }
        }
    }

    fun funcClickRequest(ctx: Context, item: MyCenterCommonCardSubItem) {
        val params = HashMap<String, String>()
        val resourceCode = item.resourceCode
        // A missing resourceCode is sent as an empty string.
        params["resourceCode"] = resourceCode ?: ""
        // displocalId is the user's default city ID when isVip() is greater than 0, and "0"
        // otherwise.
        val vip = User.getInstance().isVip()
        params["displocalId"] =
            if (vip > 0) java.lang.String.valueOf(User.getInstance().cityDefaultID) else "0"
        // currlocalId comes from the stored "cityId" preference and falls back to "0" when that
        // value is blank or empty.
        val cityId = SharedPreferencesUtil.getInstance(ctx).getString("cityId")
        params["currlocalId"] =
            if (StringUtils.isBlank(cityId) || StringUtils.isEmpty(cityId)) "0" else cityId
        // The request runs on the AsyncTask thread pool, and its callbacks are delivered on the
        // main thread.
        RxHttpClient.getInstance()
            .rxGet(
                ConfigUrl.URL_FUNCTION_CLICK,
                params,
                String::class.java
            )
            .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxHttpSubscribe<String>() {
                override fun onSuccess(data: String?) {
                    // The response body is ignored. Any success sets datas to true on the shared
                    // view model, which signals observers to refresh.
                    val viewModel = getActivityViewModel(iView, MCItemClickRefreshViewModel::class.java)
                    viewModel.datas.setValue(true)
                }

                // Failures are dropped silently, so no refresh happens.
                override fun onFail(code: Int, msg: String) {
                }
            })
    }

    /**
     * Uses iView.fagment as the ViewModelStoreOwner, so each owner and class pair gets the same
     * instance. The cast throws if fagment is not a ViewModelStoreOwner.
     */
    fun <T : ViewModel?> getActivityViewModel(iView: IMyCenterView, modelClass: Class<T>): T {
        return ViewModelProvider(iView.fagment as ViewModelStoreOwner).get(
            modelClass
        )
    }

}
