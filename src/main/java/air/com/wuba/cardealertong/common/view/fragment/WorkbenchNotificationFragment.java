package air.com.wuba.cardealertong.common.view.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.utils.UIHelper;
import air.com.wuba.cardealertong.common.view.activity.FootprintActivity;
import air.com.wuba.cardealertong.common.view.activity.SystemMessageActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 工作台的消息通知栏：访客、系统消息、活动专区三行，getInstance 的三个开关决定各行是否显示，点一行打开对应页面。
 */
public class WorkbenchNotificationFragment extends BaseFragment {
	private static final String SHOW_FOOTPRINT = "show_footprint";
	private static final String SHOW_SYSTEM_MESSAGE = "show_system_message";
	private static final String SHOW_HUODONG = "show_huodong";

	public static WorkbenchNotificationFragment getInstance(boolean showFootprint,
			boolean showSystemMessage, boolean showHuodong) {
		WorkbenchNotificationFragment fragment = new WorkbenchNotificationFragment();
		Bundle args = new Bundle();
		args.putBoolean(SHOW_FOOTPRINT, showFootprint);
		args.putBoolean(SHOW_SYSTEM_MESSAGE, showSystemMessage);
		args.putBoolean(SHOW_HUODONG, showHuodong);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.workbench_notification_fragment, container, false);
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		showRow(root.findViewById(R.id.workbench_notification_footprint), args.getBoolean(SHOW_FOOTPRINT));
		showRow(root.findViewById(R.id.workbench_notification_system_message), args.getBoolean(SHOW_SYSTEM_MESSAGE));
		showRow(root.findViewById(R.id.workbench_notification_huodong), args.getBoolean(SHOW_HUODONG));
		return root;
	}

	private void showRow(View row, boolean show) {
		row.setVisibility(show ? View.VISIBLE : View.GONE);
		row.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.workbench_notification_footprint) {
			startActivity(new Intent(mActivity, FootprintActivity.class));
		} else if (id == R.id.workbench_notification_system_message) {
			startActivity(new Intent(mActivity, SystemMessageActivity.class));
		} else if (id == R.id.workbench_notification_huodong) {
			UIHelper.showSimpleBack(mActivity, SimpleBackPage.ADV_HUODONG_AREA);
		}
	}
}
