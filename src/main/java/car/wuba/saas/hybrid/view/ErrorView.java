package car.wuba.saas.hybrid.view;

import android.view.View;

/**
 * 错误页的规则
 * 2. 暴露View，由外部进行自定义
 */

public interface ErrorView {

    /**
     * Returns the View to show on error; setErrorMessage fills it with the code and text.
     */
    public View getErrorView();

    public void setErrorMessage(int errorCode, String errorMessage);
}
