/*
 * Editor contract that loads an image by path, rotates it, toggles mosaic and returns the edited
 * Bitmap.
 */
package car.wuba.saas.media.video.interfaces;

import android.graphics.Bitmap;

public interface IPictureEditor {
    void setImageResource(String path);
    void rotatePic();
    void switchMosaic();
    Bitmap getEditBitmap();
}
