package air.com.wuba.cardealertong.common.utils.picker;

import java.util.ArrayList;

/**
 * One row of a PickerDialogUtils wheel: the text shown, the value it stands for, and the rows of
 * the next wheel while it is chosen (null on the last wheel).
 */
public class PickerItem {

	public String mLabel;
	public Object mValue;
	public ArrayList<PickerItem> mList;
}
