/*
 * Action sheet callbacks: dismissal with a cancel flag, and presses of other buttons by index.
 */
package car.wuba.saas.publish.interfaces;

import androidx.fragment.app.Fragment;

public interface IActionSheetListener {
    void onDismiss(Fragment f, boolean isCancel);

    void onOtherButtonClick(Fragment f, int index);

}
