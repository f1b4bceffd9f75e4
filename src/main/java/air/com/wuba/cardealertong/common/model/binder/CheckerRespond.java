/*
 * Result of one source check: a count and an optional payload.
 */
package air.com.wuba.cardealertong.common.model.binder;

/**
 * 角标数字增强类
 */
public class CheckerRespond {
    public int respondNumber = 0;
    public Object respondObject;
}
