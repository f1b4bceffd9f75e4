/*
 * Holds a tip code, its text and a list of raw JSON-array strings, from which prepareTipsList
 * builds the list of display strings.
 */
package car.wuba.saas.stock.model.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchTipsItem implements Serializable{
    private String infocode;
    private String infotext;
    private List<String> result;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public String getInfotext() {
        return infotext;
    }

    public void setInfotext(String infotext) {
        this.infotext = infotext;
    }

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }

    /**
     * Parses each entry as a JSON array and keeps the element at index 1, so ["a","b"] yields "b".
     * Empty arrays, entries that fail to parse and entries with no readable index 1 are left out,
     * the last two after a printed stack trace, so the result can be shorter than result.
     */
    public List<String> prepareTipsList(){
        ArrayList<String> results = new ArrayList<>();

        for(String obj:result){
            try {
                JSONArray jsonArray = new JSONArray(obj);
                if(jsonArray.length()>0){
                    results.add(jsonArray.getString(1));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return results;
    }
}
