package car.wuba.saas.media.video.contract;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The picture editor as its presenter drives it: the picture to load, the edited picture to save,
 * rotating and the mosaic brush.
 */
public interface MediaEditorView {
    void loadSourceImage(String path);

    Bitmap getEditBitmap();

    void toggleMosaic();

    void rotateImage();

    Context getContext();
}
