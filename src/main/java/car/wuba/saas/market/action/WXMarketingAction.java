/*
 * Supplies the marketing menu from a list built in code rather than from a request.
 * getWXMarketingData returns two items in a fixed order, the poster item first and the nine-box
 * item second.
 */
package car.wuba.saas.market.action;

import car.wuba.saas.market.model.WXMarketingBean;

import java.util.ArrayList;
import java.util.List;

public class WXMarketingAction {

    /**
     * Public tags attached to the items, so callers can tell the two entries apart without
     * matching titles.
     */
    public static String carhaiBao_Tag = "carhaiBao";
    public static String nineBox_Tag = "nineBox";


    /**
     * 获取微信营销列表数据
     * @return
     */
    public List<WXMarketingBean.WXMarketItem> getWXMarketingData() {

        return getWXMarketingBean().getRespData();
    }

    private WXMarketingBean getWXMarketingBean() {
        //这里模拟返回列表数据
        WXMarketingBean wxMarketingBean = new WXMarketingBean();
        List<WXMarketingBean.WXMarketItem> wxMarketItems = new ArrayList<>();
        // Both items are enabled and non-VIP. They differ in title, icon name, colour pair and
        // tag, and in the carSaleType inside the jump query: 1 here and 2 in the next item.
        wxMarketItems.add(new WXMarketingBean.WXMarketItem.Builder()
                .setTitle("制作车辆海报")
                .setImageUri("market_wx_haibao_icon")
                .setEnable(true)
                .setJumpUri("wubacst://jumppage/chejiaqian_nativepage?query={\"data\":{\"isDestoryBeforePage\":0,\"jumpParameter\":{\"carSaleType\":\"1\"}}}")
                .setVip(false)
                .setBgColors("#00CDEC,#00B1ED")
                .setTag(carhaiBao_Tag)
                .create());
        wxMarketItems.add(new WXMarketingBean.WXMarketItem.Builder()
                .setTitle("制作九宫格")
                .setImageUri("market_wx_nine_icon")
                .setEnable(true)
                .setJumpUri("wubacst://jumppage/chejiaqian_nativepage?query={\"data\":{\"isDestoryBeforePage\":0,\"jumpParameter\":{\"carSaleType\":\"2\"}}}")
                .setVip(false)
                .setBgColors("#36ec90,#00D18C")
                .setTag(nineBox_Tag)
                .create());

        wxMarketingBean.setRespData(wxMarketItems);
        return wxMarketingBean;
    }

}
