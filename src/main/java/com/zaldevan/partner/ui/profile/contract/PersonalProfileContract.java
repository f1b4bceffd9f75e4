/*
 * Declares empty View and Presenter interfaces that add nothing beyond BaseView and BasePresenter.
 */
package com.zaldevan.partner.ui.profile.contract;

import com.zaldevan.partner.base.BasePresenter;
import com.zaldevan.partner.base.BaseView;

public interface PersonalProfileContract {

    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

    }
}
