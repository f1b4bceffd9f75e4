package car.wuba.saas.hybrid.view;

/**
 * 加载中的规则
 * 1. 使用原生的ProgressDiaolg
 * 2. 自定义由外部重写填充到MyProgressDialog的mLoadingView上即可
 */

public interface LoadingView {

    /**
     * percent is expected to be the load progress in 0 to 100.
     */
    void progress(int percent);

    void showLoading(String message);

    void dismissLoading();
}
