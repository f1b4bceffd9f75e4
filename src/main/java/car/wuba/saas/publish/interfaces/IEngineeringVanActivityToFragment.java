package car.wuba.saas.publish.interfaces;

import car.wuba.saas.publish.bean.PublishParamBean;

/**
 * Calls the activity makes to its fragment to fill the form from a draft or from an existing post.
 */
public interface IEngineeringVanActivityToFragment {

    /**
     * 展示草稿
     */
    void showDraftDialog();

    /**
     * 填充tab1的数据
     *
     * @param draftBean 数据分装
     */
    void setDraftData(PublishParamBean.PramsBean draftBean);

    /**
     * 填充tab1的数据
     *
     * @param modifyBean 数据分装
     */
    void setModifyData(PublishParamBean.PramsBean modifyBean);
}
