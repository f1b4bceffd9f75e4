/*
 * Shows the state of a post whose top placement is planned: its category, title, start and end
 * dates and a ready-made time message, with buttons to cancel the plan or add time. Like the
 * immediate-state screen, it needs stateVO, postTitle, postId and topProxy set before its view is
 * created, and it reads them once there. Cancelling asks for confirmation and then calls topProxy.
 * Adding time opens PostTopCreateActivity and finishes the host.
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

import java.text.SimpleDateFormat;
import java.util.Date;

public class PostTopStatePlanFragment extends BaseFragment implements View.OnClickListener{
	private View view;
	private IMTextView startDateTxt;
	private IMTextView endDateTxt;
	private IMTextView timeTxt;
	private IMTextView cateTxt;
	private IMRelativeLayout addTime;
	public PostTopProxy topProxy;
	public String postTitle = "";
	public String postId;
	/**
	 * Must be non-null when onCreateView runs, because its cateDesc, projectTime, endTime,
	 * dispDateMsg and cancelMsg all feed this screen.
	 */
	public StateTopDataVO stateVO;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.common_posttop_state_plan_fragment, container, false);
		addTime = (IMRelativeLayout) view.findViewById(R.id.common_posttop_state_plan_addtime_group);
		addTime.setOnClickListener(this);
		IMButton deleteBtn = (IMButton) view.findViewById(R.id.common_posttop_state_plan_delete);
		deleteBtn.setOnClickListener(this);
		startDateTxt = (IMTextView) view.findViewById(R.id.common_posttop_state_plan_start_date);
		endDateTxt = (IMTextView) view.findViewById(R.id.common_posttop_state_plan_end_date);
		timeTxt = (IMTextView) view.findViewById(R.id.common_posttop_state_plan_time);
		cateTxt = (IMTextView) view.findViewById(R.id.common_posttop_state_plan_cate);
		cateTxt.setText(stateVO.cateDesc);
		// Only the date part is shown here. The start comes from projectTime rather than
		// startTime, and both values are epoch milliseconds formatted in the default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		startDateTxt.setText(format.format(new Date(stateVO.projectTime)));
		endDateTxt.setText(format.format(new Date(stateVO.endTime)));
		// The time text is taken as given from dispDateMsg instead of being formatted locally.
		timeTxt.setText(stateVO.dispDateMsg);
		IMTextView postTitleTxt = (IMTextView) view.findViewById(R.id.common_posttop_state_plan_posttitle);
		postTitleTxt.setText(postTitle);
		return view;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_posttop_state_plan_delete:
			IMAlert alert = new IMAlert.Builder(getActivity())
			.setEditable(false)
			.setTitle(stateVO.cancelMsg)// 设置标题
			.setPositiveButton(R.string.ok, new IMAlert.IOnClickListener() {
				public void onClick(View v, int which) {
					// Uses 4 as the second argument, where the immediate-state screen passes 0.
					topProxy.deleteTop(postId, 4);
				}
			})
			.setNegativeButton(R.string.cancel, new IMAlert.IOnClickListener() {
				public void onClick(View v, int which) {
				}
			}).create();
			alert.show();
			break;
		case R.id.common_posttop_state_plan_addtime_group:
			Intent cIntent = new Intent(getActivity(), PostTopCreateActivity.class);
			// stateId 4 is sent together with optionType 2 and the post id. Finishing afterwards
			// keeps back navigation from returning to this screen.
			cIntent.putExtra("stateId", 4);
			cIntent.putExtra("optionType", 2);
			cIntent.putExtra("postId", postId);
			getActivity().startActivity(cIntent);
			getActivity().finish();
		break;

		default:
			break;
		}
	}



}
