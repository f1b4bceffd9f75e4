/*
 * Presenter contract with view setup, an intake of a title and a bitmap path, and three press
 * handlers.
 */
package car.wuba.saas.media.publish.carplate;

public interface ICoverLicensePlatePresenter {
    void prepareView();

    void processIntent(String titleStr,String bitmapPath);

    void pressCancel();

    void pressSave();

    void pressCoverButton();
}
