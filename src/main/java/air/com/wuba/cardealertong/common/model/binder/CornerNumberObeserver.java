/*
 * Static registry that links each type string to a NumberBinder and routes watchers, checks and
 * lookups to it. Callers must first add a binder with createTrigger and then register watchers of
 * the same type, because register throws when no binder has that type. checkNumberWatcherByType
 * starts the matching binder's background check, whose result later reaches its watchers, and
 * getLatestObject returns that binder's last stored result. The shared list is a plain ArrayList
 * with no locking.
 */
package air.com.wuba.cardealertong.common.model.binder;

import java.util.ArrayList;

/**
 * Description :手动绑定，分发数据的工具类
 */
public class CornerNumberObeserver {

    public static final String BANGBANGTUANDUI = "BANGBANGTUANDUI";
    public static final String SMART_RECOMMAND = "SMART_RECOMMAND";
    public static final String CLIENT_FOOTPRINT = "CLIENT_FOOTPRINT";
    public static final String SYSTEM_MESSAGE = "SYSTEM_MESSAGE";
    public static final String NEW_MESSAGE = "NEW_MESSAGE";
    /**
     * Shared by every static method; createTrigger adds no second binder for a type that is
     * already present.
     */
    public static final ArrayList<NumberBinder> numberBinders = new ArrayList<NumberBinder>();


    /**
     * 订阅接口 数据源（liveNumber）
     */
    public interface NumberBinderSource {
        CheckerRespond getCurrentNumberByCondition();
    }

    /**
     * 考虑到再次获取用listener 再订阅
     */
    public interface NumberBinderDestination {
        void afterVOUpdate(CheckerRespond chekobject);
    }

    /**
     * 订阅一个关于type的检查器，当这个检查器有数据更新的时候会遍历一遍当前watchlist 并且将其绑定在VO上 - 作用1
     */
    /*
     * 作用2 就是可以让你绑定多个在同一个View上 可以多复用一些基本代码
     * 如何订阅： 1.首先可以实现一个基本检查器接口 里面有当前这个type的Number 2.你可以在这个基本接口中实现
     * 一个调用Handler的检查动作 3.SomeView / SomeActivity 实现NumberBinderDestination，实现后写一个constructor
     * 并暴露给客户端 之后完成结构时应该保证 该类被当作工厂方法 被客户端函数调用 再return一个构造后的对象
     * 4.客户单根据回调，存根对应的已接收的checkerRespond对象
     */
    public static void register(NumberWatcher numberWatcher) throws Exception {
        // Only the first binder with a matching type gets the watcher.
        for (NumberBinder trigger : numberBinders) {
            if (trigger.type.equals(numberWatcher.type)) {
                trigger.addNumberWatcher(numberWatcher);
                return;
            }
        }
        // Reached when no binder has the watcher's type, for example when a NEW_MESSAGE watcher
        // registers before createTrigger has run for NEW_MESSAGE.
        throw new Exception("无此类型检查器对象，创建后使用");
    }

    /**
     * 创建一个角标绑定
     */
    public static void createTrigger(NumberBinder nn) throws Exception {
        boolean isHas = false;
        //添加角标服务前，保证唯一性，避免重复添加
        for (NumberBinder n : numberBinders) {
            if (n.type.equals(nn.type)) {
                isHas = true;
            }
        }
        // A binder whose type already exists is silently dropped, so the first binder's source
        // stays in use.
        if (isHas == false)
            numberBinders.add(nn);
    }

    /**
     * 不支持并发处理检查器对象 获取NumberBinder里的 checkerRespond
     */
    public static Object getLatestObject(String type) {
        // Null means either no binder has this type or its binder holds no result yet.
        for (NumberBinder n : numberBinders) {
            if (n.type.equals(type))
                return n.checkerRespond;
        }
        return null;
    }

    /**
     * 单独检查当前
     */
    public static void checkNumberWatcherByType(String type) {
        // Does nothing if no binder matches; otherwise the check runs asynchronously, so watchers
        // are notified after this returns.
        for (NumberBinder numberBinder : numberBinders) {
            if (numberBinder.type.equals(type)) {
                numberBinder.startCheck();
                break;
            }
        }
    }

    /**
     * Clears each binder's watchers and stored result before emptying the list, so register throws
     * again until createTrigger runs.
     */
    public static void cleanAllWatcher() {
        for (NumberBinder numberBinder : numberBinders) {
            numberBinder.removeAllWatchers();
        }
        numberBinders.clear();
    }
}
