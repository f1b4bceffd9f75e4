package car.wuba.saas.stock.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import car.wuba.saas.stock.R

/**
 * The remark of a sold-car form: written and handed back as the result (extra "mark"), or only
 * read.
 */
class CarSellFormMarkActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stock_activity_sell_form_mark)
        val readOnly = intent.getBooleanExtra(EXTRA_READ_ONLY, false)
        val input = findViewById<EditText>(R.id.stock_mark_input)!!
        val save = findViewById<Button>(R.id.stock_mark_save)!!
        findViewById<TextView>(R.id.stock_mark_title)!!.setText(
                if (readOnly) R.string.stock_mark_title_read else R.string.stock_mark_title_write)
        input.setText(intent.getStringExtra(EXTRA_MARK) ?: "")
        input.isEnabled = !readOnly
        save.visibility = if (readOnly) View.GONE else View.VISIBLE
        save.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_MARK, input.text.toString()))
            finish()
        }
    }

    companion object {
        const val EXTRA_MARK = "mark"
        private const val EXTRA_READ_ONLY = "readOnly"

        @JvmStatic
        fun startWriteMark(activity: Activity, mark: String?, requestCode: Int) {
            val intent = Intent(activity, CarSellFormMarkActivity::class.java)
            intent.putExtra(EXTRA_MARK, mark)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun startReadOnlyMark(activity: Activity, mark: String?) {
            val intent = Intent(activity, CarSellFormMarkActivity::class.java)
            intent.putExtra(EXTRA_MARK, mark)
            intent.putExtra(EXTRA_READ_ONLY, true)
            activity.startActivity(intent)
        }
    }
}
