/*
 * Callback contract through which NewNotify delivers a NotifyEntity to each registered listener.
 */
package air.com.wuba.cardealertong.common.model.newnotify;

public interface INotify {

    void notifyCallback(NotifyEntity result);
}
