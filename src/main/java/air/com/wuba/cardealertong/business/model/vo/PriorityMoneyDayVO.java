/*
 * Serializable holder of four public string fields, i, k, v and m.
 */
package air.com.wuba.cardealertong.business.model.vo;

import java.io.Serializable;

public class PriorityMoneyDayVO  implements Serializable{
    public String i;
    public String k;
    public String v;
    public String m;
}
