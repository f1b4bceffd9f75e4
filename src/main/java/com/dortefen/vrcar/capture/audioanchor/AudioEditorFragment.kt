/*
 * Lets the user pick a sub-range of one recorded audio file, play it back and save it as an audio
 * anchor of the current capture. onViewCreated reads the anchor point and file path from
 * activity-scoped view models. It starts a background pass that turns the file into waveform bars,
 * and it sizes the clip seek bar from the point's duration. The seek bar reports handle moves
 * through the AudioLevelListener methods, which copy them into the wave view and the time labels,
 * while AudioPlayer reports playback position through setBrightness. Saving writes the new bounds
 * into the point, stores the capture info, asks for the clip to be encoded and replaces this
 * fragment with AudioAnchorFragment.
 */
package com.dortefen.vrcar.capture.audioanchor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.assistant.CapturePage
import com.dortefen.vrcar.capture.bean.AudioAnchorPoint
import com.dortefen.vrcar.capture.result.AudioPlayer
import com.dortefen.vrcar.capture.result.BrightnessListener
import com.dortefen.vrcar.capture.viewmodel.AnchorViewModel
import com.dortefen.vrcar.capture.viewmodel.AnchorViewModel2
import com.dortefen.vrcar.capture.viewmodel.StateViewModel
import com.dortefen.vrcar.capture.viewmodel.TitleStyleViewModel
import com.dortefen.vrcar.capture.utils.CapturePaths
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.showDialog
import com.dortefen.vrcar.capture.utils.DurationFormatter
import com.dortefen.vrcar.capture.view.audio.AudioClipSeekBarView
import com.dortefen.vrcar.capture.view.audio.AudioLevelListener
import com.dortefen.vrcar.capture.view.audio.AudioWaveView
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.log10
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 音频编辑器
 */
class AudioEditorFragment : Fragment(), AudioLevelListener, BrightnessListener {

    private val tag = AudioEditorFragment::class.java.simpleName

    /**
     * Activity-scoped, so these view models are shared with other fragments of the same activity;
     * this one holds the capture info the saved point is added to and runs saveCaptureInfo and
     * encodeAudio.
     */
    private val captureViewModel: StateViewModel by activityViewModels()
    /**
     * Source of the edited anchor point, the recorded file path and recordLimit, which sets how
     * many waveform bars the file is split into.
     */
    private val audioViewModel: AnchorViewModel2 by activityViewModels()
    private val fragmentViewModel: AnchorViewModel by activityViewModels()
    private val waveViewModel: TitleStyleViewModel by activityViewModels()

    /**
     * One player per fragment; unchecking the play box stops it, and so does switchToAnchorList
     * before leaving.
     */
    private val audioPlayer: AudioPlayer = AudioPlayer()
    private lateinit var audioFile: File

    private lateinit var endTimeView: TextView
    private lateinit var hintView: TextView
    private lateinit var startTimeView: TextView
    private lateinit var operationButton: Button
    private lateinit var deleteButton: Button
    private lateinit var titleView: TextView
    private lateinit var playCheckBox: CheckBox
    private lateinit var checkLayout: FrameLayout

    private lateinit var waveView: AudioWaveView
    private lateinit var seekBar: AudioClipSeekBarView
    private lateinit var anchorPoint: AudioAnchorPoint

    /**
     * Chooses what the buttons do: while true, closing asks for confirmation and the operation
     * button commits the clip; while false, closing leaves at once and the operation button enters
     * edit mode.
     */
    private var editing: Boolean = true
    /**
     * Its own Job ties it to no lifecycle; onDestroyView cancels only its children, so the scope
     * stays usable if the view is created again.
     */
    private val ioScope by lazy { CoroutineScope(Job() + Dispatchers.IO) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_audio_editor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        waveViewModel.setTitleStyle(CapturePage.AUDIO_EDITOR)
        fragmentViewModel.getLoadingLiveData().value = false

        titleView = view.findViewById(R.id.tv_fae_title)!!
        startTimeView = view.findViewById(R.id.tv_fae_start_time)!!
        endTimeView = view.findViewById(R.id.tv_fae_end_time)!!
        hintView = view.findViewById(R.id.tv_far_duration_hint)!!
        playCheckBox = view.findViewById(R.id.cb_fae_play_check)!!
        operationButton = view.findViewById(R.id.btn_fae_operation_audio)!!
        deleteButton = view.findViewById(R.id.btn_fae_del_audio)!!
        waveView = view.findViewById(R.id.awv_fae_audio_view)!!
        seekBar = view.findViewById(R.id.acs_bar_fae_view)!!
        checkLayout = view.findViewById(R.id.fl_fae_play_check_layout)!!
        val editClose = view.findViewById<ImageView>(R.id.iv_fae_edit_close)!!

        // Throws if no point was placed in audioViewModel before this fragment was shown;
        // everything below reads its duration, start and end.
        anchorPoint = audioViewModel.audioAnchorPoint!!

        startTimeView.text = "00\"00"
        endTimeView.text = DurationFormatter.formatDuration(anchorPoint.duration)
        seekBar.setOnClipSeekBarChangedListener(this)

        // A missing file is only logged: the waveform stays empty, but the seek bar, labels and
        // buttons are still set up.
        audioFile = File(audioViewModel.filePath)
        if (!audioFile.exists()) {
            CarLog.error("$tag initAudioWave, 声音文件不存在！！！")
        }

        // start loading wave data
        if (audioFile.exists()) loadWaveform()
        // showEditMode runs at the end of this method, after these two calls, so its visibility,
        // button texts and editing flag are the ones in effect when the view appears.
        updateSeekBarRanges()
        refreshTitleAndButtons()

        // While editing, closing shows the dialog, whose exit button calls switchToAnchorList;
        // otherwise it leaves at once.
        editClose.setOnClickListener {
            if (editing) {
                showAddAnchorDialog()
            } else {
                switchToAnchorList()
            }
        }

        // Whether it is labelled delete or cancel, this button only opens the same dialog; no
        // point is removed here.
        deleteButton.setOnClickListener {
            showAddAnchorDialog()
        }

        // Outside edit mode this only switches to editing. In edit mode it commits: handle
        // fractions times duration give the bounds, so a duration of 30,000 with handles at 0.25
        // and 0.75 gives start 7,500 and end 22,500.
        operationButton.setOnClickListener {
            if (!editing) {
                showEditMode()
            } else {
                // commit the clip
                // update the point data
                anchorPoint.start = (anchorPoint.duration * seekBar.leftProgress).toInt()
                anchorPoint.end = (anchorPoint.duration * seekBar.rightProgress).toInt()

                // The point gets its bounds before it is added and saved, so the stored capture
                // info holds the new range; captureInfo must be non-null or the click throws.
                val captureInfo = captureViewModel.captureInfo!!
                captureInfo.addAudioPoint(anchorPoint)
                captureViewModel.saveCaptureInfo()

                val clipStart = anchorPoint.start
                val clipEnd = anchorPoint.end
                val pointName = anchorPoint.name
                // Encodes the chosen slice of the full recording to a path built from the capture
                // id and the point id, so each point has its own output.
                captureViewModel.encodeAudio(
                    clipStart,
                    clipEnd,
                    CapturePaths.getAnchorPath(requireContext(), captureViewModel.captureInfo!!.captureId, "audio_${anchorPoint.id}"),
                    pointName,
                    File(audioViewModel.filePath)
                )

                Toast.makeText(requireContext(), getString(R.string.vr_car_save_success_hint), Toast.LENGTH_SHORT).show()

                // switch to anchor list
                switchToAnchorList()
            }
        }

        // Playback runs from the cursor to the right handle, not from the left handle: a duration
        // of 10,000 with the cursor at 0.2 and the right handle at 0.8 plays 2,000 to 8,000.
        // Progress comes back through setBrightness, and any uncheck, by the user or by code,
        // stops the player.
        playCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                CarLog.debug("$tag play OnCheckedChang ------ mFreedomSlidePercent = ${seekBar.progress}")

                val progress = anchorPoint.duration * seekBar.progress
                val rightProgress = anchorPoint.duration * seekBar.rightProgress

                audioPlayer.playRange(audioViewModel.filePath, progress.toInt(), rightProgress.toInt(), this)
            } else {
                audioPlayer.stopPlayback()
            }
        }
        showEditMode()
    }

    override fun onDestroyView() {
        // Stops the waveform pass; the loop checks isActive once per chunk, so reading ends at the
        // next chunk boundary.
        ioScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    /**
     * Updates only the cursor label, using the fraction times duration; for example, 0.5 of 12,000
     * shows 6,000.
     */
    override fun setGain(progress: Float) {
        CarLog.debug("$tag onFreedomChanged, progress = $progress")
        seekBar.setFreedomIndicatorText(DurationFormatter.formatDuration((anchorPoint.duration * progress).toLong()))
    }

    /**
     * The wave view works on a 0–100 scale, hence the times 100. The cursor label is refreshed as
     * well, because it reads seekBar.progress.
     */
    override fun setThreshold(leftProgress: Float) {
        CarLog.debug("$tag onLeftChanged, leftProgress = $leftProgress")
        waveView.setSelectStart(leftProgress * 100)
        seekBar.setLeftIndicatorText(DurationFormatter.formatDuration((anchorPoint.duration * leftProgress).toLong()))
        seekBar.setFreedomIndicatorText(DurationFormatter.formatDuration((anchorPoint.duration * seekBar.progress).toLong()))
    }

    /**
     * Moves both handles at once: the wave view takes percentages and the labels take times.
     */
    override fun setRange(leftProgress: Float, rightProgress: Float) {
        CarLog.debug("$tag onRangeChanged, leftProgress = $leftProgress --- rightProgress = $rightProgress")
        waveView.setSelectInterval(leftProgress * 100, rightProgress * 100)
        seekBar.setLeftIndicatorText(DurationFormatter.formatDuration((anchorPoint.duration * leftProgress).toLong()))
        seekBar.setRightIndicatorText(DurationFormatter.formatDuration((anchorPoint.duration * rightProgress).toLong()))
        seekBar.setFreedomIndicatorText(DurationFormatter.formatDuration((anchorPoint.duration * seekBar.progress).toLong()))
    }

    /**
     * Does for the end handle what setThreshold does for the start handle.
     */
    override fun setLevel(rightProgress: Float) {
        CarLog.debug("$tag onRightChanged, rightProgress = $rightProgress")
        waveView.setSelectEnd(rightProgress * 100)
        seekBar.setRightIndicatorText(DurationFormatter.formatDuration((anchorPoint.duration * rightProgress).toLong()))
        seekBar.setFreedomIndicatorText(DurationFormatter.formatDuration((anchorPoint.duration * seekBar.progress).toLong()))
    }

    /**
     * Unchecking fires the checkbox listener, which stops playback.
     */
    override fun reset() {
        playCheckBox.isChecked = false
    }

    /**
     * runOnUiThread moves the view updates to the main thread whatever thread reports; with no
     * activity nothing runs. A percent of 1F marks the end of the range: the box is unchecked,
     * which stops the player, and the cursor returns to the left handle.
     */
    override fun setBrightness(percent: Float) {
        CarLog.debug("$tag playState, percent = $percent")

        activity?.runOnUiThread {
            if (percent == 1F) {
                playCheckBox.isChecked = false
                seekBar.setFreedomProgress(seekBar.leftProgress)
            } else {
                seekBar.setFreedomProgress(percent)
            }
            seekBar.setFreedomIndicatorText(DurationFormatter.formatDuration((anchorPoint.duration * seekBar.progress).toLong()))
        }
    }

    private fun loadWaveform() {
        ioScope.launch(Dispatchers.IO) {
            // Each chunk holds about one bar's share of the file, so one full pass over the file
            // yields roughly recordLimit bars. For example, a 96,000-byte file with 48 bars
            // gives 2,000-byte chunks.
            var bufferSize = (audioFile.length() / audioViewModel.recordLimit).toInt()
            // Rounded up to an even size so each chunk holds whole 2-byte samples. The minimum of
            // 2 means a file shorter than recordLimit bytes still reads one sample at a time.
            if (bufferSize % 2 != 0) {
                bufferSize++
            }
            if (bufferSize < 2) bufferSize = 2
            val buffer = ByteArray(bufferSize)
            val inStream = FileInputStream(audioFile)

            var bytesRead: Int
            var position = 0
            inStream.use {
                // Stops at end of file or after cancellation; the final chunk may be shorter than
                // bufferSize.
                while (inStream.read(buffer, 0, bufferSize).also { bytesRead = it } != -1 && isActive) {
                    if (bytesRead <= 0) {
                        CarLog.debug("$tag initAudioWave ------ position = $position, bytesRead <= 0")
                    }
                    position++
                    var sum: Long = 0
                    // The loop walks only the bytes read in this chunk, matching the divisor
                    // below.
                    for (i in 0 until bytesRead - 1 step 2) {
                        // Samples are read as signed 16-bit little-endian values; a square is at
                        // most 32,768 squared, which fits in an Int before widening to Long.
                        val value = ByteBuffer.wrap(byteArrayOf(buffer[i], buffer[i + 1]))
                            .order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()[0]
                        sum += (value * value).toLong()
                    }
                    // This divides by bytes, not samples, so it is half the mean square, in
                    // decibels: samples all at 1,000 give 500,000, about 56.99, stored as 56. A
                    // silent chunk gives log10(0), which is negative infinity, and toInt turns
                    // that into Int.MIN_VALUE.
                    val rms = 10 * log10(sum.toDouble() / bytesRead)
                    // Read on the IO dispatcher; each chunk's bar is added on the UI thread.
                    val level = rms.toInt()
                    waveView.post { waveView.setData(level) }
                }
            }
        }
    }

    private fun refreshTitleAndButtons() {
        // A point that is already a clip opens as a preview with delete and edit labels, no play
        // box and editing set to false. Its hint shows total, start, end and length; start 5,000
        // and end 12,000 show a length of 7,000.
        if (anchorPoint.isClip()) {
            deleteButton.text = getText(R.string.vr_car_notice_delete)
            operationButton.text = getText(R.string.vr_car_notice_edit)
            checkLayout.visibility = View.INVISIBLE
            titleView.text = getText(R.string.vr_car_title_preview_record_title)
            editing = false

            val time = DurationFormatter.formatDuration(anchorPoint.duration)
            val start = DurationFormatter.formatDuration(anchorPoint.start.toLong())
            val end = DurationFormatter.formatDuration(anchorPoint.end.toLong())
            val duration = DurationFormatter.formatDuration(anchorPoint.end.toLong() - anchorPoint.start)

            hintView.text =
                getString(R.string.vr_car_record_audio_editor_clip_duration_hint, time, start, end, duration)
        } else {
            deleteButton.text = getText(R.string.vr_car_notice_cancel)
            operationButton.text = getText(R.string.vr_car_notice_save)
            checkLayout.visibility = View.VISIBLE
            titleView.text = getText(R.string.vr_car_title_editor_record_title)
            hintView.text = getString(R.string.vr_car_record_audio_editor_hint)
        }
    }

    /**
     * Sets the same texts as the non-clip branch of refreshTitleAndButtons. It also shows the seek
     * bar and turns on the wave view's editor, both of which updateSeekBarRanges turns off for
     * clips.
     */
    private fun showEditMode() {
        editing = true
        checkLayout.visibility = View.VISIBLE

        deleteButton.text = getText(R.string.vr_car_notice_cancel)
        operationButton.text = getText(R.string.vr_car_notice_save)

        seekBar.visibility = View.VISIBLE
        waveView.setEditor(true)
        hintView.text = getString(R.string.vr_car_record_audio_editor_hint)

        updateWaveMargins(false)
    }

    private fun updateSeekBarRanges() {
        // 根据持续时间（长度），计算边界值
        val left: Float
        val right: Float
        // A duration of exactly 3,000 selects the whole bar. A clip starts from its saved bounds,
        // and a new point selects from the start up to at most 20,000 of the duration; with a
        // duration of 40,000 and maxProgress at 100, right is 50.
        if (anchorPoint.duration != 3_000L) {
            if (anchorPoint.isClip()) {
                left = anchorPoint.start.toFloat() / anchorPoint.duration * seekBar.maxProgress
                right = anchorPoint.end.toFloat() / anchorPoint.duration * seekBar.maxProgress
            } else {
                left = seekBar.minProgress
                if (anchorPoint.duration <= 20_000L) {
                    right = seekBar.maxProgress
                } else {
                    right = 20_000f / anchorPoint.duration * seekBar.maxProgress
                }
            }
        } else {
            left = seekBar.minProgress
            right = seekBar.maxProgress
        }

        // 当范围特别长或特别短的时候，手动限制在一个合适值
        val minG = if (anchorPoint.duration != 3_000L) {
            3_000f / anchorPoint.duration * seekBar.maxProgress
        } else {
            seekBar.maxProgress
        }

        val maxG = if (anchorPoint.duration != 3_000L) {
            if (anchorPoint.duration > 20_000L) {
                20_000f / anchorPoint.duration * seekBar.maxProgress
            } else {
                seekBar.maxProgress
            }
        } else {
            seekBar.maxProgress
        }

        // Dividing by 100 treats left and right as percentages of the duration; the cursor label
        // starts at the left handle.
        val tvLeftValue = DurationFormatter.formatDuration((anchorPoint.duration * left / 100).toLong())
        val tvRightValue = DurationFormatter.formatDuration((anchorPoint.duration * right / 100).toLong())
        val freedomValue = DurationFormatter.formatDuration((anchorPoint.duration * left / 100).toLong())

        seekBar.setRightIndicatorText(tvRightValue)
        seekBar.setLeftIndicatorText(tvLeftValue)
        seekBar.setFreedomIndicatorText(freedomValue)
        seekBar.setRange(minG, maxG)

        // The seek bar and the wave view receive the same left and right values, so their
        // selections start out matched.
        seekBar.setRangeProgress(left, right)
        waveView.setSelectInterval(left, right)

        // 设置可见性
        seekBar.visibility = if (anchorPoint.isClip()) View.INVISIBLE else View.VISIBLE
        waveView.setEditor(!anchorPoint.isClip())

        waveView.setLabels(tvLeftValue, tvRightValue)

        updateWaveMargins(anchorPoint.isClip())
    }

    private fun showAddAnchorDialog() {
        // Only the exit button gets an action here, which is leaving for the anchor list; continue
        // gets no click handler.
        showDialog(
            R.string.vr_car_edit_anchor_add_anchor_dialog_title,
            positiveRes = R.string.vr_car_edit_anchor_add_anchor_dialog_continue,
            negativeRes = R.string.vr_car_edit_anchor_add_anchor_dialog_exit,
            negativeClick = { switchToAnchorList() }
        )
    }

    private fun switchToAnchorList() {
        // Playback stops before the replace. commitAllowingStateLoss lets the replace go through
        // even after the activity has saved its state; with no activity, nothing happens.
        audioPlayer.stopPlayback()

        activity?.supportFragmentManager?.beginTransaction()
            ?.replace(R.id.capture_fragment_anchor_editor_container, AudioAnchorFragment())
            ?.commitAllowingStateLoss()
    }

    private fun updateWaveMargins(isClip: Boolean) {
        // Clips use 10 dp side margins and editing uses 30 dp. Reassigning layoutParams makes the
        // view lay out again with them.
        val titlePadding = if (isClip) 10F else 30F

        val params = waveView.layoutParams as FrameLayout.LayoutParams?
        params?.leftMargin = waveView.dpToPx(titlePadding)
        params?.rightMargin = waveView.dpToPx(titlePadding)

        waveView.layoutParams = params
    }
}
