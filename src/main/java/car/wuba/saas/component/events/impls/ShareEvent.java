/*
 * Runs a share request from a hybrid page: doEvent takes the JSON value and the listener set
 * through setOnShareCallback and starts a ShareTask for the HBActivity's fragment. In the
 * background the task parses the JSON into a HybridNewShareBean. If it carries a Base64 image, the
 * task decodes it and writes it to a PNG file. Back on the main thread, image type 1 replaces that
 * image with a screenshot of the fragment's web view. The task then fills the ShareInfo and opens
 * ShareHelper with the same listener, or calls onException when parsing produced nothing.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.fragment.HBBizFragment;
import car.wuba.saas.share.OnShareCallback;
import car.wuba.saas.share.ShareHelper;
import car.wuba.saas.share.model.ShareInfo;
import car.wuba.saas.tools.FileUtil;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.tools.WebviewUtils;

import cn.sharesdk.framework.Platform;

import com.dortefen.android.library.common.json.JsonParser;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;

public class ShareEvent extends BasicEvent {
    /**
     * Passed to each ShareTask. Set it before doEvent, because ShareTask calls onStart or
     * onException on it without a null check.
     */
    private HybridShareListener callBack;

    public void setOnShareCallback(HybridShareListener shareCallback) {
        this.callBack = shareCallback;
    }
    /**
     * Requires the context to be a FragmentActivity; any other context throws ClassCastException.
     */
    private FragmentManager getFragmentManager(Context context) {
        return ((FragmentActivity) context).getSupportFragmentManager();
    }

    /**
     * Gives an empty string for a null platform, otherwise the platform's own name.
     */
    public static String convertPlatform(Platform platform) {
        if (null == platform) {
            return "";
        }
        return platform.getName();
    }

    @Override
    public void doEvent(Context context, String value) {
        try {
            // The context must be an HBActivity. A wrong type throws ClassCastException, which is
            // only printed, so no listener method runs.
            new ShareTask(((HBActivity) context).fragment, value, callBack).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializable holder of a share result's code, message and platform name.
     */
    public static class CallBackResult implements Serializable {
        private String code;
        private String msg;
        private String platform;

        public CallBackResult(String code, String msg, String platform) {
            this.code = code;
            this.msg = msg;
            this.platform = platform;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }

    static class ShareTask extends AsyncTask<Void, Void, HybridNewShareBean> {
        /**
         * Held weakly so the pending task does not keep the fragment alive. onPostExecute stops
         * when the reference has been cleared.
         */
        private WeakReference<HBBizFragment> wr;
        private HybridShareListener mCallBack;
        private String mData;

        public ShareTask(HBBizFragment activity, String data, HybridShareListener shareCallback) {
            this.wr = new WeakReference<>(activity);
            this.mData = data;
            this.mCallBack = shareCallback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected HybridNewShareBean doInBackground(Void... params) {
            HybridNewShareBean shareBean = null;
            try {
                long ago = System.currentTimeMillis();
                shareBean = JsonParser.parseToObj(mData, HybridNewShareBean.class);
                Log.d("ShareNewAction", "耗时1:" + (System.currentTimeMillis() - ago));
                String imageBase64 = shareBean.getData().getImageBase64();
                // Only a non-empty Base64 image is written, and always to one fixed PNG path, so
                // each share overwrites the previous image.
                if (!TextUtils.isEmpty(imageBase64)) {
                    File galleryPath = new File(Environment.getExternalStorageDirectory()
                            + "/58cheshangtong/images" + File.separator + "cstshare.png");
                    boolean bresult = FileUtil.writeBytesToFile(galleryPath, StringUtils.getDecodeBase64ByteArr(imageBase64));
                    Log.d("ShareNewAction", "耗时2：" + (System.currentTimeMillis() - ago));
                    // handleSuccess holds the write result, but the file is recorded even when the
                    // write returned false.
                    shareBean.setHandleSuccess(bresult);
                    shareBean.setFile(galleryPath);
                }

            } catch (Exception e) {
                // Errors are only printed. The finally returns whatever was built, which is null
                // when parsing itself failed and leads onPostExecute to call onException.
                e.printStackTrace();
            } finally {
                return shareBean;
            }
        }

        @Override
        protected void onPostExecute(HybridNewShareBean hybridNewShareBean) {
            // If the fragment is gone, the task ends here without calling any listener method.
            if (wr.get() == null) return;
            // Image type 1 shares a fresh screenshot of the fragment's web view instead of any
            // file written from Base64.
            if (hybridNewShareBean != null && 1 == hybridNewShareBean.getData().getImageType()) {
                Bitmap linguiTempBitmap = WebviewUtils.captureScreen1(wr.get().getActivity(), wr.get().getCrazyWebView().getRealWebView());
                // The bitmap goes into the system media store. The returned content URI is then
                // resolved back to a file path, so a media scan broadcast can name that file.
                String url = MediaStore.Images.Media.insertImage(wr.get().getActivity().getContentResolver(), linguiTempBitmap, "", "");
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                String path = WebviewUtils.getFilePathByContentResolver(wr.get().getActivity(), Uri.parse(url));
                Log.d("HybridCommonPresenter", "filePath:" + path);
                File file = new File(path);
                intent.setData(Uri.fromFile(file));
                wr.get().getActivity().sendBroadcast(intent);
                hybridNewShareBean.setHandleSuccess(true);
                hybridNewShareBean.setFile(file);
            }
            // onStart runs before either outcome, so the listener sees it both for a share and for
            // an exception.
            mCallBack.onStart();
            if (hybridNewShareBean != null) {
                ShareInfo shareInfo = hybridNewShareBean.getData();
                // A non-empty shareUrl replaces url; an empty or missing one leaves url as parsed.
                if (!TextUtils.isEmpty(shareInfo.getShareUrl())) {
                    shareInfo.setUrl(shareInfo.getShareUrl());
                }
                shareInfo.setNotNeedTittlePrex(Boolean.TRUE);//不需要标题默认前缀

                // The path comes from the Base64 file or the screenshot, whichever step ran last.
                if (hybridNewShareBean.getFile() != null) {
                    shareInfo.setLocalImageUrl(hybridNewShareBean.getFile().getPath());
                }

                ShareHelper.newInstance().open(wr.get().getActivity(), shareInfo, mCallBack);
            } else {
                if (wr.get() == null) return;
                mCallBack.onException();
            }
        }
    }

    /**
     * 扩展能力的分享参数
     */
    public static class HybridNewShareBean implements Serializable {

        /**
         * Share content parsed from the incoming JSON.
         */
        private ShareInfo data;

        private boolean handleSuccess;

        /**
         * Local image to share. It stays null when neither the Base64 write nor the screenshot
         * step ran.
         */
        private File file;

        public ShareInfo getData() {
            return data;
        }

        public void setData(ShareInfo data) {
            this.data = data;
        }

        public boolean isHandleSuccess() {
            return handleSuccess;
        }

        public void setHandleSuccess(boolean handleSuccess) {
            this.handleSuccess = handleSuccess;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }
    }

    /**
     * Adds the two hooks ShareTask calls itself: onStart before sharing and onException when no
     * share data was produced.
     */
    public static abstract class HybridShareListener implements OnShareCallback {
        public abstract void onStart();

        public abstract void onException();
    }

}
