/*
 * Binds home banner entries to image slides, loading each image with Glide and caching all disk
 * data. A click logs an analytics event through the owning HomeFragment, then opens one of two
 * destinations. Entries with action 4 whose second content string has both the new-container
 * marker and a query= part open the hybrid container with that query. All other entries open the
 * common web view route, using the entry's data as the URL.
 */
package com.evnero.homemodule.fragment

import android.content.Context
import car.wuba.saas.hybrid.business.HBActivity
import car.wuba.saas.middleware.model.PageJumpBean
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.solrino.base.bean.resp.RespNewBannerBean
import com.solrino.library.util.GsonUtils
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.evnero.homemodule.utils.StringUtils

class HomeBannerAdapter(list: ArrayList<RespNewBannerBean>?,
                        private val fragment: HomeFragment) : BannerImageAdapter<RespNewBannerBean>(list) {
    override fun onBindView(holder: BannerImageHolder, data: RespNewBannerBean, position: Int, size: Int) {
        Glide.with(holder.itemView)
                .load(data.getPicurl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView)
        holder.imageView.setOnClickListener {
            fragment.uMAnalytics("SDK-HomepageBannerC")
            //跳转新容器页面
            if (data.getAction() == 4 && data.getBannercontent2().contains("isNewContainer") && data.getBannercontent2().contains("query=")) {
                // temp[1] is the text between the first query= and any later one. For example,
                // "a?isNewContainer=1&query=x%3D1" yields "x%3D1", which goes through
                // StringUtils.toURLDecoder.
                val temp = data.getBannercontent2().split("query=").toTypedArray()
                val `val` = StringUtils.toURLDecoder(temp[1])
                val pageJumpBean = PageJumpBean()
                pageJumpBean.query = `val`
                HBActivity.goHBActivityForResult(fragment.mActivity as Context, GsonUtils.obj2Json(pageJumpBean))
            } else {
                //跳转H5页面
                ARouter.getInstance().build("/App/CommonWebViewActivity")
                        .withString("url", data.getData())
                        .withString("title", data.getBannertitle())
                        .withBoolean("canGoBack", false).navigation()
            }
        }
    }
}
