package car.wuba.saas.cache;

import android.app.Application;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import car.wuba.saas.baseRes.application.BaseApp;
import rx.Observable;
import rx.Subscriber;

/**
 * A two-layer cache of small objects by key: a memory layer, and a disk layer (one JSON file a key
 * under the app's cache folder) that outlives the process. A missing key reads as null.
 */
public class RxCache {

    private static final RxCache INSTANCE = new RxCache();

    private final Gson gson = new Gson();
    private final Map<String, String> memory = new HashMap<>();

    private RxCache() {
    }

    public static RxCache get() {
        return INSTANCE;
    }

    /** Emits the value kept under the key (memory first, then disk), or null when none is kept. */
    public <T> Observable<T> getDataTwoLayer(final String key, final Class<T> clazz) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    String json = read(key);
                    subscriber.onNext(json == null ? null : gson.fromJson(json, clazz));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /** Keeps the value under the key in both layers; emits whether the disk layer took it. */
    public <T> Observable<Boolean> putData2TwoLayer(final String key, final T data) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                String json = gson.toJson(data);
                synchronized (memory) {
                    memory.put(key, json);
                }
                subscriber.onNext(write(key, json));
                subscriber.onCompleted();
            }
        });
    }

    private String read(String key) throws IOException {
        synchronized (memory) {
            if (memory.containsKey(key)) {
                return memory.get(key);
            }
        }
        File file = file(key);
        if (file == null || !file.exists()) {
            return null;
        }
        StringBuilder json = new StringBuilder();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            char[] buffer = new char[4096];
            for (int n; (n = reader.read(buffer)) > 0; ) {
                json.append(buffer, 0, n);
            }
        }
        synchronized (memory) {
            memory.put(key, json.toString());
        }
        return json.toString();
    }

    private boolean write(String key, String json) {
        File file = file(key);
        if (file == null) {
            return false;
        }
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(json);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static File file(String key) {
        Application app = BaseApp.getInstance();
        return app == null ? null : new File(new File(app.getCacheDir(), "rxcache"), Integer.toHexString(key.hashCode()) + "_" + key.length());
    }
}
