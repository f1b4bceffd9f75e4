/*
 * Sorts City objects by their letter string, putting every City whose letter is "#" after all
 * others; two "#" entries compare equal.
 */
package air.com.wuba.cardealertong.common.model.vo;

import java.util.Comparator;

public class CityComparator implements Comparator<City> {
	@Override
	public int compare(City o1, City o2) {

		if (o1.getLetter().equals("#") && o2.getLetter().equals("#")) {
			return 0;
		} else if (o2.getLetter().equals("#")) {
			return -1;
		} else if (o1.getLetter().equals("#")) {
			return 1;
		} else {
			return o1.getLetter().compareTo(o2.getLetter());
		}

	}
}
