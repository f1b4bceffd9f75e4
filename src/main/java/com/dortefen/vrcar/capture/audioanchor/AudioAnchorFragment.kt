/*
 * Shows the capture's saved engine-sound anchor and lets the user play, edit or delete it. If the
 * capture has no audio anchor, the fragment swaps in AudioRecordFragment in the same container
 * instead. State lives in activity-scoped view models: StateViewModel owns captureInfo and its
 * audioAnchor list, and AnchorViewModel2 holds the anchor being worked on. Playback goes through
 * AudioPlayer with this fragment as its BrightnessListener, and a reported value of exactly 1
 * unchecks the play box. Uploaded captures lose their edit and delete buttons.
 */
package com.dortefen.vrcar.capture.audioanchor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.assistant.CapturePage
import com.dortefen.vrcar.capture.bean.AudioAnchorPoint
import com.dortefen.vrcar.capture.result.AudioPlayer
import com.dortefen.vrcar.capture.result.BrightnessListener
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.showDialog
import com.dortefen.vrcar.capture.view.GifView
import com.dortefen.vrcar.capture.viewmodel.AnchorViewModel
import com.dortefen.vrcar.capture.viewmodel.AnchorViewModel2
import com.dortefen.vrcar.capture.viewmodel.CaptureViewModelFactory
import com.dortefen.vrcar.capture.viewmodel.StateViewModel
import com.dortefen.vrcar.capture.viewmodel.TitleStyleViewModel

class AudioAnchorFragment : Fragment(), BrightnessListener {

    /**
     * Assigned only in the branch where at least one audio anchor exists. That same branch is the
     * only place playback can start, and playback is what leads to resetPlayCheckBox.
     */
    private lateinit var playCheckBox: CheckBox
    private lateinit var gifView: GifView
    private lateinit var constLayout: LinearLayout

    private val titleStyleViewModel: TitleStyleViewModel by activityViewModels()
    private val audioPlayer by lazy { AudioPlayer() }
    private val stateViewModel: StateViewModel by activityViewModels()
    private val anchorViewModel: AnchorViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_audio_anchor, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the player together with the view, so audio does not keep playing after the layout
        // is gone.
        audioPlayer.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 默认进来处于播放音频状态
        anchorViewModel.getLoadingLiveData().value = true

        // 初始化导航栏样式改变
        val capturePage = if (anchorViewModel.previewMode) CapturePage.AUDIO_ANCHOR_PREVIEW else CapturePage.AUDIO_ANCHOR
        titleStyleViewModel.setTitleStyle(capturePage)

        // 初始化引擎声音的布局
        constLayout = view.findViewById(R.id.cl_faa_const_layout)!!
        gifView = view.findViewById(R.id.vr_car_audio_engine_gif)!!
        val editView = view.findViewById<FrameLayout>(R.id.fl_engine_sound_edit)!!
        val deleteView = view.findViewById<FrameLayout>(R.id.fl_engine_sound_delete)!!

        // Building the factory reads captureInfo with !!, so this throws if StateViewModel has no
        // capture yet. Because the provider uses the activity's store, the swapped-in child
        // fragments can get this same instance.
        val audioAnchorViewModel2 = ViewModelProvider(requireActivity(), CaptureViewModelFactory(
                stateViewModel.captureInfo!!.captureId, requireContext()))
                .get(AnchorViewModel2::class.java)

        // Continue only closes the dialog. Exit removes the current anchor from the list, saves
        // the capture, deletes the recording and, if nothing is left, switches to recording.
        deleteView.setOnClickListener { view ->
            this@AudioAnchorFragment.showDialog(
                    R.string.vr_car_edit_anchor_delete_audio_dialog_title,
                    negativeRes = R.string.vr_car_edit_anchor_add_anchor_dialog_continue,
                    positiveRes = R.string.vr_car_edit_anchor_delete_audio_dialog_exit,
                    positiveClick = { v ->
                        val currentAudioAnchor = audioAnchorViewModel2.audioAnchorPoint!!

                        val index = stateViewModel.captureInfo!!.audioAnchor.indexOf(currentAudioAnchor)
                        if (index >= 0) {
                            // indexOf matches by equals. On a miss (-1) the list is left
                            // unchanged, but the save and deleteRecording below still run.
                            stateViewModel.captureInfo!!.audioAnchor.removeAt(index)
                        }
                        stateViewModel.saveCaptureInfo()

                        audioAnchorViewModel2.deleteRecording()


                        if (stateViewModel.captureInfo!!.audioAnchor.isEmpty()) {
                            constLayout.visibility = View.GONE
                            // Mirrors the empty-list setup further down, so a new recording starts
                            // from a fresh AudioAnchorPoint("1", "engine").
                            audioAnchorViewModel2.audioAnchorPoint = AudioAnchorPoint("1", "engine")

                            activity?.let {
                                it.supportFragmentManager?.beginTransaction()
                                        ?.replace(R.id.fl_audio_anchor_layout, AudioRecordFragment())
                                        ?.commitAllowingStateLoss()
                            }
                        }
                    })
        }

        // Replaces the activity-level container rather than a child container.
        // commitAllowingStateLoss avoids an exception if the activity has already saved its state.
        if (stateViewModel.captureInfo!!.audioAnchor.isEmpty()) {
            constLayout.visibility = View.GONE
            audioAnchorViewModel2.audioAnchorPoint = AudioAnchorPoint("1", "engine")

            activity?.let {
                it.supportFragmentManager?.beginTransaction()
                        ?.replace(R.id.fl_audio_anchor_layout, AudioRecordFragment())
                        ?.commitAllowingStateLoss()
            }


        } else {
            // Only the first entry is shown and played. Any later entries in audioAnchor are not
            // used here.
            val anchorPoint = stateViewModel.captureInfo!!.audioAnchor[0]
            audioAnchorViewModel2.audioAnchorPoint = anchorPoint

            playCheckBox = view.findViewById(R.id.cb_fal_play_check)!!
            playCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                onPlayCheckedChanged(anchorPoint, buttonView, isChecked)
            }

            editView.setOnClickListener(::onEditClick)
        }

        // 上传成功之后不能编辑，不能删除
        if (stateViewModel.captureInfo?.isUploaded() == true) {
            editView.visibility = View.GONE
            deleteView.visibility = View.GONE
        }
    }

    /**
     * If the path lookup returns null, nothing plays and the gif stays still, but the box remains
     * checked.
     */
    private fun onPlayCheckedChanged(audioPoint: AudioAnchorPoint, buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            val path = stateViewModel.getAudioFilePath(audioPoint.id)
            if (path != null) {
                audioPlayer.setStartAndEnd(audioPoint.start,  audioPoint.end)
                if (stateViewModel.captureInfo?.isUploaded() == true) {
                    // An uploaded anchor is played from 0 for its length. For example, start 2000
                    // and end 5000 plays the range 0 to 3000.
                    audioPlayer.playRange(path, 0,audioPoint.end -  audioPoint.start,this)
                } else {
                    // A capture that is not uploaded plays the whole file, after setStartAndEnd
                    // has received the anchor's bounds.
                    audioPlayer.play(path, this)
                }
                gifView.play()
            }

        } else {
            audioPlayer.stopPlayback()
            gifView.stop()
        }
    }

    /**
     * Playback is stopped before the swap so the player and gif are not left running behind the
     * editor.
     */
    private fun onEditClick(view: View) {
        if (!stateViewModel.captureInfo!!.isUploaded()) {

            audioPlayer.stopPlayback()
            gifView.stop()
            constLayout.visibility = View.GONE

            activity?.let {
                it.supportFragmentManager?.beginTransaction()
                        ?.replace(R.id.fl_audio_anchor_layout, AudioEditorFragment())
                        ?.commitAllowingStateLoss()
            }
        }
    }

    private fun resetPlayCheckBox() {
        playCheckBox.isChecked = false
    }

    /**
     * Compares exactly to 1f, so only a value of precisely 1 resets the box. runOnUiThread moves
     * the checkbox change to the main thread whatever thread calls this. Unchecking fires
     * onPlayCheckedChanged with false, which stops the player and the gif. If activity is null,
     * nothing happens.
     */
    override fun setBrightness(percent: Float) {
        CarLog.debug("TAG playState, percent = $percent")
        if (percent == 1f) {
            activity?.runOnUiThread {
                resetPlayCheckBox()
            }
        }
    }

}
