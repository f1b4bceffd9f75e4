/*
 * Pairs a type with a weakly held callback, so a registered view or screen can still be garbage
 * collected; once it is, the binder drops this watcher on its next dispatch.
 */
package air.com.wuba.cardealertong.common.model.binder;

import java.lang.ref.WeakReference;

/**
 * 这个类的作用为绑定其与callback之间的关系 <br>
 * 警告 监听器释放资源用弱引用 Fragment Window View
 */
public class NumberWatcher {
    /* 类型 */
    final String type;
    /* 观察者 */
    public final WeakReference<CornerNumberObeserver.NumberBinderDestination> callback;

    public NumberWatcher(String type, CornerNumberObeserver.NumberBinderDestination numberWatcherCallback) {
        this.type = type;
        this.callback = new WeakReference<CornerNumberObeserver.NumberBinderDestination>(numberWatcherCallback);
    }
}
