/*
 * Response result whose respData payload is kept as an unparsed string, alongside the BaseResult
 * fields.
 */
package air.com.wuba.cardealertong.car.android.model.bean;

public class AccountBean extends BaseResult{


    private String respData;


    public String getRespData() {
        return respData;
    }

    public void setRespData(String respData) {
        this.respData = respData;
    }
}
