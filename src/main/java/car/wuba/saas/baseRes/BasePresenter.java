/*
 * Presenter base that holds its view through a weak reference, so an attached presenter does not
 * keep the view alive.
 */
package car.wuba.saas.baseRes;

import java.lang.ref.WeakReference;

public class BasePresenter<T> {

    private WeakReference<T> viewRef;

    public BasePresenter() {
    }

    public void onAttachView(T view) {
        this.viewRef = new WeakReference<>(view);
    }

    public T getView() {
        // This returns null both before attach and after the view is collected or detached;
        // callers must check it.
        return this.viewRef == null ? null : this.viewRef.get();
    }

    public boolean isAttached() {
        return this.viewRef != null && this.viewRef.get() != null;
    }

    public void detachView() {
        // If the view was already collected, isAttached is false and viewRef is left as is;
        // getView still returns null.
        if (this.isAttached()) {
            this.viewRef.clear();
            this.viewRef = null;
        }

    }
}
