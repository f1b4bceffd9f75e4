package car.wuba.saas.ui.dialogs.filter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter's options in a list at the bottom of the screen, the one chosen highlighted (the one
 * set first); confirm hands the listener the chosen index and its label, cancel closes.
 */
public class WheelSelectDialog extends DialogFragment {

    private String mTitle;
    private final ArrayList<String> mData = new ArrayList<>();
    private int mSelect;
    private ConfirmListener mConfirmListener;

    public WheelSelectDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public WheelSelectDialog setData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        return this;
    }

    public WheelSelectDialog setSelect(int select) {
        mSelect = select;
        return this;
    }

    public WheelSelectDialog setConfirmListener(ConfirmListener listener) {
        mConfirmListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_wheel_select_dialog, container, false);
        ((TextView) view.findViewById(R.id.wheel_select_title)).setText(mTitle);
        RecyclerView list = view.findViewById(R.id.wheel_select_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        final WheelSelectAdapter adapter = new WheelSelectAdapter(getContext(), mData, mSelect);
        list.setAdapter(adapter);
        list.scrollToPosition(mSelect);
        view.findViewById(R.id.wheel_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.wheel_select_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                int index = adapter.getSelectItem();
                if (mConfirmListener != null && index >= 0 && index < mData.size()) {
                    mConfirmListener.onConfirm(index, mData.get(index));
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface ConfirmListener {
        void onConfirm(int index, String label);
    }
}
