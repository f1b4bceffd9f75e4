package car.wuba.saas.market.view.adapter;

import android.content.Context;

import car.wuba.saas.component.model.HbSelectDataBean;

/**
 * The options of a marketing drop-down list, each shown by its text: the component's action sheet
 * rows, typed by the option they hold.
 */
public class ActionSheetDialogAdapter<T extends HbSelectDataBean.SelectDataBean>
        extends car.wuba.saas.component.view.sheet.ActionSheetDialogAdapter {

    public ActionSheetDialogAdapter(Context context) {
        super(context);
    }
}
