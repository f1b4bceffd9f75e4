/*
 * Collects stateless OpenGL ES 2.0 helpers: uploading bitmaps as textures (whole or as left and
 * right halves), building direct float buffers and shader programs, mapping between object and
 * window coordinates, and converting between Euler angles and rotation matrices. Matrices are 4x4
 * column-major float arrays as used by android.opengl.Matrix. For the same order string,
 * matrixToEuler undoes buildRotationMatrix. Camera poses pass through computeOrientation, which
 * re-expresses pitch and roll as YXZ Euler angles in degrees, and setModelMatrixFromPhoto feeds
 * those angles back into buildRotationMatrix. Texture and program helpers need a current GL
 * context on the calling thread.
 */
package com.dortefen.vrcar.capture.opengl

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLU
import android.opengl.GLUtils
import android.opengl.Matrix
import androidx.core.math.MathUtils
import com.dortefen.vrcar.capture.bean.CaptureFrame
import com.dortefen.vrcar.capture.geometry.Position3D
import com.dortefen.vrcar.capture.outer.core.CameraPose
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object GlUtils {
    /**
     * Generates one texture name into mTextures[0] and binds it on unit 0. It uploads the bitmap
     * as level 0 plus a generated mipmap chain, with GL_NEAREST minification, GL_LINEAR
     * magnification and edge clamping on both axes. The bitmap is recycled afterwards, so the
     * caller must not use it again.
     */
    fun loadTexture(mTextures: IntArray, bitmap: Bitmap) {
        GLES20.glGenTextures(1, mTextures, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0])
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GLES20.GL_NEAREST.toFloat()
        )
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_LINEAR.toFloat()
        )
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_S,
            GLES20.GL_CLAMP_TO_EDGE.toFloat()
        )
        GLES20.glTexParameterf(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_T,
            GLES20.GL_CLAMP_TO_EDGE.toFloat()
        )
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D)
        bitmap.recycle()
    }

    // Uploads the left and right halves of the bitmap as two separate textures.
    fun loadSplitTextures(mTextures: IntArray, bitmap: Bitmap) {
        // Integer halving: for an odd width such as 4097, each half is 2048 pixels wide and the
        // last column is never uploaded. Unlike loadTexture, this method neither recycles the
        // source bitmap nor builds mipmaps.
        val partWidth = bitmap.width / 2
        // mTextures must hold at least TEXTURE_NUM entries; index 0 receives the left half and
        // index 1 the right half.
        GLES20.glGenTextures(TEXTURE_NUM, mTextures, 0)
        for (i in 0 until TEXTURE_NUM) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[i])
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_NEAREST.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES20.glTexParameterf(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE.toFloat()
            )
            // The crop starts at x = 0 for i = 0 and at x = partWidth for i = 1. The copy is
            // recycled once GL holds its pixels.
            val part = Bitmap.createBitmap(bitmap, partWidth * i, 0, partWidth, bitmap.height)
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, part, 0)
            part.recycle()
        }
    }

    /**
     * Returns a direct, native-order buffer, as GL calls need, rewound to position 0 so readers
     * start at the first value. Its capacity is eight times array.size floats (array.size * 4 * 8
     * bytes). Only the first array.size floats are filled and the rest stay zero, so a caller that
     * sizes an upload by capacity() sends that tail too.
     */
    fun toFloatBuffer(array: FloatArray): FloatBuffer {
        val fb = ByteBuffer.allocateDirect(array.size * 4 * 8).order(
            ByteOrder.nativeOrder()
        ).asFloatBuffer()
        fb.put(array)
        fb.position(0)
        return fb
    }

    /**
     * Compiles both shader stages, attaches them to a new program, links it and returns the
     * program handle.
     */
    fun createProgram(vertexShaderSrc: String, fragmentShaderSrc: String): Int {
        val vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderSrc)
        val fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSrc)
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, fragmentShader)
        GLES20.glLinkProgram(program)
        return program
    }

    private fun compileShader(type: Int, source: String?): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    /**
     * Converts each of the three radian angles to degrees in a new array; for example, π/2 becomes
     * 90.
     */
    private fun toDegrees(ptr: FloatArray): FloatArray {
        val result = FloatArray(3)
        result[0] = (ptr[0] * 180f / Math.PI).toFloat()
        result[1] = (ptr[1] * 180f / Math.PI).toFloat()
        result[2] = (ptr[2] * 180f / Math.PI).toFloat()
        return result
    }

    /**
     * Maps a window point back to object space on the near plane (window z = 0), using view ×
     * model as the model-view matrix. Returns the status from android.opengl.GLU, GL_TRUE on
     * success and GL_FALSE otherwise.
     */
    fun unProject(
        winX: Float, winY: Float, modelM: FloatArray,
        viewM: FloatArray, projectM: FloatArray,
        viewPort: IntArray, obj: FloatArray
    ): Int {
        val modelView = FloatArray(16)
        for (i in 0..15) {
            modelView[i] = 0f
        }
        // multiplyMM(result, lhs, rhs) computes lhs × rhs, so a vertex is transformed by model
        // before view.
        Matrix.multiplyMM(modelView, 0, viewM, 0, modelM, 0)
        // GL window y counts up from the viewport's bottom, so a top-down winY is flipped using
        // viewPort[3], the viewport height. With a height of 1080, winY 100 becomes 980.
        return GLU.gluUnProject(
            winX, viewPort[3] - winY, 0f, modelView, 0,
            projectM, 0, viewPort, 0, obj, 0
        )
    }

    /**
     * Works in the opposite direction to unProject: it sends an object-space point through view ×
     * model and the projection into window coordinates in win. Unlike in unProject, win[1] is not
     * flipped, so it counts from the viewport's bottom edge.
     */
    fun project(
        objX: Float, objY: Float, objZ: Float, model: FloatArray,
        viewM: FloatArray, project: FloatArray,
        view: IntArray, win: FloatArray
    ): Int {
        val modelView = FloatArray(16)
        for (i in 0..15) {
            modelView[i] = 0f
        }
        Matrix.multiplyMM(modelView, 0, viewM, 0, model, 0)
        return GLU.gluProject(
            objX, objY, objZ, modelView, 0, project,
            0, view, 0, win, 0
        )
    }


    /**
     * Writes a rotation into the column-major 4x4 array m. angle1, angle2 and angle3 are radians
     * about X, Y and Z, and type names the axis order of the composition. Only the upper 3x3
     * depends on the angles; the last row and column are always reset to identity. An unrecognised
     * type leaves the upper 3x3 of m as it was.
     */
    fun buildRotationMatrix(m: FloatArray, angle1: Double, angle2: Double, angle3: Double, type: String) {
        val c1 = cos(angle1)
        val s1 = sin(angle1)
        val c2 = cos(angle2)
        val s2 = sin(angle2)
        val c3 = cos(angle3)
        val s3 = sin(angle3)
        val c1c3 = c1 * c3
        val c1s3 = c1 * s3
        val s1c3 = s1 * c3
        val s1s3 = s1 * s3
        // Example for "YXZ" with angle1 = π/2 and the other angles 0: c1 = 0 and s1 = 1, so column
        // 1 (m[4], m[5], m[6]) becomes (0, 0, 1) and column 2 becomes (0, -1, 0), which is a 90°
        // turn about X.
        when (type) {
            "XYZ" -> {
                m[0] = (c2 * c3).toFloat()
                m[4] = (-c2 * s3).toFloat()
                m[8] = s2.toFloat()
                m[1] = (s1c3 * s2 + c1s3).toFloat()
                m[5] = (c1c3 - s1s3 * s2).toFloat()
                m[9] = (-s1 * c2).toFloat()
                m[2] = (s1s3 - c1c3 * s2).toFloat()
                m[6] = (s1c3 + c1s3 * s2).toFloat()
                m[10] = (c1 * c2).toFloat()
            }
            "YXZ" -> {
                val c2c3 = c2 * c3
                val c2s3 = c2 * s3
                val c3s2 = c3 * s2
                val s3s2 = s3 * s2
                m[0] = (c2c3 + s3s2 * s1).toFloat()
                m[1] = c1s3.toFloat()
                m[2] = (c2s3 * s1 - c3s2).toFloat()
                m[4] = (c3s2 * s1 - c2s3).toFloat()
                m[5] = c1c3.toFloat()
                m[6] = (s3s2 + c2c3 * s1).toFloat()
                m[8] = (s2 * c1).toFloat()
                m[9] = (-s1).toFloat()
                m[10] = (c1 * c2).toFloat()
            }
            "ZXY" -> {
                val c2c3 = c2 * c3
                val c2s3 = c2 * s3
                val c3s2 = c3 * s2
                val s2s3 = s2 * s3
                m[0] = (c2c3 - s2s3 * s1).toFloat()
                m[1] = (c2s3 + c3s2 * s1).toFloat()
                m[2] = (-c1 * s2).toFloat()
                m[4] = (-c1 * s3).toFloat()
                m[5] = c1c3.toFloat()
                m[6] = s1.toFloat()
                m[8] = (c2s3 * s1 + c3s2).toFloat()
                m[9] = (s2s3 - c2c3 * s1).toFloat()
                m[10] = (c1 * c2).toFloat()
            }
            "ZYX" -> {
                m[0] = (c3 * c2).toFloat()
                m[1] = (s3 * c2).toFloat()
                m[2] = (-s2).toFloat()
                m[4] = (s1c3 * s2 - c1s3).toFloat()
                m[5] = (s1s3 * s2 + c1c3).toFloat()
                m[6] = (s1 * c2).toFloat()
                m[8] = (c1c3 * s2 + s1s3).toFloat()
                m[9] = (c1s3 * s2 - s1c3).toFloat()
                m[10] = (c1 * c2).toFloat()
            }
            "YZX" -> {
                val c1c2 = c1 * c2
                val c1s2 = c1 * s2
                val s1c2 = s1 * c2
                val s1s2 = s1 * s2
                m[0] = (c2 * c3).toFloat()
                m[1] = s3.toFloat()
                m[2] = (-s2 * c3).toFloat()
                m[4] = (s1s2 - c1c2 * s3).toFloat()
                m[5] = c1c3.toFloat()
                m[6] = (c1s2 * s3 + s1c2).toFloat()
                m[8] = (s1c2 * s3 + c1s2).toFloat()
                m[9] = (-s1 * c3).toFloat()
                m[10] = (c1c2 - s1s2 * s3).toFloat()
            }
            "XZY" -> {
                val c1c2 = c1 * c2
                val c1s2 = c1 * s2
                val s1c2 = s1 * c2
                val s1s2 = s1 * s2
                m[0] = (c2 * c3).toFloat()
                m[1] = (c1c2 * s3 + s1s2).toFloat()
                m[2] = (s1c2 * s3 - c1s2).toFloat()
                m[4] = (-s3).toFloat()
                m[5] = c1c3.toFloat()
                m[6] = s1c3.toFloat()
                m[8] = (s2 * c3).toFloat()
                m[9] = (c1s2 * s3 - s1c2).toFloat()
                m[10] = (s1s2 * s3 + c1c2).toFloat()
            }
        }
        m[3] = 0f
        m[7] = 0f
        m[11] = 0f
        m[12] = 0f
        m[13] = 0f
        m[14] = 0f
        m[15] = 1f
    }

    /**
     * Recovers radian angles [x, y, z] from the rotation part of a column-major matrix for the
     * given order. mRC names row R, column C, hence m12 = matrix[4]. The middle angle comes from
     * asin of one element, which is clamped first because float drift past ±1 would give NaN. For
     * the identity matrix in any order, all three angles are 0. An unknown order returns zeros.
     */
    private fun matrixToEuler(matrix: FloatArray, order: String): FloatArray {
        val euler = FloatArray(3)
        val m11 = matrix[0]
        val m12 = matrix[4]
        val m13 = matrix[8]
        val m21 = matrix[1]
        val m22 = matrix[5]
        val m23 = matrix[9]
        val m31 = matrix[2]
        val m32 = matrix[6]
        val m33 = matrix[10]
        when (order) {
            "XYZ" -> {
                euler[1] = asin(MathUtils.clamp(m13, -1f, 1f).toDouble()).toFloat()
                // Near ±1 the middle angle is ±90° and the other two axes coincide (gimbal lock).
                // Only their combined rotation can then be recovered, so it goes entirely into one
                // angle and the other is set to 0. Each case below applies the same rule to its
                // own element.
                if (abs(m13) < 0.9999999) {
                    euler[0] = atan2((-m23).toDouble(), m33.toDouble()).toFloat()
                    euler[2] = atan2((-m12).toDouble(), m11.toDouble()).toFloat()
                } else {
                    euler[0] = atan2(m32.toDouble(), m22.toDouble()).toFloat()
                    euler[2] = 0f
                }
            }
            "YXZ" -> {
                euler[0] = asin((-MathUtils.clamp(m23, -1f, 1f)).toDouble()).toFloat()
                if (abs(m23) < 0.9999999) {
                    euler[1] = atan2(m13.toDouble(), m33.toDouble()).toFloat()
                    euler[2] = atan2(m21.toDouble(), m22.toDouble()).toFloat()
                } else {
                    euler[1] = atan2((-m31).toDouble(), m11.toDouble()).toFloat()
                    euler[2] = 0f
                }
            }
            "ZXY" -> {
                euler[0] = asin(MathUtils.clamp(m32, -1f, 1f).toDouble()).toFloat()
                if (abs(m32) < 0.9999999) {
                    euler[1] = atan2((-m31).toDouble(), m33.toDouble()).toFloat()
                    euler[2] = atan2((-m12).toDouble(), m22.toDouble()).toFloat()
                } else {
                    euler[1] = 0f
                    euler[2] = atan2(m21.toDouble(), m11.toDouble()).toFloat()
                }
            }
            "ZYX" -> {
                euler[1] = asin((-MathUtils.clamp(m31, -1f, 1f)).toDouble()).toFloat()
                if (abs(m31) < 0.9999999) {
                    euler[0] = atan2(m32.toDouble(), m33.toDouble()).toFloat()
                    euler[2] = atan2(m21.toDouble(), m11.toDouble()).toFloat()
                } else {
                    euler[0] = 0f
                    euler[2] = atan2((-m12).toDouble(), m22.toDouble()).toFloat()
                }
            }
            "YZX" -> {
                euler[2] = asin(MathUtils.clamp(m21, -1f, 1f).toDouble()).toFloat()
                if (abs(m21) < 0.9999999) {
                    euler[0] = atan2((-m23).toDouble(), m22.toDouble()).toFloat()
                    euler[1] = atan2((-m31).toDouble(), m11.toDouble()).toFloat()
                } else {
                    euler[0] = 0f
                    euler[1] = atan2(m13.toDouble(), m33.toDouble()).toFloat()
                }
            }
            "XZY" -> {
                euler[2] = asin((-MathUtils.clamp(m12, -1f, 1f)).toDouble()).toFloat()
                if (abs(m12) < 0.9999999) {
                    euler[0] = atan2(m32.toDouble(), m22.toDouble()).toFloat()
                    euler[1] = atan2(m13.toDouble(), m11.toDouble()).toFloat()
                } else {
                    euler[0] = atan2((-m23).toDouble(), m33.toDouble()).toFloat()
                    euler[1] = 0f
                }
            }
        }
        return euler
    }

    /**
     * Uses only the first three components, so any fourth component (w) is ignored.
     */
    fun dot(a: FloatArray, b: FloatArray): Float {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2]
    }

    fun normalize(array: FloatArray): FloatArray = array.normalize()

    /**
     * Scales the first three components in place to the given length and returns the same array,
     * so normalize(array) also changes its argument. normalize equals |v| / length: for (3, 4, 0)
     * with length 10 it is 0.5, giving (6, 8, 0). A zero vector divides 0 by 0 and yields NaN
     * components. Arrays shorter than 3 come back unchanged, and elements past index 2 are left as
     * they are.
     */
    fun FloatArray.normalize(length: Float = 1f): FloatArray {
        if (this.size < 3) {
            return this
        }
        val x = this[0]
        val y = this[1]
        val z = this[2]
        val normalize = sqrt(((x * x + y * y + z * z) / (length * length)).toDouble()).toFloat()
        this[0] = x / normalize
        this[1] = y / normalize
        this[2] = z / normalize
        return this
    }

    /**
     * Resets model and fills it with the YXZ rotation for a photo. offsetX acts as pitch and
     * offsetY as roll of a CameraPose, and computeOrientation turns these into Euler degrees,
     * which are then converted to radians. The Y angle is yaw minus 90° plus scale, with scale
     * added as degrees. Null fields count as 0.
     */
    fun setModelMatrixFromPhoto(model: FloatArray, photo: CaptureFrame) {
        Matrix.setIdentityM(model, 0)
        val offsetX = photo.offsetX ?: 0f
        val offsetY = photo.offsetY ?: 0f
        val scale = photo.scale ?: 0f
        val pose = CameraPose().apply {
            pitch = offsetX
            roll = offsetY
            yaw = 0f
        }
        val orientation = pose.computeOrientation()
        buildRotationMatrix(model,  (orientation.roll * Math.PI) / 180.0, (orientation.yaw * Math.PI) / 180.0 - Math.PI / 2 + (scale * Math.PI) / 180.0,  (orientation.pitch * Math.PI) / 180.0, "YXZ")
    }

    /**
     * Returns the direction that the YXZ rotation for angle (degrees about X, Y and Z, with Y
     * shifted by -90° as in setModelMatrixFromPhoto) gives to the -Y axis, which is the negated
     * second column of the matrix. For example, (0, 0, 0) yields (0, -1, 0) and (90, 0, 0) yields
     * (1, 0, 0).
     */
    fun getDirection(angle: Position3D): Position3D {
        val model = FloatArray(16)
        buildRotationMatrix(model, (angle.x * Math.PI) / 180.0, (angle.y * Math.PI) / 180.0 - Math.PI / 2, (angle.z * Math.PI) / 180.0, "YXZ")
        val modelVector = FloatArray(4)
        // Setting w = 0 makes this a direction, so the matrix's translation column has no effect.
        val sourceVector = floatArrayOf(0f, -1f, 0f, 0f)
        Matrix.multiplyMV(modelVector, 0, model, 0, sourceVector, 0)
        return Position3D(modelVector[0], modelVector[1], modelVector[2])
    }

    /**
     * Without JvmName, this function and the extension below would both compile to
     * computeOrientation(CameraPose) on the object, which is a JVM signature clash.
     */
    @JvmName("computeOrientationOf")
    fun computeOrientation(pose: CameraPose): CameraPose = pose.computeOrientation()

    /**
     * Builds Rz(pitch) · Rx(roll) · Ry(180°), since rotateM multiplies on the right and takes
     * degrees, then decomposes the result in YXZ order. The X, Y and Z angles become roll, yaw and
     * pitch in degrees. Adding 180 to yaw moves atan2's -180..180 range to 0..360. A new
     * CameraPose is returned and the receiver is left unchanged.
     */
    fun CameraPose.computeOrientation(): CameraPose {
        val mat = FloatArray(16)
        Matrix.setIdentityM(mat, 0)
        Matrix.rotateM(mat, 0, this.pitch, 0.0f, 0.0f, 1.0f)
        Matrix.rotateM(mat, 0, this.roll, 1.0f, 0.0f, 0.0f)
        Matrix.rotateM(mat, 0, 180.0f, 0.0f, 1.0f, 0.0f)
        val angles = toDegrees(matrixToEuler(mat, "YXZ"))
        return CameraPose().apply {
            roll = angles[0]
            yaw = angles[1] + 180
            pitch = angles[2]
        }
    }


    /**
     * Number of halves that loadSplitTextures uploads, and so the number of texture names it
     * generates.
     */
    private const val TEXTURE_NUM = 2
}
