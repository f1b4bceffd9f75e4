/*
 * Fills a clue row from a Retention record: source text, a formatted creation time, a car image
 * loaded with Glide and the title.
 */
package car.wuba.saas.crm.adapter

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.crm.R
import car.wuba.saas.crm.common.CommonUtils
import car.wuba.saas.crm.common.DateUtil
import car.wuba.saas.crm.databinding.CrmDetailUserClueItemBinding
import car.wuba.saas.crm.model.Retention
import com.bumptech.glide.Glide

class ClueNewViewHolder(private val viewBinding: CrmDetailUserClueItemBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    fun bindData(retention: Retention) {

        viewBinding.clueSourceDesc.text = retention.sourceDesc
        viewBinding.clueCreateTimeDesc.text = retention.date
        // The raw date is shown first and is replaced with the "MM月dd日 HH:mm" format only when the
        // date is non-empty.
        if (!TextUtils.isEmpty(retention.date)) {
            viewBinding.clueCreateTimeDesc.text =
                DateUtil.getFormatDate(retention.date, "MM月dd日 HH:mm")
        }

        // The same placeholder image shows while loading and when loading fails.
        Glide.with(CommonUtils.getValidContextForGlide(viewBinding.root.context))
            .load(retention.pic)
            .placeholder(R.drawable.default_placeholder_img)
            .error(R.drawable.default_placeholder_img)
            .into(viewBinding.carImgIv);

        viewBinding.carDesc.text = retention.title

    }
}
