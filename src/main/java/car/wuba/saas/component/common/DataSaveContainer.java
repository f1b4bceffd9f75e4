/*
 * Holds two public maps for the whole process: string data stored by key, and HbEventSubscribeBean
 * entries stored by key. The holder class creates the single instance on the first getInstance
 * call.
 */
package car.wuba.saas.component.common;

import car.wuba.saas.component.actions.hb_action.impls.HbEventSubscribeAction;

import java.util.HashMap;

public class DataSaveContainer {

    private static class InnerHolder {
        private static DataSaveContainer instance = new DataSaveContainer();
    }

    public static DataSaveContainer getInstance() {
        return InnerHolder.instance;
    }

    private DataSaveContainer() {

    }

    public HashMap<String, String> dataMap = new HashMap<>();
    public HashMap<String, HbEventSubscribeAction.HbEventSubscribeBean> eventMap = new HashMap<>();

}
