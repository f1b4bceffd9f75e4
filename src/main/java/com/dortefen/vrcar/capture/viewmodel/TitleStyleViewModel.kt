package com.dortefen.vrcar.capture.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dortefen.vrcar.capture.assistant.CapturePage

class TitleStyleViewModel(private val state: SavedStateHandle) : ViewModel() {

    /**
     * Backed by SavedStateHandle, so the style survives process death only if CapturePage can be
     * stored in a Bundle.
     */
    val titleStyle = state.getLiveData<CapturePage>(KEY_COUNTER)

    /**
     * Visibility starts true and is not saved, so it resets to visible after the state is
     * restored.
     */
    private var titleVisible = MutableLiveData(true)

    val titleVisibleData: MutableLiveData<Boolean> = titleVisible

    fun setTitleStyle(style: CapturePage) {
        titleStyle.value = style
    }

    fun setTitleVisible(boolean: Boolean) {
        titleVisible.value = boolean
    }


    companion object {
        private const val KEY_COUNTER = "titleStyle"
    }
}
