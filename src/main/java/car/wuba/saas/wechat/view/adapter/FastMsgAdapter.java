/*
 * Backs a list of ChatFastReply rows. Each row is shown as a title with a subtitle, or in edit
 * mode as a field whose changes are written straight back into the reply. Each row's touch
 * listener sorts gestures by horizontal travel and reports them through FastMsgListener. The
 * ItemActionListener constructor adapts that interface into menu opening and new-reply marking. A
 * reply with a null id acts as the blank add row throughout.
 */
package car.wuba.saas.wechat.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import car.wuba.saas.ui.pulltorefreshview.view.swipe.SwipeAdapter;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.db.ChatFastReply;
import car.wuba.saas.wechat.utils.FastReplyParseHelper;

import java.util.List;

/**
 * Swipe list of quick replies; horizontal gestures open or close a row's actions, and a tap opens
 * the edit dialog. For the quick-message page (ItemActionListener) a tap on the blank row starts a
 * new reply, and in edit mode each reply is edited in its row.
 */
public class FastMsgAdapter extends SwipeAdapter {

    private final List<ChatFastReply> listData;
    private final Context context;
    private final FastMsgListener listener;
    /**
     * Read by getView; change it through setEditable so that the rows redraw.
     */
    private boolean editable;

    public interface FastMsgListener {
        void onSmoothOpen(int position);
        void onShowAddDialog(int position,String content);
        void onSmoothClose();
    }

    /**
     * The quick-message page's row actions: a row swiped left opens its delete menu, the blank row
     * tapped in edit mode becomes a new reply.
     */
    public interface ItemActionListener {
        void openMenu(int position);
        void markAsNew(int position);
    }

    /**
     * Wraps actions in a FastMsgListener: a left swipe opens that row's menu, a tap reaches
     * markAsNew only when the row's reply has no id, and a right swipe does nothing. actions is
     * called without a null check, so it must not be null.
     */
    public FastMsgAdapter(Context mContext, final List<ChatFastReply> listData, final ItemActionListener actions) {
        this(mContext, listData, new FastMsgListener() {
            @Override
            public void onSmoothOpen(int position) {
                actions.openMenu(position);
            }

            @Override
            public void onShowAddDialog(int position, String content) {
                // Taps on saved replies are ignored here; only the blank row becomes a new reply.
                if (listData.get(position).getId() == null) {
                    actions.markAsNew(position);
                }
            }

            @Override
            public void onSmoothClose() {
            }
        });
    }

    public FastMsgAdapter(Context mContext, List<ChatFastReply> listData, FastMsgListener fastMsgListener) {
        this.context=mContext;
        this.listData=listData;
        this.listener=fastMsgListener;
    }

    /** in edit mode each reply's text is edited in its row and the blank row offers a new one */
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChatFastReply data = listData.get(position);

        // A fresh row view is inflated on every call and convertView is never reused. Because of
        // this, each EditText gets exactly one TextWatcher and each row gets its own touch
        // listener state.
        convertView = LayoutInflater.from(context).inflate(R.layout.wechat_setting_fast_msg_list_item, null);

        final TextView textView = (TextView) convertView.findViewById(R.id.setting_fast_message_text);
        TextView subTitle = (TextView) convertView.findViewById(R.id.setting_fast_message_subTitle);
        // The title and subtitle views are handed to FastReplyParseHelper together with the raw
        // reply content.
        FastReplyParseHelper.setContent(textView,subTitle,data.getContent());
        EditText editText = (EditText) convertView.findViewById(R.id.setting_fast_message_edit);
        // Only saved replies become editable; the blank row keeps its text view even in edit mode.
        if (editable && data.getId() != null) {
            textView.setVisibility(View.GONE);
            subTitle.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            editText.setText(data.getContent());
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each change writes the text back into the ChatFastReply, so the edit is held
                    // in the list data rather than in the view.
                    data.setContent(s.toString());
                }
            });
            // A reply whose type is "new" takes focus so it can be typed into at once.
            if ("new".equals(data.getType())) {
                editText.requestFocus();
            }
        } else {
            editText.setVisibility(View.GONE);
            if (data.getId() == null) {
                // Outside edit mode the field stays hidden, and the blank row shows the add prompt
                // in place of content.
                textView.setText(R.string.wechat_fast_msg_add);
            }
        }

        //设置触摸事件
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without a listener the touch is left unconsumed.
                if (listener==null||textView==null){
                    return false;
                }
                final float MIN_DISTANCE=10f;
                float x2,x3;
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        x2 = event.getX();
                        // Each move event compares against the down position, so a drag held past
                        // the threshold fires onSmoothOpen or onSmoothClose again on every move.
                        // For example, a down at x=100 and a move to 85 give 100-85=15, which is
                        // above 10, so it counts as a left swipe.
                        if (x1-x2>MIN_DISTANCE){
                            //向左滑动
                            listener.onSmoothOpen(position);
                        }else if (x2-x1>MIN_DISTANCE){
                            //向右滑动
                            listener.onSmoothClose();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        x3 = event.getX();
                        // A release within 10 px of the down point counts as a tap. A down at 100
                        // and an up at 95 give 5, which is below 10, so onShowAddDialog gets this
                        // row's content.
                        if (Math.abs(x1 - x3)<MIN_DISTANCE){
                            listener.onShowAddDialog(position,data.getContent());
                        }
                        break;
                }
                // Consuming every event, the down event included, keeps this listener receiving
                // the move and up events of the gesture.
                return true;
            }
            // Holds the down x for this row's listener, where later move and up events read it.
            float x1;
        });
        return convertView;
    }
}
