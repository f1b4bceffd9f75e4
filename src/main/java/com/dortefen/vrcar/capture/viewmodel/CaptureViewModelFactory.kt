/*
 * Creates an AnchorViewModel2 for one capture, handing it the stored capture id and context
 * through the ViewModelProvider factory contract.
 */
package com.dortefen.vrcar.capture.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CaptureViewModelFactory(private val captureId: String, private val appContext: Context) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes for AnchorViewModel2 or any supertype of it, which keeps the unchecked cast
        // below sound.
        if (!modelClass.isAssignableFrom(AnchorViewModel2::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        @Suppress("UNCHECKED_CAST")
        return AnchorViewModel2(captureId, appContext) as T
    }
}
