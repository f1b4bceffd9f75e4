// Stand-in for the Kotlin Android Extensions (kotlinx.android.synthetic) properties of layout
// wechat_v5_msg_list_page, which a compiler plugin makes and Maven can't run: the ids used only.
package kotlinx.android.synthetic.main.wechat_v5_msg_list_page

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import car.wuba.saas.wechat.R

val Fragment.rv: RecyclerView
    get() = view!!.findViewById<RecyclerView>(R.id.rv)!!
