/*
 * Fills a stock's basic-info card from the CarStockBean given to the constructor rather than from
 * a list item. onBind turns that bean into an info bean, then writes its title, description,
 * owner, address and times into text views, rebuilds a row of colored outlined labels, attaches a
 * horizontal photo list, and makes the whole card open the bean's m_url. Every view lookup is
 * null-checked, so a layout lacking an id just skips that part. Nothing is drawn if stockBean or
 * the prepared info bean is null.
 */
package car.wuba.saas.stock.view.holder

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.stock.R
import car.wuba.saas.stock.adapter.StockDetailPhotoAdapter
import car.wuba.saas.stock.model.CarStockBean
import car.wuba.saas.stock.model.CarStockDetailResponseBean
import car.wuba.saas.tools.DensityUtil
import car.wuba.saas.tools.StringUtils

/**
 * 库存数据基础信息ViewHolder
 */
class BasicInfoViewHolder(val context: Context, parent: ViewGroup?, var stockBean: CarStockBean?) : CarDetailInfoViewHolder<CarStockDetailResponseBean.CarStockDetailListBean>(LayoutInflater.from(context).inflate(R.layout.stock_item_detail_basic_info, parent, false)) {

    /**
     * Runs on each bind and takes no arguments, so changing what is shown means assigning
     * stockBean before the bind.
     */
    override fun onBind() {
        super.onBind()
        stockBean?.let {
            val infoBean = it.prepareStockBasicInfoBean()
            infoBean?.let {
                val tvInfoTitle = itemView.findViewById<TextView>(R.id.tv_basic_info_title)
                tvInfoTitle?.let {
                    tvInfoTitle.text = infoBean.infoTitle
                }
                val tvInfoDesc = itemView.findViewById<TextView>(R.id.tv_basic_info_desc)
                tvInfoDesc?.let {
                    tvInfoDesc.text = infoBean.infoDesc
                    // Description, owner and address collapse with GONE when empty, while the
                    // publish and update times below stay visible even when empty.
                    tvInfoDesc.visibility = if (StringUtils.isEmpty(infoBean.infoDesc)) View.GONE else View.VISIBLE
                }
                val tvInfoOwner = itemView.findViewById<TextView>(R.id.tv_basic_info_owner)
                tvInfoOwner?.let {
                    tvInfoOwner.text = infoBean.ownerInfo
                    tvInfoOwner.visibility = if (StringUtils.isEmpty(infoBean.ownerInfo)) View.GONE else View.VISIBLE
                }
                val tvInfoAddress = itemView.findViewById<TextView>(R.id.tv_basic_info_address)
                tvInfoAddress?.let {
                    tvInfoAddress.text = infoBean.addressInfo
                    tvInfoAddress.visibility = if (StringUtils.isEmpty(infoBean.addressInfo)) View.GONE else View.VISIBLE
                }
                val tvInfoPublishTime = itemView.findViewById<TextView>(R.id.tv_basic_info_publish_time)
                tvInfoPublishTime?.let {
                    tvInfoPublishTime.text = infoBean.publishTime
                }
                val tvInfoUpdateTime = itemView.findViewById<TextView>(R.id.tv_basic_info_update_time)
                tvInfoUpdateTime?.let {
                    tvInfoUpdateTime.text = infoBean.updateTime
                }

                val layoutLabels = itemView.findViewById<LinearLayout>(R.id.rv_stock_labels)
                layoutLabels?.let { labels ->
                    val labelList = infoBean.infoLabelList
                    if (labelList == null || labelList.size == 0) {
                        labels.visibility = View.GONE
                    } else {
                        labels.visibility = View.VISIBLE
                        // The holder is reused across binds, so earlier labels are cleared first;
                        // without this, each bind would append another copy of every label.
                        labels.removeAllViews()
                        for (model in labelList) {
                            val label = View.inflate(labels.context, R.layout.stock_item_list_label, null)
                            val labelText = label.findViewById<TextView>(R.id.tv)!!

                            // Color.parseColor takes strings such as "#FF8800" and throws
                            // IllegalArgumentException on text it cannot parse; the same int tints
                            // both the text and the border.
                            val colorResId = Color.parseColor(model.color)
                            labelText.setTextColor(colorResId)
                            labelText.text = model.text

                            val drawable = GradientDrawable()
                            // The corner radius is 1dp converted to pixels, while the stroke width
                            // below is a raw 1 pixel that is not scaled by density.
                            drawable.cornerRadius = DensityUtil.dip2px(labels.context, 1f).toFloat()
                            drawable.setStroke(1, colorResId)
                            labelText.background = drawable

                            // Only labels after the first get a 5dp start margin, so spacing
                            // appears between labels but not before the first: three labels get
                            // margins of 0, 5dp and 5dp.
                            if (labels.childCount > 0) {
                                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                lp.marginStart = DensityUtil.dip2px(labels.context, 5f)
                                labels.addView(label, lp)
                            } else {
                                labels.addView(label)
                            }
                        }
                    }
                }

                val rvInfoImages = itemView.findViewById<RecyclerView>(R.id.rv_stock_images)
                rvInfoImages?.let {
                    val pictureList = infoBean.picList
                    if (pictureList == null || pictureList.size == 0) {
                        rvInfoImages.visibility = View.GONE
                    } else {
                        rvInfoImages.visibility = View.VISIBLE
                        // A new layout manager and adapter are set on every bind, replacing
                        // whatever the reused list held before.
                        rvInfoImages.layoutManager = LinearLayoutManager(rvInfoImages.context, LinearLayoutManager.HORIZONTAL, false)
                        rvInfoImages.adapter = StockDetailPhotoAdapter(pictureList, "")
                    }
                }

                // The listener reads stockBean when tapped, not when bound, so a later
                // reassignment changes the target; an empty or null m_url makes the tap do
                // nothing.
                itemView.setOnClickListener {
                    val url = stockBean?.m_url
                    if (!StringUtils.isEmpty(stockBean?.m_url)) {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        it.context.startActivity(intent)
                    }
                }
            }
        }
    }
}
