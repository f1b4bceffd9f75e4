/*
 * Collects the search and collect-car endpoint addresses; the list and sort addresses are built
 * once from BASE_URL when the companion object initialises.
 */
package car.wuba.saas.clue.shouche.common

class ConfigUrl {

    companion object {
        const val SHOUCHE_SEARCH_TIPS = "https://search.example/api/search/infotiplist/1/"

        const val SHOUCHE_SEARCH_TIPS_DETAIL = "https://search.example/api/search/suggest/1/"
        /**
         * Reassigning this later does not change the addresses already built below.
         */
        var BASE_URL = "https://api.example"
        val SHOUCHE_URL_GREAT = BASE_URL + "/esc/collectcar/list/great"
        val SHOUCHE_URL_ALL = BASE_URL + "/esc/collectcar/list/all"
        val SHOUCHE_URL_wholesale = BASE_URL + "/esc/collectcar/list/wholesale"
        val SHOUCHE_PAIXU = BASE_URL + "/esc/collectcar/filter/sort"
    }
}
