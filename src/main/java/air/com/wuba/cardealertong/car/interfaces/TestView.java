/*
 * Three methods that each take one value: a year, a price and a buy time.
 */
package air.com.wuba.cardealertong.car.interfaces;

public interface TestView {
    void testMethodA(String year);

    void testMethodB(int price);

    void testMethodC(Long buyTime);
}
