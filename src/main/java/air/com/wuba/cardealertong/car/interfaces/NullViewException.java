/*
 * Checked exception whose no-argument constructor fixes a message saying the url was empty.
 */
package air.com.wuba.cardealertong.car.interfaces;

/**
 * 异常
 */
public class NullViewException extends Exception {
    public NullViewException(){
        super("exception:url不能为空，请传入对话的url");
    }
}
