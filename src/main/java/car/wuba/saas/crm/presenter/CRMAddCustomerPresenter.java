package car.wuba.saas.crm.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.crm.contract.CRMAddCustomerView;
import car.wuba.saas.crm.model.CRMCustomerMessageBean;

/**
 * The add-customer form's logic: "next" is enabled by an 11-digit phone; the name is kept to 10 characters and the
 * remark to 200; touching the phone field's icon picks a contact (request 0, after the contacts permission); next
 * stores the inputs in the customer and opens the second page (CRMAddCustomerMessageActivity) with it.
 */
public class CRMAddCustomerPresenter extends BasePresenter<CRMAddCustomerView> {
    private static final int NAME_MAX = 10;
    private static final int REMARK_MAX = 200;
    private static final int PICK_CONTACT = 0;
    private static final String NEXT_PAGE = "car.wuba.saas.crm.view.activity.CRMAddCustomerMessageActivity";

    private final InputFilter mNameFilter = new InputFilter.LengthFilter(NAME_MAX);

    private final TextWatcher mPhoneWatcher = new SimpleWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (isAttached()) {
                getView().setSubmitEnabled(s.toString().trim().length() == 11);
            }
        }
    };

    private final TextWatcher mNameWatcher = new SimpleWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private final TextWatcher mRemarkWatcher = new SimpleWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > REMARK_MAX && isAttached()) {
                getView().setRemark(s.subSequence(0, REMARK_MAX).toString());
                getView().setSelection(REMARK_MAX);
            }
        }
    };

    private final View.OnTouchListener mPhoneTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            EditText edit = (EditText) v;
            // Only a touch on the right-hand icon picks a contact; elsewhere the field is typed in.
            if (event.getAction() == MotionEvent.ACTION_UP && edit.getCompoundDrawables()[2] != null
                    && event.getX() >= edit.getWidth() - edit.getTotalPaddingRight()) {
                pickContact();
                return true;
            }
            return false;
        }
    };

    public TextWatcher getNameWatcher() {
        return mNameWatcher;
    }

    public InputFilter getNameFilter() {
        return mNameFilter;
    }

    public TextWatcher getRemarkWatcher() {
        return mRemarkWatcher;
    }

    public TextWatcher getPhoneWatcher() {
        return mPhoneWatcher;
    }

    public View.OnTouchListener getPhoneTouchListener() {
        return mPhoneTouchListener;
    }

    private void pickContact() {
        Activity activity = (Activity) getView().getContext();
        if (activity.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PICK_CONTACT);
            return;
        }
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PICK_CONTACT && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && isAttached()) {
            pickContact();
        }
    }

    /** The picked contact's name (index 0) and number (index 1). */
    public String[] parseContact(Uri uri) {
        String[] info = new String[2];
        Cursor cursor = getView().getContext().getContentResolver().query(uri, new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                info[0] = cursor.getString(0);
                info[1] = cursor.getString(1);
            }
            cursor.close();
        }
        return info;
    }

    public void onNextClick() {
        CRMAddCustomerView view = getView();
        CRMCustomerMessageBean customer = view.getCustomerMessage();
        customer.setName(view.getName().trim());
        customer.setTelephone(view.getPhone().trim());
        customer.setRemark(view.getRemark());
        if (TextUtils.isEmpty(customer.getTelephone())) {
            return;
        }
        Intent intent = new Intent().setClassName(view.getContext(), NEXT_PAGE);
        intent.putExtra("data", customer);
        intent.putExtra("from", ((Activity) view.getContext()).getIntent().getStringExtra("from"));
        view.getContext().startActivity(intent);
    }

    public void onDestroy() {
        detachView();
    }

    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
