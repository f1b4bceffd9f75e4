/*
 * Filter panel contract that can restore its default checks and return the chosen parameters.
 */
package car.wuba.saas.crm.interfaces;

import car.wuba.saas.crm.model.CRMFilterBean;

public interface IClientListFilter {


    void setDefaultChecked();

    CRMFilterBean getParam();
}
