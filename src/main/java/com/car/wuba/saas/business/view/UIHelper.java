package com.car.wuba.saas.business.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the business module's pages of SimpleBackPage.
 */
public class UIHelper {

    public static void showSimpleBackForResult(Activity context, int requestCode, SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, page.getValue());
        intent.putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, args);
        context.startActivityForResult(intent, requestCode);
    }
}
