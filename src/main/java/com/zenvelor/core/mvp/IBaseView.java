package com.zenvelor.core.mvp;

import android.app.Activity;

/**
 * A page a presenter of the media kit drives: the presenter reaches its activity through it.
 */
public interface IBaseView {
    Activity getActivity();
}
