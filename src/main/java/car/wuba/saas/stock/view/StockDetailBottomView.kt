/*
 * Builds a white bottom action bar for a stock detail screen from a layout and sends each of its
 * four button taps to the presenter set through attachPresenter. Taps made before a presenter is
 * attached, or after it is set to null, do nothing.
 */
package car.wuba.saas.stock.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import car.wuba.saas.stock.R
import car.wuba.saas.stock.presenter.NewStockDetailPresenter

class StockDetailBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,defStyleAttr: Int = 0) : RelativeLayout(context,attrs,defStyleAttr) {

    /**
     * This stays null until attachPresenter is called. Each listener reads it at tap time, so the
     * presenter can be attached or replaced after construction.
     */
    private var mPresenter: NewStockDetailPresenter? = null
    init {
        View.inflate(context, R.layout.stock_detail_bottom_layout,this)
        setBackgroundColor(Color.WHITE)
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_detail_share)!!.setOnClickListener{ mPresenter?.doShare()}
        findViewById<TextView>(R.id.tv_detail_out_line)!!.setOnClickListener{ mPresenter?.doSoldOut()}
        findViewById<TextView>(R.id.tv_detail_edit)!!.setOnClickListener{ mPresenter?.doEditor()}
        findViewById<TextView>(R.id.tv_popular)?.setOnClickListener{ mPresenter?.doPopularOptionList()}
    }

    fun attachPresenter(presenter: NewStockDetailPresenter?){
        this.mPresenter = presenter
    }

    fun setBtnText(text: String){
        findViewById<TextView>(R.id.tv_popular)!!.text = text
    }
}
