/*
 * Downloads the picture or audio file of an incoming chat message into the signed-in user's
 * storage. downloadWXFile treats text and post messages as already done and hands the rest to
 * doDownloadFile. That method builds the resource URL, picks the local file, fetches it
 * synchronously with OkHttp and copies the body to disk. The local path follows the same rule as
 * WXMessageDaoMgr.putBeanInStorage, so the stored message points at the downloaded file.
 */
package car.wuba.saas.wechat.wxcore;

import car.wuba.saas.baseRes.account.AccountManager;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.tools.FileUtil;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.wechat.model.WXMessageBean;
import car.wuba.saas.wechat.utils.ConfigUrl;

import com.dortefen.android.library.network.http.CarAsyncHttpClient;
import com.dortefen.android.library.network.http.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import okhttp3.Request;
import okhttp3.Response;

public class WXFileDownUpLoadMgr {
    private final String TAG = getClass().getSimpleName();

    private WXFileDownUpLoadMgr() {

    }

    private static class Singleton {
        private static WXFileDownUpLoadMgr INSTANCE = new WXFileDownUpLoadMgr();
    }

    public static WXFileDownUpLoadMgr getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * 下载微聊消息资源文件
     *
     * @param bean
     * @return
     */
    public boolean downloadWXFile(WXMessageBean bean) {
        // TEXT and POST carry no file and return true at once; PROMPT and every other type still
        // go on to doDownloadFile.
        if (bean.getMsgType() == WXContants.WXMessageType.TEXT || bean.getMsgType() == WXContants.WXMessageType.POST) {
            return true;
        }
        return doDownloadFile(bean);
    }

    private boolean doDownloadFile(WXMessageBean bean) {
        try {
            File mFile = null;
            // For example, type 2 with content "x" requests GET_WX_RESOURCE_URL + "/2/x".
            URL url = new URL(ConfigUrl.GET_WX_RESOURCE_URL + "/" + bean.getMsgType() + "/" + bean.getMessage().getMsg());
            // Only PIC and AUDIO choose a file. For any other type mFile stays null, so opening
            // the output stream throws and the method returns false after the request.
            switch (bean.getMsgType()) {
                case WXContants.WXMessageType.PIC:
                    mFile = FileUtil.createFile(AccountManager.FileDirs.getUserPicPath(User.getInstance().getUid()) + File.separator + bean.getPostDate() + ".jpg");
                    break;
                case WXContants.WXMessageType.AUDIO:
                    mFile = FileUtil.createFile(AccountManager.FileDirs.getUserAudioPath(User.getInstance().getUid()) + File.separator + bean.getPostDate() + ".amr");
                    break;
            }
            // execute() blocks until the response arrives, so this has to run off the main thread.
            Response httpResponse = OkHttpUtils.getInstance()
                    .getOkHttpClient()
                    .newCall(new Request.Builder()
                            .url(url)
                            .addHeader("Cookie", CarAsyncHttpClient.getPPU(""))
                            .get()
                            .build())
                    .execute();
            // A non-success status closes the response and throws, which lands in the catch that
            // logs and returns false.
            if (!httpResponse.isSuccessful()) {
                httpResponse.close();
                throw new IOException();
            }
            // 从返回的输入流中读取字节数据
            InputStream is = httpResponse.body().byteStream();
            // The inner finally closes the file and the outer one closes the response, in that
            // order, whether the copy finishes or throws.
            try {
                FileOutputStream fos = new FileOutputStream(mFile);
                try {
                    byte[] buf = new byte[1024];
                    int readLen = 0;
                    while ((readLen = is.read(buf)) != -1) {
                        fos.write(buf, 0, readLen);
                    }
                    fos.flush();
                } finally {
                    fos.close();
                }
            } finally {
                httpResponse.close();
            }
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "下载文件异常：", e);
        }
        return false;
    }
}
