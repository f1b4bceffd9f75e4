package com.dortefen.vrcar.capture.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dortefen.vrcar.capture.assistant.TitleStyle

class TitleStyleViewModel(private val state: SavedStateHandle) : ViewModel() {

    /**
     * Backed by SavedStateHandle, so the style survives process death only if TitleStyle can be
     * stored in a Bundle.
     */
    val titleStyle = state.getLiveData<TitleStyle>(KEY_COUNTER)

    /**
     * Visibility starts true and is not saved, so it resets to visible after the state is
     * restored.
     */
    private var titleVisible = MutableLiveData(true)

    val titleVisibleData: MutableLiveData<Boolean> = titleVisible

    fun setTitleStyle(style: TitleStyle) {
        titleStyle.value = style
    }

    fun setTitleVisible(boolean: Boolean) {
        titleVisible.value = boolean
    }


    companion object {
        private const val KEY_COUNTER = "titleStyle"
    }
}
