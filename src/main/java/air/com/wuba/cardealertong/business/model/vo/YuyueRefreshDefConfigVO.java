/*
 * Serializable store of default refresh settings, display arrays and per-item states, with no
 * methods of its own. The three KeyValueVO lists and the states list start empty, so entries can
 * be added at once, while the show arrays and all def, min and max strings start null until set.
 */
package air.com.wuba.cardealertong.business.model.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 1.默认配置的存储
 * 2.当前状态的存储
 */
public class YuyueRefreshDefConfigVO  implements Serializable{
    public String defInterval;
    public String defUseCount;
    public String defDay;
    public String defH;//默认小时
    public String minH;
    public String maxH;
    public String defM;//默认分钟

    //显示数据，value ==》key
    public String[] intervalShow;
    public String[] useCountShow;
    public String[] daysShow;
    //key与value的对应Map
    public ArrayList<KeyValueVO> days = new ArrayList<KeyValueVO>();
    public ArrayList<KeyValueVO> useCount= new ArrayList<KeyValueVO>();
    public ArrayList<KeyValueVO> interval = new ArrayList<KeyValueVO>();

    //状态信息
    public ArrayList<YuyueRefreshStateVO> states =  new ArrayList<YuyueRefreshStateVO>();
}
