package com.zenvelor.recorder;

import com.zenvelor.core.IUnProguard;

/**
 * description 主要用来返回给上层的 code code的内容=设置的(错误code * 1000 +常量)
 */

public interface RecorderErrorConstant extends IUnProguard {

    /**
     * 合拍视频录制错误
     */
    int ERROR_CODE_VIDEO_RECORDER_ERROR = (8454 * 1000 + 400);

    /**
     * 合拍视频加锁错误
     */
    int ERROR_CODE_VIDEO_LOCK_ERROR = (8454 * 1000 + 401);

    /**
     * 合拍视频状态错误
     */
    int ERROR_CODE_VIDEO_STATE_ERROR = (8454 * 1000 + 402);

    /**
     * 合拍视频和媒体索引只有一个错误
     */
    int ERROR_CODE_VIDEO_MEDIA_ONLY_ONE = (8454 * 1000 + 403);

    /**
     * 合拍视频索引错误
     */
    int ERROR_CODE_VIDEO_INDEX_ILLEGAL = (8454 * 1000 + 404);

    /**
     * 合拍视频当前列表为空
     */
    int ERROR_CODE_CUR_CLIP_NULL = (8454 * 1000 + 405);

    /**
     * 合拍视频文件四不存在
     */
    int ERROR_CODE_FILE_NOT_FOUND = (8454 * 1000 + 406);

    /**
     * 合拍视频合成失败
     */
    int ERROR_CODE_STITCH_NOT_FOUND = (8454 * 1000 + 407);

    /**
     * 合拍视频合成出来结果配置文件有误
     */
    int ERROR_CODE_RESULT_ERROR = (8454 * 1000 + 409);

    /**
     * 合拍视频合成失败
     */
    int ERROR_CODE_COMPOSE_ERROR = (8454 * 1000 + 408);

    /**
     * 合拍视频合成失败剪辑失败
     */
    int ERROR_CODE_COMPOSE_CLIP_ERROR = (8454 * 1000 + 672);

    /**
     * 帧缓存目录未找到错误
     */
    int ERROR_CODE_FRAME_NOT_FOUND = (8454 * 1000 + 417);

    /**
     * 音频目录未找到错误
     */
    int ERROR_CODE_AUDIO_NOT_FOUND = (8454 * 1000 + 416);

    /**
     * 加密内容为空目录未找到错误
     */
    int ERROR_CODE_ENCRYPT_NOT_REGISTER = (8454 * 1000 + 419);

    /**
     * 输出路径非法错误
     */
    int ERROR_CODE_OUT_PATH_ILLEGAL = (8454 * 1000 + 418);

    /**
     * codec 未找到错误
     */
    int ERROR_CODE_CODEC_NOT_SUPPORT = (8454 * 1000 + 678);

    /**
     * 推流出现拉拽后 获取编码管理器失败错误
     */
    int ERROR_CODE_CODEC_MANAGER_ERROR = (8454 * 1000 + 912);

    /**
     * 合拍视频编辑的时候时候删除片段失败
     */
    int ERROR_CODE_DELETE_CLIP_ERROR = (8454 * 1000 + 664);

    /**
     * 合拍视频编辑的时候时候移动片段失败
     */
    int ERROR_CODE_MOVE_CLIP_ERROR = (8454 * 1000 + 665);

    /**
     * 录制初始化错误
     */
    int ERROR_CODE_RECORDER_ERROR = (8454 * 1000 + 656);
    /**
     * 录制参数配置失败
     */
    int ERROR_CODE_PARAMETERS_ERROR = (8454 * 1000 + 657);
    /**
     * 录制结构体加载错误
     */
    int ERROR_CODE_LOAD_ERROR = (8454 * 1000 + 659);
    /**
     * 录制音频开启失败
     */
    int ERROR_CODE_START_AUDIO_ERROR = (8454 * 1000 + 660);
    /**
     * 录制音频停止失败
     */
    int ERROR_CODE_STOP_AUDIO_ERROR = (8454 * 1000 + 661);
    /**
     * 录制开始失败
     */
    int ERROR_CODE_START_RECORD_ERROR = (8454 * 1000 + 662);
    /**
     * 录制停止失败
     */
    int ERROR_CODE_STOP_RECORD_ERROR = (8454 * 1000 + 663);
    /**
     * 录制停止释放失败
     */
    int ERROR_CODE_RELEASE_ERROR = (8454 * 1000 + 673);
    /**
     * 视频处理初始化失败
     */
    int ERROR_CODE_INIT_ERROR = (8454 * 1000 + 658);
    /**
     * 视频处理释放错误
     */
    int ERROR_CODE_INIT_RELEASE_ERROR = (8454 * 1000 + 675);
    /**
     * 视频初始化音频配置
     */
    int ERROR_CODE_INIT_AUDIO_ERROR = (8454 * 1000 + 674);
    /**
     * 视频输出参数错误
     */
    int ERROR_CODE_OUT_SIZE_ERROR = (8454 * 1000 + 676);
    /**
     * 视频处理加密ID为空错误
     */
    int ERROR_CODE_ENCRYPTION_ID_NULL_ERROR = (8454 * 1000 + 677);
    /**
     * 权限被拒绝
     */
    int ERROR_CODE_PERMISSION_DENIED = (8454 * 1000 + 679);

    /**
     * 宽屏不支持
     */
    int ERROR_CODE_WIDE_CAMERA_NOT_SUPPORT = (8454 * 1000 + 680);
}
