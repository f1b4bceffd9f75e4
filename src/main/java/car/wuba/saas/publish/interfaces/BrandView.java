/*
 * Display side for brand selection data. It is handed brand, vehicle type and series lists, and
 * each element is a nested bean of its list response class.
 */
package car.wuba.saas.publish.interfaces;

import car.wuba.saas.publish.bean.BrandListBean;
import car.wuba.saas.publish.bean.SeriesListBean;
import car.wuba.saas.publish.bean.VehicleTypeListBean;

import java.util.List;

public interface BrandView {

    void showBrandList(List<BrandListBean.BrandBean> brandBeanList);

    void showVehicleTypeList(List<VehicleTypeListBean.VehicleTypeBean> vehicleTypeBeanList);

    void showSeriesList(List<SeriesListBean.SeriesBean> seriesBeanList);
}
