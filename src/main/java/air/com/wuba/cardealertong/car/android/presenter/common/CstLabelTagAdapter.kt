/*
 * Shows ITagModule tags in a RecyclerView using three holder kinds: VIP, image and normal. Each
 * item chooses its kind through getTagLayoutType, which becomes the view type. Binding is
 * delegated to the holder's own onBindViewHolder, which receives the item and its position.
 */
package air.com.wuba.cardealertong.car.android.presenter.common

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import car.wuba.com.analytics.analytics.model.AnalyticEvent

class CstLabelTagAdapter(
    var dataList: ArrayList<ITagModule> = ArrayList()
) :
    RecyclerView.Adapter<MainDrawerBaseViewHolder<CstLabelTagAdapter.ITagModule>>() {

    /**
     * Colours and URLs are given as strings. getTagLayoutType is expected to return one of NORMAL,
     * VIP or IMAGE from the companion.
     */
    interface ITagModule {
        fun getTagLayoutType(): Int

        /**
         * 标签字符串内容
         */
        fun getTagStringContent(): String?

        /**
         * 图片地址
         */
        fun getImageUrl(): String?

        /**
         * 标签边框颜色
         */
        fun getTagBoundColor(): String?

        /**
         * 内容字符串颜色
         */
        fun getTagContentColor(): String?

        /**
         * 标签背景颜色
         */
        fun getTagBackgroundColor(): String?

        /**
         * 跳转地址
         */
        fun getTagClickUrl(): String?

        /**
         * 标签打点信息
         */
        fun getTagEvents(): AnalyticEvent?
    }


    companion object {
        val NORMAL = 0
        val VIP = 1
        val IMAGE = 2
    }

    /**
     * The item's own layout type is the view type, so onCreateViewHolder receives it directly.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList.get(position).getTagLayoutType()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MainDrawerBaseViewHolder<ITagModule> {
        // Any value other than VIP or IMAGE, including unknown ones, falls back to the normal
        // holder.
        return if (viewType == VIP) {
            VIPTagHolder(parent.context)
        } else if (viewType == IMAGE) {
            ImageTagHolder(parent.context)
        } else NormalTagHolder(parent.context) as MainDrawerBaseViewHolder<ITagModule>
    }

    override fun getItemCount(): Int {
        return dataList!!.size
    }

    override fun onBindViewHolder(
        holder: MainDrawerBaseViewHolder<ITagModule>,
        position: Int
    ) {
        // The holder does all view work; this adapter only passes the item and its position.
        holder.onBindViewHolder(dataList?.get(position), position)
    }

}
