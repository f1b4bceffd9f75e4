package com.solrino.base.common;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the page of the dealer's individual (face-sign) application for its state: -1 not applied,
 * 0 waiting for the face sign, 1 queued, 2 in review, 3 waiting for the contract, 4 refused, 5 open,
 * 6 processing. The application is a web page of the auction, told the state.
 */
public class FaceSignRouter {
    public static final String FACE_SIGN_URL = "https://auction-h5.example/individual/facesign?status=";

    public static void open(Integer status) {
        ARouter.getInstance().build("/Base/CommonWebViewActivity")
                .withString("title", "\u9762\u7b7e")
                .withString("url", FACE_SIGN_URL + status)
                .navigation();
    }
}
