/*
 * Lets a caller switch a dialog between its loading and normal display states.
 */
package com.dortefen.views;

public interface WubaLoadingDialog {

    /**
     * 将loading态更改为正常态
     */
    public void stateToNormal();

    /**
     * 将正常态更改为loading态
     */
    public void stateToLoading(final String loadingText);

}
