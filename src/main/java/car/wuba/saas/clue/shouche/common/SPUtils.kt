/*
 * Keeps a most-recent-first search history of FilterParams as a JSON array in shared preferences;
 * saveHistory reads, reorders and writes back the whole list, and getSearchHistory reads it.
 */
package car.wuba.saas.clue.shouche.common

import android.content.Context
import car.wuba.saas.clue.shouche.bean.FilterParams
import car.wuba.saas.tools.SharedPreferencesUtil
import com.alibaba.fastjson.JSON

class SPUtils {
    companion object {
        fun getSearchHistory( context: Context ) : MutableList<FilterParams> {
            var json = SharedPreferencesUtil.getInstance( context ).getString( CommonConstants.SHOUCHE_SEARCH_HISTORY,"[]")
            var hisList = JSON.parseArray( json ,FilterParams::class.java )
            return hisList
        }

        fun saveHistory( context : Context, filterParams: FilterParams ) {
            var list = JSON.parseArray( SharedPreferencesUtil.getInstance( context ).getString( CommonConstants.SHOUCHE_SEARCH_HISTORY,"[]") ,FilterParams::class.java )
            for (filter in list!!) {
                // Entries count as duplicates when their JSON text matches, so a repeated search
                // moves to the front instead of appearing twice.
                if (JSON.toJSONString(filter).equals(JSON.toJSONString(filterParams))) {
                    list.remove(filter)
                    break
                }
            }
            list.add(0, filterParams)
            // Caps the history at ten: adding an eleventh entry drops the oldest, last one.
            if (list.size > 10) {
                list .removeAt(list.size - 1)
            }
            SharedPreferencesUtil.getInstance( context ).setString( CommonConstants.SHOUCHE_SEARCH_HISTORY, JSON.toJSONString(
                list
            ) )
        }
    }
}
