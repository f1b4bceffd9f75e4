package car.wuba.saas.hybrid.interfaces;

import car.wuba.saas.hybrid.fragment.HbPageCommon;

/**
 * Key-value storage for page data, plus a result code for the hosting page.
 */
public interface IHBPageData {
    void saveWebDatas(String key, String datas);

    String getWebDatas(String key);

    void setResultData(int resultCode);

    HbPageCommon getPageCommonData();
}
