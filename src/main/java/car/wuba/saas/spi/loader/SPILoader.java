package car.wuba.saas.spi.loader;

import java.util.ServiceLoader;

/**
 * Describe:
 * SPI接口的加载器
 *
 * @param <T>
 */
public interface SPILoader<T> {

    /**
     * 资源初始化的加载器，生成器
     */
    ServiceLoader<T> getServiceLoader();

}
