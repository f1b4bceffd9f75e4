/*
 * Log entry abstraction whose image, time and title strings may each be null.
 */
package car.wuba.saas.stock.model

interface BrowserLogItem {

    fun getLogItemImg() : String?

    fun getLogTime() : String?

    fun getLogItemTitle(): String?
}
