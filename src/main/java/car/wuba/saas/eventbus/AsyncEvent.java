/*
 * Plain mutable event payload posted through EventDispater; the poster fills the public tag, what,
 * arg1, arg2 and message fields and subscribers read them.
 */
package car.wuba.saas.eventbus;

public class AsyncEvent {


    public String tag;

    public int what;

    public int arg1;

    public String arg2;

    public Object message;

    public AsyncEvent() {
    }

    public AsyncEvent(String tag) {
        this.tag = tag;
    }

    @Deprecated
    public static AsyncEvent Obtain() {
        return new AsyncEvent();
    }

    /**
     * Allocates a new object on every call; there is no pooling despite the name.
     */
    public static AsyncEvent Obtain(String tag) {
        return new AsyncEvent(tag);
    }
}
