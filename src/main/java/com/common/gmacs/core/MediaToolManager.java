/*
 * Uploads images and typed files in the background and lets callers pause typed uploads. Images
 * run one at a time on a single image executor. Each image task blocks on syncLock until the
 * upload callback calls notifyAll. Typed files are sorted into "file", "video" or "audio", and
 * each type has its own single-thread executor, lock and condition, so one upload per type runs
 * while the others queue. init must run first, because it fills the per-type tools and builds the
 * executors; every later login status change rebuilds them and drops queued work. The video
 * compression proxy is held statically and is only stored and returned here.
 */
package com.common.gmacs.core;

import androidx.annotation.NonNull;

import com.common.gmacs.utils.GLog;
import com.dortefen.wchat.api.Define;
import com.dortefen.wchat.api.bean.UploadResultInfo;
import com.dortefen.wmdalite.api.WmdaLiteAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 多媒体相关工具集合。
 */
public class MediaToolManager extends InternalProxy implements IMediaToolManager {
    public static final String FILE_TYPE_DEFAULT = "file";
    public static final String FILE_TYPE_VIDEO = "video";
    public static final String FILE_TYPE_AUDIO = "audio";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile MediaToolManager instance;

    /**
     * Single-thread executor for image uploads; it is read and replaced only while syncLock is
     * held.
     */
    private ThreadPoolExecutor uploadExecutor;
    /**
     * Keyed by the three FILE_TYPE constants once init has run, and resolveFileType maps every
     * input onto one of those keys.
     */
    private HashMap<String, ConcurrentControllerTool> controllerTools = new HashMap<>();
    /**
     * Guards uploadExecutor, and is also the monitor each image task waits on until its upload
     * reports done.
     */
    private final Object syncLock = new Object();

    /**
     * Static, so a proxy set before or after getInstance is seen by every instance.
     */
    private static VideoCompressProxy videoCompressProxy;

    MediaToolManager() {
    }

    /**
     * Must be called before any upload. Without it controllerTools is empty and no executor
     * exists, so uploadFile finds no tool and executeTask drops the task.
     */
    void init(WChatClient client) {
        super.init2(client);
        controllerTools.put(FILE_TYPE_DEFAULT, new ConcurrentControllerTool());
        controllerTools.put(FILE_TYPE_VIDEO, new ConcurrentControllerTool());
        controllerTools.put(FILE_TYPE_AUDIO, new ConcurrentControllerTool());
        // Creates the executors now if the client is already logged in; the listener below repeats
        // this on every later login status change.
        resetExecutors();
        ClientManager.LoginStatusListener listener = new ClientManager.LoginStatusListener() {
            @Override
            public void onLoginStatusChanged(String source, int status, boolean isLogin) {
                resetExecutors();
            }
        };
        this.client.getClientManager().addLoginStatusListener(listener);
    }

    /**
     * Tears down every executor and rebuilds it only when logged in. After logout, executeTask
     * drops new image tasks and submitTask finds a null executor and returns null.
     */
    private void resetExecutors() {
        for (Map.Entry<String, ConcurrentControllerTool> entry : controllerTools.entrySet()) {
            ConcurrentControllerTool tool = entry.getValue();
            try {
                tool.lock.lock();
                if (tool.executor != null) {
                    // shutdownNow interrupts the running upload task, which ends its wait, and
                    // discards any queued tasks.
                    tool.executor.shutdownNow();
                    tool.executor = null;
                }
                // The old executor's tasks are gone, so their listener entries are dropped too and
                // pauseUpload will not find them.
                tool.pendingFutures.clear();
                if (client.isLoggedIn()) {
                    tool.executor = ClientManager.createSingleThreadExecutor("WChatUploadExecutor" + entry.getKey());
                }
            } finally {
                tool.lock.unlock();
            }
        }
        synchronized (syncLock) {
            if (uploadExecutor != null) {
                uploadExecutor.shutdownNow();
                uploadExecutor = null;
            }
            // This assignment runs under syncLock, like the shutdown above it.
            if (client.isLoggedIn()) {
                uploadExecutor = ClientManager.createSingleThreadExecutor("uploadImageExecutor");
            }
        }
    }

    /**
     * Double-checked locking: the unsynchronized check skips the monitor once the instance exists,
     * and the second check stops two racing threads from each creating one.
     */
    public static MediaToolManager getInstance() {
        if (instance == null) {
            synchronized (MediaToolManager.class) {
                if (instance == null) {
                    instance = new MediaToolManager();
                }
            }
        }
        return instance;
    }

    /**
     * 上传图片文件
     */
    @Override
    public void uploadImageFile(@NonNull final String filePath, final UploadImageListener listener) {
        // When the client is not ready, the request is only logged and the listener is never
        // called.
        if (isClientReady()) {
            executeTask(new Runnable() {
                @Override
                public void run() {
                    // The task holds syncLock while it starts the upload and then waits on it,
                    // which keeps the single image thread busy until done(errorInfo, fid)
                    // notifies, so images upload strictly one after another. wait releases the
                    // monitor, so executeTask and the callback can take it in the meantime.
                    synchronized (syncLock) {
                        getCommonToolsImp().uploadImage(filePath, new Define.UploadCallback() {
                            @Override
                            public void done(int percent) {
                                if (listener != null) {
                                    listener.onUploading(percent);
                                }
                            }

                            @Override
                            public void done(Define.ErrorInfo errorInfo, String fid) {
                                synchronized (syncLock) {
                                    // Wakes the waiting image task before reporting, so the next
                                    // queued image can start while tracking and the listener run.
                                    syncLock.notifyAll();
                                }
                                // 图片上传
                                HashMap<String, String> data = new HashMap<>();
                                data.put("upimg", String.valueOf(errorInfo.errorCode));
                                data.put("msg", errorInfo.errorMessage);
                                data.put("userId", client.getUserId());
                                data.put("usersource", String.valueOf(client.getSource()));
                                // Reports the error code, message, user id and source for every
                                // finished image upload, whether it succeeded or not.
                                WmdaLiteAPI.trackEvent(client.getContext(), "1003", data);
                                if (listener != null) {
                                    listener.done(errorInfo.errorCode, errorInfo.errorMessage, fid);
                                }
                            }
                        });
                        try {
                            syncLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // 连接失效
            GLog.d("MediaToolManager", "uploadImageFile: " + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode()
                    + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
        }
    }


    @NonNull
    private String resolveFileType(String fileType) {
        if (fileType == null) {
            fileType = FILE_TYPE_DEFAULT;
        } else {
            fileType = fileType.toLowerCase();
            if (fileType.startsWith(FILE_TYPE_VIDEO)) {
                fileType = FILE_TYPE_VIDEO;
            } else if (fileType.startsWith(FILE_TYPE_AUDIO)) {
                fileType = FILE_TYPE_AUDIO;
            } else {
                fileType = FILE_TYPE_DEFAULT;
            }
        }
        return fileType;
    }

    @Override
    public void pauseUpload(String localId, String remoteId, int uploadType, UploadFileListener listener) {
        GLog.d("MediaToolManager", "pauseUpload");
        for (Map.Entry<String, ConcurrentControllerTool> entry : controllerTools.entrySet()) {
            ConcurrentControllerTool tool = entry.getValue();
            // This remove runs under tool.lock, as do the other changes to the same HashMap.
            Future<?> future;
            try {
                tool.lock.lock();
                future = tool.pendingFutures.remove(listener);
            } finally {
                tool.lock.unlock();
            }
            if (future != null) {
                // The interrupt either makes a task that has not started return at its
                // Thread.interrupted check or breaks a running task out of condition.await.
                future.cancel(true);
                if (isClientReady()) {
                    getCommonToolsImp().pauseUpload(localId, remoteId, uploadType);
                } else {
                    // 连接失效
                    GLog.d("MediaToolManager", "pauseUpload: " + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode()
                            + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
                }
                // A listener is stored under at most one type, so the search stops at the first
                // hit.
                break;
            }
        }
    }

    @Override
    public void uploadFile(@NonNull final String localId, final String remoteId, final int uploadType,
                           String fileType, final UploadFileListener listener) {
        if (isClientReady()) {
            final String resolvedType = resolveFileType(fileType);
            final ConcurrentControllerTool controllerTool = controllerTools.get(resolvedType);
            assert controllerTool != null;
            // The task holds the type's lock while it starts the upload, then awaits the
            // condition, which releases the lock. onDone signals the condition, so each type runs
            // one upload at a time on its own executor.
            Future<?> future = submitTask(controllerTool, new Runnable() {
                @Override
                public void run() {
                    try {
                        controllerTool.lock.lock();
                        // A task that pauseUpload cancelled before it ran returns here without
                        // uploading, and this check clears the interrupt flag.
                        if (Thread.interrupted()) {
                            return;
                        }
                        getCommonToolsImp().uploadFile(localId, remoteId, uploadType, resolvedType, fileType,
                                new Define.FileUploadListener() {
                                    @Override
                                    public void onProgress(int total, final int percent) {
                                        if (listener != null) {
                                            listener.onProgress(total, percent);
                                        }
                                    }

                                    @Override
                                    public void onDone(final Define.ErrorInfo errorInfo, final UploadResultInfo info) {
                                        // Signals the waiting task first, so the next queued
                                        // upload of this type can begin.
                                        try {
                                            controllerTool.lock.lock();
                                            controllerTool.condition.signalAll();
                                        } finally {
                                            controllerTool.lock.unlock();
                                        }
                                        if (listener != null) {
                                            try {
                                                controllerTool.lock.lock();
                                                // Removes the entry so that a later pauseUpload for
                                                // this listener finds nothing to cancel.
                                                controllerTool.pendingFutures.remove(listener);
                                            } finally {
                                                controllerTool.lock.unlock();
                                            }
                                            listener.onDone(errorInfo.getErrorCode(), errorInfo.getErrorMessage(), info.url);
                                        }
                                    }

                                    @Override
                                    public void onGetFileId(String id) {
                                        if (listener != null) {
                                            listener.onGetFileId(id);
                                        }
                                    }
                                });
                        try {
                            controllerTool.condition.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } finally {
                        controllerTool.lock.unlock();
                    }
                }
            });
            // Only uploads with a listener can be paused, since pendingFutures is keyed by
            // listener. A null future, as when logged out, or a future that is already done is not
            // stored.
            if (listener != null) {
                try {
                    controllerTool.lock.lock();
                    if (future != null && !future.isDone()) {
                        controllerTool.pendingFutures.put(listener, future);
                    }
                } finally {
                    controllerTool.lock.unlock();
                }
            }

        } else {
            // 连接失效
            GLog.d("MediaToolManager", "uploadFile: " + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorCode()
                    + Gmacs.Error.ERROR_CONNECTION_INVALID.getErrorMessage());
        }
    }

    /**
     * Runs the task only when an image executor exists and is not shut down; otherwise the task is
     * dropped and no callback follows.
     */
    private void executeTask(Runnable task) {
        synchronized (syncLock) {
            if (task != null && uploadExecutor != null && !uploadExecutor.isShutdown()) {
                uploadExecutor.execute(task);
            }
        }
    }

    /**
     * Returns null when the type has no executor, that is when not logged in, and uploadFile then
     * has nothing to track.
     */
    private Future<?> submitTask(ConcurrentControllerTool tool, Runnable task) {
        try {
            tool.lock.lock();
            if (task != null && tool.executor != null) {
                return tool.executor.submit(task);
            } else {
                return null;
            }
        } finally {
            tool.lock.unlock();
        }
    }

    public static void setVideoCompressProxy(VideoCompressProxy videoCompressProxy) {
        MediaToolManager.videoCompressProxy = videoCompressProxy;
    }

    @Override
    public VideoCompressProxy getVideoCompressProxy() {
        return videoCompressProxy;
    }

    public interface UploadImageListener {
        void done(int errorCode, String message, String fid);

        void onUploading(int percent);
    }

    public interface UploadFileListener {
        void onDone(int errorCode, String message, String url);

        void onProgress(int total, int percent);

        void onGetFileId(String id);
    }

    /**
     * 视频文件压缩逻辑代理接口
     */
    public interface VideoCompressProxy {
        /**
         * 压缩文件
         *
         * @param fileId   文件路径
         * @param listener 压缩监听
         */
        void startCompress(String fileId, VideoCompressListener listener);

        /**
         * 取消压缩
         *
         * @param fileId   文件路径
         * @param listener 压缩监听
         */
        void cancelCompress(String fileId, VideoCompressListener listener);
    }

    public interface VideoCompressListener {
        /**
         * 压缩成功
         *
         * @param newFile 压缩后文件
         */
        void onSuccess(String newFile);

        /**
         * 压缩进度变化
         *
         * @param progress 百分比进度
         */
        void onProgressChanged(int progress);

        /**
         * 压缩失败
         *
         * @param code 错误码
         */
        void onError(int code);
    }

    /**
     * Holds the state for one file type: lock guards executor and pendingFutures, and it owns
     * condition, which ties a running upload to its onDone callback.
     */
    private class ConcurrentControllerTool {
        ThreadPoolExecutor executor;
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        final HashMap<UploadFileListener, Future<?>> pendingFutures = new HashMap<>();
    }


}
