/*
 * Mutable display entry pairing a label with any value, optional child entries and a position
 * index.
 */
package car.wuba.saas.publish.bean;

import java.util.List;

public class ShowData {
    public String mLabel;
    public Object mValue;
    public List<ShowData> mList;
    public int mPosition;
    public ShowData(){
    }
    public ShowData(String label,Object value){
        this.mLabel = label;
        this.mValue = value;
    }
}
