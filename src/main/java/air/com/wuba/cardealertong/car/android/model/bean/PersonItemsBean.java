/*
 * Describes one group of items: a group code, a title, a group type and a list of service-item
 * beans, serializable so a group can travel whole through Java serialization.
 */
package air.com.wuba.cardealertong.car.android.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PersonItemsBean implements Serializable{

    /**
     * groupCode : JJFWLB
     * title : 1111
     * functionResources : [{"id":111,"name":"222","url":"AA","imageUrl":"V","isNavigater":false},{"id":333,"name":"444","url":"CCC","imageUrl":"R","isNavigater":true}]
     */
    private int groupType =1 ;
    private String groupCode;
    private String title;
    private ArrayList<PersonServiceItemBean> functionResources; //服务项
    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * The no-argument constructor keeps the field default, so a group built this way has groupType
     * 1 until setGroupType changes it.
     */
    public PersonItemsBean() {
        super();
    }

    /**
     * Lets the caller pick the type up front, e.g. new PersonItemsBean(2) gives getGroupType() ==
     * 2.
     */
    public PersonItemsBean(int groupType) {
        super();
        this.groupType = groupType;
    }

    public ArrayList<PersonServiceItemBean> getFunctionResources() {
        return functionResources;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getFunctionResources.
     */
    public void setFunctionResources(ArrayList<PersonServiceItemBean> functionResources) {
        this.functionResources = functionResources;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
