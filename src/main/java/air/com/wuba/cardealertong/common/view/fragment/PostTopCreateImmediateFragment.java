/*
 * Runs the screen for buying an immediate top placement for one post: the user picks a duration
 * from the proxy's immediate lists, sees its price, optionally attaches coupons, and submits.
 * Before the view is created, the owner sets topProxy, postId, optionType and stateId. Prices are
 * integers in hundredths of the displayed unit and are divided by 100 for display. One
 * CreateTopDataVO gathers the price and coupon totals as the user makes choices, and the submit
 * button finishes it and passes it to topProxy.uploadCreateTop. Coupons make a round trip: the
 * current codes go to CouponListActivity, and the returned list replaces selectedArray.
 */
package air.com.wuba.cardealertong.common.view.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.vo.CouponListItemVO;
import air.com.wuba.cardealertong.common.model.vo.CreateTopDataVO;
import air.com.wuba.cardealertong.common.model.vo.ImmediateTopItemVO;
import air.com.wuba.cardealertong.common.model.vo.ReqCouponInfoVO;
import air.com.wuba.cardealertong.common.proxy.PostTopProxy;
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

import java.util.ArrayList;

public class PostTopCreateImmediateFragment extends BaseFragment implements View.OnClickListener,
		IActionSheetListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Filled step by step: changeTopTime sets the price, updateQuan sets the coupon fields, and
	 * the submit click adds the rest.
	 */
	private CreateTopDataVO topVO = new CreateTopDataVO();

	private IMCheckBox mReadCheckBox;

	private IMButton mSureButton;

	private IMTextView moneyTxt, timeTxt, quanTxt;

	private ImmediateTopItemVO currentItemVO;

	private View view;

	public String postId;

	public int optionType, stateId;

	public PostTopProxy topProxy;

	/**
	 * The coupons chosen in CouponListActivity. onActivityResult replaces the whole list rather
	 * than merging into it.
	 */
	private ArrayList<CouponListItemVO> selectedArray = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(
				R.layout.common_posttop_create_immedate_fragment, container,
				false);

		IMRelativeLayout timeGroup = (IMRelativeLayout) view
				.findViewById(R.id.common_posttop_create_immediate_time_group);
		timeGroup.setOnClickListener(this);

		IMRelativeLayout quanGroup = (IMRelativeLayout) view
				.findViewById(R.id.common_posttop_create_immediate_quan_group);
		quanGroup.setOnClickListener(this);

		timeTxt = (IMTextView) view
				.findViewById(R.id.common_posttop_create_immediate_time);
		moneyTxt = (IMTextView) view
				.findViewById(R.id.common_posttop_create_immediate_money);

		mSureButton = (IMButton) view
				.findViewById(R.id.common_posttop_create_immediate_sure);
		mSureButton.setOnClickListener(this);

		quanTxt = (IMTextView) view
				.findViewById(R.id.common_posttop_create_immediate_quan_tips);

		IMTextView ruleTxt = (IMTextView) view
				.findViewById(R.id.common_posttop_create_immediate_rule);
		ruleTxt.setOnClickListener(this);

		mReadCheckBox = (IMCheckBox) view.findViewById(R.id.read_check);
		mReadCheckBox.setOnCheckedChangeListener(this);

		// Starts on index 1 of the proxy's lists. If topProxy is still null nothing is shown, and
		// currentItemVO stays null until the user picks from the action sheet.
		changeTopTime(1);

		return view;
	}

	@Override
	public void onCheckedChanged(CompoundButton btn, boolean checked) {
		// Keeps the submit button's look and clickability in step with the read checkbox.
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
		case R.id.common_posttop_create_immediate_time_group:
			ActionSheet
					.createBuilder(getActivity(),
							getActivity().getSupportFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles(topProxy.immediateListTitle)
					.setCancelableOnTouchOutside(true)
					.setListener(PostTopCreateImmediateFragment.this)
					.show();
			break;
		case R.id.common_posttop_create_immediate_quan_group:
			// The chosen coupon codes are sent so the list can show them as used. Request code 1
			// must match the check in onActivityResult.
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
		case R.id.common_posttop_create_immediate_sure:
			// The duration comes from whichever item changeTopTime last selected. topType is fixed
			// at 0 here.
			topVO.setHour = currentItemVO.period;
			topVO.infoId = postId;
			topVO.topType = 0;
			topVO.opType = optionType;
			topProxy.uploadCreateTop(topVO, stateId);
			break;
		case R.id.common_posttop_create_immediate_rule:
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

	@Override
	public void onDismiss(Fragment actionSheet, boolean isCancel) {
	}

	@Override
	public void onOtherButtonClick(Fragment actionSheet, int index) {
		// index is a position in immediateListTitle and is used for immediateListData too, so the
		// two must line up.
		changeTopTime(index);
	}

	private void changeTopTime(int index) {
		if (topProxy != null) {
			timeTxt.setText(topProxy.immediateListTitle[index]);
			currentItemVO = topProxy.immediateListData.get(index);
			// For example, a price of 1250 shows as 12.5.
			moneyTxt.setText("您设置的置顶总共花费"
					+ ((float) currentItemVO.price / (float) 100) + "元");
			topVO.totalMoney = currentItemVO.price;
			// Coupon text is redone because the deduction it shows is capped at the new total.
			updateQuan();
		}
	}

	private void updateQuan() {
		// Sums parValue and joins the codes with commas. For example, codes A and B worth 500 and
		// 300 give "A,B" and 800. An empty list gives a count of 0, an amount of 0 and an empty
		// code string.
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
			quanTxt.setText("使用优惠券");
			quanTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			String quanStr;
			// Shows the smaller of the price and the coupon sum. For example, a price of 1000 with
			// coupons worth 1500 shows 10.0, not 15.0.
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
		// A cancelled result, or any other request code, leaves the current selection unchanged.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			selectedArray = (ArrayList<CouponListItemVO>) data
					.getSerializableExtra("selectedArray");
			updateQuan();
		}
	}
}
