package car.wuba.saas.crm.model;

import java.io.Serializable;

/** The customer filter screen's choice (where the customer came from, whether they came to the shop), posted to the list. */
public class CRMFilterBean implements Serializable {
    private String source;
    private String arrival;

    public CRMFilterBean(String source, String arrival) {
        this.source = source;
        this.arrival = arrival;
    }

    public String getSource() {
        return source;
    }

    public String getArrival() {
        return arrival;
    }
}
