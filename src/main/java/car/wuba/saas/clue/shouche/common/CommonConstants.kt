/*
 * Holds the preference key under which the search history is stored.
 */
package car.wuba.saas.clue.shouche.common

/**
 *
 *  Description:公共常量类
 */
class CommonConstants {
    companion object {
        val SHOUCHE_SEARCH_HISTORY : String = "shouche_search_history"
    }
}
