/*
 * Drives recording of one audio clip into the file path held by the shared AnchorViewModel2,
 * started and stopped with a checkbox. The fragment passes itself to a RecordController, and that
 * controller reports state, level and elapsed time back through the CaptureSettings overrides.
 * Each of those overrides hands its view work to the UI thread. The view fields are lateinit and
 * are only usable once onViewCreated has run. A STOP report writes the measured duration onto the
 * anchor point and swaps this fragment for AudioEditorFragment. The needReset flag carries a reset
 * request from the dialog path through to the controller's stop call.
 */
package com.dortefen.vrcar.capture.audioanchor

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ClipDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.assistant.CapturePage
import com.dortefen.vrcar.capture.result.CaptureSettings
import com.dortefen.vrcar.capture.result.RecordAction
import com.dortefen.vrcar.capture.result.RecordController
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.DurationFormatter
import com.dortefen.vrcar.capture.utils.showDialog
import com.dortefen.vrcar.capture.viewmodel.AnchorViewModel
import com.dortefen.vrcar.capture.viewmodel.AnchorViewModel2
import com.dortefen.vrcar.capture.viewmodel.TitleStyleViewModel
import java.io.File

class AudioRecordFragment : Fragment(), CaptureSettings {

    private val tag = AudioRecordFragment::class.java.simpleName

    private val recordViewModel by activityViewModels<TitleStyleViewModel>()

    /**
     * The controller is built during fragment construction, so it exists before any view does and
     * can be queried in onResume.
     */
    private val recordController = RecordController(this)

    private val anchorViewModel by activityViewModels<AnchorViewModel2>()

    private val editViewModel by activityViewModels<AnchorViewModel>()

    private lateinit var mStartHint: TextView

    private lateinit var mTitleLayout: FrameLayout

    private lateinit var mIvClose: ImageView

    private lateinit var mDurationHint: TextView

    private lateinit var mDurationText: TextView

    private lateinit var mRecordLayout: LinearLayout

    private lateinit var mEmptyLayout: LinearLayout

    private lateinit var mCheckRecord: CheckBox

    private lateinit var mClipDrawable: ClipDrawable

    /**
     * Holds the last value passed to setDurationMillis, which the STOP branch of setOptions copies
     * onto the anchor point.
     */
    private var durationMs: Long = 0L

    /**
     * resetRecording sets this and startRecord clears it. The unchecked branch of the checkbox
     * listener passes it to stop2, so a stop caused by a reset carries true.
     */
    private var needReset = false

    /**
     * Without a target path this only logs and leaves the UI untouched. Otherwise it shows the
     * recording title and disables the checkbox at alpha 0x80 of 0xFF. The box cannot be unchecked
     * again until setDurationMillis passes three seconds or the record area is tapped.
     */
    private fun startRecord() {
        if (anchorViewModel.filePath.isNullOrEmpty()) {
            CarLog.error("$tag startRecord, mAnchorPath.isNullOrEmpty! ! !")
            return
        }
        needReset = false
        editViewModel.getLoadingLiveData().value = false
        recordViewModel.setTitleStyle(CapturePage.AUDIO_RECORD)
        mTitleLayout.visibility = View.VISIBLE
        mCheckRecord.isEnabled = false
        mCheckRecord.background.alpha = 0x80
        mStartHint.visibility = View.GONE
        mDurationHint.visibility = View.VISIBLE
        mRecordLayout.visibility = View.VISIBLE
        recordController.start2(anchorViewModel.filePath)
    }

    /**
     * The controller is released before the container fl_audio_anchor_layout is replaced. When the
     * fragment has no activity, the release still happens but no replacement is made.
     * commitAllowingStateLoss lets the replace go ahead even if the host has already saved its
     * state.
     */
    private fun showAnchorList() {
        recordController.release2()
        val manager = activity?.supportFragmentManager ?: return
        val audioAnchorListFragment = AudioEditorFragment()
        manager.beginTransaction()
            .replace(R.id.fl_audio_anchor_layout, audioAnchorListFragment)
            .commitAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_audio_record, container, false)
    }

    companion object PermissionHelper {
        /**
         * Stops at the first permission that is not granted. The result is true only when every
         * entry is granted, which includes the case of an empty array.
         */
        fun hasRecordPermissions(context: Context): Boolean {
            val recordPermissions: Array<String> = RequiredPermissions.getPermissions()
            for (permission in recordPermissions) {
                val hasPermission =
                    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                if (!hasPermission) {
                    return false
                }
            }
            return true
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Matches the request code passed to requestPermissions in the checkbox listener. Only the
        // first grant result is inspected.
        if (requestCode == 10) {
            val hasPermission =
                grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
            if (!hasPermission) {
                val appContext = context?.applicationContext ?: return
                val appName = appContext.packageManager
                    .getApplicationLabel(
                        appContext.applicationInfo
                    )
                val messageText = getString(
                    R.string.vr_car_request_permission_message,
                    appName, getString(R.string.vr_car_microphone_text)
                )

                val hostActivity = activity ?: return

                // On denial, one button finishes the activity and the other opens this app's
                // system details settings. Both paths end with the activity finishing.
                hostActivity.showDialog(
                    titleResId = R.string.vr_car_record_permission_title,
                    confirmTextResId = R.string.vr_car_permission_cancel,
                    cancelTextResId = R.string.vr_car_permission_confirm,
                    messageText = messageText,
                    confirmListener = { finishActivity(hostActivity, it) },
                    cancelListener = { openAppSettings(hostActivity, this@AudioRecordFragment, it) }
                )
            } else {
                // 答应录音权限
                startRecord()
            }
        }
    }

    /**
     * Resyncs the title style and the loading flag with the controller on every resume. Coming
     * back mid-recording keeps the recording title, and otherwise the anchor title is shown with
     * loading set to true.
     */
    override fun onResume() {
        super.onResume()
        if (recordController.isRecording) {
            mTitleLayout.visibility = View.VISIBLE
            editViewModel.getLoadingLiveData().value = false
            recordViewModel.setTitleStyle(CapturePage.AUDIO_RECORD)
        } else {
            mTitleLayout.visibility = View.GONE
            editViewModel.getLoadingLiveData().value = true
            recordViewModel.setTitleStyle(CapturePage.AUDIO_ANCHOR)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mStartHint = view.findViewById(R.id.tv_far_start_hint)!!
        mTitleLayout = view.findViewById(R.id.fl_far_title_layout)!!
        mIvClose = view.findViewById(R.id.iv_far_edit_close)!!
        mDurationHint = view.findViewById(R.id.tv_far_duration_hint)!!
        mDurationText = view.findViewById(R.id.tv_far_duration_text)!!
        mRecordLayout = view.findViewById(R.id.ll_far_record_view_layout)!!
        mEmptyLayout = view.findViewById(R.id.layout_anchor_audio_empty)!!
        mCheckRecord = view.findViewById(R.id.cb_far_record_audio)!!
        // The bottom layer is drawn at alpha 25 of 255 as a dim backdrop. The top layer's
        // ClipDrawable is the one setZoom adjusts. Level 10000 starts it fully revealed.
        val levelView = view.findViewById<ImageView>(R.id.iv_far_record_sound_bottom)!!
        val alphaView = view.findViewById<ImageView>(R.id.iv_far_record_sound_top)!!
        levelView.imageAlpha = 25
        mClipDrawable = alphaView.drawable as ClipDrawable
        mClipDrawable.level = 10000
        // Checking the box either asks for permission or starts recording directly. On a grant,
        // onRequestPermissionsResult then calls startRecord. Unchecking restores the box and stops
        // the controller with the current needReset.
        mCheckRecord.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                val hasPermission =
                    AudioRecordFragment.PermissionHelper.hasRecordPermissions(requireContext())
                if (!hasPermission) {
                    requestPermissions(RequiredPermissions.getPermissions(), 10)
                } else {
                    if (mEmptyLayout.isVisible) {
                        mEmptyLayout.visibility = View.GONE
                    }
                    startRecord()
                }
            } else {
                button.isEnabled = true
                button.background.alpha = 0xFF
                recordController.stop2(needReset)
            }
        }
        // Tapping the record area re-enables the checkbox, even before the three-second point.
        mRecordLayout.setOnClickListener {
            mCheckRecord.isEnabled = true
            mCheckRecord.background.alpha = 0xFF
        }
        mIvClose.setOnClickListener {
            showAddAnchorDialog(
                this@AudioRecordFragment, it
            )
        }
    }

    /**
     * Any exception thrown by startActivity is printed and swallowed. The activity is finished
     * either way.
     */
    private fun openAppSettings(
        activity: FragmentActivity,
        audioRecordFragment: AudioRecordFragment,
        it: View
    ) {
        try {
            val localIntent = Intent()
            localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            localIntent.data = Uri.fromParts("package", activity.packageName, null)
            audioRecordFragment.startActivity(localIntent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        activity.finish()
    }

    private fun finishActivity(activity: FragmentActivity, it: View) {
        activity.finish()
    }

    /**
     * The dialog is shown only while the fragment is attached to an activity. Only the exit button
     * has an action, which is the reset.
     */
    private fun showAddAnchorDialog(
        audioRecordFragment: AudioRecordFragment, it: View
    ) {
        audioRecordFragment.activity?.let {
            audioRecordFragment.showDialog(
                titleResId = R.string.vr_car_edit_anchor_add_anchor_dialog_title,
                confirmTextResId = R.string.vr_car_edit_anchor_add_anchor_dialog_continue,
                cancelTextResId = R.string.vr_car_edit_anchor_add_anchor_dialog_exit,
                cancelListener = { resetRecording(audioRecordFragment, it) }
            )
        }
    }

    /**
     * The partly written file is deleted first. needReset must be set before isChecked becomes
     * false, because unchecking fires the checkbox listener, which calls stop2 with that flag. If
     * the box was already unchecked, the listener does not fire and no stop is issued. INVISIBLE
     * keeps the duration hint and record area in the layout, while GONE removes the title.
     */
    private fun resetRecording(
        audioRecordFragment: AudioRecordFragment, it: View
    ) {
        val destFile = File(audioRecordFragment.anchorViewModel.filePath)
        if (destFile.exists()) destFile.delete()
        audioRecordFragment.needReset = true
        audioRecordFragment.mStartHint.visibility = View.VISIBLE
        audioRecordFragment.mDurationHint.visibility = View.INVISIBLE
        audioRecordFragment.mRecordLayout.visibility = View.INVISIBLE
        audioRecordFragment.mCheckRecord.isEnabled = true
        audioRecordFragment.mCheckRecord.isChecked = false
        audioRecordFragment.mTitleLayout.visibility = View.GONE
        audioRecordFragment.editViewModel.getLoadingLiveData().value = true
        audioRecordFragment.recordViewModel.setTitleStyle(CapturePage.AUDIO_ANCHOR)
    }

    /**
     * Every branch runs on the UI thread, and nothing runs if the fragment has no activity.
     * Actions other than STOP and ERROR are ignored.
     */
    override fun setOptions(recordState: RecordAction) {
        CarLog.error("$tag startRecord, recordState = $recordState")
        activity?.runOnUiThread {
            when (recordState) {
                RecordAction.STOP -> {
                    // Requires a non-null audioAnchorPoint, since the !! throws otherwise. For
                    // example, after a report of 4500 ms, the anchor gets 4500 before the editor
                    // fragment takes over.
                    val anchorBean = anchorViewModel.audioAnchorPoint!!
                    anchorBean.duration = durationMs
                    showAnchorList()
                }

                RecordAction.ERROR -> {
                    val hostActivity = activity ?: return@runOnUiThread
                    // 出现异常
                    hostActivity.showDialog(
                        titleResId = R.string.vr_car_record_audio_error_hint,
                        confirmTextResId = R.string.vr_car_notice_cancel,
                        cancelTextResId = R.string.vr_car_record_audio_restart,
                        confirmListener = { finishHostActivity(this@AudioRecordFragment, it) },
                        cancelListener = { retryRecord(this@AudioRecordFragment, it) }
                    )
                }

                else -> {}
            }
        }
    }

    private fun finishHostActivity(
        audioRecordFragment: AudioRecordFragment, it: View
    ) {
        audioRecordFragment.activity?.finish()
    }

    /**
     * Restores the checkbox and then calls startRecord, which disables it again right away when a
     * path exists. With no path, the box stays enabled and nothing starts.
     */
    private fun retryRecord(
        audioRecordFragment: AudioRecordFragment, it: View
    ) {
        audioRecordFragment.mCheckRecord.isEnabled = true
        audioRecordFragment.mCheckRecord.background.alpha = 0xFF
        audioRecordFragment.startRecord()
    }

    override fun setZoom(width: Double) {
        // ClipDrawable levels run 0..10000, so a value of 200 reaches the full level; the fraction
        // is truncated before scaling, so 12.9 becomes 12 and gives 600. The recorder calls this
        // from its own thread, so the level is set on the UI thread.
        activity?.runOnUiThread {
            mClipDrawable.level = width.toInt() * 50
        }
    }

    /**
     * The field is written at once on the calling thread, and the views are updated later on the
     * UI thread. A value of 2999 leaves the checkbox disabled and the hint visible, while 3001
     * enables the box and hides the hint. The duration text is refreshed on every call.
     */
    override fun setDurationMillis(millis: Long) {
        this@AudioRecordFragment.durationMs = millis
        activity?.runOnUiThread {
            if (millis > 3000) {
                mCheckRecord.isEnabled = true
                mCheckRecord.background.alpha = 0xFF
                mDurationHint.visibility = View.GONE
            }
            mDurationText.text = DurationFormatter.formatDuration(millis)
        }
    }

}
