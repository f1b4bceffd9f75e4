package car.wuba.saas.ui;

/**
 * v层BaseView
 *
 */

public interface BaseView {

}
