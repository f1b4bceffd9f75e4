package air.com.wuba.cardealertong.common.utils;

import air.com.wuba.cardealertong.common.utils.picker.PickerItem;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.wheelview.IMWheelView;
import com.dortefen.bangbang.uicomponents.wheelview.adapters.AbstractWheelTextAdapter;
import com.dortefen.bangbang.uicomponents.wheelview.listener.IOnWheelChangedListener;

import java.util.ArrayList;

/**
 * A bottom dialog of linked wheels: the first wheel shows the items, the next one the chosen
 * item's list (two or three wheels, after how deep the items go). "确定" reports the chosen rows'
 * texts with their positions in their wheels and closes the dialog.
 */
public class PickerDialogUtils {

	public interface PickerListener {
		void onThreeColumnSelected(String year, int yearValue, String month, int monthValue, String day, int dayValue);

		void onTwoColumnSelected(String item, int itemValue, String item2, int item2Value);
	}

	public static Dialog createPickerDialog(Context context, final ArrayList<PickerItem> items, final PickerListener listener) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		TextView confirm = new TextView(context);
		confirm.setText("确定");
		confirm.setTextSize(16);
		confirm.setTextColor(0xFFFF552E);
		confirm.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		confirm.setPadding(pad, pad / 2, pad, pad / 2);
		root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		int columns = depth(items);
		final IMWheelView[] wheelViews = new IMWheelView[columns];
		for (int i = 0; i < columns; i++) {
			wheelViews[i] = new IMWheelView(context);
			wheels.addView(wheelViews[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		for (int i = 0; i < columns - 1; i++) {
			final int next = i + 1;
			wheelViews[i].addChangingListener(new IOnWheelChangedListener() {
				@Override
				public void onChanged(IMWheelView wheel, int oldValue, int newValue) {
					fill(wheelViews, next, listAt(items, wheelViews, next));
				}
			});
		}
		fill(wheelViews, 0, items);

		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener == null) {
					return;
				}
				String[] labels = new String[3];
				int[] positions = new int[3];
				for (int i = 0; i < wheelViews.length; i++) {
					ArrayList<PickerItem> list = listAt(items, wheelViews, i);
					int position = wheelViews[i].getCurrentItem();
					positions[i] = position;
					labels[i] = list != null && position < list.size() ? list.get(position).mLabel : null;
				}
				if (wheelViews.length >= 3) {
					listener.onThreeColumnSelected(labels[0], positions[0], labels[1], positions[1], labels[2], positions[2]);
				} else {
					listener.onTwoColumnSelected(labels[0], positions[0], labels[1], positions[1]);
				}
			}
		});

		dialog.setContentView(root);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(params);
		}
		return dialog;
	}

	/** how many wheels the items need (2 at least, 3 at most) */
	private static int depth(ArrayList<PickerItem> items) {
		int depth = 1;
		ArrayList<PickerItem> list = items;
		while (list != null && !list.isEmpty() && list.get(0).mList != null && depth < 3) {
			list = list.get(0).mList;
			depth++;
		}
		return Math.max(depth, 2);
	}

	/** the rows wheel index shows, after the rows chosen on the wheels before it */
	private static ArrayList<PickerItem> listAt(ArrayList<PickerItem> items, IMWheelView[] wheels, int index) {
		ArrayList<PickerItem> list = items;
		for (int i = 0; i < index && list != null; i++) {
			int position = wheels[i].getCurrentItem();
			list = position < list.size() ? list.get(position).mList : null;
		}
		return list;
	}

	private static void fill(IMWheelView[] wheels, int index, final ArrayList<PickerItem> list) {
		final Context context = wheels[index].getContext();
		wheels[index].setViewAdapter(new AbstractWheelTextAdapter(context) {
			@Override
			protected CharSequence getItemText(int i) {
				return list.get(i).mLabel;
			}

			@Override
			public int getItemsCount() {
				return list == null ? 0 : list.size();
			}
		});
		if (index + 1 < wheels.length) {
			fill(wheels, index + 1, childOf(list, wheels[index]));
		}
	}

	private static ArrayList<PickerItem> childOf(ArrayList<PickerItem> list, IMWheelView wheel) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		int position = Math.min(wheel.getCurrentItem(), list.size() - 1);
		return list.get(position).mList;
	}
}
