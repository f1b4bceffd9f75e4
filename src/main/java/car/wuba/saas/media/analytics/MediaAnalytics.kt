package car.wuba.saas.media.analytics

import car.wuba.saas.baseRes.user.User

/**
 * Parameters the media screens send with their analytics events: the signed-in dealer.
 */
object MediaAnalytics {
    val eventParams: HashMap<String, String>
        get() = hashMapOf("uid" to User.getInstance().uid.toString())
}
