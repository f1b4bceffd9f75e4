/*
 * Checked exception for when no matching component (provider) is found; the string constructor
 * appends the provider name after a colon.
 */
package car.wuba.saas.router.exception;

public class ProviderNoFoundException extends Exception {
    public ProviderNoFoundException() {
        super("未找到对应的组件");
    }

    public ProviderNoFoundException(String providerName) {
        super("未找到对应的组件："+providerName);
    }
}
