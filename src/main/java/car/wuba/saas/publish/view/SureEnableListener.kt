/*
 * Defines one callback that receives a boolean enable flag.
 */
package car.wuba.saas.publish.view

interface SureEnableListener {
    fun onSureEnable(enable: Boolean)
}
