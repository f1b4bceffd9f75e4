/*
 * Singleton front over EventBus.getDefault(). register and unRegister are guarded so repeated
 * calls do nothing, and the post and sticky methods forward straight to the same default bus.
 */
package car.wuba.saas.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 事件分发
 */

public class EventDispater implements IDispater {


    public static EventDispater getDefault() {
        return Singleton.INSTNCE;
    }

    private static class Singleton {
        private static EventDispater INSTNCE = new EventDispater();
    }

    private EventDispater() {
    }

    /*注册到EventBus*/
    public void register(Object object) {
        // EventBus.register throws if the object is already registered; this check turns a second
        // call into a no-op.
        if (!EventBus.getDefault().isRegistered(object)) {
            EventBus.getDefault().register(object);
        }
    }

    /*从EventBus反注册*/
    public void unRegister(Object obj) {
        // Objects that are not registered are skipped, so unRegister can be called more than once.
        if (EventDispater.getDefault().isRegistered(obj)) {
            EventBus.getDefault().unregister(obj);
        }
    }

    @Deprecated
    public<T extends AsyncEvent> void postEvent(T event) {
        EventBus.getDefault().post(event);
    }

    @Deprecated
    public<T extends AsyncEvent> void postStickyEvent(T event) {
        EventBus.getDefault().postSticky(event);
    }

    public void postEvent(Object obj) {
        EventBus.getDefault().post(obj);
    }

    /**
     * The bus keeps sticky events and delivers them to later subscribers of the type until
     * removeStickyEvent or removeAllStickyEvent drops them.
     */
    public void postStickyEvent(Object obj) {
        EventBus.getDefault().postSticky(obj);
    }


    public boolean isRegistered(Object object) {
        return EventBus.getDefault().isRegistered(object);
    }

    /**
     * Removes the stored sticky event registered under exactly this class.
     */
    public void removeStickyEvent(Class<? extends Object> clazz) {
            EventBus.getDefault().removeStickyEvent(clazz);
    }

    public void removeAllStickyEvent() {
        EventBus.getDefault().removeAllStickyEvents();
    }


}
