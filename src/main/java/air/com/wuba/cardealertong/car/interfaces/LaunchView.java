package air.com.wuba.cardealertong.car.interfaces;

/**
 * App启动引导页
 */
public interface LaunchView extends BaseView {
}
