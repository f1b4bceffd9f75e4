package air.com.wuba.cardealertong.car.android.common.analytics

/**
 * Parameters of the analytics events the app sends: the launch advert ("kaiping") tells whether
 * its picture was tapped or skipped.
 */
object EventParams {

    fun adImageClick(): Map<String, String> = mapOf("action" to "adImageClick")

    fun adSkipClick(): Map<String, String> = mapOf("action" to "adSkipClick")
}
