/*
 * Renders a captured panoramic frame from inside a sphere and overlays anchor sprites, keeping the
 * camera as azimuth, elevation and field-of-view state. Drag and pinch handlers change those
 * values. onDrawFrame turns them into view and projection matrices, advancing azimuth while
 * animating, then uploads the bitmap when setFrame or a new surface marked it dirty and draws both
 * sphere meshes and the anchors. findAnchorAt and projectToScreen reuse those matrices and the
 * viewport, so they reflect the most recently drawn frame. onSurfaceCreated and onSurfaceChanged
 * must run before drawing.
 */
package com.dortefen.vrcar.capture.opengl

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.os.SystemClock
import android.view.ScaleGestureDetector
import com.dortefen.vrcar.capture.bean.CaptureFrame
import com.dortefen.vrcar.capture.gledit.rotateAnchor
import com.dortefen.vrcar.capture.utils.CarLog
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * 全景照片渲染器：绘制全景照片和锚点，处理旋转、缩放以及锚点的命中检测
 */
class GLRenderer(private val context: Context?) : GLSurfaceView.Renderer {

    // Animation
    @Volatile
    private var animating = false
    /**
     * Zero means there is no previous animated frame, so the first animated frame only records the
     * time without rotating.
     */
    private var lastFrameTime: Long = 0

    // Orientation angles
    private var eyeX = 0f
    private var eyeY = 0f
    private var eyeZ = 0f
    private var elevation = 0.0
    /**
     * The default -π/2 with elevation 0 puts the look-at center at (0, 0, -1), matching centerZ's
     * start; the eye stays at the origin.
     */
    private var azimuth = -Math.PI / 2


    // Frame to be shown in background
    var currentFrame: CaptureFrame? = null
        private set
    /**
     * Set when the bitmap or the GL context changes; onDrawFrame uploads textures only while this
     * is true.
     */
    private var textureDirty = false
    private var aspect = 0f
    private var centerX = 0f
    private var centerY = 0f
    private var centerZ = -1f
    private var fov = 100f

    // Geometric variables
    private val vertexShaderSource =
        "attribute vec4 aPosition;\n" + "attribute vec2 aUV;\n" + "uniform mat4 uProjection;\n" + "uniform mat4 uView;\n" + "uniform mat4 uModel;\n" + "varying vec2 vUV;\n" + "void main() {\n" + "  gl_Position = uProjection * uView * uModel * aPosition;\n" + "  vUV = aUV;\n" + "}\n"
    private val fragmentShaderSource =
        "precision mediump float;\n" + "varying vec2 vUV;\n" + "uniform sampler2D uTex;\n" + "void main() {\n" + "  gl_FragColor = texture2D(uTex, vUV);\n" + "}\n"
    private var program = 0
    private var positionLocation = 0
    private var uvLocation = 0
    private var projectionLocation = 0
    private var viewLocation = 0
    private var modelLocation = 0
    private var textureLocation = 0
    private val projectionMatrix = FloatArray(16)
    private val viewMatrix = FloatArray(16)
    private val modelMatrix = FloatArray(16)
    /**
     * Filled by loadSplitTextures: textures[1] is drawn on screenDrawer's sphere and textures[0]
     * on offscreenDrawer's.
     */
    private val textures = IntArray(2)
    private val viewport = IntArray(4) // 视窗

    private val anchors = ArrayList<AnchorSprite>()

    /**
     * 计算两条射线的夹角，如果小于阈值，表示命中
     */
    fun findAnchorAt(x: Float, y: Float, threshold: Double? = null, outRay: FloatArray? = null): AnchorSprite? {
        // Anchors are checked in list order, and the first one whose angle to the ray is below its
        // threshold is returned, not the closest one. outRay is only filled when it holds at least
        // four floats.
        val ray = unprojectPoint(x, y)
        if (outRay != null && outRay.size > 3) {// 如果提供了输出数组，则写入射线坐标
            outRay[0] = ray[0]
            outRay[1] = ray[1]
            outRay[2] = ray[2]
            outRay[3] = ray[3]
        }
        for (anchor in anchors) {
            var t = threshold
            if (t == null) {
                t = AnchorSprite.getSizeFor(anchor.anchor.id)
            }
            val angle = anchorRenderer.computeAngle(anchor, ray)
            if (angle < t) {
                return anchor
            }
        }
        return null
    }

    /**
     * Uses an identity model matrix, so the ray is in world space, with the view and projection
     * matrices as last built by updateMatrices.
     */
    fun unprojectPoint(x: Float, y: Float): FloatArray {
        val proection = FloatArray(4)
        GlUtils.unProject(x, y, identityMatrix, viewMatrix, projectionMatrix, viewport, proection)
        GlUtils.normalize(proection) // 单位化射线
        CarLog.debug("""屏幕$x $y =>物体 ${proection.contentToString()}""")
        return proection
    }

    private val anchorRenderer by lazy { AnchorDrawer() }

    private val identityMatrix by lazy {
        FloatArray(16).apply { Matrix.setIdentityM(this, 0) }
    }
    private val screenDrawer: SphereMesh by lazy {
        SphereMesh(2f, 5 * 32, false)
    }
    private val offscreenDrawer: SphereMesh by lazy {
        SphereMesh(2f, 5 * 32, true)
    }


    /**
     * Adds the frame's scale value to azimuthDegrees, using 0 when no frame is set.
     */
    val headingDegrees: Double
        get() = (currentFrame?.scale ?: 0f) + azimuthDegrees

    /**
     * The +90 makes the default azimuth of -π/2 read as 0 degrees; azimuth is never wrapped, so
     * this can leave any 360-degree range.
     */
    val azimuthDegrees: Double
        get() = azimuth * 180 / Math.PI + 90


    /**
     * 根据当前角度和fov更新视图矩阵和投影矩阵
     */
    private fun updateMatrices() {
        // Example: azimuth 0 and elevation 0 give center (1, 0, 0), while azimuth -π/2 gives (0,
        // 0, -1).
        centerX = (Math.cos(azimuth) * Math.cos(elevation)).toFloat() // 球面坐标转换为直角坐标，输入是两个角度，输出是三维坐标
        centerZ = (Math.sin(azimuth) * Math.cos(elevation)).toFloat()
        centerY = Math.sin(elevation).toFloat()
        // Build view matrix
        Matrix.setIdentityM(viewMatrix, 0)
        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, 0f, 1f, 0f) // 根据摄像头位置和视角中心位置计算视图矩阵
        // Build projection matrix
        Matrix.setIdentityM(projectionMatrix, 0)
        Matrix.perspectiveM(projectionMatrix, 0, fov, aspect, .1f, 100f) // 透视投影变换（定义视景体）
    }

    fun setAnimating(animating: Boolean) {
        this.animating = animating
    }

    /**
     * 调整主锚点的位置并重新计算其顶点
     */
    fun rotateMainAnchor(angle: Float) {
        for (sprite in anchors) {
            val anchor = sprite.anchor
            if (anchor.id == "anchor") {
                // Only the first sprite with id "anchor" is rotated, and its vertices are rebuilt
                // so the next draw shows the new position.
                anchor.position.rotateAnchor(angle)
                sprite.updateVertices()
                break
            }
        }
    }

    override fun onDrawFrame(gl: GL10) {
        try {
            if (animating) { // Update tracking rotation
                val time = SystemClock.elapsedRealtime()
                if (lastFrameTime != 0L) {
                    // lastFrameTime - time is negative, so azimuth grows by 10 degrees per second;
                    // a 100 ms gap adds π/180 radians.
                    azimuth -= (lastFrameTime - time) * (Math.PI / 180 * 10) / 1000.0f
                }
                lastFrameTime = time //上一帧的时间
            }

            updateMatrices()
            // Clearing and program selection come before the early returns, so with no frame or
            // bitmap the view shows the black clear color.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
            GLES20.glUseProgram(program)
            GLES20.glEnable(GLES20.GL_BLEND)
            // GL_ONE with GL_ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

            val frame = currentFrame ?: return
            // Use the texture on current photo

            val drawingBitmap = frame.bitmap ?: return
            // A recycled bitmap skips the upload and leaves textureDirty set, so the upload is
            // retried each frame while the previous texture keeps being drawn.
            if (textureDirty && !drawingBitmap.isRecycled) {
                CarLog.debug("", "load texture1")
                GlUtils.loadSplitTextures(textures, drawingBitmap)
                textureDirty = false
            }

            GlUtils.setModelMatrixFromPhoto(modelMatrix, frame)
            GLES20.glUniformMatrix4fv(modelLocation, 1, false, modelMatrix, 0)
            GLES20.glUniformMatrix4fv(projectionLocation, 1, false, projectionMatrix, 0)
            GLES20.glUniformMatrix4fv(viewLocation, 1, false, viewMatrix, 0)
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1])
            GLES20.glUniform1i(textureLocation, 0)
            screenDrawer.draw(positionLocation, uvLocation)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0])
            GLES20.glUniform1i(textureLocation, 0)
            offscreenDrawer.draw(positionLocation, uvLocation)

            // Without a context the anchors are skipped, but the panorama is still drawn.
            if (context == null) return
            for (anchor in anchors) {
                anchorRenderer.drawAnchor(context, anchor, uvLocation, positionLocation, modelLocation)
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, so one failing frame does not stop later frames
            // from drawing.
            CarLog.errorWithThrowable("GLRenderer", "onDrawFrame", e)
        }
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        // A zero height divides by 1 instead; the projection using this aspect is only rebuilt at
        // the next onDrawFrame.
        aspect = width.toFloat() / if (height == 0) 1 else height
        GLES20.glViewport(0, 0, width, height)
        viewport[2] = width
        viewport[3] = height
        // Build view matrix
        Matrix.setIdentityM(viewMatrix, 0)
        Matrix.setLookAtM(viewMatrix, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, 0f, 1f, 0f)
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        program =
                GlUtils.createProgram(vertexShaderSource, fragmentShaderSource)
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition")
        uvLocation = GLES20.glGetAttribLocation(program, "aUV")
        projectionLocation =
                GLES20.glGetUniformLocation(program, "uProjection")
        viewLocation = GLES20.glGetUniformLocation(program, "uView")
        textureLocation = GLES20.glGetUniformLocation(program, "uTex")
        modelLocation = GLES20.glGetUniformLocation(program, "uModel")
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        // Texture init
        textureDirty = true
        // A new surface brings a new GL context, so the texture flag set above forces the bitmap
        // to upload again and the mesh buffers are recreated.
        screenDrawer.createVbos()
        offscreenDrawer.createVbos()
    }


    /**
     * 将frame更新传递给视口
     */
    fun setFrame(frame: CaptureFrame?) {
        currentFrame = frame
        textureDirty = true
        // A new frame also returns the view to the default direction and restarts animation
        // timing.
        resetTracking()
    }


    fun setAnchors(GLAnchor: ArrayList<AnchorSprite>) {
        // The list's contents are copied, but the sprite objects themselves stay shared with the
        // caller.
        anchors.clear()
        anchors.addAll(GLAnchor)
    }

    /**
     * 重置旋转角度
     */
    fun resetTracking() {
        lastFrameTime = 0
        elevation = 0.0
        azimuth = -Math.PI / 2
    }

    fun resetAngles() {
        azimuth = -Math.PI / 2
        elevation = azimuth
    }

    /*************************************************************************
     * 触摸界面实现算法
     */
    // 上下左右滑动
    fun rotateBy(dx: Float, dy: Float) {
        // Drag deltas scale with fov, so at fov 30 a drag turns 0.3 times as far as at fov 100;
        // azimuth is unbounded and only elevation is clamped.
        val scale = fov / 100
        azimuth += (dx * scale).toDouble()
        elevation += (dy * scale).toDouble()
        // The elevation limit shrinks as fov widens and always stays below 90°. At fov 100 it is 60°.
        val maxAngle = Math.min(Math.toRadians((110 - fov / 2).toDouble()), Math.nextAfter(Math.PI / 2, 0.0))
        // At fov 30 the formula gives 95°, so the cap just below π/2 applies, keeping the view off
        // the pole where the up vector (0, 1, 0) would be parallel to it.
        if (elevation > maxAngle) {
            elevation = maxAngle
        }
        if (elevation < -maxAngle) {
            elevation = -maxAngle
        }
    }

    /**
     * 旋转视角使其朝向指定方向
     */
    fun rotateToDirection(x: Float, y: Float, z: Float) {
        // atan2(z, x) follows updateMatrices, where centerX is cos and centerZ is sin of azimuth.
        val targetAzimuth = Math.atan2(z.toDouble(), x.toDouble())
        val currentAzimuth = Math.atan2(centerZ.toDouble(), centerX.toDouble())
        var deltaAzimuth = (if (targetAzimuth < 0) targetAzimuth + 2 * Math.PI else targetAzimuth) -
                (if (currentAzimuth < 0) currentAzimuth + 2 * Math.PI else currentAzimuth)
        // Both angles are moved into [0, 2π) and the difference is wrapped into [-π, π] for the
        // shorter turn: a target of 350° with current 10° gives 340°, which becomes -20°.
        deltaAzimuth += if (deltaAzimuth > Math.PI) -2 * Math.PI else if (deltaAzimuth < -Math.PI) 2 * Math.PI else 0.toDouble()
        // asin needs y within [-1, 1], so the direction should be a unit vector; rotateBy then
        // applies its fov scaling and elevation clamp to both deltas.
        rotateBy(deltaAzimuth.toFloat(), (Math.asin(y.toDouble()) - Math.asin(centerY.toDouble())).toFloat())
    }

    fun projectToScreen(targetX: Float, targetY: Float, targetZ: Float): FloatArray? {
        val headingTmp0 = FloatArray(4)
        val headingTmp1 = FloatArray(16)
        Matrix.setIdentityM(headingTmp1, 0)
        GlUtils.project(
                targetX,
                targetY,
                targetZ,
                headingTmp1,
                viewMatrix,
                projectionMatrix,
                viewport,
                headingTmp0
        )
        // GL window coordinates start at the bottom edge, while screen coordinates start at the
        // top.
        headingTmp0[1] = viewport[3] - headingTmp0[1] // 翻转Y轴
        // 超出范围不显示
        if (headingTmp0[2] >= 1 || headingTmp0[2] < 0 || headingTmp0[0] < 0 || headingTmp0[0] > viewport[0] + viewport[2] || headingTmp0[1] < 0 || headingTmp0[1] > viewport[1] + viewport[3]) {
            // A depth outside [0, 1) means the point is behind the camera or beyond the far plane;
            // x or y outside the viewport means it is off-screen.
            return null
        }
        return headingTmp0
    }

    fun onScale(detector: ScaleGestureDetector): Boolean {
        val spaceX = detector.currentSpanX - detector.previousSpanX
        val spaceY = detector.currentSpanY - detector.previousSpanY
        // Pinching in at the widest fov returns false and changes nothing.
        if (fov == 100f && spaceX <= 0 && spaceY <= 0) {// 已是最大视角，不再缩小
            return false
        }
        // Each event scales fov by 5%: zooming in twice from 100 gives 95 and then 90.25, and
        // results are clamped to [30, 100].
        if (detector.scaleFactor < 1) { // 缩小
            fov *= 1.05f
            if (fov > 100f) {
                fov = 100f
            }
        } else {// 放大
            fov *= 0.95f
            if (fov < 30f) {
                fov = 30f
            }
        }
        return true
    }

    fun setFov(fov: Float) {
        // Clamps to the same [30, 100] range that onScale uses.
        this.fov = fov
        if (fov > 100f) {
            this.fov = 100f
        } else if (fov < 30f) {
            this.fov = 30f
        }
    }
}
