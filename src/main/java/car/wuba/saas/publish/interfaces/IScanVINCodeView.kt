/*
 * Declares an empty view interface; implementing it adds no methods.
 */
package car.wuba.saas.publish.interfaces

interface IScanVINCodeView {
}
