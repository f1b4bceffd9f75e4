package air.com.wuba.cardealertong.car.android.hybrid.components.view.provider;

/**
 * What a hybrid verify dialog hands back to its page: the business id and picture it checks, the
 * page's callback, and each button's action with its data.
 */
public interface ClickProvider {

    String getBizId();

    String getImageUrl();

    String getCallback();

    String getNegativeButtonClick();

    String getNegativeButtonClickData();

    String getPositiveButtonClick();

    String getPositiveButtonClickData();
}
