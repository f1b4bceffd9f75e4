/*
 * Runs the screen for buying a top placement plan for one post: the user picks a plan type, a
 * start date and an end date, and optionally coupons, then submits with topType 4. The start and
 * end text views hold the chosen dates as text, and getDateTime turns that text into epoch
 * milliseconds whenever a request or comparison needs it. Each change of plan or date calls
 * topProxy.getPlanMoney to get a new quote. The public updatePlanMoney takes a price in yuan as
 * text, stores it in hundredths and refreshes the coupon text. The owner must set topProxy before
 * onCreateView, because initView reads its plan lists directly.
 */
package air.com.wuba.cardealertong.common.view.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.vo.CouponListItemVO;
import air.com.wuba.cardealertong.common.model.vo.CreateTopDataVO;
import air.com.wuba.cardealertong.common.model.vo.PlanTopItemVO;
import air.com.wuba.cardealertong.common.model.vo.ReqCouponInfoVO;
import air.com.wuba.cardealertong.common.proxy.PostTopProxy;
import air.com.wuba.cardealertong.common.utils.DateUtil;
import air.com.wuba.cardealertong.common.utils.DialogFactory;
import air.com.wuba.cardealertong.common.view.activity.CouponListActivity;
import air.com.wuba.cardealertong.common.view.activity.SimpleWebViewActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMCheckBox;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.other.ActionSheet;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 置顶管理-创建购买计划
 */
public class PostTopCreatePlanFragment extends BaseFragment implements View.OnClickListener, IActionSheetListener, DialogFactory.IRefreshUIListener, CompoundButton.OnCheckedChangeListener {

	private IMCheckBox mReadCheckBox;
	
	private View view;

	private IMTextView optionTxt, endTxt, startTxt, moneyTxt, quanTxt;

	/**
	 * Tells refreshThreeUI which field the next date-wheel result belongs to. onClick sets it just
	 * before opening the dialog.
	 */
	private boolean isStartDate = true;
	private IMButton mSureButton;

	public PostTopProxy topProxy;

	public int optionType, stateId;

	public String postId;

	private CreateTopDataVO topVO = new CreateTopDataVO();

	private PlanTopItemVO currentItemVO;

	/**
	 * Captured once, when the fragment is constructed. The default dates and both picker ranges
	 * count days from this moment, not from the moment of the click.
	 */
	private Date nowDate = new Date();

	private ArrayList<CouponListItemVO> selectedArray = new ArrayList<CouponListItemVO>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(
				R.layout.common_posttop_create_plan_fragment, container, false);

		IMRelativeLayout option = (IMRelativeLayout) view
				.findViewById(R.id.common_posttop_create_plan_option_group);
		option.setOnClickListener(this);
		
		mSureButton = (IMButton)view.findViewById(R.id.common_posttop_create_plan_sure);
		mSureButton.setOnClickListener(this);

		IMRelativeLayout quanGroup = (IMRelativeLayout) view
				.findViewById(R.id.common_posttop_create_plan_quan_group);
		quanGroup.setOnClickListener(this);

		optionTxt = (IMTextView) view
				.findViewById(R.id.common_posttop_create_plan_option);

		IMRelativeLayout startGroup = (IMRelativeLayout) view
				.findViewById(R.id.common_posttop_create_plan_start_group);
		startGroup.setOnClickListener(this);

		startTxt = (IMTextView) view
				.findViewById(R.id.common_posttop_create_plan_start);

		IMRelativeLayout endGroup = (IMRelativeLayout) view
				.findViewById(R.id.common_posttop_create_plan_end_group);
		endGroup.setOnClickListener(this);

		IMTextView ruleTxt = (IMTextView) view
				.findViewById(R.id.common_posttop_create_plan_rule);
		ruleTxt.setOnClickListener(this);

		endTxt = (IMTextView) view
				.findViewById(R.id.common_posttop_create_plan_end);

		moneyTxt = (IMTextView) view
				.findViewById(R.id.common_posttop_create_plan_money);

		quanTxt = (IMTextView) view
				.findViewById(R.id.common_posttop_create_plan_quan_tips);

		mReadCheckBox = (IMCheckBox)view.findViewById(R.id.common_posttop_create_plan_checkbox);
		mReadCheckBox.setOnCheckedChangeListener(this);
		// When optionType is 2 the coupon row is hidden, so selectedArray stays empty and no
		// coupon fields are filled.
		if (this.optionType == 2) {
			quanGroup.setVisibility(View.GONE);
		} else {
			quanGroup.setVisibility(View.VISIBLE);
		}

		initView();
		return view;
	}

	private void initView() {
		// Starts with plan index 0, a start date of today plus one day and an end date of today
		// plus seven days.
		optionTxt.setText(topProxy.planListTitle[0]);
		currentItemVO = topProxy.planListData.get(0);
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.setTime(nowDate);
		startCalendar.add(Calendar.DATE, 1);

		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTime(nowDate);
		endCalendar.add(Calendar.DATE, 7);

		// Calendar.MONTH counts from zero, hence the +1. The parts are not zero-padded, and the
		// yyyy-MM-dd parser in getDateTime still reads a single-digit month or day.
		String startDate = startCalendar.get(Calendar.YEAR) + "-"
				+ (startCalendar.get(Calendar.MONTH) + 1) + "-"
				+ startCalendar.get(Calendar.DATE);

		String endDate = endCalendar.get(Calendar.YEAR) + "-"
				+ (endCalendar.get(Calendar.MONTH) + 1) + "-"
				+ endCalendar.get(Calendar.DATE);

		startTxt.setText(startDate);
		endTxt.setText(endDate);

		getPlanMoney();
	}
	
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean checked) {
		if (checked) {
			mSureButton.setTextColor(getIMResources().getColor(
					R.color.white_text));
			mSureButton
					.setBackgroundResource(R.drawable.yellow_button_background);
			mSureButton.setClickable(true);
		} else {
			mSureButton.setTextColor(getIMResources()
					.getColor(R.color.gray_text));
			mSureButton.setBackgroundResource(R.drawable.gray_button_background);
			mSureButton.setClickable(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_posttop_create_plan_option_group:
			ActionSheet
					.createBuilder(getActivity(),
							getActivity().getSupportFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles(topProxy.planListTitle)
					.setCancelableOnTouchOutside(true)
					.setListener(PostTopCreatePlanFragment.this).show();
			break;
		case R.id.common_posttop_create_plan_start_group:
			this.isStartDate = true;
			// The start date can be 1 to 30 days ahead and the end date 6 to 90 days ahead, both
			// counted from nowDate.
			showCalendarView(1, 30);
			break;
		case R.id.common_posttop_create_plan_end_group:
			this.isStartDate = false;
			showCalendarView(6, 90);
			break;
		case R.id.common_posttop_create_plan_quan_group:
			Intent qIntent = new Intent(getActivity(), CouponListActivity.class);
			ReqCouponInfoVO vo = new ReqCouponInfoVO();
			vo.adSource = 3;
			vo.couponType = 3;
			vo.postId = postId;

			for (int i = 0; i < selectedArray.size(); i++) {
				vo.couponused.add(selectedArray.get(i).couponCode);
			}

			Bundle bundle = new Bundle();
			bundle.putSerializable("vo", vo);
			qIntent.putExtras(bundle);

			startActivityForResult(qIntent, 1);
			break;
		case R.id.common_posttop_create_plan_sure:
			// Both times are sent as millisecond strings. An unparsable date text becomes an empty
			// string.
			topVO.startTime = getDateTime(startTxt.getText().toString());
			topVO.endTime = getDateTime(endTxt.getText().toString());
			topVO.planType = currentItemVO.key;
			topVO.infoId = postId;
			topVO.topType = 4;
			topVO.opType = this.optionType;
			topProxy.uploadCreateTop(topVO, stateId);
			break;
		case R.id.common_posttop_create_plan_rule:
			Intent webIntent = new Intent(getActivity(),
					SimpleWebViewActivity.class);
			webIntent.putExtra("title", "推广规则");
			webIntent.putExtra("url", "http://about.example/337.html#h");
			startActivity(webIntent);
			break;
		default:
			break;
		}
	}

	private void showCalendarView(int addStartDay, int addEndDay) {

		Calendar startCalendar = Calendar.getInstance();
		startCalendar.setTime(nowDate);
		startCalendar.add(Calendar.DATE, addStartDay);

		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTime(nowDate);
		endCalendar.add(Calendar.DATE, addEndDay);

		String fromDate = startCalendar.get(Calendar.YEAR) + "-"
				+ (startCalendar.get(Calendar.MONTH) + 1) + "-"
				+ startCalendar.get(Calendar.DATE);

		String endDate = endCalendar.get(Calendar.YEAR) + "-"
				+ (endCalendar.get(Calendar.MONTH) + 1) + "-"
				+ endCalendar.get(Calendar.DATE);

		DialogFactory
				.createThreeWheelViewDialog(getActivity(),
						DialogFactory.getDateList(fromDate, endDate), this)
				.show();
	}

	private void getPlanMoney() {
		topProxy.getPlanMoney(postId,
				getDateTime(startTxt.getText().toString()),
				getDateTime(endTxt.getText().toString()),
				currentItemVO.key);
	}

	/**
	 * Shows the money text exactly as received, but uses the rounded hundredths value in the
	 * coupon cap.
	 */
	public void updatePlanMoney(String money) {
		// Converts a yuan string to fen, e.g. "12.5" gives 1250. The product is rounded, so
		// values without an exact float do not lose a fen. Unparsable text throws
		// NumberFormatException.
		topVO.totalMoney = Math.round(Float.valueOf(money) * 100);
		moneyTxt.setText("您设置的置顶总共花费" + money + "元");
		updateQuan();
	}

	private String getDateTime(String dd) {
		// Parses to local midnight in the default time zone. On failure it prints the stack trace
		// and returns an empty string.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date sd = null;
		try {
			sd = formatter.parse(dd);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sd == null ? "" : sd.getTime() + "";
	}

	@Override
	public void onDismiss(Fragment actionSheet, boolean isCancel) {
	}

	@Override
	public void onOtherButtonClick(Fragment actionSheet, int index) {
		// The same index selects both the title and the data item, so planListTitle and
		// planListData must line up. Changing the plan asks for a new price.
		optionTxt.setText(topProxy.planListTitle[index]);
		currentItemVO = topProxy.planListData.get(index);
		getPlanMoney();
	}

	/**
	 * Works like the immediate screen: it sums coupon values, joins the codes with commas and
	 * shows a deduction capped at totalMoney.
	 */
	private void updateQuan() {
		int quanMoney = 0;
		String quanCodes = "";
		for (int i = 0; i < selectedArray.size(); i++) {
			CouponListItemVO vo = selectedArray.get(i);
			quanMoney += vo.parValue;
			if (i == 0) {
				quanCodes = vo.couponCode;
			} else {
				quanCodes += ("," + vo.couponCode);
			}
		}

		topVO.couponCount = selectedArray.size();
		topVO.couponAmount = quanMoney;
		topVO.couponPasswords = quanCodes;

		if (topVO.couponAmount <= 0) {
			quanTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			quanTxt.setText("使用优惠券");
		} else {
			String quanStr;
			// For example, a total of 800 with coupons worth 1000 shows 8.0.
			if (topVO.totalMoney < topVO.couponAmount) {
				quanStr = "您使用了" + topVO.couponCount + "张优惠券抵扣"
						+ ((float) (topVO.totalMoney) / (float) 100) + "元";
			} else {
				quanStr = "您使用了" + topVO.couponCount + "张优惠券抵扣"
						+ ((float) (topVO.couponAmount) / (float) 100) + "元";
			}
			quanTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.business_quan_icon, 0);
			quanTxt.setText(quanStr);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			selectedArray = (ArrayList<CouponListItemVO>) data
					.getSerializableExtra("selectedArray");
			updateQuan();
		}
	}

	/**
	 * Only the three-wheel date dialog is used, so the two-value callback does nothing.
	 */
	@Override
	public void refreshUI(String selectedFirstData, int selectedFirstPosition,
			String selectedSecondData, int selectedSecondPosition) {
	}

	@Override
	public void refreshThreeUI(String selectedFirstData,
			int selectedFirstPosition, String selectedSecondData,
			int selectedSecondPosition, String selectedThirdData,
			int selectedThirdPosition) {
		// A new start date can push the end date forward, but a new end date is not checked
		// against the start. For example, start on day 10 and end on day 12 are 2 days apart, so
		// the end moves to day 16.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		if (this.isStartDate) {
			startTxt.setText(DateUtil.formatDate(selectedFirstData,
					selectedSecondData, selectedThirdData, format));
			String endTime = getDateTime(endTxt.getText().toString());
			String startTime = getDateTime(startTxt.getText().toString());
			// keep the end date at least six days after the start date
			if ((Long.parseLong(endTime) - Long.parseLong(startTime)) < 518400000L) {
				Date endDate = new Date(Long.parseLong(startTime) + 518400000L);
				endTxt.setText(format.format(endDate));
			}
		} else {
			endTxt.setText(DateUtil.formatDate(selectedFirstData,
					selectedSecondData, selectedThirdData, format));
		}
		// Each date change, including an automatic end-date shift, asks for a new price quote.
		getPlanMoney();
	}
}
