package car.wuba.saas.media

import car.wuba.com.analytics.analytics.model.SingleElementMap

/**
 * The media library's analytics entries, one object a page.
 */
class MediaEvent {

    // The media manager's page (上传整理页), reported under "cst_zhencheshipin".
    object MediaEventSCZJY {
        /**
         * 上传整理页_删除视频
         */
        val MEDIA_PSWC: SingleElementMap<String, String> = SingleElementMap("上传整理页", "删除视频")
    }
}
