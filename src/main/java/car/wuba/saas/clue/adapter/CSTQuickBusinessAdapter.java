/*
 * Turns quick-business items into a flat list of item rows interleaved with divider rows. Each
 * item row shows name, city, date, text and an optional car image. Each item is wrapped with a
 * view type chosen from its state, and that type decides which row builder getView calls and which
 * recycled views Android hands back. Item rows share one ViewHolder kept in the view's tag. A
 * listener created per bind sends taps on chat, call and image, by view id, to routing, the phone
 * dialog or the media previewer. The type passed to the constructor decides whether images are
 * shown at all.
 */
package car.wuba.saas.clue.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.bean.QuickBusinessBean;
import car.wuba.saas.clue.bean.ViewTypeClazz;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.router.ClueRouterParams;
import car.wuba.saas.clue.view.PhonePopDialog;
import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.media.video.bean.LocalMediaBean;
import car.wuba.saas.media.video.view.activity.MediaPreviewerActivity;
import car.wuba.saas.router.Router;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CSTQuickBusinessAdapter extends BaseAdapter {
    /**
     * View type codes stored in each ViewTypeClazz. getItemViewType returns them directly, so they
     * must stay below getViewTypeCount.
     */
    private final static int NORMAL_TYPE = 1;
    private final static int DIV_TYPE = 2;
    private final static int ENABLE_TYPE = 3;


    private List<ViewTypeClazz> datas;
    private LayoutInflater mInflater;
    private GlideDisplayer mGlideDisplayer;
    /**
     * Fixed at construction; ViewHolder.updateView compares it against one value to hide the car
     * image.
     */
    private int type;

    public CSTQuickBusinessAdapter(int type,Context context) {
        this.type=type;
        mInflater = LayoutInflater.from(context);
        datas = new ArrayList<>();
        mGlideDisplayer = new GlideDisplayer.Builder().setErrorRes(R.drawable.default_picture)
                .setPlaceHolder(R.drawable.default_picture).build();
    }

    public void appendDatas(List<QuickBusinessBean.QuickBusinessItem> items) {
        convertView(items);
    }

    /**
     * Clears first so the list holds only the new items; appendDatas skips the clear and keeps
     * earlier rows.
     */
    public void refreshDatas(List<QuickBusinessBean.QuickBusinessItem> items) {
        datas.clear();
        convertView(items);
    }

    /**
     * Appends two entries per item, the item and then a divider, before redrawing. For 3 items the
     * list gains 6 entries: items at even offsets and a divider after each. A state of 1 gives
     * NORMAL_TYPE, and any other state gives ENABLE_TYPE.
     */
    private void convertView(List<QuickBusinessBean.QuickBusinessItem> items) {
        ViewTypeClazz vtc;
        ViewTypeClazz sep;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            QuickBusinessBean.QuickBusinessItem merge = items.get(i);
            if (merge.getState() == 1) {
                vtc = new ViewTypeClazz(NORMAL_TYPE, merge);
            } else {
                vtc = new ViewTypeClazz(ENABLE_TYPE, merge);
            }
            datas.add(vtc);
            sep = new ViewTypeClazz(DIV_TYPE, null);
            datas.add(sep);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return datas.get(position).type;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Larger than the highest type code (3). This keeps every value from getItemViewType
        // between zero and this count minus one, as Android requires.
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Starts as the recycled view, so an unknown type code falls through the switch and
        // returns that view unchanged.
        View ret = convertView;
        ViewTypeClazz vtc = datas.get(position);
        switch (vtc.type) {
            case NORMAL_TYPE:
                ret = getNormalView(position, convertView, parent, (QuickBusinessBean.QuickBusinessItem) vtc.data);
                break;

            case ENABLE_TYPE:
                ret = getEnableView(position, convertView, parent, (QuickBusinessBean.QuickBusinessItem) vtc.data);
                break;

            case DIV_TYPE:
                ret = getDividerView(convertView, parent);
                break;
        }
        return ret;
    }

    /**
     * Divider rows carry no data, so a recycled divider is returned as it is.
     */
    private View getDividerView(View convertView, ViewGroup parent) {
        View ret;
        if (null == convertView) {
            ret = mInflater.inflate(R.layout.clue_homepage_content_list_divider, parent, false);
        } else {
            ret = convertView;
        }
        return ret;
    }

    private View getNormalView(int position, View convertView, ViewGroup parent, QuickBusinessBean.QuickBusinessItem item) {
        View ret;
        ViewHolder holder;
        if (null == convertView) {
            ret = mInflater.inflate(R.layout.clue_sell_buy_list_item_layout, parent, false);
            holder = new ViewHolder(ret);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        holder.updateView(item);
        return ret;
    }

    /**
     * Builds rows the same way getNormalView does. The disabled look comes from
     * ViewHolder.updateView checking the item's state, not from a different layout.
     */
    private View getEnableView(int position, View convertView, ViewGroup parent, QuickBusinessBean.QuickBusinessItem item) {
        View ret;
        ViewHolder holder;
        if (null == convertView) {
            ret = mInflater.inflate(R.layout.clue_sell_buy_list_item_layout, parent, false);
            holder = new ViewHolder(ret);
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }
        holder.updateView(item);
        return ret;
    }

    private class ViewHolder {
        private TextView mName, mTime, mPromptText;
        private View mChat, mCallPhone, mLayerView;
        private ImageView mCarImage;

        public ViewHolder(View view) {
            mName = (TextView) view.findViewById(R.id.name);
            mTime = (TextView) view.findViewById(R.id.time);
            mCarImage = (ImageView) view.findViewById(R.id.carImage);
            mPromptText = (TextView) view.findViewById(R.id.promptText);
            mChat = view.findViewById(R.id.chatView);
            mCallPhone = view.findViewById(R.id.callView);
            mLayerView = view.findViewById(R.id.unableLayout);
        }

        public void updateView(QuickBusinessBean.QuickBusinessItem item) {
            // The string resource is a format pattern, filled with the item's name and then its
            // city.
            String string = mName.getContext().getResources().getString(R.string.clue_quick_item_name);
            mName.setText(String.format(string, item.getName(), item.getCity()));
            mTime.setText(item.getPostDate());
            mPromptText.setText(item.getContent());
            // One listener per bind serves all three clickable views and holds the current item,
            // so a reused row acts on the item it now shows.
            ClickListener clickListener = new ClickListener(item);
            mChat.setOnClickListener(clickListener);
            mCallPhone.setOnClickListener(clickListener);
            // Stores the picture URL list on the image view so showImage can read it back from the
            // clicked view alone.
            mCarImage.setTag(R.id.clue_glide_image_tag_id, item.getPicsUrl());
            mCarImage.setOnClickListener(clickListener);

            // State 1 keeps the row active and hides the overlay. Any other state makes the chat,
            // call and image views unclickable and shows the overlay layer.
            if (item.getState() == 1) {
                mChat.setClickable(true);
                mCallPhone.setClickable(true);
                mChat.setClickable(true);
                mLayerView.setVisibility(View.GONE);
            } else {
                mChat.setClickable(false);
                mCallPhone.setClickable(false);
                mCarImage.setClickable(false);
                mLayerView.setVisibility(View.VISIBLE);
            }
            // For this adapter type the image is hidden and no load starts. Otherwise the image
            // loads from the download server prefix plus the item's picture path, showing the
            // default picture as placeholder and on error.
            if (type==678460){
                mCarImage.setVisibility(View.GONE);
            }else{
                mCarImage.setVisibility(View.VISIBLE);
                GlideLoader.getInstance()
                        .buildDisplayer(mGlideDisplayer)
                        .displayImage(mCarImage, ConfigUrl.DOWNLOAD_SERVER_URL() + item.getShowPic());
            }
        }
    }

    private class ClickListener implements View.OnClickListener {
        private QuickBusinessBean.QuickBusinessItem data;

        public ClickListener(QuickBusinessBean.QuickBusinessItem data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the id of the clicked view, which is why one instance can serve the
            // chat, call and image views.
            int id = v.getId();
            if (id == R.id.chatView) {
                chat(v.getContext());
            } else if (id == R.id.callView) {
                call(v.getContext());
            } else if (id == R.id.carImage) {
                showImage(v.getContext(), (ImageView) v);
            }
        }

        private void showImage(Context context, ImageView view) {
            // Reads back the list stored by updateView; a missing or empty list shows a no-image
            // toast instead of opening the previewer. The context is cast to Activity, so the row
            // must sit in an Activity-hosted view.
            ArrayList<String> array = (ArrayList<String>) view.getTag(R.id.clue_glide_image_tag_id);
            if (array == null || array.size() == 0) {
                WBToast.make((Activity) context, context.getString(R.string.clue_image_pager_noimage), Style.ALERT).show();
                return;
            }
            // Each URL becomes a LocalMediaBean before the previewer is launched for a result with
            // request code 1001.
            ArrayList<LocalMediaBean> listBean = new ArrayList<>();
            for (String url : array) {
                listBean.add(new LocalMediaBean(url));
            }
            MediaPreviewerActivity.launchForResult((Activity) context, listBean, null, 1, -1, 1001, 1 );
        }

        private void call(final Context context) {
            PhonePopDialog.getInstance().onCreate((Activity) context).show(data.getPhone());
        }

        private void chat(Context context) {
            // State 4 ends the chat attempt silently. An item whose user id matches the logged-in
            // user shows a toast instead of starting a chat.
            if (data.getState() == 4) {
                return;
            }
            if (data.getUserId() == User.getInstance().getUid()) {
                WBToast.make((Activity) context, "聊天对象不能是自己", Style.ALERT).show();
                return;
            }

            // Packs the item's user id, info id and text into a JSON string for the router's
            // quick-business chat target. A JSON failure is only printed.
            JSONObject object = new JSONObject();
            try {
                object.put("userId", data.getUserId());

                object.put("infoId", data.getInfoId());

                object.put("content", data.getContent());

                Router.get().route(ClueRouterParams.MAINSERVICE_URL, ClueRouterParams.QUICKBUNSINESSCHAT, object.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Remembers, per user, info id and text, whether the check has already run. The first call
         * finds no stored 1, stores 1 under the combined key and returns false; later calls find 1
         * and return true. For example, user 7 with info A and text B uses the key checkchat7AB.
         */
        private boolean checkChat(Context context, String infoId, String content) {
            User user = User.getInstance();
            SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(context);
            int cnt = spUtil.getInt("checkchat" + String.valueOf(user.getUid()) + infoId + content);
            if (1 != cnt) {
                cnt = 1;
                spUtil.setInt("checkchat" + String.valueOf(user.getUid()) + infoId + content, cnt);
                return false;
            }
            return true;
        }
    }
}
