/*
 * Cursor adapter for the home search history list, capped at 50 rows. Each row's delete icon hands
 * the row's text to a registered DeleteListener. The last shown row hides the icon and is drawn
 * centered in grey.
 */
package air.com.wuba.cardealertong.car.android.view.common.adapter;

import air.com.wuba.cardealertong.R;

import android.content.Context;
import android.database.Cursor;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/*
 * 首页搜索adapter
 */
public class HomeSearchAdapter extends SimpleCursorAdapter {
	private ArrayList<Integer> selection = new ArrayList<Integer>();
	private Context context;
	private int imageViewId = 0;

	public HomeSearchAdapter(Context context, int layout, Cursor c,
			String[] from, int[] to, int flags, int imageId) {
		super(context, layout, c, from, to, flags);
		this.context = context;
		this.imageViewId = imageId;
	}

	@Override
	public int getCount() {
		// Shows at most 50 rows: a 120-row cursor yields 50, and a 7-row cursor yields 7.
		return super.getCount() <= 50 ? super.getCount() : 50;
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		ImageView image = (ImageView) view
				.findViewById(R.id.home_search_history_delete);
		final TextView textView = (TextView) view
				.findViewById(R.id.home_search_history_text);
		// A new listener per bind reads the row's text when the tap happens. deleteListener is
		// called without a null check, so it must be set before any tap.
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String cont = textView.getText().toString();
				deleteListener.deleteItem(cont);
			}
		});
		// The last shown row (position 49 when capped) is styled apart. Both branches set the
		// visibility, gravity and color, so a recycled view never keeps the other style.
		if (position == getCount() - 1) {
			image.setVisibility(View.GONE);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(context.getResources().getColor(
					R.color.color_7a797b));
		} else {
			image.setVisibility(View.VISIBLE);
			textView.setGravity(Gravity.LEFT);
			textView.setTextColor(context.getResources().getColor(
					R.color.color_000000));
		}
		return view;
	}

	public DeleteListener deleteListener;

	public void setDeleteListentner(DeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public interface DeleteListener {
		void deleteItem(String content);
	}
}
