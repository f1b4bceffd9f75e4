/*
 * Shows drawer service entries (IServiceModule) in two layouts, chosen by each item's
 * getLayoutType. A HORIZONTAL item becomes a row of equal-width cells, one per sub-function. Every
 * other type becomes a single service row with a title, an icon, optional content and an end
 * divider. Both holders are anonymous subclasses built in onCreateViewHolder, and the adapter's
 * onBindViewHolder only forwards to them. A click logs the item's analytics event, then either
 * passes two specific resource codes to the presenter or jumps through CSTJMPManager.
 */
package air.com.wuba.cardealertong.car.android.presenter.common

import air.com.wuba.cardealertong.R
import air.com.wuba.cardealertong.car.android.common.CSTJMPManager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent

import com.bumptech.glide.Glide

class CstMainDrawerServiceAdapter(
    var dataList: ArrayList<IServiceModule> = ArrayList()
) :
    RecyclerView.Adapter<MainDrawerBaseViewHolder<IServiceModule>>() {

    /**
     * Set only by the secondary constructor. When it is null, clicks on the two presenter-handled
     * resource codes log their event and go nowhere.
     */
    private var presenter: CstMainDrawerPresenter? = null

    /**
     * Starts with an empty dataList, which the caller fills afterwards.
     */
    constructor(presenter: CstMainDrawerPresenter) : this() {
        this.presenter = presenter
    }

    companion object {
        val HORIZONTAL = 0
        val VERTICAL = 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MainDrawerBaseViewHolder<IServiceModule> {
        val holder: MainDrawerBaseViewHolder<IServiceModule>
        // HORIZONTAL is 0. Every other view type, including VERTICAL, takes the else branch.
        if (viewType == HORIZONTAL) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.cst_personal_function_layout,
                parent,
                false
            )
            holder = object : MainDrawerBaseViewHolder<IServiceModule>(view) {
                override fun onBindViewHolder(dataBean: IServiceModule?, position: Int) {
                    val parentView = itemView?.findViewById<LinearLayout>(R.id.ll_func_group)
                    parentView?.let {
                        // Recycled holders still contain the cells of their previous item, so the
                        // group is cleared before this item's cells are added.
                        parentView.removeAllViews()
                        dataBean?.let {
                            val list = dataBean?.getSubFunctionList()
                            list?.let {
                                // Each cell has width 0 and weight 1, so with weightSum 4 each
                                // cell takes a quarter of the row. Two sub-functions therefore
                                // fill the left half.
                                parentView.weightSum = 4f
                                list.forEach {
                                    parentView.addView(
                                        createFunctionView(it!!),
                                        LinearLayout.LayoutParams(
                                            0,
                                            ViewGroup.LayoutParams.WRAP_CONTENT,
                                            1f
                                        )
                                    )
                                }
                            }
                        }

                    }

                }

                // Inflates a cell with no parent, using the RecyclerView's context. The
                // LayoutParams are supplied later by addView.
                private fun createFunctionView(iFunctionModule: IServiceModule): View {
                    val view: View =
                        View.inflate(parent.context, R.layout.cst_personal_function_item_layout, null)
                    view.findViewById<TextView>(R.id.tv_personal_func_title).text =
                        iFunctionModule.getServiceTitle()
                    Glide.with(parent.context).load(iFunctionModule.getServiceIcon())
                        .into(view.findViewById<ImageView>(R.id.iv_func_icon))
                    // The event is logged before the jump, so it is recorded even if the jump
                    // leaves the screen.
                    view.setOnClickListener {
                        AnalyticsAgent.getInstance().onEvent(
                            parent.context, iFunctionModule.getItemAnalyzeEvents()
                        )
                        CSTJMPManager.executeCommonJump(iFunctionModule.getFunctionClickUrl())
                    }
                    return view
                }

            }
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.cst_personal_service_item_layout,
                parent,
                false
            )
            holder = object : MainDrawerBaseViewHolder<IServiceModule>(view) {
                override fun onBindViewHolder(dataBean: IServiceModule?, position: Int) {
                    itemView?.apply {
                        if (dataBean != null) {
                            findViewById<TextView>(R.id.tv_personal_service_title).text =
                                dataBean.getServiceTitle()
                            Glide.with(parent.context).load(dataBean.getServiceIcon())
                                .into(findViewById<ImageView>(R.id.iv_service_icon))
                            // The listener is replaced on every bind, so it always captures the
                            // item currently shown in this recycled view.
                            setOnClickListener {
                                AnalyticsAgent.getInstance().onEvent(context,
                                    dataBean.getItemAnalyzeEvents()
                                )
                                // Both codes call the same presenter method and pass the code
                                // itself, which lets the presenter tell them apart. All other
                                // items use a common jump.
                                if ("resource_bb_business_register"==dataBean.getResouceCode()) {
                                    presenter?.goBangBangSJPage(dataBean.getFunctionClickUrl(), dataBean.getResouceCode())
                                }else if ("resource_bb_business"==dataBean.getResouceCode()) {
                                    presenter?.goBangBangSJPage(dataBean.getFunctionClickUrl(), dataBean.getResouceCode())
                                }else{
                                    CSTJMPManager.executeCommonJump(dataBean.getFunctionClickUrl())
                                }
                            }
                            val contentStr = dataBean.getServiceContent()
                            // A null content clears the previous item's text in the recycled view.
                            findViewById<TextView>(R.id.tv_personal_service_content).text =
                                contentStr ?: ""

                        }
                        // Only the last row shows the end divider; for example, with 3 items only
                        // position 2 shows it. INVISIBLE keeps the divider's space in the other
                        // rows, and this step runs even for a null item.
                        if (position == dataList.size - 1) {
                            findViewById<View>(R.id.view_line_service_end).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<View>(R.id.view_line_service_end).visibility =
                                View.INVISIBLE
                        }
                    }

                }

            }
        }
        return holder
    }

    /**
     * The item's getLayoutType value is the view type that onCreateViewHolder branches on.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList.get(position).getLayoutType()
    }

    override fun getItemCount(): Int {
        return dataList!!.size
    }

    override fun onBindViewHolder(
        holder: MainDrawerBaseViewHolder<IServiceModule>,
        position: Int
    ) {

        holder.onBindViewHolder(dataList?.get(position), position)
    }


}
