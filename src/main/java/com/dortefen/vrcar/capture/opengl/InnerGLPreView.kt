/*
 * Shows a panoramic picture through GLRenderer on a GLSurfaceView and lays anchor markers over it
 * with an ordinary Canvas. Touches go to a scale detector and a gesture detector whose listeners
 * rotate or zoom the renderer and request a frame, since the view renders only when dirty except
 * during auto preview. Picture changes and resets are queued onto the GL thread with queueEvent,
 * while anchors live in a list guarded by a read-write lock. unprojectPoint turns screen points
 * into view directions for hit testing, and projectToScreen turns anchor positions back into
 * screen points for the overlay.
 */
package com.dortefen.vrcar.capture.opengl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.bean.CaptureFrame
import com.dortefen.vrcar.capture.model.Anchor
import com.dortefen.vrcar.capture.outer.core.CameraPose
import com.dortefen.vrcar.capture.utils.CarLog
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.math.abs
import kotlin.math.acos

/**
 * @Description: 自定义渲染预览surface
 */
class InnerGLPreView
/**
 * Generates the one- and two-argument constructors that Java callers and layout inflation use.
 */
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : GLSurfaceView(context, attrs) {
    private val renderer: GLRenderer

    private val scaleDetector: ScaleGestureDetector

    private val gestureDetector: GestureDetector

    private var pictureBean: CaptureFrame? = null

    private var surfaceTouchListener: (() -> Unit)? =null

    private var gestureListener: ((event: TouchEventType, renderer: GLRenderer, x: Float, y: Float) -> Unit)? = null
    private var supportScale = true
    private val glGestureListener: GestureListener
    // Guards the contents of anchors; setAnchorsLocked writes under the write lock and getAnchors
    // reads under the read lock.
    private val anchorsLock = ReentrantReadWriteLock()

    // The same list instance is kept for the view's life; setAnchorsLocked refills it in place,
    // and getAnchors hands out this instance rather than a copy.
    private var anchors: ArrayList<Anchor> = arrayListOf()

    // The client version must be set before setRenderer, and renderMode can only be changed after
    // it.
    init {
        setEGLContextClientVersion(2)
        renderer = GLRenderer(context.applicationContext)
        scaleDetector = ScaleGestureDetector(context, ScaleListener(this, renderer))
        glGestureListener =
            GestureListener(this, renderer) { type, x, y ->
                gestureListener?.invoke(type, renderer, x, y)
            }
        gestureDetector = GestureDetector(context, glGestureListener)
        // With long press off, this detector never calls onLongPress, so LONG_PRESS is not
        // reported from here.
        gestureDetector.setIsLongpressEnabled(false) // 关掉长按监听
        setRenderer(renderer)
        renderMode = RENDERMODE_WHEN_DIRTY
        // SurfaceView skips onDraw by default; turning that off lets the anchor overlay be drawn.
        setWillNotDraw(false)
    }

    fun stopAutoPreview() {
        CarLog.debug("InnerGLPreView stop auto PreView")
        renderer.setAnimating(false)
        setRenderMode(RENDERMODE_WHEN_DIRTY)
        // One more frame is requested so the last state is shown after continuous rendering stops.
        requestRender()
    }

    fun getAnchors(): ArrayList<Anchor> {
        anchorsLock.read {
            return anchors
        }
    }

    // Direction under the view's centre, from renderer.unprojectPoint; before layout, width and
    // height are 0 and the point used is (0, 0).
    val currentPose: FloatArray
        get() {
            val x = (width / 2f)
            val y = (height / 2f)
            return renderer.unprojectPoint(x, y)
        }

    val userOffsetAngle:Double
        get() {
            return renderer.azimuthDegrees
        }

    val yawOffsetAngle: Double
        get() {
            return renderer.headingDegrees
        }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        surfaceTouchListener = null
        gestureListener = null
        recyclePictureBitmap()
    }

    // The isRecycled check lets this run more than once; pictureBean keeps pointing at the
    // recycled bitmap.
    private fun recyclePictureBitmap() {
        pictureBean?.bitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
    }

    fun startAutoPreview() {
        CarLog.debug("InnerGLPreView start auto PreView")
        renderer.resetTracking()
        renderer.setAnimating(true)
        // Continuous mode redraws every frame while the renderer animates, until a touch or
        // stopAutoPreview switches back to on-demand.
        renderMode = RENDERMODE_CONTINUOUSLY
        requestRender()
    }


    // Null arguments are skipped, but tracking is reset and a frame requested on every call;
    // unlike setPictureWithAnchors, this touches the renderer on the calling thread.
    fun applyPoseOffset(scale: Float? = null, translation: Float? = null) {
        if (scale != null) {
            renderer.currentFrame?.scale = scale
        }
        if (translation != null) {
            renderer.rotateMainAnchor(translation)
        }
        renderer.resetTracking()
        requestRender()
    }

    fun queueRendererReset() {
        queueEvent {
            renderer.resetAngles()
            // Leaves scroll rotation blocked until interruptMove(false) is called; the flag is
            // volatile, so setting it from the GL thread is seen by the UI thread.
            interruptMove(true)
            requestRender()
        }
    }

    // Returns the first anchor in list order whose direction is within AnchorSprite.getSizeFor(id)
    // degrees of the touched direction. For a dot product of 0.98, acos gives about 11.5 degrees,
    // so a threshold of 12 matches. The list is read here without taking the lock.
    fun findAnchorAt(screenX: Float, screenY: Float): Anchor? {
        val clickVec3 = renderer.unprojectPoint(screenX, screenY)
        val size = anchors.size
        if (size <= 0) {
            return null
        }
        var index = 0
        while(index < anchors.size) {
            val anchor = anchors[index++]
            val gLAnchor = AnchorSprite.getSizeFor(anchor.id)
            val angle: Double = angleBetween(
                clickVec3,
                floatArrayOf(anchor.position.x, anchor.position.y, anchor.position.z)
            )
            if (angle <= gLAnchor) {
                return anchor
            }
            // This check and the loop condition both end the search once every anchor has been
            // tested.
            if (index >= size) {
                return null
            }
        }
        return null
    }

    /**
     * 设置全景图片
     */
    fun setPicture(picture: Bitmap?, pose: CameraPose?, oriPose: FloatArray?) {
        setPictureWithAnchors(picture, pose, null, oriPose)
    }

    /**
     * 将焦点与图片一起用于预览
     * @param picture
     * @param pose
     * @param anchors 锚点
     * @param oriPose 图片初始pose
     */
    fun setPictureWithAnchors(
        picture: Bitmap?,
        pose: CameraPose?,
        anchors: ArrayList<AnchorSprite>?,
        oriPose: FloatArray? = null
    ) {
        // A null picture leaves the previous frame and bitmap in place.
        if (picture == null) {
            CarLog.error("InnerGLPreView setPicture Bitmap null")
            return
        }

        // The old bitmap is recycled before the new frame object replaces it.
        recyclePictureBitmap()
        // CaptureFrame keeps the yaw as its scale and the pitch and roll as its offsets.
        pictureBean = CaptureFrame(picture, pose?.yaw, pose?.pitch, pose?.roll)
        // The lambda reads pictureBean when it runs on the GL thread, so two quick calls both
        // install the latest frame.
        queueEvent {
            renderer.resetTracking()
            // Null anchors leave the renderer's current anchor set unchanged.
            anchors?.let { renderer.setAnchors(it) }
            renderer.setFrame(pictureBean)
            if (oriPose == null) { // 替换图片后，将显示方向置零
                requestRender()
            } else { // 替换图片后，重置显示方向变换矩阵
                // oriPose needs at least three values, read as azimuth, heading and elevation in
                // that order.
                updateRotation(oriPose[0] , oriPose[1] , oriPose[2])
            }
        }
    }

    // Angle in degrees between two unit vectors; a NaN from a dot outside -1..1 never passes the
    // <= test in findAnchorAt.
    private fun angleBetween(a: FloatArray, b: FloatArray) =
        (acos(GlUtils.dot(a, b).toDouble()).toFloat() * 180 / Math.PI)


    // The Canvas overlay is drawn by the View system, not by GL, so it only moves when
    // invalidate() is called.
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制选择框
        for (anchor in getAnchors()) {
            // Anchors without a resId are skipped, and so are those that projectToScreen maps to
            // null.
            val id = anchor.resId?.toInt() ?: continue ;
            val anchorVec3 = renderer.projectToScreen(anchor.position.x, anchor.position.y, anchor.position.z) ?: continue
            val bitmap = pickFocusBitmap(id)
            canvas?.drawBitmap(
                bitmap,
                anchorVec3[0] - bitmap.getWidth() / 2,
                anchorVec3[1] - bitmap.getWidth() / 2,
                paint
            )
        }
    }

    // Maps each known marker resource to a bitmap decoded once on first use; any other id falls
    // back to focusBitmap.
    private fun pickFocusBitmap(resId: Int): Bitmap {
        return when(resId) {
            R.mipmap.vr_car_img_focus -> selectBitmap
            R.mipmap.vr_car_img_focus_s -> focusBitmap
            R.mipmap.vr_car_img_focus_s_blue -> focusBitmapBlue
            else -> focusBitmap
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Fires on every touch event before any gesture handling.
        surfaceTouchListener?.invoke()

        var result: Boolean
        if (supportScale) { // 支持缩放手势
            result = scaleDetector.onTouchEvent(event)
            // While a pinch is in progress, the single-finger detector gets no events, so a pinch
            // does not also rotate the view.
            if (!scaleDetector.isInProgress) { // 双指触控持续时，不响应单指触控
                result = gestureDetector.onTouchEvent(event)
                if (!result) {
                    // An UP that the gesture detector did not consume is still reported to the
                    // listener before it falls through to the default handling.
                    if (event?.action == MotionEvent.ACTION_UP) {
                        gestureListener?.invoke(TouchEventType.UP, renderer, event.x, event.y )
                    }
                    result = super.onTouchEvent(event)
                }
            }
        } else {
            //不支持缩放手势
            result = gestureDetector.onTouchEvent(event)
            if (!result) {
                if (event?.action == MotionEvent.ACTION_UP) {
                    gestureListener?.invoke(TouchEventType.UP, renderer, event.x, event.y )
                }
                result = super.onTouchEvent(event)
            }
        }
        // GL frames do not redraw the overlay, so dragging with anchors present invalidates the
        // view to move the markers along.
        if (event?.action == MotionEvent.ACTION_MOVE && anchors.isNotEmpty()){
            invalidate()
        }
        return result
    }

    /**
     * @param anchors 焦点列表
     */
    fun setAnchors(anchors: ArrayList<Anchor>) {
        this.setAnchorsLocked(anchors = anchors)
        invalidate()
    }

    /**
     * @param cameraFovDegree 相机fov角度
     */
    fun setCameraFovDegree(cameraFovDegree: Float) {
        renderer.setFov(cameraFovDegree)
    }

    /**
     * @Description: 手势点击回调
     * @param listener 监听事件回调
     */
    fun setGestureListener(listener: ((event: TouchEventType, renderer: GLRenderer, x: Float, y: Float) -> Unit)?) {
        this.gestureListener = listener
    }

    // When false, the scale detector never sees events, so pinch zoom is off.
    fun setIsSupportScale(scaleAvailable: Boolean) {
        this.supportScale = scaleAvailable
    }

    fun setOnGLSurfaceTouchListener(listener: (() -> Unit)) {
        surfaceTouchListener = listener
    }

    enum class TouchEventType {
        // 双击
        DOUBLE_CLICK,

        // 长按
        LONG_PRESS,

        // 按住
        DOWN,

        // 移动
        MOVE,

        // 抬起
        UP

    }


    // Turns scrolls into renderer rotation and reports touch types to the view's callback. The
    // interrupt flags are volatile because they can be set from the GL thread through
    // queueRendererReset.
    internal class GestureListener(
        private val view: GLSurfaceView,
        private val mRender: GLRenderer,
        private val listener: (event: TouchEventType, x: Float, y: Float) -> Unit
    ) : GestureDetector.SimpleOnGestureListener() {
        @Volatile
        private var moveInterrupted = false

        @Volatile
        private var moveYInterrupted = false

        fun setMoveInterrupted(moveInterrupted: Boolean) {
            this.moveInterrupted = moveInterrupted
        }

        fun setMoveYInterrupted(moveYInterrupted: Boolean) {
            this.moveYInterrupted = moveYInterrupted
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            e?.let {
                listener.invoke(TouchEventType.DOUBLE_CLICK, it.x, it.y)
            }
            return true
        }

        /**
         * Any touch stops auto animation and returns to on-demand rendering. Returning true claims
         * the DOWN, so the rest of the gesture keeps reaching this detector.
         */
        override fun onDown(e: MotionEvent): Boolean {
            mRender.setAnimating(false)
            view.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
            view.requestRender()

            e?.let {
                listener.invoke(TouchEventType.DOWN, it.x, it.y)
            }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            e?.let {
                listener.invoke(TouchEventType.LONG_PRESS, it.x, it.y)
            }
        }

        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            e2 ?: return super.onScroll(e1, e2, distanceX, distanceY)
            // A step over 100 px on either axis is ignored and returns false.
            val status = abs(distanceX) <= 100f && abs(distanceY) <= 100f
            if (status) {
                // Pixels become rotation steps: a 40 px scroll gives 0.1, while anything under 0.8
                // px falls below 0.002 and is zeroed.
                var dx = distanceX / 400f
                var dy = distanceY / 400f
                if (abs(dx) < 0.002) dx = 0f
                if (abs(dy) < 0.002) dy = 0f
                if (!moveInterrupted) {
                    // The vertical delta is negated, and moveYInterrupted holds vertical movement
                    // at 0 while horizontal rotation continues.
                    mRender.rotateBy(dx, if (!moveYInterrupted) -dy else 0f)
                    view.requestRender()
                }
                // MOVE is reported even while rotation is interrupted.
                listener.invoke(TouchEventType.MOVE, e2.x, e2.y)
            }
            return status
        }
    }

    // 缩放监听
    internal class ScaleListener(
         private val view: GLSurfaceView,
         private val render: GLRenderer
    ) :
        ScaleGestureDetector.SimpleOnScaleGestureListener() {

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // A zero scale factor is left to the default handling, which returns false.
            if (detector == null || detector.scaleFactor == 0f) {
                return super.onScale(detector)
            }
            if (render.onScale(detector)) {
                view.requestRender()
            }
            // Returning true tells the detector the step was handled even when the renderer made
            // no change, so movement is not accumulated into the next step.
            return true
        }
    }

    // 焦点画笔
    private val paint: Paint by lazy { Paint() }
    private val selectBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(
            context.resources,
            R.mipmap.vr_car_img_focus
        )
    }

    private val focusBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(
            context.resources,
            R.mipmap.vr_car_img_focus_s
        )
    }

    private val focusBitmapBlue: Bitmap by lazy {
        BitmapFactory.decodeResource(
            context.resources,
            R.mipmap.vr_car_img_focus_s_blue
        )
    }

    // Clear and refill happen under one write lock; passing the view's own list from getAnchors
    // would leave it empty, because clear runs first.
    private fun setAnchorsLocked(anchors: ArrayList<Anchor>) {
        anchorsLock.writeLock().lock()
        try {
            this.anchors.clear()
            this.anchors.addAll(anchors)
        } finally {
            anchorsLock.writeLock().unlock()
        }
    }

    // Callable from the UI thread and from the GL thread, where setPictureWithAnchors uses it.
    fun updateRotation(azimuth: Float, heading: Float, elevation: Float) {
        renderer.rotateToDirection(azimuth, heading, elevation)
        requestRender()
    }

    /**
     * 中断手势操作
     */
    fun interruptMove(interrupted: Boolean) {
        CarLog.debug("InnerGLPreView interrupt Move ? $interrupted")
        glGestureListener.setMoveInterrupted(interrupted)
    }

    fun interruptMoveY(interrupted: Boolean) {
        CarLog.debug("InnerGLPreView interrupt MoveY ? $interrupted")
        glGestureListener.setMoveYInterrupted(interrupted)
    }
}
