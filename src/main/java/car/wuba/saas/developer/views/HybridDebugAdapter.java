/*
 * Keeps an in-memory log of hybrid messages and shows them in a RecyclerView with two row types.
 * Web messages are stored as given, and app callback messages are stored as "method:(json)". Every
 * entry also keeps a timestamp. getItemViewType returns the type stored in each entry, so
 * onCreateViewHolder and onBindViewHolder pick the matching layout and holder class. Web content
 * is URL-decoded for display, and both row types show the time as yyyy-MM-dd HH:mm:ss in the
 * default locale.
 */
package car.wuba.saas.developer.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.developer.R;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HybridDebugAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<DebugViewType> data;

    /**
     * These values double as the RecyclerView view types.
     */
    private static final int WEB_TYPE = 0;
    private static final int APP_TYPE = 1;

    /**
     * A String.format pattern, not a regular expression: method "share" with json "{}" gives
     * "share:({})".
     */
    private String msgRegex = "%s:(%s)";

    public HybridDebugAdapter() {
        data = new ArrayList<>();
    }

    public void addWebMsg(String msg,long time) {
        data.add(new DebugViewType(WEB_TYPE, msg, time));
        notifyItemInserted(data.size() - 1);
    }

    public void addAppMsg(String method, String jsonStr, long time) {
        // The message is formatted once, on insert; binding shows the stored string unchanged.
        data.add(new DebugViewType(APP_TYPE, String.format(msgRegex, method, jsonStr), time));
        notifyItemInserted(data.size() - 1);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;
        // Only WEB_TYPE and APP_TYPE entries are ever added, so one of these two branches matches.
        if (viewType == WEB_TYPE) {
            view = inflater.inflate(R.layout.developer_debug_hybrid_web_item, parent, false);
            return new WebMsgHolder(view);
        } else if (viewType == APP_TYPE) {
            view = inflater.inflate(R.layout.developer_debug_hybrid_callback_item, parent, false);
            return new AppMsgHolder(view);
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The holder class chosen in onCreateViewHolder depends on this value, which makes the
        // casts in onBindViewHolder match.
        return data.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DebugViewType type = data.get(position);
        if (type.type == WEB_TYPE) {
            ((WebMsgHolder) holder).updateView(type.data,type.time);
        } else if (type.type == APP_TYPE) {
            ((AppMsgHolder) holder).updateView(type.data,type.time);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class WebMsgHolder extends RecyclerView.ViewHolder {

        private TextView mContent, mTime;

        public WebMsgHolder(View itemView) {
            super(itemView);

            mContent = (TextView) itemView.findViewById(R.id.content);
            mTime = (TextView) itemView.findViewById(R.id.time);

        }

        public void updateView(String content,long time) {
            // The time is set before decoding, so it shows even when decoding fails.
            mTime.setText(getFormatDate(time, "yyyy-MM-dd HH:mm:ss"));
            try {
                // Content is URL-decoded as UTF-8. Malformed escapes throw, and the catch then
                // shows the raw content instead.
                mContent.setText(URLDecoder.decode(content, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
                mContent.setText(content);
            }
        }
    }
    /**
     * Creates a new formatter for each call and uses the device's default locale and time zone.
     */
    public String getFormatDate(long timestamp,String formatStr) {
        SimpleDateFormat sdf2 = new SimpleDateFormat(formatStr, Locale.getDefault());
        return sdf2.format(new Date(timestamp));
    }

    public class AppMsgHolder extends RecyclerView.ViewHolder {

        private TextView mContent, mTime;

        public AppMsgHolder(View itemView) {
            super(itemView);

            mContent = (TextView) itemView.findViewById(R.id.content);
            mTime = (TextView) itemView.findViewById(R.id.time);
        }

        /**
         * On an exception the stack trace is printed, and any view not yet updated keeps its old
         * text.
         */
        public void updateView(String content,long time) {
            try {
                mContent.setText(content);
                mTime.setText(getFormatDate(time, "yyyy-MM-dd HH:mm:ss"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The two-argument constructor leaves time at 0, and the no-argument one also leaves type 0
     * (WEB_TYPE) and data null.
     */
    public static class DebugViewType {
        public DebugViewType(int type, String data) {
            this.type = type;
            this.data = data;
        }

        public DebugViewType(int type, String data,long time) {
            this.type = type;
            this.data = data;
            this.time = time;
        }

        public DebugViewType() {
        }

        public int type;
        public String data;
        public long time;
    }


}
