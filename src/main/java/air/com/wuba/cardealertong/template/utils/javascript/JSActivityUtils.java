/*
 * Turns commands sent from page JavaScript into native UI on the command's activity: Crouton
 * notices, confirm dialogs, an action sheet, one- and two-wheel pickers, a city picker fed over
 * HTTP, and two analytics events. executeJsCommond is the entry point; it dispatches on the
 * command name, and any exception raised while doing so is printed rather than thrown. Each
 * interactive widget reports the user's choice by calling mJSUtils.sendCmdToJs with the command's
 * session id, as a plain string or a JSON object string. The city picker chains asynchronous loads
 * through getCityWheelData and sets the activity's busy flag until the dialog opens or an error is
 * shown.
 */
package air.com.wuba.cardealertong.template.utils.javascript;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.AppManager;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import air.com.wuba.cardealertong.common.model.config.ResultCode;
import air.com.wuba.cardealertong.common.utils.DialogFactory;
import air.com.wuba.cardealertong.common.utils.WheelDialog;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.javascript.JSCommand;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.vo.ShowData;

import android.app.Dialog;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.actionsheets.NormalActionSheet;
import com.dortefen.bangbang.uicomponents.actionsheets.OnNormalASItemClickListener;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSActivityUtils {

	/**
	 * Receives every reply from dialogs and pickers; set once in the constructor and read by all
	 * the callbacks created below.
	 */
	private JSUtils mJSUtils;
	public JSActivityUtils(JSUtils ju) {
		mJSUtils=ju;
	}
	private String getTag(){
		return this.getClass().getSimpleName();
	}
	

	
	/**
	 * Any exception from parsing arguments, a missing argument index or building a dialog is
	 * printed and not rethrown, so callers never see a failure from this method.
	 */
	public void executeJsCommond(JSCommand jsCommand) {
		try {
			jsProcessActivityOptions(jsCommand);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	

	/**
	 * Compares the command name against each known name in turn; a name that matches none does
	 * nothing, and a null name throws and is caught by executeJsCommond.
	 */
	private void jsProcessActivityOptions(final JSCommand jc) throws Exception{
		if (jc.getCmd().equals("showAlert")) {
			showAlert(jc);
		}else if(jc.getCmd().equals("showMessageBoxWithCityName")){
			showMessageBoxWithCityName(jc);
		}else if(jc.getCmd().equals("setModifyStatistics")){
			//js中统计-“发布成功的”
			CstAnalyticsImpl.getInstance().onEvent(AppManager.getAppManager().currentActivity(), "fc_correct_pub_suss");
			// The analytics event above is reported against AppManager's current activity, not
			// against the command's own activity.
			Log.e("setModifyStatistics", "OK");
		}else if(jc.getCmd().equals("setDraftStatistics")){
			//js中统计-“发布成功的”
			CstAnalyticsImpl.getInstance().onEvent(AppManager.getAppManager().currentActivity(), "fc_draft_pub_sucs");
			Log.e("setDraftStatistics", "OK");
		}else if (jc.getCmd().equals("showMessageBox")) {
			showMessageBox(jc);
		}else if (jc.getCmd().equals("showMessageBoxOne")) {
			showMessageBoxOne(jc);
		}else if (jc.getCmd().equals("showActionSheet")){
			showActionSheet(jc);
		}else if (jc.getCmd().equals("showCityShuangGunlun")) {
			showCityShuangGunLun(jc);
		}else if (jc.getCmd().equals("showShuanggunlun")) {
			// Argument 0 is a JSON array string of objects with label, value and a nested list of
			// label/value objects. For example,
			// [{"label":"A","value":1,"list":[{"label":"A1","value":11}]}] gives one ShowData
			// whose mList holds one child. Values keep whatever JSON type arrives, and a missing
			// key throws JSONException.
			JSONArray jsonArray = new JSONArray(jc.getArgs().get(0).toString());
			ArrayList<ShowData> arr= new ArrayList<ShowData>();
			for (int i = 0; i < jsonArray.length(); i++) {
				ShowData data = new ShowData();
				data.mLabel=jsonArray.getJSONObject(i).getString("label");
				data.mValue=jsonArray.getJSONObject(i).get("value");
				
				ArrayList<ShowData> arr1= new ArrayList<ShowData>();
				JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("list");
				for (int j = 0; j < jsonArray1.length(); j++) {
					ShowData data1 = new ShowData();
					data1.mLabel=jsonArray1.getJSONObject(j).getString("label");
					data1.mValue=jsonArray1.getJSONObject(j).get("value");
					
					arr1.add(data1);
				}
				data.mList=arr1;
				arr.add(data);
			}
			Logger.d(getTag(), "showShuanggunlun:",arr);
			showShuangGunLun(jc, arr);
		} else if (jc.getCmd().equals("showDangunlun")) {
			// Same format as the command above, but with no nested list; each array entry becomes
			// one flat ShowData.
			JSONArray jsonArray=new JSONArray(jc.getArgs().get(0).toString());
			ArrayList<ShowData> arr= new ArrayList<ShowData>();
			for (int i = 0; i < jsonArray.length(); i++) {
				ShowData data=new ShowData();
				data.mLabel=jsonArray.getJSONObject(i).getString("label");
				data.mValue=jsonArray.getJSONObject(i).get("value");
				arr.add(data);
			}
			Logger.d(getTag(), "showDangunlun:",arr);
			showDanGunLun(jc, arr);
		} 
	}
	

	////////////////////////////////////////////////////////////////
	///////////////////////以下是JS获取的option/////////////////////////////
	////////////////////////////////////////////////////////////////
	
	/**
	 * 作用：显示ActionSheet
	 * */
	private void showActionSheet(final JSCommand jc){
		// Argument 0 is the title, and every later argument becomes one item in order, so a
		// command with only a title shows a sheet with no items.
		String title=jc.getArgs().get(0).toString();
		NormalActionSheet as= new NormalActionSheet(jc.getActivity());
		List<String> items= new ArrayList<String>();
		for (int i = 1; i < jc.getArgs().size(); i++) {
			items.add(jc.getArgs().get(i).toString());
		}
		
		
		as.builder().setItems(items).setTitle(title).setListener(new OnNormalASItemClickListener() {
			
			@Override
			public void onClick(String value) {
				// Replies with the string the sheet passes back for the tapped entry.
				mJSUtils.sendCmdToJs(jc.getSessionId(), value);
			}

		}).show();
	}
	/**
	 * 同城双滚轮动态更新
	 * */
	private void showCityShuangGunLun(final JSCommand jc){
		// Both lists mirror what the two wheels hold, so onSelectionConfirmed can map wheel
		// positions back to labels and ids; firstList is filled once, and secondList is replaced
		// on each child reload.
		final ArrayList<ShowData> firstList=new ArrayList<ShowData>();
		final ArrayList<ShowData> secondList=new ArrayList<ShowData>();
		final WheelDialog.OnWheelSelectListener wheelListener=new WheelDialog.OnWheelSelectListener() {

			@Override
			public void onFirstItemSelected(final ShowData selectedFirstData, final WheelDialog wheel) {
				
				// When the first wheel settles on an entry, the districts under that entry's id
				// are fetched and loaded into the second wheel.
				if(wheel!=null){
					// For example, an mValue of 12 gives the query "?cid=12".
					String url="?cid="+selectedFirstData.mValue;
					getCityWheelData(jc, url, new IShuangGunlunDataListener() {
						@Override
						public void onData(ArrayList<ShowData> arr) {
							secondList.clear();
							// An empty child list becomes one entry that carries the parent's id
							// and a label made of the R.string.all0 text followed by the parent's
							// label. This keeps the second wheel from being empty and lets a
							// confirm still yield an id.
							if (arr.size()==0) {
								ShowData d=new ShowData();
								d.mValue=selectedFirstData.mValue;
								d.mLabel=App.getApp().getString(R.string.all0)+selectedFirstData.mLabel;
								arr.add(0, d);
							}
							secondList.addAll(arr);
							wheel.loadSecondDataWheel(arr);
						}
					});
				}
			}
			
			@Override
			public void onSelectionConfirmed(String selectedFirstData,int selectedFirstPosition, String selectedSecondData,int selectedSecondPosition) {
				JSONObject result= new JSONObject();
				try {
					// Positions past the end of either list send nothing back. Otherwise the reply
					// holds districtName from the first wheel's entry, plus commerialGroupName and
					// districtId from the second wheel's entry.
					if(firstList.size()>selectedFirstPosition&&secondList.size()>selectedSecondPosition){
						//添加区域信息
						result.put("districtName",firstList.get(selectedFirstPosition).mLabel);
						ShowData d2 = secondList.get(selectedSecondPosition);
						result.put("commerialGroupName",d2.mLabel);
						result.put("districtId",d2.mValue);
						mJSUtils.sendCmdToJs(jc.getSessionId(), result.toString());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

		};

		// The busy state is cleared when the second load finishes or when showError runs; if
		// the first list is empty, or its first value is null, the dialog never opens, an error
		// is shown and busy is cleared.
		jc.getActivity().setOnBusy(true);
		// Argument 0 is the city id for the first load; its districts fill the first wheel, and
		// the first district's children are loaded before the dialog opens, so both wheels start
		// filled.
		String cid=jc.getArgs().get(0).toString();
		String url="?cid="+cid;
		getCityWheelData(jc, url, new IShuangGunlunDataListener() {
			@Override
			public void onData(final ArrayList<ShowData> arr1) {
				// firstList is refilled before the child load so the confirm handler can index it
				// by the first wheel's position.
				firstList.clear();
				firstList.addAll(arr1);
				
				if (arr1.size()>0) {
					if(arr1.get(0).mValue!=null){
						
						String url="?cid="+arr1.get(0).mValue;
						getCityWheelData(jc, url, new IShuangGunlunDataListener() {
							@Override
							public void onData(ArrayList<ShowData> arr2) {
								secondList.clear();
								if (arr2.size()==0) {
									ShowData d= new ShowData();
									d.mValue=arr1.get(0).mValue;
									d.mLabel=App.getApp().getString(R.string.all0)+arr1.get(0).mLabel;
									arr2.add(0, d);
								}
								secondList.addAll(arr2);
								
								// The dialog is given arr1 and arr2, whose entries were also
								// copied into firstList and secondList, so a wheel position
								// indexes the dialog's data and the lists alike.
								jc.getActivity().setOnBusy(false);
								Dialog dialog=new WheelDialog()
										.createAyncTwoWheelViewDialog(jc.getActivity(), arr1, arr2, wheelListener);
								dialog.show();
							} 
						});
						// Returning here skips the error path below.
						return;
					}
				}
				Crouton.makeText(jc.getActivity(), ResultCode.getError(800001), Style.ALERT).show();
				jc.getActivity().setOnBusy(false);
			}
		});
	}
	
	/**
	 * Sends one asynchronous GET and passes the parsed districts to dl only when both respCode and
	 * resultcode are 0. An HTTP failure, a nonzero code or bad JSON goes to showError instead, and
	 * dl is not called.
	 */
	private void getCityWheelData(final JSCommand jc,String url, final IShuangGunlunDataListener dl){
		HttpClient hc= new HttpClient(false);
		
		final ArrayList<ShowData> arr =new ArrayList<ShowData>();
		Logger.d(getTag(), "loading...",url);
		
		// The response callbacks run later and getCityWheelData returns at once, so callers can
		// only continue their work inside dl.
		hc.get(url, new HttpResponse() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// new String(byte[]) decodes with the platform default charset.
				String d=new String(responseBody);
				Logger.d(JSActivityUtils.this.getTag(), "GET_JOB_DISTRICT_LIST_DATA:", d);
				
				try {
					JSONObject jsonObject = new JSONObject(d);
					if (jsonObject.getInt("respCode") == 0) {
						// respData is read as a string and parsed a second time into its own
						// object.
						JSONObject respData = new JSONObject(jsonObject.getString("respData"));
						// The result array is read before resultcode is checked, so a reply
						// without it throws and reaches showError even when resultcode is nonzero.
						JSONArray resultDataArray = respData.getJSONArray("result");

						if (respData.getInt("resultcode") == 0) {
							
							for (int i = 0; i < resultDataArray.length(); i++) {
								// Entries whose districtname is exactly "不限" are dropped.
								// mPosition keeps the index in the raw array, so dropping index 0
								// leaves the first kept entry with mPosition 1.
								if(!resultDataArray.getJSONObject(i).getString("districtname").equals("不限")) {
									ShowData sd= new ShowData();
									sd.mLabel=resultDataArray.getJSONObject(i).getString("districtname");
									sd.mPosition=i;
									sd.mValue=resultDataArray.getJSONObject(i).getInt("districtid");
									arr.add(sd);
								}
							}
							// dl receives the list even when every entry was filtered out, so
							// callers handle the empty case themselves.
							dl.onData(arr);
						}else{
							Logger.e(JSActivityUtils.this.getTag(), "get area List data error!");
							showError();
						}
					}else{
						Logger.e(JSActivityUtils.this.getTag(), "get area List data error!");
						showError();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showError();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				showError();
			}
			// The shared failure path shows the error text for code 800001 from ResultCode, logs
			// the failure, and clears the busy flag that showCityShuangGunLun set.
			void showError(){
					Crouton.makeText(jc.getActivity(), ResultCode.getError(800001), Style.ALERT).show();
					Logger.e(JSActivityUtils.this.getTag(), "get area List data error!");
					jc.getActivity().setOnBusy(false);

			}
		});
	}
	/**
	 * Each request builds a fresh list for this callback, and the listeners above may insert a
	 * placeholder entry into it in place.
	 */
	private interface IShuangGunlunDataListener{
		void onData(ArrayList<ShowData> arr);
	}
	/**
	 * 作用：显示Crouton提示
	 * param：第一个参数为消息内容，第二个参数决定样式（confirm/info，其余为alert）
	 * */
	private void showAlert(final JSCommand jc) {
		// Argument 1 picks the style by exact match with "confirm" or "info"; anything else,
		// including a value that is not a string, gives ALERT. Both arguments must be present, or
		// get(1) throws.
		Logger.d(getTag(), "showAlert:",jc.getArgs().get(0).toString() );
		Style s=Style.ALERT;
		if(jc.getArgs().get(1).equals("confirm"))s=Style.CONFIRM;
		else if(jc.getArgs().get(1).equals("info"))s=Style.INFO;
		Crouton.makeText(jc.getActivity(),jc.getArgs().get(0).toString(), s).show();
	}
	/**
	 * 作用：显示有确定和取消的提示窗口
	 * param：jsonObject--消息内容，第一个参数为消息msg
	 * */
	private void showMessageBox(final JSCommand jc){
		// Arguments are 0 message, 1 title, 2 confirm text and 3 cancel text; an empty button text
		// falls back to the R.string.ok or R.string.cancel resource.
		String sureBtnStr=jc.getArgs().get(2).toString();
		String cancelBtnStr=jc.getArgs().get(3).toString();

		Logger.d(getTag(), sureBtnStr,cancelBtnStr );
		if (sureBtnStr==null||sureBtnStr.equals("")) {
			sureBtnStr=jc.getActivity().getString(R.string.ok);
		}
		if (cancelBtnStr==null||cancelBtnStr.equals("")) {
			cancelBtnStr=jc.getActivity().getString(R.string.cancel);
		}
		// With a blank title, the message is shown as the title and no body is set; in both
		// layouts a tap replies "sure" or "cancel".
		String title=jc.getArgs().get(1).toString().trim();
		//有title
		if (title.length()>0) {
			IMAlert dialog = new IMAlert.Builder(jc.getActivity())
					.setEditable(false).setMessage(jc.getArgs().get(0).toString()).setPositiveButton(sureBtnStr, new IMAlert.IOnClickListener() {
						@Override
						public void onClick(View v, int which) {
							mJSUtils.sendCmdToJs(jc.getSessionId(), "sure");
						}
					}).setNegativeButton(cancelBtnStr, new IMAlert.IOnClickListener() {
						@Override
						public void onClick(View v, int which) {
							mJSUtils.sendCmdToJs(jc.getSessionId(), "cancel");
						}
					}).setTitle(title).create();
			dialog.show();
		}else {	//没有title
			IMAlert dialog = new IMAlert.Builder(jc.getActivity())
					.setEditable(false).setTitle(jc.getArgs().get(0).toString())
					.setPositiveButton(sureBtnStr, new IMAlert.IOnClickListener() {
						@Override
						public void onClick(View v, int which) {
							mJSUtils.sendCmdToJs(jc.getSessionId(), "sure");
						}
					})
					.setNegativeButton(cancelBtnStr, new IMAlert.IOnClickListener() {
						@Override
						public void onClick(View v, int which) {
							mJSUtils.sendCmdToJs(jc.getSessionId(), "cancel");
						}
					}).create();
			dialog.show();
		}
	}
	
	/**
	 * 作用：显示旧版的弹窗【异地发布提示弹窗】
	 * param:第三、四个参数为确定和取消按钮的文字
	 * */
	private void showMessageBoxWithCityName(final JSCommand jc){

		String sureBtnStr=jc.getArgs().get(2).toString();
		String cancelBtnStr=jc.getArgs().get(3).toString();

		Logger.d(getTag(), sureBtnStr,cancelBtnStr );
		if (sureBtnStr==null||sureBtnStr.equals("")) {
			sureBtnStr=jc.getActivity().getString(R.string.ok);
		}
		if (cancelBtnStr==null||cancelBtnStr.equals("")) {
			cancelBtnStr=jc.getActivity().getString(R.string.cancel);
		}
		
		// The title is fixed HTML passed through Html.fromHtml, and arguments 0 and 1 are ignored;
		// only the button texts come from the command.
		IMAlert dialog = new IMAlert.Builder(jc.getActivity())
				.setEditable(false).setTitle(Html.fromHtml("您所选的发布城市与服务城市不符 <br /><br />是否确定异地发帖（<font color='red'>2元/条</font>）"))
				.setPositiveButton(sureBtnStr, new IMAlert.IOnClickListener() {
					@Override
					public void onClick(View v, int which) {
						mJSUtils.sendCmdToJs(jc.getSessionId(), "sure");
					}
				})
				.setNegativeButton(cancelBtnStr, new IMAlert.IOnClickListener() {
					@Override
					public void onClick(View v, int which) {
						mJSUtils.sendCmdToJs(jc.getSessionId(), "cancel");
					}
				}).create();
		dialog.show();
		
	}
	
	private void analyticsPublicSuccess(final JSCommand jc){
		CstAnalyticsImpl.getInstance().onEvent(jc.getActivity(), "fc_pub_sucs");
	}
	/**
	 * 作用：只显示一个按钮:
	 * param：jsonObject--第一个参数为显示消息msg
	 * */
	private void showMessageBoxOne(final JSCommand jc) {
		Logger.d(getTag(), "showMessageBoxOne:",jc.getArgs());
		// Argument 1 is the title; it is tested after trimming but shown untrimmed. Argument 2 is
		// the text of the single button, which has no fallback and replies with an empty string.
		String title=jc.getArgs().get(1).toString().trim();
		if (title.length()>0) {
			title=jc.getArgs().get(1).toString();
			IMAlert dialog = new IMAlert.Builder(jc.getActivity())
					.setEditable(false)
					.setMessage(jc.getArgs().get(0).toString())
					.setNegativeButton(jc.getArgs().get(2).toString(),
							new IMAlert.IOnClickListener() {
								@Override
								public void onClick(View v, int which) {
									mJSUtils.sendCmdToJs(jc.getSessionId(), "");
								}
							}).setTitle(title).create();
			dialog.show();
		} else {

			IMAlert dialog = new IMAlert.Builder(jc.getActivity())
					.setEditable(false).setTitle(jc.getArgs().get(0).toString())
					.setNegativeButton(jc.getArgs().get(2).toString(),
							new IMAlert.IOnClickListener() {
								@Override
								public void onClick(View v, int which) {
									mJSUtils.sendCmdToJs(jc.getSessionId(), "");
								}
							}).create();
			dialog.show();
		}
	}
	
	/***
	 * 作用:显示双滚轮，选中值返回给H5
	 * param:arr-用于数据呈现的一组数据
	 * ***/
	private void showShuangGunLun(final JSCommand jc,final ArrayList<ShowData> arr){
		// The wheel data is passed as built by the dispatcher, and refreshThreeUI stays empty
		// because only two wheels are shown.
		DialogFactory.createTwoWheelViewDialog(jc.getActivity(), arr, new DialogFactory.IRefreshUIListener() {
			@Override
			public void refreshUI(String selectedFirstData,
					int selectedFirstPosition, String selectedSecondData,
					int selectedSecondPosition) {
				// Suffix 1 keys describe the chosen parent and suffix 2 keys its chosen child; for
				// example, positions 0 and 1 read arr[0] and then arr[0].mList[1].
				JSONObject result= new JSONObject();
				try {
					ShowData  d=arr.get(selectedFirstPosition);
					result.put("label1",d.mLabel);
					result.put("value1",d.mValue);
					result.put("position1",d.mPosition);
					
					d= arr.get(selectedFirstPosition).mList.get(selectedSecondPosition);
					result.put("label2",d.mLabel);
					result.put("value2",d.mValue);
					result.put("position2",d.mPosition);
					mJSUtils.sendCmdToJs(jc.getSessionId(), result.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			@Override
			public void refreshThreeUI(String selectedFirstData,int selectedFirstPosition, String selectedSecondData,int selectedSecondPosition, String selectedThirdData,int selectedThirdPosition) {}

		}).show();
		

	}
	/**
	 * 作用：展示单滚轮，并将选中值回调给js
	 * param:arr-数据源
	 * */
	private void showDanGunLun(final JSCommand jc,final ArrayList<ShowData> arr) {

		// Replies with label1, value1 and position1 of the chosen entry only.
		DialogFactory.createOneWheelViewDialog(jc.getActivity(), arr, new DialogFactory.IRefreshUIListener() {

			@Override
			public void refreshUI(String selectedFirstData,
					int selectedFirstPosition, String selectedSecondData,
					int selectedSecondPosition) {
				JSONObject result= new JSONObject();
				try {
					ShowData  d=arr.get(selectedFirstPosition);
					result.put("label1",d.mLabel);
					result.put("value1",d.mValue);
					result.put("position1",d.mPosition);
					mJSUtils.sendCmdToJs(jc.getSessionId(), result.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void refreshThreeUI(String selectedFirstData,int selectedFirstPosition, String selectedSecondData,int selectedSecondPosition, String selectedThirdData,int selectedThirdPosition) {}
		}).show();

	}
}
