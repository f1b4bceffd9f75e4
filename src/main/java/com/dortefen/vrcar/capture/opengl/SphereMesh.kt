/*
 * Builds a textured sphere of the given radius covering half a turn in longitude, as
 * triangle-strip bands running from the north pole (+Y) to the south pole, and draws it from GPU
 * buffers. The constructor computes all vertex and texture data on the CPU into direct buffers.
 * createVbos must then run with a current GL context to copy each band into two buffers, and draw
 * replays the bands through the caller's shader attributes. draw depends on createVbos having
 * filled mVBOs; otherwise indexing mVBOs throws.
 */
package com.dortefen.vrcar.capture.opengl

import android.opengl.GLES20
import java.nio.FloatBuffer
import kotlin.math.cos
import kotlin.math.sin

class SphereMesh private constructor() {
    private val vertexSize = 3
    private val texCoordSize = 2
    private val vertexStride = vertexSize * 4
    private val texCoordStride = texCoordSize * 4
    private val vertexBuffers = mutableListOf<FloatBuffer>()
    private val texCoordBuffers = mutableListOf<FloatBuffer>()
    private var mVBOs = mutableListOf<IntArray>()
    private var ringCount = 0
    private var vertexCount = 0


    /**
     * thetaSpan must be positive and even, and radius positive, or require throws
     * IllegalArgumentException. With thetaSpan 36 there are 18 bands, each 10° of latitude tall,
     * and each strip has 38 vertices: 19 slice columns × 2 edges.
     */
    constructor(radius: Float, thetaSpan: Int, startFromPi: Boolean) : this() {
        require(!(radius <= 0f || thetaSpan <= 0 || thetaSpan % 2 != 0))
        ringCount = thetaSpan / 2
        vertexCount = thetaSpan + 2
        buildGeometry(radius, thetaSpan, startFromPi)
    }

    /**
     * Each band gets one buffer for positions and one for texture coordinates. capacity() * 4
     * bytes are uploaded, which includes the zero tail that toFloatBuffer leaves, although draw
     * reads only vertexCount vertices.
     */
    fun createVbos() {
        mVBOs.clear()
        for (buffer in 0 until ringCount) {
            val vbo = IntArray(2)
            GLES20.glGenBuffers(2, vbo, 0)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo[0])
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexBuffers[buffer].capacity() * 4, vertexBuffers[buffer], GLES20.GL_STATIC_DRAW)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo[1])
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, texCoordBuffers[buffer].capacity() * 4, texCoordBuffers[buffer], GLES20.GL_STATIC_DRAW)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
            mVBOs.add(vbo)
        }
    }

    fun draw(positionAttrib: Int, texCoordAttrib: Int) {
        GLES20.glEnableVertexAttribArray(positionAttrib)
        GLES20.glEnableVertexAttribArray(texCoordAttrib)
        for (i in 0 until ringCount) {
            val vbo = mVBOs[i]
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo[0])
            GLES20.glVertexAttribPointer(positionAttrib, vertexSize, GLES20.GL_FLOAT, false, vertexStride, 0)
            // Unbinding right after glVertexAttribPointer is allowed, because the pointer records
            // the buffer that was bound at the time of the call.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo[1])
            GLES20.glVertexAttribPointer(texCoordAttrib, texCoordSize, GLES20.GL_FLOAT, false, texCoordStride, 0)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
            // Each band is drawn as its own strip of vertexCount vertices, so bands are not joined
            // by degenerate triangles.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount)
        }
        GLES20.glDisableVertexAttribArray(positionAttrib)
        GLES20.glDisableVertexAttribArray(texCoordAttrib)
    }

    // One triangle strip per latitude band; each band spans half a turn in longitude,
    // starting at 0 or at π.
    private fun buildGeometry(radius: Float, thetaSpan: Int, startFromPi: Boolean) {
        // Longitude then runs down by π from phiStart, either from 0 to -π or from π to 0, so the
        // two settings cover opposite halves.
        val phiStart = if (startFromPi) Math.PI else 0.0
        val ringCount = thetaSpan / 2
        for (ring in 0 until ringCount) {
            // The band's upper and lower latitudes step down by 2π / thetaSpan from π/2, so the
            // last ring ends at -π/2, the south pole.
            val probablyPhi0 = (Math.PI / 2 - Math.PI * 2 * ring / thetaSpan).toFloat()
            val probablyPhi1 = (Math.PI / 2 - Math.PI * 2 * (ring + 1) / thetaSpan).toFloat()
            val vertexData = FloatArray((thetaSpan + 2) * vertexSize)
            val textureData = FloatArray((thetaSpan + 2) * texCoordSize)
            for (slice in 0..thetaSpan / 2) {
                val probablyTheta = (phiStart - Math.PI * 2 * slice / thetaSpan).toFloat()
                // Each slice writes two vertices, the lower edge (probablyPhi1) and then the upper
                // edge (probablyPhi0), which the triangle strip alternates into quads.
                val vertexIndex0 = slice * vertexSize * 2
                val texCoordIndex0 = slice * texCoordSize * 2

                // Spherical to Cartesian: x = r cos φ cos θ, y = r sin φ, z = r cos φ sin θ.
                vertexData[vertexIndex0 + 0] = (cos(probablyPhi1.toDouble()) * cos(probablyTheta.toDouble())).toFloat() * radius
                vertexData[vertexIndex0 + 1] = sin(probablyPhi1.toDouble()).toFloat() * radius
                vertexData[vertexIndex0 + 2] = radius * (cos(probablyPhi1.toDouble()) * sin(probablyTheta.toDouble())).toFloat()

                // u falls from 1 at slice 0 to 0 at the last slice, and v rises from 0 at the top
                // pole to 1 at the bottom, so the whole texture spans the half sphere.
                textureData[texCoordIndex0 + 0] = 1f - 2f * slice / thetaSpan
                textureData[texCoordIndex0 + 1] = 2f * (ring + 1) / thetaSpan

                val vertexIndex1 = vertexIndex0 + vertexSize
                val texCoordIndex1 = texCoordIndex0 + texCoordSize
                vertexData[vertexIndex1 + 0] = (cos(probablyPhi0.toDouble()) * cos(probablyTheta.toDouble())).toFloat() * radius
                vertexData[vertexIndex1 + 1] = radius * sin(probablyPhi0.toDouble()).toFloat()
                vertexData[vertexIndex1 + 2] = (cos(probablyPhi0.toDouble()) * sin(probablyTheta.toDouble())).toFloat() * radius

                textureData[texCoordIndex1 + 0] = 1f - 2f * slice / thetaSpan
                textureData[texCoordIndex1 + 1] = 2f * ring / thetaSpan
            }
            vertexBuffers.add(GlUtils.toFloatBuffer(vertexData))
            texCoordBuffers.add(GlUtils.toFloatBuffer(textureData))
        }
    }


}
