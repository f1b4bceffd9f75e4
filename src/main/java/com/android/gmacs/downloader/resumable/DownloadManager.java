package com.android.gmacs.downloader.resumable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.utils.CloseUtil;

import com.dortefen.android.library.network.http.ServerSetting;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Resumable downloads over HttpURLConnection: a file is written to "name.tmp" in the download
 * folder and renamed to its name when complete; a paused or failed download goes on from the
 * bytes it has (a Range request). Each download is known by its address and key; its state lives
 * as long as the process.
 */
public class DownloadManager {

    private static final Map<String, Task> tasks = new HashMap<>();
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static class Task implements Runnable {
        final DownloadRequest request;
        final List<DownloadCallback<String>> callbacks = new ArrayList<>();
        volatile DownloadState state = DownloadState.loading;
        volatile boolean cancelled;

        Task(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            File target = new File(getDownloadDir(), request.fileName);
            File part = new File(getDownloadDir(), request.fileName + ".tmp");
            HttpURLConnection connection = null;
            RandomAccessFile out = null;
            InputStream in = null;
            try {
                long have = part.exists() ? part.length() : 0;
                connection = (HttpURLConnection) new URL(ServerSetting.rewrite(request.url)).openConnection();
                if (have > 0) {
                    connection.setRequestProperty("Range", "bytes=" + have + "-");
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    finish(DownloadState.failed, null, code);
                    return;
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    have = 0;
                }
                long total = connection.getContentLength() < 0 ? -1 : have + connection.getContentLength();
                out = new RandomAccessFile(part, "rw");
                out.setLength(have);
                out.seek(have);
                in = connection.getInputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (state != DownloadState.loading) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    have += read;
                    progress(total < 0 ? have : total, have);
                }
                out.close();
                out = null;
                if (!part.renameTo(target)) {
                    finish(DownloadState.failed, null, -1);
                    return;
                }
                finish(DownloadState.finished, target.getAbsolutePath(), 0);
            } catch (IOException e) {
                finish(DownloadState.failed, null, -1);
            } finally {
                CloseUtil.closeQuietly(in, out);
                if (connection != null) {
                    connection.disconnect();
                }
                if (cancelled) {
                    part.delete();
                }
            }
        }

        private void progress(final long total, final long current) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadCallback<String> callback : callbacksNow()) {
                        callback.onProgress(total, current);
                    }
                }
            });
        }

        private void finish(final DownloadState end, final String path, final int errorCode) {
            if (state != DownloadState.loading) {
                return;
            }
            state = end;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadCallback<String> callback : callbacksNow()) {
                        if (end == DownloadState.finished) {
                            callback.onSuccess(path);
                        } else {
                            callback.onError(errorCode);
                        }
                    }
                }
            });
        }

        private List<DownloadCallback<String>> callbacksNow() {
            synchronized (tasks) {
                return new ArrayList<>(callbacks);
            }
        }
    }

    private static String keyOf(String url, String key) {
        return url + "#" + key;
    }

    /** where downloads go: the app's files folder's WChat/download */
    private static File getDownloadDir() {
        Context context = ClientManager.appContext;
        File dir = new File(context.getFilesDir(), "WChat/download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Starts (or goes on with) the download; while the same one runs, the callback is added to
     * it. A finished one answers with its file at once.
     */
    public static void download(DownloadRequest request, DownloadCallback<String> callback) {
        Task task;
        synchronized (tasks) {
            task = tasks.get(keyOf(request.url, request.key));
            if (task != null && task.state == DownloadState.loading) {
                if (callback != null) {
                    task.callbacks.add(callback);
                }
                return;
            }
            if (task != null && task.state == DownloadState.finished) {
                final File done = new File(getDownloadDir(), task.request.fileName);
                if (done.exists()) {
                    if (callback != null) {
                        final DownloadCallback<String> answer = callback;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                answer.onSuccess(done.getAbsolutePath());
                            }
                        });
                    }
                    return;
                }
            }
            task = new Task(request);
            if (callback != null) {
                task.callbacks.add(callback);
            }
            tasks.put(keyOf(request.url, request.key), task);
        }
        executor.execute(task);
    }

    /** the state of the download of url under key; null when there has been none */
    public static DownloadState getState(String url, String key) {
        synchronized (tasks) {
            Task task = tasks.get(keyOf(url, key));
            return task == null ? null : task.state;
        }
    }

    /** stops the download; what it has stays for a later download to go on from */
    public static void pause(String url, String key) {
        synchronized (tasks) {
            Task task = tasks.get(keyOf(url, key));
            if (task != null && task.state == DownloadState.loading) {
                task.state = DownloadState.paused;
            }
        }
    }

    /** stops the download, drops what it has and forgets it; a finished file stays */
    public static void cancel(String url, String key) {
        synchronized (tasks) {
            Task task = tasks.remove(keyOf(url, key));
            if (task != null && task.state != DownloadState.finished) {
                task.cancelled = true;
                task.state = DownloadState.failed;
                new File(getDownloadDir(), task.request.fileName + ".tmp").delete();
            }
        }
    }

    /**
     * The path of a finished download, by the name it was saved as or (for one saved without a
     * name) by its address; null when there is no such file.
     */
    public static String getDownloadedPath(String nameOrUrl) {
        if (nameOrUrl == null) {
            return null;
        }
        File file = new File(getDownloadDir(), nameOrUrl);
        if (nameOrUrl.contains("/") || !file.exists()) {
            file = new File(getDownloadDir(), DownloadRequest.nameOf(nameOrUrl));
        }
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
