package air.com.wuba.cardealertong.car.android.presenter.common;

/**
 * A car category the dealer can work in: its title and its type code (29 used cars, 4291
 * engineering vehicles, 4292 trucks, 4293 coaches), the code SelectTypeUtils keeps.
 */
public interface CateItem {

    String getClassTitle();

    int getClassType();
}
