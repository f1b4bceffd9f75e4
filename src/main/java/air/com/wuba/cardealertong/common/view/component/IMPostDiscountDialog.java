/*
 * Shows a wheel of eleven discount labels in a dialog and reports the chosen discount to the
 * listener given at construction. OK turns the wheel position into a number, calls the listener
 * and dismisses; cancel only dismisses.
 */
package air.com.wuba.cardealertong.common.view.component;

import air.com.wuba.cardealertong.R;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dortefen.bangbang.uicomponents.wheelview.IMWheelView;
import com.dortefen.bangbang.uicomponents.wheelview.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IMPostDiscountDialog extends Dialog{
	private IMWheelView imWheelView;
	private IOnDiscountSelectListener mListener;
	public IMPostDiscountDialog(Context context,IOnDiscountSelectListener listener) {
		super(context,R.style.alert_style);
		this.mListener=listener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_post_discount_dialog_layout);
		imWheelView=(IMWheelView)findViewById(R.id.post_discount_list);
		// The order of labels matters: the label at index i is sent as 10 - i on OK, so item 0
		// gives 10, item 1 (九折) gives 9 and the last item (免中介费) gives 0.
		DiscountListAdapter adapter=new DiscountListAdapter(getContext(),new ArrayList<String>(Arrays.asList("无折扣","九折","八折","七折","六折","五折","四折","三折","二折","一折","免中介费")));
		imWheelView.setViewAdapter(adapter);
		imWheelView.setWheelBackground(R.drawable.border_background);
		
		findViewById(R.id.post_discount_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called without a null check, so a non-null listener must be
				// passed to the constructor.
				mListener.discount(10-imWheelView.getCurrentItem());
				dismiss();
			}
		});
		
		findViewById(R.id.post_discount_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
	}
	
	public interface IOnDiscountSelectListener{
		void discount(int off);
	}
	
	private class DiscountListAdapter extends AbstractWheelTextAdapter{
		private List<String> mData;
		protected DiscountListAdapter(Context context,List<String> data) {
			super(context);
			mData=data;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return mData.get(index);
		}

		@Override
		public int getItemsCount() {
			return mData.size();
		}
		
	}
	

}
