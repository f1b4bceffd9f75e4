/*
 * Callback contract through which the dispatcher hands each parsed push notification to the
 * receiver registered for its category.
 */
package air.com.wuba.cardealertong.common.model.notify;

/**
 * 定义这样的一个通知回调接口：
 * 一个调用者将它的回调接口引用注册到所有他需要的地方去监听，
 * 每个回调者都需要实现这个接口去监听回调的信息，
 * 这个接口约束了所有回调接收者（实现这个接口的类）实现下面的notify函数
 */
public interface INotify {
    public void notify(NotifyEntity entity);
}
