/*
 * Shows HomeFunctionItemBean rows in a RecyclerView. Each row has a title, an HTML-parsed subtitle
 * and a background image loaded by Glide. A tap opens the bean's clickUrl and reports the bean for
 * tracking. Assigning data redraws the whole list. Each holder keeps its own Glide target, so a
 * recycled row stops its previous load before it starts a new one.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.component

import air.com.wuba.cardealertong.R
import air.com.wuba.cardealertong.car.android.common.CSTJMPManager
import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean
import air.com.wuba.cardealertong.car.android.homev5.interfaces.IEventTracking

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class CarBazaarAdapter(private val context: Context) :
    RecyclerView.Adapter<CarBazaarAdapter.CarBazaarVH>() {
    var data: List<HomeFunctionItemBean> = listOf()
        set(value) {
            // Every assignment refreshes all rows, even when the same list is set again.
            field = value;
            this.notifyDataSetChanged()
        };

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarBazaarVH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_page_car_bazaar, parent, false)
        return CarBazaarVH(context, view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CarBazaarVH, position: Int) {
        val bean = data[position]
        holder.title.text = bean.title
        val text = bean.subTitle;
        // Subtitle text is treated as HTML markup, not plain text.
        holder.setSubTitle(text);
        holder.setBackground(bean)
        holder.setOnClickListener(bean)
    }


    class CarBazaarVH(private val context: Context, itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The !! forces every listed id to exist in the item layout; a missing view fails when the
         * holder is created.
         */
        val llRoot: LinearLayout = itemView.findViewById(R.id.llRoot)!!
        val title: TextView = itemView.findViewById(R.id.title)!!
        private val subTitle: TextView = itemView.findViewById(R.id.subTitle)!!
        /**
         * Holds the request from the latest setBackground, so the next bind can clear it.
         */
        private var backgroundTarget: CustomTarget<Drawable>? = null

        fun setSubTitle(content: String) {
            // Uses the legacy HTML parsing mode on API 24 and above, and the older single-argument
            // overload below that.
            subTitle.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                content,
                Html.FROM_HTML_MODE_LEGACY
            ) else Html.fromHtml(content)
        }

        fun setBackground(info: HomeFunctionItemBean) {
            // Loaded as a Drawable into a custom target because the image becomes the row
            // background, not an ImageView source. A recycled holder clears the earlier bean's
            // request first.
            Glide.with(context).clear(backgroundTarget)
            backgroundTarget = Glide.with(context).load(info.imageUrl).fitCenter().into(object :
                CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    // The image replaces the whole row background.
                    llRoot.background = resource
                }

                // A cleared request's image is taken back by Glide, so it must not stay shown.
                override fun onLoadCleared(placeholder: Drawable?) {
                    llRoot.background = placeholder
                }
            })
        }

        fun setOnClickListener(info: HomeFunctionItemBean) {
            // Each bind sets a new listener that captures the current bean, so a recycled row
            // never opens the earlier bean's link.
            llRoot.setOnClickListener {
                CSTJMPManager.executeCommonJump(info.clickUrl)
                // The bean must implement IEventTracking, or this cast throws when the row is
                // tapped.
                UIComponent.eventTracking(info as IEventTracking)
            }
        }
    }
}
