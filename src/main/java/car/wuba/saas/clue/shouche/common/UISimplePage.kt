package car.wuba.saas.clue.shouche.common

import androidx.fragment.app.Fragment
import car.wuba.saas.clue.shouche.fragment.ShouCheMainFragment

/**
 * The pages UIHelper opens on their own in a UISimpleActivity, each by its value.
 */
enum class UISimplePage(val value: Int, val title: String, val clz: Class<out Fragment>) {
    ShouCheMainPage(1, "收车", ShouCheMainFragment::class.java);

    companion object {
        fun getPageByValue(value: Int): UISimplePage? = values().firstOrNull { it.value == value }
    }
}
