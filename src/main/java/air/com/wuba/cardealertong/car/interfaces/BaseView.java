package air.com.wuba.cardealertong.car.interfaces;

/**
 * View层
 */
public interface BaseView {

}
