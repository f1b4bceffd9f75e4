package car.wuba.saas.router.service;

/**
 * Describe:
 * <p>
 * service是提供服务的类
 * 例如使用{@link car.wuba.saas.router.annotation.Action}标记方法，使用@Service标记类名
 * 然后通过{@link car.wuba.saas.router.provider.IProvider}注册并绑定IService实例。
 *
 * @see car.wuba.saas.router.annotation.Action
 * @see car.wuba.saas.router.provider.IProvider
 * @see car.wuba.saas.router.annotation.IRouterMap
 */
public interface IService {
}
