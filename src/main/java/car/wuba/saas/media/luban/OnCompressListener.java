/*
 * Callback with a start signal, a File on success and a Throwable on error.
 */
package car.wuba.saas.media.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
