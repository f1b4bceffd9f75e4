/*
 * Base for the per-type dispatch targets. dispensed parses the protocol string with the given
 * parser and passes the request to the Caller registered in the shared MiddleWareHelper under this
 * subclass's type(), and onActivityResult forwards results to that same Caller. When no Caller is
 * registered, both return quietly and the parsed request is discarded.
 */
package car.wuba.saas.middleware;

import android.content.Context;
import android.content.Intent;

import car.wuba.saas.middleware.caller.Caller;
import car.wuba.saas.middleware.model.Request;
import car.wuba.saas.middleware.protocol.ProtocolParser;

public abstract class Ware<T extends Request> {

    public void dispensed(Context context, ProtocolParser<T> parser, String protocol){

        T t = null;
        if(parser == null){
            throw new NullPointerException("Don't found Parser");
        }
        t = parser.parse(protocol);
        Caller<T> caller = getCaller(type());

        if(caller != null){
            caller.call(context,t);
        }
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data){
        Caller<T> caller = getCaller(type());
        if(caller != null){
            caller.onActivityResult(context, requestCode, resultCode, data);
        }
    }

    /**
     *
     * @return 返回Ware所支持的类型
     */
    protected abstract WareType type();

    /**
     * Overridable lookup that defaults to the first Caller registered in the singleton for the
     * type.
     */
    protected Caller<T> getCaller(WareType wareType) {
        return MiddleWareHelper.getInstance().getCaller(wareType);
    }

    public interface Factory{
        /**
         * 创建一个Ware实例
         * @param wareType WareType
         * @return Ware实例对象
         */
        Ware create(WareType wareType);
    }
}
