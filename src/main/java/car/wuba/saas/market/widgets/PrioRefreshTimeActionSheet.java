package car.wuba.saas.market.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.fragment.app.FragmentManager;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.user.VipInfo;
import car.wuba.saas.market.R;
import car.wuba.saas.market.common.ConfigUrl;
import car.wuba.saas.market.model.CarCluesDatas;
import car.wuba.saas.market.model.MktPRBean;
import car.wuba.saas.market.view.fragment.MktPRTimeTabFragment;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

import java.util.HashMap;

/**
 * The sheet of refresh times for one car: it asks the server for the car's bookable times, then
 * shows them in two tabs, refreshing today only (index 0) or every day until the plan ends
 * (index 1); each tab books its checked times.
 */
public class PrioRefreshTimeActionSheet extends DialogFragment {

    private static final String ARG_DATA = "data";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";

    private IActionSheetListener mListener;
    private boolean mDismissed = true;
    private CarCluesDatas.RespDataBean mData;
    private MktPRBean.MktPRTimeBean mTimeBean;
    private TextView mTabToday;
    private TextView mTabUntilEnd;
    private View mProgress;
    private TextView mEmptyText;
    private int mCurrentTab = -1;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    public void show(FragmentManager manager, String tag) {
        if (!mDismissed) {
            return;
        }
        mDismissed = false;
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(getArguments() != null && getArguments().getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE));
        return dialog;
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.market_pr_time_sheet, container, false);
        mData = (CarCluesDatas.RespDataBean) getArguments().getSerializable(ARG_DATA);
        mTabToday = root.findViewById(R.id.tab_today);
        mTabUntilEnd = root.findViewById(R.id.tab_until_end);
        mProgress = root.findViewById(R.id.sheet_progress);
        mEmptyText = root.findViewById(R.id.sheet_empty);
        mTabToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(0);
            }
        });
        mTabUntilEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });
        loadTimes();
        return root;
    }

    /** radio 0: the car can be refreshed today only, so the tabs can't be switched. */
    public void setTabLayoutEnable(int radio) {
        boolean enable = radio != 0;
        mTabToday.setEnabled(enable);
        mTabUntilEnd.setEnabled(enable);
    }

    private void loadTimes() {
        String url = ConfigUrl.PRIO_REFRESH_TIME_QUERY_URL + "/" + mData.getPostid() + "/" + productId(mData.getCateId());
        CarHttpClient.getInstance().get(url, new HashMap<String, String>(), new JsonCallback<MktPRBean>() {
            @Override
            public void onAfter() {
                if (mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, Exception e) {
                if (isAdded()) {
                    mEmptyText.setText(R.string.market_fail_network_maininterface);
                    mEmptyText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(MktPRBean response) {
                if (!isAdded()) {
                    return;
                }
                if (response.getRespCode() != 0 || response.getRespData() == null) {
                    mEmptyText.setText(response.getErrMsg());
                    mEmptyText.setVisibility(View.VISIBLE);
                    WBToast.make(getActivity(), response.getErrMsg(), Style.FAIL).show();
                    return;
                }
                mTimeBean = response.getRespData();
                showTab(0);
            }
        });
    }

    private void showTab(int index) {
        if (mTimeBean == null || index == mCurrentTab) {
            return;
        }
        mCurrentTab = index;
        mTabToday.setSelected(index == 0);
        mTabUntilEnd.setSelected(index == 1);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.tab_content, MktPRTimeTabFragment.newInstance(index, mData, getChildFragmentManager(), mTimeBean))
                .commitNowAllowingStateLoss();
    }

    /** The product of the dealer's membership for the car's category. */
    private static int productId(int cateId) {
        User user = User.getInstance();
        VipInfo vipInfo = null;
        switch (cateId) {
            case 29:
                vipInfo = user.getVipInfos().size() > 0 ? user.getVipInfos().get(0) : null;
                break;
            case 4291:
                vipInfo = user.getIsGccVip() > 0 ? user.getEngineeringcar() : null;
                break;
            case 4292:
                vipInfo = user.getIsHcVip() > 0 ? user.getTruck() : null;
                break;
            case 4293:
                vipInfo = user.getIsKcVip() > 0 ? user.getPassengercar() : null;
                break;
        }
        return vipInfo == null ? 0 : vipInfo.getProductId();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        mDismissed = true;
        if (mListener != null) {
            mListener.onDismiss(this, true);
        }
    }

    public static class Builder {
        private final FragmentManager mFragmentManager;
        private boolean mCancelableOnTouchOutside;
        private IActionSheetListener mListener;
        private CarCluesDatas.RespDataBean mData;

        public Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(IActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        /** The car whose refresh times are booked. */
        public Builder setData(CarCluesDatas.RespDataBean data) {
            mData = data;
            return this;
        }

        public PrioRefreshTimeActionSheet show() {
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_DATA, mData);
            bundle.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
            PrioRefreshTimeActionSheet sheet = new PrioRefreshTimeActionSheet();
            sheet.setArguments(bundle);
            sheet.mListener = mListener;
            sheet.show(mFragmentManager, "prioRefreshTimeActionSheet");
            return sheet;
        }
    }
}
