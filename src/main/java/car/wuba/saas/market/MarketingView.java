package car.wuba.saas.market;

/**
 * View contract with separate calls to show and dismiss loading, unlike the boolean toggle of
 * BusinessOptView.
 */
public interface MarketingView {


    /**
     * 显示加载页面
     */
    void showLoadingView();

    /**
     * 关闭loading页面
     */
    void dismissLoadingView();

    /**
     * 显示空页面和错误页
     */
    void showNodataView(String msg);

    void showErrorView(String msg);
}
