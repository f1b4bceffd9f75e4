/*
 * Media player screen contract: a non-null context, plus progress updates formatted with the
 * supplied SimpleDateFormat.
 */
package car.wuba.saas.clue.activity

import android.content.Context
import java.text.SimpleDateFormat

interface ICarSourceDetailMediaPlayerView {

    val viewContext : Context
    fun updateProgress(mFormatter : SimpleDateFormat)
}
