/*
 * Module-internal callback with four actions, of which only onShowHelperCenter carries data, a
 * base URL string.
 */
package com.dortefen.loginsdk.views.base

internal interface BottomMoreDialogCallback {

    public fun onShowHelperCenter(baseUrl:String)

    public fun onShowRegisterPage()

    public fun onSkipLogin()

    public fun onShowAppealPage()
}
