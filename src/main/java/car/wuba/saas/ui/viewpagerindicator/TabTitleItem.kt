/*
 * Supplies the number text and title text for one top tab.
 */
package car.wuba.saas.ui.viewpagerindicator

/**
 * 描述: 顶部Tab数数据源
 */
interface TabTitleItem {

    fun getTabNumber(): String

    fun getTabTitle(): String
}
