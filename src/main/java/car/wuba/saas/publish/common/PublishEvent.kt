package car.wuba.saas.publish.common

/**
 * Analytics labels of the publish entries, grouped by the event id they are sent under
 * (onEvent(context, "FBCY", PublishEvent.FBCY.DJL_JQ)): the category chosen to publish.
 */
class PublishEvent {
    object FBCY {
        val DJL_ESC = "二手车"
        val DJL_GCC = "工程车"
        val DJL_HC = "货车"
        val DJL_KC = "客车"
        val DJL_JQ = "急求"
        val DJL_JS = "急售"
    }
}
