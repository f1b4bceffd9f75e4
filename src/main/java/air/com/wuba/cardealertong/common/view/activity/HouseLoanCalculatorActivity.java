/*
 * Lets the user pick one of three house loan fragments, commercial, fund and combination, each
 * kept in its own layout. All three are attached once at start, and switching tabs only toggles
 * layout visibility and button styling, so each fragment keeps what was typed into it. A switch
 * between commercial and fund copies the price from the visible one into the target. Rate, type
 * and year picks returned through onFragmentCallback are written into several fragments at once to
 * keep them in step. mCurrentFragment starts at 1, matching the commercial layout shown first.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.vo.HouseLoanRateVO;
import air.com.wuba.cardealertong.common.proxy.HouseLoanCalculatorProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.view.fragment.CombinationLoanFragment;
import air.com.wuba.cardealertong.common.view.fragment.CommercialLoanFragment;
import air.com.wuba.cardealertong.common.view.fragment.FundLoanFragment;
import air.com.wuba.cardealertong.common.view.fragment.IFragmentCallbackListener;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dortefen.bangbang.uicomponents.IMHeadBar;

public class HouseLoanCalculatorActivity extends BaseActivity implements View.OnClickListener, IMHeadBar.IOnBackClickListener, IFragmentCallbackListener{

	private IMHeadBar mHeadBar;

	/** 标记商业贷款Fragment */
	public static final int COMMERCIAL_LOAN_FRAGMENT = 1;
	/** 标记公积金贷款Fragment */
	public static final int FUND_LOAN_FRAGMENT = 2;
	/** 标记组合贷款Fragment */
	public static final int COMBINATION_LOAN_FRAGMENT = 3;
	
	/** 标记当前所在Fragment */
	private int mCurrentFragment = 1;
	
	// 布局
	/** 商业贷款Frament布局 */
	private LinearLayout mCommercialLoanLayout;
	/** 公积金贷款Frament布局 */
	private LinearLayout mFundLoanLayout;
	/** 组合贷款Frament布局 */
	private LinearLayout mCombinationFundLayout;
	
	// 按钮
	/** 商业贷款Button */
	private Button mLeftButton;
	/** 公积金贷款Button */
	private Button mMiddleButton;
	/** 组合贷款Button */
	private Button mRightButton;
	
	// Fragment对象
	/** 商业贷款Fragment对象 */
	private CommercialLoanFragment mCommercialLoanFragment;
	/** 公积金贷款Fragment对象 */
	private FundLoanFragment mFundLoanFragment;
	/** 组合贷款Fragment对象 */
	private CombinationLoanFragment mCombinationLoanFragment;
	
	/** Fragment管理者对象 */
	private FragmentManager mFragmentManager;
	
	private HouseLoanCalculatorProxy mProxy;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.normal_house_loan_calculator);
		init();
	}

	private void init() {
		mHeadBar = (IMHeadBar)findViewById(R.id.normal_house_loan_calculator_headbar);
		mHeadBar.setOnBackClickListener(this);
		// 获得Fragment管理者对象
		mFragmentManager = getSupportFragmentManager();
		
		// 创建商业贷款Fragment对象
		mCommercialLoanFragment = new CommercialLoanFragment();
		// 创建组合贷款Fragment对象
		mCombinationLoanFragment = new CombinationLoanFragment();
		// 创建公积金贷款Fragment对象
		mFundLoanFragment = new FundLoanFragment();
		
		// 商业贷款Bt
		mLeftButton = (Button)findViewById(R.id.normal_commercial_loan_bt);
		mLeftButton.setOnClickListener(this);
		// 公积金贷款Bt
		mMiddleButton = (Button)findViewById(R.id.normal_fund_loan_bt);
		mMiddleButton.setOnClickListener(this);
		// 组合贷款Bt
		mRightButton = (Button)findViewById(R.id.normal_combination_loan_bt);
		mRightButton.setOnClickListener(this);
		
		// 商业贷款LL
		mCommercialLoanLayout = (LinearLayout)findViewById(R.id.normal_commercial_loan_fragment);
		// 公积金贷款LL
		mFundLoanLayout = (LinearLayout)findViewById(R.id.normal_fund_loan_fragment);
		// 组合贷款
		mCombinationFundLayout = (LinearLayout)findViewById(R.id.normal_combination_loan_fragment);
		
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// Three separate transactions, each placing one fragment in its own container under a tag;
		// commit only schedules them, so the fragments' views may not exist yet when init returns.
		transaction.replace(R.id.normal_combination_loan_fragment, mCombinationLoanFragment, "combination").commit();
		transaction = mFragmentManager.beginTransaction();
		transaction.replace(R.id.normal_fund_loan_fragment, mFundLoanFragment, "fund").commit();
		transaction = mFragmentManager.beginTransaction();
		transaction.replace(R.id.normal_commercial_loan_fragment, mCommercialLoanFragment, "commercial").commit();
		
		// 显示商业贷款并隐藏其它两项
		mCommercialLoanLayout.setVisibility(View.VISIBLE);
		// Starting visibility matches mCurrentFragment = 1, so a click on the commercial button
		// does nothing until another tab has been shown.
		mFundLoanLayout.setVisibility(View.GONE);
		mCombinationFundLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void onBackClick(View v) {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		// Each of the three buttons maps to one fragment constant; any other id is ignored.
		int resId = v.getId();
		
		switch (resId) {
		// 点击商业贷款按钮的直接效果
		case R.id.normal_commercial_loan_bt:
			// 判断显示哪个Fragment
			changeFragment(COMMERCIAL_LOAN_FRAGMENT);
			break;
			// 点击公积金贷款按钮的直接效果
		case R.id.normal_fund_loan_bt:
			changeFragment(FUND_LOAN_FRAGMENT);
			break;
		case R.id.normal_combination_loan_bt:
			changeFragment(COMBINATION_LOAN_FRAGMENT);
			break;
		default:
			break;
		}

	}
	
	/**
	 * 判断显示哪个Fragment
	 * 
	 * @param toFragment
	 *            传入想要显示Fragment的值
	 */
	private void changeFragment(int toFragment) {

		// 判断显示哪个Fragment
		if (mCurrentFragment != toFragment) {

			// Stays empty unless the layout being left is commercial or fund. For example, leaving
			// fund with price "100" for commercial copies "100", while leaving combination copies
			// nothing.
			String price = "";
			
			switch (toFragment) {
			// 若为商业贷款Fragment标记(1),显示商业贷款
			case COMMERCIAL_LOAN_FRAGMENT:
				// 判断上个Fragment为谁，用来获取‘总价’中的值
				if (mFundLoanLayout.getVisibility() == View.VISIBLE) {
					// 若上一个Fragment为公积金贷款，取公积金贷款中‘总价’中的值用于设置、显示给商业贷款中‘总价’
					price = mFundLoanFragment.getPrice();
				}
				// 隐藏组合贷款Fragment、隐藏公积金贷款Fragment
				mCombinationFundLayout.setVisibility(View.GONE);
				mFundLoanLayout.setVisibility(View.GONE);
				// 显示商业贷款Fragment
				mCommercialLoanLayout.setVisibility(View.VISIBLE);
				// Only a non-empty price is copied, so the target otherwise keeps its own value.
				if(!StringUtils.isNullOrEmpty(price)){
					mCommercialLoanFragment.setPrice(price);
				}
				// 设置左侧按钮为选中，中间和右侧按钮为未选中
				mLeftButton
						.setBackgroundResource(R.drawable.normal_house_loan_left_state_background);
				mLeftButton.setTextColor(getResources()
						.getColor(R.color.white));
				mMiddleButton.setBackgroundDrawable(null);
				// Buttons not selected get no background and the text color Color.argb(255, 255,
				// 119, 0); the selected one gets white text.
				mMiddleButton.setTextColor(Color.argb(255, 255, 119, 0));
				mRightButton.setBackgroundDrawable(null);
				mRightButton.setTextColor(Color.argb(255, 255, 119, 0));
				break;
			// 若为公积金贷款Fragment标记(2),显示公积金贷款
			case FUND_LOAN_FRAGMENT:
				// 判断上个Fragment为谁，用来获取上一个Fragment中‘总价’中的值
				if (mCommercialLoanLayout.getVisibility() == View.VISIBLE) {
					// 若上一个Fragment为商业贷款，取商业贷款中‘总价’中的值设置、显示给公积金贷款中‘总价’
					price = mCommercialLoanFragment.getPrice();
				}
				// 隐藏组合贷款Fragment、显示公积金贷款Fragment
				mCombinationFundLayout.setVisibility(View.GONE);
				mFundLoanLayout.setVisibility(View.VISIBLE);
				// 隐藏商业贷款Fragment
				mCommercialLoanLayout.setVisibility(View.GONE);
				if(!StringUtils.isNullOrEmpty(price)){
					mFundLoanFragment.setPrice(price);
				}
				// 设置中间按钮为选中，左侧和右侧按钮为未选中
				mLeftButton.setBackgroundDrawable(null);
				mLeftButton.setTextColor(Color.argb(255, 255, 119, 0));
				// Unlike the outer buttons, the selected middle button uses a solid background
				// color rather than a drawable.
				mMiddleButton
						.setBackgroundColor(Color.argb(255, 255, 119, 0));
				mMiddleButton
						.setTextColor(getResources().getColor(R.color.white));
				mRightButton.setBackgroundDrawable(null);
				mRightButton.setTextColor(Color.argb(255, 255, 119, 0));
				break;
			// 若为组合贷款Fragment标记(3),显示组合贷款
			case COMBINATION_LOAN_FRAGMENT:
				// 显示组合贷款Fragment
				mCombinationFundLayout.setVisibility(View.VISIBLE);
				// 隐藏公积金贷款Fragment
				mFundLoanLayout.setVisibility(View.GONE);
				// 隐藏商业贷款Fragment
				mCommercialLoanLayout.setVisibility(View.GONE);
				// 设置右侧按钮为选中，左侧和中间按钮为未选中
				mLeftButton.setBackgroundDrawable(null);
				// Switching to combination copies no price from the other fragments; only
				// visibility and button styling change.
				mLeftButton.setTextColor(Color.argb(255, 255, 119, 0));
				mMiddleButton.setBackgroundDrawable(null);
				mMiddleButton.setTextColor(Color.argb(255, 255, 119, 0));
				mRightButton
						.setBackgroundResource(R.drawable.normal_house_loan_right_state_background);
				mRightButton.setTextColor(getResources()
						.getColor(R.color.white));
				break;		
			default:
				break;
			}
			// Updated only when the target differs, which is what makes repeated clicks on the
			// current tab do nothing.
			mCurrentFragment = toFragment;
		}
	}

	@Override
	public void onFragmentCallback(Intent intent) {
		super.onFragmentCallback(intent);
		
		// A missing type reads as -1, which matches no case, so nothing changes.
		int type = intent.getIntExtra("type", -1);
		String selectRate;
		String selectType;
		String selectYear;
		int position = 0;
		switch(type){
		// A rate pick goes to the commercial and combination fragments only; the fund fragment is
		// not touched.
		case 2:
			selectRate = intent.getStringExtra("selectRate");
			
			mCommercialLoanFragment.getmRateSelect().setText(selectRate);
			mCombinationLoanFragment.getmRateSelect().setText(selectRate);
			break;
		// A repayment type pick is written to all three fragments.
		case 3:
			selectType = intent.getStringExtra("selectType");
			
			mCommercialLoanFragment.getmTypeSelect().setText(selectType);
			mFundLoanFragment.getmTypeSelect().setText(selectType);
			mCombinationLoanFragment.getmTypeSelect().setText(selectType);
			break;
		// A year pick sets both the shown text and the chosen list position in all three
		// fragments, so their calculations stay on the same term.
		case 1:
			selectYear = intent.getStringExtra("selectYear");
			position = intent.getIntExtra("position", 0);
			
			mCommercialLoanFragment.getmYearSelect().setText(selectYear);
			mCommercialLoanFragment.setmSelectYear(position);
			mFundLoanFragment.getmYearSelect().setText(selectYear);
			mFundLoanFragment.setmSelectYear(position);
			mCombinationLoanFragment.getmYearSelect().setText(selectYear);
			mCombinationLoanFragment.setmSelectYear(position);
			break;
		}
	}
	
	@Override
	protected void onResponse(ProxyEntity entity) {
		String action = entity.getAction();
		Object data = entity.getData();
		entity.getErrorCode();
		
		if(HouseLoanCalculatorProxy.GET_HOUSE_LOAN_RATE_SUCCESS.equals(action)){
			HouseLoanRateVO houseLoanRateVO = (HouseLoanRateVO)data;
			SaveHouseLoanRateInfo(houseLoanRateVO);
		}else if(HouseLoanCalculatorProxy.GET_HOUSE_LOAN_RATE_FAIL.equals(action)){
		}
	}

	private void SaveHouseLoanRateInfo(HouseLoanRateVO houseLoanRateVO) {		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Destroyed only when a proxy has been set.
		if(mProxy != null){
			mProxy.destroy();
		}
	}
}
