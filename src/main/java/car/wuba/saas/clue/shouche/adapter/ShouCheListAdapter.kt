/*
 * Binds vehicle-source items to ShouCheListItem rows and handles taps itself. Outside editor mode,
 * a tap logs an analytics event picked from eventType and carType. It then opens the detail page
 * when the item's state is "1", or shows a short centred toast otherwise. In editor mode, a tap
 * flips the item's selection and updates the activity's EditorStateViewModel. Call
 * setCarSourceType before taps so the right event and carType are used; onStateChanged switches
 * every item in or out of editor mode.
 */
package car.wuba.saas.clue.shouche.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent
import car.wuba.saas.clue.bean.EditorStateViewModel
import car.wuba.saas.clue.common.AnalyticsEvent
import car.wuba.saas.clue.shouche.bean.ShouCheListBean
import car.wuba.saas.router.Router

import com.alibaba.fastjson.JSONObject
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class ShouCheListAdapter(context: Context, datas: List<ShouCheListBean.ShouCheCarInfoItemBean>?) : MultiItemTypeAdapter<ShouCheListBean.ShouCheCarInfoItemBean>(context, datas), MultiItemTypeAdapter.OnItemClickListener {
    /**
     * This is sent to the detail page and picks among the three list events; only "1", "2" and "3"
     * log one.
     */
    var carType: String = "1"
    /**
     * Selects the analytics group in onItemClick; any value other than the three handled strings
     * logs nothing.
     */
    var eventType: String = "shoucheList"

    init {
        addItemViewDelegate(ShouCheListItem(context))
        setOnItemClickListener(this)
    }

    fun setDataList(datas: List<ShouCheListBean.ShouCheCarInfoItemBean>?) {
        mDatas = datas
        notifyDataSetChanged()
    }

    fun addDataList(datas: List<ShouCheListBean.ShouCheCarInfoItemBean>?) {
        val mDatas = mDatas
        // The size is read before appending, so it is the first new position. The !! makes
        // addDataList require a list set beforehand, and that list must accept addAll.
        val size = mDatas!!.size
        datas?.let {
            this.mDatas.addAll(it)
        }

        datas?.let {
            // Signals an insertion of the appended positions; for 10 old rows and 5 new ones this is
            // positions 10 to 14.
            notifyItemRangeInserted(size, it.size)
        }

    }

    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        val bean = mDatas[position]
        if (bean.isEditorState) {
            bean.selected = !mDatas[position].selected
            notifyItemChanged(position)
            // mContext must be a FragmentActivity or this cast throws. onSelect is set to 1 on
            // every toggle, whether the item was selected or deselected.
            ViewModelProviders.of(mContext as FragmentActivity)
                    .get(EditorStateViewModel::class.java)
                    .onSelect.value = 1

        } else {
            when (eventType) {
                "recommendList" -> {
                    AnalyticsAgent.getInstance().onEvent(mContext, AnalyticsEvent.CSDAnalyticsEvent.recommendClick)
                }
                "shoucheList" -> {
                    when (carType) {
                        "1" -> AnalyticsAgent.getInstance().onEvent(mContext, AnalyticsEvent.SHOUCHEEvent.list_Great)
                        "2" -> AnalyticsAgent.getInstance().onEvent(mContext, AnalyticsEvent.SHOUCHEEvent.list_All)
                        "3" -> AnalyticsAgent.getInstance().onEvent(mContext, AnalyticsEvent.SHOUCHEEvent.list_Package)
                    }
                }
                "packageList" -> {
                    AnalyticsAgent.getInstance().onEvent(mContext, AnalyticsEvent.CSDAnalyticsEvent.allPackageSourceClick)
                }
            }
            // A null state fails this test, as does any value other than "1", so that item shows
            // the toast instead of opening the detail page.
            if (bean.state == "1") {
                Router.get().route("CarRouter://clueProvider/clueForMain", "/buyCarSourceDetail_nativepage",
                        JSONObject().apply {
                            put("infoId", bean.infoId)
                            put("carType", carType)
                        }.toJSONString())
            } else {
                val toast = Toast.makeText(mContext, "该车源已下架", Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                toast.show()
            }

        }

    }

    /**
     * Returning false leaves long presses unconsumed, so they fall through to the view's normal
     * handling.
     */
    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        return false
    }

    fun setCarSourceType(carType: String, eventType: String) {
        this.carType = carType
        this.eventType = eventType
    }

    /**
     * A null argument changes nothing. Otherwise every item takes the new mode and loses its
     * selection, so entering or leaving editor mode starts with nothing selected.
     */
    fun onStateChanged(isEditorState: Boolean?) {
        isEditorState?.let {
            datas.forEach {
                it.isEditorState = isEditorState
                it.selected = false
            }
            notifyDataSetChanged()
        }
    }
}
