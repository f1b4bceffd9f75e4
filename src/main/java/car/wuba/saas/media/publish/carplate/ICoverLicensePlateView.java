/*
 * View contract for the cover-plate screen: it shows an image from a file path, sets the selection
 * text and page title, shows toasts and a titled loading indicator, sets a result code with an
 * Intent, toggles the cover button and closes the page.
 */
package car.wuba.saas.media.publish.carplate;

import android.content.Intent;
import android.content.res.Resources;

public interface ICoverLicensePlateView {

    void showImage(String filePath) ;

    void setSelectTxt(String title);

    void toast(String toastText) ;

    void setPageTitle(String title);

    void closePage();

    /**
     * Takes a Runnable to run on the main thread.
     */
    void runMainThread(Runnable runnable);

    void showMyLoading(String title);

    void disableMyLoading();

    Resources provideResource();

    void setResultCode(int statusCode, Intent intent);

    void setCoverButtonSelect(boolean isSelect);
}
