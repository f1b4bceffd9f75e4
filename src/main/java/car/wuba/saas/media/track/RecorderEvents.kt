package car.wuba.saas.media.track

import car.wuba.com.analytics.analytics.model.SingleElementMap

/**
 * The older recorder page's (录制页) analytics entries, reported under "cst_zhencheshipin".
 */
object RecorderEvents {
    private const val PAGE = "录制页"

    fun pageShow(): SingleElementMap<String, String> = SingleElementMap(PAGE, "展示")

    fun backClick(): SingleElementMap<String, String> = SingleElementMap(PAGE, "返回")

    fun cancelShootClick(): SingleElementMap<String, String> = SingleElementMap(PAGE, "取消拍摄")

    fun modifyClick(): SingleElementMap<String, String> = SingleElementMap(PAGE, "返回修改")

    fun deleteClipConfirm(): SingleElementMap<String, String> = SingleElementMap(PAGE, "删除上一段")

    fun discardAllClick(): SingleElementMap<String, String> = SingleElementMap(PAGE, "放弃全部")
}
