/*
 * Defines the editor's integer error codes as interface constants in two consecutive runs. The run
 * from 8519937 to 8519945 covers json loading, preview, playback and resources, and the run from
 * 8520193 to 8520196 covers export.
 */
package com.zenvelor.editor;

import com.zenvelor.core.IUnProguard;

/**
 * Its only supertype is IUnProguard; it declares constants and no methods.
 */
public interface EditorErrorConstant extends IUnProguard {


    /**
     * JSON解析出错
     */
    int ERROR_CODE_JSON_PARSE_ERROR = 8519937;

    /**
     * JSON配置加载出错
     */
    int ERROR_CODE_JSON_PREPARE_ERROR = 8519938;

    /**
     * 未找到预览控件
     */
    int ERROR_CODE_NO_PREVIEW_ERROR = 8519939;

    /**
     * 时间轴为空
     */
    int ERROR_CODE_NO_TIMELINE_ERROR = 8519940;

    /**
     * 播放失败
     */
    int ERROR_CODE_PLAY_ERROR = 8519941;

    /**
     * 暂停失败
     */
    int ERROR_CODE_PAUSE_ERROR = 8519942;

    /**
     * 停止失败
     */
    int ERROR_CODE_STOP_ERROR = 8519943;

    /**
     * 资源加载失败
     */
    int ERROR_CODE_RESOURCE_ERROR = 8519944;

    /**
     * 采样率不一致
     */
    int ERROR_CODE_SAMPLE_RATE_NOTE_SAME_ERROR = 8519945;

    /**
     * 导出视频加工出错
     */
    int ERROR_CODE_PROCESS_ERROR = 8520193;

    /**
     * 导出视频合成出错
     */
    int ERROR_CODE_SYNTHESIZE_ERROR = 8520194;

    /**
     * 导出准备出错
     */
    int ERROR_CODE_PREPARE_ERROR = 8520195;

    /**
     * 导出目录不存在
     */
    int ERROR_CODE_DIR_NOT_FOUND = 8520196;

}
