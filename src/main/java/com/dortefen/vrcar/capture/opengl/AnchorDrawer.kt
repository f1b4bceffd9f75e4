/*
 * Draws anchor sprites as textured quads with OpenGL ES 2.0 and measures how far an anchor lies
 * from a clicked direction. drawAnchor keeps one GL texture per drawable resource id, decoding and
 * uploading it on first use, so its calls must run on the thread that owns the GL context.
 */
package com.dortefen.vrcar.capture.opengl

import android.content.Context
import android.graphics.BitmapFactory
import android.opengl.GLES20.*
import android.opengl.Matrix
import com.dortefen.vrcar.capture.model.Anchor
import com.dortefen.vrcar.capture.utils.CarLog
import kotlin.math.acos

/**
 * 绘制焦点
 */

class AnchorDrawer {

    // 纹理标识图id
    private val textureIds = HashMap<Int, Int>()


    /**
     * Loaded into the matrix uniform on every draw, so that uniform carries no transform for the
     * anchor quad.
     */
    private val identityMatrix: FloatArray by lazy {
        FloatArray(16).also { Matrix.setIdentityM(it, 0) }
    }

    /**
     * 计算焦点围绕相机中心旋转的角度
     */
    fun computeAngle(glAnchor: AnchorSprite, clickVec3: FloatArray) : Double {
        // Fewer than three components gives 0.0. Both vectors are treated as unit length: a dot of
        // 0 gives 90 degrees, and a dot outside -1..1 makes acos return NaN.
        if (clickVec3.size < 3) {
            return 0.0
        }
        val anchor: Anchor = glAnchor.anchor
        val vector3 = floatArrayOf(anchor.position.x, anchor.position.y, anchor.position.z)
        return (acos(GlUtils.dot(vector3, clickVec3).toDouble()).toFloat() * 180 / Math.PI)
    }

    /**
     * 绘制焦点
     */
    fun drawAnchor(context: Context?, anchor: AnchorSprite, texCoordLocation: Int, vertexLocation: Int, matrixLocation: Int) {
        glUniformMatrix4fv(matrixLocation, 1, false, identityMatrix, 0)
        val resId = anchor.resId
        var textureId : Int? = textureIds[resId]
        if (textureId == null ) {
            val options = BitmapFactory.Options()
            // inScaled false keeps the bitmap at its pixel size instead of scaling it by screen
            // density.
            options.inScaled = false
            // Without a context an uncached texture cannot be decoded, so nothing is drawn on this
            // call.
            val bitmap = if (context != null) { BitmapFactory.decodeResource(context.resources, resId, options) } else return
            val ids = IntArray(1)
            GlUtils.loadTexture(ids, bitmap)
            textureId = ids[0]
            // The id is cached even when it is 0, so a failed upload is not retried and later
            // calls for that resId stop at the check below.
            textureIds[resId] = textureId
        }
        if (textureId == 0) {
            CarLog.error("draw 纹理未加载成功")
            return
        }
        glActiveTexture(GL_TEXTURE0)
        glBindTexture(GL_TEXTURE_2D, textureId)
        glVertexAttribPointer(texCoordLocation, 2, GL_FLOAT, false, 0, anchor.texCoordBuffer)
        glVertexAttribPointer(vertexLocation, 3, GL_FLOAT, false, 0, anchor.vertexBuffer)
        glEnableVertexAttribArray(vertexLocation)
        glEnableVertexAttribArray(texCoordLocation)
        // Four vertices as a triangle strip make one quad, so the buffers must hold four tightly
        // packed entries: two floats per texture coordinate and three per vertex.
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4)
    }
}
