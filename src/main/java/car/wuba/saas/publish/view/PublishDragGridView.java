package car.wuba.saas.publish.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dortefen.bangbang.uicomponents.IMDragGridView;

/**
 * The publish forms' picture grid, whose cells can be dragged into a new order (IMDragGridView).
 */
public class PublishDragGridView extends IMDragGridView {

    public PublishDragGridView(Context context) {
        super(context);
    }

    public PublishDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PublishDragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
