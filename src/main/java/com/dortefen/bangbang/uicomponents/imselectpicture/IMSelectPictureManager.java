/*
 * Loads bitmaps into ImageViews through an 8 MB in-memory LruCache, a disk cache, and one
 * background HandlerThread. displayImage on the UI thread tags the view with its url and shows a
 * memory hit at once. On a miss it pushes an ImageRef onto a stack, and sendRequest hands the
 * loader thread one request at a time, recording it in mRequestQueue. The loader decodes local
 * paths (optionally thumbnailing them) or asks the disk cache, stores the result in memory and
 * replies to the main-thread handler. That handler matches the reply to the oldest request, sets
 * the bitmap if the view's tag still equals the url, marks the loader idle and sends the next
 * request.
 */
package com.dortefen.bangbang.uicomponents.imselectpicture;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

/**
 * 
 * @Package com.dortefen.bangbang.uicomponents.imselectpicture
 * @Description: 图片加载器 两级缓存，内存缓存（LruCache）和磁盘缓存
 *               加载时先判断内存缓存，如果存在，进行加载；如果不存在，子线程从本地文件或磁盘缓存load，再进行加载
 */
@SuppressWarnings("unused")
public class IMSelectPictureManager {

    /**
     * Message codes shared by the main-thread handler and the loader thread's handler.
     */
    private static final int MSG_REQUEST = 1; // 请求加载图片
    private static final int MSG_REPLY = 2; // 返回已加载的图片
    private static final int MSG_STOP = 3; // 停止线程

    private static final String DISK_CACHE_SUBDIR = "thumbnails"; // 子缓存文件路径
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 20; // 文件缓存大小 20MB
    private static final int TEMP_CACHE_SIZE = 12288; // 临时文件缓存大小 12kb

    private static Application myapp;
    public LruCache<String, Bitmap> mMemoryCache;
    public IMSelectPictureDiskLruCache mDiskCache;
    private static IMSelectPictureManager imageManager;

    /**
     * A stack, so the most recently queued image is loaded first.
     */
    private Stack<ImageRef> mImageQueue = new Stack<ImageRef>();// 需要加载的图片队列
    /**
     * Holds at most one ref at a time, because a request is only sent while the loader is idle.
     */
    private Queue<ImageRef> mRequestQueue = new LinkedList<ImageRef>(); // 已经请求的队列
    private Handler mImageLoaderHandler;
    private boolean mImageLoaderIdle = true;
    private boolean isFromNet = true; // 是否从网络获取数据

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, and from() only
     * builds the manager on the main thread, so replies run on the UI thread.
     */
    private Handler mImageManagerHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                case MSG_REPLY:
                    // Only one request is in flight, so the head of the queue is the ref this
                    // reply answers.
                    ImageRef ref = mRequestQueue.remove();
                    // 判断目标imageview是否已加载其他url的图片，防止图片加载错乱问题
                    if (ref != null && ref.imageView != null && ref.imageView.getTag() != null
                            && ref.url != null && msg.obj instanceof Bitmap) {
                        Bitmap bitmap = (Bitmap) msg.obj;
                        // A view reused in a list may have been retagged with a newer url; the
                        // stale bitmap is then not shown, though it stays in the memory cache.
                        if (bitmap != null && ref.url.equals((String) ref.imageView.getTag())) {
                            setImageBitmap(ref.imageView, bitmap, isFromNet);
                            // The fade plays only while isFromNet is true; it starts true, the
                            // loader sets it after making a thumbnail, and it is cleared after
                            // each use.
                            isFromNet = false;
                        }
                    }
                    break;
                }
            }
            // The loader is marked free for any message this handler gets, and the next queued
            // request goes out at once.
            mImageLoaderIdle = true;
            if (mImageLoaderHandler != null) {
                sendRequest();
            }
        }
    };

    /**
     * 通过单例进行实例化
     * 
     * @param context
     * @return
     */
    public static IMSelectPictureManager from(Context context) {
        // The singleton's fields and the main-thread handler must be created on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Cannot instantiate outside UI thread.");
        }
        // Keeps the application context, not the caller's, for the singleton's lifetime.
        if (myapp == null) {
            myapp = (Application) context.getApplicationContext();
        }
        if (imageManager == null) {
            imageManager = new IMSelectPictureManager(myapp);
        }
        return imageManager;
    }

    private IMSelectPictureManager(Context context) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = activityManager.getMemoryClass();
        if (memClass > 32) {
            memClass = 32;
        }
        // 内存缓存大小固定为8MB
        int cacheSize = 1024 * 1024 * 8;

        // 内存缓存（内存缓存的初始化，重写计算大小方法）
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Size is counted in bytes, so the 8 MB limit is a byte budget; a 200x200
                // ARGB_8888 bitmap costs 800 * 200 = 160000 bytes.
                return value.getRowBytes() * value.getHeight();
            }

        };
        // 磁盘缓存初始化（如果不存在，则创建磁盘缓存）
        File cacheDir = IMSelectPictureDiskLruCache.getDiskCacheDir(context, DISK_CACHE_SUBDIR);
        // The disk cache lives in a "thumbnails" subdirectory with a 20 MB cap.
        mDiskCache = IMSelectPictureDiskLruCache.openCache(context, cacheDir, DISK_CACHE_SIZE);
    }

    /**
     * 加载图片
     * 
     * @param view
     * @param url
     * @param resId
     */
    public void displayImage(ImageView view, String url, int resId, int reqWidth, int reqHeight) {
        if (view != null) {
            // With a placeholder id, the current image is cleared so a reused view does not keep
            // showing its old picture while loading.
            if (resId >= 0) {
                if (view.getBackground() == null) {
                    view.setBackgroundResource(resId);
                }
                view.setImageDrawable(null);
            }
            if (url != null && !url.equals("")) {
                // imageview设置tag，用于判断列表加载图片错乱
                view.setTag(url);
                // 根据url从内存缓存中获取图片
                Bitmap bitmap = mMemoryCache.get(url + String.valueOf(reqWidth)
                        + String.valueOf(reqHeight));
                if (bitmap != null) {
                    // 存在则加载
                    setImageBitmap(view, bitmap, false);
                } else {
                    // 内存缓存中不存在时 通过子线程加载图片
                    String filePath = urlToFilePath(url);
                    // A url with no '.' gives no path, so it is never queued.
                    if (filePath != null) {
                        queueImage(new ImageRef(view, url, filePath, resId, reqWidth, reqHeight));
                    }
                }
            }
        }
    }

    /**
     * 删除已经存在的相同的imageview请求（如果之前用imageView请求的图片还没放回，新的url的请求又来了，不能再回填之前的请求）
     * 
     * @param imageRef
     */
    private void queueImage(ImageRef imageRef) {
        Iterator<ImageRef> iter = mImageQueue.iterator();
        while (iter.hasNext()) {
            if (iter.next().imageView == imageRef.imageView) {
                iter.remove();
            }
        }
        // Pushing then sending means a new request starts at once if the loader is idle.
        mImageQueue.push(imageRef);
        sendRequest();
    }

    /**
     * 不断发送请求（Loader可用的时候，进行请求的下发）
     */
    private void sendRequest() {
        // The loader thread is started lazily on the first request and reused afterwards.
        if (mImageLoaderHandler == null) {
            // 启动子线程专门进行下载任务
            HandlerThread loaderThread = new HandlerThread("image_loader");
            loaderThread.start();
            mImageLoaderHandler = new ImageLoaderHandler(loaderThread.getLooper());
        }
        // Nothing is sent while a request is outstanding; the reply handler calls back here to
        // drain the stack.
        if (mImageLoaderIdle && mImageQueue.size() > 0) {
            ImageRef ref = mImageQueue.pop();
            Message msg = mImageLoaderHandler.obtainMessage(MSG_REQUEST, ref);
            mImageLoaderHandler.sendMessage(msg);

            mImageLoaderIdle = false;
            mRequestQueue.add(ref);
        }
    }

    /**
     * 向控件中设置图片
     * 
     * @param imageView
     * @param bitmap
     * @param isTran
     *            是否进行过渡处理
     */
    private void setImageBitmap(ImageView imageView, Bitmap bitmap, boolean isTran) {
        // isTran cross-fades from transparent to the bitmap over 300 ms; otherwise the bitmap is
        // set directly.
        if (isTran) {
            TransitionDrawable td = new TransitionDrawable(new Drawable[] {
                    new ColorDrawable(android.graphics.Color.TRANSPARENT), new BitmapDrawable(bitmap)
            });
            td.setCrossFadeEnabled(true);
            imageView.setImageDrawable(td);
            td.startTransition(300);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 根据url生成缓存文件路径（缓存目录 + url的MD5 + 扩展名），url无扩展名时返回null
     * 
     * @param url
     * @return
     */
    private String urlToFilePath(String url) {
        int index = url.lastIndexOf('.');
        if (index == -1) {
            return null;
        }
        StringBuilder filePath = new StringBuilder();
        filePath.append(myapp.getCacheDir().toString()).append('/');
        filePath.append(MD5.Md5(url)).append(url.substring(index));
        return filePath.toString();
    }

    /**
     * 图片加载器（虽然叫图片加载器，但它也执行本地文件的读操作）
     * 
     * @ClassName ImageLoaderHandler
     */
    private class ImageLoaderHandler extends Handler {

        private ImageLoaderHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the "image_loader" thread; every request ends by posting MSG_REPLY back to the
         * main handler.
         */
        @TargetApi(Build.VERSION_CODES.FROYO)
        @SuppressWarnings("deprecation")
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
            case MSG_REQUEST:
                // 下载任务
                Bitmap bitmap = null;
                if (msg.obj != null && msg.obj instanceof ImageRef) {
                    ImageRef ref = (ImageRef) msg.obj;
                    String url = ref.url;
                    if (url == null)
                        break;
                    // Urls containing "sdcard" or "storage" in any case are treated as local file
                    // paths; all others are looked up in the disk cache.
                    if (url.toLowerCase().contains("sdcard")
                            || url.toLowerCase().contains("storage")) {
                        // 本地 load
                        BitmapFactory.Options opts = null;
                        opts = new BitmapFactory.Options();
                        opts.inJustDecodeBounds = true;
                        int mImageWidth = opts.outWidth;
                        int mImageHeight = opts.outHeight;
                        opts.inPurgeable = true;
                        opts.inDither = false;
                        // A 12 KB scratch buffer for the decoder.
                        opts.inTempStorage = new byte[TEMP_CACHE_SIZE];
                        opts.inInputShareable = true;
                        opts.inJustDecodeBounds = false;

                        FileInputStream inputStream = null;
                        Bitmap bitmap_temp = null;// 解码得到的原图
                        try {
                            inputStream = new FileInputStream(new File(url));
                            bitmap_temp = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null,
                                    opts);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // On a failed open the bitmap stays null and a reply is still sent, so
                            // the loader moves on to the next request.
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        SoftReference<Bitmap> reference = new SoftReference<Bitmap>(bitmap_temp);
                        // A zero width or height means no resizing: the full decoded bitmap is
                        // used and cached under the url plus the requested size.
                        if (ref.width != 0 && ref.height != 0) {
                            if (null != reference) {
                                bitmap_temp = reference.get();
                            }
                            // 压缩后的bitmap
                            bitmap = ThumbnailUtils.extractThumbnail(bitmap_temp, ref.width,
                                    ref.height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                            isFromNet = true;
                        } else {
                            bitmap = bitmap_temp;
                            // Cleared so the recycle step below does not recycle the bitmap being
                            // returned.
                            bitmap_temp = null;
                        }
                        // 回收不再使用的原图
                        if (null != bitmap_temp && !bitmap_temp.isRecycled()) {
                            bitmap_temp.recycle();
                            System.gc();
                        }
                    } else {
                        // 网络 load
                        bitmap = mDiskCache.get(url);
                    }
                    // An entry already in memory under the same key is kept, not replaced.
                    if (bitmap != null) {
                        if (ref.width != 0 && ref.height != 0) {
                            String strKey = url + ref.width + ref.height;
                            if (mMemoryCache.get(strKey) == null) {
                                mMemoryCache.put(strKey, bitmap);
                            }
                        } else {
                            String strKey = url + ref.width + ref.height;
                            if (mMemoryCache.get(strKey) == null) {
                                mMemoryCache.put(strKey, bitmap);
                            }
                        }
                    }
                }
                // The reply is sent even with a null bitmap, so the main handler frees the loader
                // and moves on.
                if (mImageManagerHandler != null) {
                    Message reply = mImageManagerHandler.obtainMessage(MSG_REPLY, bitmap);
                    mImageManagerHandler.sendMessage(reply);
                }
                break;
            case MSG_STOP:
                // Ends the loader thread's message loop.
                Looper.myLooper().quit();
                break;
            }
        }

    }

    /**
     * 清空待加载的图片队列
     */
    public void stop() {
        // 清空请求队列
        mImageQueue.clear();
    }

    /**
     * 单个图片的信息
     * 
     * @ClassName ImageRef
     */
    private class ImageRef {

        /**
         * The view and url are checked when the reply arrives; a zero width or height means no
         * resizing, and both form part of the memory-cache key.
         */
        private ImageView imageView;
        private String url;
        private String filePath;
        private int resId;
        private int width = 0;
        private int height = 0;

        private ImageRef(ImageView imageView, String url, String filePath, int resId, int width,
                int height) {
            this.imageView = imageView;
            this.url = url;
            this.filePath = filePath;
            this.resId = resId;
            this.width = width;
            this.height = height;
        }

    }

}
