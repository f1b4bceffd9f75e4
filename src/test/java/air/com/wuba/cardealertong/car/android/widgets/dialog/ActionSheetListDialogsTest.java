package air.com.wuba.cardealertong.car.android.widgets.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.R;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.component.model.HbSelectDataBean;

import com.alibaba.fastjson.JSON;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.IMLetterSortView;
import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The full-screen pickers of a hybrid page's select field: the lettered list and the linked levels. */
@RunWith(RobolectricTestRunner.class)
public class ActionSheetListDialogsTest {

    private static final String FIELD = "{\"callback\":\"onPick\",\"cateid\":29,\"data\":{\"title\":\"品牌\",\"paramname\":\"brand\","
            + "\"option\":[{\"text\":\"奥迪\",\"value\":\"11\",\"name\":\"aodi\"},{\"text\":\"宝马\",\"value\":\"12\",\"name\":\"baoma\"}]}}";

    public static class Host extends BaseFragment<BasePresenter<Object>, Object> {
        @Override
        public BasePresenter<Object> createPresenter() {
            return null;
        }
    }

    private static Host host() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Host host = new Host();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        return host;
    }

    /** the row of the lettered list that shows the text (the list holds its letters' rows too) */
    private static void pick(View letters, String text) {
        List<LetterSortEntity> rows = ((IMLetterSortView<?>) letters).getSortList();
        int position = 0;
        while (!text.equals(rows.get(position).getContent())) {
            position++;
        }
        ListView list = letters.findViewById(R.id.letter_list_view);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** a picked option of the lettered list goes to the listener with the field's name and callback */
    @Test
    public void theLetteredListHandsOnThePickedOption() {
        ActionSheetLetterListDialog dialog = new ActionSheetLetterListDialog(host(), JSON.parseObject(FIELD, HbSelectDataBean.class));
        List<HbSelectDataBean.SelectDataBean> picked = new ArrayList<>();
        dialog.setMenuListener(new MenuListener() {
            @Override
            public void saveHybridBaseParamBean(HbSelectDataBean.SelectDataBean item) {
                picked.add(item);
            }

            @Override
            public void onItemSelected(int index, HbSelectDataBean.SelectDataBean item) {
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
        pick(dialog.findViewById(R.id.all_letter_list), "宝马");
        assertEquals(1, picked.size());
        assertEquals("宝马", picked.get(0).getText());
        assertEquals("12", picked.get(0).getParamid());
        assertEquals("brand", picked.get(0).getParamname());
        assertEquals("onPick", picked.get(0).getCallback());
    }

    /** a first-level option without a next level is the whole choice: the listener gets it */
    @Test
    public void theLinkedLevelsHandOnAFirstLevelChoice() {
        HbSelectDataBean field = JSON.parseObject(FIELD, HbSelectDataBean.class);
        ActionSheetLinkageListDialog dialog = new ActionSheetLinkageListDialog(host(), field, 29);
        List<HbSelectDataBean.SelectDataBean> chosen = new ArrayList<>();
        dialog.setMenuListener(new ActionSheetLinkageListDialog.MenuListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void loadNextLevel(HbSelectDataBean.SelectDataBean item) {
            }

            @Override
            public void onItemSelected(List<HbSelectDataBean.SelectDataBean> items) {
                chosen.addAll(items);
            }
        });
        dialog.show();
        dialog.showFirstListView(field.getData().getOption());
        pick(dialog.findViewById(R.id.firstListView), "奥迪");
        assertEquals(1, chosen.size());
        assertEquals("奥迪", chosen.get(0).getText());
        assertEquals("onPick", chosen.get(0).getCallback());
    }
}
