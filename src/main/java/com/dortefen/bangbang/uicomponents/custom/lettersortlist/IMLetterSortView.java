/*
 * Shows entries grouped under letter headers beside a letter side bar, and reports clicks in
 * single- or multi-choice mode. Only the two-argument constructor inflates the layout, wires the
 * list and side bar in initViews and picks SortByName, so with the other constructors those stay
 * null. loadData or setAdapter fills the list, caches the adapter's sorted rows in mSortDate and
 * copies its letters into the side bar. Touching a side-bar letter scrolls to its section;
 * clicking an item calls the listener with its position and either its content or a comma-joined
 * list of checked contents capped at 20.
 */
package com.dortefen.bangbang.uicomponents.custom.lettersortlist;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.dortefen.bangbang.uicomponents.IMFrameLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.R;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.bangbang.uicomponents.sortlist.IMSideBar;

import java.util.List;

public class IMLetterSortView<V> extends IMFrameLayout implements View.OnTouchListener, AdapterView.OnItemClickListener,
		IMSideBar.OnTouchingLetterChangedListener

{
	/**
	 * Receives each touch event on the list before the layout's own onTouchEvent handles it; its
	 * return value is ignored.
	 */
	public interface IMLetterListTouchListener
	{
		public boolean onIMLetterListTouchEvent(MotionEvent ev);
	}
	private IMLetterListTouchListener mLetterListTouchListener;

	/**
	 * Callback for item clicks: key is the clicked position, value is the clicked content or, in
	 * multi-choice mode, the comma-joined checked contents.
	 */
	@SuppressWarnings("rawtypes")
	public interface IMLetterSortListener<K, V>
	{
		/**
		 * 
		 * @param key
		 *            ：position位置
		 * @param value
		 *            :选中的内容
		 * @param view
		 */
		public void onItemSelect(K key, V value, View view);
	}

	private LayoutInflater mInflater;

	/* 自定义控件 */
	private IMLetterSortListView mLetterSortListView;
	private IMSideBar mSideBar;

	private IMLetterSortListener mLetterSortListener;
	private IMLetterSortAdapter mLetterSortAdapter;
	/**
	 * Rows read from the adapter at load time; click positions index into it directly, so it must
	 * match the adapter's rows.
	 */
	private List<LetterSortEntity> mSortDate;
	/**
	 * Strategy for the two-argument loadData; set only by the two-argument constructor or
	 * setStrategy, otherwise null.
	 */
	private IMLetterStrategy defaultStrategy;
	/**
	 * Any value other than "1" is treated as single choice.
	 */
	private String mtype = "0";  ///0：单选  1：多选

	public IMLetterSortView(Context context)
	{
		super(context);
	}

	public IMLetterSortView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.common_lettersort_layout, this);

		defaultStrategy = new SortByName();
		initViews();
	}

	public IMLetterSortView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * 设置IMLetterSortView监听
	 * 
	 * @param imLetterSortListener
	 */
	public void setIMLetterSortListener(IMLetterSortListener imLetterSortListener)
	{
		mLetterSortListener = imLetterSortListener;
	}
	
	/**
	 * 设置IMLetterListView监听
	 * 
	 * @param imLetterListListener
	 */
	public void setIMLetterListTouchListener(IMLetterListTouchListener imLetterListListener)
	{
		mLetterListTouchListener = imLetterListListener;
	}

	/**
	 * 设置策略
	 * @param imLetterStrategy
	 */
	public void setStrategy(IMLetterStrategy imLetterStrategy)
	{
		defaultStrategy = imLetterStrategy;
	}
	
	/**
	 * 设置是单选还是多选
	 * @param type: 0：单选   1：多选
	 */
	public void setType(String type){
		// The stored type reaches the adapter only in loadData or setAdapter, so calling this
		// after loading leaves the adapter's choice type as it was.
		mtype = type;
		if("1".equals(mtype)){
			mLetterSortListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE); //多选
		}else{
			mLetterSortListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);  //单选
		}
	}

	
	/**
	 * 初始化视图
	 */
	private void initViews()
	{
		// These IDs come from common_lettersort_layout, so this must run after the constructor has
		// inflated it.
		mLetterSortListView = (IMLetterSortListView) findViewById(R.id.letter_list_view);
		mLetterSortListView.setOnItemClickListener(this);
		// 监听列表触摸事件
		mLetterSortListView.setOnTouchListener(this); 

		
		mSideBar = (IMSideBar) findViewById(R.id.letter_sidebar);
		IMTextView dialog = (IMTextView) findViewById(R.id.letter_dialog);
		mSideBar.setTextView(dialog);
		mSideBar.setOnTouchingLetterChangedListener(this);
	}

	/**
	 * 设置列表Item选中背景色
	 * @param id
	 */
	public void setSelector(int id)
	{
		if (mLetterSortListView != null)
		{
			mLetterSortListView.setSelector(id);
		}
	}
	
	/**
	 * 列表Item间分隔线
	 * @param drawable
	 */
	public void setDivider(Drawable drawable)
	{
		if (mLetterSortListView != null)
		{
			mLetterSortListView.setDivider(drawable);
		}
	}


	/**
	 * 设置数据列表
	 * @param mContext
	 * @param sourceList
	 */
	public void loadData(Context mContext, List<V> sourceList)
	{
		// Uses defaultStrategy, which is null after the one- or three-argument constructor unless
		// setStrategy was called.
		loadData(mContext, sourceList, defaultStrategy);
	}
	

	/**
	 * 设置数据列表
	 * @param mContext
	 * @param sourceList
	 * @param imLetterStrategy
	 */
	public void loadData(Context mContext, List<V> sourceList, IMLetterStrategy imLetterStrategy)
	{
		/**
		 * 在内部使用IMLetterSortAdapter
		 */
		if(mLetterSortAdapter == null){
			// Only the first call builds the adapter with the given strategy; later calls pass the
			// new list to the existing adapter, so a different imLetterStrategy there has no
			// effect.
			mLetterSortAdapter = new IMLetterSortAdapter(mContext, sourceList, imLetterStrategy);
		}else{
			mLetterSortAdapter.notifyDataSetChanged(sourceList);
		}
		
		if (mLetterSortListView != null)
		{
			// The adapter is set again on every call, even when it already existed.
			mLetterSortListView.setAdapter(mLetterSortAdapter);
		}
		
		// The choice type is pushed before reading back rows and letters; the side bar gets one
		// entry per letter, e.g. letters [A, B, #] become a three-element array.
		mLetterSortAdapter.setChoiceType(mtype);
		mSortDate = mLetterSortAdapter.getSortList();
		List<String> letters = mLetterSortAdapter.getLetters();
		String[] letterStrings = new String[letters.size()];
		for (int i = 0; i < letterStrings.length; i++)
		{
			letterStrings[i] = letters.get(i);
		}
		mSideBar.setAlphabets(letterStrings);
		mSideBar.setVisibility(View.VISIBLE);


	}

	/**
	 * 设置外部自定义的IMLetterSortAdapter
	 * @param imLetterSortAdapter
	 */
	public void setAdapter(IMLetterSortAdapter imLetterSortAdapter)
	{
		
		// The given adapter is not stored in mLetterSortAdapter, so setSelected,
		// setSelectedPosition, getSortList and side-bar touches keep using the adapter from
		// loadData, or return early if there is none.
		if (mLetterSortListView != null)
		{
			mLetterSortListView.setAdapter(imLetterSortAdapter);
		}
		imLetterSortAdapter.setChoiceType(mtype);
		mSortDate = imLetterSortAdapter.getSortList();
		List<String> letters = imLetterSortAdapter.getLetters();
		String[] letterStrings = new String[letters.size()];
		for (int i = 0; i < letterStrings.length; i++)
		{
			letterStrings[i] = letters.get(i);
		}
		mSideBar.setAlphabets(letterStrings);
		mSideBar.setVisibility(View.VISIBLE);

	}
	
	/**
	 * 设置选中Item
	 * @param key
	 * @return 选中Item的索引
	 */
	public int setSelected(String key)
	{
		// Returns -1 when no adapter exists or key is empty; a key that matches nothing yields 0
		// from getSortPosition.
		int position = -1;
		
		if(mLetterSortAdapter == null){
			return -1;
		}
		
		List<LetterSortEntity> sortEntities= getSortList();

		if (!TextUtils.isEmpty(key))
		{
			position = getSortPosition(key, sortEntities);
		}
		
		// Passed to the adapter even when it is -1 for an empty key.
		mLetterSortAdapter.notifyDataSetChanged(position);

		return position;
	}
	
	
	
	/**
	 * Null before loadData has built an adapter.
	 */
	public List<LetterSortEntity> getSortList(){
		
		if(mLetterSortAdapter == null){
			return null;
		}
		
		List<LetterSortEntity> sortEntities=mLetterSortAdapter.getSortList();
		return sortEntities;
	}
	/**
	 * 设置选中项，不触发任何点击事件
	 * @param position
	 */
	public void setSelectedPosition(int position){
		
		// Does nothing before loadData; position goes to the adapter unchecked here.
		if(mLetterSortAdapter != null){
			mLetterSortAdapter.notifyDataSetChanged(position);
		}
	}

	/**
	 * 获取当前选中的Key在排序列表中索引
	 * @param key 要获取的Key
	 * @param datas 排序列表数据
	 * @return 选中Key在列表中的索引
	 */
	private int getSortPosition(String key, List<LetterSortEntity> datas)
	{
		// Linear scan by content; with duplicate contents the first match wins, and
		// TextUtils.equals counts two nulls as equal.
		for (int i = 0; i < datas.size(); i++)
		{
			if (TextUtils.equals(key, datas.get(i).getContent()))
			{
				return i;
			}
		}
		// No match returns 0, the same value as a match on the first row.
		return 0;
	}

	
	/**
	 * 当 IMSideBarView 触发字母变化事件时的事件处理
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void onTouchingLetterChanged(String letter)
	{
		if(mLetterSortAdapter == null || mLetterSortListView == null ){
			return;
		}
		
		// Only the first character of letter is used; a result of -1 leaves the list where it is.
		int position = mLetterSortAdapter.getPositionForSection(letter.charAt(0));
		if (position != -1)
		{
			mLetterSortListView.setSelection(position);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		
		// Clicks are ignored until a listener is set and data has been loaded.
		if(mLetterSortListener != null && mSortDate != null){
			
			Log.d("hxin", "onItemClick");
			
			//多选
			if ("1".equals(mtype)) {

				// AbsListView updates checked state before calling onItemClick, so sba and count
				// already include this click.
				SparseBooleanArray sba = mLetterSortListView.getCheckedItemPositions();
				int count = mLetterSortListView.getCheckedItemCount();
				Log.d("hxin", "SparseBooleanArray: " + sba.toString());
				String contents = "";
				StringBuffer strBuffer = new StringBuffer();

				int keyCode;
				for(int i = 0; i < sba.size(); i++)
				{
					keyCode = sba.keyAt(i);
					// Collects contents of checked rows; when count exceeds 20 the clicked row is
					// skipped, so with 21 checked only the other 20 are listed.
					if(sba.get(keyCode) && !(count > 20 && keyCode == position))
					{
						strBuffer.append(mSortDate.get(keyCode).getContent());
						strBuffer.append(",");
					}
				}
				
			  // At or under the cap, the entity's checked flag mirrors the list and the adapter
			  // redraws.
			  if(count<=20){
				  if (sba.get(position)) {
						mSortDate.get(position).setChecked(true);
					} else {
						mSortDate.get(position).setChecked(false);
					}
					
					contents = strBuffer.toString();
					if (mLetterSortAdapter != null) {
						mLetterSortAdapter.notifyDataSetChanged();
					}
			  }else{
				  //超出上限时撤销本次选中
				  if(sba.get(position)){
					  // Over the cap, only a click that checked its row is undone; if the click
					  // unchecked a row while more than 20 stay checked, contents remains empty.
					  // The cast needs the row's context to be an Activity.
					  Crouton.makeText((Activity)view.getContext(), R.string.cst_pinpai_limit_prompt, Style.ALERT).show();
					  // The clicked entry was left out above; strips the trailing comma, e.g.
					  // "A,B," becomes "A,B".
					  contents = strBuffer.substring(0, strBuffer.length()-1);
					  // Brings the list back to 20 checked; the entity's checked flag is not
					  // touched in this branch.
					  mLetterSortListView.setItemChecked(position,false);
				  }
			  }

				// position is boxed as the key; under the cap contents keeps its trailing comma,
				// e.g. "A,B,".
				mLetterSortListener.onItemSelect(position, contents, view);
			}else{

				// Single choice reports just the clicked row's content.
				mLetterSortListener.onItemSelect(position, mSortDate.get(position).getContent(), view);

			}

		}
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Only events from the list view are forwarded.
		if (v.getId() == R.id.letter_list_view)
		{
			if(mLetterListTouchListener != null)
			{
				mLetterListTouchListener.onIMLetterListTouchEvent(event);
			}
		}
		
		// The result comes from this layout's onTouchEvent, so the forwarded listener cannot
		// consume the event.
		return super.onTouchEvent(event);
	}

	private class MOnItemSelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Only logs the position; it keeps no selection state.
			Log.d("hxin", "position: " + position);
			
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}


	}
	 
	/**
	 * Mirrors each checked-state change onto the adapter's entity and redraws; onCreateActionMode
	 * returns false, which tells the list not to start an action mode.
	 */
	private class MMultiChoiceModeListener implements AbsListView.MultiChoiceModeListener{
		 
		        @Override
		        public boolean onCreateActionMode(ActionMode mode,
		                Menu menu) {
					Log.d("hxin", "onCreateActionMode");

		            return false;
		        }
		 
		        @Override
		        public boolean onPrepareActionMode(ActionMode mode,
		                Menu menu) {
					Log.d("hxin", "onPrepareActionMode");

					return false;
		        }
		 
		        @Override
		        public boolean onActionItemClicked(ActionMode mode,
		                MenuItem item) {
					Log.d("hxin", "onActionItemClicked");


					return false;
		        }
		 
		        @Override
		        public void onDestroyActionMode(ActionMode mode) {
		             
		        }
		 
		        @Override
		        public void onItemCheckedStateChanged(ActionMode mode, int position, long id,
		                boolean checked) {
					Log.d("hxin", "onItemCheckedStateChanged");

					((LetterSortEntity) mLetterSortAdapter.getItem(position)).setChecked(checked);
					mLetterSortAdapter.notifyDataSetChanged();

		        }



		    }	
	


}
