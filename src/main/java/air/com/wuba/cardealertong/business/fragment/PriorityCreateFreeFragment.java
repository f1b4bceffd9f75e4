/*
 * Lets a free user pick how many days a priority promotion runs, shows when it would end, and
 * uploads the choice through the PriorityProxy passed in the fragment arguments. initView builds a
 * LineRadioButtonGroup from the proxy's day list, selects the default day and fills in the end
 * time. Each later selection goes through updateEndTime, which rewrites the shared uploadData and
 * the end-time label. The confirm button either uploads straight away or, when the proxy carries a
 * message, asks first; answering no hands control back to the host activity through
 * OnNoClickListener.
 */
package air.com.wuba.cardealertong.business.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.business.component.LineRadioButtonGroup;
import air.com.wuba.cardealertong.business.model.vo.LineRadioButtonVO;
import air.com.wuba.cardealertong.business.model.vo.UploadPriorityVO;
import air.com.wuba.cardealertong.business.proxy.PriorityProxy;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMLoadingDialog;
import com.dortefen.bangbang.uicomponents.IMTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 免费用户的详细设置页面
 */
public class PriorityCreateFreeFragment extends BaseFragment {

    /**
     * Context for the loading dialog, the radio group and the alert; it must be set by onAttach
     * before onCreateView runs.
     */
    private Activity mActivity;//父组件

    /**
     * 父组件监听接口
     */

    public interface OnNoClickListener
    {
        /**
         * Called with an empty string when the user declines the proxy's confirmation message, so
         * nothing is uploaded.
         */
        void onNoClick(String msg);
    }

    private OnNoClickListener mListener;//父组件的监听器
    /**
     * A single instance kept for the fragment's lifetime; each day change overwrites
     * promotionDays, and the confirm button uploads whatever it holds at that moment.
     */
    private UploadPriorityVO uploadData = new UploadPriorityVO();

    /**
     * Supplies the day options, the default day, the server clock, the optional confirmation
     * message and the upload call.
     */
    private PriorityProxy mProxy;

    private IMLinearLayout buttonGroup;//单选按钮组父容器
    private IMLoadingDialog dialog;
    private IMTextView endTimeText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        //判断该activity是否实现了接口
        try {
            // If the host does not implement OnNoClickListener, the cast fails and is rethrown
            // with the activity's name, so attaching stops here.
            mListener = (OnNoClickListener) activity;
            mActivity = activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.toString() + " must implement OnNoClickListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a serializable PriorityProxy under "proxy"; initView and every
        // listener read mProxy.
        mProxy = (PriorityProxy)getArguments().getSerializable("proxy");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.biz_priority_create_free_fragment, container, false);

        buttonGroup = (IMLinearLayout)view.findViewById(R.id.biz_priority_create_fragment_button_group);
        IMButton sureBtn = (IMButton)view.findViewById(R.id.biz_priority_create_fragment_sure);
        sureBtn.setOnClickListener(sureClickListener);

        endTimeText = (IMTextView)view.findViewById(R.id.biz_priority_create_fragment_endtime);

        // Not cancelable, so the user cannot close it while an upload runs; cancelLoading is the
        // public way to close it.
        dialog = new IMLoadingDialog.Builder(mActivity)
                .setCancelable(false)
                .setText("")
                .create();

        // Runs after the views are looked up because it writes into buttonGroup and endTimeText.
        initView();

        return view;
    }

    private void showLoading(String msg)
    {
        dialog.setText(msg);
        dialog.show();
    }

    public void cancelLoading()
    {
        // The isShowing check makes calling cancelLoading with no dialog open a no-op.
        if(dialog.isShowing())
        {
            dialog.cancel();
        }
    }

    private void initView()
    {
        //初始化推广日结束的单选组
        LineRadioButtonGroup lineRadioButtonGroup = new LineRadioButtonGroup(mActivity, mProxy.dayList);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineRadioButtonGroup.setLayoutParams(params);
        lineRadioButtonGroup.setOnItemClickListener(radioButtonGroupItemClickListener);
        buttonGroup.addView(lineRadioButtonGroup);

        // updateEndTime is called directly so that uploadData and the label already hold the
        // default before any item is clicked.
        lineRadioButtonGroup.setSelectByValue(mProxy.defD);
        updateEndTime(mProxy.defD);

    }

    /**
     * 更新结束时间
     * @param addDay
     */
    private void updateEndTime(String addDay)
    {
        // addDay is the selected radio value and must parse as an integer in the parseInt call
        // below.
        uploadData.promotionDays = addDay;
        Calendar cal = Calendar.getInstance();
        // Counts from the proxy's server time rather than the device clock.
        cal.setTime(new Date(mProxy.getServerTime()));
        cal.add(Calendar.DATE,Integer.parseInt(addDay));//增加推广天数
        // With server time 10:00 and addDay "3", the result is 09:59:59 three days later, so the
        // period ends just before the same time of day.
        cal.add(Calendar.SECOND,-1);//减去一秒
        // The pattern has no seconds, so that example shows as 09:59.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        endTimeText.setText("\u4f18\u5148\u63a8\u9001\u7ed3\u675f\u65f6\u95f4\uff1a" + simpleDateFormat.format(cal.getTime()));
    }

    /**
     * 确定按钮的监听
     */
    private View.OnClickListener sureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // An empty message means no confirmation is needed; any other text becomes the title
            // of a yes/no alert.
            if(mProxy.msg.equals(""))
            {
                showLoading("");//显示dialog
                //只需要上传推广信息则
                mProxy.uploadPriority(uploadData);

            }
            else
            {
                IMAlert.Builder builder = new IMAlert.Builder(mActivity);
                builder.setTitle(mProxy.msg);
                builder.setEditable(false);
                builder.setPositiveButton(getResources().getString(R.string.yes), new IMAlert.IOnClickListener() {
                    @Override
                    public void onClick(View view, int resultcode) {
                        showLoading("");//显示dialog
                        //只需要上传推广信息则
                        mProxy.uploadPriority(uploadData);

                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.no), new IMAlert.IOnClickListener() {
                    @Override
                    public void onClick(View view, int i) {
                        mListener.onNoClick("");
                    }
                });

                builder.create().show();
            }
        }
    };


    /**
     * 选项切换的监听
     */
    private LineRadioButtonGroup.ItemOnClickListener radioButtonGroupItemClickListener = new LineRadioButtonGroup.ItemOnClickListener() {
        @Override
        public void itemOnClick(LineRadioButtonVO selectVO) {
            // The clicked item's value is the day count, so every selection refreshes both
            // uploadData and the label.
            updateEndTime(selectVO.getValue());
        }
    };


}
