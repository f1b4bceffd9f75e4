/*
 * A fragment for setting up a scheduled refresh. The user picks a day from a radio group, a start
 * hour and minute from a two-wheel dialog, and a use count and interval from one-wheel dialogs.
 * Defaults and option lists come from the proxy's defConfigVO, which initData copies into
 * uploadData and the labels. Each picker callback writes its choice into uploadData, and the sure
 * button shows a loading dialog and passes uploadData to the proxy's uploadYuyueRefresh.
 */
package air.com.wuba.cardealertong.business.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.business.component.LineRadioButtonGroup;
import air.com.wuba.cardealertong.business.model.vo.KeyValueVO;
import air.com.wuba.cardealertong.business.model.vo.LineRadioButtonVO;
import air.com.wuba.cardealertong.business.model.vo.UploadYuyueRefreshVO;
import air.com.wuba.cardealertong.business.proxy.YuyueRefreshProxy;
import air.com.wuba.cardealertong.business.utils.ArrayUtils;
import air.com.wuba.cardealertong.business.utils.TimeUtils;
import air.com.wuba.cardealertong.common.utils.DialogFactory;
import air.com.wuba.cardealertong.common.utils.vo.ShowData;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMLoadingDialog;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

import java.util.ArrayList;

/**
 * 预约刷新非优先版
 *
 */
public class YuyueRefreshNoPriorityFragment extends BaseFragment implements View.OnClickListener, IActionSheetListener {
    private Activity mActivity;
    private LineRadioButtonGroup dayButtonGroup;
    private IMLinearLayout buttonGroup;
    private IMTextView countTxt;
    private IMTextView startTimeTxt;
    private IMTextView intervalTxt;
    /**
     * Holds which one-wheel picker was opened last, INTERVAL_OPTION or COUNT_OPTION; the shared
     * dialog callback reads it when a value is chosen to decide which uploadData field to update.
     */
    private int currentOption;
    /**
     * Holds the view id of the last clicked view; onOtherButtonClick switches on it to know which
     * label and field an action-sheet choice belongs to.
     */
    private int currentOptionId;
    private final int INTERVAL_OPTION = 1;
    private final int COUNT_OPTION = 2;
    /**
     * Two-wheel start-time dialog, created on first open and reused afterwards.
     */
    private Dialog mDialog;

    /**
     * One-wheel dialogs cached per picker; showDanGunLun fills these on first open.
     */
    private Dialog mIntervalDanDialog;
    private Dialog mCountDanDialog;

    private IMButton sureBtn;
    private IMLoadingDialog dialog;
    /**
     * Collects every selection; it is sent as it stands when the sure button is pressed.
     */
    private UploadYuyueRefreshVO uploadData = new UploadYuyueRefreshVO();
    private YuyueRefreshProxy mProxy;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs arguments holding the proxy under "proxy"; initData and every picker
        // dereference mProxy, so it must be set before onCreateView runs.
        mProxy = (YuyueRefreshProxy) getArguments().getSerializable("proxy");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_yuyue_create_no_priority_fragment, container, false);
        buttonGroup = (IMLinearLayout) view.findViewById(R.id.biz_yuyue_create_no_priority_fragment_button_group);
        countTxt = (IMTextView) view.findViewById(R.id.biz_yuyue_refresh_no_priority_fragment_count);
        startTimeTxt = (IMTextView) view.findViewById(R.id.biz_yuyue_refresh_no_priority_fragment_start_time);
        intervalTxt = (IMTextView) view.findViewById(R.id.biz_yuyue_refresh_no_priority_fragment_interval);

        countTxt.setOnClickListener(this);
        startTimeTxt.setOnClickListener(this);
        intervalTxt.setOnClickListener(this);

        // Built once and not cancelable, so the user cannot dismiss it; cancelLoading is the way
        // to close it.
        dialog = new IMLoadingDialog.Builder(mActivity).setCancelable(false).setText("").create();

        sureBtn = (IMButton) view.findViewById(R.id.biz_yuyue_create_no_priority_fragment_sure);
        sureBtn.setOnClickListener(this);
        // Runs only after the text views and buttonGroup are bound, because it writes into them.
        initData();
        return view;
    }

    private void initData() {
        // Seeding uploadData with the config defaults means pressing sure without touching any
        // picker sends those defaults.
        uploadData.hour = mProxy.defConfigVO.defH;
        uploadData.minute = mProxy.defConfigVO.defM;
        uploadData.useCount = mProxy.defConfigVO.defUseCount;
        uploadData.interval = mProxy.defConfigVO.defInterval;
        uploadData.day = mProxy.defConfigVO.defDay;


        startTimeTxt.setText(TimeUtils.getHourAndMin(mProxy.defConfigVO.defH, mProxy.defConfigVO.defM, ":"));
        countTxt.setText(ArrayUtils.getKeyByValue(mProxy.defConfigVO.useCount, mProxy.defConfigVO.defUseCount));
        intervalTxt.setText(ArrayUtils.getKeyByValue(mProxy.defConfigVO.interval, mProxy.defConfigVO.defInterval));


        // Each day option becomes a radio button whose value is its key k as a string and whose
        // name is v; for example, k=1 gives value "1".
        ArrayList<LineRadioButtonVO> internalArr = new ArrayList<>();
        for (int i = 0; i < mProxy.defConfigVO.days.size(); i++) {
            LineRadioButtonVO vo = new LineRadioButtonVO();
            vo.setValue(mProxy.defConfigVO.days.get(i).k + "");
            vo.setName(mProxy.defConfigVO.days.get(i).v);
            internalArr.add(vo);
        }
        dayButtonGroup = new LineRadioButtonGroup(mActivity, internalArr);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dayButtonGroup.setLayoutParams(params);

        dayButtonGroup.setOnItemClickListener(radioButtonGroupItemClickListener);
        buttonGroup.addView(dayButtonGroup);
        // The default is selected after the group is added, by matching uploadData.day against the
        // buttons' string values.
        dayButtonGroup.setSelectByValue(uploadData.day);
    }

    private LineRadioButtonGroup.ItemOnClickListener radioButtonGroupItemClickListener = new LineRadioButtonGroup.ItemOnClickListener() {
        @Override
        public void itemOnClick(LineRadioButtonVO selectVO) {
            // Only the value is stored; no label needs updating here because the radio group shows
            // the selection itself.
            uploadData.day = selectVO.getValue();
        }
    };

    private void showLoading(String text) {
        dialog.setText(text);
        dialog.show();
    }

    public void cancelLoading() {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Stored before the switch so onOtherButtonClick can later tell which option an
        // action-sheet index refers to.
        currentOptionId = v.getId();
        switch (v.getId()) {
            case R.id.biz_yuyue_refresh_no_priority_fragment_count:
                currentOption = COUNT_OPTION;
                // currentOption must be set before this call, since a newly created dialog is
                // cached into the field chosen by currentOption.
                showDanGunLun(getDanGunlunArrayList(mProxy.defConfigVO.useCount), countTxt, mCountDanDialog);
                break;
            case R.id.biz_yuyue_refresh_no_priority_fragment_start_time:
                // minH and maxH are strings parsed to ints, so a non-numeric value throws
                // NumberFormatException; this branch leaves currentOption unchanged.
                showShuangGunLun(TimeUtils.getHourMinShowDataArrayList(Integer.parseInt(mProxy.defConfigVO.minH), Integer.parseInt(mProxy.defConfigVO.maxH)), startTimeTxt);
                break;
            case R.id.biz_yuyue_refresh_no_priority_fragment_interval:
                currentOption = INTERVAL_OPTION;
                showDanGunLun(getDanGunlunArrayList(mProxy.defConfigVO.interval), intervalTxt, mIntervalDanDialog);
                break;
            case R.id.biz_yuyue_create_no_priority_fragment_sure:
                // The loading dialog stays up until cancelLoading is called.
                showLoading("");
                mProxy.uploadYuyueRefresh(uploadData);
                break;
        }
    }

    /**
     * Maps each KeyValueVO to a ShowData with label v and value k, in order, so a wheel position
     * equals the index in the source list; an empty source gives an empty list.
     */
    public ArrayList<ShowData> getDanGunlunArrayList(ArrayList<KeyValueVO> source) {
        ArrayList<ShowData> arr = new ArrayList<ShowData>();
        for (int i = 0; i < source.size(); i++) {
            ShowData data = new ShowData();
            data.mLabel = source.get(i).v;
            data.mValue = source.get(i).k;
            arr.add(data);
        }
        return arr;
    }

    /**
     * danDialog is a local copy of the field, so assigning to it does not update the cache; the
     * branch below stores the new dialog back according to currentOption.
     */
    private void showDanGunLun(ArrayList<ShowData> arr, final IMTextView txt, Dialog danDialog) {
        if (danDialog == null) {
            danDialog = DialogFactory.createOneWheelViewDialog(mActivity, arr, new DialogFactory.IRefreshUIListener() {
                @Override
                public void refreshUI(String selectedFirstData, int selectedFirstPosition, String selectedSecondData, int selectedSecondPosition) {
                    txt.setText(selectedFirstData);
                    if (currentOption == INTERVAL_OPTION) {
                        // Uses the wheel position to index the same list the wheel was built from.
                        // For example, position 2 stores interval.get(2).k. currentOption is read
                        // when the choice is made and was set by the click that opened this
                        // dialog.
                        uploadData.interval = mProxy.defConfigVO.interval.get(selectedFirstPosition).k;
                    } else if (currentOption == COUNT_OPTION) {
                        uploadData.useCount = mProxy.defConfigVO.useCount.get(selectedFirstPosition).k;
                    }
                }

                @Override
                public void refreshThreeUI(String selectedFirstData, int selectedFirstPosition, String selectedSecondData, int selectedSecondPosition, String selectedThirdData, int selectedThirdPosition) {

                }
            });
            if (currentOption == INTERVAL_OPTION) {
                mIntervalDanDialog = danDialog;
            } else if (currentOption == COUNT_OPTION) {
                mCountDanDialog = danDialog;
            }
        }
        if (danDialog != null) {
            danDialog.show();
        }
    }

    private void showShuangGunLun(ArrayList<ShowData> arr, final IMTextView txt) {
        // The hour range is fixed from minH and maxH on first open, and later opens reuse this
        // dialog.
        if (mDialog == null) {
            mDialog = DialogFactory.createTwoWheelViewDialog(mActivity, arr, new DialogFactory.IRefreshUIListener() {
                @Override
                public void refreshUI(String selectedFirstData, int selectedFirstPosition, String selectedSecondData, int selectedSecondPosition) {
                    // Hour and minute are stored as the raw wheel strings.
                    txt.setText(TimeUtils.getHourAndMin(selectedFirstData, selectedSecondData, ":"));
                    uploadData.hour = selectedFirstData;
                    uploadData.minute = selectedSecondData;
                }

                @Override
                public void refreshThreeUI(String selectedFirstData, int selectedFirstPosition, String selectedSecondData, int selectedSecondPosition, String selectedThirdData, int selectedThirdPosition) {

                }
            });
        }
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    public void onDismiss(Fragment actionSheet, boolean isCancel) {

    }

    /**
     * index is applied both to the show array and to the option list, so the two must have the
     * same length and order. When currentOptionId is the start-time or sure view, no case matches
     * and nothing changes.
     */
    @Override
    public void onOtherButtonClick(Fragment actionSheet, int index) {
        switch (currentOptionId) {
            case R.id.biz_yuyue_refresh_no_priority_fragment_count:
                countTxt.setText(mProxy.defConfigVO.useCountShow[index]);
                uploadData.useCount = mProxy.defConfigVO.useCount.get(index).k;
                break;
            case R.id.biz_yuyue_refresh_no_priority_fragment_interval:
                intervalTxt.setText(mProxy.defConfigVO.intervalShow[index]);
                uploadData.interval = mProxy.defConfigVO.interval.get(index).k;
                break;

        }

    }
}
