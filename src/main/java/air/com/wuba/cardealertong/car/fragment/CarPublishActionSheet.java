package air.com.wuba.cardealertong.car.fragment;

import com.dortefen.bangbang.uicomponents.other.ActionSheet;

/**
 * The car publish form's add-picture sheet: the action sheet with a tip line (setContent) above
 * its buttons.
 */
public class CarPublishActionSheet extends ActionSheet {
}
