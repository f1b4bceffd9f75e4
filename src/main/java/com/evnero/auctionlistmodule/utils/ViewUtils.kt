package com.evnero.auctionlistmodule.utils

import android.view.View

/**
 * View helpers of the auction list.
 */
object ViewUtils {

    /**
     * Gives each of the views the visibility (View.VISIBLE, View.INVISIBLE or View.GONE); a null
     * view is passed over.
     */
    @JvmStatic
    fun setVisibility(visibility: Int, vararg views: View?) {
        for (view in views) {
            view?.visibility = visibility
        }
    }
}
