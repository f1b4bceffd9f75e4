package com.zenvelor.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.zenvelor.action.filter.ClassicalAction;
import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.struct.AudioInfo;
import com.zenvelor.core.struct.ExportInfo;
import com.zenvelor.core.struct.FrameSegment;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.struct.RenderContextHelper;
import com.zenvelor.core.struct.RenderResult;
import com.zenvelor.core.struct.TextureBundle;
import com.zenvelor.timeline.BaseStage;
import com.zenvelor.timeline.ResourceManager;
import com.zenvelor.timeline.Timeline;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The engine's actions on the timeline: a layout of a stage's picture, a curve filter and the
 * beauty chain, each drawing into the next; and the rules of layouts and animations.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionTest {

    @Before
    public void setUp() {
        AndroidGlobalResource.registerApplication(RuntimeEnvironment.getApplication());
        EntityGeneratorProtocol.registerGenerator("Timeline", new Timeline.TimelineGenerator());
        EntityGeneratorProtocol.registerGenerator("PictureStage", new EntityGeneratorProtocol.EntityGenerator() {
            @Override
            @SuppressWarnings("unchecked")
            public <ENTITY> ENTITY generateEntity(Object[] params) throws Exception {
                return (ENTITY) new PictureStage((JSONObject) params[0]);
            }

            @Override
            public <RESULT> RESULT invokeStaticMethod(String methodName, Object[] params) {
                return null;
            }
        });
        EntityGeneratorProtocol.registerGenerator(LayoutAction.NAME, new LayoutAction.LayoutActionFactory());
        EntityGeneratorProtocol.registerGenerator(ClassicalAction.NAME, new ClassicalAction.ClassicalActionEntityGenerator());
        EntityGeneratorProtocol.registerGenerator(BeautyAction.NAME, new BeautyAction.BeautyActionGenerator());
        EntityGeneratorProtocol.registerGenerator(LinearInterpolator.NAME, new LinearInterpolator.LinearInterpolatorFactory());
    }

    @After
    public void tearDown() {
        ResourceManager.getInstance().release();
    }

    private static final String FADE_IN = "{\"name\":\"LinearInterpolator\",\"keyframes\":["
            + "{\"time\":0,\"value\":[0]},{\"time\":1000,\"value\":[1]}]}";

    @Test
    public void aLayoutAFilterAndTheBeautyChainDrawEachIntoTheNext() throws Exception {
        Timeline timeline = (Timeline) EntityGeneratorProtocol.generateEntity("Timeline", new Object[0]);
        timeline.parseJson(new JSONObject("{\"json_version\":\"1.0.0.0\",\"resource\":{},"
                + "\"timeline\":{\"type\":\"adaptive\",\"stages\":[{\"name\":\"PictureStage\",\"id\":\"a\","
                + "\"timeline\":{\"base\":\"timeline\",\"start_point\":\"0\",\"length\":\"1000\"}}],\"music\":[]},"
                + "\"actions\":{\"video_actions\":["
                + "{\"name\":\"LayoutAction\",\"id\":\"layout\",\"inputs\":[{\"type\":\"stage\",\"id\":\"a\","
                + "\"scale_width\":0.5,\"animation\":{\"alpha\":" + FADE_IN + "}}]},"
                + "{\"name\":\"ClassicalAction\",\"id\":\"tone\"},"
                + "{\"name\":\"BeautyAction\",\"id\":\"beauty\",\"smooth_degree\":0.8}]}}"), "script");
        timeline.setInputTextureBundle("stage", "a", new TextureBundle(7, 640, 360, 0));
        timeline.prepare();
        timeline.renderStart();
        RenderResult result = timeline.render();

        RenderContext context = result.renderContext;
        TextureBundle layout = context.getTexture("action", "layout");
        TextureBundle tone = context.getTexture("action", "tone");
        TextureBundle beauty = context.getTexture("action", "beauty");
        // the output takes the first stage's size; each action's picture is of that size
        assertEquals(640, layout.width);
        assertEquals(360, tone.height);
        assertEquals(640, beauty.width);
        assertEquals(360, beauty.height);
        assertNotSame(tone, beauty);
        // the beauty draws into its own framebuffers, and its result is what follows
        assertSame(beauty, context.getDefaultTexture());
        assertSame(beauty, ((BaseAction) timeline.getAction("beauty", 0)).getFrameBufferTextureBundle());
    }

    private static void assertRefused(int code, String json) throws Exception {
        try {
            new LayoutAction(new JSONObject(json));
            fail("accepted, expected " + code);
        } catch (CodeMessageException e) {
            assertEquals(e.getMessage(), code, e.getCode());
        }
    }

    @Test
    public void aLayoutNeedsAtLeastOneInputOfAKnownType() throws Exception {
        assertRefused(132097, "{\"name\":\"LayoutAction\",\"id\":\"l\"}");
        assertRefused(132098, "{\"name\":\"LayoutAction\",\"id\":\"l\",\"inputs\":[]}");
        assertRefused(132099, "{\"name\":\"LayoutAction\",\"id\":\"l\",\"inputs\":[{\"type\":\"video\"}]}");
    }

    @Test
    public void anAnimationInterpolatesItsKeyframesFromTheOwnersStart() throws Exception {
        AnimatedValue animation = new AnimatedValue(new JSONObject("{\"alpha\":" + FADE_IN
                + ",\"scale\":{\"name\":\"LinearInterpolator\",\"keyframes\":["
                + "{\"time\":0,\"value\":[1,1]},{\"time\":500,\"value\":[2,3]},{\"time\":1000,\"value\":[0,0]}]}}"));
        animation.prepare("alpha");
        animation.prepare("scale");
        animation.registerAttribute("angle");
        animation.absoluteStartPoint = 500;

        RenderContext context = new RenderContext();
        RenderContextHelper helper = RenderContextHelper.getInstance(this);
        helper.setTimestamp(context, 250);
        assertArrayEquals(new double[]{0}, animation.evaluate("alpha", context), 1e-9);
        helper.setTimestamp(context, 750);
        assertArrayEquals(new double[]{0.25}, animation.evaluate("alpha", context), 1e-9);
        assertArrayEquals(new double[]{1.5, 2}, animation.evaluate("scale", context), 1e-9);
        helper.setTimestamp(context, 1250);
        assertArrayEquals(new double[]{1, 1.5}, animation.getValue("scale", context), 1e-9);
        helper.setTimestamp(context, 5000);
        assertArrayEquals(new double[]{1}, animation.evaluate("alpha", context), 1e-9);
        assertNull(animation.evaluate("angle", context));
    }

    @Test
    public void anAnimationTrackNeedsAKnownInterpolatorAndKeyframesOfOneSize() throws Exception {
        AnimatedValue animation = new AnimatedValue(new JSONObject("{"
                + "\"a\":{\"name\":\"SpringInterpolator\",\"keyframes\":[{\"time\":0,\"value\":[0]}]},"
                + "\"b\":{\"name\":\"LinearInterpolator\",\"keyframes\":[{\"time\":0,\"value\":[0]},{\"time\":9,\"value\":[0,1]}]},"
                + "\"c\":{\"name\":\"LinearInterpolator\",\"keyframes\":[]}}"));
        for (String track : new String[]{"a", "b", "c"}) {
            try {
                animation.prepare(track);
                fail("accepted " + track);
            } catch (CodeMessageException e) {
                assertEquals(0x00020201, e.getCode());
            }
        }
    }

    /** A stage whose picture the test hands the timeline. */
    private static class PictureStage extends BaseStage {
        private final FrameSegment segment = new FrameSegment();

        PictureStage(JSONObject json) throws Exception {
            inputJson = json;
            parseStageId(json);
            parseResource(json);
            parseBase(json);
            parseStartPoint(json);
            parseLength(json);
        }

        @Override public AudioInfo getAudioInfo() { return null; }
        @Override public ExportInfo getExportInfo() { return null; }
        @Override public double getFrameRate() { return 25; }
        @Override public long getFrameDeltaTime() { return 0; }
        @Override public void onAdded(RenderContext context) { }
        @Override public void pausedRender() { }
        @Override public void resumedRender() { }
        @Override public FrameSegment render(RenderContext context) { return segment; }
        @Override public void afterRender(RenderContext context) { }
        @Override public void beforeRender(RenderContext context) { }
        @Override public void onRemoved(RenderContext context) { }
        @Override public void release() { }
    }
}
