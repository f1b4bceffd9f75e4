/*
 * Creates a MediaImageDownloadSlideAdapter with the fragment's current context and a new empty
 * list each time it is called.
 */
package car.wuba.saas.media.image_save

/**
 * 图片下载页，已选图片的adapter provider
 */
internal class MediaImageDownloadSlideSelectedAdapterProvider(private val fragment: MediaImageDownloadSlideFragment) :
    () -> MediaImageDownloadSlideAdapter {
    override fun invoke(): MediaImageDownloadSlideAdapter {
        return MediaImageDownloadSlideAdapter(fragment.context, arrayListOf())
    }
}
