/*
 * Wraps a preview player and an exporter behind one editing API, and relays their callbacks to a
 * single listener on the main thread. Json loading and playback calls go to WebBridgeHelper, and
 * export and transcoding calls go to ExportManager. Both report back through inner listeners that
 * turn each event into a Message with a numeric id. ListenerHandler then maps that id back to an
 * IEditorListener method. The json from the last successful loadJson and the clamped volumes are
 * the state that export reuses. After release(), callbacks are no longer delivered to the
 * listener.
 */
package com.zenvelor.editor;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.zenvelor.core.AndroidGlobalResource;
import com.zenvelor.core.other.MemorySafetyHandler;
import com.zenvelor.core.preview.CustomGLSurfaceView;
import com.zenvelor.core.struct.ErrorStruct;
import com.zenvelor.editor.impl.ExportManager;
import com.zenvelor.editor.impl.WebBridgeHelper;

import org.json.JSONObject;

/**
 * <p>Android平台的编辑器基类</p>
 * <p>在此类中，您可以完成以下功能:</p>
 * <p>1、{@link Editor#play(String)} and
 * {@link Editor#pause()} and {@link Editor#stop(boolean)}控制编辑器的播放暂停停止状态</p>
 * <p>2、{@link #export(String)} and {@link #cancelExport()}控制编辑器的导出及停止导出状态</p>
 * <p>3、json通过{@link Editor#loadJson(JSONObject, String)}方法加载</p>
 * <p>4、随时调用{@link #release()}方法进行内存的释放</p>
 *
 * @see WebBridgeHelper
 * @see CustomGLSurfaceView
 *
 */
public class Editor {

  /**
   * 预览正准备中
   *
   */
  public static final int TIMELINE_STATE_PREPARING = 3;

  /**
   * 解析中
   *
   */
  public static final int TIMELINE_STATE_PARSING = 1;

  /**
   * 准备播放并未播放
   */
  public static final int TIMELINE_STATE_RENDER_PREPARED = 0x10;
  /**
   * 播放中
   */
  public static final int TIMELINE_STATE_RENDERING = 0x11;
  /**
   * 暂停
   */
  public static final int TIMELINE_STATE_RENDER_PAUSED = 0x12;
  /**
   * 播放结束
   */
  public static final int TIMELINE_STATE_RENDER_END = 0x13;
  /**
   * 空闲状态
   */
  public static final int TIMELINE_STATE_IDLE = 2;


  /**
   * 参数
   */
  private EditorParameters parameters;

  /**
   * 监听器
   */
  private IEditorListener listener;

  /**
   * 主线程消息Handler
   */
  private  ListenerHandler handler;

  /**
   * Json
   */
  private JSONObject json;

  /**
   * 播放器对象
   */
  private WebBridgeHelper player;

  /**
   * 导出器对象
   */
  private ExportManager exporter;

  /**
   * 视频原来的音量
   */
  private float videoVolume = 0.5f;

  /**
   * 添加的音乐音量
   */
  private float musicVolume = 0.5f;



  /**
   * 构造方法
   *
   * @param context base context
   * @param preview 预览控件
   * @param parameters 编辑器参数，在{@link EditorParameters}设置宽高
   * @param listener 监听器
   */
  public Editor(Context context, CustomGLSurfaceView preview, EditorParameters parameters,
                IEditorListener listener) {
    AndroidGlobalResource.registerApplication(context);
    this.listener = listener;
    // Bound to the main looper so every listener callback runs on the main thread, whichever
    // thread the player or exporter reports from.
    handler = new ListenerHandler(this, Looper.getMainLooper());
    // Without a preview or parameters no player is created. In that case loadJson returns false,
    // play, pause and stop do nothing, and getPlayerState returns -1. The exporter below is
    // created either way.
    if (preview != null && parameters != null) {
      this.parameters = parameters;
      player =
          new WebBridgeHelper(preview, parameters, new PlayerListener());
    }
    exporter = new ExportManager();
    exporter.setListener(new ExporterListener());
  }

  /**
   * 加载json
   *
   * @param json 编辑器的json配置数据
   * @param source 数据源
   * @return 是否成功，成功为初步加载成功，后续需要等待{@link IEditorListener#onJsonParsed(JSONObject)}
   * 或{@link IEditorListener#onPlayPrepared()}回调
   */
  public boolean loadJson(JSONObject json, String source) {
    // The json is stored only after the player accepts it. A failed load keeps whatever json an
    // earlier successful load left for export(String) and export(ExportConfig); before any success
    // that json is null.
    boolean isSuccess = false;
    if (player != null) {
      isSuccess = player.loadJson(json, source);
    }
    if (isSuccess) {
      this.json = json;
    }
    return isSuccess;
  }

  /**
   * 开始播放
   *
   * @param audioSource 音频素材
   */
  public void play(String audioSource) {
    if (player != null) {
      player.play(audioSource);
    }
  }

  /**
   * 暂停播放
   */
  public void pause() {
    if (player != null) {
      player.pause();
    }
  }

  /**
   * 停止播放
   *
   * @param reset 是否重置
   */
  public void stop(boolean reset) {
    if (player != null) {
      player.stop(reset);
    }
  }

  /**
   * 导出
   *
   * @param dstPath 导出到的目标文件
   * @return 是否启动导出成功，成功后需要等待{@link IEditorListener#onExportStopped(JSONObject)} 或
   * {@link IEditorListener#onError(int, String)}回调
   */
  public boolean export(String dstPath) {
    // Uses the stored json and a config built from defaults: 540x960, the default bit rate and the
    // config's own default volumes of 0.5, not the values set through setVideoVolume and
    // setMusicVolume.
    return exporter
        .run(null, json,
            new ExportConfig.Builder().setVideoSavePath(dstPath).build());
  }

  /**
   * 按配置导出，调用此方法前需要先加载json
   *
   * @param config 导出的参数配置
   * @return 是否启动导出成功，成功后需要等待{@link IEditorListener#onExportStopped(JSONObject)} 或
   * {@link IEditorListener#onError(int, String)}回调
   */
  public boolean export(ExportConfig config) {
    // The editor's clamped volumes overwrite whatever the caller put in the config; a null config
    // is passed to the exporter unchanged.
    if (config != null) {
      config.setVideoVolume(videoVolume);
      config.setMusicVolume(musicVolume);
    }
    // The json from the last successful loadJson, or null if there has been none.
    return exporter.run(null, json, config);
  }

  /**
   * 导出
   *
   * @param json json配置数据
   * @param config 导出的参数配置
   * @return 是否启动导出成功，成功后需要等待{@link IEditorListener#onExportStopped(JSONObject)} 或
   * {@link IEditorListener#onError(int, String)}回调
   */
  public boolean export(JSONObject json, ExportConfig config) {
    // Applies the same volume override as export(ExportConfig), but exports the caller's json
    // instead of the one stored by loadJson, which stays untouched.
    if (config != null) {
      config.setVideoVolume(videoVolume);
      config.setMusicVolume(musicVolume);
    }
    return exporter.run(null, json, config);
  }

  /**
   * 转码
   *
   * @param source 需要转码的视频源
   * @param config 导出配置参数
   * @return 是否启动导出成功，成功后需要等待{@link IEditorListener#onExportStopped(JSONObject)} 或
   * {@link IEditorListener#onError(int, String)}回调
   */
  public boolean compress(String source, ExportConfig config) {
    // The source is passed where the export calls pass null, and the json slot is null; the
    // editor's volumes are not written into the config here.
    return exporter.run(source, null, config);
  }

  /**
   * 设置视频原有的音量，0~1范围，默认为0.5
   *
   * @param volume 音量
   */
  public void setVideoVolume(float volume) {
    // Stored clamped, e.g. 1.5 becomes 1 and -0.2 becomes 0. This stored value is what
    // export(ExportConfig) and export(JSONObject, ExportConfig) copy into their config.
    videoVolume = clampVolume(volume);
    if (player != null) {
      player.setVideoVolume(volume);
    }
  }

  /**
   * 设置添加的音乐音量，0~1范围，默认为0.5
   *
   * @param volume 音量
   */
  public void setMusicVolume(float volume) {
    // Clamped and kept for later exports in the same way as the video volume.
    musicVolume = clampVolume(volume);
    if (player != null) {
      player.setMusicVolume(volume);
    }
  }

  /**
   * 获取当前的播放器状态
   * @return 播放器状态，播放器不存在时为-1
   */
  public int getPlayerState() {
    if (player != null) {
      return player.getState();
    }
    return -1;
  }

  /**
   * 取消导出
   */
  public void cancelExport() {
    exporter.cancel();
  }

  /**
   * 释放内存
   */
  public void release() {
    // The player is released and dropped first, then any running export is cancelled before the
    // exporter reference is cleared.
    if (player != null) {
      player.release();
      player = null;
    }
    if (exporter != null) {
      exporter.cancel();
    }
    exporter = null;
    // Clearing the listener makes ListenerHandler discard messages that are still queued. Clearing
    // the handler makes postMessage and postEmptyMessage drop any later callbacks.
    listener = null;
    if (handler != null) {
      handler.release();
      handler = null;
    }
  }

  // 播放回调，转发到主线程
  private class PlayerListener implements WebBridgeHelper.PlaybackListener {

    @Override
    public void onJsonParsed(JSONObject extras) {
      // Each id posted here must match a case in ListenerHandler.handleMessage, and the object put
      // into obj must match the cast there: JSONObject for 1, Long for 19 and ErrorStruct for 0.
      postMessage(1, extras);
    }

    @Override
    public void onPlayPrepared() {
      postEmptyMessage(16);
    }

    @Override
    public void onPlayStarted() {
      postEmptyMessage(17);
    }

    @Override
    public void onPlayPaused() {
      postEmptyMessage(18);
    }

    @Override
    public void onPlaying(long duration) {
      // Boxed so it fits in Message.obj; case 19 casts it back to Long.
      postMessage(19, Long.valueOf(duration));
    }

    @Override
    public void onPlayResumed() {
      postEmptyMessage(20);
    }

    @Override
    public void onPlayStopped() {
      postEmptyMessage(21);
    }

    @Override
    public void onPlayFinished() {
      postEmptyMessage(22);
    }

    @Override
    public void onAudioTrackStarted() {
      postEmptyMessage(37);
    }

    @Override
    public void onError(int code, String msg) {
      // Player and exporter errors share id 0, so only the code and text carried together in this
      // ErrorStruct tell them apart.
      ErrorStruct struct = new ErrorStruct();
      struct.code = code;
      struct.msg = msg;
      postMessage(0, struct);
    }
  }

  // 导出回调，转发到主线程
  private class ExporterListener implements ExportManager.ExportCallback {

    @Override
    public void onExportStart() {
      // Export events use ids 33 to 36, separate from the playback ids 16 to 22 and 37.
      postEmptyMessage(33);
    }

    @Override
    public void onExporting(int progress) {
      // Progress is boxed as an Integer and unboxed by case 34.
      postMessage(34, Integer.valueOf(progress));
    }

    @Override
    public void onExportEnd(JSONObject args) {
      postMessage(35, args);
    }

    @Override
    public void onExportError(int code, String msg) {
      ErrorStruct struct = new ErrorStruct();
      struct.code = code;
      struct.msg = msg;
      postMessage(0, struct);
    }

    @Override
    public void onExportCancel() {
      postEmptyMessage(36);
    }
  }

  /**
   * Silently drops the event once release() has cleared the handler.
   */
  private void postEmptyMessage(int msgId) {
    if (handler != null) {
      handler.sendEmptyMessage(msgId);
    }
  }

  private void postMessage(int msgId, Object message) {
    Message msg = Message.obtain();
    msg.what = msgId;
    msg.obj = message;
    if (handler != null) {
      handler.sendMessage(msg);
    }
  }

  /**
   * Pins the value to the range 0 to 1, e.g. 1.5 gives 1 and -0.3 gives 0. NaN fails both
   * comparisons and is returned unchanged.
   */
  private float clampVolume(float volume) {
    if (volume < 0) {
      volume = 0;
    } else if (volume > 1) {
      volume = 1;
    }
    return volume;
  }

  /**
   * Static, so it holds no implicit reference to the Editor. It reaches the editor only through
   * mOperatedEntityReference, whose get() can return null; handleMessage checks for that.
   */
  private static class ListenerHandler
      extends MemorySafetyHandler<Editor> {

    public ListenerHandler(Editor reference, Looper looper) {
      super(reference, looper);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      try {
        // Returns early if the editor is gone or release() has already cleared its listener, so
        // late messages are ignored.
        Editor editor = mOperatedEntityReference.get();
        if (editor == null || editor.listener == null) {
          return;
        }
        // Each case casts msg.obj to the type its poster put in; an id with no case is ignored.
        switch (msg.what) {
          case 1: {
            JSONObject extras = (JSONObject) msg.obj;
            editor.listener.onJsonParsed(extras);
          }
          break;
          case 16:
            editor.listener.onPlayPrepared();
            break;
          case 17:
            editor.listener.onPlayStarted();
            break;
          case 18:
            editor.listener.onPlayPaused();
            break;
          case 19: {
            Long duration = (Long) msg.obj;
            editor.listener.onPlaying(duration);
          }
          break;
          case 20:
            editor.listener.onPlayResumed();
            break;
          case 21:
            editor.listener.onPlayStopped();
            break;
          case 22:
            editor.listener.onPlayFinished();
            break;
          case 37:
            editor.listener.onAudioTrackStarted();
            break;
          case 33:
            editor.listener.onExportStarted();
            break;
          case 34: {
            Integer progress = (Integer) msg.obj;
            editor.listener.onExporting(progress);
          }
          break;
          case 35: {
            JSONObject extras2 = (JSONObject) msg.obj;
            editor.listener.onExportStopped(extras2);
          }
          break;
          case 36:
            editor.listener.onExportCanceled();
            break;
          case 0:
            // Unwraps the ErrorStruct posted by either the player listener or the exporter
            // listener.
            ErrorStruct struct = (ErrorStruct) msg.obj;
            editor.listener.onError(struct.code, struct.msg);
            break;
          default:
            break;
        }
      } catch (Exception e) {
        // A failing cast, or an exception thrown by the listener, is printed here instead of
        // propagating into the main looper.
        e.printStackTrace();
      }

    }
  }
}
