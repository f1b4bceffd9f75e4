/*
 * Passes a result from a fragment to its listener as an Intent.
 */
package car.wuba.saas.publish.interfaces;

import android.content.Intent;

public interface IFragmentCallbackListener {
    void onFragmentCallback(Intent intent);
}
