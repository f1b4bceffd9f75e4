/*
 * Fills a ConvenientBanner with banner images and opens a banner's H5 page in a web view when it
 * is tapped. setBanner hands the list and a holder creator to the banner. The library inflates
 * banner_item for each page, builds a NetWorkImageHolderView through createHolder, and calls
 * updateUI with that page's BannerBean, which loads picUrl or falls back to a default image.
 */
package com.zaldevan.partner.ui.main.view

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.zaldevan.partner.R
import com.zaldevan.partner.ui.main.bean.BannerBean
import com.zaldevan.partner.ui.webview.CommonWebViewActivity
import com.zaldevan.photolib.RrcImageLoader

class BannerAdapter(
        var convenientBanner: ConvenientBanner<BannerBean>,
        var context: Context
) {
    fun setBanner(list: List<BannerBean>) {
        // Indicator drawables for the normal and the focused dot, in that order.
        val localImages = intArrayOf(R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused)
        convenientBanner.setPages(
                object : CBViewHolderCreator {
                    override fun createHolder(itemView: View): Holder<*> {
                        return NetWorkImageHolderView(itemView)
                    }

                    override fun getLayoutId(): Int {
                        return R.layout.banner_item
                    }
                },
                list
        ).setPageIndicator(localImages).setOnItemClickListener { index -> CommonWebViewActivity.startActivity(context, "", list[index].h5Url, "FROM_HOME_ONLINE_CAR") }
        // Looping is turned on only with two or more banners, so a single banner does not scroll
        // to itself.
        convenientBanner.setCanLoop(list.size > 1)
    }

    inner class NetWorkImageHolderView(itemView: View) : Holder<BannerBean>(itemView) {
        lateinit var ivPost: ImageView
        override fun initView(itemView: View?) {
            ivPost = itemView?.findViewById<View>(R.id.ivPost) as ImageView
        }

        override fun updateUI(data: BannerBean?) {
            // A null or empty picUrl shows ic_banner_bg instead of loading from the network.
            if (!TextUtils.isEmpty(data?.picUrl)) {
                RrcImageLoader.with(context).load(data?.picUrl).into(ivPost)
            } else {
                ivPost.setImageResource(R.mipmap.ic_banner_bg)
            }
        }
    }

}
