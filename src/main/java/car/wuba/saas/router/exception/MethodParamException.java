/*
 * Checked exception for a method whose parameter types are wrong or missing; callers may pass
 * their own message.
 */
package car.wuba.saas.router.exception;

public class MethodParamException extends Exception {
    public MethodParamException() {
        super("方法参数类型不对或者无参数");
    }

    public MethodParamException(String string) {
        super(string);
    }
}
