/*
 * A compound toolbar that inflates add_customer_view into itself and forwards clicks on its SMS
 * button, add-customer icon and search icon to an IAddCustomerListener. Clicks made while no
 * listener is set are ignored. The host can enable or disable the SMS button separately from the
 * add and search icons, which switch together.
 */
package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMImageView;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;

public class AddCustomerView extends IMRelativeLayout implements View.OnClickListener {

    private IMButton mSendSmsBT;
    private IMImageView mAddCustomerIV;
    private IMImageView mSearchIV;
    private IAddCustomerListener mCustomerListener;

    public AddCustomerView(Context context) {
        super(context);
        initializeView(context);
    }

    public AddCustomerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public AddCustomerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
    }

    /**
     * Every constructor runs this. Inflating with this view as root attaches the layout's
     * children, so the returned view and the plain findViewById calls both search this view's own
     * tree.
     */
    private void initializeView(Context context) {
        mSendSmsBT = (IMButton) LayoutInflater.from(context).inflate(R.layout.add_customer_view, this).findViewById(
        R.id.mSendSmsBT);
        mAddCustomerIV = (IMImageView) findViewById(R.id.mAddCustomerIV);
        mSearchIV = (IMImageView) findViewById(R.id.mSearchIV);
        setListener();
    }

    /**
     * All three controls share this view's onClick, which tells them apart by id.
     */
    private void setListener() {
        mSendSmsBT.setOnClickListener(this);
        mAddCustomerIV.setOnClickListener(this);
        mSearchIV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case checks for a listener first, so with none set the click is simply
            // swallowed.
            case R.id.mSendSmsBT :
                if (null != mCustomerListener) {
                    mCustomerListener.sendSms();
                }
                break;

            case R.id.mSearchIV :
                if (null != mCustomerListener) {
                    mCustomerListener.search();
                }
                break;

            case R.id.mAddCustomerIV :
                if (null != mCustomerListener) {
                    mCustomerListener.addCustomer();
                }
                break;

            default :
                break;
        }
    }

    /**
     * Passing null detaches the listener, after which clicks do nothing.
     */
    public void setCustomerListener(IAddCustomerListener customerListener) {
        mCustomerListener = customerListener;
    }

    public void setSendSmsEnable(boolean flag) {
        mSendSmsBT.setEnabled(flag);
    }

    /**
     * Add and search are enabled or disabled together, while the SMS button keeps its own state.
     */
    public void enableSearchAdd(boolean enable) {
        mAddCustomerIV.setEnabled(enable);
        mSearchIV.setEnabled(enable);
    }

    /**
     * Host callbacks, one for each toolbar control.
     */
    public interface IAddCustomerListener {
        void sendSms();

        void addCustomer();

        void search();
    }
}
