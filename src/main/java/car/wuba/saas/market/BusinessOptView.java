package car.wuba.saas.market;

/**
 * Base view contract for market screens covering the empty, error and loading states.
 */
public interface BusinessOptView {

    /**
     * 显示无数据或错误
     */
    void showNodataView(String msg);

    /**
     * 显示错误页面
     */
    void showErrorView(String msg);


    void showLoadingView(boolean show, String msg);

}
