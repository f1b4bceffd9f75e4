package car.wuba.saas.publish.fragment;

/**
 * The car publish form's add-picture sheet: the publish action sheet with a tip line (setContent)
 * above its buttons.
 */
public class CarPublishActionSheet extends ActionSheet {
}
