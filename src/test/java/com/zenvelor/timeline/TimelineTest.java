package com.zenvelor.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.zenvelor.action.BaseAction;
import com.zenvelor.action.InvertAction;
import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.ITimeline;
import com.zenvelor.core.ITimelineListener;
import com.zenvelor.core.other.CodeMessageException;
import com.zenvelor.core.struct.AudioInfo;
import com.zenvelor.core.struct.ExportInfo;
import com.zenvelor.core.struct.FrameSegment;
import com.zenvelor.core.struct.RenderContext;
import com.zenvelor.core.struct.RenderResult;
import com.zenvelor.core.struct.TextureBundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The engine's timeline, made by its generator: stages and actions placed on the timeline and
 * on each other, brought in and out as the render time advances, its states and its parse rules.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {
    /** What the stages and actions below were told, in order. */
    private static final List<String> log = new ArrayList<>();
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        log.clear();
        EntityGeneratorProtocol.registerGenerator("Timeline", new Timeline.TimelineGenerator());
        EntityGeneratorProtocol.registerGenerator("LogStage", new EntityGeneratorProtocol.EntityGenerator() {
            @Override
            @SuppressWarnings("unchecked")
            public <ENTITY> ENTITY generateEntity(Object[] params) throws Exception {
                return (ENTITY) new LogStage((JSONObject) params[0]);
            }

            @Override
            public <RESULT> RESULT invokeStaticMethod(String methodName, Object[] params) {
                return null;
            }
        });
        EntityGeneratorProtocol.registerGenerator("LogAction", new EntityGeneratorProtocol.EntityGenerator() {
            @Override
            @SuppressWarnings("unchecked")
            public <ENTITY> ENTITY generateEntity(Object[] params) throws Exception {
                return (ENTITY) new LogAction((JSONObject) params[0]);
            }

            @Override
            public <RESULT> RESULT invokeStaticMethod(String methodName, Object[] params) {
                return null;
            }
        });
    }

    @After
    public void tearDown() {
        ResourceManager.getInstance().release();
    }

    private Timeline newTimeline() throws Exception {
        Timeline timeline = (Timeline) EntityGeneratorProtocol.generateEntity("Timeline", new Object[0]);
        timeline.setListener(new ITimelineListener() {
            @Override public void onJsonParsed(String json) { heard.add("parsed"); }
            @Override public void onPrepared(RenderContext c) { heard.add("prepared"); }
            @Override public void onRendering(RenderContext c) { heard.add("rendering"); }
            @Override public void onFinished(RenderContext c) { heard.add("finished"); }
            @Override public void onStarted(RenderContext c) { heard.add("started"); }
            @Override public void onStopped(RenderContext c) { heard.add("stopped"); }
            @Override public void onPaused(RenderContext c) { heard.add("paused"); }
            @Override public void onResumed(RenderContext c) { heard.add("resumed"); }
        });
        return timeline;
    }

    private static String stage(String id, String base, String start, String length) {
        return "{\"name\":\"LogStage\",\"id\":\"" + id + "\",\"timeline\":{\"base\":\"" + base
                + "\",\"start_point\":\"" + start + "\",\"length\":\"" + length + "\"}}";
    }

    private static JSONObject script(String version, String stages, String actions, String music) throws Exception {
        return new JSONObject("{\"json_version\":\"" + version + "\","
                + "\"resource\":{\"audio\":[{\"id\":\"song\",\"path\":\"/sdcard/song.mp3\"}]},"
                + "\"timeline\":{\"type\":\"adaptive\",\"stages\":[" + stages + "],\"music\":[" + music + "]},"
                + "\"actions\":{\"video_actions\":[" + actions + "]}}");
    }

    private static final String ACTION_ON_B =
            "{\"name\":\"LogAction\",\"id\":\"x\",\"timeline\":{\"base\":\"stageb\",\"start_point\":\"0\",\"length\":\"100%\"}}";

    @Test
    public void stagesAndActionsComeAndGoAsTheRenderTimeAdvances() throws Exception {
        Timeline timeline = newTimeline();
        // b sits on the second half of a, the action covers b
        timeline.parseJson(script("1.0.0.0", stage("a", "timeline", "0", "1000") + ","
                + stage("b", "stagea", "50%", "50%"), ACTION_ON_B, ""), "script");
        assertEquals(ITimeline.TIMELINE_STATE_IDLE, timeline.getState());
        assertEquals(1000, timeline.getLength());
        assertEquals(500, ((BaseAction) timeline.getAction("x", ITimeline.ACTION_TYPE_VIDEO)).getAbsoluteStartPoint());
        timeline.prepare();
        timeline.renderStart();

        RenderResult result = timeline.render();
        assertEquals(1, result.resultCode);
        assertEquals("[a]", result.frameSegments.keySet().toString());

        timeline.setLastRenderTime(500);
        result = timeline.render();
        assertEquals("[a, b]", result.frameSegments.keySet().toString());
        timeline.afterRender();

        timeline.setLastRenderTime(500);
        result = timeline.render();
        assertEquals(3, result.resultCode);
        assertEquals(ITimeline.TIMELINE_STATE_RENDER_END, timeline.getState());
        assertEquals("[added a, render a, added b, added x, render a, render b, render x, "
                + "removed a, removed b, removed x]", log.toString());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[parsed, prepared, started, rendering, rendering, finished]", heard.toString());
    }

    @Test
    public void anActionDrawsIntoAFramebufferOfTheOutputSizeThatBecomesTheNextInput() throws Exception {
        AndroidGlobalResource.registerApplication(RuntimeEnvironment.getApplication());
        EntityGeneratorProtocol.registerGenerator(InvertAction.NAME, new InvertAction.InvertActionFactory());
        Timeline timeline = newTimeline();
        timeline.setOutputSize(720, 1280);
        timeline.parseJson(script("1.0.0.0", stage("a", "timeline", "0", "1000") + ","
                + stage("b", "stagea", "0", "100%"), ACTION_ON_B.replace("LogAction", InvertAction.NAME), ""), "script");
        timeline.prepare();
        timeline.renderStart();
        RenderResult result = timeline.render();

        TextureBundle drawn = result.renderContext.getTexture("action", "x");
        assertEquals(720, drawn.width);
        assertEquals(1280, drawn.height);
        assertSame(drawn, result.renderContext.getDefaultTexture());
        assertEquals(720, result.renderContext.getOutputWidth());
    }

    @Test
    public void aStageBeforeTheTimelineStartMovesAllStagesForward() throws Exception {
        Timeline timeline = newTimeline();
        timeline.parseJson(script("1.0.0.0", stage("a", "timeline", "0", "1000") + ","
                + stage("b", "stagea", "-500", "2000"), ACTION_ON_B, ""), "script");
        assertEquals(500, ((BaseStage) timeline.getStage("a", ITimeline.STAGE_TYPE_VIDEO)).absoluteStartPoint);
        assertEquals(0, ((BaseStage) timeline.getStage("b", ITimeline.STAGE_TYPE_VIDEO)).absoluteStartPoint);
        assertEquals(2000, timeline.getLength());
        assertNull(timeline.getStage("a", ITimeline.STAGE_TYPE_AUDIO));
    }

    @Test
    public void aScriptBreakingTheRulesIsRefusedAndTheTimelineStaysEmpty() throws Exception {
        String a = stage("a", "timeline", "0", "1000");
        assertRefused(196865, script("1.0", a, ACTION_ON_B, ""));
        assertRefused(196871, script("1.0.0.0", stage("a", "stageb", "0", "1000"), ACTION_ON_B, ""));
        assertRefused(196871, script("1.0.0.0", stage("a", "timeline", "10%", "1000"), ACTION_ON_B, ""));
        assertRefused(196870, script("1.0.0.0", a + "," + a, ACTION_ON_B, ""));
        assertRefused(197133, script("1.0.0.0", a.replace("LogStage", "NoStage"), ACTION_ON_B, ""));
        assertRefused(196875, script("1.0.0.0", a, ACTION_ON_B, ""));
        assertRefused(196878, script("1.0.0.0", a, "", ""));
        assertRefused(131333, script("1.0.0.0", stage("a", "timeline", "0", "0"), ACTION_ON_B, ""));
    }

    @Test
    public void musicNeedsAStartInsideTheSongAndTheCodecToDecodeIt() throws Exception {
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/song.mp3",
                MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        String stages = stage("a", "timeline", "0", "1000") + "," + stage("b", "stagea", "0", "100%");
        assertRefused(TimelineErrorConstant.ERROR_CODE_RESOURCE_START_POINT_ILLEGAL,
                script("1.0.0.0", stages, ACTION_ON_B, "{\"id\":\"m\",\"resource_id\":\"song\",\"start_point\":\"100%\"}"));
        assertRefused(TimelineErrorConstant.ERROR_CODE_RESOURCE_LENGTH_ILLEGAL,
                script("1.0.0.0", stages, ACTION_ON_B, "{\"id\":\"m\",\"resource_id\":\"song\",\"length\":\"120%\"}"));
        assertRefused(TimelineErrorConstant.ERROR_CODE_RESOURCE_PATH_NULL,
                script("1.0.0.0", stages, ACTION_ON_B, "{\"id\":\"m\",\"resource_id\":\"other\"}"));
        // a valid start and length reach the decoder, which is the codec's
        assertRefused(TimelineErrorConstant.ERROR_CODE_GRABBER_NOT_FOUND,
                script("1.0.0.0", stages, ACTION_ON_B, "{\"id\":\"m\",\"resource_id\":\"song\",\"start_point\":\"25%\",\"length\":\"50%\"}"));
    }

    @Test
    public void eachStepOnlyFromItsStateAndPausePausesTheActiveStages() throws Exception {
        Timeline timeline = newTimeline();
        assertStateError(timeline::prepare);
        timeline.parseJson(script("1.0.0.0", stage("a", "timeline", "0", "1000") + ","
                + stage("b", "stagea", "0", "100%"), ACTION_ON_B, ""), "script");
        assertStateError(timeline::renderStart);
        timeline.prepare();
        assertStateError(timeline::renderPause);
        assertEquals(2, timeline.render().resultCode);
        timeline.renderStart();
        timeline.render();
        timeline.renderPause();
        assertEquals(2, timeline.render().resultCode);
        timeline.renderResume();
        timeline.renderStop();
        assertEquals(2, timeline.render().resultCode);
        assertEquals(ITimeline.TIMELINE_STATE_RENDER_END, timeline.getState());
        assertEquals("[added a, added b, added x, render a, render b, render x, paused a, paused b, "
                + "resumed a, resumed b, removed a, removed b, removed x]", log.toString());
        // stopped, it can be prepared again
        timeline.prepare();
        assertEquals(ITimeline.TIMELINE_STATE_RENDER_PREPARED, timeline.getState());
    }

    @Test
    public void aCircularTimelineGoesOnIntoItsNextCycleWithoutSayingItStopped() throws Exception {
        Timeline timeline = newTimeline();
        JSONObject json = script("1.0.0.0", stage("a", "timeline", "0", "1000") + ","
                + stage("b", "stagea", "0", "100%"), ACTION_ON_B, "");
        json.getJSONObject("timeline").put("type", "circular").put("cycle_length", 1000L);
        timeline.parseJson(json, "script");
        timeline.prepare();
        timeline.renderStart();
        timeline.render();
        // 40 ms into the second cycle
        timeline.refreshCircularTimestamp(1040);
        assertEquals(1, timeline.render().resultCode);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[parsed, prepared, started, rendering, rendering]", heard.toString());
    }

    private interface Step {
        void run() throws Exception;
    }

    private static void assertStateError(Step step) throws Exception {
        try {
            step.run();
            fail("allowed");
        } catch (CodeMessageException e) {
            assertEquals(TimelineErrorConstant.ERROR_CODE_STATE_ERROR, e.getCode());
        }
    }

    private void assertRefused(int code, JSONObject script) throws Exception {
        Timeline timeline = newTimeline();
        try {
            timeline.parseJson(script, "script");
            fail("accepted, expected " + code);
        } catch (CodeMessageException e) {
            assertEquals(e.getMessage(), code, e.getCode());
        }
        assertEquals(ITimeline.TIMELINE_STATE_NO_DATA, timeline.getState());
    }

    /** A stage that notes what the timeline tells it. */
    private static class LogStage extends BaseStage {
        private final FrameSegment segment = new FrameSegment();

        LogStage(JSONObject json) throws Exception {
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
        @Override public void onAdded(RenderContext context) { log.add("added " + stageId); }
        @Override public void pausedRender() { log.add("paused " + stageId); }
        @Override public void resumedRender() { log.add("resumed " + stageId); }
        @Override public FrameSegment render(RenderContext context) {
            log.add("render " + stageId);
            return segment;
        }
        @Override public void afterRender(RenderContext context) { }
        @Override public void beforeRender(RenderContext context) { }
        @Override public void onRemoved(RenderContext context) { log.add("removed " + stageId); }
        @Override public void release() { }
    }

    /** An action that notes what the timeline tells it. */
    private static class LogAction extends BaseAction {
        LogAction(JSONObject json) throws Exception {
            super(json);
        }

        @Override public void onInitialized() { }
        @Override public void onAdded(RenderContext context) { log.add("added " + actionId); }
        @Override public void onRender(RenderContext context) { log.add("render " + actionId); }
        @Override public void onRemoved(RenderContext context) { log.add("removed " + actionId); }
        @Override public void onReleased() { }
    }
}
