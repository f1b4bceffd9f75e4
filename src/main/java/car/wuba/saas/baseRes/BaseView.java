package car.wuba.saas.baseRes;

/**
 * MVP中View的基类
 *
 */
public interface BaseView {
}
