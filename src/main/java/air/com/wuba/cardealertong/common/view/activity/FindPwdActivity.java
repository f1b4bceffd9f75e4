/*
 * Shows one password-recovery fragment, chosen by the FIND_PWD_METHOD intent extra, inside a
 * container under a head bar. onCreate binds the head bar first because initalizeData sets its
 * title while picking the fragment.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;
import air.com.wuba.cardealertong.common.view.fragment.PwdEmailFragment;
import air.com.wuba.cardealertong.common.view.fragment.PwdMobileFragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dortefen.bangbang.uicomponents.IMHeadBar;

/**
 * 忘记密码界面
 */
public class FindPwdActivity extends BaseActivity {
	private IMHeadBar mHeadBar_getPwd;
	private FragmentManager mFrgManager;
	private BaseFragment mGetPwdFragment;
	private int newFrag = 1;
	public static final String FIND_PWD_METHOD = "find_pwd_method";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_findpwd);

		initializeView();
		initalizeData();
		setListener();

	}

	private void setListener() {

	}

	private void initalizeData() {
		// 1:手机找回; 2:邮箱找回
		int findPwdWay = getIntent().getIntExtra(FIND_PWD_METHOD, 1);
		// The extra defaults to 1 when absent; a value other than 1 or 2 sets neither the fragment
		// nor the title.
		if (findPwdWay == 1) {
			mGetPwdFragment = PwdMobileFragment.getInstance();
			mHeadBar_getPwd.setTitle("手机找回密码");
		} else if (findPwdWay == 2) {
			mGetPwdFragment = PwdEmailFragment.getInstance();
			mHeadBar_getPwd.setTitle("邮箱找回密码");
		}
		mFrgManager = getSupportFragmentManager();
		// If the container already holds a fragment, as after the activity is recreated, no second
		// one is added.
		if (mFrgManager.findFragmentById(R.id.ll_frg_container) != null) {
			return;
		}
		FragmentTransaction frgTransaction = mFrgManager.beginTransaction();
		frgTransaction.add(R.id.ll_frg_container, mGetPwdFragment);
		// commitAllowingStateLoss lets the add go through even after state was saved, accepting
		// that it may be lost.
		frgTransaction.commitAllowingStateLoss();
	}

	private void initializeView() {
		mHeadBar_getPwd = (IMHeadBar) findViewById(R.id.headbar_findPwd);
		mHeadBar_getPwd.enableDefaultBackEvent(this);
	}

}
