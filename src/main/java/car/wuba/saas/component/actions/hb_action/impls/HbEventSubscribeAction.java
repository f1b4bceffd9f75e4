package car.wuba.saas.component.actions.hb_action.impls;

/**
 * A page's subscription to a native event; {@link car.wuba.saas.component.common.DataSaveContainer}
 * keeps the subscriptions by event name.
 */
public class HbEventSubscribeAction {

    /** One subscription as kept. */
    public static class HbEventSubscribeBean {
    }
}
