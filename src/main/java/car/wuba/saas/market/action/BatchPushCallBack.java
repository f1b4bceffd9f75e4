package car.wuba.saas.market.action;

/**
 * count is the total pushed and success the number that went through; refresh reloads the list
 * afterwards.
 */
public interface BatchPushCallBack {
    void updateView(int count, int success);


    void refresh();
}
