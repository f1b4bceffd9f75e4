/*
 * Shows a list of colour choices fetched from a URL and returns the tapped item to the calling
 * screen. On launch it reads "title" and "url" from the intent, requests the URL, and turns the
 * JSON array in the response into list items. Each item gets an upper-case index letter taken from
 * the pinyin of its text. The items are sorted by that letter before they reach the adapter, so
 * the side bar's letter lookups match the row order.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.common.model.vo.SelectListItemVo;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.toast.ToastUtils;
import air.com.wuba.cardealertong.common.view.adapter.SelectWithLetterListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.sortlist.IMSideBar;
import com.dortefen.bangbang.uicomponents.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;

public class SelectWithLetterSortActivity extends BaseActivity {

	private IMHeadBar mHeadBar;
	private IMListView mListView;
	private SelectWithLetterListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_select_list_with_letter_activity);

		init();
	}

	private void init() {

		mHeadBar = (IMHeadBar) findViewById(R.id.common_select_list_with_letter_header);
		mHeadBar.enableDefaultBackEvent(this);

		mListView = (IMListView) findViewById(R.id.common_select_list_with_letter_lv);

		IMTextView mOverlayTextView = (IMTextView) findViewById(R.id.common_select_list_with_letter_dialog_tv);
		IMSideBar mIndexSideBar = (IMSideBar) findViewById(R.id.common_select_list_with_letter_index);
		// The side bar shows the touched letter in this overlay text view while the user drags
		// along it.
		mIndexSideBar.setTextView(mOverlayTextView);

		mAdapter = new SelectWithLetterListAdapter(this);
		mListView.setAdapter(mAdapter);

		mIndexSideBar
				.setOnTouchingLetterChangedListener(new IMSideBar.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {

						// Only the first character of the touched label is used. A result of -1
						// means no row has that letter, so the list is left where it is.
						int position = mAdapter.getPositionForSection(s.charAt(0));
						if (position != -1) {
							mListView.setSelection(position);
						}
					}
				});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SelectListItemVo vo = (SelectListItemVo) mAdapter.getItem(position);

				// The launching intent is reused as the result, so the caller's original extras
				// come back along with "resultVo".
				Intent intent = SelectWithLetterSortActivity.this.getIntent();
				intent.putExtra("resultVo", vo);
				SelectWithLetterSortActivity.this.setResult(RESULT_OK, intent);
				SelectWithLetterSortActivity.this.finish();
				
			}
		});

		Intent in = getIntent();
		if (in.hasExtra("title")) {
			mHeadBar.setTitle(in.getStringExtra("title"));
		}

		String url = in.getStringExtra("url");
		 // The URL comes straight from the intent; no default is supplied when the extra is
		 // absent.
		 getColorData(url);
	}

	/**
	 * 获取车型-颜色与车身-颜色联动
	 */
	private void getColorData(String url) {
		CarHttpClient.getInstance().get(url, new HashMap<String, String>(), new JsonCallback<String>() {

			@Override
			public void onResponse(String response) {
				Logger.d("SelectWithLetterSortActivity", "response:" + response);
				JSONObject jsonObject = JSON.parseObject(response);
				String respCode = jsonObject.getString("respCode");
				// Only respCode "0" counts as success; any other code just shows a toast and
				// leaves the list empty.
				if("0".equals(respCode)){

					String arr_str = null;
					String colorType=jsonObject.getJSONObject("respData").getString("type");
					// The "type" field names which key of respData holds the array; the same type
					// string is stored on every item. A type matching neither branch leaves
					// arr_str null.
					if ("cheshenyanse".equals(colorType)) {
						arr_str =  jsonObject.getJSONObject("respData").getString("cheshenyanse");

					} else if ("chexingyanse".equals(colorType)) {
						arr_str =  jsonObject.getJSONObject("respData").getString("chexingyanse");

					}
					getIntentData(arr_str,colorType);

				}else{
					ToastUtils.showToast("获取颜色失败");
				}


			}

			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
				// The busy indicator is turned on before the request and off in onAfter, so it is
				// cleared whichever way the request ends.
				setOnBusy(true);
			}

			@Override
			public void onAfter() {
				super.onAfter();
				setOnBusy(false);
			}

			@Override
			public void onError(int id, Exception e) {
				ToastUtils.showToast("网络异常");
			}
		});
	}

	private void getIntentData(String arr_str,String colorType) {

		JSONArray arr = null;

		try {
			// The array is reparsed with org.json, which throws JSONException on bad input; the
			// whole list is then dropped and only a log line is written.
			arr = new JSONArray(arr_str);
			ArrayList<SelectListItemVo> al = new ArrayList<SelectListItemVo>();
			for (int i = 0; i < arr.length(); i++) {

				SelectListItemVo vo = new SelectListItemVo();

				// Each element must carry the "I", "V" and "text" keys; a missing key aborts the
				// whole parse, not just that element.
				vo.setData(arr.getJSONObject(i).getString("I"));
				vo.setId(arr.getJSONObject(i).getString("V"));
				vo.setName(arr.getJSONObject(i).getString("text"));
				// The index letter is the first character of the pinyin of "text" after polyphonic
				// filtering, upper-cased; an item whose text is empty would fail at charAt(0).
				vo.setLetter(String.valueOf(Character.toUpperCase((PinyinUtils.filterPolyphonicCharacters(PinyinUtils.getPinYin(arr.getJSONObject(i).getString("text"))).charAt(0)))));
				vo.setColorType(colorType);
				al.add(vo);

			}
			initData(al);

		} catch (JSONException e) {
			e.printStackTrace();
			Logger.e(getTag(), "parse jsonErr");
		}

	}

	public void initData(ArrayList<SelectListItemVo> al) {

		// Sorting must happen before setData, since getPositionForSection assumes rows are grouped
		// by letter.
		Collections.sort(al, new DataComparator());
		mAdapter.setData(al);
		mAdapter.notifyDataSetChanged();
	}

	class DataComparator implements Comparator<SelectListItemVo> {

		public int compare(SelectListItemVo o1, SelectListItemVo o2) {
			// "#" always sorts last and other letters sort by string order. For example, letters
			// B, #, A end up as A, B, #: a "#" item as o2 gives -1, so the other item comes first.
			return o2.getLetter().equals("#") ? (o1.getLetter().equals("#") ? 0 : -1) : o1.getLetter().equals(
					"#") ? 1 : o1.getLetter().compareTo(o2.getLetter());
		}
	}

}
