package car.wuba.saas.media.image_save

/**
 * 图片下载页，展示大图的adapter provider
 */
internal class MediaImageDownloadSlideAlbumAdapterProvider(private val fragment: MediaImageDownloadSlideFragment) :
    () -> TouchImageAdapter {
    override fun invoke(): TouchImageAdapter {
        // Uses the fragment's child fragment manager and the view model's shared list, so changes there
        // show in the pager.
        return TouchImageAdapter(fragment.childFragmentManager, fragment.vm.allPicList)
    }
}
