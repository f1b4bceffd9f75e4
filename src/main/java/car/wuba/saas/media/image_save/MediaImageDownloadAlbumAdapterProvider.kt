/*
 * Hands out a MediaImageDownloadAdapter bound to the given context and a new empty list on each
 * call.
 */
package car.wuba.saas.media.image_save

import android.content.Context

/**
 * 图片下载相册视图adapter的提供器
 */
internal class MediaImageDownloadAlbumAdapterProvider(private val context: Context) :
    () -> MediaImageDownloadAdapter {
    override fun invoke(): MediaImageDownloadAdapter {
        return MediaImageDownloadAdapter(context, arrayListOf())
    }
}
