/*
 * Lets hybrid views start an activity for a result.
 */
package air.com.wuba.cardealertong.car.android.hybrid.interfaces;

import android.content.Intent;

public interface HybridBaseView {

  void startActivityForResult(Intent intent);
}
