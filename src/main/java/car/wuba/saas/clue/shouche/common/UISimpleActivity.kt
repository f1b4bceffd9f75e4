package car.wuba.saas.clue.shouche.common

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import car.wuba.saas.clue.R

/**
 * Shows one UISimplePage: the page named by the intent's BUNDLE_KEY_PAGE, given the
 * BUNDLE_KEY_ARGS bundle as its arguments.
 */
class UISimpleActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_fragment)
        val page = UISimplePage.getPageByValue(intent.getIntExtra(BUNDLE_KEY_PAGE, 0))
        if (page == null) {
            finish()
            return
        }
        if (savedInstanceState == null) {
            val fragment = page.clz.newInstance()
            fragment.arguments = intent.getBundleExtra(BUNDLE_KEY_ARGS)
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
    }

    companion object {
        const val BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE"
        const val BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS"
    }
}
