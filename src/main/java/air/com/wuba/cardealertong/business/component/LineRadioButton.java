/*
 * A bare View subclass that only passes its context to View.
 */
package air.com.wuba.cardealertong.business.component;

import android.content.Context;
import android.view.View;

public class LineRadioButton extends View {
	public LineRadioButton(Context context) {
		super(context);
	}
}
