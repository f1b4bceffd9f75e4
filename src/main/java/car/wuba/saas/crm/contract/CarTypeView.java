package car.wuba.saas.crm.contract;

/** The car type list (CRMCarTypeActivity) as its presenter sees it: the presenter only keeps its list. */
public interface CarTypeView {
}
