/*
 * Holds the event keys passed as the first argument of Logger.trace when a user opens the top,
 * advt or CPC web page from BusinessProductDelegate.startWebPage. Each key is a plain string
 * constant, so changing a value changes the logged event name.
 */
package air.com.wuba.cardealertong.business.model;

public class BusinessReportLogData {
    /**
     * ************************** Advt开始 ***********************************
     *
     */
    //详情页业务状态
    public final static String BUSINESS_ADVT_CLICKED = "business_advt_clicked";


    /**
     * ************************** Advt结束 ***********************************
     *
     */

    /**
     * ************************** CPC开始 ***********************************
     *
     */
    //点击详情页业务状态
    public final static String BUSINESS_CPC_CLICKED = "business_cpc_clicked" ;

    /**
     * ************************** CPC结束 ***********************************
     *
     */
    /**
     * ************************** 置顶开始 ***********************************
     *
     */
    //点击置顶
    public final static String BUSINESS_TOP_CLICKED = "business_top_clicked" ;
    /**
     * ************************** 置顶结束 ***********************************
     *
     */

}
