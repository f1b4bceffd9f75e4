package car.wuba.saas.clue.shouche.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import car.wuba.saas.clue.shouche.bean.FilterParams

/**
 * The shouche search: the keyword typed is handed back to the list as a FilterParams under
 * SEARCH_FILTER_PARAMS (no brand picked, so no pv).
 */
class ShouCheSearchActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val editText = EditText(this)
        editText.hint = "搜索品牌、车系"
        editText.setSingleLine()
        editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        editText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val params = FilterParams()
                params.keyword = v.text.toString().trim()
                setResult(Activity.RESULT_OK, Intent().putExtra(SEARCH_FILTER_PARAMS, params))
                finish()
                true
            } else {
                false
            }
        }
        setContentView(editText)
    }

    companion object {
        const val SEARCH_FILTER_PARAMS = "search_filter_params"
    }
}
