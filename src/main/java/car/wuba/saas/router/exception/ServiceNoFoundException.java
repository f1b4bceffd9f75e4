/*
 * Checked exception for when no matching service is found; the string constructor places the
 * service name directly after the default text.
 */
package car.wuba.saas.router.exception;

public class ServiceNoFoundException extends Exception {

    public ServiceNoFoundException() {
        super("未找到对应的服务");
    }

    public ServiceNoFoundException(String serviceName) {
        super("未找到对应的服务" + serviceName);
    }
}
