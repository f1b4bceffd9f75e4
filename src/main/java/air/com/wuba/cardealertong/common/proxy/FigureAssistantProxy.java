/*
 * Turns a picture file into a downscaled JPEG, caches it in memory and on disk under its MD5, and
 * posts the bytes to an upload server on a new thread. uploadFigure does the image work on the
 * caller's thread. The worker thread then sends the request and hands the outcome to
 * cacheDbAndCallback, which stores an ImageAssistant row with the result as its status and reports
 * SEND_FIGURE through the base class callback. handelDataToDB caps the number of stored rows, and
 * getFigure reads them all back.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.orm.ImageAssistant;
import air.com.wuba.cardealertong.common.utils.CompressUtils;
import air.com.wuba.cardealertong.common.utils.FileUtil;
import air.com.wuba.cardealertong.common.utils.load.ImageManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import com.dortefen.android.library.network.http.ServerSetting;

public class FigureAssistantProxy extends BaseProxy {

    public static final String SEND_FIGURE = "SEND_FIGURE";
    /**
     * FIGURE_SEND_SUCCESS and FIGURE_SEND_FAIL are sent as the callback data and are also saved as
     * text in the row's status, so the database holds "1" or "2".
     */
    public static final int FIGURE_SEND_SUCCESS = 1;
    public static final int FIGURE_SEND_FAIL = 2;

    /**
     * Row count at which handelDataToDB deletes one row before each insert, so the table settles
     * at 20 rows.
     */
    private static final int triggerImagesAccount = 20;
    /**
     * Stays 0 when User.getInstance() returns null. It is sent as both sid and did in the upload
     * URL and stored as the row's uid.
     */
    private long mUid;

    public FigureAssistantProxy(Handler proxyCallbackHandler, Context context) {
        super(proxyCallbackHandler, context);
        this.mContext = context;
        User u = User.getInstance();
        if (null != u) {
            mUid = u.getUid();
        }
    }

    public List<ImageAssistant> getFigure() {
        return mUserDaoMgr.getmImageAssistantDao().loadAll();
    }

    /**
     * Returns at once. A decode failure is reported synchronously, while the result of the upload
     * arrives later from the worker thread.
     */
    public void uploadFigure(String picturePath) {
        final Bitmap image = BitmapFactory.decodeFile(picturePath);
        // An unreadable or non-image file gives null here, so nothing is cached, written or stored
        // before the failure callback.
        if (null == image) {
            ProxyEntity proxyEntity = new ProxyEntity();
            proxyEntity.setAction(SEND_FIGURE);
            proxyEntity.setData(FIGURE_SEND_FAIL);
            callback(proxyEntity);
            return;
        }
        Bitmap imagReady;

        // Each side over its limit (300 wide, 400 high) is bounded and the other side is kept. For
        // example, a 600x300 picture takes the second branch and is compressed within 300x300, a
        // 200x800 one takes the third, within 200x400, and a 250x350 one is used as decoded.
        if (image.getWidth() > 300 && image.getHeight() > 400) {
            imagReady = CompressUtils.getCompressedBitmap(picturePath, 300, 400);
        } else if (image.getWidth() > 300) {

            imagReady = CompressUtils.getCompressedBitmap(picturePath, 300, image.getHeight());
        } else if (image.getHeight() > 400) {
            imagReady = CompressUtils.getCompressedBitmap(picturePath, image.getWidth(), 400);
        } else {
            imagReady = image;
        }

        if (null != imagReady) {
            ByteArrayOutputStream ostream = new ByteArrayOutputStream();
            imagReady.compress(Bitmap.CompressFormat.JPEG, 80, ostream);
            // The hash of the encoded JPEG bytes, not of the source file, names the memory cache
            // entry, the disk file and the upload name. Two pictures that encode to the same bytes
            // therefore share one file.
            final byte[] imgBin = ostream.toByteArray();
            final String md5 = FileUtil.getMD5(imgBin);
            ImageManager.getInstance().putBitmapToChat(md5, imagReady);
            final File imgFile = new File(Config.getDir(Config.DIR_IMAGE), md5);
            // The file is written before the upload, so the row's img path points at an existing
            // file whichever way the upload ends.
            FileUtil.writeBytesToFile(imgFile, imgBin);
            final ImageAssistant ia = new ImageAssistant();
            ia.setTime(System.currentTimeMillis());
            ia.setMd5(md5);
            ia.setUid(mUid);
            ia.setImg(imgFile.getAbsolutePath());
            Thread workThread = new Thread() {
                public void run() {
                    try {
                        URL url = new URL(ServerSetting.rewrite("http://pic-upload.example/upload?sid=" + String.valueOf(mUid) + "&did=" + String
                                .valueOf(mUid) + "&dtp=1&tm=" + String.valueOf(System.currentTimeMillis()) + "&md5=" + md5
                                + "&name=" + md5 + ".jpg&len=" + String.valueOf(imgBin.length)));
                        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
                        try {
                            httpConn.setRequestMethod("POST");
                            httpConn.setDoOutput(true);
                            OutputStream os = httpConn.getOutputStream();
                            try {
                                os.write(imgBin);
                            } finally {
                                os.close();
                            }
                            // Only HTTP 200 counts as success. Any other status, or an IOException
                            // while connecting or writing, stores the row as failed.
                            int responseCode = httpConn.getResponseCode();
                            if (responseCode == HttpURLConnection.HTTP_OK) {
                                cacheDbAndCallback(SEND_FIGURE, FIGURE_SEND_SUCCESS, ia);
                            } else {
                                //here cache in db the message as failed message,call back failed
                                cacheDbAndCallback(SEND_FIGURE, FIGURE_SEND_FAIL, ia);
                            }
                        } finally {
                            httpConn.disconnect();
                        }

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        cacheDbAndCallback(SEND_FIGURE, FIGURE_SEND_FAIL, ia);
                    }
                }
            };
            workThread.start();
        }
    }


    private void cacheDbAndCallback(String action, int data, ImageAssistant ia) {
        ia.setStatus(String.valueOf(data));
        handelDataToDB(ia);
        ProxyEntity proxyEntity = new ProxyEntity();
        proxyEntity.setAction(action);
        proxyEntity.setData(data);
        callback(proxyEntity);
    }

    private void handelDataToDB(final ImageAssistant ia) {
        // keep at most triggerImagesAccount entries: drop the first one before inserting
        boolean aHasBeenQualified = mUserDaoMgr.getmImageAssistantDao().count() >= triggerImagesAccount;
        if (aHasBeenQualified) {
            QueryBuilder<ImageAssistant> oldestImageAssistantQB = mUserDaoMgr.getmImageAssistantDao().queryBuilder();
            oldestImageAssistantQB.offset(0).limit(1);
            List<ImageAssistant> oldestImageAssistant = oldestImageAssistantQB.list();
            mUserDaoMgr.getmImageAssistantDao().deleteInTx(oldestImageAssistant);
        }
        mUserDaoMgr.getmImageAssistantDao().insertOrReplace(ia);
    }


}
