/*
 * Runs an edit session for one capture point on a GL preview. The caller first calls setGlView and
 * setCaptureData; startEdit then lets the user drag an "anchor" sprite by touch, and save, discard
 * or reset decide what happens to the result. Work that touches the view or its sprites goes
 * through view.queueEvent, while repository writes and callbacks run in a MainScope coroutine.
 * savedPosition and the anchor field carry state from startEdit to save. interruptMove is volatile
 * because it is written inside queued events and read by outside callers.
 */
package com.dortefen.vrcar.capture.gledit

import android.content.Context
import com.dortefen.vrcar.capture.bean.CarCaptureInfo
import com.dortefen.vrcar.capture.bean.CapturePoint
import com.dortefen.vrcar.capture.database.CarCaptureRepository
import com.dortefen.vrcar.capture.geometry.Position3D
import com.dortefen.vrcar.capture.opengl.AnchorSprite
import com.dortefen.vrcar.capture.opengl.InnerGLPreView
import com.dortefen.vrcar.capture.opengl.InnerGLPreView.TouchEventType
import com.dortefen.vrcar.capture.utils.CaptureRegistry
import com.dortefen.vrcar.capture.utils.CarLog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GLEditController {
    private var glView: InnerGLPreView? = null
    /**
     * The first sprite grabbed since startEdit. Later grabs don't replace it, and save reads it
     * and then clears it.
     */
    private var anchor: AnchorSprite? = null
    /**
     * A separate Position3D copied from the point's upVector in startEdit, so dragging, which
     * changes the sprite's position in place, leaves it unchanged. save(false) writes it back.
     */
    private var savedPosition: Position3D? = null
    private var captureInfo: CarCaptureInfo? = null
    private var innerPoint: CapturePoint? = null
    @Volatile
    private var interruptMove = false
    private val scope by lazy { MainScope() }

    fun interruptMove() {
        interruptMove = true
    }

    fun isInterruptMove() = interruptMove

    fun reset() {
        val view = glView ?: return
        savedPosition = null
        interruptMove = false
        // Installs a listener that only raises interruptMove on MOVE, with Y movement interrupted,
        // instead of the dragging listener.
        view.queueEvent { installMoveListener(view) }
    }

    fun startEdit() {
        val view = glView ?: return
        val info = captureInfo ?: return
        val point = innerPoint ?: return
        interruptMove = false
        // Cleared so a sprite from an earlier session can't be saved for this point.
        this.anchor = null
        val tripod = point.upVector
        savedPosition = Position3D(tripod.x, tripod.y, tripod.z)
        CarLog.debug("GLEditController start camera tripod ${point.index}: {${tripod.x} ${tripod.y} ${tripod.z}} ")
        // The sprite being dragged right now. UP clears it, so MOVE does nothing between gestures,
        // while this.anchor keeps the first grab.
        var anchor: AnchorSprite? = null
        view.setGestureListener { action, render, x, y ->
            view.queueEvent touchEvent@{
                // Ignore events that arrive after the edited point has changed
                if (info != captureInfo || point != innerPoint) return@touchEvent
                when (action) {
                    TouchEventType.MOVE -> if (anchor != null) {
                        // Only the first three values of the unprojected coordinate are written
                        // into the sprite's position.
                        val coord = render.unprojectPoint(x, y)
                        anchor?.anchor?.position?.apply {
                            this.x = coord[0]
                            this.y = coord[1]
                            this.z = coord[2]
                        }
                        anchor?.updateVertices()
                        view.requestRender()
                    }
                    TouchEventType.DOWN -> {
                        val found = render.findAnchorAt(x, y) ?: return@touchEvent
                        // Only a sprite whose id is "anchor" can be dragged. A hit on any other
                        // sprite is ignored.
                        if (found.anchor.id != "anchor") return@touchEvent
                        interruptMove = true
                        anchor = found
                        view.interruptMove(true)
                        if (this.anchor == null) {
                            this.anchor = found
                        }
                    }
                    TouchEventType.UP -> anchor = null
                    else -> {}
                }
            }
        }
        // The listener is installed before the reset is queued, so touches after the reset are
        // already routed to the drag handler.
        view.queueRendererReset()
    }

    fun setGlView(view: InnerGLPreView) {
        glView = view
    }

    fun setCaptureData(info: CarCaptureInfo?, innerPoint: CapturePoint) {
        this.captureInfo = info
        this.innerPoint = innerPoint
    }

    fun save(withAnchor: Boolean, callback: () -> Unit
    ) {
        val view = glView
        val context = CaptureRegistry.instance.appContext
        // The sprite is taken and the field is cleared before the null checks, so even the
        // early-callback path drops the grabbed sprite.
        val anchor = anchor
        this.anchor = null
        if (context == null || view == null) {
            callback()
            return
        }
        interruptMove = false
        val pose = if (withAnchor) {
            // Missing data detaches the listeners and calls the callback without persisting.
            val info = captureInfo
            val point = innerPoint
            if (info == null || point == null) Runnable { finishReset(view, callback) }
            else Runnable { saveAnchorTripod(view, anchor, point, context, info, callback) }
        } else {
            val position = savedPosition
            // Discards the drag. The position is read now, not when the queued event runs, so a
            // later startEdit can't change what gets restored.
            Runnable { restoreAnchor(position, anchor, view, callback) }
        }
        view.queueEvent(pose)
    }

    fun discard(saveOffsets: Boolean, cb: () -> Unit) {
        val view = glView
        val context = CaptureRegistry.instance.appContext
        if (context == null || view == null) {
            cb()
            return
        }
        interruptMove = false
        val finish = if (saveOffsets) {
            val info = captureInfo ?: return
            val point = innerPoint ?: return
            Runnable { saveTripodOffsets(view, point, context, info, cb) }
        } else {
            Runnable { finishReset(view, cb) }
        }
        view.queueEvent(finish)
    }

    private fun detachListeners(view: InnerGLPreView) {
        view.setGestureListener(null)
        view.interruptMove(false)
        view.interruptMoveY(false)
        // Called without arguments after the gesture listener and both interrupt flags are
        // cleared.
        view.applyPoseOffset()
    }

    private fun installMoveListener(view: InnerGLPreView) {
        view.interruptMoveY(true)
        view.applyPoseOffset()
        view.setGestureListener { action, _, _, _ ->
            if (action == TouchEventType.MOVE) interruptMove = true
        }
    }

    private fun saveAnchorTripod(
        view: InnerGLPreView,
        anchor: AnchorSprite?,
        innerPoint: CapturePoint,
        context: Context,
        info: CarCaptureInfo,
        callback: () -> Unit
    ) {
        view.setGestureListener(null)
        view.interruptMove(false)
        view.interruptMoveY(false)
        scope.launch {
            val anchorPose = anchor?.anchor
            CarLog.debug("save tripod inner id ${innerPoint.index} anchor: $anchorPose")
            CarCaptureRepository.saveWithMeasurement(context, info, innerPoint, anchorPose)
            savedPosition = null
            callback()
        }
    }

    private fun saveTripodOffsets(
        view: InnerGLPreView, innerPoint: CapturePoint,
        context: Context, info: CarCaptureInfo, callback: () -> Unit
    ) {
        // Kotlin's % keeps the sign of the left operand, so 370 becomes 10 and -370 becomes -10.
        // The result stays in (-360, 360), not [0, 360).
        val yaw = view.yawOffsetAngle.toFloat() % 360
        val once = view.userOffsetAngle.toFloat() % 360
        CarLog.debug("save inner id ${innerPoint.index} y offset  total: $yaw once : $once")
        // The offsets are applied to the view before the save starts, so the preview shows them
        // even while the write is still running.
        view.applyPoseOffset(yaw, once)
        view.setGestureListener(null)
        view.interruptMove(false)
        view.interruptMoveY(false)
        scope.launch {
            CarCaptureRepository.saveWithOffset(context, info, innerPoint, yaw, once)
            callback()
        }
    }

    private fun restoreAnchor(
        position: Position3D?,
        anchor: AnchorSprite?,
        view: InnerGLPreView,
        callback: () -> Unit
    ) {
        // If the user never grabbed the anchor, nothing is moved back and only the listeners are
        // detached.
        if (position != null && anchor != null) {
            val current = anchor.anchor.position
            CarLog.debug("GLEditController save reset {${position.x} ${position.y} ${position.z}} current {${current.x} ${current.y} ${current.z}} ")
            current.x = position.x
            current.y = position.y
            current.z = position.z
            anchor.updateVertices()
        }
        detachListeners(view)
        // The callback is launched in MainScope instead of being called directly, so it runs on
        // the main dispatcher and not inside the queued event.
        scope.launch { callback() }
    }

    private fun finishReset(view: InnerGLPreView, callback: () -> Unit) {
        detachListeners(view)
        scope.launch { callback() }
    }

    /**
     * Leaves savedPosition, the anchor field and interruptMove as they are. Until setGlView is
     * called again, every public method either returns early or calls its callback straight away.
     */
    fun clearState() {
        glView = null
        captureInfo = null
        innerPoint = null
    }
}
