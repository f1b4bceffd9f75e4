/*
 * Overlays the capture screen with its shutter, next, retake and position-indicator controls, and
 * turns their clicks into CaptureController calls: shutter to pause, next to resume, retake to
 * stop, indicator to start. updateScene sets which controls are visible for each SceneType, and
 * only REVIEW also runs a countdown on the next button, tied to the view tree's lifecycle. The
 * takeEnabled flag lets one shutter click through and then blocks more until showScene resets it.
 * A separate "next" guide shakes its image and hides itself after 2400 ms, or sooner on a guide
 * tap, a take or a next click. Until setOnToolsActionChangedListener has run, clicks only log or
 * do nothing.
 */
package com.dortefen.vrcar.capture.outer.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.assistant.PositionIndicatorView
import com.dortefen.vrcar.capture.utils.CarLog
import com.dortefen.vrcar.capture.viewmodel.OuterViewModel.SceneType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

internal class CaptureToolsLayout constructor(context: Context) : FrameLayout(context) {

    private val logTag = "CaptureToolsLayout"

    private val takePictureButton: ImageButton
    private val nextButton: Button
    private val positionIndicator: PositionIndicatorView
    private val retakeButton: Button
    private val nextGuideLayout: RelativeLayout
    private val nextGuideImage: ImageView

    /**
     * Cleared by the first accepted shutter click and set back only by showScene, so quick repeat
     * taps send one pause per shot.
     */
    private var takeEnabled = true
    /**
     * Last scene applied; it starts null so the first updateScene always takes effect.
     */
    private var sceneType: SceneType? = null

    /**
     * Replaced by each REVIEW scene and cancelled on every scene change; cancelling still runs the
     * flow's onCompletion, so the next button ends on its final text.
     */
    private var countdownJob: Job? = null

    /**
     * Kept so the pending hide can cancel the shake and a new show can drop an older hide before
     * scheduling its own.
     */
    private var guideAnimationSet: AnimationSet? = null
    private var hideGuideRunnable: Runnable? = null

    private var callback: CaptureController? = null

    init {
        // With attachToRoot true the inflated tree sits under this view, so the lookups below
        // search its children; each !! throws if the layout lacks that id.
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_capture_tools, this, true)
        takePictureButton = layout.findViewById(R.id.btn_ctl_take_picture)!!
        nextButton = layout.findViewById(R.id.btn_ctl_next)!!
        positionIndicator = layout.findViewById(R.id.position_indicator)!!
        retakeButton = layout.findViewById(R.id.btn_ctl_retake_picture)!!
        nextGuideLayout = layout.findViewById(R.id.vr_car_capture_tool_next_guide)!!
        nextGuideImage = layout.findViewById(R.id.cv_car_capture_tool_next_guide_iv)!!

        nextGuideLayout.setOnClickListener {
            hideNextGuide()
        }
        nextButton.setOnClickListener {
            if (callback == null) {
                CarLog.error("$logTag BtnNext mToolsCallback == null ! ! !")
            } else {
                callback!!.resume()
            }
            // Runs even when no callback is set, so the guide always closes on a next click.
            setNextPositionGuideVisible(false)
        }
        retakeButton.setOnClickListener {
            if (callback == null) {
                CarLog.error("$logTag mTakeListener == null ! ! !")
            } else {
                callback!!.stop()
            }
        }
        takePictureButton.setOnClickListener {
            if (callback == null) {
                CarLog.error("$logTag mTakeListener == null ! ! !")
            } else if (takeEnabled) {
                hideNextGuide()
                takeEnabled = false
                callback?.pause()
            }
        }
        positionIndicator.setOnClickListener {
            callback?.start()
        }
    }

    fun setNextPositionGuideVisible(show: Boolean) {
        if (show) {
            // Returns when this view or an ancestor is not visible, so no guide appears and no
            // hide timer is scheduled.
            if (!isShown) {
                return
            }
            nextGuideLayout.visibility = View.VISIBLE
            // Drops any earlier timer so it can't hide this new guide early.
            if (hideGuideRunnable != null) nextGuideLayout.removeCallbacks(hideGuideRunnable)
            hideGuideRunnable = Runnable {
                nextGuideLayout.visibility = View.GONE
                if (guideAnimationSet != null) guideAnimationSet!!.cancel()
            }
            guideAnimationSet = AnimationSet(true)
            // 700 + 1000 + 700 = 2400 ms, which outlasts the shake: its four rotations start at 0,
            // 700, 1200 and 1800 ms and the last ends at 1940 ms. The runnable then hides the
            // guide and cancels the animation.
            nextGuideLayout.postDelayed(hideGuideRunnable, (700 + 1000 + 700).toLong())

            // 向左摇晃
            var rotateAnimation: RotateAnimation = RotateAnimation(
                0.0f, -30.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnimation.duration = 700
            rotateAnimation.fillAfter = true
            guideAnimationSet?.addAnimation(rotateAnimation)

            // 向右摇晃
            rotateAnimation = RotateAnimation(
                0.0f, 30.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnimation.duration = 140
            rotateAnimation.fillAfter = true
            rotateAnimation.startOffset = 700 //前面已经向左摇晃了700毫秒

            guideAnimationSet?.addAnimation(rotateAnimation)

            // 向左摇晃
            rotateAnimation = RotateAnimation(
                0.0f, -30.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnimation.duration = 700
            rotateAnimation.fillAfter = true
            // This offset is 1200, not 840 where the previous swing ends, so there is a pause
            // before the second left swing.
            rotateAnimation.startOffset = 1200L
            guideAnimationSet?.addAnimation(rotateAnimation)

            // 向右摇晃
            rotateAnimation = RotateAnimation(
                0.0f, 30.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnimation.duration = 140
            rotateAnimation.fillAfter = true
            rotateAnimation.startOffset = 1800L
            guideAnimationSet?.addAnimation(rotateAnimation)

            // The animation runs on the image, while showing and hiding work on the surrounding
            // layout.
            nextGuideImage.startAnimation(guideAnimationSet)
        } else {
            hideNextGuide()
        }
    }

    fun setOnToolsActionChangedListener(actionChangedListener: CaptureController) {
        this.callback = actionChangedListener
    }

    fun updateScene(sceneType: SceneType) {
        CarLog.debug(logTag, "update tools scene: $sceneType")
        // Same scene again returns at once, so a repeated REVIEW does not restart the countdown.
        if (this.sceneType === sceneType)
            return
        this.sceneType = sceneType
        countdownJob?.cancel()
        when (sceneType) {
            // REVIEW and PREVIEW show the same controls; the only difference is REVIEW's
            // countdown.
            SceneType.REVIEW -> {
                takePictureButton.visibility = View.INVISIBLE
                retakeButton.visibility = View.VISIBLE
                nextButton.visibility = View.VISIBLE
                positionIndicator.visibility = View.INVISIBLE
                startCountdown()
            }
            SceneType.PREVIEW -> {
                takePictureButton.visibility = View.INVISIBLE
                retakeButton.visibility = View.VISIBLE
                nextButton.visibility = View.VISIBLE
                positionIndicator.visibility = View.INVISIBLE
            }
            // TAKE and RETAKE show the same controls.
            SceneType.TAKE -> {
                takePictureButton.visibility = View.VISIBLE
                retakeButton.visibility = View.INVISIBLE
                nextButton.visibility = View.INVISIBLE
                positionIndicator.visibility = View.VISIBLE
            }
            SceneType.RETAKE -> {
                takePictureButton.visibility = View.VISIBLE
                retakeButton.visibility = View.INVISIBLE
                nextButton.visibility = View.INVISIBLE
                positionIndicator.visibility = View.VISIBLE
            }
            else -> {
            }
        }
    }

    private fun startCountdown() {
        // Without a lifecycle owner, for example before attachment, no countdown runs and the next
        // button text is left as it was.
        val lifecycleScope = findViewTreeLifecycleOwner()?.lifecycleScope ?: return
        // Shown at once so the text is right before the flow's first emission.
        nextButton.text = context.getString(R.string.vr_car_in_taking_next, 2)
        countdownJob = flow<Int> {
            val second = 2
            // Emits 2, 1, 0, each followed by a one-second delay, so the count finishes after
            // about three seconds and then onCompletion sets the final label.
            for (i in second downTo 0) {
                emit(i)
                delay(1000)
            }
        }.flowOn(Dispatchers.Main)
            .onEach {
                nextButton.text = context.getString(R.string.vr_car_in_taking_next, it)
            }
            .onCompletion {
                //倒计时结束
                nextButton.text = context.getString(R.string.take_inner_picture)
            }
            .launchIn(lifecycleScope)

    }

    fun showScene(sceneType: SceneType, current: Int, fixed: Boolean) {
        // Re-arms the shutter that the last click locked.
        takeEnabled = true
        positionIndicator.updateScene(sceneType, current, fixed)
    }

    private fun hideNextGuide() {
        // When the guide is already hidden, the pending runnable is left in place.
        if (nextGuideLayout.visibility == View.VISIBLE) {
            if (hideGuideRunnable != null) nextGuideLayout.removeCallbacks(hideGuideRunnable)
            nextGuideLayout.visibility = View.GONE
        }
    }

    fun setTakeButtonEnabled(enabled: Boolean) {
        // Works at the view level, apart from takeEnabled: a disabled button gets no click events
        // at all.
        takePictureButton.isEnabled = enabled
    }
}
