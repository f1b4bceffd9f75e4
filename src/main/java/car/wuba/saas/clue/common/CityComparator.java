/*
 * Orders cities by their index letter, so a sorted list groups them alphabetically with the "#"
 * group last.
 */
package car.wuba.saas.clue.common;

import air.com.wuba.cardealertong.common.model.vo.City;

import java.util.Comparator;

public class CityComparator implements Comparator<City> {

    @Override
    public int compare(City lhs, City rhs) {

        // "#" sorts after every letter; two "#" entries are equal.
        if(rhs.getLetter().equals("#")){
            return lhs.getLetter().equals("#") ? 0 : -1;
        }else if(lhs.getLetter().equals("#")){
            return 1;
        }

        // Other letters use String.compareTo, which is case-sensitive.
        return lhs.getLetter().compareTo(rhs.getLetter());
    }

}
