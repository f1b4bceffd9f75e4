/*
 * Uploads images and files with listener callbacks, pauses a file upload identified by its file
 * path and request id, and exposes a video compression proxy.
 */
package com.common.gmacs.core;

public interface IMediaToolManager {

    void uploadImageFile(String filePath, MediaToolManager.UploadImageListener listener);

    void uploadFile(String relativePath, String filePath, final int toAid, final String ext, final MediaToolManager.UploadFileListener listener);

    void pauseUpload(String filePath, final String requestId, int aid, MediaToolManager.UploadFileListener listener);

    MediaToolManager.VideoCompressProxy getVideoCompressProxy();
}
