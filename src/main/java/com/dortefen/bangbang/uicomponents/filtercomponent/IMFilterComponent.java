/*
 * Renders a row of filter buttons, one per key of the descriptor's data map, and a drop-down
 * PopupWindow that lists that key's options. initializeData stores the descriptor and listener,
 * and notifyDataChanged rebuilds the buttons and applies any preselected titles. Tapping a button
 * opens the popup, loads that key's options into one shared adapter and marks the button open.
 * Picking an item records it in chooseFilterEntities under the key, retitles the button, closes
 * the popup and passes the whole map to the listener. topViews maps keys to buttons and
 * isTopViewClick maps buttons to their open state, and every handler scans these maps to find the
 * active key.
 */
package com.dortefen.bangbang.uicomponents.filtercomponent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.R;
import com.dortefen.bangbang.uicomponents.filterentities.BaseFilterEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IMFilterComponent extends LinearLayout {
	private Context mContext;
	
	private IMLinearLayout ll_filter_top_views;
	private IMLinearLayout ll_filter_top_root;
	private IMLinearLayout filter_content_view;
	private IMListView lv_filter_content;
	private IMLinearLayout ll_filter_holder;

	private View boderView;
	private LinearLayout.LayoutParams boderViewLayoutParam;
	
	private static final String tag="IMFilterComponent";
	
	@SuppressWarnings("rawtypes")
	private IMFilterListAdapter mFilterAdapter;
	/**
	 * Options per filter key, taken from the descriptor. The number of keys decides whether the
	 * buttons share the row width.
	 */
	private Map<String,ArrayList<Object>> mFilterDatas;
	//记录所选择的筛选条件
	private Map<String,Object> chooseFilterEntities;
	private IMFilterComponentDescriptor mDescriptor;
	
	private PopupWindow mPopWindow;
	/**
	 * Open state of each top button. onTopClick sets the tapped button to true and all the others
	 * to false, so at most one is true.
	 */
	private Map<View,Boolean> isTopViewClick = new HashMap<View,Boolean>();
	private IFilterDataChangeListener mFilterListener;

	/**
	 * Filter key to its button. The key is the button's default title and also the key under which
	 * a choice is stored.
	 */
	private Map<String,View> topViews=new HashMap<String,View>();

	
	public IMFilterComponent(Context context) {
		super(context);
		chooseFilterEntities=new HashMap<String,Object>();
		// The views must be inflated before setListener, which attaches handlers to the popup and
		// list built there.
		initializeView(context);
		setListener();
	}
	
	public IMFilterComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		chooseFilterEntities=new HashMap<String,Object>();
		initializeView(context);
		setListener();
	}

    public IMFilterComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        chooseFilterEntities=new HashMap<String,Object>();
        initializeView(context);
        setListener();

    }
	
	private void initializeView(Context context){
		mContext=context;
		this.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(mContext).inflate(R.layout.filter_component, this);
		
		ll_filter_top_views=(IMLinearLayout) this.findViewById(R.id.ll_filter_top_views);
		ll_filter_top_root=(IMLinearLayout) this.findViewById(R.id.ll_filter_top_root);
		
		// Inflated without a parent because this layout becomes the popup's content, not a child
		// of this view.
		filter_content_view=(IMLinearLayout) LayoutInflater.from(mContext).inflate(R.layout.filter_list, null);
		lv_filter_content=(IMListView) filter_content_view.findViewById(R.id.lv_filter_content);
		ll_filter_holder = (IMLinearLayout) filter_content_view.findViewById(R.id.ll_filter_holder);
		
		mPopWindow=new PopupWindow(filter_content_view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, true);
		mPopWindow.setFocusable(true);
		mPopWindow.setOutsideTouchable(true); 
		mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
		
		boderView = new View(mContext);
		boderView.setBackgroundColor(getResources().getColor(R.color.dividing_line));
		boderViewLayoutParam = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
	}

	
	private void setListener(){
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Dismissal resets the arrows and the open flags.
				Set<Map.Entry<View, Boolean>> sets=isTopViewClick.entrySet();
				Iterator<Map.Entry<View,Boolean>> iterator = sets.iterator();
				while(iterator.hasNext()){
					Map.Entry<View,Boolean> entry=iterator.next();
					changeStatus((Button)entry.getKey(), false);
					isTopViewClick.put(entry.getKey(), false);
				}
			}
		});
		
		// Finds the open button, stores the clicked item under its key, retitles the button,
		// closes the popup and then reports the full selection map.
		lv_filter_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
				//点击条目后，判断当前顶部哪些View被点击了
				Object object=parent.getItemAtPosition(position);
				Set<Map.Entry<View, Boolean>> sets=isTopViewClick.entrySet();
				Iterator<Map.Entry<View,Boolean>> iterator = sets.iterator();
				while(iterator.hasNext()){
					Map.Entry<View,Boolean> entry=iterator.next();
					if(entry.getValue()){
						IMButton key = (IMButton) entry.getKey();
						//首先判断该选择项是否是“全部”
						//再判断数据是否是BaseFilterEntity实例
						String whichTag=null;//根据topview确定它的标签
						Set<Map.Entry<String, View>> topViewss=topViews.entrySet();
						Iterator<Map.Entry<String, View>> ite = topViewss.iterator();
						while(ite.hasNext()){
							Map.Entry<String, View> e=ite.next();
							// Matches the open button against topViews to recover its key, since
							// the key is not kept on the button.
							if(key.equals(e.getValue())){
								whichTag=e.getKey();
								chooseFilterEntities.put(whichTag, object);
							}
						}
						// Row 0 is the "all" choice: the button goes back to showing its key, but
						// the item is still stored in chooseFilterEntities.
						if(position==0){
							key.setText(whichTag);
						}else{
							if(object instanceof BaseFilterEntity){
								if(mFilterDatas.size()==1 || mFilterDatas.size()==2){
									setTopTitle(((BaseFilterEntity)object).getmName(), key,false);//如果只有一个类别，或者两个类别（就是父子类别），那么宽度应该占满
								}else{
									setTopTitle(((BaseFilterEntity)object).getmName(), key,true);
								}
							}else{
								// Items that are not entities are shortened by the same rule as
								// shared-width buttons.
								setTopTitle(object.toString(), key);
							}
						}
                        changeStatus(key, false);
						mPopWindow.dismiss();
						isTopViewClick.put(entry.getKey(), false);
						break;
					}
				}
				
				// Runs after every item click, so initializeData must have supplied the listener
				// first.
				mFilterListener.onFilterDataChange(chooseFilterEntities);
			}
		});
		
		// A tap on the popup's holder area closes the popup and resets every button to closed.
		ll_filter_holder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mPopWindow.dismiss();
				Set<Map.Entry<View, Boolean>> sets=isTopViewClick.entrySet();
				Iterator<Map.Entry<View,Boolean>> iterator = sets.iterator();
				while(iterator.hasNext()){
					Map.Entry<View,Boolean> entry=iterator.next();
					changeStatus((Button)entry.getKey(), false);
					isTopViewClick.put(entry.getKey(), false);
				}
			}
		});
		
		// Any touch on the popup content resets every arrow, then passes the open button to
		// onTopClick, which takes its dismiss branch and marks the button closed. Returning true
		// consumes the touch.
		mPopWindow.getContentView().setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Set<Map.Entry<View, Boolean>> sets=isTopViewClick.entrySet();
				Iterator<Map.Entry<View,Boolean>> iterator = sets.iterator();
				while(iterator.hasNext()){
					Map.Entry<View,Boolean> entry=iterator.next();
					changeStatus((Button)entry.getKey(), false);
					if(entry.getValue()){
						Button key = (Button) entry.getKey();
						Set<Map.Entry<String, View>> topViewss=topViews.entrySet();
						Iterator<Map.Entry<String, View>> ite = topViewss.iterator();
						while(ite.hasNext()){
							Map.Entry<String, View> e=ite.next();
							if(key.equals(e.getValue())){
								onTopClick(key,e.getKey());
								break;
							}
						}
					}
				}
				return true;
			}
		});
	}

	/**
	 * 根据当前的状态修改箭头方向
	 * @param key
     */
	public void changeStatus(Button key, boolean up){
		// Bounds must be set because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
		// draws the drawable with whatever bounds it already has.
		Drawable drawableUp = getResources().getDrawable(R.drawable.zp_tab_up);
		Drawable drawableDown = getResources().getDrawable(R.drawable.zp_tab_down);
		if(up){
			drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), //
					drawableUp.getMinimumHeight());
			key.setCompoundDrawables(null, null, drawableUp, null);
			key.setTextColor(getResources().getColor(R.color.yellow_background));
		}else{
			drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), //
					drawableDown.getMinimumHeight());
			key.setCompoundDrawables(null, null, drawableDown, null);
			key.setTextColor(Color.BLACK);
		}
	}

	/**
	 *
	 * @param descriptor 筛选数据描述类
	 * @param filterListener 用户选择筛选数据后接口调用类
     */
	@SuppressWarnings("rawtypes")
	public void initializeData(IMFilterComponentDescriptor descriptor, IFilterDataChangeListener filterListener){
		// Only stores references. Nothing is built until notifyDataChanged is called.
		mDescriptor=descriptor;
		mFilterListener=filterListener;
	}
	
	/**
	 * 设置和改变数据源
	 *
	 * @return
     */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public boolean notifyDataChanged(){
		//第一：先判断初始化数据是否设置
		if(mDescriptor==null){
			this.setVisibility(View.GONE);
			return false;
		}
			
		//第二：获取数据
		mFilterDatas=mDescriptor.getmFilterDatas();
		// Each call replaces the previous set of buttons.
		for(View oldView:topViews.values()){
			ll_filter_top_views.removeView(oldView);
		}
		// The open-state map is cleared too, so removed buttons are no longer checked by the
		// handlers.
		topViews.clear();
		isTopViewClick.clear();
		for(String tag:mFilterDatas.keySet()){
			//如果总层级为1
			if(mFilterDatas.size()==1 || mFilterDatas.size()==2){
				addTopView(tag, false);
			}else{
				addTopView(tag, true);
			}
		}
		
		//如果初始化时有已选中的，那么需要把顶部View的显示文字改了
		changeTopViewTitle();
		return true;
	}

	/**
	 * Sets each button whose key is in the descriptor's preselected map to the chosen entity's
	 * name, in full whatever the width mode. Keys with no button are ignored, and the preselected
	 * entities are not copied into chooseFilterEntities.
	 */
	private void changeTopViewTitle(){
		Map<String,BaseFilterEntity> hasChosenEntities=mDescriptor.getHasChosenDataMap();
		if(hasChosenEntities!=null && hasChosenEntities.size()>0){
			Set<Map.Entry<String,BaseFilterEntity>> chosenSets=hasChosenEntities.entrySet();
			Iterator<Map.Entry<String,BaseFilterEntity>> chosenIterator=chosenSets.iterator();
			while(chosenIterator.hasNext()){
				Map.Entry<String,BaseFilterEntity> chosenEntry=chosenIterator.next();
				String chi=chosenEntry.getKey();
				String title=chosenEntry.getValue().getmName();
				
				//找到对应的顶部View，并设置它的文字
				Set<Map.Entry<String,View>> topSets=topViews.entrySet();
				Iterator<Map.Entry<String,View>> topIterator=topSets.iterator();
				while(topIterator.hasNext()){
					Map.Entry<String,View> topEntry=topIterator.next();
					if(chi.equals(topEntry.getKey())){
						IMButton tv=(IMButton) topEntry.getValue();
						tv.setText(title);
						topViews.put(topEntry.getKey(), tv);
					}
				}
			}
		}
	}
	
	/**
	 * Creates the button for one filter key, registers it as closed in both maps and appends it to
	 * the button row. With needHalf the button gets weight 1 and a shortened title.
	 */
	@SuppressWarnings("rawtypes")
	private void addTopView(String title,boolean needHalf){
		final IMButton topButton=new IMButton(mContext);
		LinearLayout.LayoutParams topButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if(needHalf){
			topButtonParams.weight=1.0f;//设置该参数，使按钮平分布局宽度
		}
		topButton.setCompoundDrawablePadding(15);// 设置间隔为15个像素
		topButtonParams.rightMargin = 3;// 设置右间距为3个像素
		topButton.setBackgroundColor(getResources().getColor(R.color.white_button_normal_background));
        // getDimension already returns pixels, so the unit is given as PX to avoid scaling the
        // size twice.
        topButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.size_14_text));
		topButton.setTextColor(getResources().getColor(R.color.normal_text));
		topButton.setSingleLine(true);
		
		//处理字符过长的情况
		setTopTitle(title, topButton,needHalf);

        changeStatus(topButton, false);

        // Registered under the full key, so later lookups by key work even when the shown text is
        // shortened.
        topViews.put(title, topButton);
        
		topButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//麻烦，搞个循环，判断顶部哪个按钮被点击了
				Set<Map.Entry<String, View>> topSets=topViews.entrySet();
				Iterator<Map.Entry<String, View>> iterator=topSets.iterator();
				while(iterator.hasNext()){
					Map.Entry<String, View> entry=iterator.next();
					if(entry.getValue().equals(v)){
						onTopClick((Button)v,entry.getKey());
						break;
					}
				}
			}
		});
		ll_filter_top_views.addView(topButton,topButtonParams);
		isTopViewClick.put(topButton, false);
	}
	
	private void setTopTitle(String title,IMButton topButton,boolean needHalf){
		if(needHalf){
			setTopTitle(title, topButton);
		}else{
			topButton.setText(title);
		}
	}
	
	/**
	 * Titles containing a hyphen keep 6 characters and the rest keep 3, followed by "..". For
	 * example, "1000-2000" becomes "1000-2.." and "Downtown" becomes "Dow..".
	 */
	private void setTopTitle(String title,IMButton topButton){
		if(title.contains("-")){
			if(title.length()>6){
				topButton.setText(title.substring(0, 6)+"..");
			}else{
				topButton.setText(title);
			}
		}else{
			if(title.length()>3){
				topButton.setText(title.substring(0, 3)+"..");
			}else{
				topButton.setText(title);
			}			
		}
	}
	
	/**
	 * Toggles the list for one button. A closed button shows the popup under the button row,
	 * becomes the only open button and loads its key's options. An open button closes the popup
	 * and itself.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void onTopClick(Button topButton,String topText) {
        // The button must be registered in isTopViewClick; for an unknown button the lookup gives
        // null, which cannot be unboxed.
        if (!isTopViewClick.get(topButton)) {
			mPopWindow.showAsDropDown(ll_filter_top_root);
            Iterator<Map.Entry<View, Boolean>> iterator = isTopViewClick
                    .entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<View, Boolean> me = iterator.next();
                if (me.getKey().equals(topButton)){
                    isTopViewClick.put(me.getKey(), true);
                    changeStatus(topButton, true);
                } else {
                    changeStatus((Button)me.getKey(), false);
                    isTopViewClick.put(me.getKey(), false);
                }
            }

			ArrayList<Object> object = mFilterDatas.get(topText);
			// The adapter is created on first use and reused afterwards, so later keys only swap
			// its data.
			if(mFilterAdapter==null){
				mFilterAdapter=new IMFilterListAdapter(mContext, object);
				lv_filter_content.setAdapter(mFilterAdapter);
			}else{
                mFilterAdapter.updateDataset(object);
            }
        } else {
            mPopWindow.dismiss();
            isTopViewClick.put(topButton, false);
            changeStatus(topButton, false);
        }
	}

	/**
	 * 发生改变的filter内容更新
	 *
     */
	@SuppressWarnings("unchecked")
	public void updateFilterItemData(IMFilterComponentDescriptor descriptor,String key,boolean needChange){
		// Replaces the option data and drops the stored choice for key. With needChange the button
		// goes back to showing its key, and a key with no button only refreshes the data.
		mFilterDatas=descriptor.getmFilterDatas();
		if (topViews.size() > 0) {
			for (Map.Entry<String,View> entry : topViews.entrySet()) {
				if (entry.getKey().equals(key)) {
					if(needChange){
						Button bt=(Button) entry.getValue();
						bt.setText(key);
					}
					chooseFilterEntities.remove(key);
					break;
				}
			}
		}
	}

	/**
	 * Resets each key in order, with the button title restored.
	 */
	public void updateFilterItemData(IMFilterComponentDescriptor descriptor, List<String> keys){
		for(String key : keys){
			updateFilterItemData(descriptor, key, true);
		}
	}

	/**
	 * Returns the live map, so changes made by the caller affect what later listener calls
	 * receive.
	 */
	public Map<String,Object> getChooseFilterEntities(){
		return chooseFilterEntities;
	}
	
	//判断点击后弹出的list是否显示
	public boolean isShow(){
		return mPopWindow.isShowing();
	}
	
	public void dismiss(){
		mPopWindow.dismiss();
	}
}
