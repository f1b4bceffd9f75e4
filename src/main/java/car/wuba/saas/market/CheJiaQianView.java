/*
 * Screen contract for showing empty, loading and error states with messages.
 */
package car.wuba.saas.market;

public interface CheJiaQianView {

    void showNodataView(String tish);

    void showLoadingView(boolean showLoading, String msg);

    void showErrorView(String err);
}
