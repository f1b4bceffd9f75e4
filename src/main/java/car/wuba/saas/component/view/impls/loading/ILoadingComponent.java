package car.wuba.saas.component.view.impls.loading;

import androidx.fragment.app.FragmentManager;

/**
 * Lets a screen show a loading dialog through the given FragmentManager and read the text to
 * display in it.
 */
public interface ILoadingComponent {
    /**
     * 是否显示
     * @param fragmentManager fragment的管理
     */
    void showOrDismiss(FragmentManager fragmentManager);

    /**
     * 显示的文案
     * @return 显示的文案
     */
    String loadingText();
}
