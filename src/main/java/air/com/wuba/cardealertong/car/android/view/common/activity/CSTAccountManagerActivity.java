/*
 * Shows the account management screen and tells the presenter whether the current user has a bound
 * phone number: a null or empty number gives attachView(false), while any other value, even one of
 * only spaces, gives attachView(true).
 */
package air.com.wuba.cardealertong.car.android.view.common.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.common.CSTAccountManagerPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseActivity;
import air.com.wuba.cardealertong.common.model.bean.user.User;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class CSTAccountManagerActivity extends BaseActivity<CSTAccountManagerPresenter, Void> {

    public static void goAccountManagerActivity(Context context) {
        Intent intent = new Intent(context, CSTAccountManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window background is set before super.onCreate and the layout, so this colour sits
        // behind the content.
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_account_manage_activity_layout);
        if (User.getInstance().getBindPhoneNumber() != null && !User.getInstance().getBindPhoneNumber().equals("")) {
            mPresenter.attachView(true);
        } else {
            mPresenter.attachView(false);
        }
    }

    @Override
    public CSTAccountManagerPresenter createPresenter() {
        return new CSTAccountManagerPresenter(this);
    }

}
