/*
 * Holds one pager page's title, icon ID and fragment class name.
 */
package air.com.wuba.cardealertong.common.view.viewpager.vo;

public class ViewPagerVo {
	public String title = "";
	public String fragmentClassName = "";
	public int iconID;
}
