package car.wuba.saas.stock.model;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;

/**
 * The page-data answer of the other categories' stock homepage: the count of posts on sale, null
 * when the server leaves it out.
 */
public class StockOnlineCarCountBean extends BaseResult {

    private CountBean respData;

    public CountBean getRespData() {
        return respData;
    }

    public static class CountBean implements Serializable {
        private Integer on_sale;

        public Integer getOn_sale() {
            return on_sale;
        }
    }
}
