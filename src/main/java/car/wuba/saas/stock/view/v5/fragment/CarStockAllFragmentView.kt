/*
 * Inherits every member of CarStockFeedBaseView and declares none of its own.
 */
package car.wuba.saas.stock.view.v5.fragment

interface CarStockAllFragmentView : CarStockFeedBaseView {

}
