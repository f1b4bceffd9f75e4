package car.wuba.saas.market;

/**
 * View for the price page; refreshPage runs after a request succeeds.
 */
public interface CheJiaQianView {

    void showLoadingView(boolean show, String msg);

    /**
     * 请求成功刷新页面
     */
    void refreshPage();

    /**
     * 显示空页面和错误页
     */
    void showNodataView(String msg);

    void showErrorView(String msg);
}
