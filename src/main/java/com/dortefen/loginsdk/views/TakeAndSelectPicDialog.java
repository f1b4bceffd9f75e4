package com.dortefen.loginsdk.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 选择头像来源：拍照或从相册选择
 */
public class TakeAndSelectPicDialog {

    public enum ItemType {
        TAKE_PHOTO, SELECT_PHOTO
    }

    public interface ItemSelectListener {
        void onItemSelected(ItemType type);
    }

    private final AlertDialog dialog;

    public TakeAndSelectPicDialog(Activity activity, final ItemSelectListener listener) {
        dialog = new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onItemSelected(which == 0 ? ItemType.TAKE_PHOTO : ItemType.SELECT_PHOTO);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public boolean isOpen() {
        return dialog.isShowing();
    }

    public void close() {
        dialog.dismiss();
    }
}
