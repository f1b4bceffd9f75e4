package car.wuba.saas.media.publish.edit;

import android.graphics.Bitmap;

/**
 * Confirms a picture edit: the edited picture is kept by the data manager and its file handed to
 * the view, as the cover when asked.
 */
public class PicEditController {

    private final PicEditDataManager mDataManager;
    private final IPicEditView mView;

    public PicEditController(PicEditDataManager dataManager, IPicEditView view) {
        mDataManager = dataManager;
        mView = view;
    }

    public void confirmEdit(Bitmap bitmap, boolean asEdited) {
        if (bitmap == null) {
            return;
        }
        String path = mDataManager.save(bitmap);
        if (asEdited) {
            mView.onConfirmEdited(path);
        } else {
            mView.onSetAsCover(path);
        }
    }
}
