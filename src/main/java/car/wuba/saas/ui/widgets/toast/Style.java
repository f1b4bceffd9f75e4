/*
 * Icon choices for WBToast messages: alert, failure or success.
 */
package car.wuba.saas.ui.widgets.toast;

public enum Style {
    ALERT,FAIL,SUCCESS
}
