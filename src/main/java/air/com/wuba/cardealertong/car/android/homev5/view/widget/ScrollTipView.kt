/*
 * Abstract base layout that inflates a CViewFlipper and cycles tip views through it, sliding each
 * new view in from the bottom and the old one out at the top. Subclasses add child views with
 * addScrollView and copy their items into mDatas with setDatas. startAnim then uses the size of
 * mDatas to decide whether flipping runs. stopAnim halts flipping.
 */
package air.com.wuba.cardealertong.car.android.homev5.view.widget

import air.com.wuba.cardealertong.R

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import car.wuba.saas.ui.widgets.CViewFlipper

abstract class ScrollTipView<T> : LinearLayout {



    protected lateinit var mDatas: MutableList<T>


    private lateinit var mViewFlipper: CViewFlipper
    protected var mContext:Context?=null


    constructor(context: Context):super(context){
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?):super(context, attrs){
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr){
        init(context)
    }

    private fun init(context: Context){
        mContext=context
        mDatas= mutableListOf()
        // With attachToRoot set to true, inflate returns this view itself, so findViewById
        // searches the children just added.
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.car_homepage_layou_tip_scroll, this, true)
        mViewFlipper=inflate.findViewById(R.id.vf_scroll)!!
        mViewFlipper.setInAnimation(mContext,R.anim.slide_bottom_in)
        mViewFlipper.setOutAnimation(mContext,R.anim.slide_top_out)
    }
    protected fun addScrollView(scrollView: View?){
        mViewFlipper.addView(scrollView, mViewFlipper.childCount)
    }
   protected open fun setDatas(datas: List<T>?) {
        // On null input the flipper is emptied but mDatas keeps its previous items.
        mViewFlipper.removeAllViews()
        if (datas == null) return
        // Flipping stays stopped after a refill until startAnim is called again.
        stopAnim()
        mDatas.clear()
        mDatas.addAll(datas)
    }
    // Flipping only runs while there are more than two tips
    fun startAnim() {
        // For example, 3 items start flipping, while 2 items stop a flip already running.
        if (mDatas.size>2) {
            if (!mViewFlipper.isFlipping) {
                mViewFlipper.startFlipping()
            }
        }else{
            if(mViewFlipper.isFlipping){
                mViewFlipper.stopFlipping()
            }
        }
    }
    /**
     * Does nothing when the flipper is idle, so repeated calls are harmless.
     */
    fun stopAnim(){
        if(mViewFlipper.isFlipping){
            mViewFlipper.stopFlipping()
        }
    }
}
