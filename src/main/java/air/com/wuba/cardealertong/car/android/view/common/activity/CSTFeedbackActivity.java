/*
 * Collects feedback text and a contact phone number and leaves checking and upload to the
 * presenter. The header's right button calls checkContentAndUploadText, and the presenter reads
 * both inputs through the view getters; the two focus setters let it move the cursor to either
 * field. A service telephone entry dials a number read from string resources through
 * AndroidUtil.call.
 */
package air.com.wuba.cardealertong.car.android.view.common.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.common.CSTFeedbackPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseActivity;
import air.com.wuba.cardealertong.car.android.widgets.HeaderView;
import air.com.wuba.cardealertong.car.interfaces.FeedbackView;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class CSTFeedbackActivity extends BaseActivity<CSTFeedbackPresenter, FeedbackView> implements FeedbackView {

    private HeaderView mHeaderView;
    private EditText mEditTextFeedbackContent;
    private EditText mEditTextFeedbackPhoneNumber;

    public static void goFeedbackActivity(Context context) {
        Intent intent = new Intent(context, CSTFeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The background is set before super.onCreate and setContentView, so it sits behind the
        // layout.
        getWindow().setBackgroundDrawableResource(R.color.color_EDEFF1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_feedback_layout);
        initView();
    }

    private void initView() {
        mHeaderView = (HeaderView) findViewById(R.id.headerView);
        mEditTextFeedbackContent = (EditText) findViewById(R.id.et_feedback_content);
        mEditTextFeedbackPhoneNumber = (EditText) findViewById(R.id.et_feedback_phone_number);
        // Attached in initView, so the upload check can only be triggered after both fields are
        // found.
        mHeaderView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.checkContentAndUploadText(CSTFeedbackActivity.this);
            }
        });
        findViewById(R.id.tv_feedback_service_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes from the cst_feedback_service_tel_default string resource, not
                // from the phone field the user fills in.
                AndroidUtil.call(CSTFeedbackActivity.this.getString(R.string.cst_feedback_service_tel_default), CSTFeedbackActivity.this);
            }
        });
    }

    @Override
    public CSTFeedbackPresenter createPresenter() {
        return new CSTFeedbackPresenter();
    }

    @Override
    public EditText getPhoneNumberEditText() {
        return mEditTextFeedbackPhoneNumber;
    }

    @Override
    public EditText getFeedbackContentEditText() {
        return mEditTextFeedbackContent;
    }

    @Override
    public void setPhoneNumberEditTextFocus() {
        // Both focusable flags are set first, since requestFocus does nothing on a view that
        // cannot take focus, and in touch mode it also needs focusableInTouchMode.
        mEditTextFeedbackPhoneNumber.setFocusable(true);
        mEditTextFeedbackPhoneNumber.setFocusableInTouchMode(true);
        mEditTextFeedbackPhoneNumber.requestFocus();
    }

    @Override
    public void setFeedbackContentEditTextFocus() {
        // Same three steps as setPhoneNumberEditTextFocus, applied to the content field.
        mEditTextFeedbackContent.setFocusable(true);
        mEditTextFeedbackContent.setFocusableInTouchMode(true);
        mEditTextFeedbackContent.requestFocus();
    }
}
