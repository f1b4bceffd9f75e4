package car.wuba.saas.rn;

import com.dortefen.android.library.network.http.ServerSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;

/**
 * Downloads a bundle package into the cache (folder dir, file name) and unpacks it (.tgz) beside
 * itself.
 */
public class RNDownloadUtil {

    private static OkHttpClient client;

    public interface OnDownloadListener {
        void onDownloadSuccess(String filePath);

        void onDownloadFailed(Exception e);
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor()).build();
        }
        return client;
    }

    /** Downloads url to the cache file dir/fileName; the listener hears its path or the failure. */
    public static void downLoadFile(String url, String dir, String fileName, OnDownloadListener listener) {
        try {
            String path = download(url, dir, fileName);
            listener.onDownloadSuccess(path);
        } catch (Exception e) {
            listener.onDownloadFailed(e);
        }
    }

    /** As above, the path coming as the observable's one item. */
    public static Observable<String> downLoadFile(final String url, final String dir, final String fileName) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    subscriber.onNext(download(url, dir, fileName));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /** Unpacks the downloaded package into its own folder: true once unpacked. */
    public static Observable<Boolean> handleZIP(final File file) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    new TGZUtil().unTarGZ(file, file.getParent() + File.separator);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    private static String download(String url, String dir, String fileName) throws IOException {
        File file = FileUtil.getCacheFile(dir, fileName);
        Request request = new Request.Builder().url(url).build();
        try (Response response = client().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("download failed: " + response.code() + " " + url);
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return file.getAbsolutePath();
    }
}
