/*
 * Builds a textured quad for one anchor, placed on the unit sphere around the viewer in the
 * direction of the anchor's position. The constructor computes the corners through updateVertices.
 * A caller that moves the anchor calls updateVertices again, which marks the vertex buffer dirty
 * so the next vertexBuffer read rebuilds it. Texture coordinates and the image resource are fixed
 * once first read.
 */
package com.dortefen.vrcar.capture.opengl

import android.opengl.Matrix
import com.dortefen.vrcar.capture.R
import com.dortefen.vrcar.capture.model.Anchor
import java.nio.FloatBuffer
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

class AnchorSprite(val anchor: Anchor, val presetResId: Int?) {

    /**
     * A non-null presetResId wins; otherwise the id "anchor" selects the tripod image and every
     * other id the guide background.
     */
    private val resIdLazy = lazy {
        presetResId ?: if (anchor.id == "anchor") {
            R.mipmap.vr_tripod_cover_edit
        } else {
            R.mipmap.guide_bg
        }
    }
    val resId: Int by resIdLazy

    private var vertices = VERTICES
    private var texCoords = TEX_COORDS
    private val texCoordBufferLazy = lazy { GlUtils.toFloatBuffer(texCoords) }
    val texCoordBuffer: FloatBuffer by texCoordBufferLazy
    private var cachedVertexBuffer: FloatBuffer? = null
    /**
     * True when vertices changed since cachedVertexBuffer was built; it starts true so the first
     * read builds the buffer.
     */
    private var dirty = true

    val vertexBuffer: FloatBuffer
        get() {
            if (dirty) {
                cachedVertexBuffer = GlUtils.toFloatBuffer(vertices)
                dirty = false
            }
            return cachedVertexBuffer ?: GlUtils.toFloatBuffer(vertices)
        }

    init {
        updateVertices()
    }

    fun updateVertices() {
        dirty = true
        val anchorCenter = anchor.position
        // The main anchor's quad is wider, with corners at ±0.7 instead of ±0.3 at depth -1.9;
        // normalizing turns each corner into a unit vector.
        val mSize = if (anchor.id == "anchor") 0.7f else 0.3f

        val rawLT = GlUtils.normalize(floatArrayOf(-mSize, mSize, -1.9f))
        val rawLB = GlUtils.normalize(floatArrayOf(-mSize, -mSize, -1.9f))
        val rawRT = GlUtils.normalize(floatArrayOf(mSize, mSize, -1.9f))
        val rawRB = GlUtils.normalize(floatArrayOf(mSize, -mSize, -1.9f))

        val tx: Float = anchorCenter.x
        val ty: Float = anchorCenter.y
        val tz: Float = anchorCenter.z

        // tZX is the angle from the z axis within the XZ plane and tZY the elevation above that
        // plane; both use magnitudes, and the sign of ty is restored just below.
        val tZX = atan2(abs(tx), abs(tz))
        val tZY = atan2(abs(ty), sqrt(tx * tx + tz * tz))

        val y = if (ty > 0) tZY else -tZY
        val dc = Math.PI // 180

        val x: Double
        // The branches turn tZX into a full-turn angle by quadrant. Example: position (-1, 0, -1)
        // gives tZX = π/4 and x = π/4, while (1, 0, 1) gives π + π/4; a position at the origin
        // gives 0.
        if (tx == 0f) {
            x = if (tz <= 0) 0.0 else dc
        } else if (tz == 0f) {
            x = if (tx < 0) dc / 2 else -dc / 2
        } else if (tx < 0 && tz < 0) {
            x = tZX.toDouble()
        } else if (tx < 0 && tz > 0) {
            x = dc - tZX
        } else if (tx > 0 && tz > 0) {
            x = dc + tZX
        } else {
            x = dc * 2 - tZX
        }

        val outLT = FloatArray(4)
        val outBL = FloatArray(4)
        val outRT = FloatArray(4)
        val outRB = FloatArray(4)
        val anchorRM = FloatArray(16)
        GlUtils.buildRotationMatrix(anchorRM, y.toDouble(), x, 0.0, "YXZ")
        Matrix.multiplyMV(outLT, 0, anchorRM, 0, rawLT.toHomogeneous(), 0)
        Matrix.multiplyMV(outBL, 0, anchorRM, 0, rawLB.toHomogeneous(), 0)
        Matrix.multiplyMV(outRT, 0, anchorRM, 0, rawRT.toHomogeneous(), 0)
        Matrix.multiplyMV(outRB, 0, anchorRM, 0, rawRB.toHomogeneous(), 0)

        // Corners go bottom-left, top-left, bottom-right, top-right so they pair entry by entry
        // with TEX_COORDS.
        vertices = floatArrayOf(
                outBL[0], outBL[1], outBL[2],
                outLT[0], outLT[1], outLT[2],
                outRB[0], outRB[1], outRB[2],
                outRT[0], outRT[1], outRT[2]
        )
    }

    private fun FloatArray.toHomogeneous(): FloatArray {
        return floatArrayOf(this[0], this[1], this[2], 1f)
    }

    companion object {
        private val VERTICES = floatArrayOf(
                -1f, -1f, 1f,
                -1f, -1f, -1f,
                1f, -1f, 1f,
                1f, -1f, -1f
        )
        private val TEX_COORDS = floatArrayOf(
                0f, 1f,
                0f, 0f,
                1f, 1f,
                1f, 0f
        )

        /**
         * Threshold used by GLRenderer.findAnchorAt against computeAngle when the caller passes
         * none: 20 for the main anchor, 10 for any other id.
         */
        fun getSizeFor(type: String): Double {
            return if (type == "anchor") 20.0 else 10.0
        }
    }
}
