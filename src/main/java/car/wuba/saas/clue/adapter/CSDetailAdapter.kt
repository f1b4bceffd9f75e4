/*
 * Shows a car source detail screen as a RecyclerView whose rows are sections picked by each item's
 * areaCode. getItemViewType turns the areaCode string into its hashCode, and onCreateViewHolder
 * matches that number against the hashCodes of the section constants to build the matching holder.
 * Binding hands the item and its position to the holder's onCreated, and attach and detach events
 * are passed on to the holder. Call setCarSourceType before holders are built, because carType is
 * passed into the business info and recommend holder constructors.
 */
package car.wuba.saas.clue.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import car.wuba.saas.clue.adapter.holder.CSDBasicInfoHolder
import car.wuba.saas.clue.adapter.holder.CSDBidHolder
import car.wuba.saas.clue.adapter.holder.CSDBusinessInfoItemHolder
import car.wuba.saas.clue.adapter.holder.CSDConfigHolder
import car.wuba.saas.clue.adapter.holder.CSDDescriptionHolder
import car.wuba.saas.clue.adapter.holder.CSDHeaderViewHolder
import car.wuba.saas.clue.adapter.holder.CSDRecommendHolder
import car.wuba.saas.clue.adapter.holder.CSDSearchRemovableItemHolder
import car.wuba.saas.clue.adapter.holder.CSDSupplyConditionItemHolder
import car.wuba.saas.clue.adapter.holder.CSDViewHolder
import car.wuba.saas.clue.bean.CarSourceItemModel

/**
 * data is read directly by count, type and bind, so a replaced list must be followed by a
 * RecyclerView notify call.
 */
class CSDetailAdapter(val context: Context, var data: List<CarSourceItemModel> = ArrayList()) : RecyclerView.Adapter<CSDViewHolder<CarSourceItemModel>>() {


    /**
     * Section codes are compared with CarSourceItemModel.areaCode; the *_ITEM keys are not matched
     * here but are passed to CSDItemAdapter by section holders, e.g. ITEM_VIEW_BASIC_INFO_ITEM in
     * CSDBasicInfoHolder and ITEM_VIEW_BID_ITEM in CSDBidHolder.
     */
    companion object {
        const val HEADER_VIEW = "headArea"
        const val ITEM_VIEW_SUPPLY = "supplyArea"
        const val ITEM_VIEW_BASIC_INFO = "basicInfo"
        const val ITEM_VIEW_SEARCH_REMOVABLE = "limitMoveArea"
        const val ITEM_VIEW_DESCRIPTION = "carStatusArea"
        const val ITEM_VIEW_CONFIG = "standardConfiguration"
        const val ITEM_VIEW_BUSINESS_INFO = "businessInformation"
        const val ITEM_VIEW_RECOMMEND = "carRecommend"
        const val ITEM_VIEW_BID = "offerPriceArea"
        const val ITEM_VIEW_BOTTOM = "bottom"
        const val TYPE_BRAND = "sameBrand"
        const val TYPE_PRICE = "saemPrice"
        const val ITEM_VIEW = "item_view"
        const val HEADER_VIEW_ITEM = "header_view_item"
        const val ITEM_VIEW_BASIC_INFO_ITEM = "item_view_basic_info_item"
        const val ITEM_VIEW_BID_ITEM = "item_view_bid_item"
        const val ITEM_VIEW_CONFIG_ITEM = "item_view_config_item"
        const val ITEM_VIEW_DESCRIPTION_ITEM = "item_view_description"
    }


    /**
     * Defaults to "1" and is read only when a business info or recommend holder is created, so
     * changing it does not reach holders already built.
     */
    var carType = "1"
    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // Example: areaCode "basicInfo" gives "basicInfo".hashCode(), the same number
        // ITEM_VIEW_BASIC_INFO.hashCode() yields below, so the basic info holder is chosen.
        return data[position].areaCode.hashCode()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CSDViewHolder<CarSourceItemModel> {

        val viewHolder: CSDViewHolder<CarSourceItemModel> = when (viewType) {
            HEADER_VIEW.hashCode() -> {
                CSDHeaderViewHolder(context, parent)
            }

            ITEM_VIEW_SUPPLY.hashCode() -> {
                CSDSupplyConditionItemHolder(context, parent)
            }
            ITEM_VIEW_BASIC_INFO.hashCode() -> {

                CSDBasicInfoHolder(context, parent)
            }
            ITEM_VIEW_SEARCH_REMOVABLE.hashCode() -> {
                CSDSearchRemovableItemHolder(context, parent)
            }
            ITEM_VIEW_CONFIG.hashCode() -> {
                CSDConfigHolder(context, parent)
            }
            ITEM_VIEW_DESCRIPTION.hashCode() -> {
                CSDDescriptionHolder(context, parent)
            }

            ITEM_VIEW_BUSINESS_INFO.hashCode() -> {
                CSDBusinessInfoItemHolder(context, parent, carType)
            }
            ITEM_VIEW_RECOMMEND.hashCode() -> {

                CSDRecommendHolder(context, parent, carType)
            }
            ITEM_VIEW_BID.hashCode() -> {

                CSDBidHolder(context, parent)
            }

            // ITEM_VIEW gets a plain TextView holder that shows the numeric view type,
            // MATCH_PARENT wide (-1) and 800 pixels tall.
            ITEM_VIEW.hashCode() -> {
                val textView = TextView(context)
                textView.text = "当前条目：" + viewType
                textView.layoutParams = ViewGroup.LayoutParams(-1, 800)
                textView.setBackgroundColor(Color.CYAN)
                object : CSDViewHolder<CarSourceItemModel>(textView) {}
            }

            else -> {
                // Any code not listed, including ITEM_VIEW_BOTTOM, TYPE_BRAND and TYPE_PRICE, gets
                // an empty View that shows nothing.
                object : CSDViewHolder<CarSourceItemModel>(View(context)) {}
            }

        }
        return viewHolder


    }

    override fun onViewDetachedFromWindow(holder: CSDViewHolder<CarSourceItemModel>) {
        super.onViewDetachedFromWindow(holder)
        // Forwarding lets each holder start or stop its own work as its row enters or leaves the
        // screen.
        holder.onDetachedFromWindow()
    }

    override fun onBindViewHolder(holder: CSDViewHolder<CarSourceItemModel>, position: Int) {

        // onCreated runs on every bind, including rebinds of recycled holders, so holders must
        // reset their views there.
        holder.onCreated(data[position], position)
    }

    override fun onViewAttachedToWindow(holder: CSDViewHolder<CarSourceItemModel>) {
        super.onViewAttachedToWindow(holder)
        holder.onAttachedToWindow()
    }

    fun setCarSourceType(str: String) {
        this.carType = str
    }
}
