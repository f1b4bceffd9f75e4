/*
 * Base row holder with no-op lifecycle hooks that the adapter forwards. onCreated stores the bound
 * item in mData, so overrides call super to keep it set.
 */
package car.wuba.saas.clue.adapter.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class CSDViewHolder<T>(private val inflateView: View) : RecyclerView.ViewHolder(inflateView) {
    open fun onCreated(data: T?, position: Int) {
        mData = data
    }

    open fun onAttachedToWindow() {

    }

    open fun onDetachedFromWindow() {

    }

    open fun onResume() {

    }

    open fun onPause() {

    }

    open fun onDestroy() {

    }

    protected var mData: T? = null

}
