package car.wuba.saas.crm.interfaces;

import android.widget.CheckBox;

import java.util.List;

import car.wuba.saas.crm.model.CRMDetailBean;

/**
 * The customer detail screen as its presenter drives it; popups and the buy requirement drawer open on its word.
 */
public interface CRMDetailView {
    void showErrorMsg(String msg);

    void showMorePopup();

    void updateView(CRMDetailBean.DataBean data);

    void toggleBuyRequirement();

    void popupIgnore();

    void hideHadoop();

    /** The ignore popup's boxes: price, type, brand. */
    List<CheckBox> getIgnoreCheckBoxes();
}
