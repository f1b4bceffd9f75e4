/*
 * Opens pages hosted inside UISimpleActivity: each method puts the page's value and an argument
 * bundle into the intent extras under that activity's keys, then starts it, either plainly or for
 * a result.
 */
package car.wuba.saas.clue.shouche.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * 独立页面管理
 */
class UIHelper {

    companion object Factory {

        /**
         * 打开独立页面
         */
        fun gotoSimplePage(context: Activity, page: UISimplePage, bundle: Bundle?) {
            val intent = Intent(context, UISimpleActivity::class.java)
            intent.putExtra(UISimpleActivity.BUNDLE_KEY_PAGE, page.value)
            intent.putExtra(UISimpleActivity.BUNDLE_KEY_ARGS, bundle)
            context.startActivity(intent)
        }

        /**
         * The result comes back to the calling activity's onActivityResult, tagged with
         * requestCode.
         */
        fun gotoSimplePageForResult(context: Activity, requestCode: Int, page: UISimplePage, args: Bundle) {
            val intent = Intent(context, UISimpleActivity::class.java)
            intent.putExtra(UISimpleActivity.BUNDLE_KEY_PAGE, page.value)
            intent.putExtra(UISimpleActivity.BUNDLE_KEY_ARGS, args)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
