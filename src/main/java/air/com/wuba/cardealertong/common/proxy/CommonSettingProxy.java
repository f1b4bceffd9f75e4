/*
 * Supplies the fixed rows of the settings screen, pairing each label with an icon resource by
 * index.
 */
package air.com.wuba.cardealertong.common.proxy;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.common.SettingEntity;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

public class CommonSettingProxy extends BaseProxy{
	/**
	 * Must keep the same length and order as mLables, because getListData reads both arrays with
	 * one counter; the third entry is -1, paired with the placeholder label, and the last two rows
	 * share one drawable.
	 */
	private int[] mDrawables = {R.drawable.comm_setting_msgremind,R.drawable.comm_setting_fastmsg,-1,R.drawable.comm_setting_update,
			                    R.drawable.comm_setting_about,R.drawable.comm_setting_about};
	private String[] mLables = {"消息提醒","快捷消息","占位","检查更新","关于我们","客服反馈/技术支持"};
	
	public CommonSettingProxy(Handler proxyCallbackHandler) {
		super(proxyCallbackHandler);
	}
	
	public CommonSettingProxy(Handler proxyCallbackHandler, Context context) {
		super(proxyCallbackHandler,context);
	}
	
	
	/**
	 * description：获取列表数据  ArrayList<SettingEntity>
	 */
	public ArrayList<SettingEntity>  getListData()
	{
		// A new list is built on each call, so callers may change it freely.
		ArrayList<SettingEntity> list = new ArrayList<SettingEntity>();
		
		for(int i =0;i< mLables.length;i++){
			list.add(new SettingEntity(mLables[i],mDrawables[i]));
		}
		return list;
	}
	
	
	
}
