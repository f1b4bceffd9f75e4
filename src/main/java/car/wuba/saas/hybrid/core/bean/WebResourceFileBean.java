package car.wuba.saas.hybrid.core.bean;

import java.io.Serializable;

/**
 * 资源包配置中的一个文件
 */
public class WebResourceFileBean implements Serializable {
}
