/*
 * Carries three int values: an operation type, a deleted count and a new count. obtain is a static
 * factory that does the same as the three-argument constructor, and the no-argument constructor
 * leaves all three at zero for the setters to fill in.
 */
package car.wuba.saas.wechat.imcore.event;

public class CommonVisitorNumberChangeEvent {
    private int optType;
    private int delNumber;
    private int newNumber;

    public CommonVisitorNumberChangeEvent(int optType, int delNumber, int newNumber) {
        this.optType = optType;
        this.delNumber = delNumber;
        this.newNumber = newNumber;
    }

    public CommonVisitorNumberChangeEvent() {
    }

    public static CommonVisitorNumberChangeEvent obtain(int optType, int delNumber, int newNumber) {
        return new CommonVisitorNumberChangeEvent(optType, delNumber, newNumber);
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public int getDelNumber() {
        return delNumber;
    }

    public void setDelNumber(int delNumber) {
        this.delNumber = delNumber;
    }

    public int getNewNumber() {
        return newNumber;
    }

    public void setNewNumber(int newNumber) {
        this.newNumber = newNumber;
    }
}
