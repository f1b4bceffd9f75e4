/*
 * Declares an empty serializable type with no fields or methods.
 */
package air.com.wuba.cardealertong.car.android.home.model.bean;

import java.io.Serializable;

public class HomeFunctionGroupParamBean implements Serializable {
}
