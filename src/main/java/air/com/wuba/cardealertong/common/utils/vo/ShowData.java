/*
 * Plain holder of a value, its label, a position and nested child entries.
 */
package air.com.wuba.cardealertong.common.utils.vo;

import java.util.List;

public class ShowData {

	public Object mValue;
	public String mLabel;
	public int mPosition;
	public List<ShowData> mList;
}
