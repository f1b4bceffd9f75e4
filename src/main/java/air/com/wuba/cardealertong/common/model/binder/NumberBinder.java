/*
 * Ties one type to a source of counts and to the watchers that want them. startCheck runs the
 * source in an AsyncTask; on the main thread, any non-null result is stored and passed to each
 * watcher whose callback is still reachable. Watchers whose callback has been garbage collected
 * are removed during that pass. The stored result is what the registry's latest-object lookup
 * returns.
 */
package air.com.wuba.cardealertong.common.model.binder;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public class NumberBinder {
    /* 对应的角标类型 */
    final String type;
    /* 观察者对象 */
    private ArrayList<NumberWatcher> numberWatchers = new ArrayList<NumberWatcher>();
    /* 观察对象 */
    CornerNumberObeserver.NumberBinderSource checker;
    /* 观察对象返回的数据 */
    CheckerRespond checkerRespond;

    public NumberBinder(CornerNumberObeserver.NumberBinderSource checkOperation, String type) {
        this.type = type;
        this.checker = checkOperation;
    }

    /**
     * 注册一个观察者 做到了重复订阅派发一次
     */
    void addNumberWatcher(NumberWatcher numberWatcher) {
        // Duplicates are judged by equals, which NumberWatcher leaves as identity, so two watchers
        // wrapping the same callback are both kept.
        for (NumberWatcher observer : numberWatchers) {
            if (numberWatcher.equals(observer))
                return;
        }
        numberWatchers.add(numberWatcher);
    }

    /**
     * 这里算一下自动解绑吧
     */
    private void dispatchAllItemByNewNumber() {
        // Dead watchers are collected first and removed after the loop, because removing inside
        // the for-each would throw ConcurrentModificationException.
        List<NumberWatcher> recycleList = new ArrayList<NumberWatcher>();
        for (NumberWatcher numberWatcher : numberWatchers) {
            if (numberWatcher.callback.get() == null) {
                recycleList.add(numberWatcher);
            } else {
                try {
                    // An exception from one callback is swallowed so the remaining watchers still
                    // get the update.
                    numberWatcher.callback.get().afterVOUpdate(checkerRespond);
                } catch (Exception e) {
                }
            }
        }
        for (NumberWatcher numberWatcher : recycleList) {
            numberWatchers.remove(numberWatcher);
        }
    }

    void startCheck() {
        AsyncTask<Object, Object, CheckerRespond> refreshTask = new AsyncTask<Object, Object, CheckerRespond>() {
            @Override
            protected CheckerRespond doInBackground(Object... params) {
                CheckerRespond back = null;
                try {
                    // Any exception from the source leaves the result null, which checkCondition
                    // then ignores.
                    back = checker.getCurrentNumberByCondition();
                } catch (Exception e) {
                }
                return back;
            }

            @Override
            protected void onPostExecute(CheckerRespond result) {
                // Runs on the main thread once the background call has finished.
                checkCondition(result);
            }
        };
        refreshTask.execute();
    }

    /**
     * 接着在之前观察的数据上 派发数据 下面的逻辑有冗余 按照想法
     */
    private void checkCondition(CheckerRespond result) {
        // A null result keeps the previously stored value and notifies no one; the two branches
        // below store and dispatch in the same way.
        if (result == null)
            return;
        if (checkerRespond == null) {
            checkerRespond = result;
            dispatchAllItemByNewNumber();
        } else if (result != null) {
            checkerRespond = result;
            dispatchAllItemByNewNumber();
        }
    }

    public void removeAllWatchers() {
        numberWatchers.clear();
        // After this, getLatestObject returns null for this type until a new check succeeds.
        checkerRespond = null;
    }
}
