/*
 * Declares a tips controller that toggles a tips panel against another view, forwards text to the
 * current tips type, and lets callers replace that type.
 */
package air.com.wuba.cardealertong.common.imtips;

import android.content.Context;
import android.view.View;

public interface IIMTipsTools {
	public void setContext(Context context);
	public void setAnotherLayout(View view);
    public void setAnotherLayout(View view, View view2);
	public void setAnotherLayout(int res, View view2);
	public void showTips(boolean b, IIMTipsType iimTipsType);
	public void showTips(boolean b);
	public void setText(String tipsString);
	public void setText(int res);
	public void setTipsType(IIMTipsType type);
	public void setRootView(View view);
}
