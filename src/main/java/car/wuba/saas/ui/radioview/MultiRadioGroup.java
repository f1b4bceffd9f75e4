package car.wuba.saas.ui.radioview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit at any depth of its children (rows of buttons): checking
 * one unchecks the others, and the listener hears the checked button's id.
 */
public class MultiRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultiRadioGroup group, int checkedId);
    }

    private int mCheckedId = View.NO_ID;
    private OnCheckedChangeListener mListener;
    private boolean mProtectFromCheckedChange;
    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            check(buttonView.getId());
        }
    };

    public MultiRadioGroup(Context context) {
        super(context);
    }

    public MultiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        hook(child);
    }

    private void hook(View view) {
        if (view instanceof RadioButton) {
            if (view.getId() == View.NO_ID) {
                view.setId(View.generateViewId());
            }
            ((RadioButton) view).setOnCheckedChangeListener(mChildListener);
            if (((RadioButton) view).isChecked()) {
                mCheckedId = view.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hook(group.getChildAt(i));
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    public void check(int id) {
        if (id == mCheckedId) {
            return;
        }
        mProtectFromCheckedChange = true;
        setChecked(this, mCheckedId, false);
        setChecked(this, id, true);
        mProtectFromCheckedChange = false;
        mCheckedId = id;
        if (mListener != null && id != View.NO_ID) {
            mListener.onCheckedChanged(this, id);
        }
    }

    public void clearCheck() {
        mProtectFromCheckedChange = true;
        setChecked(this, mCheckedId, false);
        mProtectFromCheckedChange = false;
        mCheckedId = View.NO_ID;
    }

    private static void setChecked(ViewGroup group, int id, boolean checked) {
        if (id == View.NO_ID) {
            return;
        }
        View view = group.findViewById(id);
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }
}
