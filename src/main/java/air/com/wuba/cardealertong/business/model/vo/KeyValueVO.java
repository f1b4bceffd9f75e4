/*
 * Serializable holder of two public string fields, k and v.
 */
package air.com.wuba.cardealertong.business.model.vo;

import java.io.Serializable;

public class KeyValueVO  implements Serializable{
    public String k;
    public String v;
}
