package car.wuba.saas.clue.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import car.wuba.saas.clue.R
import car.wuba.saas.ui.headerview.HeaderView
import com.alibaba.fastjson.JSON

/**
 * 采购车源页-车源详情页: the detail of one car source, opened by the router with the route's
 * data ({"infoId": ..., "carType": ...}).
 */
class CarSourceDetailActivity : FragmentActivity() {

    val infoId: String
        get() = intent.getStringExtra(INFO_ID) ?: ""

    val carType: String
        get() = intent.getStringExtra(CAR_TYPE) ?: "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.clue_car_source_detail_activity)
        findViewById<HeaderView>(R.id.hv_car_source_detail)!!.apply {
            setTitleText("车源详情")
            setBackClickListener { finish() }
        }
    }

    companion object {
        const val INFO_ID = "infoId"
        const val CAR_TYPE = "carType"

        @JvmStatic
        fun jump(activity: Activity, data: String?) {
            val params = try {
                JSON.parseObject(data)
            } catch (e: Exception) {
                null
            }
            val intent = Intent(activity, CarSourceDetailActivity::class.java)
            intent.putExtra(INFO_ID, params?.getString(INFO_ID))
            intent.putExtra(CAR_TYPE, params?.getString(CAR_TYPE))
            activity.startActivity(intent)
        }
    }
}
