// Stand-in for the Kotlin Android Extensions (kotlinx.android.synthetic) properties of layout
// crm_detail_activity, which a compiler plugin makes and Maven can't run: the ids used only.
package kotlinx.android.synthetic.main.crm_detail_activity

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import car.wuba.saas.crm.R
import car.wuba.saas.ui.autolineview.AutoNewLineLayout
import com.google.android.material.tabs.TabLayout

val Activity.iv_back: ImageView
    get() = findViewById<ImageView>(R.id.iv_back)!!

val Activity.iv_chat: ImageView
    get() = findViewById<ImageView>(R.id.iv_chat)!!

val Activity.iv_more: ImageView
    get() = findViewById<ImageView>(R.id.iv_more)!!

val Activity.iv_ignore: ImageView
    get() = findViewById<ImageView>(R.id.iv_ignore)!!

val Activity.iv_intent_pic: ImageView
    get() = findViewById<ImageView>(R.id.iv_intent_pic)!!

val Activity.tv_name: TextView
    get() = findViewById<TextView>(R.id.tv_name)!!

val Activity.tv_sex: TextView
    get() = findViewById<TextView>(R.id.tv_sex)!!

val Activity.tv_intent: TextView
    get() = findViewById<TextView>(R.id.tv_intent)!!

val Activity.tv_phone: TextView
    get() = findViewById<TextView>(R.id.tv_phone)!!

val Activity.tv_setup_time: TextView
    get() = findViewById<TextView>(R.id.tv_setup_time)!!

val Activity.tv_source: TextView
    get() = findViewById<TextView>(R.id.tv_source)!!

val Activity.tv_remark: TextView
    get() = findViewById<TextView>(R.id.tv_remark)!!

val Activity.tv_edit_info: TextView
    get() = findViewById<TextView>(R.id.tv_edit_info)!!

val Activity.tv_dial: TextView
    get() = findViewById<TextView>(R.id.tv_dial)!!

val Activity.tv_buy_requirement: TextView
    get() = findViewById<TextView>(R.id.tv_buy_requirement)!!

val Activity.tv_change_buy_requirement: TextView
    get() = findViewById<TextView>(R.id.tv_change_buy_requirement)!!

val Activity.tv_intent_car_series: TextView
    get() = findViewById<TextView>(R.id.tv_intent_car_series)!!

val Activity.tv_change_intent_car: TextView
    get() = findViewById<TextView>(R.id.tv_change_intent_car)!!

val Activity.tv_intent_title: TextView
    get() = findViewById<TextView>(R.id.tv_intent_title)!!

val Activity.tv_intent_time: TextView
    get() = findViewById<TextView>(R.id.tv_intent_time)!!

val Activity.tv_intent_age: TextView
    get() = findViewById<TextView>(R.id.tv_intent_age)!!

val Activity.tv_intent_price: TextView
    get() = findViewById<TextView>(R.id.tv_intent_price)!!

val Activity.tv_intent_sync_result: TextView
    get() = findViewById<TextView>(R.id.tv_intent_sync_result)!!

val Activity.rl_hadoop: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.rl_hadoop)!!

val Activity.rl_intent_car: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.rl_intent_car)!!

val Activity.ll_buy_requirement_detail: LinearLayout
    get() = findViewById<LinearLayout>(R.id.ll_buy_requirement_detail)!!

val Activity.anll_hadoop: AutoNewLineLayout
    get() = findViewById<AutoNewLineLayout>(R.id.anll_hadoop)!!

val Activity.anll_buy_requirement: AutoNewLineLayout
    get() = findViewById<AutoNewLineLayout>(R.id.anll_buy_requirement)!!

val Activity.anll_intent_car_series: AutoNewLineLayout
    get() = findViewById<AutoNewLineLayout>(R.id.anll_intent_car_series)!!

val Activity.tl: TabLayout
    get() = findViewById<TabLayout>(R.id.tl)!!

val Activity.vp: ViewPager
    get() = findViewById<ViewPager>(R.id.vp)!!
