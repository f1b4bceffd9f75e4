/*
 * A Subscriber base that reduces Rx callbacks to onSuccess and onFail. An error becomes onFail
 * with the RXOBJException's code and message, or a default of 500. A null item becomes onFail(500,
 * …), and completion does nothing. Exceptions thrown by the subclass callbacks are caught and
 * printed, so they do not propagate back into Rx.
 */
package car.wuba.saas.http.subscribe;

import car.wuba.saas.http.RXOBJException;

import rx.Subscriber;

public abstract class RxHttpSubscribe<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        try {
            String msg = "网络或服务器异常,请重试";
            int code = 500;
            if (e instanceof RXOBJException) {
                RXOBJException rxobjException = (RXOBJException) e;
                code = rxobjException.getErrorCode();
                msg = rxobjException.getMessage();
            }
            onFail(code, msg);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    @Override
    public void onNext(T t) {
        try {
            if (t == null) {
                onFail(500, "数据请求失败");
                return;
            }
            onSuccess(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCompleted() {

    }


    /**
     * data success
     */
    protected abstract void onSuccess(T data);

    /**
     * error data with rxjava
     */
    protected abstract void onFail(int code, String msg);
}
