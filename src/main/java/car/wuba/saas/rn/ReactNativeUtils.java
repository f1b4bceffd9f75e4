/*
 * Keeps React Native bundle packages on the device in step with a version server and hands callers
 * a VersionBean whose localFilePath points at the unpacked entry file. Version data comes from GET
 * requests under ConfigUrl.BASE_URL and is compared with the record cached in RxCache under the
 * bundleId plus the initData suffix. When a download is chosen, the package is fetched through
 * RNDownloadUtil, unpacked, and the record is rewritten. Two styles sit side by side: callback
 * methods that pass a caller's Subscriber through nested subscriptions, and getRN, which chains
 * the same steps with flatMap. The singleton also keeps the path of the shared common.bundle,
 * copied from assets and seeded again whenever that file is gone.
 */
package car.wuba.saas.rn;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.cache.RxCache;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.dialogs.parts.LoadingDialog;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.cookie.CookieUtil;
import com.dortefen.wblog.WLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * RN工具类
 */

public class ReactNativeUtils {

    /**
     * Extension of the downloaded package archives; the Observable download chain splits the
     * archive's file name on it.
     */
    private static final String FILE_END = ".tgz";
    private final String TAG=ReactNativeUtils.class.getSimpleName();
    /**
     * Suffix that turns a bundleId into the cache key of its download record, for example "123"
     * becomes "123initData". The plain bundleId key holds the server listing entry written by
     * requestReactNativeData, so the two records are kept apart.
     */
    private final String flag = "initData";
    /**
     * Used in two roles: as the top download directory, giving index.jsbundle/<bundleId> for each
     * bundle, and as the name of the entry file expected inside an unpacked package.
     */
    private final String reactNativeFileName = "index.jsbundle";
    /**
     * Name of the shared bundle, both as an asset and as the entry file of the package whose id is
     * commonBundleId.
     */
    private final String reactNativeCommonFileName = "common.bundle";
    /**
     * Bundle id whose unpacked entry file is common.bundle rather than index.jsbundle, and under
     * which the asset copy is seeded into the cache.
     */
    private final String commonBundleId = "10019";
    /**
     * Business version written into the record seeded from the asset copy;
     * compareTwoReactNativeVersion parses it as an integer, so a server entry for the common
     * bundle with a larger number counts as newer.
     */
    private final String commonBundleVersion = "10";
    /**
     * Absolute path of the usable common.bundle, or null until inItCommonFile or
     * checkCommonFilePath sets it; the singleton shares it across all of its callers.
     */
    private String reactNativeCommonFilePath;

    /**
     * Private, so the only instance is the one Inner creates.
     */
    private ReactNativeUtils() {
        checkCommonFilePath(BaseApp.getInstance());
    }

    /**
     * Lazy holder: Inner is initialised, and the constructor runs, on the first call, and JVM
     * class initialisation runs it once even under concurrent first calls.
     */
    public static ReactNativeUtils getInstance() {
        return Inner.INSTANCE;
    }

    private static class Inner {
        private static final ReactNativeUtils INSTANCE = new ReactNativeUtils();
    }

    /**
     * 拉取RN的数据列表并缓存数据
     *
     */
    public void requestReactNativeData(final Context mCtx) {
        // Without a context the preference lookup and the requests below cannot run, so the whole
        // prefetch is skipped.
        if (null == mCtx) {
            return;
        }
        // Prefetch pipeline. The create block emits the server's bundle list at most once, the
        // first map stores each entry in the cache, the second starts downloads for entries
        // flagged downNow, and the final observer only logs. subscribeOn moves the create block to
        // the AsyncTask pool, but both maps run on the main thread, because the inner request
        // delivers onSuccess there and onNext is called from that callback.
        Observable.create(new Observable.OnSubscribe<VersionBean[]>() {
            @Override
            public void call(final Subscriber<? super VersionBean[]> subscriber) {


                // Endpoint for the full list; the query carries the platform and the environment
                // switch below.
                String baseUrl = ConfigUrl.BASE_URL + "/source/getList";
                HashMap<String, String> mapParam = new HashMap<>();
                mapParam.put("os", "android");
                //IS_RN_TEST为true时请求测试环境
                boolean rnTestEvent = SharedPreferencesUtil.getInstance(mCtx).getBoolean("IS_RN_TEST", false);
                // "sys" is set to "online" first so the key is always present, and it is replaced
                // with "apptest" only when the IS_RN_TEST preference is true.
                mapParam.put("sys", "online");
                if (rnTestEvent) {
                    mapParam.put("sys", "apptest");

                }

                // The list request. On success a non-null array is pushed to the outer subscriber,
                // followed by completion. On failure the message is only logged and no event
                // reaches the outer chain, so neither map runs.
                RxHttpClient.getInstance()
                        .rxGet(baseUrl, mapParam, VersionBean[].class)
                        .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RxHttpSubscribe<VersionBean[]>() {

                            @Override
                            protected void onSuccess(VersionBean[] value) {

                                // A null array is not emitted but the stream still completes, so
                                // the maps are skipped and the chain ends normally.
                                if (value != null) {
                                    subscriber.onNext(value);
                                }
                                subscriber.onCompleted();
                            }

                            @Override
                            protected void onFail(final int errCode, final String errMsg) {
                                Log.d("", errMsg.toString());
                            }
                        });
            }
        }).map(new Func1<VersionBean[], VersionBean[]>() {
            @Override
            public VersionBean[] call(VersionBean[] versionBeen) {
                // Stores each listing entry under its plain bundleId key, separate from the
                // download record under bundleId + initData. Each write is subscribed to and not
                // awaited, and the array is passed on unchanged whatever the writes report.
                for (VersionBean localdata : versionBeen
                        ) {
                    RxCache.get().putData2TwoLayer(localdata.getBundleId(), localdata).subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                            Log.d("", "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            WLog.e(TAG,"requestReactNativeData map onError_______"+e);
                            Log.d("", "onError");
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                        }
                    });
                }
                return versionBeen;
            }
        })

                .map(new Func1<VersionBean[], Boolean>() {
                    @Override
                    public Boolean call(VersionBean[] value) {

                        for (final VersionBean latestData : value
                                ) {
                            // Entries without any package URL are skipped. Both getBusiness() and
                            // getResource() are dereferenced, so each listed entry is expected to
                            // carry both objects.
                            if (null == latestData || (TextUtils.isEmpty(latestData.getBusiness().getRemoteUrl()) && TextUtils.isEmpty(latestData.getResource().getRemoteUrl()))) {
                                continue;
                            }
                            // Only entries flagged downNow are prefetched; the others are fetched
                            // when a caller asks for that bundle.
                            if (latestData.isDownNow()) {
                                // Decides for each entry from its download record. A failed cache
                                // read downloads. A record whose file exists downloads only when
                                // its business version string differs from the server's in any
                                // way, so local "12" against server "11" also downloads. A missing
                                // record or a missing file downloads.
                                getLocalReactNativeVersionByBundleIdInit(latestData.getBundleId()).subscribe(new Subscriber<VersionBean>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        downloadDataWithSubscriber(mCtx, latestData);
                                    }

                                    @Override
                                    public void onNext(VersionBean localData) {
                                        //本地存在且版本不同时重新下载，本地不存在时直接下载
                                        if (checkLocalVersionDataExit(localData)) {
                                            if (!localData.getBusiness().getVersion().equals(latestData.getBusiness().getVersion())) {
                                                downloadDataWithSubscriber(mCtx, latestData);
                                            }
                                        } else {
                                            downloadDataWithSubscriber(mCtx, latestData);
                                        }
                                    }
                                });

                            }
                        }

                        // The Boolean is only seen by the logging observer below; downloads
                        // started in the loop report nothing back here.
                        return true;
                    }
                })
                .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                Log.d("", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                WLog.e(TAG,"requestReactNativeData subscribeOn onError_______"+e);
                Log.d("", "onError");
            }

            @Override
            public void onNext(Boolean aBoolean) {
            }
        });
    }

    /**
     * Starts a callback-style download for a prefetch and drops its result; failures are only
     * logged.
     */
    private void downloadDataWithSubscriber(Context mCtx, VersionBean latestData) {
        downLoadNewestData(mCtx, latestData).subscribe(new Subscriber<VersionBean>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                WLog.e(TAG,"downloadDataWithSubscriber onError_______"+e);

            }
            @Override
            public void onNext(VersionBean versionBeen) {
            }
        });
    }

    /**
     * 下载最新的数据
     *
     * @param mContext
     * @param latestData
     */
    private Observable<VersionBean> downLoadNewestData(final Context mContext, final VersionBean latestData) {
        // Lazy: nothing runs until subscription. A null bean yields null plus completion;
        // otherwise downLoadDataAndTGZ reports the business package's outcome to this subscriber.
        return Observable.create(new Observable.OnSubscribe<VersionBean>() {
            @Override
            public void call(Subscriber<? super VersionBean> subscriber) {
                if (latestData == null) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } else {
                    if (latestData.isUnpacking()) {
                        //是否解包 如果是解包的话 下载业务包和资源包
                        downloadDataNew(mContext, latestData, latestData.getBusiness(), "business", subscriber);
                        // The resource package is fetched with no subscriber, so only the business
                        // package's success, failure or null result reaches the caller.
                        downloadDataNew(mContext, latestData, latestData.getResource(), "resource", null);
                    } else {
                        //否则只下载业务包
                        downloadDataNew(mContext, latestData, latestData.getBusiness(), "business", subscriber);
                    }
                }
            }
        });
    }

    /**
     * 进行非空判断后调用 downLoadDataAndTGZ
     *
     * @param context
     * @param latestData
     * @param business
     * @param type
     * @param subscriber
     */
    private void downloadDataNew(Context context, VersionBean latestData, VersionBean.BusinessBean business, String type, Subscriber<? super VersionBean> subscriber) {
        // With no business bean, or an empty URL, the method returns without calling the
        // subscriber.
        if (business == null || TextUtils.isEmpty(business.getRemoteUrl())) {
            return;
        }
        downLoadDataAndTGZ(context, latestData, business, type, subscriber);
    }

    /**
     * 是否需要下载数据 通过local 和 remote版本进行比较
     */
    private void whetherNeedDownloadData(final Context mContext, final VersionBean latestData, final VersionBean.BusinessBean business, final String type, final Subscriber<? super VersionBean> subscriber) {

        // Same guard as downloadDataNew. Past it the decision uses the numeric comparison, where
        // requestReactNativeData uses string inequality.
        if (business == null || TextUtils.isEmpty(business.getRemoteUrl())) {
            return;
        }
        // A cache read error or a null record downloads. A record whose business version is
        // numerically lower than the latest downloads. An equal or higher version downloads only
        // when the recorded file is gone; otherwise the cached record is emitted.
        getLocalReactNativeVersionByBundleIdInit(latestData.getBundleId()).subscribe(new Subscriber<VersionBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                downLoadDataAndTGZ(mContext, latestData, business, type, subscriber);
            }

            @Override
            public void onNext(VersionBean localData) {
                //本地版本是否为空 如果为空的话 直接进行下载
                if (localData != null) {
                    if (compareTwoReactNativeVersion(localData, latestData)) {
                        downLoadDataAndTGZ(mContext, latestData, business, type, subscriber);
                    } else {
                        //如果本地文件不存在
                        if (!new File(localData.localFilePath).exists()) {
                            downLoadDataAndTGZ(mContext, latestData, business, type, subscriber);
                        } else {
                            if (subscriber != null) {
                                subscriber.onNext(localData);
                            }
                        }
                    }
                } else {
                    //直接下载业务包
                    downLoadDataAndTGZ(mContext, latestData, business, type, subscriber);
                }
            }
        });
    }

    /**
     * 直接下载业务包，解压缩并写入本地缓存
     *
     * @param context
     * @param latestData
     * @param business
     * @param type
     * @param subscriber
     */
    private void downLoadDataAndTGZ(final Context context, final VersionBean latestData, VersionBean.BusinessBean business, final String type, final Subscriber<? super VersionBean> subscriber) {
        final String separator = File.separator;
        // Downloads into directory index.jsbundle/<bundleId> under the name <bundleId>_<type>,
        // e.g. "123_business" or "123_resource", so both packages of a bundle share one directory.
        // The listener receives the saved file's path.
        RNDownloadUtil.downLoadFile(business.getRemoteUrl(), reactNativeFileName + separator + latestData.getBundleId(), latestData.getBundleId() + "_" + type, new RNDownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final String filePathNameTGZ) {
                final File file = new File(filePathNameTGZ);
                // handleZIP emits whether unpacking succeeded; the archive is deleted only on
                // completion, not after an error.
                RNDownloadUtil.handleZIP(file).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        //删除压缩文件
                        file.delete();
                        Log.d("", "onCompleted");
                    }
                    @Override
                    public void onError(Throwable e) {
                        // An unpack error reaches the caller as onError followed by onCompleted;
                        // with a null subscriber, as for the resource package, it is only logged.
                        WLog.e(TAG,"downLoadDataAndTGZ downLoadFile onError_______"+e);
                        Log.d("", "onError");
                        if (subscriber != null) {
                            subscriber.onError(e);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        //如果压缩包解压成功
                        if (aBoolean) {
                            //设置localPath为文件目录
                            //对common进行特殊处理
                            String currentReactNativeBundleId = latestData.getBundleId();
                            // The record points at the entry file expected in the archive's
                            // directory: for an archive at D/123_business the path becomes
                            // D/index.jsbundle, and for the common bundle id D/common.bundle.
                            if (currentReactNativeBundleId.equals(commonBundleId)) {
                                latestData.localFilePath = new File(filePathNameTGZ).getParent() + File.separator + reactNativeCommonFileName;
                            } else {
                                latestData.localFilePath = new File(filePathNameTGZ).getParent() + File.separator + reactNativeFileName;
                            }
                            //缓存标记为initData
                            RxCache.get().putData2TwoLayer(latestData.getBundleId() + flag, latestData).subscribe(new Subscriber<Boolean>() {
                                @Override
                                public void onCompleted() {
                                    Log.d("", "onCompleted");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    WLog.e(TAG,"downLoadDataAndTGZ downLoadFile onNext putData2TwoLayer onError_______"+e);
                                    Log.d("", "onError");
                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                }
                            });
                            if (subscriber != null) {
                                subscriber.onNext(latestData);
                            }
                        } else {
                            // A false unpack result is reported as a null bean, which callers
                            // treat as a failed download.
                            if (subscriber != null) {
                                subscriber.onNext(null);
                            }
                        }
                        if (subscriber != null) {
                            subscriber.onCompleted();
                        }
                    }
                });

            }

            @Override
            public void onDownloadFailed(Exception e) {
                // A download failure becomes onError then onCompleted for the caller; the resource
                // download, with no subscriber, ends without any report.
                if (subscriber != null) {
                    subscriber.onError(e);
                    subscriber.onCompleted();
                }
            }
        });

    }

    /**
     * 根据bundleId请求RN最新的版本数据
     *
     * @param mContext
     * @param bundleId
     */
    private Observable<VersionBean> requestReactNativeNewestVersionByBundleId(final Context mContext, final String bundleId) {

        // Fetches the server's latest record for one bundle. The local download record decides the
        // version and srcVersion query values. The request is only issued from onCompleted of that
        // lookup, after onNext has filled them in. The lookup delivers on the main thread, where
        // the loading dialog is created.
        return Observable.create(new Observable.OnSubscribe<VersionBean>() {
            @Override
            public void call(final Subscriber<? super VersionBean> subscriber) {

                final HashMap<String, String> mapParam = new HashMap<String, String>();
                mapParam.put("os", "android");
                boolean rnTestEvent = SharedPreferencesUtil.getInstance(mContext).getBoolean("IS_RN_TEST", false);
                //默认为线上环境，rnTestEvent为true时为测试环境
                mapParam.put("sys", "online");
                if (rnTestEvent) {
                    mapParam.put("sys", "apptest");
                }

                mapParam.put("bundleId", bundleId);
                //获取对应bundleId的缓存版本号，有缓存则添加version和srcVersion字段
                getLocalReactNativeVersionByBundleIdInit(bundleId).subscribe(new Subscriber<VersionBean>() {
                    @Override
                    public void onCompleted() {
                        // If the context is a FragmentActivity whose fragment manager is already
                        // destroyed, the stream completes with no value and neither the dialog nor
                        // the request is made.
                        if (mContext != null && mContext instanceof FragmentActivity) {
                            final FragmentActivity fragmentActivity = ((FragmentActivity) mContext);
                            if (fragmentActivity.getSupportFragmentManager().isDestroyed ()){
                                subscriber.onCompleted();
                                return;
                            }
                        }

                        // The dialog is dismissed in both the error branch and the success branch
                        // of the request.
                        final LoadingDialog mDialog = new LoadingDialog(mContext);
                        mDialog.setLoadingText("\u6b63\u5728\u68c0\u67e5\u6570\u636e");
                        mDialog.show();
                        RxHttpClient.getInstance().rxGet(ConfigUrl.BASE_URL + "/source/get",
                                mapParam, VersionBean.class)
                                .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<VersionBean>() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                subscriber.onError(e);
                                subscriber.onCompleted();
                                mDialog.dimiss();
                            }

                            @Override
                            public void onNext(VersionBean versionBean) {
                                subscriber.onNext(versionBean);
                                subscriber.onCompleted();
                                mDialog.dimiss();
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when the record cannot be read. onCompleted is then called by
                        // hand, because an Observable that has signalled onError delivers no
                        // completion afterwards, and the request lives in onCompleted.
                        mapParam.put("version", "0");
                        mapParam.put("srcVersion", "0");
                        // A cache that can't be read asks for the newest version as version 0.
                        onCompleted();
                    }

                    @Override
                    public void onNext(VersionBean versionBean) {
                        // Versions are sent only when the record's file still exists; a record
                        // whose file was deleted is sent as 0 and 0. Example: a record with
                        // business "7", resource "3" and an existing file sends version=7 and
                        // srcVersion=3.
                        if (checkLocalVersionDataExit(versionBean)) {
                            mapParam.put("version", versionBean.getBusiness().getVersion());
                            mapParam.put("srcVersion", versionBean.getResource().getVersion());
                        } else {
                            mapParam.put("version", "0");
                            mapParam.put("srcVersion", "0");
                        }

                    }
                });
            }
        });
    }

    /**
     * 通过bundleId获取RN版本数据
     *
     * @param bundleId
     */
    private Observable<VersionBean> getLocalReactNativeVersionByBundleId(String bundleId) {
        // Reads the listing record stored under the plain bundleId by requestReactNativeData, not
        // the download record. The read runs on the AsyncTask pool and is delivered on the main
        // thread.
        return RxCache.get().getDataTwoLayer(bundleId, VersionBean.class)
                .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通过bundleId获取RN初始化的版本数据
     *
     * @param bundleId
     */
    public Observable<VersionBean> getLocalReactNativeVersionByBundleIdInit(String bundleId) {
        // Reads the download record under bundleId + initData, which carries localFilePath.
        // Results arrive on the main thread, so callers can touch views and dialogs in the
        // callbacks.
        return RxCache.get().getDataTwoLayer(bundleId + flag, VersionBean.class)
                .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 对外公布的接口
     * @param mContext
     * @param bundleId
     * @return
     */
    public Observable<VersionBean> getReactNative(final Context mContext, final String bundleId) {
        // Public entry. Each subscription sets the cookie for BASE_URL before any request, then
        // lets getReactNativeNew drive the subscriber. An empty bundleId yields a null bean and
        // completion without any network work.
        return Observable.create(new Observable.OnSubscribe<VersionBean>() {
            @Override
            public void call(Subscriber<? super VersionBean> subscriber) {
                CookieUtil.getInstance().setCookie(mContext, ConfigUrl.BASE_URL);
                if (!TextUtils.isEmpty(bundleId)) {
                    getReactNativeNew(mContext, bundleId, subscriber);
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        });

    }

    //判断是否需要访问网络，增加异常数据对应逻辑
    private void getReactNative(final Context mContext, final String bundleId, final Subscriber<? super VersionBean> subscriber) {
        // With the server record in hand, the version comparison chooses between the cached
        // package and a download.
        requestReactNativeNewestVersionByBundleId(mContext, bundleId).subscribe(new RxHttpSubscribe<VersionBean>() {
            @Override
            protected void onSuccess(VersionBean value) {
                //拿到网络的RN最新版本数据，进行比较
                compareReactNativeVersionByBundleId(mContext, value, bundleId, subscriber);

            }

            @Override
            protected void onFail(int errCode, String errMsg) {
                Log.d("", errMsg.toString());
                // On request failure the cached download record is returned as is, without
                // checking its file; a failed read shows a toast and reports the error.
                getLocalReactNativeVersionByBundleIdInit(bundleId).subscribe(new Subscriber<VersionBean>() {
                    @Override
                    public void onCompleted() {
                        Log.d("", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("", "onError");
                        WLog.e(TAG,"getReactNative getLocalReactNativeVersionByBundleIdInit onError_______"+e);
                        Toast.makeText(mContext, "\u52a0\u8f7d\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                        subscriber.onError(e);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onNext(VersionBean localData) {
                        subscriber.onNext(localData);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    //判断是否需要访问网络，增加异常数据处理
    private void getReactNativeNew(final Context mContext, final String bundleId, final Subscriber<? super VersionBean> subscriber) {
        // An unusable response or a request failure falls back to the cached record. A downNow
        // response downloads at once. Otherwise a cached record whose file exists is returned, and
        // anything else downloads. No version numbers are compared on this path.
        requestReactNativeNewestVersionByBundleId(mContext, bundleId).subscribe(new RxHttpSubscribe<VersionBean>() {
            @Override
            protected void onSuccess(VersionBean value) {
                // A null response, or one with neither package URL, counts as unusable;
                // getBusiness() and getResource() are dereferenced, so a non-null response must
                // carry both.
                if (null == value || (TextUtils.isEmpty(value.getBusiness().getRemoteUrl()) &&
                        TextUtils.isEmpty(value.getResource().getRemoteUrl()))) {
                    getLocalDataAndReturn(mContext, bundleId, subscriber);
                } else {
                    //数据有效
                    if (value.isDownNow()) {
                        downLoadReactNativeByNewestVersion(mContext, value, subscriber);
                    } else {
                        // Not downNow: reuse the local package when its file exists, else
                        // download; a failed cache read also downloads.
                        getLocalReactNativeVersionByBundleIdInit(bundleId).subscribe(new Subscriber<VersionBean>() {
                            @Override
                            public void onCompleted() {
                                Log.d("", "onCompleted");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.d("", "onError");
                                downLoadReactNativeByNewestVersion(mContext, value, subscriber);
                            }

                            @Override
                            public void onNext(VersionBean localData) {
                                if (checkLocalVersionDataExit(localData)) {
                                    subscriber.onNext(localData);
                                    subscriber.onCompleted();

                                } else {
                                    downLoadReactNativeByNewestVersion(mContext, value, subscriber);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            protected void onFail(int errCode, String errMsg) {
                getLocalDataAndReturn(mContext, bundleId, subscriber);
            }
        });
    }

    //获取本地缓存的数据并返回subscriber
    private void getLocalDataAndReturn(final Context mContext, String bundleId, final Subscriber<? super VersionBean> subscriber) {
        // Emits the cached record without checking that its file exists, then completes; a read
        // error shows a toast and is forwarded.
        getLocalReactNativeVersionByBundleIdInit(bundleId).subscribe(new Subscriber<VersionBean>() {
            @Override
            public void onCompleted() {
                Log.d("", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                WLog.e(TAG,"getLocalDataAndReturn getLocalReactNativeVersionByBundleIdInit onError_______"+e);
                Log.d("", "onError");
                Toast.makeText(mContext, "\u52a0\u8f7d\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                subscriber.onError(e);
                subscriber.onCompleted();
            }

            @Override
            public void onNext(VersionBean localData) {
                subscriber.onNext(localData);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * 比较本地和最新去网络拉取的RN数据，是否需要下载最新版本
     *
     * @param latestData
     * @param bundleId
     */
    private void compareReactNativeVersionByBundleId(final Context mContext, final VersionBean latestData, String bundleId, final Subscriber<? super VersionBean> subscriber) {
        // Version check for the subscriber path. With downNow set: local business "9" against
        // latest "10" downloads, because 9 < 10, while local "10" reuses the local file if
        // present. Without downNow the local file is used whenever it exists. A cache read error
        // downloads, and a null latest record is reported as an error.
        if (null != latestData) {
            getLocalReactNativeVersionByBundleIdInit(bundleId).subscribe(new Observer<VersionBean>() {
                @Override
                public void onCompleted() {
                    Log.d("", "onCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    downLoadReactNativeByNewestVersion(mContext, latestData, subscriber);
                }

                @Override
                public void onNext(VersionBean localData) {
                    if (latestData.isDownNow()) {
                        if (localData != null) {
                            //比较本地和最新版本 是否需要下载最新版本
                            if (compareTwoReactNativeVersion(localData, latestData)) {
                                downLoadReactNativeByNewestVersion(mContext, latestData, subscriber);
                            } else {
                                //本地存在最新版本
                                showLocalReactNativeVersionNotExist(mContext, localData, latestData, subscriber);
                            }
                        } else {
                            //直接立即下载
                            downLoadReactNativeByNewestVersion(mContext, latestData, subscriber);
                        }

                    } else {//如果不需要下载，判断本地是否有数据
                        showLocalReactNativeVersionNotExist(mContext, localData, latestData, subscriber);
                    }

                }
            });
        } else {
            subscriber.onError(new Exception("latestData is null"));
            subscriber.onCompleted();
        }
    }

    /**
     * 通过最新的RN版本下载最新数据
     *
     * @param mContext
     * @param latestData
     */
    private void downLoadReactNativeByNewestVersion(final Context mContext, VersionBean latestData, final Subscriber<? super VersionBean> subscriber) {
        // Completes without a value when the hosting activity's fragment manager is destroyed, so
        // no dialog is attached to a screen that is gone.
        if (mContext != null && mContext instanceof FragmentActivity) {
            final FragmentActivity fragmentActivity = ((FragmentActivity) mContext);
            if (fragmentActivity.getSupportFragmentManager().isDestroyed ()){
                subscriber.onCompleted();
                return;
            }
        }
        final LoadingDialog mDialog = new LoadingDialog(mContext);
        mDialog.setLoadingText("\u6b63\u5728\u4e0b\u8f7d\u6570\u636e");
        mDialog.show();
        // getInstance() returns this same singleton. A null bean, or a bean whose localFilePath
        // does not exist, is turned into an error; otherwise showLocalReactNativeVersion delivers
        // it. The dialog is dismissed in both onError and onNext.
        ReactNativeUtils.getInstance().downLoadNewestData(mContext, latestData).subscribe(new Subscriber<VersionBean>() {
            @Override
            public void onCompleted() {
                Log.d("", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                WLog.e(TAG,"downLoadReactNativeByNewestVersion downLoadNewestData onError_______"+e);
                Log.d("", "onError");
                subscriber.onError(e);
                subscriber.onCompleted();
                mDialog.dimiss();
            }

            @Override
            public void onNext(VersionBean versionBean) {
                if (null != versionBean) {
                    if (new File(versionBean.localFilePath).exists()) {
                        showLocalReactNativeVersion(mContext, versionBean, subscriber);
                    } else {
                        WLog.e(TAG, "downLoadReactNativeByNewestVersion downLoadNewestData onNext onError_______\u4e0b\u8f7d\u5931\u8d25");
                        subscriber.onError(new Exception("\u4e0b\u8f7d\u5931\u8d25"));
                        subscriber.onCompleted();
                    }
                } else {
                    WLog.e(TAG, "downLoadReactNativeByNewestVersion downLoadNewestData onNext onError_______\u4e0b\u8f7d\u5931\u8d25");
                    subscriber.onError(new Exception("\u4e0b\u8f7d\u5931\u8d25"));
                    subscriber.onCompleted();
                }
                mDialog.dimiss();
            }
        });
    }

    /**
     * 本地文件存在则直接使用，否则下载最新的数据
     */
    private void showLocalReactNativeVersionNotExist(Context mContext, VersionBean localData, VersionBean latestData, final Subscriber<? super VersionBean> subscriber) {

        // Reuse the local package when the record exists and its file is on disk; in both other
        // cases download the latest.
        if (localData != null) {
            //判断本地是否存在此版本的RN
            if (new File(localData.localFilePath).exists()) {//存在则直接跳转
                showLocalReactNativeVersion(mContext, localData, subscriber);
            } else {
                downLoadReactNativeByNewestVersion(mContext, latestData, subscriber);
            }
        } else {
            downLoadReactNativeByNewestVersion(mContext, latestData, subscriber);
        }
    }

    //最后返回
    private void showLocalReactNativeVersion(Context context, VersionBean currentData, final Subscriber<? super VersionBean> subscriber) {
        // Packages flagged isUnpacking wait until checkCommonFilePath emits, so the common.bundle
        // path is resolved, and seeded from assets when needed, before the bean is emitted. The
        // path itself is only logged, and the caller's completion comes from checkCommonFilePath's
        // completion. Other packages are emitted straight away.
        if (currentData.isUnpacking()) {
            checkCommonFilePath(context).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                    subscriber.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    WLog.e(TAG,"showLocalReactNativeVersion checkCommonFilePath onError_______"+e);
                    Log.e("------------", "------------" + "error" + e);
                    subscriber.onError(e);
                }

                @Override
                public void onNext(String commonPath) {
                    subscriber.onNext(currentData);
                    Log.e("------------", "------------" + currentData.localFilePath + "------" + commonPath);
                }
            });
        } else {
            subscriber.onNext(currentData);
        }
    }


    /**
     * 根据bundleId 跳转到对应的RN详情页面
     * 网络请求 创建连接
     */
    public void jumpReactNativeActivityById(final Context mContext, final String bundleId) {
        // Variant without a subscriber: results end in showLocalReactNativeVersion or a toast, and
        // an empty bundleId does nothing.
        if (!TextUtils.isEmpty(bundleId)) {

            requestReactNativeNewestVersionByBundleId(mContext, bundleId).subscribe(new RxHttpSubscribe<VersionBean>() {
                @Override
                protected void onSuccess(VersionBean value) {
                    compareReactNativeVersionByBundleId(mContext, value, bundleId);
                }

                @Override
                protected void onFail(int errCode, String errMsg) {
                    Log.d("", errMsg.toString());
                    // On request failure the cached download record is used only if its file
                    // exists; otherwise a toast is shown.
                    getLocalReactNativeVersionByBundleIdInit(bundleId).subscribe(new Subscriber<VersionBean>() {
                        @Override
                        public void onCompleted() {
                            Log.d("", "onCompleted");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("", "onError");
                            WLog.e(TAG,"jumpReactNativeActivityById getLocalReactNativeVersionByBundleIdInit onError_______"+e);
                            Toast.makeText(mContext, "\u52a0\u8f7d\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(VersionBean localData) {
                            if (localData != null) {
                                if (new File(localData.localFilePath).exists()) {
                                    showLocalReactNativeVersion(mContext, localData);
                                } else {
                                    Toast.makeText(mContext, "\u52a0\u8f7d\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, "\u52a0\u8f7d\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 比较本地和最新去网络拉取的RN数据，是否需要下载最新版本
     *
     * @param latestData
     * @param bundleId
     */
    private void compareReactNativeVersionByBundleId(final Context mContext, final VersionBean latestData, String bundleId) {
        // Same decision tree as the subscriber overload, except that a null latest record is
        // ignored instead of reported.
        if (null != latestData) {
            getLocalReactNativeVersionByBundleIdInit(bundleId).subscribe(new Observer<VersionBean>() {
                @Override
                public void onCompleted() {
                    Log.d("", "onCompleted");
                }

                @Override
                public void onError(Throwable e) {
                    downLoadReactNativeByNewestVersion(mContext, latestData);
                }

                @Override
                public void onNext(VersionBean localData) {
                    if (latestData.isDownNow()) {
                        if (localData != null) {
                            //比较本地和最新版本 是否需要下载最新版本
                            if (compareTwoReactNativeVersion(localData, latestData)) {
                                downLoadReactNativeByNewestVersion(mContext, latestData);
                            } else {
                                //本地存在最新版本
                                showLocalReactNativeVersionNotExist(mContext, localData, latestData);
                            }
                        } else {
                            //直接立即下载
                            downLoadReactNativeByNewestVersion(mContext, latestData);
                        }

                    } else {//如果不需要下载，判断本地是否有数据
                        showLocalReactNativeVersionNotExist(mContext, localData, latestData);
                    }

                }
            });
        }
    }

    /**
     * 比较两个RN的版本号 本地版本号小于最新版本号时为true；进行下载
     *
     * @param versionOne
     * @param versionTwo
     * @return 如果为true 进行网络下载
     */
    private boolean compareTwoReactNativeVersion(VersionBean versionOne, VersionBean versionTwo) {

        // Versions are compared as integers, not strings: local "9" against latest "10" gives
        // compareTo -1 and true, where a string comparison would put "9" after "10". Equal or
        // higher local versions give false. Both business versions must be numeric, or
        // Integer.valueOf throws NumberFormatException.
        boolean isDownLoad = false;
        Integer versionLocal = Integer.valueOf(versionOne.getBusiness().getVersion());
        Integer versionLatest = Integer.valueOf(versionTwo.getBusiness().getVersion());
        int resultCompare = versionLocal.compareTo(versionLatest);
        if (resultCompare < 0) {
            isDownLoad = true;
        }
        return isDownLoad;
    }


    /**
     * 通过最新的RN版本号下载最新数据
     *
     * @param mContext
     * @param latestData
     */
    private void downLoadReactNativeByNewestVersion(final Context mContext, VersionBean latestData) {
        // This overload does no destroyed-activity check. The dialog is dismissed from
        // onCompleted, and onError only logs.
        final LoadingDialog mDialog = new LoadingDialog(mContext);
        mDialog.setLoadingText("\u6b63\u5728\u4e0b\u8f7d\u6570\u636e");
        mDialog.show();
        ReactNativeUtils.getInstance().downLoadNewestData(mContext, latestData).subscribe(new Subscriber<VersionBean>() {
            @Override
            public void onCompleted() {
                Log.d("", "onCompleted");
                mDialog.dimiss();
            }

            @Override
            public void onError(Throwable e) {
                WLog.e(TAG,"downLoadReactNativeByNewestVersion downLoadNewestData onError_______"+e);
                Log.d("", "onError");
            }

            @Override
            public void onNext(VersionBean versionBean) {
                // Only a bean whose file exists moves on; a null bean from a failed unpack is
                // dropped without a message.
                if (null != versionBean) {
                    if (new File(versionBean.localFilePath).exists()) {
                        showLocalReactNativeVersion(mContext, versionBean);
                    }
                }
            }
        });
    }

    /**
     * 本地文件存在则直接使用，否则下载最新的数据
     */
    private void showLocalReactNativeVersionNotExist(Context mContext, VersionBean localData, VersionBean latestData) {

        // Same rule as the subscriber overload: reuse an existing local file, else download.
        if (localData != null) {
            //判断本地是否存在此版本的RN
            if (new File(localData.localFilePath).exists()) {//存在则直接跳转
                showLocalReactNativeVersion(mContext, localData);
            } else {
                downLoadReactNativeByNewestVersion(mContext, latestData);
            }
        } else {
            downLoadReactNativeByNewestVersion(mContext, latestData);
        }
    }

    /**
     * For packages flagged isUnpacking, triggers the common.bundle check and logs its result; it
     * has no other effect.
     */
    private void showLocalReactNativeVersion(Context context, VersionBean currentData) {
        if (currentData.isUnpacking()) {
            checkCommonFilePath(context).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    WLog.e(TAG,"downLoadReactNativeByNewestVersion downLoadNewestData onError_______"+e);
                    Log.e("------------", "------------" + "error" + e);
                }

                @Override
                public void onNext(String commonPath) {
                    Log.e("------------", "------------" + currentData.localFilePath + "------" + commonPath);
                }
            });
        }
    }

    /**
     * 根据bundleId 跳转到对应的RN详情页面
     * 本地缓存拉去
     */
    public void jumpReactNativeActivityById2(final Context mContext, final String bundleId) {
        // Starts from the listing record under the plain bundleId, not the download record. With
        // no readable listing, the latest record is fetched and downloaded directly. Otherwise the
        // listing record is passed as the latest data to the version check against the download
        // record.
        if (!TextUtils.isEmpty(bundleId)) {

            getLocalReactNativeVersionByBundleId(bundleId).subscribe(new Observer<VersionBean>() {
                @Override
                public void onCompleted() {
                    Log.d("", "onCompleted");
                }

                @Override
                public void onError(Throwable e) {//本地无缓存时请求网络
                    requestReactNativeNewestVersionByBundleId(mContext, bundleId).subscribe(new RxHttpSubscribe<VersionBean>() {
                        @Override
                        protected void onSuccess(VersionBean value) {
                            downLoadReactNativeByNewestVersion(mContext, value);
                        }

                        @Override
                        protected void onFail(int errCode, String errMsg) {
                            Log.d("", errMsg.toString());
                            Toast.makeText(mContext, "\u52a0\u8f7d\u6570\u636e\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onNext(VersionBean localData) {
                    compareReactNativeVersionByBundleId(mContext, localData, bundleId);
                }
            });
        }
    }

    /**
     * 初始化common.bundle 文件
     */
    private void inItCommonFile(Context context) {

        // Copies common.bundle from assets and seeds a download record for commonBundleId with
        // commonBundleVersion, downNow and isUnpacking false, and no resource bean. Later lookups
        // then find the asset copy as they would a downloaded bundle.
        File commonFile = copyAssertBundleFile(context);
        VersionBean data = new VersionBean();

        data.setBundleId(commonBundleId);
        data.setDownNow(false);
        data.setUnpacking(false);
        data.localFilePath = commonFile.getAbsolutePath();
        VersionBean.BusinessBean businessBean = new VersionBean.BusinessBean();
        businessBean.setVersion(commonBundleVersion);
        data.setBusiness(businessBean);
        // The cache write is not awaited; the field below is set right away, so getCommonFilePath
        // can return before the record is stored.
        RxCache.get().putData2TwoLayer(commonBundleId + flag, data).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                WLog.e(TAG,"inItCommonFile putData2TwoLayer onError_______"+e);
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });
        reactNativeCommonFilePath = commonFile.getAbsolutePath();
    }

    /**
     * 获取common.bundle 获取保存本地的路径
     */
    public String getCommonFilePath(Context mContext) {

        // Seeds from assets again when no path is known or the file has been removed; the copy
        // runs synchronously on the calling thread.
        if (TextUtils.isEmpty(reactNativeCommonFilePath) || !new File(reactNativeCommonFilePath).exists()) {
            inItCommonFile(mContext);
        }
        return reactNativeCommonFilePath;
    }


    /**
     * common.bundle 获取保存本地的路径
     */
    public Observable<String> checkCommonFilePath(final Context mContext) {
        // Fast path: a known, existing path is emitted once, without onCompleted. The condition is
        // checked when this method is called, not at subscription.
        if (!TextUtils.isEmpty(reactNativeCommonFilePath) && new File(reactNativeCommonFilePath).exists()) {
            return Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(reactNativeCommonFilePath);
                }
            });
        }
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // Slow path: the common download record is adopted when its file exists, otherwise
                // the asset copy is seeded. onCompleted then emits whatever path the field holds
                // and completes.
                getLocalReactNativeVersionByBundleIdInit(commonBundleId).subscribe(new Subscriber<VersionBean>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onNext(reactNativeCommonFilePath);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        WLog.e(TAG,"checkCommonFilePath onError_______"+e);
                        inItCommonFile(mContext);
                    }

                    @Override
                    public void onNext(VersionBean commonBundleData) {
                        if (commonBundleData != null) {
                            if (new File(commonBundleData.localFilePath).exists()) {
                                reactNativeCommonFilePath = commonBundleData.localFilePath;
                            } else {
                                inItCommonFile(mContext);
                            }
                        } else {
                            inItCommonFile(mContext);
                        }
                    }
                });
            }
        });
    }


    /**
     * 检查本地当前bundle包是否存在
     *
     * @param data
     * @return
     */
    private boolean checkLocalVersionDataExit(VersionBean data) {
        // True only for a non-null record whose localFilePath exists on disk; a non-null record is
        // expected to have localFilePath set.
        return data != null ? new File(data.localFilePath).exists() : false;
    }

    /**
     * 将assets中的common.bundle复制到缓存目录
     *
     * @param context
     * @return
     */
    private File copyAssertBundleFile(Context context) {

        // The target is common.bundle inside index.jsbundle, as resolved by FileUtil.getCacheFile;
        // an existing file is left untouched and not copied again.
        File copyFile = FileUtil.getCacheFile(reactNativeFileName, reactNativeCommonFileName);
        InputStream myInput = null;
        OutputStream myOutput = null;
        try {

            myInput = context.getResources().getAssets().open(reactNativeCommonFileName);

            if (!copyFile.exists()) {
                copyFile.createNewFile();
                myOutput = new FileOutputStream(copyFile);
                BufferedOutputStream bos = new BufferedOutputStream(myOutput);
                BufferedInputStream bis = new BufferedInputStream(myInput);
                // Copies in 10240-byte chunks until read returns -1 at end of stream.
                byte data[] = new byte[10240];
                int cou = 0;
                while ((cou = bis.read(data)) != -1) {
                    bos.write(data, 0, cou);
                }
                // Flush is needed because only the underlying FileOutputStream is closed below,
                // and closing it does not write what the BufferedOutputStream still holds.
                bos.flush();
            }
        } catch (IOException e) {
            // Copy failures are logged and the File is still returned, whether or not it exists.
            WLog.e(TAG,"copyAssertBundleFile IOException_______"+e);
            e.printStackTrace();
        } catch (Exception e) {
            WLog.e(TAG,"copyAssertBundleFile Exception_______"+e);
            e.printStackTrace();
        } finally {
            // Both streams are closed on each path out of the try; a close failure is only
            // printed.
            try {
                if (myOutput != null) {
                    myOutput.close();
                }
                if (myInput != null) {
                    myInput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return copyFile;
    }


    /**
     * Scan entry: data is JSON that must hold bundleId and may hold isUnpacking, version and
     * srcVersion. The parsed map, with os added, is sent as the query of /source/url, whose
     * response map gives the business and resource URLs. The package is then downloaded and
     * delivered as a normal bundle is.
     */
    public Observable<VersionBean> getReactNativeByScan(final Context mContext, final String data) {
        return Observable.create(new Observable.OnSubscribe<VersionBean>() {
            @Override
            public void call(final Subscriber<? super VersionBean> subscriber) {

                final HashMap hashMap = JsonParser.parseToObj(data, HashMap.class);
                // A parse failure, or a missing or empty bundleId, ends the stream with an error
                // and completion before any request.
                if (hashMap == null || TextUtils.isEmpty((CharSequence) hashMap.get("bundleId"))) {
                    WLog.e(TAG, "getReactNativeByScan Exception_______\u6570\u636e\u5f02\u5e38");
                    subscriber.onError(new Exception("\u6570\u636e\u5f02\u5e38"));
                    subscriber.onCompleted();
                    return;
                }
                String bundleId = "";
                if (hashMap.containsKey("bundleId")) {
                    bundleId = (String) hashMap.get("bundleId");
                }
                // The parsed value may not be a String; String.valueOf turns a Boolean true into
                // "true", so the query carries text and the later String cast works.
                if (hashMap.containsKey("isUnpacking")) {
                    hashMap.put("isUnpacking", String.valueOf(hashMap.get("isUnpacking")));
                }
                hashMap.put("os", "android");
                // The response is read as a raw map rather than a VersionBean.
                RxHttpClient.getInstance().rxGet(ConfigUrl.BASE_URL + "/source/url", hashMap,
                        HashMap.class)
                        .subscribeOn(Schedulers.from(AsyncTask.THREAD_POOL_EXECUTOR))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HashMap>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        WLog.e(TAG,"getReactNativeByScan onError_______e");
                        subscriber.onError(e);
                        subscriber.onCompleted();
                    }
                    @Override
                    public void onNext(HashMap baseHttpResponse) {
                        if (baseHttpResponse != null) {
                            VersionBean latestData = new VersionBean();
                            if (hashMap.containsKey("isUnpacking")) {
                                // Example: a scanned false was stored as "false", which gives
                                // false here; when the key is absent the package counts as
                                // unpacking.
                                boolean isUnpacking = ((String)hashMap.get("isUnpacking")).equalsIgnoreCase("true");
                                latestData.setUnpacking(isUnpacking);
                            } else {
                                latestData.setUnpacking(true);
                            }
                            // The "_scan" suffix keeps a scanned package apart from the regular
                            // one: its record key becomes "<id>_scaninitData" and its directory
                            // index.jsbundle/<id>_scan.
                            latestData.setBundleId((String)hashMap.get("bundleId")+"_scan");

                            // Each URL present in the response gets its own bean, carrying the
                            // matching version from the scanned data.
                            if (!TextUtils.isEmpty((CharSequence) baseHttpResponse.get("business"))) {
                                VersionBean.BusinessBean businessBean = new VersionBean.BusinessBean();
                                businessBean.setVersion((String) hashMap.get("version"));
                                businessBean.setRemoteUrl((String)baseHttpResponse.get("business"));
                                latestData.setBusiness(businessBean);
                            }
                            if (!TextUtils.isEmpty((CharSequence) baseHttpResponse.get("resource"))) {
                                VersionBean.BusinessBean resourceBean = new VersionBean.BusinessBean();
                                resourceBean.setVersion((String)hashMap.get("srcVersion"));
                                resourceBean.setRemoteUrl((String)baseHttpResponse.get("resource"));
                                latestData.setResource(resourceBean);
                            }
                            // With neither URL, the method returns without notifying the
                            // subscriber.
                            if (TextUtils.isEmpty(latestData.getBusiness().getRemoteUrl()) && TextUtils.isEmpty(latestData.getResource().getRemoteUrl())) {
                                return;
                            }
                            // Same delivery rules as downLoadReactNativeByNewestVersion: only a
                            // bean whose file exists is shown, and anything else becomes an error.
                            downLoadNewestData(mContext, latestData).subscribe(new Subscriber<VersionBean>() {
                                @Override
                                public void onCompleted() {
                                    Log.d("", "onCompleted");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.d("", "onError");
                                    WLog.e(TAG,"getReactNativeByScan onNext downLoadNewestData onError_______"+e);
                                    subscriber.onError(e);
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void onNext(VersionBean versionBean) {
                                    if (null != versionBean) {
                                        if (new File(versionBean.localFilePath).exists()) {
                                            showLocalReactNativeVersion(mContext, versionBean, subscriber);
                                        }else {
                                            WLog.e(TAG,"getReactNativeByScan onNext downLoadNewestData onNext onError_______\u4e0b\u8f7d\u5931\u8d25");
                                            subscriber.onError(new Exception("\u4e0b\u8f7d\u5931\u8d25"));
                                            subscriber.onCompleted();
                                        }
                                    }else {
                                        WLog.e(TAG,"getReactNativeByScan onNext downLoadNewestData onNext onError_______\u4e0b\u8f7d\u5931\u8d25");
                                        subscriber.onError(new Exception("\u4e0b\u8f7d\u5931\u8d25"));
                                        subscriber.onCompleted();
                                    }
                                }
                            });
                        } else {
                            WLog.e(TAG,"getReactNativeByScan onNext downLoadNewestData onNext onError_______\u6570\u636e\u5f02\u5e38");
                            subscriber.onError(new Exception("\u6570\u636e\u5f02\u5e38"));
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        });

    }

    public Observable<VersionBean> getRN(final String bundleId) {
        // Chained form of getReactNative: read the download record, query /source/get with its
        // versions, then choose a download strategy. Each step runs once per subscription, and the
        // cache read delivers on the main thread, so the following steps start there.
        return Observable.just(bundleId).flatMap(new Func1<String, Observable<VersionBean>>() {
            @Override
            public Observable<VersionBean> call(String bundleId) {
                // The cookie is set inside the chain, so it is refreshed on each subscription
                // before the request.
                CookieUtil.getInstance().setCookie(BaseApp.getInstance(), ConfigUrl.BASE_URL);
                // A read error ends the chain in onError; this path has no fallback to version 0
                // as requestReactNativeNewestVersionByBundleId has.
                return getLocalReactNativeVersionByBundleIdInit(bundleId);
            }
        }).flatMap(new Func1<VersionBean, Observable<VersionBean>>() {
            @Override
            public Observable<VersionBean> call(VersionBean localData) {


                final HashMap<String, String> mapParam = new HashMap<String, String>();
                mapParam.put("os", "android");
                boolean rnTestEvent = SharedPreferencesUtil.getInstance(BaseApp.getInstance()).getBoolean("IS_RN_TEST", false);
                //默认为线上环境，rnTestEvent为true时为测试环境
                mapParam.put("sys", "online");
                if (rnTestEvent) {
                    mapParam.put("sys", "apptest");
                }
                // Same rule as the callback path: versions are sent only for a record whose file
                // still exists, else 0 and 0.
                if (checkLocalVersionDataExit(localData)) {
                    mapParam.put("version", localData.getBusiness().getVersion());
                    mapParam.put("srcVersion", localData.getResource().getVersion());
                } else {
                    mapParam.put("version", "0");
                    mapParam.put("srcVersion", "0");
                }
                mapParam.put("bundleId", bundleId);
                return RxHttpClient.getInstance().rxGet(ConfigUrl.BASE_URL + "/source/get",
                        mapParam, VersionBean.class);
            }
        }).flatMap(new Func1<VersionBean, Observable<VersionBean>>() {
            @Override
            public Observable<VersionBean> call(final VersionBean latestData) {
                // An unusable response, or one without downNow, prefers the local package.
                if (null == latestData || (TextUtils.isEmpty(latestData.getBusiness().getRemoteUrl()) &&
                        TextUtils.isEmpty(latestData.getResource().getRemoteUrl()))) {
                    return downLoadIfLocalNotExist(latestData);
                }
                if (latestData.isDownNow()) {
                    // downNow: the caller waits for the newest package even when a local one
                    // exists.
                    return downLoadNewestData(latestData);
                } else {
                    return downLoadIfLocalNotExist(latestData);
                }

            }
        });
    }

    /**
     * Serves the local package at once when its file exists and starts a download of the latest in
     * the background, so a later call picks up the new record. Without a usable local file, the
     * caller waits for the download.
     */
    private Observable<VersionBean> downLoadIfLocalNotExist(final VersionBean latestData) {

        return Observable.just(latestData).flatMap(new Func1<VersionBean, Observable<VersionBean>>() {
            @Override
            public Observable<VersionBean> call(VersionBean latestData) {
                return getLocalReactNativeVersionByBundleIdInit(latestData.getBundleId());
            }
        }).flatMap(new Func1<VersionBean, Observable<VersionBean>>() {
            @Override
            public Observable<VersionBean> call(VersionBean localData) {

                if (checkLocalVersionDataExit(localData)) {//本地存在则返回本地数据，同时后台下载最新数据

                    // Not awaited; on success downLoadDataAndTGZ overwrites the download record.
                    downLoadNewestData(latestData).subscribe();
                    return Observable.just(localData);
                } else {
                    return downLoadNewestData(latestData);
                }
            }
        });
    }


    /**
     * 下载最新的数据
     */
    private Observable<VersionBean> downLoadNewestData(final VersionBean latestData) {

        // For each subscription: with isUnpacking the resource download starts in the background
        // and only the business result is emitted; otherwise only the business package is fetched.
        return Observable.just(latestData).flatMap(new Func1<VersionBean, Observable<VersionBean>>() {
            @Override
            public Observable<VersionBean> call(VersionBean latestData) {

                if (latestData.isUnpacking()) {
                    downLoadDataAndTGZ(latestData, latestData.getResource(), "resource").subscribe();
                    return downLoadDataAndTGZ(latestData, latestData.getBusiness(), "business");
                } else {
                    //否则只下载业务包
                    return downLoadDataAndTGZ(latestData, latestData.getBusiness(), "business");
                }
            }
        });
    }

    /**
     * 直接下载业务包，解压缩并写入本地缓存
     */
    private Observable<VersionBean> downLoadDataAndTGZ(final VersionBean latestData, final VersionBean.BusinessBean business, final String type) {
        // Pipeline: skip when there is no business bean or URL, download, map download errors to a
        // null path, unpack, then write the record.
        final String separator = File.separator;
        // The filter turns a missing bean or an empty URL into an empty stream that completes
        // without a value.
        return Observable.just(latestData).filter(new Func1<VersionBean, Boolean>() {
            @Override
            public Boolean call(VersionBean versionBean) {
                return null != business && !TextUtils.isEmpty(business.getRemoteUrl());
            }
        }).flatMap(new Func1<VersionBean, Observable<String>>() {
            @Override
            public Observable<String> call(VersionBean versionBean) {
                return RNDownloadUtil.downLoadFile(business.getRemoteUrl(), reactNativeFileName + separator + latestData.getBundleId(),
                        latestData.getBundleId() + "_" + type);
            }
        }).onErrorReturn(new Func1<Throwable, String>() {
            @Override
            public String call(Throwable throwable) {
                // Download errors become a null path, so the caller later receives a null bean
                // rather than onError.
                WLog.e(TAG,"downLoadDataAndTGZ onErrorReturn call_______"+throwable);
                return null;
            }
        }).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(final String path) {
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        // Unpacks into the directory that holds the archive and deletes the
                        // archive after a successful unpack; an unpack exception becomes onError.
                        if (!TextUtils.isEmpty(path)) {
                            final File file = new File(path);
                            StringBuilder builer = new StringBuilder();
                            String[] fileArray = file.getName().split(FILE_END);

                            builer.append(file.getParent() + File.separator);
                            if (null != fileArray) {

                            }
                            try {
                                TGZUtil biTGZUtil = new TGZUtil();
                                biTGZUtil.unTarGZ(file, builer.toString());
                                if (null != file) {
                                    file.delete();
                                }
                                subscriber.onNext(path);
                            } catch (Exception e) {
                                WLog.e(TAG,"downLoadDataAndTGZ flatMap Exception_______"+e);
                                e.printStackTrace();
                                subscriber.onError(e);
                            }
                        } else {
                            // A null path from a failed download is passed on as null.
                            subscriber.onNext(null);
                        }

                    }
                });
            }
        }).flatMap(new Func1<String, Observable<VersionBean>>() {
            @Override
            public Observable<VersionBean> call(final String filePathNameTGZ) {
                return Observable.create(new Observable.OnSubscribe<VersionBean>() {
                    @Override
                    public void call(Subscriber<? super VersionBean> subscriber) {
                        // The path names the deleted archive; only its parent is used. Example:
                        // archive D/123_business gives localFilePath D/index.jsbundle, or
                        // D/common.bundle for commonBundleId.
                        if (!TextUtils.isEmpty(filePathNameTGZ)) {
                            //解压缩成功
                            String currentReactNativeBundleId = latestData.getBundleId();
                            if (currentReactNativeBundleId.equals(commonBundleId)) {
                                latestData.localFilePath = new File(filePathNameTGZ).getParent() + File.separator + reactNativeCommonFileName;
                            } else {
                                latestData.localFilePath = new File(filePathNameTGZ).getParent() + File.separator + reactNativeFileName;
                            }

                            // The record write is not awaited, so the bean can be emitted before
                            // the cache holds it.
                            RxCache.get().putData2TwoLayer(latestData.getBundleId() + flag, latestData).subscribe();
                            subscriber.onNext(latestData);
                            subscriber.onCompleted();
                        } else {
                            // A null bean plus completion marks a failed download or an unpack
                            // that produced no path.
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        });
    }
}
