package car.wuba.saas.stock.view.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the stock detail lists: it is given its item (onCreated) when created and when bound,
 * bound by onBind, and told when its view leaves the window.
 */
abstract class CarDetailInfoViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun onCreated(data: T?, position: Int) {
    }

    open fun onBind() {
    }

    open fun onDetachedFromWindow() {
    }
}
