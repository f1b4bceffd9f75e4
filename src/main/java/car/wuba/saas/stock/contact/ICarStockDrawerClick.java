/*
 * Single callback for a brand click, with a flag choosing show or hide.
 */
package car.wuba.saas.stock.contact;

public interface ICarStockDrawerClick {
    void onClickBrand(boolean isShowOrHide);
}
