package car.wuba.saas.hybrid.view;

import android.view.View;
import android.widget.TextView;

/**
 * 大标题的规则
 * 1. 大标题由Icon+标题构成
 * 2. 大标题对外部暴露TextView
 * 3. 自定义标题就继承View，返回自定义的View
 * 4. 设置标题颜色对外暴露，默认都是黑色，文字和左上角都需要变
 *
 */

public interface IHeaderView {

    /**
     * Each accessor exposes a part of the header so callers can restyle or replace it;
     * setAllTextColor recolours the title and the side texts together.
     */
    public View getHeaderView();

    public TextView getTitleView();

    public TextView getLeftView();

    public TextView getRightView();

    public void setAllTextColor(int color);

    public void setTitleText(String title);

    public String getTitle();
}
