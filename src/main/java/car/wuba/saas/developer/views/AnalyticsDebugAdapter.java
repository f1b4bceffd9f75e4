/*
 * Holds analytics events in memory and shows each one as a row in a RecyclerView. Each addItem
 * appends an event id and its key/value map and notifies the insert. Binding writes the id and a
 * space-separated key=value rendering of the map, or a fixed placeholder when the map is null.
 */
package car.wuba.saas.developer.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.developer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AnalyticsDebugAdapter extends RecyclerView.Adapter<AnalyticsDebugAdapter.AnalyticsHolder> {

    /**
     * Only grows: items are appended and never removed.
     */
    private List<AnalyticsItem> data;

    public AnalyticsDebugAdapter() {
        data = new ArrayList<>();
    }

    public void addItem(String eventId,Map<String,String> map){
        data.add(new AnalyticsItem(eventId,map));
        // The new item is always last, so its index is size - 1.
        notifyItemInserted(data.size()-1);
    }

    @NonNull
    @Override
    public AnalyticsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.developer_debug_analytics_item, null);
        return new AnalyticsHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull AnalyticsHolder holder, int position) {
        AnalyticsItem item = data.get(position);
        holder.eventIdView.setText("EVENT_ID:"+item.eventId);
        if (item.map==null){
            holder.map.setText("EVENT_DATA:无");
        }else {
            // getMapString is only reached with a non-null map here.
            holder.map.setText("EVENT_DATA:"+getMapString(item.map));
        }
    }

    /**
     * Pair order follows the map's key-set iteration. For example, {a=1, b=2} in that order gives
     * "a=1 b=2 ", with a trailing space.
     */
    private String getMapString(Map<String,String> map){
        if (map==null){
            return "";
        }else{
            StringBuilder stringBuilder = new StringBuilder();
            Set<String> strings = map.keySet();
            for(String key:strings){
                stringBuilder.append(key+"="+ map.get(key)+" ");
            }
            return stringBuilder.toString();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Stores the map reference as given, not a copy.
     */
    public static class AnalyticsItem{

        public String eventId;

        public Map<String,String> map;

        public AnalyticsItem(String eventId, Map<String, String> map) {
            this.eventId = eventId;
            this.map = map;
        }
    }

    /**
     * Looks up both TextViews once per inflated row so binding does not search the view tree
     * again.
     */
    public static class AnalyticsHolder extends RecyclerView.ViewHolder{

        TextView eventIdView;

        TextView map;

        public AnalyticsHolder(@NonNull View itemView) {
            super(itemView);
            eventIdView = itemView.findViewById(R.id.eventId);
            map = itemView.findViewById(R.id.mapData);
        }
    }

}
