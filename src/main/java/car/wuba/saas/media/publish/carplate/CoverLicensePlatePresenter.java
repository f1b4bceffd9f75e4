package car.wuba.saas.media.publish.carplate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Covers the licence plate of a car picture. No plate finder is available, so the cover goes on
 * the plate's usual place in a car picture: a plate-shaped panel low in the middle. The covered
 * copy is written as a new jpg in the cache folder "plate_cover" and shown by the view; pressing
 * the button again takes the cover off.
 */
public class CoverLicensePlatePresenter implements ICoverLicensePlatePresenter {

    private final Context mContext;
    private final ICoverLicensePlateView mView;
    private String mPath;
    private boolean mCovered;

    public CoverLicensePlatePresenter(Context context, ICoverLicensePlateView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void prepareView() {
        mView.setPageTitle("遮挡车牌");
    }

    /** The picture to cover (a file path); the asking channel makes no difference to the cover. */
    @Override
    public void processIntent(String path, String channel) {
        mPath = path;
    }

    @Override
    public void pressCancel() {
        cancelCoverLicensePlate();
        mView.closePage();
    }

    @Override
    public void pressSave() {
        mView.closePage();
    }

    @Override
    public void pressCoverButton() {
        if (mCovered) {
            cancelCoverLicensePlate();
            return;
        }
        if (TextUtils.isEmpty(mPath) || !new File(mPath).exists()) {
            mView.toast("只能遮挡本机拍摄的图片");
            return;
        }
        mView.showMyLoading("正在遮挡车牌");
        new Thread(() -> {
            final String covered = cover(mPath);
            mView.runMainThread(() -> {
                mView.disableMyLoading();
                if (covered == null) {
                    mView.toast("遮挡失败，请重试");
                    return;
                }
                mCovered = true;
                mView.setCoverButtonSelect(true);
                mView.setSelectTxt("取消遮挡");
                mView.showImage(covered);
            });
        }).start();
    }

    public void cancelCoverLicensePlate() {
        mCovered = false;
        mView.setCoverButtonSelect(false);
        mView.setSelectTxt("遮挡车牌");
    }

    private String cover(String path) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float plateW = w * 0.3f;
        float plateH = plateW * 140 / 440;
        RectF plate = new RectF((w - plateW) / 2, h * 0.72f, (w + plateW) / 2, h * 0.72f + plateH);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#FF552E"));
        new Canvas(bitmap).drawRoundRect(plate, plateH / 8, plateH / 8, paint);
        File dir = new File(mContext.getCacheDir(), "plate_cover");
        dir.mkdirs();
        File file = new File(dir, "cover_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
