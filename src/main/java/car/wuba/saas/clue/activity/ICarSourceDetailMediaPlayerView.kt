/*
 * The media player presenter calls this contract each second to redraw playback progress.
 */
package car.wuba.saas.clue.activity

import android.content.Context
import java.text.SimpleDateFormat

interface ICarSourceDetailMediaPlayerView {
    val viewContext : Context
    fun updateProgress(mFormatter : SimpleDateFormat)
}
