/*
 * Lists quick replies on a settings screen. Each row switches between read-only text and an
 * editable field with a clear button, and entries with no id become a row for adding a reply.
 * setEditable flips the shared mode and redraws. In edit mode, each row's TextWatcher writes typed
 * text straight back into the ChatFastReply in listData, so the list is edited in place. Delete
 * and add taps are passed out through FastMsgListener with the row position, leaving changes to
 * the list to the caller.
 */
package air.com.wuba.cardealertong.common.view.adapter;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.orm.ChatFastReply;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMImageView;
import car.wuba.saas.ui.pulltorefreshview.view.swipe.SwipeAdapter;

import java.util.List;

public class FastMsgAdapter extends SwipeAdapter {

	private Context context;
	private List<ChatFastReply> listData;
	private boolean isEdit = false;
	private FastMsgListener listener;
	/**
	 * Horizontal text margin in pixels: 10dp, converted once at construction.
	 */
	private int margins;

	public FastMsgAdapter(Context context, List<ChatFastReply> listData, FastMsgListener listener) {
		this.context = context;
		this.listData = listData;
		this.listener = listener;
		this.margins = dip2px(context, 10);
	}

	public boolean getEditable() {
		return isEdit;
	}

	public void setEditable(boolean isEdit) {
		// Skips the redraw when the mode is unchanged.
		if(this.isEdit == isEdit){
			return;
		}
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing for positions past the end.
		if(listData != null && position <= listData.size() - 1){
			return listData.get(position);
		}else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final int pos = position;
		ChatFastReply usualReply = listData.get(position);
		Holder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.setting_fast_msg_list_item, null);
			holder = new Holder();
			holder.icon = (ImageView) convertView.findViewById(R.id.setting_fast_message_icon);
			holder.editLayout = (LinearLayout) convertView.findViewById(R.id.setting_fast_message_edit_layout);
			holder.editText = (IMEditText) convertView.findViewById(R.id.setting_fast_message_edit_text);
			holder.deleteImageView = (IMImageView) convertView.findViewById(R.id.setting_fast_message_delete_icon);
			holder.textView = (TextView) convertView.findViewById(R.id.setting_fast_message_text_view);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// 复用的视图上移除之前位置的监听，避免写入到其他数据项
		if (holder.textWatcher != null) {
			holder.editText.removeTextChangedListener(holder.textWatcher);
			holder.textWatcher = null;
		}
		
		// Items with an id are stored replies; a null id marks the add-new-reply row handled in
		// the else branch.
		if(usualReply.getId() != null){
			// The text is set while no watcher is attached, so filling a recycled row does not
			// write into any item.
			holder.editText.setText(usualReply.getContent());
			holder.textView.setText(usualReply.getContent());
			if (isEdit) {
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(R.drawable.common_foot_print_delete_icon);
				holder.icon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// pos is captured per bind, so the callback reports the position this row
						// was last bound to.
						listener.onDeleteIconClick(pos);
					}
				});
				holder.editLayout.setVisibility(View.VISIBLE);
				final Holder itemHolder = holder;
				holder.textWatcher = new TextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
						// 同步修改数据项中的内容
						if (pos < listData.size()) {
							ChatFastReply item = listData.get(pos);
							item.setContent(s.toString());
							if (s.length() > 0) {
								itemHolder.deleteImageView.setVisibility(View.VISIBLE);
							} else {
								itemHolder.deleteImageView.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
				};
				holder.editText.addTextChangedListener(holder.textWatcher);
				// Sets the clear button for the initial text, since the watcher only reacts to
				// later changes.
				if (holder.editText.getText().length() > 0) {
					holder.deleteImageView.setVisibility(View.VISIBLE);
				} else {
					holder.deleteImageView.setVisibility(View.GONE);
				}
				holder.textView.setVisibility(View.GONE);
			} else {
				holder.icon.setVisibility(View.GONE);
				holder.editLayout.setVisibility(View.GONE);
				holder.textView.setVisibility(View.VISIBLE);
				// New layout params on each bind reset any margins left by an add row that reused
				// this view.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				params.setMargins(0, 0, margins, 0);
				holder.textView.setLayoutParams(params);
				holder.textView.setTextColor(Color.rgb(27, 27, 27));
				// Listeners are cleared because a recycled add row would otherwise keep its add
				// callbacks.
				holder.icon.setOnClickListener(null);
				holder.textView.setOnClickListener(null);
			}
		}else{
			holder.icon.setImageResource(R.drawable.common_add_icon);
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClickAddItem(pos);
				}
			});
			holder.editLayout.setVisibility(View.GONE);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(margins, 0, margins, 0);
			holder.textView.setLayoutParams(params);
			holder.textView.setText("添加新回复");
			holder.textView.setTextColor(Color.rgb(74, 168, 255));
			holder.textView.setVisibility(View.VISIBLE);
			holder.textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClickAddItem(pos);
				}
			});
		}
		
		// 新添加的回复获取焦点并弹出软键盘
		if(usualReply.getType() != null && usualReply.getType().equals("new")){
			holder.editText.requestFocus();
			InputMethodManager inputManager =(InputMethodManager) holder.editText .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(holder.editText, 0);
		}
		
		final Holder itemHolder = holder;
		// In edit mode, clearing the field also fires the watcher, which empties the item's
		// content and hides this button.
		holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemHolder.editText.setText("");
				itemHolder.textView.setText("");
			}
		});
		return convertView;
	}

	private static class Holder {
		private ImageView icon;
		private TextView textView;
		private IMImageView deleteImageView;
		private LinearLayout editLayout;
		private IMEditText editText;
		private TextWatcher textWatcher;
	}

	private static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel; for example, 10dp at density
		// 2.75 gives 28.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Receives taps with the row position; the adapter itself never adds or removes items.
	 */
	public interface FastMsgListener {
		void onDeleteIconClick(int position);

		void onClickAddItem(int position);
	}

}
