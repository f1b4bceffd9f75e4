package com.dortefen.mvp;

import android.content.Intent;

/**
 * The Interface IMVPPresent.
 *
 * @param <View> the generic type
 */
@Deprecated
public interface IMVPPresent<View extends IMVPView> {

    /**
     * On create.
     */
    void onCreate();

    /**
     * On attach view.
     *
     * @param view the view
     */
    void onAttachView(View view);

    /**
     * On detach view.
     */
    void onDetachView();

    /**
     * On destroy.
     */
    void onDestroy();

    /**
     * Forwarded from the host page so the presenter can handle results of activities it started.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
