package car.wuba.saas.stock.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.baseRes.application.BaseApp
import car.wuba.saas.http.RxHttpClient
import car.wuba.saas.http.subscribe.RxHttpSubscribe
import car.wuba.saas.stock.CommonConstants
import car.wuba.saas.stock.R
import car.wuba.saas.stock.adapter.CarStockHistoryListAdapter
import car.wuba.saas.stock.adapter.OnHistoryItemOperateListener
import car.wuba.saas.stock.common.ConfigUrl
import car.wuba.saas.stock.model.CarStockBean
import car.wuba.saas.tools.SharedPreferencesUtil
import car.wuba.saas.ui.widgets.toast.Style
import car.wuba.saas.ui.widgets.toast.WBToast
import com.alibaba.fastjson.JSON
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 库存搜索: the keyword typed is searched in the dealer's stock; a car found opens its detail.
 * Started for a result, so the list that opened it reloads when it closes.
 * While the box is empty it shows the past keywords (newest first); one tapped is searched again.
 */
class StockSearchActivity : AppCompatActivity() {

    private lateinit var etSearch: EditText
    private lateinit var tvEmpty: TextView
    private lateinit var rvHistory: RecyclerView
    private lateinit var historyAdapter: CarStockHistoryListAdapter
    private val adapter = ResultAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stock_search_activity)
        etSearch = findViewById(R.id.et_search)!!
        tvEmpty = findViewById(R.id.tv_empty)!!
        findViewById<View>(R.id.tv_cancel)!!.setOnClickListener { finish() }
        val rv = findViewById<RecyclerView>(R.id.rv_result)!!
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        rvHistory = findViewById(R.id.rv_history)!!
        rvHistory.layoutManager = LinearLayoutManager(this)
        historyAdapter = CarStockHistoryListAdapter(this, object : OnHistoryItemOperateListener {
            override fun onKeySelected(key: String) {
                etSearch.setText(key)
                search(key)
            }

            override fun onCleanHistory() {
                historyAdapter.notifyDataSetChanged()
            }
        })
        rvHistory.adapter = historyAdapter
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank()) {
                    adapter.data = emptyList()
                    adapter.notifyDataSetChanged()
                    tvEmpty.visibility = View.GONE
                    historyAdapter.notifyDataSetChanged()
                    rvHistory.visibility = View.VISIBLE
                }
            }
        })
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(etSearch.text.toString().trim())
            }
            false
        }
    }

    private fun search(keyword: String) {
        if (keyword.isEmpty()) {
            return
        }
        saveHistory(keyword)
        rvHistory.visibility = View.GONE
        val params = mapOf("keyword" to keyword, "cateId" to CommonConstants.ERSHOUCHE_CATE_ID.toString())
        RxHttpClient.getInstance().rxGet(ConfigUrl.CAR_STOCK_MANAGE_SEARCH, params, Array<CarStockBean>::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxHttpSubscribe<Array<CarStockBean>>() {
                    override fun onSuccess(data: Array<CarStockBean>?) {
                        adapter.data = data?.toList() ?: emptyList()
                        adapter.notifyDataSetChanged()
                        tvEmpty.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
                    }

                    override fun onFail(code: Int, message: String?) {
                        WBToast.make(this@StockSearchActivity,
                                BaseApp.getInstance().getString(R.string.stock_common_net_error_text), Style.FAIL).show()
                    }
                })
    }

    /** Keeps the keyword first in the search history, once, with at most ten kept. */
    private fun saveHistory(keyword: String) {
        val history = SharedPreferencesUtil.getSearchHistory(this, CommonConstants.SEARCH_HISTORY).toMutableList()
        history.remove(keyword)
        history.add(0, keyword)
        while (history.size > 10) {
            history.removeAt(history.size - 1)
        }
        SharedPreferencesUtil.getInstance(this).setString(CommonConstants.SEARCH_HISTORY, JSON.toJSONString(history))
    }

    private inner class ResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var data: List<CarStockBean> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.stock_item_search_result, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val car = data[position]
            holder.itemView.findViewById<TextView>(R.id.tv_title)!!.text = car.title ?: ""
            holder.itemView.findViewById<TextView>(R.id.tv_message)!!.text = car.prepareDesc()
            holder.itemView.setOnClickListener {
                StockDetailActivity.startStockDetailActivity(this@StockSearchActivity, car.infoId,
                        CommonConstants.ERSHOUCHE_CATE_ID)
            }
        }

        override fun getItemCount(): Int = data.size
    }

    companion object {
        fun startActivity(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, StockSearchActivity::class.java), requestCode)
        }

        fun startActivity(fragment: Fragment, requestCode: Int) {
            fragment.startActivityForResult(Intent(fragment.context, StockSearchActivity::class.java), requestCode)
        }
    }
}
