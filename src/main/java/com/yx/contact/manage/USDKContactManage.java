package com.yx.contact.manage;

import android.content.Context;
import android.graphics.Bitmap;

import com.yx.contact.model.ContactData;
import com.yx.contact.model.USDKCallerInfoBean;
import com.yx.contact.utils.USDKCallerInfoCache;
import com.yx.contact.utils.USDKContactUtil;

/**
 * 通讯录的管理--（查询联系人、获取缓存的联系人）
 *
 */
public class USDKContactManage {

	/**
	 * 获取通讯录联系人的姓名
	 * @param context
	 * @param queryPhone
	 * @return
	 */
	public static ContactData queryContactByPhone(Context context, String queryPhone) {
		return USDKContactUtil.QueryContactByPhone(context, queryPhone);
	}
	
	/**
	 * 获取缓存的联系人（包括姓名、头像的地址、设置的菜单名称、头像的bitmap）--没有的话返回null
	 * @param context
	 * @param phoneNum
	 * @return 
	 */
	public USDKCallerInfoBean getCallerInfoCache(Context context, String phoneNum){
		return USDKCallerInfoCache.getInstance().getCallerInfoCache(context, phoneNum);
	}
	
	/**
	 * 获取缓存中联系人的姓名
	 * @param context
	 * @param phoneNum
	 * @return caller name
	 */
	public String getCallerName(Context context, String phoneNum){
		
			USDKCallerInfoBean callerInfoBean = USDKCallerInfoCache.getInstance().getCallerInfoCache(context, phoneNum);
			if(callerInfoBean != null){
				return callerInfoBean.getName();
			}
		
		return "";
	}
	
	/**
	 * 获取缓存中的头像（Bitmap格式）
	 * @param context
	 * @param phoneNum
	 * @return
	 */
	public Bitmap getCallerHead(Context context, String phoneNum){	
		USDKCallerInfoBean callerInfoBean = USDKCallerInfoCache.getInstance().getCallerInfoCache(context, phoneNum);
		return (callerInfoBean !=null ? callerInfoBean.getHeadBitmap() : null);
	}
	
	/**
	 * 保存APP给的呼入方的信息
	 * @param context
	 * @param phoneNum
	 * @param infoBean
	 */
	public static void saveCallerInfoToCache(Context context , String phoneNum, USDKCallerInfoBean infoBean){
		USDKCallerInfoCache.getInstance().saveCallerInfoToCache(context, phoneNum, infoBean);
	}
	
}
