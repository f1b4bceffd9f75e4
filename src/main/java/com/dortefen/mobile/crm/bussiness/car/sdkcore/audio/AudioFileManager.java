package com.dortefen.mobile.crm.bussiness.car.sdkcore.audio;

import android.content.Context;

import com.dortefen.android.library.network.http.ServerSetting;
import com.dortefen.mobile.crm.bussiness.car.sdkcore.common.MyShare;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.audio.AudioManager;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.callback.ResultListener;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.file.UIDownLoadStateListener;
import com.dortefen.mobile.crm.bussiness.car.sdkinterface.file.UIProgressResponseListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's AudioManager: recordings are downloaded into the app's cache folder "crm_audio", one
 * file a URL (or record id), and files older than the expiry time are removed when the folder is
 * checked. States: 0 not loaded, 1 loading, 2 loaded, 3 failed.
 */
public class AudioFileManager implements AudioManager {

    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_DONE = 2;
    public static final int STATE_FAILED = 3;

    private static AudioFileManager sInstance;

    private final Context mContext;
    private final OkHttpClient mClient = new OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor()).build();
    private final Map<String, Call> mCalls = new ConcurrentHashMap<>();
    private final Map<String, Integer> mProgress = new ConcurrentHashMap<>();
    private final Map<String, Integer> mStates = new ConcurrentHashMap<>();
    private final Map<String, UIProgressResponseListener> mProgressListeners = new ConcurrentHashMap<>();
    private final Map<String, UIDownLoadStateListener> mStateListeners = new ConcurrentHashMap<>();
    private ResultListener mListener;
    private boolean mChecked;

    private AudioFileManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AudioFileManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AudioFileManager(context);
        }
        return sInstance;
    }

    private File folder() {
        File folder = new File(mContext.getCacheDir(), "crm_audio");
        folder.mkdirs();
        return folder;
    }

    @Override
    public void intAndCheckedAudioFile(Context context) {
        if (!mChecked) {
            forceIntAndCheckedAudioFile(context);
        }
    }

    @Override
    public void forceIntAndCheckedAudioFile(Context context) {
        mChecked = true;
        long expiry = MyShare.getSp(context).getLong("audioExpiryTime", 0);
        File[] files = folder().listFiles();
        if (expiry <= 0 || files == null) {
            return;
        }
        for (File file : files) {
            if (System.currentTimeMillis() - file.lastModified() > expiry) {
                file.delete();
            }
        }
    }

    @Override
    public boolean deleteFile(Context context, String url) {
        mStates.remove(url);
        mProgress.remove(url);
        return new File(getPath(url)).delete();
    }

    /** The time, in milliseconds, a downloaded recording is kept. */
    @Override
    public void setExpiryTime(Context context, long l) {
        MyShare.getEdit(context).putLong("audioExpiryTime", l).commit();
    }

    @Override
    public void download(final Context context, final String url, final String from) {
        final File target = new File(getPath(url));
        setState(url, STATE_LOADING, null);
        Call call = mClient.newCall(new Request.Builder().url(url).build());
        mCalls.put(url, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(url, from, null, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful() || response.body() == null) {
                    failed(url, from, String.valueOf(response.code()), response.message());
                    response.close();
                    return;
                }
                long length = response.body().contentLength();
                long read = 0;
                File part = new File(target.getPath() + ".part");
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        read += n;
                        progress(url, read, length, false);
                    }
                } catch (IOException e) {
                    part.delete();
                    failed(url, from, null, e.getMessage());
                    return;
                }
                if (!part.renameTo(target)) {
                    part.delete();
                    failed(url, from, null, "rename failed");
                    return;
                }
                progress(url, read, length, true);
                mCalls.remove(url);
                setState(url, STATE_DONE, target.getPath());
                if (mListener != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("from", from);
                    mListener.onSuccess("download", target.getPath(), params);
                }
            }
        });
    }

    private void progress(String url, long read, long length, boolean done) {
        mProgress.put(url, length > 0 ? (int) (read * 100 / length) : (done ? 100 : 0));
        UIProgressResponseListener listener = mProgressListeners.get(url);
        if (listener != null) {
            listener.onResponseProgress(read, length, done);
        }
    }

    private void failed(String url, String from, String code, String message) {
        mCalls.remove(url);
        new File(getPath(url)).delete();
        setState(url, STATE_FAILED, message);
        if (mListener != null) {
            mListener.onFail("download", code, message, from);
        }
    }

    private void setState(String url, int state, String message) {
        mStates.put(url, state);
        UIDownLoadStateListener listener = mStateListeners.get(url);
        if (listener != null) {
            listener.onStateChange(state, message);
        }
    }

    @Override
    public void cancel(Context mContext, String url) {
        Call call = mCalls.remove(url);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void setListener(ResultListener listener) {
        mListener = listener;
    }

    @Override
    public String getPath(String url) {
        return new File(folder(), UUID.nameUUIDFromBytes(url.getBytes()).toString()).getPath();
    }

    @Override
    public int getProgress(String url) {
        Integer progress = mProgress.get(url);
        return progress == null ? 0 : progress;
    }

    @Override
    public int getAudioState(String url) {
        Integer state = mStates.get(url);
        if (state != null && (state != STATE_DONE || new File(getPath(url)).exists())) {
            return state;
        }
        return new File(getPath(url)).exists() ? STATE_DONE : STATE_NONE;
    }

    @Override
    public void setUIProgressListener(String url, UIProgressResponseListener listener) {
        mProgressListeners.put(url, listener);
    }

    @Override
    public void setDownLoadStateListener(String url, UIDownLoadStateListener listener) {
        mStateListeners.put(url, listener);
    }

    @Override
    public UIProgressResponseListener getUIProgressListener(String url) {
        return mProgressListeners.get(url);
    }

    @Override
    public UIDownLoadStateListener getDownLoadStateListener(String url) {
        return mStateListeners.get(url);
    }
}
