/*
 * Binds each BangMaiServiceBean to one row of a RecyclerView list, loading its first image with
 * Glide and filling a name line and a joined description line.
 */
package car.wuba.saas.clue.activity

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import car.wuba.saas.clue.R

import com.bumptech.glide.Glide
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class BangMaiServiceAdapter(context: Context?, datas: MutableList<BangMaiServiceBean>?) : CommonAdapter<BangMaiServiceBean>(context, R.layout.clue_bang_mai_service_adapter, datas) {
    override fun convert(holder: ViewHolder?, t: BangMaiServiceBean?, position: Int) {
        val firstImg = t?.firstImg
        val titleName = t?.title
        // Null fields print as "null" inside the template; with city "A", distance "B" and date
        // "C" the line reads "A · B · C".
        val desc = "${t?.cityName} · ${t?.runDistance} · ${t?.shangPaiDate}"

        holder?.apply {
            getView<ImageView>(R.id.iv_car_pic).run {
                // Glide.with(this) gets the ImageView itself, so the load follows that view's
                // lifecycle.
                Glide.with(this).load(firstImg).into(this)
            }
        }
        holder?.getView<TextView>(R.id.tv_car_name)?.run {
            text = titleName
        }
        holder?.getView<TextView>(R.id.tv_car_desc)?.run {
            text = desc
        }
    }
}
