/*
 * Declares the two contracts the image verify dialog works through: one reads protocol fields such
 * as biz id, image URL and button click names, the other supplies dialog texts, colors and
 * listeners; HybridImageVerifyProxy implements both, and ImageVerifyComponent uses the second.
 */
package car.wuba.saas.component.view.impls.imageDialog;

import car.wuba.saas.ui.dialogs.AlertBaseDialog;

public class ImageVerifyViews {

    /**
     * 解析协议字段
     */
    public interface ImageVerifyProcolParser {
        String getBizId();

        String getImageUrl();

        String getCallback();

        String getNegativeButtonClick();

        String getNegativeButtonClickData();

        String getPositiveButtonClick();

        String getPositiveButtonClickData();
    }

    /**
     * 对话框的文案、颜色和点击监听
     */
    public interface ImageVerifyViewThemes {
        /**
         * Called by ImageVerifyComponent.initDialogViews after texts, colors and listeners are
         * set, to start getting the image.
         */
        void displayInit();

        AlertBaseDialog.OnDialogClickListener getDialogClickListener();

        AlertBaseDialog.OnDialogClickListener getDialogImageClickListener();

        String getTitleText();

        int getTitleTextColor();

        String getNegativeButtonText();

        int getNegativeButtonTextColor();

        String getPositiveButtonText();

        int getPositiveButtonTextColor();
    }
}
