package car.wuba.saas.clue.common;

import static org.junit.Assert.assertEquals;

import air.com.wuba.cardealertong.common.model.vo.City;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CityComparatorTest {

    /** The city index sorts by letter, with the "#" group after every letter. */
    @Test
    public void sortsByLetterWithHashLast() {
        List<City> cities = new ArrayList<>(Arrays.asList(
                new City("3", "上海", "S"), new City("9", "其他", "#"),
                new City("1", "北京", "B"), new City("2", "安庆", "A")));
        Collections.sort(cities, new CityComparator());
        StringBuilder order = new StringBuilder();
        for (City city : cities) {
            order.append(city.getLetter());
        }
        assertEquals("ABS#", order.toString());
    }
}
