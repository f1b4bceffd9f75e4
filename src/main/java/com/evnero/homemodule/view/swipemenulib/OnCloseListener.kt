package com.evnero.homemodule.view.swipemenulib

/**
 * Swipe Menu Close Listener
 */
interface OnCloseListener {
    /**
     * Menu close
     */
    fun onClose()
}
