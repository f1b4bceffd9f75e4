package car.wuba.saas.developer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.developer.R;

/**
 * The analytics debug window: a title bar that closes the window and drags it up and down, and the list of events.
 */
public class AnalyticsFloatView extends LinearLayout {

    private RecyclerView mRecyclerView;
    private View mClose;
    private WindowManager mWindowManager;
    private float mLastY;

    public AnalyticsFloatView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.developer_debug_float_view, this, true);
        setOrientation(VERTICAL);
        ((android.widget.TextView) findViewById(R.id.developer_debug_title)).setText("Analytics");
        mClose = findViewById(R.id.developer_debug_close);
        mRecyclerView = findViewById(R.id.developer_debug_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        findViewById(R.id.developer_debug_title).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return drag(event);
            }
        });
    }

    boolean drag(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && mWindowManager != null && getParent() != null) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
            params.y += (int) (event.getRawY() - mLastY);
            mWindowManager.updateViewLayout(this, params);
        }
        mLastY = event.getRawY();
        return true;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void bindWindowManager(WindowManager windowManager) {
        mWindowManager = windowManager;
    }

    public void setCloseClickListener(OnClickListener listener) {
        mClose.setOnClickListener(listener);
    }
}
