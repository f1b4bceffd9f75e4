/*
 * Binds one clue to a detail-list row. It labels the row by clue type and, for call clues only,
 * shows the call outcome in a coloured badge. It builds the vehicle name, summary line and
 * picture, and routes a row tap to the clue's click URL. bindData is the only public entry point;
 * it calls showIncallState, which calls setConnectStateText. Each view whose visibility depends on
 * the clue is set in both branches, so a reused row keeps nothing from the clue it showed before.
 */
package car.wuba.saas.crm.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.crm.R
import car.wuba.saas.crm.common.TimeUtils
import car.wuba.saas.crm.databinding.CrmDetailUserClueItemBinding
import car.wuba.saas.crm.model.ClueInfoBean
import car.wuba.saas.image.GlideDisplayer
import car.wuba.saas.image.GlideLoader
import car.wuba.saas.router.Router

class ClueViewHolder(private val viewBinding: CrmDetailUserClueItemBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    fun bindData(clueInfo: ClueInfoBean) = viewBinding.let {
        // Only the exact clue type "call" gets the call label and badge. Any other value,
        // including null, hides the badge and uses the other label.
        if ("call" == clueInfo.clueType) {
            it.tvClientItemPhone.text = "电话线索"
            it.tvClientItemClue.visibility = View.VISIBLE
            showIncallState(it.tvClientItemClue, clueInfo)
        } else {
            it.tvClientItemClue.visibility = View.GONE
            it.tvClientItemPhone.text = "留资线索"
        }
        it.vehicleLayout.visibility = View.VISIBLE
        // With no info the title is null, and the TextView shows it as empty text.
        it.tvCarName.text = clueInfo.info?.title
        // Each present field is appended, and " | " is added only when something is already in the
        // builder, so there is never a leading separator. For example, licenceDate "2019", mileage
        // null, transferTimes 2 and showPrice "5万" give "2019 | 过户2次 | 5万". When every field is
        // null the line is empty.
        val infoBuilder = StringBuilder()
        clueInfo.info?.licenceDate?.let { infoBuilder.append(it) }
        clueInfo.info?.mileage?.let {
            if (infoBuilder.isNotEmpty()) infoBuilder.append(" | ")
            infoBuilder.append(it)
        }
        clueInfo.info?.transferTimes?.let {
            if (infoBuilder.isNotEmpty()) infoBuilder.append(" | ")
            infoBuilder.append("过户"+it+"次")
        }
        clueInfo.info?.showPrice?.let {
            if (infoBuilder.isNotEmpty()) infoBuilder.append(" | ")
            infoBuilder.append(it)
        }
        it.tvCarInfo.text = infoBuilder.toString()

        it.tvClientItemTime.text = clueInfo.clueTime
        // With no vehicle info the layout stays visible and shows the hint in place of the name
        // and info lines, and the placeholder image is shown.
        if (clueInfo.info == null) {
            it.vehicleLayout.visibility = View.VISIBLE
            // Loaded through Glide, so a load of an earlier clue's picture still under way is
            // replaced too.
            GlideLoader.getInstance().buildDisplayer(getGalleryCar())
                .displayImage(it.ivCarImg, R.drawable.crm_add_customer_car)
            it.tvCarName.visibility = View.GONE
            it.tvCarInfo.visibility = View.GONE
            it.tvCarNameHint.visibility = View.VISIBLE
        } else {
            it.tvCarName.visibility = View.VISIBLE
            it.tvCarInfo.visibility = View.VISIBLE
            it.tvCarNameHint.visibility = View.GONE
            GlideLoader.getInstance().buildDisplayer(getGalleryCar())
                .displayImage(it.ivCarImg, clueInfo.info?.picture)
        }

        // The listener is replaced on every bind and captures this clue. A tap does nothing when
        // the click URL is null or empty; otherwise the URL is passed to the router as the route
        // argument.
        viewBinding.root.setOnClickListener {
            if (!clueInfo.info?.clickUrl.isNullOrEmpty()) {
                Router.get()
                    .route(
                        "CarRouter://mainProvider/mainForMarket", "jumpWithImplicit",
                        clueInfo.info?.clickUrl
                    )
            }
        }
    }

    /**
     * A new displayer is built on each call. Placeholder and error both use the same car drawable,
     * so a loading, failed or missing picture all look alike, and the image is centre-cropped.
     */
    fun getGalleryCar(): GlideDisplayer {
        return GlideDisplayer.Builder()
            .setErrorRes(R.drawable.crm_add_customer_car)
            .setPlaceHolder(R.drawable.crm_add_customer_car)
            .setScaleType(GlideDisplayer.ScaleType.CENTER_CROP)
            .build()
    }

    private fun showIncallState(tvIncallState: TextView, mItemData: ClueInfoBean) {
        // Status 1 shows the talk length from timeLength with the connected style. Status 2 shows
        // a fixed text with no formatted length. Any other value, such as 0 or 3, formats
        // ringingTimeLength into the text, and both of these cases use the not-connected style.
        when (mItemData.callStatus) {
            1 -> {
                tvIncallState.text = "接通" + TimeUtils.changeTimeShow(mItemData.timeLength)
                setConnectStateText(tvIncallState, true)
            }
            2 -> {
                val unOnlinePhoneText = "来电0秒未接听"
                tvIncallState.text = unOnlinePhoneText
                setConnectStateText(tvIncallState, false)
            }
            else -> {
                val unConnectPhoneText =
                    "来电" + TimeUtils.changeTimeShow(mItemData.ringingTimeLength) + "未接听"
                tvIncallState.text = unConnectPhoneText
                setConnectStateText(tvIncallState, false)
            }
        }
    }

    /**
     * 设置接通状态
     *
     */
    private fun setConnectStateText(tvIncallState: TextView, isConnected: Boolean) {
        // Text colour and background are both set in each branch, so a recycled badge never mixes
        // the styles of two states.
        if (isConnected) {
            tvIncallState.setTextColor(tvIncallState.resources.getColor(R.color.crm_f45f2b))
            tvIncallState.setBackgroundResource(R.drawable.crm_shape_item_type_call)
        } else {
            tvIncallState.setTextColor(tvIncallState.resources.getColor(R.color.white))
            tvIncallState.setBackgroundResource(R.drawable.crm_shape_item_type_call_not)
        }
    }
}
