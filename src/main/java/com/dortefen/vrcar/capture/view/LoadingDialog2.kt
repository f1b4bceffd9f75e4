/*
 * Full-screen, non-cancelable loading dialog that shows itself on the first progress update, spins
 * an image while it is open, and closes itself when progress reaches exactly 100. The two views
 * are bound in onCreate, and updateProgress calls showImmersiveDialog before it touches them. The
 * rotation animator made at that point is cancelled in cancelAndDismiss before dismiss, so the
 * animation does not outlive the window.
 */
package com.dortefen.vrcar.capture.view

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.utils.createRotationAnimator
import com.dortefen.vrcar.capture.utils.showImmersiveDialog

class LoadingDialog2(context: Context): Dialog(context, R.style.vr_car_trans_dialog) {
    private var animator: ObjectAnimator? = null
    private lateinit var mIvLoading: ImageView
    private lateinit var mTvProgress: TextView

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
        setContentView(R.layout.layout_upload_loading_dialog)

        mTvProgress = findViewById(R.id.tv_luld_update_progress)!!
        mIvLoading = findViewById(R.id.iv_luld_loading_view)!!
    }

    fun updateProgress(progress: Float) {
        // Only an update that arrives while the dialog is hidden shows it and starts a new
        // rotation animator; later updates only change the text.
        if (!isShowing) {
            // 沉浸式 dialog
            showImmersiveDialog()
            // 转圈动画
            animator = mIvLoading.createRotationAnimator()
            animator?.start()
        }
        mTvProgress.let {
            it.text = context.getString(R.string.vr_car_update_loading, progress.toInt())
        }
        // 上传进度完成，关闭 Loading Dialog
        if (progress == 100f) {
            cancelAndDismiss()
        }
    }

    fun cancelAndDismiss() {
        animator?.cancel()
        dismiss()
    }
}
