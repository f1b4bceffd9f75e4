/*
 * Filter action that registers five passes with the FilterAction chain: gray scale, Gaussian blur,
 * Sobel edges, non-maximum suppression and weak-pixel inclusion. It then draws three stages of its
 * own. On each frame, onRender refreshes the blur size and smooth degree from the optional
 * animation, sets the uniforms and calls super.onRender. It then draws a bilateral pass into the
 * first framebuffer and hands that result to smoothFilter.drawSmoothed along with the default
 * texture and the chain's last output. Last, it applies brightness and saturation into the second
 * framebuffer. getFrameBufferTextureBundle and getSelfFbo expose that second framebuffer, and
 * destroyFramebuffers frees everything so the next onRender builds it again.
 */
package com.zenvelor.action;

import android.opengl.GLES20;

import com.zenvelor.action.effect.SmoothFilter;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.struct.TextureBundle;
import com.zenvelor.core.util.JsonUtil;
import com.dortefen.action.R;

import org.json.JSONObject;

public class BeautyAction extends FilterAction {

    public static final String NAME = "BeautyAction";

    // Gaussian Blur shader location.
    int gaussianTexelWidthOffsetLocation;
    int gaussianTexelHeightOffsetLocation;

    // Edge Detect shader location
    int sobelTexelWidthLocation;
    /**
     * All the location fields are 0 until initBeautyParamHandler fills them from the pass programs
     * during onAdded.
     */
    int sobelTexelHeightLocation;
    int edgeStrengthLocation;
    int nonMaxTexelWidthLocation;
    int nonMaxTexelHeightLocation;
    int upperThresholdLocation;
    int lowerThresholdLocation;
    int weakPixelTexelWidthLocation;
    int weakPixelTexelHeightLocation;
    int bilateralStepOffsetLocation;
    int bilateralNormalizationLocation;
    int brightnessLocation;
    int saturationLocation;
    /**
     * Never read from JSON and never changed, so the Sobel pass always receives 1.
     */
    private float edgeStrength = 1.f;
    private float smoothDegree = 0.5f;
    private float blurSize = 1.f;

    private float bilateralFactor = 1.f;
    /**
     * 美白程度
     */
    private float brightness = 1.f;
    /**
     * 肤色饱和度
     */
    private float saturation = 1.1f;

    /**
     * The chain's last texture, wrapped once at the frame size in effect when it was first set;
     * only destroyFramebuffers clears it.
     */
    private TextureBundle previousTexture;
    /**
     * Null when the JSON has no "animation" object or when building it threw; blurSize and
     * smoothDegree then keep their parsed values.
     */
    private AnimatedValue animation;
    private ShaderPass grayScalePass;
    private ShaderPass gaussianBlurPass;
    private ShaderPass sobelPass;
    private ShaderPass nonMaxSuppressionPass;
    private ShaderPass weakPixelPass;
    private ShaderPass bilateralPass;
    /**
     * Target of the bilateral pass, created lazily in onRender at the size of the default texture.
     */
    int[] firstFbo;
    int[] firstTexture;
    TextureBundle firstTextureBundle;
    private SmoothFilter smoothFilter;
    private ShaderPass brightnessPass;
    /**
     * Output of the brightness pass, and the texture this action exposes as its result.
     */
    int[] secondFbo;
    int[] secondTexture;
    TextureBundle secondTextureBundle;


    public BeautyAction(JSONObject json) throws Exception {
        super(json);
        // Each value is read through JsonUtil with a fallback that matches the field initialiser;
        // a missing brightness, for example, gives 1.
        blurSize = JsonUtil.getParameterFromJson(json, "blur_size", Float.valueOf(1f));
        brightness = JsonUtil.getParameterFromJson(json, "brightness", Float.valueOf(1f));
        smoothDegree = JsonUtil.getParameterFromJson(json, "smooth_degree",new Float(0.5));
        bilateralFactor = JsonUtil.getParameterFromJson(json, "bilateral_factor",new Float(1));
        saturation = JsonUtil.getParameterFromJson(json, "saturation",new Float(1.1));
        // Animation errors are only printed, so a bad animation block never makes construction
        // fail.
        if (json.has("animation")) {
            try {
                animation = new AnimatedValue(json.getJSONObject("animation"));
                // Only these two attributes are animated, and updateFactor reads exactly these
                // names.
                animation.registerAttribute("blur_size");
                animation.registerAttribute("smooth_degree");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 灰度化
        grayScalePass = new ShaderPass(R.raw.zenvelor_vertex_shader, R.raw.zenvelor_beauty_fragment_shader_gray_scale);
        // 高斯模糊
        gaussianBlurPass = new ShaderPass(R.raw.zenvelor_gaussian_blur_vertex_shader, R.raw.zenvelor_gaussian_blur_fragment_shader);
        // Sobel边界检测
        sobelPass = new ShaderPass(R.raw.zenvelor_beauty_vertex_shader_3x3_texture, R.raw.zenvelor_beauty_fragment_shader_sobel_edge_detection);
        // 非极大值抑制
        nonMaxSuppressionPass = new ShaderPass(R.raw.zenvelor_vertex_shader, R.raw.zenvelor_beauty_fragment_shader_directional_non_maximum_suppression);
        // 弱像素包含
        weakPixelPass = new ShaderPass(R.raw.zenvelor_beauty_vertex_shader_3x3_texture, R.raw.zenvelor_beauty_fragment_shader_weak_pixel_inclusion);
        // These five passes are registered with the superclass in this order. The bilateral,
        // smooth and brightness stages below stay out of that list and are drawn directly by
        // onRender.
        addFilter(grayScalePass);
        addFilter(gaussianBlurPass);
        addFilter(sobelPass);
        addFilter(nonMaxSuppressionPass);
        addFilter(weakPixelPass);

        bilateralPass = new ShaderPass(R.raw.zenvelor_beauty_vertex_shader_bilateral, R.raw.zenvelor_beauty_fragment_shader_bilateral);

        smoothFilter = new SmoothFilter();
        brightnessPass = new ShaderPass(R.raw.zenvelor_vertex_shader, R.raw.zenvelor_beauty_fragment_shader_brightness);

    }

    /**
     * Takes the first element of each animated vector. A null result leaves the field as it was,
     * so the last animated value persists.
     */
    protected void updateFactor(RenderContext context) {
        if (animation != null) {
            double[] values = animation.getValue("blur_size", context);
            if (values != null) {
                blurSize = (float)values[0];
            }
            values = animation.getValue("smooth_degree", context);
            if (values != null) {
                smoothDegree = (float)values[0];
            }
        }
    }

    /**
     * After the superclass setup, this prepares the three stages that onRender draws directly, and
     * only then looks up the uniform locations, once every pass has had its onAdded call.
     */
    @Override
    public void onAdded(RenderContext context) {
        super.onAdded(context);

        bilateralPass.onAdded();
        smoothFilter.onAdded();
        brightnessPass.onAdded();

        initBeautyParamHandler();
    }

    @Override
    public void onRender(RenderContext context) {

        TextureBundle defaultTexture = context.getDefaultTexture();

        updateFactor(context);
        // The uniforms are set before super.onRender, so the chain drawn there already uses this
        // frame's blur size.
        updateBeautyParams(defaultTexture.width, defaultTexture.height, blurSize);

        super.onRender(context);

        // With no framebuffer textures from the superclass there is no chain output to feed the
        // smoothing, so nothing more is drawn this frame.
        if (mFrameBufferTextures == null) {
            return;
        }

        // The chain's last texture becomes the fourth input to drawSmoothed; an empty array leaves
        // previousTexture null.
        if (previousTexture == null && mFrameBufferTextures.length > 0) {
            previousTexture = new TextureBundle(mFrameBufferTextures[mFrameBufferTextures.length - 1],
                    defaultTexture.width, defaultTexture.height, 0);
        }
        // Created at the first frame's size and reused after that; a later size change takes
        // effect only once destroyFramebuffers has cleared the arrays.
        if (firstFbo == null || firstTexture == null) {
            createFirstPassFramebuffer(defaultTexture.width, defaultTexture.height);
            firstTextureBundle = new TextureBundle(firstTexture[0], defaultTexture.width,
                    defaultTexture.height, 0);
        }
        // The bilateral filter of the unprocessed default texture goes into the first framebuffer,
        // and binding 0 afterwards restores the default target.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, firstFbo[0]);
        bilateralPass.draw(context, defaultTexture);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The smooth filter prepares its own framebuffer at the frame size, and its output is read
        // back through getTextureBundle for the brightness pass.
        smoothFilter.prepareFramebuffer(defaultTexture.width, defaultTexture.height, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, smoothFilter.getFramebufferId());//输出到smoothFilter
        smoothFilter.drawSmoothed(context, defaultTexture, firstTextureBundle, previousTexture);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);


        if (secondFbo == null || secondTexture == null) {
            createSecondPassFramebuffer(defaultTexture.width, defaultTexture.height);
            secondTextureBundle = new TextureBundle(secondTexture[0], defaultTexture.width,
                    defaultTexture.height, 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, secondFbo[0]);

        // Brightness and saturation are applied last, so secondTexture holds this action's final
        // image.
        brightnessPass.draw(context, smoothFilter.getTextureBundle());
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }


    /**
     * Returns -1 until the first render has created the second framebuffer, unlike the base class
     * default of 0.
     */
    @Override
    public int getSelfFbo() {
        if(secondFbo== null || secondFbo.length<=0)
            return -1;
        return secondFbo[0];
    }

    /**
     * Null until onRender has created the second framebuffer.
     */
    @Override
    public TextureBundle getFrameBufferTextureBundle() {
        return secondTextureBundle;
    }

    /**
     * The uniform names must match the ones declared in the shaders; in OpenGL ES an unmatched
     * name gives location -1.
     */
    public void initBeautyParamHandler() {
        gaussianTexelWidthOffsetLocation = GLES20.glGetUniformLocation(gaussianBlurPass.getProgram(), "texelWidthOffset");
        gaussianTexelHeightOffsetLocation = GLES20.glGetUniformLocation(gaussianBlurPass.getProgram(), "texelHeightOffset");

        sobelTexelWidthLocation = GLES20.glGetUniformLocation(sobelPass.getProgram(), "texelWidth");
        sobelTexelHeightLocation = GLES20.glGetUniformLocation(sobelPass.getProgram(), "texelHeight");
        edgeStrengthLocation = GLES20.glGetUniformLocation(sobelPass.getProgram(), "edgeStrength");

        nonMaxTexelWidthLocation = GLES20.glGetUniformLocation(nonMaxSuppressionPass.getProgram(), "texelWidth");
        nonMaxTexelHeightLocation = GLES20.glGetUniformLocation(nonMaxSuppressionPass.getProgram(), "texelHeight");
        upperThresholdLocation = GLES20.glGetUniformLocation(nonMaxSuppressionPass.getProgram(), "upperThreshold");
        lowerThresholdLocation = GLES20.glGetUniformLocation(nonMaxSuppressionPass.getProgram(), "lowerThreshold");

        weakPixelTexelWidthLocation = GLES20.glGetUniformLocation(weakPixelPass.getProgram(), "texelWidth");
        weakPixelTexelHeightLocation = GLES20.glGetUniformLocation(weakPixelPass.getProgram(), "texelHeight");

        bilateralStepOffsetLocation = GLES20.glGetUniformLocation(bilateralPass.getProgram(), "uSingleStepOffset");
        bilateralNormalizationLocation = GLES20.glGetUniformLocation(bilateralPass.getProgram(), "distanceNormalizationFactor");

        brightnessLocation = GLES20.glGetUniformLocation(brightnessPass.getProgram(), "uBrightness");
        saturationLocation = GLES20.glGetUniformLocation(brightnessPass.getProgram(), "uSaturation");
    }


    public void updateBeautyParams(float width, float height, float radius) {

        // The texel step is radius divided by size: blurSize 1 on a 720-pixel-wide frame gives
        // 1/720 ≈ 0.00139, and blurSize 2 doubles the step.
        float texelWidth = radius / width;
        float texelHeight = radius / height;

        gaussianBlurPass.setFloat(gaussianTexelWidthOffsetLocation, texelWidth);
        gaussianBlurPass.setFloat(gaussianTexelHeightOffsetLocation, texelHeight);

        sobelPass.setFloat(sobelTexelWidthLocation, texelWidth);
        sobelPass.setFloat(sobelTexelHeightLocation, texelHeight);
        sobelPass.setFloat(edgeStrengthLocation, edgeStrength);

        nonMaxSuppressionPass.setFloat(nonMaxTexelWidthLocation, texelWidth);
        nonMaxSuppressionPass.setFloat(nonMaxTexelHeightLocation, texelHeight);
        // The edge thresholds are fixed at 0.5 and 0.1.
        nonMaxSuppressionPass.setFloat(upperThresholdLocation, 0.5f);
        nonMaxSuppressionPass.setFloat(lowerThresholdLocation, 0.1f);

        weakPixelPass.setFloat(weakPixelTexelWidthLocation, texelWidth);
        weakPixelPass.setFloat(weakPixelTexelHeightLocation, texelHeight);

        bilateralPass.setFloat(bilateralNormalizationLocation, bilateralFactor);
        // The bilateral pass receives the same step, as a two-component vector.
        bilateralPass.setFloatVec2(bilateralStepOffsetLocation, new float[]{texelWidth, texelHeight});

        smoothFilter.setSmoothDegree(smoothDegree);

        brightnessPass.setFloat(saturationLocation,saturation);
        brightnessPass.setFloat(brightnessLocation, brightness);
    }


    /**
     * Allocates an empty RGBA texture of the given size with linear filtering and edge clamping,
     * and attaches it as colour attachment 0. The framebuffer is left bound, and onRender binds
     * its target explicitly afterwards.
     */
    private void createFirstPassFramebuffer(int width, int height) {
        firstFbo = new int[1];
        firstTexture = new int[1];
        GLES20.glGenFramebuffers(1,firstFbo,0);//创建fbo

        GLES20.glGenTextures(1, firstTexture, 0);//生成纹理id
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);//让第一个纹理在OpenGL中生效
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, firstTexture[0]);//绑定第一个纹理
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);//创建纹理

        //设置过滤参数
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);//放大过滤器
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR);//缩小过滤器
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE);//x轴外拉模式
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE);//y轴外拉模式

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,firstFbo[0]);//绑定fbo
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,GLES20.GL_TEXTURE_2D, firstTexture[0], 0);//渲染到该纹理
    }

    /**
     * Same setup as createFirstPassFramebuffer, used for the output of the brightness pass.
     */
    private void createSecondPassFramebuffer(int width, int height) {
        secondFbo = new int[1];
        secondTexture = new int[1];
        GLES20.glGenFramebuffers(1,secondFbo,0);//创建fbo

        GLES20.glGenTextures(1, secondTexture, 0);//生成纹理id
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);//让第一个纹理在OpenGL中生效
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTexture[0]);//绑定第一个纹理
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);//创建纹理

        //设置过滤参数
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);//放大过滤器
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR);//缩小过滤器
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE);//x轴外拉模式
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE);//y轴外拉模式

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,secondFbo[0]);//绑定fbo
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,GLES20.GL_TEXTURE_2D, secondTexture[0], 0);//渲染到该纹理
    }

    /**
     * Frees the superclass framebuffers, the smooth filter and both local framebuffers, then nulls
     * every handle and bundle so the next onRender recreates them at the current size.
     */
    @Override
    protected void destroyFramebuffers() {
        super.destroyFramebuffers();

        smoothFilter.destroy();//销毁smooth
        if (firstFbo != null) {
            GLES20.glDeleteFramebuffers(1, firstFbo, 0);
        }
        if (firstTexture != null) {
            GLES20.glDeleteTextures(1, firstTexture, 0);
        }
        firstFbo = null;
        firstTexture = null;
        firstTextureBundle = null;
        previousTexture = null;
        if (secondFbo != null) {
            GLES20.glDeleteFramebuffers(1, secondFbo, 0);
        }
        if (secondTexture != null) {
            GLES20.glDeleteTextures(1, secondTexture, 0);
        }
        secondFbo = null;
        secondTexture = null;
        secondTextureBundle = null;
    }


    /**
     * Builds a BeautyAction from objects[0], which must be the action's JSONObject;
     * invokeStaticMethod supports no methods and returns null.
     */
    public static class BeautyActionGenerator implements EntityGeneratorProtocol.EntityGenerator {

        @Override
        public <ENTITY> ENTITY generateEntity(Object[] objects) throws Exception {
            return (ENTITY) new BeautyAction((JSONObject) objects[0]);
        }

        @Override
        public <RESULT> RESULT invokeStaticMethod(String s, Object[] objects) throws Exception {
            return null;
        }
    }

}
