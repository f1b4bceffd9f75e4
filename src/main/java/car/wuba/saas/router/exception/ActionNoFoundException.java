/*
 * Checked exception for when no matching Action is found; the string constructor adds the action
 * to the message.
 */
package car.wuba.saas.router.exception;

public class ActionNoFoundException extends Exception {
    public ActionNoFoundException() {
        super("未找到对应的Action");
    }

    public ActionNoFoundException(String action) {
        super("未找到对应的Action:"+action);
    }
}
