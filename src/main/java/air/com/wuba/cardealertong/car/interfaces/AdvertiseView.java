/*
 * Lets a presenter set an image by URL, update a count label and reach that label directly.
 */
package air.com.wuba.cardealertong.car.interfaces;

import android.widget.TextView;

public interface AdvertiseView {

    void updateImageView(String url);

    void updateCountText(String value);

    TextView getCountText();
}
