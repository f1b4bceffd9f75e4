package car.wuba.saas.eventbus;

/**
 * Dispatcher contract for the event bus; events of AsyncEvent subtypes and plain objects each get
 * their own post overloads.
 */
interface IDispater {
    void register(Object subscriber);

    void unRegister(Object subscriber);

    <T extends AsyncEvent> void postEvent(T event);

    void postEvent(Object event);

    <T extends AsyncEvent> void postStickyEvent(T stickyEvent);

    void postStickyEvent(Object stickyEvent);

    /**
     * Takes the event class, so removal is by type: every sticky event of that class is dropped,
     * not a single instance.
     */
    void removeStickyEvent(Class<? extends Object> eventType);

    void removeAllStickyEvent();

    boolean isRegistered(Object subscriber);
}
