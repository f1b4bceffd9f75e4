/*
 * Keeps one mutable static base address shared across the app.
 */
package car.wuba.saas.rn;

/**
 * 请求接口的url全局配置类
 */
public class ConfigUrl {

    public static String BASE_URL = "https://saas-api.example";
}
