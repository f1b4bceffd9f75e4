package car.wuba.saas.login.process;

/**
 * {@TODO 登录所需期望达到的结果}
 */
public interface IProcess {
    /**
     * Runs one step of the login flow.
     */
    void process();
}
