/*
 * Composites one or more textures into the output frame, each with its own position, scale,
 * rotation, anchor and alpha, which may be animated. The constructor turns each element of the
 * "inputs" array into a TextureInput. All inputs share one ShaderProgram, which receives the
 * program id in onLoadShader and the GL handles in onAdded. Each frame, onRender clears the
 * target, sets blending and the texture-coordinate attribute, then lets every input fetch its
 * texture, apply its animation and draw through that shared program.
 */
package com.zenvelor.action;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zenvelor.action.gl.ShaderProgram;
import com.zenvelor.action.gl.TextureInputBase;
import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.util.JsonUtil;
import com.zenvelor.core.util.ShaderHelper;
import com.dortefen.action.R;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LayoutAction extends OpenGLAction {
    public static final String NAME = "LayoutAction";
    
    protected ShaderProgram mShaderProgram;
    protected int glHTexAlpha;

    protected final LinkedList<TextureInput> mTextureInputs = new LinkedList<>();
    private String blendFunc = "balance";

    public LayoutAction(JSONObject json) throws Exception {
        super(json);
        // Only "overflow" changes the blending; any other string falls to the default case in
        // onRender and acts like "balance".
        blendFunc = JsonUtil.getParameterFromJson(json, "blend_func", "balance");

        JSONArray jArray;
        // A missing "inputs" key or one that is not an array is reported as CodeMessageException
        // 132097.
        try {
            jArray = json.getJSONArray("inputs");
        } catch (Exception e) {
            throw new CodeMessageException(132097, "输入源解析失败");
        }
        // An empty array is rejected with 132098, so an action built by this constructor always
        // has at least one input.
        if (jArray == null || jArray.length() < 1) {
            throw new CodeMessageException(132098, "输入源至少有一个");
        }
        for (int i = 0; i < jArray.length(); i++) {
            mTextureInputs.add(new TextureInput(jArray.getJSONObject(i)));
        }

        mShaderProgram = new ShaderProgram();
    }
    
    /**
     * Used by subclasses: it skips blend_func and "inputs" parsing, so blendFunc stays "balance"
     * and mTextureInputs starts empty.
     */
    protected LayoutAction(JSONObject json, boolean isSub) throws Exception {
        super(json);

        mShaderProgram = new ShaderProgram();
    }
    
    @Override
    protected void onLoadShader() {
        if (mProgram <= 0) {
            mProgram = ShaderHelper.getProgramByShaderId(AndroidGlobalResource.getApplication(),
                    R.raw.zenvelor_vertex_shader,
                    R.raw.zenvelor_layout_fragment_shader);
            // The shared ShaderProgram is given the id only when the program is first created
            // here.
            mShaderProgram.setProgram(mProgram);
        }
    }

    @Override
    public void onInitialized() {
        // Gives every animator the action's own absoluteStartPoint, so input animations are timed
        // from the same origin as the action.
        for (TextureInput textureInput : mTextureInputs) {
            if (textureInput.animator != null) {
                textureInput.animator.absoluteStartPoint = absoluteStartPoint;
            }
        }
    }

    @Override
    public void onAdded(RenderContext context) {
        super.onAdded(context);
        glHTexAlpha = GLES20.glGetUniformLocation(mProgram, "uTextureAlpha");

        // The handles inherited from OpenGLAction are passed to the shared ShaderProgram, which
        // each TextureInput uses when it draws.
        mShaderProgram.setTexAlphaHandle(glHTexAlpha);
        mShaderProgram.setPositionHandle(glHPosition);
        mShaderProgram.setTexCoordHandle(glHTexCoord);
        mShaderProgram.setTextureHandle(glHTexture);
        mShaderProgram.setPosMatrixHandle(glHPosMatrix);
    }

    @Override
    public void onRender(RenderContext context) {
        // Buffers are created lazily on the first frame from the base class's bCoord texture
        // coordinates, with null for the positions.
        if (mShaderProgram.getBuffers() == null) {
            mShaderProgram.init(null, bCoord);
        }
        // The target is cleared to transparent black, so areas that no input covers stay fully
        // transparent.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        GLES20.glViewport(0, 0, context.getOutputWidth(), context.getOutputHeight());

        GLES20.glUseProgram(mProgram);
        updateMatrix();
        GLES20.glUniformMatrix4fv(glHPosMatrix, 1, false, modelViewProjectMatrix, 0);

        GLES20.glEnable(GLES20.GL_BLEND);
        // With a destination channel of 0.6 and a source of 1.0 at alpha 0.5, "balance" gives 0.5
        // + 0.3 = 0.8, while "overflow" adds 0.5 + 0.6 = 1.1, which a normalized framebuffer
        // clamps to 1.0.
        switch (blendFunc) {
            case "overflow":
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
                break;
            case "balance":
            default:
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                break;
        }

        // prepare
        GLES20.glEnableVertexAttribArray(glHPosition);
        // The texture coordinates come from buffer [1] as two floats per vertex (stride 8 bytes).
        // GL keeps the buffer recorded with the attribute, so unbinding GL_ARRAY_BUFFER afterwards
        // leaves the pointer valid for every input.
        GLES20.glEnableVertexAttribArray(glHTexCoord);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mShaderProgram.getBuffers()[1]);
        GLES20.glVertexAttribPointer(glHTexCoord, 2, GLES20.GL_FLOAT, false, 8, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        // Inputs draw in list order, so a later entry blends over the earlier ones.
        for (int i = 0; i < mTextureInputs.size(); i++) {
            mTextureInputs.get(i).render(context);
        }

        // Blending is turned off again so later GL work does not inherit it.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public void onReleased() {
        super.onReleased();
        mShaderProgram.release();
        // Releases each input's animator, then empties the list; a later render would draw no
        // inputs.
        if (mTextureInputs != null) {
            for (TextureInput textureInput: mTextureInputs) {
                textureInput.release();
            }
            mTextureInputs.clear();
        }
    }

    public static class LayoutActionFactory implements EntityGeneratorProtocol.EntityGenerator {
        @Override
        public <ENTITY> ENTITY generateEntity(Object[] pParam) throws Exception {
            return (ENTITY) new LayoutAction((JSONObject) pParam[0]);
        }

        @Override
        public <RESULT> RESULT invokeStaticMethod(String pMethodName, Object[] pParams) throws Exception {
            return null;
        }
    }

    /**
     * An inner class, not a static one, so render can reach the enclosing action's mShaderProgram;
     * the transform fields it fills belong to TextureInputBase.
     */
    protected class TextureInput extends TextureInputBase{
        private AnimatedValue animator;

        private JSONObject json;
        private String type;
        private String id;

        protected TextureInput(JSONObject json) throws Exception {
            super();
            this.json = json;
            // The type defaults to "default" and must be one RenderContext accepts, otherwise the
            // error is 132099; only non-default types read an "id".
            type = JsonUtil.getParameterFromJson(this.json, "type", "default");
            if (!RenderContext.isTypeAvailable(type)) {
                throw new CodeMessageException(132099, "输入类型未知：" + type);
            }
            if ("default".equals(type)) {
                id = "";
            } else {
                id = JsonUtil.getParameterFromJson(this.json, "id", "");
            }

            scaleWidth = JsonUtil.getParameterFromJson(this.json, "scale_width", new Float(1.0F));
            scaleHeight = JsonUtil.getParameterFromJson(this.json, "scale_height", new Float(1.0F));
            // The anchor defaults to the texture's centre (0.5, 0.5).
            anchorX = JsonUtil.getParameterFromJson(this.json, "anchor_x", new Float(0.5));
            anchorY = JsonUtil.getParameterFromJson(this.json, "anchor_y", new Float(0.5));
            x = JsonUtil.getParameterFromJson(this.json, "x", new Float(0.0F));
            y = JsonUtil.getParameterFromJson(this.json, "y", new Float(0.0F));
            z = JsonUtil.getParameterFromJson(this.json, "z", new Float(0.0F));
            angle = JsonUtil.getParameterFromJson(this.json, "angle", new Float(0.0F));
            alpha = JsonUtil.getParameterFromJson(this.json, "alpha", new Float(1.0F));

            // Each property is prepared separately, so a property that fails to prepare does not
            // stop the others or the constructor.
            if (JsonUtil.hasParameter(this.json, "animation")) {
                animator = new AnimatedValue(this.json.getJSONObject("animation"));
                try{
                    animator.prepare("anchor");
                } catch (Exception ignored) {}
                try{
                    animator.prepare("translation");
                } catch (Exception ignored) {}
                try{
                    animator.prepare("angle");
                } catch (Exception ignored) {}
                try{
                    animator.prepare("scale");
                } catch (Exception ignored) {}
                try{
                    animator.prepare("alpha");
                } catch (Exception ignored) {}
            }
            Matrix.setIdentityM(matrix, 0);
        }
        
        public void render(RenderContext context) {
            // The texture is looked up again on every frame, so the input always draws whatever
            // the context currently holds for that type and id.
            texture = context.getTexture(type, id);
            // The animation runs before the size is set and the shader is applied, so this frame
            // draws with the values just computed.
            applyAnimation(context);
            setOutputSize(context.getOutputWidth(), context.getOutputHeight());
            applyShader(mShaderProgram);
        }

        private void applyAnimation(RenderContext context) {
            if (animator == null) return;
            // Two-component properties change only when exactly two values come back; otherwise
            // the previous value stays. Angle and alpha take the first element of any non-null
            // result.
            double[] valante = animator.evaluate("anchor", context);
            if (valante != null && valante.length == 2) {
                anchorX = (float)valante[0];
                anchorY = (float)valante[1];
            }
            valante = animator.evaluate("translation", context);
            if (valante != null && valante.length == 2) {
                x = (float)valante[0];
                y = (float)valante[1];
            }
            valante = animator.evaluate("scale", context);
            if (valante != null && valante.length == 2) {
                scaleWidth = (float)valante[0];
                scaleHeight = (float)valante[1];
            }
            valante = animator.evaluate("angle", context);
            if (valante != null) {
                angle = (float)valante[0];
            }
            valante = animator.evaluate("alpha", context);
            if (valante != null) {
                alpha = (float)valante[0];
            }
        }

        @Override
        public void release() {
            json = null;
            if (animator != null) {
                animator.release();
                animator = null;
            }
        }
    }
}
