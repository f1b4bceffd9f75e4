package car.wuba.saas.market;

/**
 * Adds a loading state for the time tabs alone, apart from the page-wide loading view.
 */
public interface MkPRTimeTabView extends BusinessOptView {

    /**
     * 顶部时间模块loading
     */
    void showTabLoading();

    void hideTabLoading();
}
