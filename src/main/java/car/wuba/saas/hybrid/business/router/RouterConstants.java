/*
 * Holds the router action names and route strings for the publish flow and a related activity
 * jump. The route string PUBLISH_ROUTER begins with ROUTER_SCHEMA followed by "//", then the
 * provider and service path.
 */
package car.wuba.saas.hybrid.business.router;

public class RouterConstants  {

    /**
     * These two are not final, unlike the constants below, so code elsewhere can reassign them at
     * run time.
     */
    public static String ACTION_ENGINEERING_PUBLISH = "jumpToEngineeringPublishActivity";
    public static String ACTION_COACH_PUBLISH = "jumpToCoachTruckPublishActivity";

    public static final String ROUTER_SCHEMA = "CarRouter:";
    /**
     * Form is schema, then provider key, then service key.
     */
    public static final String PUBLISH_ROUTER = "CarRouter://publishProvider/publishForMainService";

    public static final String ACTION_OPEN_PUBLISH_DIALOG = "openPublishDialog";

    public static final String ACTION_CREATE_PUBLISH_DIALOG = "createPublishDialog";

    public static final String ACTION_DESTROY_PUBLISH_DIALOG = "destroyPublishDialog";

    public static final String ACTION_JUMP_ZMRZ_ACTIVITY = "jumpToZMRZActivity";

    public static final String ACTION_SHOW_PUBLISH_COMMON_DIALOG = "showPublishCommonDialog";

}
