package com.dortefen.xxzl.common.kolkie.update;

import com.dortefen.xxzl.common.net.core.HttpTask;
import com.dortefen.xxzl.common.net.request.HttpRequest;
import com.dortefen.xxzl.common.support.FileTarget;
import com.dortefen.xxzl.common.task.BackgroundTask;
import com.dortefen.xxzl.common.utils.FileUtils;

import java.io.File;

/**
 * Fetches a check's resources (manifest/NAME) into the download folder, reporting the bytes so
 * far; when each file's md5 matches, moves them and the downloaded index into the work folder
 * (reported as the unzip step). A missing check result finishes as failed.
 */
public class DownloadProcessor {
    private static final DownloadProcessor INSTANCE = new DownloadProcessor();

    public interface ProgressListener {
        void onProgress(long total, long in);

        void onUnzip(boolean result);

        void onFinish(boolean result);
    }

    public static DownloadProcessor getInstance() {
        return INSTANCE;
    }

    public void download(final CheckResult result, final ProgressListener listener) {
        if (result == null) {
            listener.onFinish(false);
            return;
        }
        new BackgroundTask<Void>() {
            @Override
            protected Void doInBackground() {
                listener.onFinish(fetch(result, listener) && install(result, listener));
                return null;
            }
        }.execute();
    }

    private boolean fetch(CheckResult result, ProgressListener listener) {
        long total = 0;
        for (UpdateItem item : result.getItems()) {
            total += item.getSize();
        }
        long in = 0;
        for (UpdateItem item : result.getItems()) {
            String path = result.getDownloadDir() + File.separator + item.getName();
            HttpTask task = new HttpTask(new HttpRequest(result.getManifest() + "/" + item.getName(), "GET", null, null),
                    new FileTarget(path));
            task.execute();
            if (task.getError() != null || !FileUtils.getMd5(path).equalsIgnoreCase(item.getMd5())) {
                return false;
            }
            in += item.getSize();
            listener.onProgress(total, in);
        }
        return true;
    }

    private boolean install(CheckResult result, ProgressListener listener) {
        boolean moved = true;
        for (UpdateItem item : result.getItems()) {
            moved &= FileUtils.mvFile(new File(result.getDownloadDir(), item.getName()), new File(result.getWorkDir(), item.getName()));
        }
        moved &= FileUtils.mvFile(new File(result.getDownloadDir(), "index"), new File(result.getWorkDir(), "index"));
        listener.onUnzip(moved);
        return moved;
    }
}
