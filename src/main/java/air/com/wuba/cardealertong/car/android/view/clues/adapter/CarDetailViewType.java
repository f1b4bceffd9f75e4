/*
 * Plain holder for one detail row: a type, a label, content text and two flags, all public and set
 * once through the constructor.
 */
package air.com.wuba.cardealertong.car.android.view.clues.adapter;

public class CarDetailViewType {
    public int type;
    public String lableRes;
    public String content;
    public boolean isEnableClick;
    public boolean isShowUnLine;

    public CarDetailViewType(int type, String lableRes, String content, boolean isEnableClick,
            boolean isShowUnLine) {
        super();
        this.type = type;
        this.lableRes = lableRes;
        this.content = content;
        this.isEnableClick = isEnableClick;
        this.isShowUnLine = isShowUnLine;
    }
}
