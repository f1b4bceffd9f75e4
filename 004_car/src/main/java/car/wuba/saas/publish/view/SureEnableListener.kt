/*
 * Callback that passes one boolean flag to its implementer through onSureEnable.
 */
package car.wuba.saas.publish.view

interface SureEnableListener {
    fun onSureEnable(enable: Boolean)
}
