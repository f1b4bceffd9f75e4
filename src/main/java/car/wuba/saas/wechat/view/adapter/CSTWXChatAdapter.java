/*
 * Renders a chat history held in a list of WXMessage as ListView rows of up to nine kinds.
 * getItemViewType turns each message's content type and received flag into a row type. getView
 * inflates or reuses the layout for that type, keeps a matching holder in the view's tag, and
 * calls the holder's updateItem to fill the row from the message. All holders share
 * checkIsShowTime, which compares a message with the one before it in the same list to decide
 * whether a time header shows. Taps on audio, picture and post rows go to the listener given to
 * the constructor, identified by row position.
 */
package car.wuba.saas.wechat.view.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.tools.DateUtil;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.db.WXMessage;

import java.io.File;
import java.util.List;

public class CSTWXChatAdapter extends BaseAdapter {

    /**
     * The list is kept as passed, not copied, so its owner can add messages and then refresh the
     * list view; every count, item and neighbour lookup reads it directly.
     */
    private List<WXMessage> datas;
    private LayoutInflater mInflater;
    /**
     * Must be non-null whenever audio, picture or post rows can be tapped, since their click
     * handlers call it directly.
     */
    private IWXListClickListener mClickListener;

    public CSTWXChatAdapter(List<WXMessage> datas, Context context, IWXListClickListener mClickListener) {
        super();
        this.datas = datas;
        this.mInflater = LayoutInflater.from(context);
        this.mClickListener = mClickListener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so a row's id changes whenever messages are inserted above
        // it.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every type returned by getItemViewType, apart from its ignore value, to
        // lie in 0 to this count minus one; the row constants in MessageType run from 0 to 8,
        // hence 9.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        // A message whose received flag is true maps to the left-hand row variant and any other to
        // the right; for example a received IMAGE message (type 1) gives LEFT_PIC (4), a sent one
        // RIGHT_PIC (5). Prompt messages have one variant whichever way they came.
        WXMessage data = datas.get(position);
        switch (data.getType()) {
            case MessageType.TEXT:
                if (data.getIsReceived()) {
                    return MessageType.LEFT_TEXT;
                } else {
                    return MessageType.RIGHT_TEXT;
                }
            case MessageType.IMAGE:
                if (data.getIsReceived()) {
                    return MessageType.LEFT_PIC;
                } else {
                    return MessageType.RIGHT_PIC;
                }
            case MessageType.AUDIO:
                if (data.getIsReceived()) {
                    return MessageType.LEFT_AUDIO;
                } else {
                    return MessageType.RIGHT_AUDIO;
                }
            case MessageType.POST:
                if (data.getIsReceived()) {
                    return MessageType.LEFT_POST;
                } else {
                    return MessageType.RIGHT_POST;
                }
            case MessageType.PROMPT_MSG:
                return MessageType.PROMPT;
            default:
                break;
        }
        // Unknown content types return -1, which ListView treats as its ignore type, so such rows
        // are not handed back as convertView for recycling.
        return -1;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // holder stays null unless one of the layout branches below assigns it.
        ViewHolder holder = null;
        WXMessage data = datas.get(position);
        // Because ListView recycles views per row type, a non-null convertView here was built for
        // the same type, which is what lets each tag cast below match its holder class.
        int type = getItemViewType(position);
        switch (type) {
            case MessageType.LEFT_TEXT:
                if (convertView == null) {
                    // Inflating with a null root means the layout_* attributes on the item
                    // layout's root view are not applied.
                    convertView = mInflater.inflate(
                            R.layout.wechat_list_left_text_item, null);
                    holder = new LeftTextViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (LeftTextViewHolder) convertView.getTag();
                }
                break;

            case MessageType.RIGHT_TEXT:
                if (convertView == null) {
                    convertView = mInflater.inflate(
                            R.layout.wechat_list_right_text_item, null);
                    holder = new RightTextViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (RightTextViewHolder) convertView.getTag();
                }
                break;

            case MessageType.LEFT_AUDIO:
                if (convertView == null) {
                    convertView = mInflater.inflate(
                            R.layout.wechat_list_left_audio_item, null);
                    holder = new LeftAudioViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (LeftAudioViewHolder) convertView.getTag();

                }
                break;

            case MessageType.LEFT_PIC:
                if (convertView == null) {
                    convertView = mInflater.inflate(
                            R.layout.wechat_list_left_pic_item, null);
                    holder = new LeftPicViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (LeftPicViewHolder) convertView.getTag();
                }
                break;

            case MessageType.RIGHT_PIC:
                if (convertView == null) {
                    convertView = mInflater.inflate(
                            R.layout.wechat_list_right_pic_item, null);
                    holder = new RightPicViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (RightPicViewHolder) convertView.getTag();
                }
                break;

            case MessageType.LEFT_POST:
                if (convertView == null) {
                    convertView = mInflater.inflate(
                            R.layout.wechat_list_left_post_item, null);
                    holder = new LeftPostViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (LeftPostViewHolder) convertView.getTag();
                }
                break;

            case MessageType.RIGHT_POST:
                if (convertView == null) {
                    convertView = mInflater.inflate(
                            R.layout.wechat_list_right_post_item, null);
                    holder = new RightPostViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (RightPostViewHolder) convertView.getTag();
                }
                break;
            case MessageType.PROMPT:
                if (convertView == null) {
                    convertView = mInflater.inflate(
                            R.layout.wechat_list_prompt_item, null);
                    holder = new PromptViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (PromptViewHolder) convertView.getTag();
                }

            // The PROMPT branch has no break and runs on into this default, whose view is only
            // made when convertView is null, so the result is the same.
            default:
                if (convertView == null) {
                    // Row types with no layout get a bare View so the list still has a view to
                    // show; a recycled one is reused as it is.
                    convertView = new View(parent.getContext());
                }
                break;
        }
        // holder stays null for any row type with no branch here (RIGHT_AUDIO or -1), and that
        // row then shows as an empty view.
        if (holder != null) {
            // updateItem runs on every bind, new or recycled, so each holder must set every view
            // it owns, or a reused row would keep the previous message's values.
            holder.updateItem(data, position);
        }
        return convertView;
    }

    /**
     * Text holders show the message content and, when checkIsShowTime allows, the formatted time
     * above it; GONE rather than INVISIBLE also removes the space of a hidden header.
     */
    private class LeftTextViewHolder implements ViewHolder {

        private TextView mTextViewTime;
        private TextView mTextViewText;

        public LeftTextViewHolder(View view) {
            mTextViewTime = (TextView) view.findViewById(R.id.tv_time);
            mTextViewText = (TextView) view.findViewById(R.id.tv_left_text);
        }

        @Override
        public void updateItem(WXMessage data, int position) {
            mTextViewText.setText(data.getContent());
            if (checkIsShowTime(position)) {
                mTextViewTime.setText(DateUtil.formatDate(data.getTime()));
                mTextViewTime.setVisibility(View.VISIBLE);
            } else {
                mTextViewTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same as the left text holder but bound to the right-hand text view id.
     */
    private class RightTextViewHolder implements ViewHolder {
        private TextView mTextViewTime;
        private TextView mTextViewText;

        public RightTextViewHolder(View view) {
            mTextViewTime = (TextView) view.findViewById(R.id.tv_time);
            mTextViewText = (TextView) view.findViewById(R.id.tv_right_text);
        }

        @Override
        public void updateItem(WXMessage data, int position) {
            mTextViewText.setText(data.getContent());
            if (checkIsShowTime(position)) {
                mTextViewTime.setText(DateUtil.formatDate(data.getTime()));
                mTextViewTime.setVisibility(View.VISIBLE);
            } else {
                mTextViewTime.setVisibility(View.GONE);
            }
        }
    }

    private class LeftAudioViewHolder implements ViewHolder {
        private TextView mTextViewTime;
        private TextView mTextViewAudioLength;
        private ImageView mImageViewAudio;

        public LeftAudioViewHolder(View view) {
            mTextViewTime = (TextView) view.findViewById(R.id.tv_time);
            mTextViewAudioLength = (TextView) view.findViewById(R.id.tv_audio_length);
            mImageViewAudio = (ImageView) view.findViewById(R.id.iv_left_audio);
        }

        @Override
        public void updateItem(WXMessage data, final int position) {
            // The length is shown as the number followed by s, so 5 becomes "5s". The right
            // padding set below is audio time × 3 + 30 dp, so 5 gives 45 dp and 20 gives 90 dp,
            // widening the bubble with the length.
            mTextViewAudioLength.setText(String.valueOf(data.getAudiotime()) + "s");
            if (checkIsShowTime(position)) {
                mTextViewTime.setText(DateUtil.formatDate(data.getTime()));
                mTextViewTime.setVisibility(View.VISIBLE);
            } else {
                mTextViewTime.setVisibility(View.GONE);
            }
            //比较重要，每个语音item的大小是动态变化的，根据时长而变化
            mImageViewAudio.setPadding(DensityUtil.dip2px(mImageViewAudio.getContext(), 15),
                    DensityUtil.dip2px(mImageViewAudio.getContext(), 10),
                    DensityUtil.dip2px(mImageViewAudio.getContext(), (data.getAudiotime() * 3 + 30)),
                    DensityUtil.dip2px(mImageViewAudio.getContext(), 10));
            // The cast relies on the item layout giving this ImageView an AnimationDrawable; any
            // other drawable would throw ClassCastException here.
            AnimationDrawable drawable = (AnimationDrawable) mImageViewAudio.getDrawable();
            // The animation runs only while reserve1 equals "playing"; in every other case it is
            // stopped, so a recycled row that was animating goes idle.
            if (!TextUtils.isEmpty(data.getReserve1()) && data.getReserve1().equals("playing")) {
                if (!drawable.isRunning()) {
                    drawable.start();
                }
            } else {
                if (drawable.isRunning()) {
                    drawable.stop();
                    // selectDrawable(0) puts the first frame back, since stop leaves whichever
                    // frame was showing.
                    drawable.selectDrawable(0);
                }
            }

            // A new listener is attached on every bind so it captures this row's position;
            // otherwise a recycled view would report the position it was first bound to.
            mImageViewAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onAudioClick(position);
                }
            });
        }

    }

    private class LeftPicViewHolder implements ViewHolder {
        private TextView mTextViewTime;
        private ImageView mImageViewPic;

        public LeftPicViewHolder(View view) {
            mTextViewTime = (TextView) view.findViewById(R.id.tv_time);
            mImageViewPic = (ImageView) view.findViewById(R.id.iv_left_pic);
        }

        @Override
        public void updateItem(WXMessage data, final int position) {
            // Loads the picture from the message's local file path; the empty GlideDisplayer array
            // passes no displayer arguments.
            GlideLoader.getInstance().displayImage(mImageViewPic,
                    Uri.fromFile(new File(data.getFileLocalPath())), new GlideDisplayer[0]);
            if (checkIsShowTime(position)) {
                mTextViewTime.setText(DateUtil.formatDate(data.getTime()));
                mTextViewTime.setVisibility(View.VISIBLE);
            } else {
                mTextViewTime.setVisibility(View.GONE);
            }
            // Reattached on each bind for the same position reason as in the audio holder.
            mImageViewPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onPictureClick(position);
                }
            });
        }

    }

    /**
     * Mirror of LeftPicViewHolder bound to the right-hand image id.
     */
    private class RightPicViewHolder implements ViewHolder {
        private TextView mTextViewTime;
        private ImageView mImageViewPic;

        public RightPicViewHolder(View view) {
            mTextViewTime = (TextView) view.findViewById(R.id.tv_time);
            mImageViewPic = (ImageView) view.findViewById(R.id.iv_right_pic);
        }

        @Override
        public void updateItem(WXMessage data, final int position) {
            GlideLoader.getInstance().displayImage(mImageViewPic,
                    Uri.fromFile(new File(data.getFileLocalPath())), new GlideDisplayer[0]);
            if (checkIsShowTime(position)) {
                mTextViewTime.setText(DateUtil.formatDate(data.getTime()));
                mTextViewTime.setVisibility(View.VISIBLE);
            } else {
                mTextViewTime.setVisibility(View.GONE);
            }
            mImageViewPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onPictureClick(position);
                }
            });
        }

    }

    /**
     * Post rows show the content as a title plus a picture, and a tap anywhere on the post layout
     * goes to onPostClick.
     */
    private class LeftPostViewHolder implements ViewHolder {
        private TextView mTextViewTime;
        private TextView mTextViewPostTitle;
        private ImageView mImageViewPostPic;
        private RelativeLayout mRelativeLayoutPost;

        public LeftPostViewHolder(View view) {
            mTextViewTime = (TextView) view.findViewById(R.id.tv_time);
            mTextViewPostTitle = (TextView) view.findViewById(R.id.tv_post_title);
            mImageViewPostPic = (ImageView) view.findViewById(R.id.iv_left_post);
            mRelativeLayoutPost = (RelativeLayout) view.findViewById(R.id.rl_left_post);
        }

        @Override
        public void updateItem(WXMessage data, final int position) {
            mTextViewPostTitle.setText(data.getContent());

            // An empty server path sets the default picture explicitly, so a recycled row never
            // keeps the previous post's image; otherwise the picture is loaded from the local file
            // path.
            if (TextUtils.isEmpty(data.getFileServerPath())) {
                mImageViewPostPic.setImageResource(R.drawable.uicompoments_default_chat_list_pic);
            } else {
                GlideLoader.getInstance().displayImage(mImageViewPostPic,
                        Uri.fromFile(new File(data.getFileLocalPath())), new GlideDisplayer[0]);
            }
            if (checkIsShowTime(position)) {
                mTextViewTime.setText(DateUtil.formatDate(data.getTime()));
                mTextViewTime.setVisibility(View.VISIBLE);
            } else {
                mTextViewTime.setVisibility(View.GONE);
            }
            mRelativeLayoutPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onPostClick(position);
                }
            });
        }

    }

    private class RightPostViewHolder implements ViewHolder {
        private TextView mTextViewTime;
        private TextView mTextViewPostTitle;
        private ImageView mImageViewPostPic;
        private RelativeLayout mRelativeLayoutPost;

        public RightPostViewHolder(View view) {
            mTextViewTime = (TextView) view.findViewById(R.id.tv_time);
            mTextViewPostTitle = (TextView) view.findViewById(R.id.tv_post_title);
            mImageViewPostPic = (ImageView) view.findViewById(R.id.iv_right_post);
            mRelativeLayoutPost = (RelativeLayout) view.findViewById(R.id.rl_right_post);
        }

        @Override
        public void updateItem(WXMessage data, final int position) {
            mTextViewPostTitle.setText(data.getContent());
            if (TextUtils.isEmpty(data.getFileServerPath())) {
                mImageViewPostPic.setImageResource(R.drawable.uicompoments_default_chat_list_pic);
            } else {
                // The right-hand post loads its picture straight from the server path string.
                GlideLoader.getInstance().displayImage(mImageViewPostPic,
                        data.getFileServerPath(), new GlideDisplayer[0]);
            }
            if (checkIsShowTime(position)) {
                mTextViewTime.setText(DateUtil.formatDate(data.getTime()));
                mTextViewTime.setVisibility(View.VISIBLE);
            } else {
                mTextViewTime.setVisibility(View.GONE);
            }
            mRelativeLayoutPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onPostClick(position);
                }
            });
        }

    }

    /**
     * Prompt rows only show the message content and never a time header, though a prompt's time
     * still counts when the next row compares itself with its predecessor.
     */
    private class PromptViewHolder implements ViewHolder {
        private TextView mTextViewTimePrompt;

        public PromptViewHolder(View view) {
            mTextViewTimePrompt = (TextView) view.findViewById(R.id.tv_prompt);
        }

        @Override
        public void updateItem(WXMessage data, int position) {
            mTextViewTimePrompt.setText(data.getContent());
        }
    }


    /**
     * 当时间发生了变化时时间item才显示出来
     */
    private boolean checkIsShowTime(int position) {
        boolean isShow = true;
        // The first row always shows its time, since it has nothing before it to match.
        if (position != 0) {
            WXMessage msg = datas.get(position);
            WXMessage preMsg = datas.get((position - 1));
            // If either message is null the header is hidden.
            if (null != msg && null != preMsg) {

                // Both times are divided by 60000, treating them as milliseconds and grouping them
                // by whole minutes. 125000 and 170000 both give 2, so the header is hidden, while
                // 119999 and 120000 give 1 and 2, so it shows although they are 1 ms apart.
                long time = msg.getTime() / (1000 * 60);
                long preTime = preMsg.getTime() / (1000 * 60);
                if (time == preTime) {
                    isShow = false;
                } else {
                    isShow = true;
                }
            } else {
                isShow = false;
            }
        } else {
            isShow = true;
        }
        return isShow;
    }

    private interface ViewHolder {
        /**
         * Lets getView fill any row type through one call once the holder is taken from the tag.
         */
        public void updateItem(WXMessage data, int position);
    }

    /**
     * 消息类型与列表item类型
     */
    private interface MessageType {
        /**
         * Content types as returned by WXMessage.getType(). The row types below are a separate
         * numbering for getItemViewType, and the two overlap (IMAGE and RIGHT_TEXT are both 1), so
         * a value must never be compared against the wrong group.
         */
        int IMAGE = 1;
        int AUDIO = 2;
        int TEXT = 3;
        int POST = 4;
        int PROMPT_MSG = 5;

        int LEFT_TEXT = 0;
        int RIGHT_TEXT = 1;
        int LEFT_AUDIO = 2;
        int RIGHT_AUDIO = 3;
        int LEFT_PIC = 4;
        int RIGHT_PIC = 5;
        int LEFT_POST = 6;
        int RIGHT_POST = 7;
        int PROMPT = 8;
    }

    /**
     * Positions passed to these callbacks are indexes into the adapter's message list.
     */
    public interface IWXListClickListener {
        void onEmptyAreaClick();

        void onAudioClick(int position);

        void onPictureClick(int position);

        void onPostClick(int position);
    }
}
