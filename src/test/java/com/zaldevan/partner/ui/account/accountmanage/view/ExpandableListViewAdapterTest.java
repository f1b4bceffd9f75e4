package com.zaldevan.partner.ui.account.accountmanage.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldevan.partner.R;
import com.zaldevan.partner.ui.account.accountmanage.bean.AccountAllocateListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Inspectors by area: an area's add button and an inspector's remove button name their ids. */
@RunWith(RobolectricTestRunner.class)
public class ExpandableListViewAdapterTest {

    @Test
    public void areasListTheirInspectorsAndReportAddsAndRemovals() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<AccountAllocateListBean.AreaSimpleRes> areas = new Gson().fromJson("["
                + "{\"id\":3,\"name\":\"朝阳区\",\"inspector\":[{\"id\":31,\"name\":\"张三\",\"username\":\"zhangsan\"},{\"id\":32,\"name\":\"李四\",\"username\":\"lisi\"}]},"
                + "{\"id\":4,\"name\":\"海淀区\"}]",
                new TypeToken<List<AccountAllocateListBean.AreaSimpleRes>>() { }.getType());
        ExpandableListViewAdapter adapter = new ExpandableListViewAdapter();
        adapter.setData(areas);
        assertEquals(2, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals(0, adapter.getChildrenCount(1));

        final List<String> heard = new ArrayList<>();
        adapter.setAddDelectInspectorClickListener(new ExpandableListViewAdapter.AddDelectInspectorClickListener() {
            public void onAddInspectorClickListener(int areaId) { heard.add("add " + areaId); }
            public void onDelectInspectorClickListener(int areaId, int inspectorId) { heard.add("remove " + areaId + "/" + inspectorId); }
        });
        FrameLayout parent = new FrameLayout(activity);
        View group = adapter.getGroupView(1, false, null, parent);
        assertEquals("海淀区", ((TextView) group.findViewById(R.id.groupTextTitle)).getText().toString());
        View child = adapter.getChildView(0, 1, true, null, parent);
        assertEquals("李四（lisi）", ((TextView) child.findViewById(R.id.childtextTitle)).getText().toString());

        Thread.sleep(600);
        group.findViewById(R.id.addImage).performClick();
        // a second tap right after the first is dropped
        child.findViewById(R.id.childRightImage).performClick();
        Thread.sleep(600);
        child.findViewById(R.id.childRightImage).performClick();
        assertEquals("[add 4, remove 3/32]", heard.toString());
    }
}
