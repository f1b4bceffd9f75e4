/*
 * Declares an empty interface with no members, so implementing it adds no obligations.
 */
package car.wuba.saas.publish.interfaces

interface IScanVINCodeView {
}
