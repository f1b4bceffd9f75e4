/*
 * Full-screen white panel that lets the user pick one of four vehicle categories from a two-column
 * grid. The caller shows it with attachTo and it removes itself through exit, either from the
 * close icon or from a selection. A selection is saved through SelectTypeUtils, and the change
 * listener is called only when the saved type actually changes.
 */
package air.com.wuba.cardealertong.car.android.view.user;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.common.CstPersonalClassAdapter;
import air.com.wuba.cardealertong.car.android.presenter.common.CateItem;
import air.com.wuba.cardealertong.car.android.utils.SelectTypeUtils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ClassSwitchView extends FrameLayout implements CstPersonalClassAdapter.ClassSelectListener {

    private RecyclerView classRecyclerView;
    private CstPersonalClassAdapter adapter;
    private OnClassChangeListener changeListener;

    public ClassSwitchView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ClassSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClassSwitchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(Color.WHITE);

        // Inflating with this as the root adds the layout's views as children of this FrameLayout,
        // so root and this are the same view.
        View root = View.inflate(context, R.layout.cst_personal_switch_layout, this);

        root.findViewById(R.id.iv_class_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        classRecyclerView = (RecyclerView) root.findViewById(R.id.rv_class);

        classRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        // These type codes are what SelectTypeUtils stores and compares, so changing one changes
        // which entry matches a saved selection.
        List<CateItem> cateItems = new ArrayList<>();
        cateItems.add(new CateItem() {
            @org.b.a.d
            @Override
            public String getClassTitle() {
                return "二手车";
            }

            @Override
            public int getClassType() {
                return 29;
            }
        });
        cateItems.add(new CateItem() {
            @org.b.a.d
            @Override
            public String getClassTitle() {
                return "货车";
            }

            @Override
            public int getClassType() {
                return 4292;
            }
        });
        cateItems.add(new CateItem() {
            @org.b.a.d
            @Override
            public String getClassTitle() {
                return "工程车";
            }

            @Override
            public int getClassType() {
                return 4291;
            }
        });
        cateItems.add(new CateItem() {
            @org.b.a.d
            @Override
            public String getClassTitle() {
                return "客车";
            }

            @Override
            public int getClassType() {
                return 4293;
            }
        });
        // Each constructor calls initView once, so the adapter is built here exactly once, over
        // the fixed four-item list.
        if (adapter == null) {
            adapter = new CstPersonalClassAdapter(cateItems, this);
        }

        classRecyclerView.setAdapter(adapter);

    }

    /**
     * A View can have only one parent, so the panel is taken out of any current parent first;
     * without this, addView would throw IllegalStateException when the panel is shown again in
     * another container.
     */
    public void attachTo(ViewGroup cntView) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }

        // Every item is rebound each time the panel is shown, not only the first time.
        if (adapter != null)
            adapter.notifyDataSetChanged();

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        cntView.addView(this, lp);
    }

    /**
     * Calling this while the panel is detached does nothing.
     */
    public void exit() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * The panel closes on every tap, even when nothing changes. If the saved type is 29 and the
     * entry with type 29 is tapped again, the method returns without writing or notifying. Tapping
     * the entry with type 4292 stores 4292 and then calls the listener.
     */
    @Override
    public void onClassSelected(@org.b.a.d CateItem cateItem) {
        exit();
        if (SelectTypeUtils.getSelectType(getContext()) == cateItem.getClassType())
            return;

        SelectTypeUtils.putSelectType(getContext(), cateItem.getClassType());

        if (changeListener != null) {
            changeListener.onClassChanged(cateItem);
        }
    }

    /**
     * With no listener set, or after null is passed, a selection is still saved but nobody is
     * notified.
     */
    public void setOnClassChangeListener(OnClassChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
