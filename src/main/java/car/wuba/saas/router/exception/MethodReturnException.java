/*
 * Checked exception for a method whose return type is not Observable<RouterResult>, as the default
 * message says; a custom message can replace it.
 */
package car.wuba.saas.router.exception;

public class MethodReturnException extends Exception {
    public MethodReturnException() {
        super("方法返回值类型异常，请使用Observable<RouterResult>");
    }

    public MethodReturnException(String string) {
        super(string);
    }
}
