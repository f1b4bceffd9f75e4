package air.com.wuba.cardealertong.common.view.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.vo.CreateTopDataVO;
import air.com.wuba.cardealertong.common.model.vo.FreeTopItemVO;
import air.com.wuba.cardealertong.common.proxy.PostTopProxy;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.other.ActionSheet;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

/**
 * Fragment for a free top placement: the user picks one of the free time points the server offers
 * (topProxy.freeListData) and submits it through topProxy, with nothing to pay. postId, optionType,
 * stateId and topProxy are public and must be set before the view is created.
 */
public class PostTopCreateFreeFragment extends BaseFragment implements View.OnClickListener,
		IActionSheetListener {

	private CreateTopDataVO topVO = new CreateTopDataVO();

	private IMTextView timeTxt;

	private FreeTopItemVO currentItemVO;

	public String postId;

	public int optionType, stateId;

	public PostTopProxy topProxy;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_posttop_create_free_fragment, container, false);
		IMRelativeLayout timeGroup = (IMRelativeLayout) view
				.findViewById(R.id.common_posttop_create_free_time_group);
		timeGroup.setOnClickListener(this);
		timeTxt = (IMTextView) view.findViewById(R.id.common_posttop_create_free_time);
		IMButton sureButton = (IMButton) view.findViewById(R.id.common_posttop_create_free_sure);
		sureButton.setOnClickListener(this);
		changeTopTime(0);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_posttop_create_free_time_group:
			ActionSheet
					.createBuilder(getActivity(),
							getActivity().getSupportFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles(topProxy.freeListTitle)
					.setCancelableOnTouchOutside(true)
					.setListener(PostTopCreateFreeFragment.this)
					.show();
			break;
		case R.id.common_posttop_create_free_sure:
			if (currentItemVO == null) {
				break;
			}
			// A free placement costs nothing and takes no coupon.
			topVO.setHour = currentItemVO.hour;
			topVO.startTime = String.valueOf(currentItemVO.posttime);
			topVO.infoId = postId;
			topVO.opType = optionType;
			topVO.totalMoney = 0;
			topVO.couponAmount = 0;
			topVO.couponCount = 0;
			topVO.couponPasswords = "";
			topProxy.uploadCreateTop(topVO, stateId);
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
		changeTopTime(index);
	}

	/** freeListTitle and freeListData are parallel, as the proxy fills them. */
	private void changeTopTime(int index) {
		if (topProxy != null && index < topProxy.freeListData.size()) {
			timeTxt.setText(topProxy.freeListTitle[index]);
			currentItemVO = topProxy.freeListData.get(index);
		}
	}
}
