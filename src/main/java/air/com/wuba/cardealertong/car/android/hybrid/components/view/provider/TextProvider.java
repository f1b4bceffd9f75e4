package air.com.wuba.cardealertong.car.android.hybrid.components.view.provider;

/**
 * The texts and colours a hybrid verify dialog shows: its title and its two buttons.
 */
public interface TextProvider {

    String getTitleText();

    int getTitleTextColor();

    String getNegativeButtonText();

    int getNegativeButtonTextColor();

    String getPositiveButtonText();

    int getPositiveButtonTextColor();
}
