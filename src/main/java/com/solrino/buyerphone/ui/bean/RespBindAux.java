/*
 * A Serializable holder of two lists, one of RespBank and one of ProvinceModel, whose setters
 * store the given list reference as is.
 */
package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;
import java.util.List;

public class RespBindAux implements Serializable {


    /**
     * A fixed version id, so compatible field edits keep older serialized instances readable;
     * changing the number makes them fail to deserialize.
     */
    private static final long serialVersionUID = 3871993997058006066L;
    private List<RespBank> accountBankList;
    private List<ProvinceModel> proCityAreaList;

    public List<RespBank> getAccountBankList() {
        return accountBankList;
    }

    public void setAccountBankList(List<RespBank> accountBankList) {
        this.accountBankList = accountBankList;
    }

    public List<ProvinceModel> getProCityAreaList() {
        return proCityAreaList;
    }

    public void setProCityAreaList(List<ProvinceModel> proCityAreaList) {
        this.proCityAreaList = proCityAreaList;
    }


}
