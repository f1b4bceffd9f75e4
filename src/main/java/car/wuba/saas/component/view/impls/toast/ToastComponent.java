/*
 * Shows WBToast messages described by a ToastProtocol, skipping those with no protocol or empty
 * text. The three helper methods build a protocol with the state "error", "prompt" or "warn",
 * which getToastStyle maps to FAIL, SUCCESS or ALERT.
 */
package car.wuba.saas.component.view.impls.toast;

import android.app.Activity;
import android.text.TextUtils;

import car.wuba.saas.component.view.protocol.hybrid.ToastProtocol;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

public class ToastComponent {

    /**
     * 显示正常Toast
     */
    public static void showToast(Activity activity, ToastProtocol protocol) {
        // Suppressed toasts return silently, so callers may pass null or empty messages.
        if (!isIntercept(protocol)) {
            WBToast.make(activity, protocol.getText(), getToastStyle(protocol)).show();
        }
    }

    /**
     * 显示错误Toast
     */
    public static void showErrorToast(Activity activity, String msg) {
        ToastProtocol protocol = new ToastProtocol();
        protocol.setText(msg);
        protocol.setState("error");
        showToast(activity, protocol);
    }

    /**
     * 显示成功Toast
     */
    public static void showSuccessToast(Activity activity, String msg) {
        ToastProtocol protocol = new ToastProtocol();
        protocol.setText(msg);
        protocol.setState("prompt");
        showToast(activity, protocol);
    }

    /**
     * 显示警告Toast
     */
    public static void showAlertToast(Activity activity, String msg) {
        ToastProtocol protocol = new ToastProtocol();
        protocol.setText(msg);
        protocol.setState("warn");
        showToast(activity, protocol);
    }

    private static boolean isIntercept(ToastProtocol protocol) {
        // True for a null protocol or for null or "" text.
        return protocol == null || TextUtils.isEmpty(protocol.getText()) ? true : false;
    }

    private static Style getToastStyle(ToastProtocol protocol) {
        // Equality is checked on the literal, so a null or unknown state such as "info" falls
        // through to ALERT.
        if ("prompt".equals(protocol.getState())) {
            return Style.SUCCESS;
        } else if ("error".equals(protocol.getState())) {
            return Style.FAIL;
        } else {
            return Style.ALERT;
        }
    }
}
