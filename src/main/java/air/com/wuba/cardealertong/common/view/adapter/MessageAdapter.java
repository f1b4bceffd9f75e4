/*
 * Renders a chat conversation as list rows for an Android adapter view. Each NewMessageItem's
 * numeric type and its received flag pick one of twelve row view types. getView inflates a layout
 * through createView only when no recycled row is passed in, then fills it through commitView on
 * every call. createView stores a holder of looked-up child views as the row's tag, and commitView
 * casts that tag back, so the holder built for a layout must match the message type commitView
 * switches on. Taps are not handled here; they are forwarded to the IMessageListListener together
 * with the row position.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.common.NewMessageItem;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.model.vo.JobTalkAboutResultVO;
import air.com.wuba.cardealertong.common.utils.StringUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dortefen.android.library.network.imageloader.GlideLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adapter over a caller-owned message list. Row types come from getItemViewType, and getView works
 * out which layout to build from them.
 */
public class MessageAdapter extends BaseAdapter{

    /**
     * View type ids run from 0 to 11 with no gaps. The adapter view requires every value returned
     * by getItemViewType to be below getViewTypeCount, so any new constant must also raise that
     * count.
     */
    private static final int LEFT_TEXT_MESSAGE 			= 0;
    private static final int RIGHT_TEXT_MESSAGE 		= 1;
    private static final int LEFT_AUDIO_MESSAGE 		= 2;
    private static final int RIGHT_AUDIO_MESSAGE 		= 3;
    private static final int LEFT_PICTURE_MESSAGE 		= 4;
    private static final int RIGHT_PICTURE_MESSAGE 		= 5;
    private static final int LEFT_FOOTPRINT_MESSAGE 	= 6;
    private static final int LEFT_RECOMMEND_MESSAGE 	= 7;
    private static final int PROMPT_MESSAGE 			= 8;
    private static final int LEFT_POST					= 9;
    private static final int RIGHT_POST					= 10;

    /**
     * Highest view type id. Its value of 11 is why getViewTypeCount returns 12.
     */
    private static final int JOB_TALK_ABOUT_MESSAGE		= 11;


    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list itself, not a copy. Every adapter call reads it afresh, so changes
     * made by the caller appear once the adapter is told its data changed.
     */
    private List<NewMessageItem> mData;
    /**
     * Receives every tap the rows report. The click handlers call it directly with no null check.
     */
    private IMessageListListener mListener;
    
    /**
     * Every callback that takes a position gets the adapter position captured when the row was
     * last bound. clickEmptyArea fires on taps on a row's background area.
     */
    public interface IMessageListListener {
        void clickEmptyArea();
        void audioClick(int position);
        void pictureClick(int position);
        void postClick(int position);
        void footprintReplyButtonClick(int position);
        void jobTalkAboutReplyButtonClick(int position);
        
    }
 
    /**
     * Keeps the list reference and builds the inflater once from the given context, so createView
     * can reuse it for every row.
     */
    public MessageAdapter(Context context, List<NewMessageItem> messageList, IMessageListListener listListener) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = messageList;
        mListener = listListener;
    }
    
    @Override
	public int getItemViewType(int position) {
		// Always ends as one of the twelve constants, because the final else catches any type not
		// listed.
		int result;
        NewMessageItem messageItem = mData.get(position);
        // Message type 1 is text, 2 is picture, 3 is audio and 7 is post. Each of these splits
        // into a left or right layout by the received flag. Footprint (4) and recommend (5) get
        // their own left type whatever the flag. Prompt (6) and job talk about (100) ignore the flag.
        // Any other combination maps to the left text type.
        if (messageItem.getType() == 1) {
            if (!messageItem.getIsRecrived()) {
                result = RIGHT_TEXT_MESSAGE;
            } else {
                result = LEFT_TEXT_MESSAGE;
            }
        } else if (messageItem.getType() == 3) {
            if (!messageItem.getIsRecrived()) {
                result = RIGHT_AUDIO_MESSAGE;
            } else {
                result = LEFT_AUDIO_MESSAGE;
            }
        } else if (messageItem.getType() == 2) {
            if (!messageItem.getIsRecrived()) {
                result = RIGHT_PICTURE_MESSAGE;
            } else {
                result = LEFT_PICTURE_MESSAGE;
            }
        } else if (messageItem.getType() == 4) {
        	result = LEFT_FOOTPRINT_MESSAGE;
        } else if (messageItem.getType() == 5) {
        	result = LEFT_RECOMMEND_MESSAGE;
        } else if(messageItem.getType() == 7) {
        	if (!messageItem.getIsRecrived()) {
        		result = RIGHT_POST;
            } else {
            	result = LEFT_POST;
            }
        } else if(messageItem.getType() == 6) {
        	result = PROMPT_MESSAGE;
        } else if(messageItem.getType() == 100) {
        	result = JOB_TALK_ABOUT_MESSAGE;
        } else {
        	result = LEFT_TEXT_MESSAGE;
        }
        return result;
	}

	@Override
	public int getViewTypeCount() {
		// Equals the number of distinct constants (0 through 11), so the adapter view keeps a
		// separate recycling pool for each layout.
		return 12;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids shift whenever items are inserted or removed before
		// a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView comes from the pool for this position's view type, so it already
        // carries a holder of the matching class.
        View result = convertView;
        NewMessageItem data = mData.get(position);
        
        int viewType = this.getItemViewType(position);
		if (result == null) {
			// Unknown types fall back to LEFT_TEXT_MESSAGE in getItemViewType. Forcing messageType
			// to 1 in that case makes createView build a text row for them instead of reaching its
			// default branch and returning null. For example, a received item of type 9 gets view
			// type 0 and therefore a left text layout.
			int messageTpye = viewType == LEFT_TEXT_MESSAGE ? 1 : data.getType();
			result = createView(messageTpye, viewType);
		}
		// Binding runs for both new and recycled rows, so commitView must reset every field it
		// sets, including visibility and enabled state.
		commitView(result, data, position);
		// Replaces the root view's id with the position on every bind.
		result.setId(position);
		
		return result;
	}
    
    @SuppressLint({"InflateParams","CutPasteId"})
	private View createView(int messageType, int viewType) {
    	View result = null;
    	// messageType selects the layout family, and viewType chooses between its left and right
    	// variants. Types other than those listed return null.
    	switch (messageType) {
		case 1: // text
			// Any text view type other than LEFT_TEXT_MESSAGE inflates the right-hand layout.
			if(viewType==LEFT_TEXT_MESSAGE){
				result = mInflater.inflate(R.layout.common_chat_left_text_message, null);
			}else{
				result = mInflater.inflate(R.layout.common_chat_right_text_message, null);
			}
			TextMessageHolder textMessageHolder = new TextMessageHolder();
            textMessageHolder.background = (ViewGroup)result.findViewById(R.id.message_item_background);
            textMessageHolder.timeText = (TextView)result.findViewById(R.id.common_chat_message_list_time_text);
            textMessageHolder.messageText = (TextView)result.findViewById(R.id.common_chat_message_list_message_text);
            result.setTag(textMessageHolder);
			break;
		case 2: // picture
			if(viewType == LEFT_PICTURE_MESSAGE){
				result = mInflater.inflate(R.layout.common_chat_left_picture_message, null);
			}else{
				result = mInflater.inflate(R.layout.common_chat_right_picture_message, null);
			}
			PictureMessageHolder pictureMessageHolder = new PictureMessageHolder();
			pictureMessageHolder.timeText = (TextView)result.findViewById(R.id.common_chat_message_list_time_text);
			pictureMessageHolder.contentGroup= (ViewGroup)result.findViewById(R.id.common_chat_item_content);
			pictureMessageHolder.pictureImageView = (ImageView)result.findViewById(R.id.common_chat_message_list_image_view);
			pictureMessageHolder.background = (ViewGroup)result.findViewById(R.id.message_item_background);
			result.setTag(pictureMessageHolder);
			break;
		case 3: // audio
			if(viewType == LEFT_AUDIO_MESSAGE){
				result = mInflater.inflate(R.layout.common_chat_left_audio_message, null);
			}else{
				result = mInflater.inflate(R.layout.common_chat_right_audio_message, null);
			}
			AudioMessageHolder audioMessageHolder = new AudioMessageHolder();
			audioMessageHolder.timeText = (TextView)result.findViewById(R.id.common_chat_message_list_time_text);
			audioMessageHolder.contentGroup = (ViewGroup)result.findViewById(R.id.common_chat_item_content);
			audioMessageHolder.audioImageView = (ImageView)result.findViewById(R.id.common_chat_message_list_audio_image_view);
			audioMessageHolder.audioTimeText = (TextView)result.findViewById(R.id.common_chat_message_list_audio_time_text);
			audioMessageHolder.background = (ViewGroup)result.findViewById(R.id.message_item_background);
			result.setTag(audioMessageHolder);
			break;
		case 4: // footprint
			result = mInflater.inflate(R.layout.common_chat_left_footprint_message, null);
			LeftFootprintMessageHolder footMessageHolder = new LeftFootprintMessageHolder();
			footMessageHolder.timeText = (TextView)result.findViewById(R.id.common_chat_message_list_time_text);
			footMessageHolder.mFootrintLabelTV = (TextView)result.findViewById(R.id.mFootrintLabelTV);
			footMessageHolder.messageText = (TextView)result.findViewById(R.id.common_chat_message_list_message_text);
			footMessageHolder.mFootPrintFromTV = (TextView)result.findViewById(R.id.mFootPrintFromTV);
			footMessageHolder.mFootPrintSearchTV = (TextView)result.findViewById(R.id.mFootPrintSearchTV);
			footMessageHolder.mFootPrintFilterTV = (TextView)result.findViewById(R.id.mFootPrintFilterTV);
			footMessageHolder.replyButton = (TextView)result.findViewById(R.id.common_chat_message_list_footprint_reply_button);
			footMessageHolder.background = (ViewGroup)result.findViewById(R.id.message_item_background);
			result.setTag(footMessageHolder);
			break;
		case 6: // prompt
			result = mInflater.inflate(R.layout.common_chat_message_list_prompt, null);
			PromptMessageHolder promptMessageHolder = new PromptMessageHolder();
			promptMessageHolder.promptText = (TextView)result.findViewById(R.id.common_chat_message_list_prompt_text);
			result.setTag(promptMessageHolder);
			break;
		case 5: // recommend
			result = mInflater.inflate(R.layout.common_chat_left_recommend_message, null);
			LeftRecommendMessageHolder recMessageHolder = new LeftRecommendMessageHolder();
			recMessageHolder.timeText = (TextView)result.findViewById(R.id.common_chat_message_list_time_text);
			recMessageHolder.titleText = (TextView)result.findViewById(R.id.common_chat_message_list_recommend_title);
			recMessageHolder.infoText = (TextView)result.findViewById(R.id.common_chat_message_list_recommend_info);
			recMessageHolder.countdownText = (TextView)result.findViewById(R.id.common_chat_message_list_recommend_countdown);
			recMessageHolder.background = (ViewGroup)result.findViewById(R.id.message_item_background);
			result.setTag(recMessageHolder);
			break;
		case 7: // post
			if(viewType == LEFT_POST){
				result = mInflater.inflate(R.layout.common_chat_left_post_message, null);
			}else{
				result = mInflater.inflate(R.layout.common_chat_right_post_message, null);
			}
			PostMessageHolder postMessageHolder = new PostMessageHolder();
			postMessageHolder.timeText = (TextView)result.findViewById(R.id.common_chat_message_list_time_text);
			postMessageHolder.contentGroup = (ViewGroup)result.findViewById(R.id.common_chat_item_content);
			postMessageHolder.prompt = (TextView)result.findViewById(R.id.common_chat_post_prompt);
			postMessageHolder.postPicture = (ImageView)result.findViewById(R.id.common_chat_message_list_footprint_post_picture);
			postMessageHolder.titleText = (TextView)result.findViewById(R.id.common_chat_message_list_footprint_post_title);
			postMessageHolder.infoText = (TextView)result.findViewById(R.id.common_chat_message_list_footprint_post_info);
			postMessageHolder.background = (ViewGroup)result.findViewById(R.id.message_item_background);
			result.setTag(postMessageHolder);
			break;
		// Job talk about rows have no background child, so their holder has no background field
		// and commitView sets no empty-area listener for them.
		case 100: // job talk about
			result = mInflater.inflate(R.layout.common_chat_left_job_talk_about_message, null);
			LeftJobTalkAboutMessageHolder jobTalkAboutMessageHolder = new LeftJobTalkAboutMessageHolder();
			jobTalkAboutMessageHolder.titleText = (TextView)result.findViewById(R.id.common_chat_message_list_job_talk_about_title);
			jobTalkAboutMessageHolder.timeText = (TextView)result.findViewById(R.id.common_chat_message_list_job_talk_about_time);
			jobTalkAboutMessageHolder.infoText = (TextView)result.findViewById(R.id.common_chat_message_list_job_talk_about_info);
			jobTalkAboutMessageHolder.nameText = (TextView)result.findViewById(R.id.common_chat_message_list_job_talk_about_name);
			jobTalkAboutMessageHolder.replyButton = (TextView)result.findViewById(R.id.common_chat_message_list_job_talk_about_reply_button);
			
			result.setTag(jobTalkAboutMessageHolder);
			break;

		default:
			break;
		}
    	
    	return result;
	}
	
	/**
	 * Switches on the item's raw type, not the view type, so it relies on getView having built a
	 * holder of the class cast here. Click listeners are recreated on each bind because they
	 * capture position, and a recycled row would otherwise report the position it was first bound
	 * to.
	 */
	private void commitView(View convertView, NewMessageItem data, final int position) {
		final NewMessageItem item = data;
		switch (item.getType()) {
		case 1: // text
			TextMessageHolder textMessageHolder = (TextMessageHolder)convertView.getTag();
			// The time header appears only where checkIsShowTime finds a new minute. The GONE
			// branch is needed so a recycled row does not keep a header from its previous item.
			if(checkIsShowTime(position)){
				textMessageHolder.timeText.setVisibility(View.VISIBLE);
				textMessageHolder.timeText.setText(item.getTimeString());
			}else{
				textMessageHolder.timeText.setVisibility(View.GONE);
			}
			//设置消息内容
			String content = item.getText();
			// Message text is interpreted as HTML, so markup in the stored text is rendered rather
			// than shown literally.
			textMessageHolder.messageText.setText(Html.fromHtml(content));
			
			textMessageHolder.background.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
					mListener.clickEmptyArea();
				}
			});
			
			break;
		case 4: // footprint
			//设置消息内容
			LeftFootprintMessageHolder footMessageHolder = (LeftFootprintMessageHolder)convertView.getTag();
			if(checkIsShowTime(position)){
				footMessageHolder.timeText.setVisibility(View.VISIBLE);
				footMessageHolder.timeText.setText(item.getTimeString());
			}else{
				footMessageHolder.timeText.setVisibility(View.GONE);
			}
			
			// Both branches set enabled state, colour and label, because recycled rows carry over
			// the previous item's button state.
			if(item.isSend()) {
				footMessageHolder.replyButton.setEnabled(false);
				footMessageHolder.replyButton.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
				footMessageHolder.replyButton.setText("已应答");
			} else {
				footMessageHolder.replyButton.setEnabled(true);
				footMessageHolder.replyButton.setBackgroundColor(mContext.getResources().getColor(R.color.light_red_button_normal_background));
				footMessageHolder.replyButton.setText("快速应答");
			}
			
			footMessageHolder.mFootrintLabelTV.setText("访客信息：");
			footMessageHolder.replyButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mListener.footprintReplyButtonClick(position);
					
				}
			});
			footMessageHolder.messageText.setText("Ta访问了：" + item.getText());
			// Each optional visitor line is hidden when its value is null or empty, and otherwise
			// made visible again with the value appended after its prefix.
			if(StringUtils.isNullOrEmpty(item.getFootprintFrom())) {
				footMessageHolder.mFootPrintFromTV.setVisibility(View.GONE);
			} else {
				footMessageHolder.mFootPrintFromTV.setVisibility(View.VISIBLE);
				footMessageHolder.mFootPrintFromTV.setText("Ta来自："+item.getFootprintFrom());
			}
			
			if(StringUtils.isNullOrEmpty(item.getSearchKey())) {
				footMessageHolder.mFootPrintSearchTV.setVisibility(View.GONE);
			} else {
				footMessageHolder.mFootPrintSearchTV.setVisibility(View.VISIBLE);
				footMessageHolder.mFootPrintSearchTV.setText("Ta搜索了："+item.getSearchKey());
			}
			
			
			if(StringUtils.isNullOrEmpty(item.getFilterParams())) {
				footMessageHolder.mFootPrintFilterTV.setVisibility(View.GONE);
			} else {
				footMessageHolder.mFootPrintFilterTV.setVisibility(View.VISIBLE);
				footMessageHolder.mFootPrintFilterTV.setText("Ta筛选了："+item.getFilterParams());
			}
			
			footMessageHolder.background.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mListener.clickEmptyArea();
				}
			});
			break;
		case 2: // picture
			PictureMessageHolder pictureMessageHolder = (PictureMessageHolder)convertView.getTag();
			if(checkIsShowTime(position)){
				pictureMessageHolder.timeText.setVisibility(View.VISIBLE);
				pictureMessageHolder.timeText.setText(item.getTimeString());
			}else{
				pictureMessageHolder.timeText.setVisibility(View.GONE);
			}
			
			// Loads the picture from the item's path, read as a local file.
			GlideLoader.getInstance().displayImage(pictureMessageHolder.pictureImageView, Uri.fromFile(new File(item.getPath())));
			pictureMessageHolder.contentGroup.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mListener.pictureClick(position);
				}
			});
			
			pictureMessageHolder.background.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mListener.clickEmptyArea();
				}
			});
			break;
		case 3: // audio
			AudioMessageHolder audioMessageHolder = (AudioMessageHolder)convertView.getTag();
			if(checkIsShowTime(position)){
				audioMessageHolder.timeText.setVisibility(View.VISIBLE);
				audioMessageHolder.timeText.setText(item.getTimeString());
			}else{
				audioMessageHolder.timeText.setVisibility(View.GONE);
			}
			// Converts milliseconds to whole seconds by truncating, with a floor of one. For
			// example, 800 gives 0 and is raised to 1, showing 1''; 2500 gives 2.
			int audioTime = item.getAudioTime().intValue() / 1000;
			if(audioTime < 1){
				audioTime = 1;
			}
			
			// The cast assumes the audio image's drawable is an AnimationDrawable. Recycled rows
			// share that drawable state, so both paths are checked.
			AnimationDrawable an = (AnimationDrawable) audioMessageHolder.audioImageView.getDrawable();
			if(item.isPlaying()){
				if(!an.isRunning()){
					an.start();
				}
			}else{
				if(an.isRunning()){
					an.stop();
					// Resets to the first frame after stopping, so an idle message never shows a
					// mid-animation frame.
					an.selectDrawable(0);
				}
			}
			audioMessageHolder.audioTimeText.setText(String.valueOf(audioTime) + "''");
			
			audioMessageHolder.contentGroup.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mListener.audioClick(position);
				}
			});
			
			audioMessageHolder.background.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mListener.clickEmptyArea();
				}
			});
			break;
		case 7: // post
			PostMessageHolder postMessageHolder = (PostMessageHolder)convertView.getTag();
			if(checkIsShowTime(position)){
				postMessageHolder.timeText.setVisibility(View.VISIBLE);
				postMessageHolder.timeText.setText(item.getTimeString());
			}else{
				postMessageHolder.timeText.setVisibility(View.GONE);
			}
			// Post details come as short string keys: u is the image URL, c is the title, and type
			// selects which of the other keys are shown. A null map leaves the previous content of
			// a recycled row in place.
			Map<String, String> post = item.getPostInfo();
			if(post != null){
				if(!StringUtils.isNullOrEmpty(post.get("u"))){
					String url = post.get("u");
					postMessageHolder.postPicture.setVisibility(View.VISIBLE);
					// Received posts load the URL as given. For sent posts the path is rewritten
					// to its tiny size and prefixed with the download server address. For example,
					// /p/big/a.jpg becomes /p/tiny/a.jpg before the prefix is added.
					if(item.getIsRecrived()){
						GlideLoader.getInstance().displayImage(postMessageHolder.postPicture, url);
					}else{
						url = url.replaceAll("/big/", "/tiny/");
						url = url.replaceAll("/small/", "/tiny/");
						url = Config.DOWNLOAD_SERVER_URL() + url;
						GlideLoader.getInstance().displayImage(postMessageHolder.postPicture, url);
					}
				}else{
					postMessageHolder.postPicture.setVisibility(View.GONE);
				}
				
				postMessageHolder.titleText.setText(post.get("c"));
				// For post types 1 to 3, an empty postType or any value other than those checked
				// shows the generic recommend prompt. Only postType 2 shows the "been seen"
				// wording, with the category label filled in.
				if(post.get("type").equals("1")){
					if(StringUtils.isNullOrEmpty(item.getPostType())){
						postMessageHolder.prompt.setText(R.string.common_chat_msg_recommend);
					}else if(item.getPostType().equals("2")){
						postMessageHolder.prompt.setText(mContext.getString(R.string.common_chat_msg_been_seen, "房源:"));
					}else{
						postMessageHolder.prompt.setText(R.string.common_chat_msg_recommend);
					}
					postMessageHolder.infoText.setText(post.get("n") + " " + post.get("p"));
				}else if(post.get("type").equals("2")){
					if(StringUtils.isNullOrEmpty(item.getPostType())){
						postMessageHolder.prompt.setText(R.string.common_chat_msg_recommend);
					}else if(item.getPostType().equals("2")){
						postMessageHolder.prompt.setText(mContext.getString(R.string.common_chat_msg_been_seen, "职位:"));
					}else{
						postMessageHolder.prompt.setText(R.string.common_chat_msg_recommend);
					}
					postMessageHolder.infoText.setText(post.get("j") + " " + post.get("d") + "更新");
				}else if(post.get("type").equals("3")){
					if(StringUtils.isNullOrEmpty(item.getPostType())){
						postMessageHolder.prompt.setText(R.string.common_chat_msg_recommend);
					}else if(item.getPostType().equals("2")){
						postMessageHolder.prompt.setText(mContext.getString(R.string.common_chat_msg_been_seen, "车源:"));
					}else if(item.getPostType().equals("4")){
						postMessageHolder.prompt.setText("我看了您的:");
					}else{
						postMessageHolder.prompt.setText(R.string.common_chat_msg_recommend);
					}
					
					//设置时间等信息(展示)
					String string = post.get("ic")+"/"+post.get("iy")+"/"+post.get("im");
					//结果返回的信息,受到是否我发出的消息的影响
					String string2 = post.get("i");
					// Received items prefer the single i field and fall back to the composed
					// string. Sent items prefer the composed string and fall back to i, even when
					// i is empty.
					if(item.getIsRecrived()){
						if(!StringUtils.isNullOrEmpty(string2)&&!string2.contains("null")){
							postMessageHolder.infoText.setText(string2);
						}else{
							postMessageHolder.infoText.setText(string);
						}
					}else{
						if(!StringUtils.isNullOrEmpty(string)&&!string.contains("null")){
							postMessageHolder.infoText.setText(string);
						}else{
							postMessageHolder.infoText.setText(string2);
						}
					}
					
				}else if(post.get("type").equals("4")){
					// Type 4 clears the info line so a recycled row does not show stale details.
					postMessageHolder.prompt.setText("我看了您的:");
					postMessageHolder.infoText.setText("");
				}
			}
			
			postMessageHolder.contentGroup.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mListener.postClick(position);
				}
			});
			
			postMessageHolder.background.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mListener.clickEmptyArea();
				}
			});
			break;
		case 6: // prompt
			PromptMessageHolder promptMessageHolder = (PromptMessageHolder)convertView.getTag();
			promptMessageHolder.promptText.setText(item.getText());
			break;
		case 5: // recommend
			LeftRecommendMessageHolder leftRecommendMessageHolder = (LeftRecommendMessageHolder)convertView.getTag();
			if(checkIsShowTime(position)){
				leftRecommendMessageHolder.timeText.setVisibility(View.VISIBLE);
				leftRecommendMessageHolder.timeText.setText(item.getTimeString());
			}else{
				leftRecommendMessageHolder.timeText.setVisibility(View.GONE);
			}
			leftRecommendMessageHolder.titleText.setText("我在关注"+item.getCatentryName()+"信息:");
			leftRecommendMessageHolder.infoText.setText(item.getRecommendInfo());
			
			// A negative recommendTime shows "已推荐". Otherwise the remaining minutes are 10 minus
			// whole minutes elapsed. For example, 3.5 minutes elapsed gives 10 - 3 = 7. A future
			// timestamp is capped at 10, and 10 or more minutes elapsed shows "已过期".
			if(item.getRecommendTime() >= 0){
				int min = 10 - (int)((System.currentTimeMillis() - item.getRecommendTime())/60000);
				if(min > 10){
					min = 10;
				}
				if(min > 0){
					leftRecommendMessageHolder.countdownText.setText("剩余有效期:" + min + "分钟");
					leftRecommendMessageHolder.countdownText.setTextColor(Color.rgb(128, 128, 128));
				}else{
					leftRecommendMessageHolder.countdownText.setText("已过期");
					leftRecommendMessageHolder.countdownText.setTextColor(mContext.getResources().getColor(R.color.gray_text));
				}
			}else{
				leftRecommendMessageHolder.countdownText.setText("已推荐");
				leftRecommendMessageHolder.countdownText.setTextColor(mContext.getResources().getColor(R.color.yellow_text));
			}
			
			leftRecommendMessageHolder.background.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mListener.clickEmptyArea();

				}
			});
			break;
			
		case 100: // job talk about
			LeftJobTalkAboutMessageHolder jobTalkAboutMessageHolder = (LeftJobTalkAboutMessageHolder)convertView.getTag();
			// The item's text is parsed as JSON. When Gson returns null, as it does for empty
			// input, nothing is bound and the recycled row keeps its old text.
			JobTalkAboutResultVO ResultVO = new Gson().fromJson(item.getText(), JobTalkAboutResultVO.class);
			if(ResultVO != null) {
				// updatetime is read as epoch milliseconds and shown as a date only, in the
				// device's default locale.
				Date d = new Date(ResultVO.getResult().getUpdatetime());
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
				jobTalkAboutMessageHolder.timeText.setText(sdf.format(d));
				
				jobTalkAboutMessageHolder.titleText.setText(ResultVO.getResult().getJobtitle());
				jobTalkAboutMessageHolder.infoText.setText(ResultVO.getResult().getCityname()+"/"+ResultVO.getResult().getJobtype()+"/"+ResultVO.getResult().getYears()+"/"+ResultVO.getResult().getSal());
				
				jobTalkAboutMessageHolder.nameText.setText(ResultVO.getResult().getCompanyname());
				
				// The button's enabled state and label follow isSend, and both branches are set
				// for recycled rows.
				if(item.isSend()) {
					jobTalkAboutMessageHolder.replyButton.setEnabled(false);
					jobTalkAboutMessageHolder.replyButton.setText("已发送");
				} else {
					jobTalkAboutMessageHolder.replyButton.setEnabled(true);
					jobTalkAboutMessageHolder.replyButton.setText("发送职位");
				}
				
				jobTalkAboutMessageHolder.replyButton.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mListener.jobTalkAboutReplyButtonClick(position);
					}
				});
				
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Shows a header for the first row, and for any later row whose minute differs from the row
	 * above it. Time is cut into whole minutes since the epoch, so 120000 and 179999 both fall in
	 * minute 2 and the second row gets no header. A null item at either position hides the header.
	 */
	private boolean checkIsShowTime(int position){
    	boolean result = false;
    	if(position == 0){
    		result = true;
    	}else{
    		NewMessageItem nowData = mData.get(position);
    		NewMessageItem lastData = mData.get(position-1);
    		if((nowData != null) && (lastData != null)){
    			long nowMinute = nowData.getTime() / 60000;
    			long lastMinute = lastData.getTime() / 60000;
    			if(nowMinute != lastMinute){
    				result = true;
    			}
    		}
    	}
    	
    	return result;
    }

  	//拿到消息List中的所有item
  	public List<NewMessageItem> getMsgData(){
  		// Returns the adapter's own list, so changes made through it change what the adapter
  		// shows.
  		return this.mData;
  	}
    
    /**
     * Each holder caches the children of one layout family. createView fills it and commitView
     * reads it through the row's tag.
     */
    static class TextMessageHolder{
    	ViewGroup background;
    	TextView timeText;
    	TextView messageText;
	}
    
    static class LeftFootprintMessageHolder{
    	ViewGroup background;
    	TextView timeText;
    	TextView messageText;
    	TextView mFootrintLabelTV;
    	TextView mFootPrintFromTV;
    	public TextView mFootPrintSearchTV;
    	public TextView mFootPrintFilterTV;
    	TextView replyButton;
	}
    
    static class LeftJobTalkAboutMessageHolder{
    	TextView timeText;
    	TextView titleText;
    	TextView infoText;
    	TextView nameText;
    	TextView replyButton;
	}
    
    static class LeftRecommendMessageHolder{
    	ViewGroup background;
    	TextView timeText;
    	TextView titleText;
    	TextView infoText;
    	TextView countdownText;
	}
    
    static class PictureMessageHolder{
    	ViewGroup background;
    	ViewGroup contentGroup;
    	TextView timeText;
    	ImageView pictureImageView;
	}
    
    static class PostMessageHolder{
    	ViewGroup background;
    	ViewGroup contentGroup;
    	TextView timeText;
    	TextView prompt;
    	ImageView postPicture;
    	TextView titleText;
    	TextView infoText;
	}
    
    static class AudioMessageHolder{
    	ViewGroup background;
    	ViewGroup contentGroup;
    	TextView timeText;
    	ImageView audioImageView;
    	TextView audioTimeText;
	}
   
    /**
     * Prompt rows keep only their text, with no time header and no click handling.
     */
    static class PromptMessageHolder{
    	TextView promptText;
	}
}
