/*
 * Supplies what a general alert dialog needs: title text and color, styled content text and color,
 * a button count, and text, color and click listener for a first and a second button.
 */
package car.wuba.saas.component.view.impls.generalDialog;

import android.text.SpannableString;

import car.wuba.saas.ui.dialogs.AlertBaseDialog;

public interface IDialogComponent {
    String getTitleText();

    int getTitleColor();

    SpannableString getContentText();

    int getContentColor();

    int getButtonCounts();

    String getFirstBtnText();

    int getFirstBtnTextColor();

    AlertBaseDialog.OnDialogClickListener getFirstBtnClickListener();

    String getSecondBtnText();

    int getSecondBtnTextColor();

    AlertBaseDialog.OnDialogClickListener getSecondBtnClickListener();
}
