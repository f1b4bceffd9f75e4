/*
 * Confirm callbacks differ: onConfirmEdited and onSetAsCover receive a result string, while the
 * crop and mosaic confirms receive nothing.
 */
package car.wuba.saas.media.publish.edit;

/**
 * 对图片编辑的功能(旋转/马赛克/裁剪)
 */
public interface IPicEditView {
    void rotate();
    void showMasaicView();
    void showCropView();
    void showRotateView();
    void onConfirmCrop();
    void onConfirmMasaic();
    void onConfirmEdited(String result);
    void onSetAsCover(String result);
    void switchToLandscape();
    void switchToPortrait();
}
