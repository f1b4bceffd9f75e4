package car.wuba.saas.publish.interfaces;

/**
 * Description: 车速听快速发布模块
 */
public interface CSTQuickPublishView {

}
