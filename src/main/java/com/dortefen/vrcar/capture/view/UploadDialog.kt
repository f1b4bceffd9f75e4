/*
 * Full-screen, non-cancelable dialog that follows the upload of one capture through VRCar's upload
 * status callbacks, keeping only updates whose captureId matches its own. onCreate registers the
 * listener and, if the capture is not in the upload queue, posts one synthetic status (SUCCEED if
 * already uploaded, else FAIL); onDetachedFromWindow unregisters it. Every way out goes through
 * finish, which cancels any countdown, passes mSuccess and a finish flag to the optional listener,
 * then dismisses. A success shows a countdown and closes by itself; the back button closes at
 * once.
 */
package com.dortefen.vrcar.capture.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.UploadStatus
import com.dortefen.vrcar.capture.UploadStatusListener
import com.dortefen.vrcar.capture.VRCar
import com.dortefen.vrcar.capture.bean.CarCaptureInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UploadDialog(context: Context, private val captureInfo: CarCaptureInfo) :
    Dialog(context, R.style.vr_car_trans_dialog), UploadStatusListener {
    /**
     * Called as (result, finish): result is mSuccess at close time, and finish is true only when
     * the back button closed the dialog.
     */
    private var mFinishListener: ((result : Boolean, finish : Boolean)->Unit)? = null
    private var countdownJob: Job? = null
    private var mSuccess = false

    private lateinit var tvProgress: TextView
    private lateinit var btnBack: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置窗口
        window?.run {
            // 强制移除系统默认 padding
            decorView.setPadding(0, 0, 0, 0)
            // 设置窗口大小为全屏
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        // 设置 Dialog 不可取消
        setCancelable(false)
        // 设置 layout
        setContentView(R.layout.layout_vrcar_upload)

        tvProgress = findViewById(R.id.vr_car_upload_progress)!!
        btnBack = findViewById(R.id.vr_car_upload_back)!!
        btnBack.let {
            it.setOnClickListener {
                // The back button reports success whatever the upload state is.
                mSuccess = true
                finish(true)
            }
        }
        // 初始化进度为 0
        tvProgress.let {
            it.text =context.getString(R.string.vr_car_uploading, 0)
        }
        // 注册监听
        VRCar.addUploadListener(this)
        // 如果 ID 没有进入队列
        if (!VRCar.checkInUploading(captureInfo.captureId)) {
            // 等窗口添加完成后再处理，保证 dismiss 生效
            btnBack.post {
                // Sending the synthetic status through onDataChanged lets the already-uploaded and
                // the failed case take the same path as live updates; the 0f progress is not read
                // by those branches.
                onDataChanged(
                    captureInfo,
                    if (captureInfo.isUploaded()) {
                        // 已经上传过了
                        UploadStatus.SUCCEED
                    } else {
                        // 没上传过，且不在队列
                        UploadStatus.FAIL
                    },
                    0f
                )
            }
        }
    }

    override fun onDataChanged(
        captureInfo: CarCaptureInfo,
        uploadStatus: UploadStatus,
        progress: Float
    ) {
        // 只处理当前 ID 的更新
        if (captureInfo.captureId == this.captureInfo.captureId) {
            when (uploadStatus) {
                UploadStatus.NOT_FIND, UploadStatus.FAIL, UploadStatus.NOT_READY -> {
                    mSuccess = false
                    finish(false)
                }
                UploadStatus.SUCCEED -> {
                    mSuccess = true
                    tvProgress.let {
                        it.text = context.getString(R.string.vr_car_upload_success)
                    }
                    // 3秒后自动关闭
                    countdownJob = MainScope().launch {
                        // Shows 3, 2, 1, 0 with one second between labels and no delay after 0, so
                        // the dialog closes by itself about three seconds after success, with
                        // finish false; only countdownJob refers to this coroutine.
                        for (i in 3 downTo 0) {
                            btnBack.let {
                                it.text = context.getString(R.string.vr_car_finish) + "(${i}s)"
                            }
                            if (i != 0) {
                                delay(1000)
                            }
                        }
                        finish(false)
                    }
                }
                UploadStatus.CANCELED -> {
                    mSuccess = false
                    finish(false)
                }
                else -> {
                    tvProgress.let {
                        // Progress comes as a fraction here, so 0.42 is shown as 42.
                        it.text = context.getString(R.string.vr_car_uploading,(progress * 100).toInt())
                    }
                }
            }
        }
    }

    // 关闭 dialog，取消监听
    override fun onDetachedFromWindow() {
        VRCar.removeUploadListener(this)
        super.onDetachedFromWindow()
    }

    fun setFinishListener(listener: ((result : Boolean, finish : Boolean) -> Unit)?) {
        mFinishListener = listener
    }

    /**
     * Cancelling the countdown first means a back press during the countdown reports once and is
     * not followed by a second automatic finish.
     */
    private fun finish(isFinish : Boolean) {
        countdownJob?.cancel()
        mFinishListener?.invoke(mSuccess,isFinish)
        super.dismiss()
    }
}
