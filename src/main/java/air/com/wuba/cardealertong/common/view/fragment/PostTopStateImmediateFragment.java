/*
 * Shows the state of a post that is pinned to the top immediately: its category, title and
 * start-to-end time, with buttons to cancel the pin or add time. The caller must fill the public
 * fields before the view is created, because onCreateView reads stateVO, postTitle and isShowDelay
 * once and not again. Cancelling goes through a confirmation alert to topProxy. Adding time hands
 * over to PostTopCreateActivity and closes the current activity.
 */
package air.com.wuba.cardealertong.common.view.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.vo.StateTopDataVO;
import air.com.wuba.cardealertong.common.proxy.PostTopProxy;
import air.com.wuba.cardealertong.common.view.activity.PostTopCreateActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMRelativeLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.IMView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PostTopStateImmediateFragment extends BaseFragment implements View.OnClickListener{

	private View view;
	private IMTextView cateTxt;
	private IMTextView timeTxt;
	private IMRelativeLayout addTime;
	private IMTextView mDelayTop;
	/**
	 * Set by the host and used only by the confirmed delete, which passes 0 as the second
	 * argument.
	 */
	public PostTopProxy topProxy;
	public String postTitle = "";
	public String postId;
	/**
	 * Read only in onCreateView, so changing it afterwards does not hide or show the tips text.
	 */
	public boolean isShowDelay = true;
	public StateTopDataVO stateVO;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.common_posttop_state_immedate_fragment, container, false);
		IMButton deleteBtn = (IMButton) view.findViewById(R.id.common_posttop_state_immediate_delete);
		deleteBtn.setOnClickListener(this);
		addTime = (IMRelativeLayout )view.findViewById(R.id.common_posttop_state_immediate_addtime_group);
		addTime.setOnClickListener(this);
		cateTxt = (IMTextView) view.findViewById(R.id.common_posttop_state_immediate_cate);
		timeTxt = (IMTextView) view.findViewById(R.id.common_posttop_state_immediate_time);
		mDelayTop = (IMTextView) view.findViewById(R.id.common_posttop_state_immediate_addtime_tips);
		mDelayTop.setVisibility(isShowDelay?View.VISIBLE:View.GONE);
		cateTxt.setText(stateVO.cateDesc);
		// A toptype of 2 hides both the add-time group and its divider line, so no time can be
		// added from this screen.
		if(stateVO.toptype==2){
			IMView addLine = (IMView) view.findViewById(R.id.common_posttop_state_immediate_addtime_line);
			addLine.setVisibility(View.GONE);
			addTime.setVisibility(View.GONE);
		}
		IMTextView postTitleTxt = (IMTextView) view.findViewById(R.id.common_posttop_state_immediate_posttitle);
		postTitleTxt.setText(postTitle);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Both times are taken as epoch milliseconds by Date and shown in the device's default
		// time zone, giving text of the form yyyy-MM-dd HH:mm~yyyy-MM-dd HH:mm.
		timeTxt.setText(format.format(new Date(stateVO.startTime)) +"~"+ format.format(new Date(stateVO.endTime)));
		return view;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_posttop_state_immediate_delete:
			IMAlert alert = new IMAlert.Builder(getActivity())
			.setEditable(false)
			.setTitle(stateVO.cancelMsg)// 设置标题
			.setPositiveButton(R.string.ok, new IMAlert.IOnClickListener() {
				public void onClick(View v, int which) {
					// Runs only after the user confirms; the negative listener has an empty body,
					// so cancelling sends nothing.
					topProxy.deleteTop(postId, 0);
				}
			})
			.setNegativeButton(R.string.cancel, new IMAlert.IOnClickListener() {
				public void onClick(View v, int which) {
				}
			}).create();
			alert.show();
			break;
		case R.id.common_posttop_state_immediate_addtime_group:
			Intent cIntent = new Intent(getActivity(), PostTopCreateActivity.class);
			cIntent.putExtra("stateId", 0);
			cIntent.putExtra("optionType", 2);
			cIntent.putExtra("postId", postId);
			getActivity().startActivity(cIntent);
			// The host activity is finished right after the create screen starts, so pressing back
			// from that screen does not return here.
			getActivity().finish();
		break;

		default:
			break;
		}
	}

}
