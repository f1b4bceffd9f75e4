package car.wuba.saas.eventbus.model;

/**
 * Posted on the event bus when a car's priority push or refresh changed, so the lists that show
 * the car ask again for its business state.
 */
public class BizPopularAndRefreshEvent {

    private String infoId;

    public BizPopularAndRefreshEvent(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoId() {
        return infoId;
    }
}
