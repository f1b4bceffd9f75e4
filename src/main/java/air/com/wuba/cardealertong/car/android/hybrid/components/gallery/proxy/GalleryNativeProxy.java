/*
 * Handles a gallery request that arrives as a JSON string parsed into a GalleryDataBean, and
 * returns the picked images as an activity result rather than an event. jumpToGallery converts
 * previously stored images into already-uploaded items and opens GalleryManagerActivity for result
 * with REQ_CODE; returnFromGalleryWithResult serialises the picked paths to JSON and sets them on
 * the given activity with RES_CODE under the galleryData extra.
 */
package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.proxy;

import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.UploadImageBean;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.UploadState;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager.GalleryManagerActivity;

import car.wuba.saas.stock.model.GalleryDataBean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dortefen.android.library.common.json.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GalleryNativeProxy extends GalleryProxy {

    /**
     * Request code for opening the manager and result code set on the host activity; a caller
     * reading the result must match RES_CODE, not RESULT_OK.
     */
    private static final int REQ_CODE = 3005;
    private static final int RES_CODE = 3006;

    private GalleryDataBean mDataBean;

    public static GalleryNativeProxy getInstance(String galleryData) {
        return new GalleryNativeProxy(galleryData);
    }

    /**
     * Any parsing failure becomes IllegalArgumentException, so a malformed string fails at
     * construction rather than when the gallery opens.
     */
    private GalleryNativeProxy(String galleryData) {
        try {
            mDataBean = JsonParser.parseToObj(galleryData, GalleryDataBean.class);
        } catch (Exception e) {
            throw new IllegalArgumentException("数据格式不正确");
        }
    }

    @Override
    public void jumpToGallery(Context context) {
        if (context == null || mDataBean == null) {
            return;
        }

        // Pick up historical pictures, create UploadImageBean object.
        ArrayList<UploadImageBean> goneBy = new ArrayList<>();
        List<GalleryDataBean.ImageData> imageData = mDataBean.getImageData();

        if (imageData != null) {
            for (GalleryDataBean.ImageData once : imageData) {
                UploadImageBean goneByImage = new UploadImageBean();
                goneByImage.setUploadState(UploadState.SUCCESS_UPLOAD);
                goneByImage.setLocalPath(once.getLocalPath());
                goneByImage.setNetworkPath(once.getNetworkPath());
                goneBy.add(goneByImage);
            }
        }

        GalleryManagerActivity.startForResult(context, mDataBean.getMaxNum(), goneBy, this, REQ_CODE);
    }

    @Override
    public void returnFromGallery(List<UploadImageBean> picFilePathList) {
        // Delegates with a null activity, which the guard below turns into a no-op, so this path
        // sets no result.
        returnFromGalleryWithResult(null, picFilePathList);
    }

    @Override
    public void returnFromGalleryWithResult(Activity activity, List<UploadImageBean> picFilePathList) {
        if (activity == null) {
            return;
        }

        // A null input list still sets the extra, built from an empty list.
        List<GalleryDataBean.ImageData> imageDataList = new ArrayList<>();

        if (picFilePathList != null) {
            for (UploadImageBean once : picFilePathList) {
                GalleryDataBean.ImageData data = new GalleryDataBean.ImageData();
                data.setNetworkPath(once.getNetworkPath());
                data.setLocalPath(once.getLocalPath());
                imageDataList.add(data);
            }
        }

        Intent intent = new Intent();
        intent.putExtra("galleryData", JsonParser.parseToJson(imageDataList));
        // Only sets the result; finishing the activity is left to the caller.
        activity.setResult(RES_CODE, intent);
    }

    public static class GalleryNativeResult {
        private String data;

        public static GalleryNativeResult create() {
            return new GalleryNativeResult();
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
