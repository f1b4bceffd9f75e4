/*
 * Declares only the nested EnterType enum, with the two constants WORKBENCH and MODIFY.
 */
package car.wuba.saas.publish.interfaces;

public interface ICommonPublish {
    enum EnterType {
        WORKBENCH, MODIFY
    }
}
