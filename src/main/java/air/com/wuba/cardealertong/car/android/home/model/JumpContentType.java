/*
 * Holds string constants in two groups: plain keys such as customer, stock and push, and page keys
 * that each begin with an underscore.
 */
package air.com.wuba.cardealertong.car.android.home.model;

public class JumpContentType {

    public static final String CUSTOMER= "customer";
    public static final String STOCK = "stock";
    public static final String MARKETING = "marketing";
    public static final String CLUEBUY= "clueBuy";
    public static final String CLUESELL= "clueSell";
    public static final String PUSH = "push";
    public static final String FAIL_LINK = "failLink";

    /**
     * Each of these four values starts with an underscore, unlike the keys above.
     */
    public static final String DESPAGE_CLUEPAGE = "_cluePage";
    public static final String DESPAGE_CRMPAGE = "_crmPage";
    public static final String DESPAGE_STOCKMANAGERPAGE = "_stockManagerPage";
    public static final String DESPAGE_MARKETINGPAGE = "_marketingPage";
}
