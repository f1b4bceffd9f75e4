/*
 * Shows HomeFunctionItemBean images in a RecyclerView. Tapping an image opens the bean's clickUrl
 * through CSTJMPManager and reports the bean for tracking. Assigning data refreshes every row at
 * once.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.component

import air.com.wuba.cardealertong.R
import air.com.wuba.cardealertong.car.android.common.CSTJMPManager
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean
import air.com.wuba.cardealertong.car.android.homev5.interfaces.IEventTracking

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

class MarketingAssistantAdapter(private val context: Context) :
    RecyclerView.Adapter<MarketingAssistantAdapter.MarketingAssistantVH>() {
    var targetGuideView: View? = null
    var data: List<HomeFunctionItemBean> = listOf()
        /**
         * This lint suppression covers the full refresh that the setter makes on each assignment.
         */
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value; this.notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketingAssistantVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_page_marketing_assistant, parent, false)
        return MarketingAssistantVH(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: MarketingAssistantVH, position: Int) {
        val bean = data[position]
        // Loading into the ImageView replaces any earlier Glide request on that view, so a
        // recycled holder shows only this bean's image.
        Glide.with(context).load(bean.imageUrl).into(holder.img)
        holder.setOnClickListener(bean)
    }


    class MarketingAssistantVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val img: ImageView = itemView.findViewById(R.id.img)!!

        fun setOnClickListener(info: HomeFunctionItemBean) {
            // The click target is the image view only, not the whole item view.
            img.setOnClickListener {
                CSTJMPManager.executeCommonJump(info.clickUrl)
                // The bean must implement IEventTracking, or this cast throws on click.
                UIComponent.eventTracking(info as IEventTracking)
            }
        }
    }
}
