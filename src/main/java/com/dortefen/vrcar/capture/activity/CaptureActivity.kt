/*
 * Hosts the capture flow: a single container swaps between the permission, outer camera, inner
 * camera and anchor fragments, driven by the page index held in StateViewModel. The title bar's
 * AssistantController callbacks change that index, enter anchor editing, or start an upload.
 * Upload runs through a readiness dialog, then checkNetwork, then UploadDialog. LiveData observers
 * registered in onCreate drive the title style, upload progress, guide video and error exit, so
 * they take effect only after onCreate has run. Back presses are gated by the current page and
 * fragment state before the activity is allowed to finish.
 */
package com.dortefen.vrcar.capture.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dortefen.vrcar.cameras.WVRCameraClient
import com.dortefen.vrcar.cameras.WVRCameraStatus
import com.dortefen.vrcar.cameras.callback.WVRCameraDataCallback
import com.dortefen.vrcar.cameras.info.WVRCameraThetaInfo
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.VRCar
import com.dortefen.vrcar.capture.assistant.VRCarTitleView
import com.dortefen.vrcar.capture.anchorinfo.AnchorFragment
import com.dortefen.vrcar.capture.viewmodel.StateViewModel
import com.dortefen.vrcar.capture.viewmodel.TitleStyleViewModel
import com.dortefen.vrcar.capture.viewmodel.VideoViewModel
import com.dortefen.vrcar.capture.viewmodel.PlaybackEvent
import com.dortefen.vrcar.capture.viewmodel.VideoUrl
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.utils.PermissionFragment
import com.dortefen.vrcar.capture.utils.DisplayUtils
import com.dortefen.vrcar.capture.utils.showDialog
import com.dortefen.vrcar.capture.utils.showImmersiveDialog
import com.dortefen.vrcar.capture.utils.SoundPlayer
import com.dortefen.vrcar.capture.utils.CaptureRegistry
import com.dortefen.vrcar.capture.event.EventReporter
import com.dortefen.vrcar.capture.view.VRCarVideoView
import com.dortefen.vrcar.capture.view.LoadingDialog
import com.dortefen.vrcar.capture.view.LoadingDialog2
import com.dortefen.vrcar.capture.view.UploadDialog
import com.dortefen.vrcar.capture.outercapture.OuterCameraFragment
import com.dortefen.vrcar.capture.inner.InnerThetaCaptureFragment
import com.dortefen.vrcar.capture.assistant.CapturePage
import com.dortefen.vrcar.capture.assistant.AssistantController
import kotlin.math.roundToInt

open class CaptureActivity : AppCompatActivity() {

    private val TAG = "CaptureActivity"

    /**
     * Loading dialog shown by confirmUploadDialog; every branch of checkNetwork dismisses it
     * before the next dialog appears.
     */
    private var dialog: LoadingDialog? = null

    private lateinit var container: FrameLayout

    private lateinit var toastView: TextView

    private lateinit var mTitleView: VRCarTitleView

    /**
     * Created lazily on the first progress update and reused for later updates; onResourceLoaded
     * dismisses it.
     */
    private var progressView: LoadingDialog2? = null

    /**
     * Starts at -1, which matches no page, so the first page index that is observed always commits
     * a fragment.
     */
    private var currentFragmentIndex = -1

    private lateinit var guideVideoView: VRCarVideoView

    /**
     * Holds the pending hide task so that a newer toast can cancel it and restart the timer.
     */
    private var toastHideRunnable: Runnable? = null

    private val videoViewModel by viewModels<VideoViewModel>()
    private val titleStyleViewModel by viewModels<TitleStyleViewModel>()
    private val captureStateViewModel by viewModels<StateViewModel>()

    /**
     * Created on first use, which is the first call to checkNetwork, where it is asked for the
     * camera state.
     */
    private val cameraClient by lazy {
        WVRCameraClient(this, WVRCameraThetaInfo())
    }

    /**
     * Back handling has three outcomes. If the current capture fragment reports it is busy, the
     * press is swallowed. On page 3 the default behaviour finishes the activity. Any other page,
     * including a null index, shows the quit dialog. Confirming that dialog reports an abort and
     * finishes; cancelling only reports that the user chose to continue.
     */
    override fun onBackPressed() {
        val value = captureStateViewModel.pageIndex.value
        CarLog.debug("CaptureActivity onBackPressed page index $value")
        if (isFragmentInterruptible(value)) {

            CarLog.debug("CaptureActivity back press fragment interrupt")

        } else if (value != 3) {

            // every page except the preview asks before quitting
            showDialog(titleRes = R.string.vr_car_will_quit, tipsText = R.string.vr_car_quit_desc, cancelRes = R.string.vr_car_continue, confirmRes = R.string.vr_car_save_and_quit, confirmListener = {
                finishActivity(it)
            }, cancelListener = {
                onCaptureOrBackClicked(it)
            })

        } else {

            super.onBackPressed()

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The flag is set on the decor view before super.onCreate and the layout are applied;
        // onResume later replaces it with the full immersive value on the container.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        super.onCreate(savedInstanceState)

        CarLog.debug("$TAG ------ onCreate ------ ")

        setContentView(R.layout.activity_vr_car_capture)

        with(DisplayUtils) { applyBrightness() }

        // findViewById is forced non-null, so a layout missing any of these ids fails here instead
        // of later at first use.
        container = findViewById(R.id.capture_fragment_container)!!

        toastView = findViewById(R.id.tv_toast)!!

        mTitleView = findViewById(R.id.vt_capture_title)!!

        guideVideoView = findViewById(R.id.guide_video_view)!!

        mTitleView.setBackClickListener {
            onBackClickedHelper(it)
        }
        // The title bar reports its actions through this controller. start opens the inner page
        // and stop opens the outer page; each call is ignored when that page is already showing,
        // so no duplicate start event is reported.
        mTitleView.setOnTitleClickedListener(object : AssistantController {
            override fun start() {
                if (captureStateViewModel.pageIndex.value != 2) {
                    CarLog.debug("$TAG titleView, -----go inner click-----")

                    showInnerPage()

                    EventReporter.instance.reportInnerCaptureStart(captureStateViewModel.captureInfo!!)
                }
            }

            override fun stop() {
                if (captureStateViewModel.pageIndex.value != 1) {
                    CarLog.debug("$TAG titleView, -----go outer click-----")
                    showOuterPage()

                    EventReporter.instance.reportOuterCaptureStart(captureStateViewModel.captureInfo!!)
                }
            }

            // In anchor-edit mode on any page except 4, this asks whether to start editing. On
            // page 4 it confirms the upload, going through confirmUploadDialog and then
            // checkNetwork. Outside edit mode it runs the ordinary readiness-checked upload.
            override fun release() {
                if (captureStateViewModel.inEditAnchor) {
                    if (captureStateViewModel.pageIndex.value != 4) {
                        showEditAnchorDialog()
                    } else {
                        showDialog(titleRes = R.string.vr_car_upload_hint_title, cancelRes = R.string.vr_car_permission_cancel, confirmRes = R.string.vr_car_confirm, confirmListener = {
                            confirmUploadDialog(it)
                        })
                    }
                } else {
                    uploadCapture()
                }
            }

            override fun setEnabled(enable: Boolean) {
                titleStyleViewModel.setTitleVisible(enable)
            }

        })

        observeAnchor()
        observePageIndex()

        // A true value opens the upload dialog; false values are ignored.
        captureStateViewModel.uploading.observe(this) {
            onUploadFlagChanged(it)
        }
        // Any emitted error value closes the activity, whatever its content.
        captureStateViewModel.captureError.observe(this) {
            finish()
        }
        captureStateViewModel.uploadProgress.observe(this) {
            // The progress update is posted to the UI thread because it creates and updates a
            // dialog.
            runOnUiThread {
                onProgressChanged(it)
            }
        }
        // configUpdated is observed only here, and the guide video listeners are attached only
        // after it reports true.
        captureStateViewModel.configUpdated.observe(this) {
            onResourceLoaded(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        SoundPlayer.instance.release()
    }

    override fun onPause() {
        super.onPause()

        guideVideoView.pausePlayback()
    }

    override fun onResume() {
        super.onResume()
        // The 500 ms delay defers hideSystemUi until after the resume has been handled, and it
        // re-applies the immersive flags on every resume.
        container.postDelayed({ hideSystemUi() }, 500)
        guideVideoView.resumePlayback()

        // The config version is checked only once all permissions are granted; before that, the
        // permission page is in charge.
        if (PermissionFragment.hasAllPermissions(applicationContext)) {
            captureStateViewModel.checkConfigVersion()
        }
    }

    override fun onStop() {
        super.onStop()
        SoundPlayer.instance.stop()
    }

    private fun setupVideoListeners() {
        // Closing and retrying the guide video only report events and notify the view model; the
        // view itself handles playback.
        guideVideoView.setCloseClickListener { isAutoPlay ->
            onCloseClicked(
                isAutoPlay
            )
        }
        guideVideoView.setRetryClickListener { isAutoPlay ->
            onRetryClicked(
                isAutoPlay
            )
        }
        // The view model is told when the video ends so it can emit the next playback state.
        guideVideoView.setVideoEndListener { videoViewModel.onVideoEnd() }

        videoViewModel.videoLiveData.observe(this) { videoUrl ->
            onVideoStateChanged(
                videoUrl
            )
        }
    }

    private fun onCloseClicked(isAutoPlay: Boolean) {
        val captureParams = captureStateViewModel.captureInfo
        // The event name encodes how playback began: "0" for auto-play, "1" for a manual start.
        val eventName = if (isAutoPlay) "0" else "1"
        EventReporter.instance.reportVideoFinish(captureParams!!, eventName)

        videoViewModel.onViewClose()
    }

    private fun onRetryClicked(isAutoPlay: Boolean) {
        val captureParams = captureStateViewModel.captureInfo!!
        // On an auto-playing video the retry button is reported as a stop; otherwise it is
        // reported as a start.
        if (isAutoPlay) {
            EventReporter.instance.reportVideoStop(captureParams)
        } else {
            EventReporter.instance.reportVideoStart(captureParams)
        }
    }


    override fun onUserInteraction() {
        super.onUserInteraction()
        // Writes the same flags as hideSystemUi whenever any interaction finds them changed, and
        // skips the write when they are already set.
        if (container.systemUiVisibility != 4871) {
            container.systemUiVisibility = 4871
        }
    }

    //region 观察数据
    private fun observePageIndex() {
        captureStateViewModel.pageIndex.observe(this) {
            onPageIndexChanged(it)
        }
    }

    private fun observeAnchor() {
        titleStyleViewModel.titleStyle.observe(this) {
            applyTitleStyle(it)
        }
    }
    //endregion

    //region 页面跳转
    private fun showUploadView(retry: Boolean = false) {

        // A new UploadDialog is built on every call. A failed upload offers a re-upload that calls
        // this method again with retry = true, so each retry gets a fresh dialog.
        val dialog = UploadDialog(this, captureStateViewModel.captureInfo!!)
        dialog.setFinishListener { isSuccess, isCapture ->
            CarLog.debug("CaptureActivity upload result: $isSuccess , ${if (isSuccess) " finish" else " show retry dialog"}")

            if (isSuccess) {
                if (isCapture) {
                    EventReporter.instance.reportCaptureConfirm(captureStateViewModel.captureInfo!!)
                }
                // super.onBackPressed bypasses this class's override, so a finished upload closes
                // the activity without the quit dialog.
                super.onBackPressed()
            } else {
                showDialog(
                    titleRes = R.string.vr_car_upload_fail,
                    cancelRes = R.string.vr_car_finish,
                    confirmRes = R.string.vr_car_re_upload,
                    cancelListener = {
                        super.onBackPressed()
                    },
                    confirmListener = {
                        showUploadView(true)
                    }
                )
            }
        }
        // On a retry the upload for this captureId is started explicitly before the dialog is
        // shown.
        if(retry){
            VRCar.uploadCaptureInfo(captureStateViewModel.captureInfo!!.captureId)
        }
        dialog.showImmersiveDialog()
    }

    private fun applyTitleStyle(page: CapturePage?) {
        if (page != null) {
            // Anchor editing is enabled on the title before the style is applied, so setStyle sees
            // edit mode when the page is drawn.
            if (captureStateViewModel.inEditAnchor) {
                mTitleView.enableAnchorEdit()
            }
            mTitleView.setStyle(page)
            updateTitleReadyState()
        }
    }

    /**
     * Outer and inner readiness are read fresh from captureInfo on every style change, so the
     * upload state shown always matches the latest capture.
     */
    private fun updateTitleReadyState() {
        mTitleView.setUploadState(
            captureStateViewModel.captureInfo!!.isOuterReady(),
            captureStateViewModel.captureInfo!!.isInnerReady()
        )
    }

    private fun onUploadFlagChanged(showProgress: Boolean) {
        if (showProgress) {
            showUploadView()
        }
    }

    private fun onResourceLoaded(loaded: Boolean) {
        if (loaded) {
            runOnUiThread {
                progressView?.cancelAndDismiss()
                setupVideoListeners()
            }
        }
    }

    private fun onProgressChanged(progress: Float) {
        updateProgress(progress)
    }

    private fun updateProgress(progress: Float) {
        // The elvis operator keeps a single LoadingDialog2. For example, updates of 0.2 and then
        // 0.5 both go to the same dialog instead of opening two.
        val progressView: LoadingDialog2 = progressView ?: LoadingDialog2(this).also { this.progressView = it }
        progressView.updateProgress(progress)
    }

    private fun onVideoStateChanged(url: VideoUrl?) {
        // Only START_PLAY makes the view visible and starts playback; every other state leaves the
        // view as it is. A null value fails the non-null assertion.
        if (url!!.playState == PlaybackEvent.START_PLAY) {
            guideVideoView.visibility = View.VISIBLE
            guideVideoView.startPlay(url.url, url.autoPlay)
        }
    }

    private fun showEditAnchorDialog() {
        CarLog.debug("$TAG titleView, -----edit anchor-----")

        val outerReady = captureStateViewModel.captureInfo!!.isOuterReady()
        val innerReady = captureStateViewModel.captureInfo!!.isInnerReady()

        // The dialog depends on which captures are ready. If neither is ready, only a notice is
        // shown. If exactly one is ready, cancel switches to capturing the missing side. If both
        // are ready, cancel simply dismisses. In every case except neither-ready, confirm enters
        // edit mode.
        if (!outerReady && !innerReady) {
            showDialog(titleRes = R.string.vr_car_edit_anchor_only_no_ready, confirmRes = R.string.vr_car_ok)
        } else if (outerReady && !innerReady) {
            showDialog(
                titleRes = R.string.vr_car_edit_anchor_hint_title,
                cancelRes = R.string.vr_car_edit_anchor_continue_capture_inner,
                confirmRes = R.string.vr_car_confirm,
                cancelListener = {
                    showInnerPage()
                },
                confirmListener = {
                    editAnchorConfirm()
                }
            )
        } else if (!outerReady && innerReady) {
            showDialog(
                titleRes = R.string.vr_car_edit_anchor_hint_title,
                cancelRes = R.string.vr_car_edit_anchor_continue_capture_outer,
                confirmRes = R.string.vr_car_confirm,
                cancelListener = {
                    showOuterPage()
                },
                confirmListener = {
                    editAnchorConfirm()
                }
            )
        } else {
            showDialog(
                titleRes = R.string.vr_car_edit_anchor_hint_title,
                cancelRes = R.string.vr_car_notice_cancel,
                confirmRes = R.string.vr_car_confirm,
                confirmListener = {
                    editAnchorConfirm()
                }
            )
        }
    }

    /**
     * The title switches to EDIT_ANCHOR first, and then the view model starts edit mode. This
     * method itself does not change the page index.
     */
    private fun editAnchorConfirm() {
        titleStyleViewModel.setTitleStyle(CapturePage.EDIT_ANCHOR)
        captureStateViewModel.startEditAnchor()
    }

    /**
     * Only the page index is written here; the fragment swap and title style follow from the
     * pageIndex observer calling onPageIndexChanged.
     */
    private fun showInnerPage() {
        captureStateViewModel.setPageIndex(2)
    }

    private fun showOuterPage() {
        captureStateViewModel.setPageIndex(1)
    }

    private fun checkNetwork() {
        val connectManager = getSystemService(CONNECTIVITY_SERVICE)
                as ConnectivityManager
        //移动数据
        val mobile = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        //wifi
        val wifi = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)

        // The camera is queried when Wi-Fi is available or mobile data is not. For example, Wi-Fi
        // off and mobile on skips the query and uploads at once. When the query succeeds, the
        // Wi-Fi dialog's listeners only open settings or report events. Any other query status
        // uploads directly.
        if (wifi?.isAvailable == true || mobile?.isAvailable != true) {

            // The callback's thread depends on WVRCameraClient; the dialogs shown from it assume
            // it arrives where UI work is allowed.
            cameraClient.getCameraState(object : WVRCameraDataCallback {
                override fun callback(jsonData: String, status: WVRCameraStatus) {
                    if (status == WVRCameraStatus.CAMERA_SUCCESS) {

                        dialog?.dismiss()

                        showDialog(
                            titleRes = R.string.vr_car_preview_wifi_des,
                            cancelRes = R.string.vr_car_preview_wifi_disconnect,
                            confirmRes = R.string.vr_car_preview_wifi_set,
                            cancelListener = {
                                wifiCancelClicked(it)
                            },
                            confirmListener = {
                                wifiSettingsClicked(it)
                            })
                    } else {
                        dialog?.dismiss()
                        showUploadView(true)
                    }
                }
            })
        } else {
            dialog?.dismiss()
            showUploadView(true)
        }
    }

    private fun wifiSettingsClicked(view: View) {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))

        EventReporter.instance.reportGuideFinish(captureStateViewModel.captureInfo!!)
    }

    private fun wifiCancelClicked(view: View) {
        EventReporter.instance.reportGuideSkip(captureStateViewModel.captureInfo!!)
    }

    /**
     * The checks run in order: an upload already in progress or a capture already uploaded returns
     * silently. Otherwise one of four dialogs is picked by outer and inner readiness. When only
     * outer is ready, confirm calls checkNetwork directly; the inner-only and both-ready cases
     * reach it through uploadConfirm.
     */
    private fun uploadCapture() {
        CarLog.debug("$TAG titleView, -----upload click, not contain anchor feature-----")

        val captureInfoUploading = captureStateViewModel.captureInfo!!

        if (VRCar.checkInUploading(captureInfoUploading.captureId)) {
            CarLog.debug("${captureStateViewModel.captureInfo!!.captureId} 正在上传中")
            return
        }

        if (captureStateViewModel.captureInfo!!.isUploaded()) {
            CarLog.debug("${captureStateViewModel.captureInfo!!.captureId} 已上传")
            return
        }

        val outerReady: Boolean = captureStateViewModel.captureInfo!!.isOuterReady()
        val innerReady: Boolean = captureStateViewModel.captureInfo!!.isInnerReady()

        if (!outerReady && !innerReady) {
            showDialog(titleRes = R.string.vr_car_upload_only_no_ready, confirmRes = R.string.vr_car_ok)
        } else if (outerReady && !innerReady) {
            showDialog(
                titleRes = R.string.vr_car_upload_only_outer_ready,
                cancelRes = R.string.vr_car_upload_continue_capture_inner,
                confirmRes = R.string.vr_car_upload_continue_upload_outer,
                cancelListener = {
                    showInnerPage()
                    EventReporter.instance.reportContinueCapture(captureStateViewModel.captureInfo!!)
                },
                confirmListener = {
                    checkNetwork()
                    EventReporter.instance.reportUploadOuter(captureStateViewModel.captureInfo!!)
                }
            )
        } else if (!outerReady && innerReady) {
            showDialog(
                titleRes = R.string.vr_car_upload_only_inner_ready,
                cancelRes = R.string.vr_car_upload_continue_capture_outer,
                confirmRes = R.string.vr_car_upload_continue_upload_inner,
                cancelListener = {
                    showOuterPage()
                    EventReporter.instance.reportContinueCapture(captureStateViewModel.captureInfo!!)
                },
                confirmListener = {
                    uploadConfirm(it)
                }
            )
        } else {
            showDialog(
                titleRes = R.string.vr_car_confirm_upload,
                cancelRes = R.string.vr_car_permission_cancel,
                confirmRes = R.string.vr_car_confirm,
                confirmListener = {
                    uploadConfirm(it)
                }
            )
        }

        // This event is reported once the dialog is shown, whichever branch was taken, but never
        // after the two early returns above.
        EventReporter.instance.reportUploadStart(captureStateViewModel.captureInfo!!)
    }

    private fun uploadConfirm(view: View) {
        checkNetwork()
    }

    private fun onPageIndexChanged(index: Int?) {
        // A repeated value is ignored, so re-emitting the same index keeps the current fragment
        // and its state.
        if (currentFragmentIndex != index) {

            CarLog.debug("switch Fragment current index $index")
            currentFragmentIndex = index!!

            // 0: permission, 1: outer, 2: inner, 3: preview, 4: anchor fragment in edit mode
            val fragment: Fragment
            when (index) {
                0 -> {
                    fragment = PermissionFragment()
                    setTitleStyle(CapturePage.OUTER)
                }
                1 -> {
                    fragment = OuterCameraFragment()
                    setTitleStyle(CapturePage.OUTER)
                }
                2 -> {
                    fragment = InnerThetaCaptureFragment()
                    setTitleStyle(CapturePage.INNER)
                }
                3 -> {
                    fragment = AnchorFragment().apply {
                        arguments = bundleOf(
                                Pair("previewMode", true),
                                Pair("captureId", captureStateViewModel.captureInfo!!.captureId)
                        )
                    }
                    setTitleStyle(CapturePage.PREVIEW)
                }
                // Page 4 leaves the title style unchanged because editAnchorConfirm has already
                // set EDIT_ANCHOR. Pages 3 and 4 share the fragment and differ only in the
                // previewMode argument.
                4 -> fragment = AnchorFragment().apply {
                    arguments = bundleOf(
                            Pair("previewMode", false),
                            Pair("captureId", captureStateViewModel.captureInfo!!.captureId)
                    )
                }
                else -> {
                    // Any unknown index falls back to the permission page with the outer title.
                    fragment = PermissionFragment()
                    setTitleStyle(CapturePage.OUTER)
                }
            }
            // replace drops the previous fragment, so only one capture fragment is ever attached
            // to the container. commitAllowingStateLoss lets the switch go through even after the
            // state has been saved.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.capture_fragment_container, fragment)
                    .commitAllowingStateLoss()
        }
    }

    private fun setTitleStyle(style: CapturePage) {
        mTitleView.setStyle(style)
    }

    /**
     * Clears CaptureRegistry.extraInfo before finishing, so the next capture starts without it.
     */
    private fun finishActivity(view: View) {
        EventReporter.instance.reportCaptureAbort(captureStateViewModel.captureInfo!!)
        CaptureRegistry.extraInfo = null
        super.onBackPressed()
    }

    /**
     * Only pages 1 and 2 can block the back press, depending on whether their fragment reports
     * canCapture or isCaptureReady. The cast assumes the container holds the fragment that matches
     * the page index.
     */
    private fun isFragmentInterruptible(integer: Int?): Boolean {
        val fragment: Fragment? =
                supportFragmentManager.findFragmentById(R.id.capture_fragment_container)
        return when (integer) {
            1 -> {
                (fragment as OuterCameraFragment).canCapture()
            }
            2 -> {
                (fragment as InnerThetaCaptureFragment).isCaptureReady()
            }
            else -> false
        }
    }
    //endregion

    //region 公共方法

    fun showTipToast(idRes: Int, duration: Long, center: Boolean = false) {
        // Public entry point that can be called from any thread; the text lookup and view work are
        // posted to the UI thread.
        runOnUiThread {
            showTipToastOnUi(idRes, duration, center)
        }
    }

    private fun showTipToastOnUi(idRes: Int, duration: Long, center: Boolean) {
        val text = applicationContext.getText(idRes).toString()
        showToast(text, duration, center)
    }

    /**
     * Each call rebuilds the layout params and fades in over 200 ms. If a toast is still pending,
     * its hide task is cancelled, so the new duration counts from this call. For example, a 3000
     * ms toast followed by a 2000 ms toast one second later hides at about 3000 ms in total.
     */
    private fun showToast(text: String, duration: Long, center: Boolean) {

        val tips = toastView
        tips.text = text
        tips.alpha = 0f
        tips.visibility = View.VISIBLE
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (center) {
            params.gravity = Gravity.CENTER
        } else {
            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            // The 20 dp bottom margin applies only in the bottom-aligned mode; centred toasts have
            // no margin.
            params.bottomMargin = DisplayUtils.dpToPx(20).roundToInt()
        }
        tips.layoutParams = params
        tips.animate().alpha(1f).setDuration(200).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                toastView.alpha = 1f
            }
        })
        if (toastHideRunnable != null) {
            tips.removeCallbacks(toastHideRunnable)
        }

        toastHideRunnable = Runnable {
            hideToast()
        }

        tips.postDelayed(toastHideRunnable, duration)
    }

    private fun hideToast() {
        // Fades out over 200 ms and sets the view to GONE only once the fade ends, so the view
        // stays in layout during the animation.
        toastView.animate().alpha(0f).setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        toastView.visibility = View.GONE
                    }
                })
    }

    // immersive sticky full screen flags
    private fun hideSystemUi() {
        container.systemUiVisibility = 4871
    }

    private fun confirmUploadDialog(view: View) {
        // The loading dialog is reused across confirmations; checkNetwork dismisses it in each of
        // its branches.
        dialog = dialog ?: LoadingDialog(this)
        dialog?.showImmersiveDialog()
        checkNetwork()
    }

    private fun onCaptureOrBackClicked(view: View) {
        EventReporter.instance.reportQuitContinue(captureStateViewModel.captureInfo!!)
    }

    /**
     * Reports the return first, then goes through onBackPressed, so the title's back button
     * follows the same page gating and quit dialog as the system back key.
     */
    private fun onBackClickedHelper(view: View) {
        //上报用户返回上一页
        EventReporter.instance.reportCaptureRetry(captureStateViewModel.captureInfo!!)

        onBackPressed()
    }

    //endregion
}
