package car.wuba.saas.http;

import java.util.Map;

import rx.Observable;

/**
 * HTTP contract where each call returns an Observable parsed into tClass; the overloads only
 * differ in whether query or form parameters and headers are supplied.
 */
interface RxHttpInterface<T> {
    /**
     * get请求
     *
     * @param url    String类型，
     * @param tClass Class<T>类型(中间传递的泛型对象)
     * @return object类型
     */
    Observable<T> get(String url, Class<T> tClass);

    /**
     * get请求
     */
    Observable<T> get(String url, Map<String, String> params, Class<T> tClass);

    /**
     * get请求
     *
     * @param url    Sting类型，url请求链接
     * @param params 请求参数
     *               headers  网络请求头域
     * @param tClass response对象中间传递的泛型对象
     * @return response  网络中获取的数据。
     */
    Observable<T> get(String url, Map<String, String> params, Map<String, String> headers, Class<T> tClass);

    /**
     * @param url    String 类型，网络地址
     * @param tClass Class<T>对象（中间传递的泛型对象）
     * @return Object类型，应用层的服务器返回字段，对response实体类，数据解析后初始化的实体类对象
     */
    Observable<T> post(String url, Class<T> tClass);

    /**
     * @param url        String 类型，网络地址
     * @param mapRequest Map<String,String>类型的对象。（存储请求参数）
     * @param tClass     Class<T>对象（中间传递的泛型对象）
     * @return Object类型，应用层的服务器返回字段，对response实体类，数据解析后初始化的实体类对象t
     */
    Observable<T> post(String url, Map<String, String> mapRequest, Class<T> tClass);

    /**
     * @param url        String 类型，网络地址
     * @param mapRequest Map<String,String>类型的对象。（存储请求参数）
     * @param mapHeader  Map<String,String>类型的对象（存储请求头域参数）
     * @param tClass     Class<T>对象（中间传递的泛型对象）
     * @return Object类型，应用层的服务器返回字段，对response实体类，数据解析后初始化的实体类对象t
     */
    Observable<T> post(String url, Map<String, String> mapRequest, Map<String, String> mapHeader, Class<T> tClass);
}
