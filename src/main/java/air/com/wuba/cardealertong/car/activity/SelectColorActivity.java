/*
 * Lets the user pick a vehicle colour from a list passed in through the "jsonStr" extra. Each
 * colour gets an index letter from the uppercased first pinyin character of its text, and the list
 * is sorted by that letter. An unrestricted option is then inserted at the top. Touching a
 * side-bar letter scrolls to that letter's first row. Tapping a row returns that colour as
 * "resultVo" with RESULT_OK and closes the screen.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.adapter.ColorListAdapter;
import air.com.wuba.cardealertong.car.model.ColorListVo;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.sortlist.IMSideBar;
import com.dortefen.bangbang.uicomponents.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 选择车辆颜色
 */
public class SelectColorActivity extends BaseActivity {

	// 颜色列表
	private IMListView colorListView;
	// 头部
	private IMHeadBar mHeadBar;
	// 颜色列表适配器
	private ColorListAdapter colorAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_select_list_with_letter_activity);
		init();
	}

	private void init() {
		mHeadBar = (IMHeadBar) findViewById(R.id.common_select_list_with_letter_header);
		mHeadBar.enableDefaultBackEvent(this);
		mHeadBar.setTitle("车辆颜色");
		colorListView = (IMListView) findViewById(R.id.common_select_list_with_letter_lv);
		IMTextView dialog = (IMTextView) findViewById(R.id.common_select_list_with_letter_dialog_tv);
		IMSideBar sidebar = (IMSideBar) findViewById(R.id.common_select_list_with_letter_index);
		// The side bar shows the currently touched letter in this overlay text view.
		sidebar.setTextView(dialog);
		colorAdapter = new ColorListAdapter(this);
		colorListView.setAdapter(colorAdapter);
		sidebar.setOnTouchingLetterChangedListener(new IMSideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = colorAdapter.getPositionForSection(s.charAt(0));
				// -1 means no row has that letter, so the list is left where it is.
				if (position != -1) {
					colorListView.setSelection(position);
				}
			}
		});
		colorListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 返回所选颜色
						ColorListVo.ColorItemBean data = (ColorListVo.ColorItemBean) colorAdapter
								.getItem(position);
						// The launching intent doubles as the result carrier, so the caller gets
						// back the chosen bean under "resultVo".
						Intent intent = getIntent();
						intent.putExtra("resultVo", data);
						setResult(RESULT_OK, intent);
						finish();
					}
				});
		getIntentData();
	}

	/**
	 * 读取传入的颜色列表
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		// Without the extra, the adapter stays empty and nothing is listed.
		if (intent.hasExtra("jsonStr")) {
			ColorListVo vo = (ColorListVo) intent.getSerializableExtra("jsonStr");
			ArrayList<ColorListVo.ColorItemBean> data = vo.getRespData()
					.getCheshenyanse();
			for (ColorListVo.ColorItemBean itemBean : data) {
				// Polyphonic characters are filtered before the first pinyin letter is taken and
				// uppercased. A colour whose pinyin starts with "h" is indexed under "H".
				itemBean.setLetter(String.valueOf(Character.toUpperCase(PinyinUtils
						.filterPolyphonicCharacters(
								PinyinUtils.getPinYin(itemBean.getText()))
						.charAt(0))));
			}
			setColorList(data);
		}
	}

	public void setColorList(ArrayList<ColorListVo.ColorItemBean> list) {
		// 根据a-z首字母进行排序
		Collections.sort(list, new LetterComparator());
		// Id -1 with an empty value stands for "unrestricted". It is added after sorting, so it
		// always sits at position 0 whatever its letter.
		ColorListVo.ColorItemBean item = new ColorListVo.ColorItemBean();
		// 颜色-1即不限
		item.setI(-1L);
		item.setV("");
		item.setText("不限");
		item.setLetter("B");
		list.add(0, item);
		colorAdapter.setData(list);
		colorAdapter.notifyDataSetChanged();
	}

	/**
	 * Orders letters alphabetically but pushes "#" after every letter. For example, letters A, #,
	 * C sort to A, C, #, and two "#" entries compare as equal.
	 */
	class LetterComparator implements Comparator<ColorListVo.ColorItemBean> {
		@Override
		public int compare(ColorListVo.ColorItemBean lhs, ColorListVo.ColorItemBean rhs) {
			if (rhs.getLetter().equals("#")) {
				return lhs.getLetter().equals("#") ? 0 : -1;
			} else if (lhs.getLetter().equals("#")) {
				return 1;
			} else {
				return lhs.getLetter().compareTo(rhs.getLetter());
			}
		}
	}

}
