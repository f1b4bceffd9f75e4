package com.car.wuba.saas.mycenterlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.car.wuba.saas.mycenterlib.R;
import com.car.wuba.saas.mycenterlib.common.CateType;
import com.car.wuba.saas.mycenterlib.common.SelectTypeUtils;
import com.car.wuba.saas.mycenterlib.model.LeiBieModel;

/** The category dialog: it shows the four categories, the chosen one marked, and hands the tapped one on. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterLieBieDialogTest {

    @Test
    public void showsTheCategoriesAndHandsOnTheTappedOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SelectTypeUtils.putSelectType(activity, CateType.CATE_HC.getCode());
        FragmentManager manager = activity.getSupportFragmentManager();
        // the dialog reads the stored category once attached, before it builds its view
        manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
                ((MyCenterLieBieDialog) f).setData();
            }
        }, false);
        List<LeiBieModel> chosen = new ArrayList<>();
        MyCenterLieBieDialog dialog = MyCenterLieBieDialog.Companion.getInstance()
                .setConfirmClickLisenter(chosen::add);
        dialog.showView(manager);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rv = dialog.requireDialog().findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        assertEquals(4, rv.getChildCount());
        List<String> names = new ArrayList<>();
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View item = rv.getChildAt(i);
            names.add(((TextView) item.findViewById(R.id.tv_tag_content)).getText().toString());
            marks.add(item.findViewById(R.id.iv_leibie_tag).getVisibility());
        }
        assertEquals(List.of("二手车", "货车", "工程车", "客车"), names);
        assertEquals(List.of(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE), marks);

        rv.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, chosen.size());
        assertEquals(CateType.CATE_GCC.getCode(), chosen.get(0).getCateId());
        assertFalse(dialog.isAdded());
    }
}
