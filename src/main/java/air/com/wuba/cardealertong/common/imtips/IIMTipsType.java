/*
 * Declares what a tips panel offers: visibility, text by string or resource id, an image, and its
 * text view.
 */
package air.com.wuba.cardealertong.common.imtips;

import com.dortefen.bangbang.uicomponents.IMTextView;

public interface IIMTipsType {
	public void show(boolean b);
	public void setImageSrc(String srcString);
	public void setImage(int res);
	public void setText(String tipsString);
	public void setText(int res);
	public IMTextView getTextView();
}
