/*
 * Lets the user set up to three scheduled refresh slots, each on its own tab, and submit them one
 * at a time through the proxy passed in the fragment arguments. Three upload records are built
 * from the proxy's default config and then overwritten by any saved states. currentUploadData
 * points at the record of the selected tab, and the time dialog and both radio groups write
 * straight into it, while updateView copies that record back into the widgets. After a save,
 * uploadYuyueSuccess offers to move on to the next tab or hands a message to the host activity
 * through OnNoNeedClickListener.
 */
package air.com.wuba.cardealertong.business.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.business.component.LineRadioButtonGroup;
import air.com.wuba.cardealertong.business.model.vo.LineRadioButtonVO;
import air.com.wuba.cardealertong.business.model.vo.UploadYuyueRefreshVO;
import air.com.wuba.cardealertong.business.model.vo.YuyueRefreshStateVO;
import air.com.wuba.cardealertong.business.proxy.YuyueRefreshProxy;
import air.com.wuba.cardealertong.business.utils.TimeUtils;
import air.com.wuba.cardealertong.common.utils.DialogFactory;
import air.com.wuba.cardealertong.common.utils.vo.ShowData;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.IMTitleTab;

import java.util.ArrayList;

/**
 * Both listener roles route to this instance: onClick handles the start-time text and the confirm
 * button, and onTabChanged switches the active slot.
 */
public class YuyueRefreshPriorityFragment extends BaseFragment implements View.OnClickListener ,TabHost.OnTabChangeListener {

    private Activity mActivity;
    /**
     * Host activity, cast in onAttach; it receives the closing message when the user declines to
     * continue or runs past the last slot.
     */
    private OnNoNeedClickListener mListener;
    //end帖子优先级的model
    private YuyueRefreshProxy mProxy;
    //end帖子的对象列表
    private  ArrayList<UploadYuyueRefreshVO> uploadDatas = new ArrayList<>();
    //end 传入标签头名称内容
    private  String[] mLabels = new String[]{"预约时段(1)", "预约时段(2)", "预约时段(3)"};
    /**
     * Content view IDs indexed by tab position; initTab pairs mcontent[i] with mLabels[i], so both
     * arrays need TAB_SIZE entries.
     */
    private static final int[] mcontent = new int[]{R.id.biz_yuyue_create_priority_fragment_tab_content1, R.id.biz_yuyue_create_priority_fragment_tab_content2,R.id.biz_yuyue_create_priority_fragment_tab_content3};

    //start 设置顶部按钮tab
    private IMTitleTab tab;
    /**
     * An alias to one entry of uploadDatas, not a copy, so edits made through it change that slot.
     * It must be non-null, which initUploadData ensures, before any radio-group or dialog callback
     * fires.
     */
    private UploadYuyueRefreshVO currentUploadData = null;
    /**
     * Index of the shown tab, from 0 to 2; uploadYuyueSuccess uses it to choose the dialog and to
     * count the remaining slots.
     */
    private int currentTabIndex = 0;
    /**
     * Must agree with the lengths of mLabels and mcontent and with the three records that
     * initUploadData builds.
     */
    private final int TAB_SIZE = 3;

    //start 设置刷贴开始时间
    private IMTextView  startTimeTxt;

    private IMRelativeLayout interval;
    private LineRadioButtonGroup intervalItemGroup;

    private IMRelativeLayout count;
    private LineRadioButtonGroup countItemGroup;

    private IMButton sureBtn;

    //start 时间控件
    private Dialog mDialog;

    /**
     * Implemented by the host activity; tipsStr carries the success text to show when the setup
     * flow ends.
     */
    public interface OnNoNeedClickListener{
        void onNoNeedclick(String tipsStr);
    }

    private LineRadioButtonGroup.ItemOnClickListener intervalGroupItemClickListener = new LineRadioButtonGroup.ItemOnClickListener() {
        @Override
        public void itemOnClick(LineRadioButtonVO selectVO) {
            // Stores the chosen option's value string in whichever slot is current at click time,
            // so switching tabs keeps each slot's choice separate.
            currentUploadData.interval = selectVO.getValue();
        }
    };

    private LineRadioButtonGroup.ItemOnClickListener countGroupItemClickListener = new LineRadioButtonGroup.ItemOnClickListener() {
        @Override
        public void itemOnClick(LineRadioButtonVO selectVO) {
            // Same as the interval listener, but for the use count.
            currentUploadData.useCount = selectVO.getValue();
        }
        };


    /**
     * 获取接口实例
     */
    @Override
    public void onAttach(final Activity activity)
    {
        super.onAttach(activity);

        try {
            // If the activity lacks the interface, a ClassCastException with a clearer message is
            // thrown and mActivity stays unset.
            mListener = (OnNoNeedClickListener) activity;
            mActivity = activity;
        }catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement OnNoNeedClickListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle holding a Serializable proxy under "proxy". initData reads
        // its defConfigVO during onCreateView, so this must run first.
        mProxy = (YuyueRefreshProxy)this.getArguments().getSerializable("proxy");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mBaseView = inflater.inflate(R.layout.biz_yuyue_create_priority_fragment, container, false);

        startTimeTxt  = (IMTextView)mBaseView.findViewById(R.id.biz_yuyue_create_priority_fragment_start_time);
        interval = (IMRelativeLayout)mBaseView.findViewById(R.id.biz_yuyue_create_priority_fragment_interval);
        count  = (IMRelativeLayout)mBaseView.findViewById(R.id.biz_yuyue_create_priority_fragment_count);

        startTimeTxt.setOnClickListener(this);

        sureBtn = (IMButton) mBaseView.findViewById(R.id.biz_yuyue_create_priority_fragment_sure);
        sureBtn.setOnClickListener(this);

        tab = (IMTitleTab)mBaseView.findViewById(R.id.biz_yuyue_create_priority_fragment_tab);
        // initData ends in updateView, which touches the start-time text, the confirm button and
        // both groups, so those views must be found before it runs.
        initTab();

        initData();
        return  mBaseView;
    }

    /**
     * Only turns the busy state on; the message is not used. cancelLoading clears it when
     * uploadYuyueSuccess runs.
     */
    private void showLoading(String strmsg){
        setOnBusy(true);
    }

    public void cancelLoading(){
        setOnBusy(false);
    }

    private  void initData(){
        int i;
        ArrayList<LineRadioButtonVO>  internalArr = new ArrayList<LineRadioButtonVO>();
        // Each config pair becomes one option. k, as a string, is the value that setSelectByValue
        // later matches against a slot's interval, and v is the visible name.
        for(i=0; i<mProxy.defConfigVO.interval.size(); i++){
            LineRadioButtonVO vo = new LineRadioButtonVO();
            vo.setValue(String.valueOf(mProxy.defConfigVO.interval.get(i).k));
            vo.setName(mProxy.defConfigVO.interval.get(i).v);
            internalArr.add(vo);
        }

        intervalItemGroup = new LineRadioButtonGroup(mActivity, internalArr, -25);
        intervalItemGroup.layoutType = 2;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        intervalItemGroup.setLayoutParams(params);
        intervalItemGroup.setOnItemClickListener(intervalGroupItemClickListener);
        interval.addView(intervalItemGroup);


        ArrayList<LineRadioButtonVO>  countArr = new ArrayList<LineRadioButtonVO>();
        for(i=0; i<mProxy.defConfigVO.useCount.size(); i++){
            LineRadioButtonVO vo = new LineRadioButtonVO();
            vo.setValue(String.valueOf(mProxy.defConfigVO.useCount.get(i).k));
            vo.setName(mProxy.defConfigVO.useCount.get(i).v);
            countArr.add(vo);
        }
        countItemGroup = new LineRadioButtonGroup(mActivity, countArr, -25);
        countItemGroup.layoutType = 2;
        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countItemGroup.setLayoutParams(params2);
        countItemGroup.setOnItemClickListener(countGroupItemClickListener);
        count.addView(countItemGroup);

        countItemGroup.getHeight();

        // Runs after both groups exist, because it ends in updateView, which selects options in
        // them.
        initUploadData();
    }

    private void initUploadData(){
        int i = 0;
        // One record per tab, all seeded from the config defaults.
        for( i=0; i<3; i++){
            UploadYuyueRefreshVO uploadData = new UploadYuyueRefreshVO();
            uploadData.hour = mProxy.defConfigVO.defH;
            uploadData.minute = mProxy.defConfigVO.defM;
            uploadData.useCount = mProxy.defConfigVO.defUseCount;
            uploadData.interval = mProxy.defConfigVO.defInterval;
            uploadData.day = mProxy.defConfigVO.defDay;
            uploadDatas.add(uploadData);
        }
        // Saved states map by position, so states[i] overwrites slot i and at most three states
        // fit. Those slots keep their reservedId, get day "0" and are marked isUpdate.
        if(mProxy.defConfigVO.states != null && mProxy.defConfigVO.states.size() > 0){
            for ( i=0; i<mProxy.defConfigVO.states.size(); i++){
                YuyueRefreshStateVO vo = mProxy.defConfigVO.states.get(i);
                UploadYuyueRefreshVO uploadData = uploadDatas.get(i);
                uploadData.hour = vo.hour;
                uploadData.minute = vo.minute;
                uploadData.useCount = vo.useCount;
                uploadData.interval = vo.interval;
                uploadData.day = "0";
                uploadData.reservedId = vo.reservedId;
                uploadData.isUpdate = true;
            }
        }
        // The first tab starts selected.
        currentUploadData = uploadDatas.get(0);
        updateView();
    }

    @Override
    public void onTabChanged(String tabId) {
        // Compares tabId with the same strings initTab passes as labels. An unmatched id keeps the
        // current slot but still refreshes the view.
        if (tabId.equals("预约时段(1)")) {
            currentUploadData = uploadDatas.get(0);
            currentTabIndex = 0;
        }else if (tabId.equals("预约时段(2)")){
            currentTabIndex = 1;
            currentUploadData = uploadDatas.get(1);
        }else if (tabId.equals("预约时段(3)")){
            currentTabIndex = 2;
            currentUploadData = uploadDatas.get(2);
        }
        updateView();
    }

    private void initTab(){
        tab.setup();
        for(int i=0; i<TAB_SIZE; i++){
            String label = mLabels[i];
            // Maps tab 0 to location 1, tab 1 to location 0 and tab 2 to location 2; the label
            // string is passed in both positions.
            int location = i == 0 ? 1 : ((i == 1) ? 0 : 2);
            tab.addIMTab(label, location, label, mcontent[i]);
        }
        tab.setOnTabChangedListener(this);
    }

    private void updateView(){
        // Copies the current slot into the widgets; the button text shows whether this slot has
        // already been saved.
        startTimeTxt.setText(TimeUtils.getHourAndMin(currentUploadData.hour, currentUploadData.minute,":"));
        intervalItemGroup.setSelectByValue(currentUploadData.interval);
        countItemGroup.setSelectByValue(currentUploadData.useCount);
        if(currentUploadData.isUpdate)
            sureBtn.setText("修改");
        else
            sureBtn.setText("确定");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.biz_yuyue_create_priority_fragment_start_time:
                // minH and maxH are config strings parsed as ints, so a non-numeric value throws
                // NumberFormatException. The hour range bounds the wheel data.
                showShuangGunLun(TimeUtils.getHourMinShowDataArrayList(Integer.parseInt(mProxy.defConfigVO.minH), Integer.parseInt(mProxy.defConfigVO.maxH)), startTimeTxt);
                break;
            case R.id.biz_yuyue_create_priority_fragment_sure:
                showLoading("");
               // Sends the current slot; the busy state set above stays on until
               // uploadYuyueSuccess calls cancelLoading.
               mProxy.uploadYuyueRefresh(currentUploadData);
               break;
        }
    }


    private void showShuangGunLun(ArrayList<ShowData> arr, final IMTextView txt) {
        // The dialog is built only on the first call. Later calls reuse it with the wheel data
        // from that first call.
        if (mDialog == null) {
            mDialog = DialogFactory.createTwoWheelViewDialog(mActivity, arr, new DialogFactory.IRefreshUIListener() {

                @Override
                public void refreshUI(String selectedFirstData,
                                      int selectedFirstPosition,
                                      String selectedSecondData,
                                      int selectedSecondPosition) {
                    txt.setText(TimeUtils.getHourAndMin(selectedFirstData, selectedSecondData, ":"));
                    // Writes into whichever slot is current when the user confirms, not the one
                    // that was current when the dialog was built.
                    currentUploadData.hour = selectedFirstData;
                    currentUploadData.minute = selectedSecondData;
                }

                @Override
                public void refreshThreeUI(String selectedFirstData,
                                           int selectedFirstPosition,
                                           String selectedSecondData,
                                           int selectedSecondPosition,
                                           String selectedThirdData,
                                           int selectedThirdPosition) {

                }
            });
        }
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public  void uploadYuyueSuccess(String tipsStr){
        cancelLoading();
        updateView();
        //while time slots remain, offer to set the next one; otherwise notify the listener to finish
        if(currentTabIndex <= 1){
            // getSuccessTips runs before isUpdate is set at the end, so the first save of a slot
            // shows the set text and later saves show the reset text.
            String showStr = getSuccessTips();
             IMAlert.Builder builder = new IMAlert.Builder(mActivity);
            builder.setTitle(showStr);
            builder.setEditable(false);
            builder.setPositiveButton(getResources().getString(R.string.continue_set), new IMAlert.IOnClickListener() {
                @Override
                public void onClick(View v, int which) {
                    // From tab 0 or 1 this moves to the next tab, so the overflow branch below is
                    // reached only from the last tab.
                    currentTabIndex ++;
                    if(currentTabIndex>=TAB_SIZE){
                        currentTabIndex --;
                        mListener.onNoNeedclick(getResources().getString(R.string.yuyue_refresh_set_success_tips));
                    }
                    tab.setCurrentTab(currentTabIndex);
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.no_need), new IMAlert.IOnClickListener() {
                @Override
                public void onClick(View v, int which) {
                    // Declining ends the flow through the host activity, with the same message as
                    // running past the last tab.
                    mListener.onNoNeedclick(getResources().getString(R.string.yuyue_refresh_set_success_tips));
                }
            });
            IMAlert imAlert = builder.create();
            imAlert.show();
        }else{
            // The last tab has no slots left to offer. OK there moves the index from 2 to 3, steps
            // it back and notifies the host.
            String showStr = getResources().getString(R.string.yuyue_refresh_set_success_tips);
            IMAlert.Builder builder = new IMAlert.Builder(mActivity);
            builder.setTitle(showStr);
            builder.setEditable(false);
            builder.setPositiveButton(getResources().getString(R.string.ok), new IMAlert.IOnClickListener() {
                @Override
                public void onClick(View v, int which) {
                    currentTabIndex ++;
                    if(currentTabIndex>=TAB_SIZE){
                        currentTabIndex --;
                        mListener.onNoNeedclick(getResources().getString(R.string.yuyue_refresh_set_success_tips));
                    }
                    tab.setCurrentTab(currentTabIndex);
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new IMAlert.IOnClickListener() {
                @Override
                public void onClick(View v, int which) {
                    mListener.onNoNeedclick(getResources().getString(R.string.yuyue_refresh_set_success_tips));
                }
            });
            IMAlert imAlert = builder.create();
            imAlert.show();
        }
        // Set after the dialog text is built, so this save's message reflects the slot's earlier
        // state; updateView then switches the button text.
        currentUploadData.isUpdate = true;
        updateView();
    }

    /**
     * 设置成功时的对话框内容
     */
    private String getSuccessTips(){
        // Counts the slots after the current one: index 0 gives 3 - 0 - 1 = 2, and index 1 gives
        // 1.
        if (currentUploadData.isUpdate)
            return  getResources().getString(R.string.yuyue_refresh_reset_success_tips_1) +
                    (TAB_SIZE - currentTabIndex - 1) + getResources().getString(R.string.yuyue_refresh_set_success_tips_2);
        else
            return  getResources().getString(R.string.yuyue_refresh_set_success_tips_1) +
                    (TAB_SIZE - currentTabIndex - 1) + getResources().getString(R.string.yuyue_refresh_set_success_tips_2);
    }
}
