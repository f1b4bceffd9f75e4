package com.dortefen.vrcar.capture

/**
 * 上传状态回调
 */
enum class UploadStatus {
    /**
     * 初始化状态，未找到
     */
    NOT_FIND,

    /**
     * 初始化状态，未准备好
     */
    NOT_READY,

    /**
     * 鉴权中
     */
    AUTH,

    /**
     * 压缩中
     */
    COMPRESS,

    /**
     * 上传中
     */
    UPLOAD,

    /**
     * 上传失败
     */
    FAIL,

    /**
     * 上传成功
     */
    SUCCEED,

    /**
     * 上传取消
     */
    CANCELED,

}
