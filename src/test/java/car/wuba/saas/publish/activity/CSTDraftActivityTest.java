package car.wuba.saas.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import car.wuba.saas.baseRes.account.AccountManager;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.actions.DraftAction;
import car.wuba.saas.publish.bean.PublishParamBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CSTDraftActivityTest {

    private File draftFile;

    @Before
    public void setUp() {
        if (BaseApp.getInstance() == null) {
            BaseApp.setApplication(RuntimeEnvironment.getApplication());
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        draftFile = new File(AccountManager.FileDirs.getUserDraftPath(User.getInstance().getUid()), "ershouche_draft");
        draftFile.delete();
    }

    private void saveDraft(String id, String title) throws InterruptedException {
        PublishParamBean.PramsBean draft = new PublishParamBean.PramsBean();
        draft.setDraftId(id);
        draft.setTitle(title);
        draft.setDate(System.currentTimeMillis());
        long before = draftFile.length();
        new DraftAction(29).saveDraft(draft);
        for (int i = 0; i < 200 && draftFile.length() == before; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
    }

    private CSTDraftActivity openDrafts() throws InterruptedException {
        Activity publish = Robolectric.buildActivity(Activity.class).setup().get();
        CSTDraftActivity.GoDraftActivity(publish, 29);
        ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(CSTDraftActivity.REQUEST_CODE, started.requestCode);
        CSTDraftActivity drafts = Robolectric.buildActivity(CSTDraftActivity.class, started.intent).setup().get();
        for (int i = 0; i < 200 && drafts.getAdapter().getCount() == 0 && list(drafts).getEmptyView() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return drafts;
    }

    private static ListView list(CSTDraftActivity drafts) {
        return drafts.findViewById(R.id.list);
    }

    /** the drafts the publish forms saved are listed, newest first, and a tapped one goes back to the form */
    @Test
    public void listsTheSavedDraftsAndHandsTheTappedOneBack() throws Exception {
        saveDraft("d1", "宝马3系 草稿");
        saveDraft("d2", "奥迪A4L 草稿");

        CSTDraftActivity drafts = openDrafts();

        ListView list = list(drafts);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("奥迪A4L 草稿", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("二手车", ((TextView) first.findViewById(R.id.cateType)).getText().toString());

        first.performClick();

        assertTrue(drafts.isFinishing());
        Intent result = shadowOf(drafts).getResultIntent();
        assertEquals(CSTDraftActivity.RESULT_CODE, shadowOf(drafts).getResultCode());
        assertEquals("d2", ((PublishParamBean.PramsBean) result.getSerializableExtra(CSTDraftActivity.DRAFT_DATA)).getDraftId());
    }

    /** in edit mode a selected draft's delete button removes it from the list and from the stored drafts */
    @Test
    public void deletingADraftInEditModeRemovesItForGood() throws Exception {
        saveDraft("d1", "宝马3系 草稿");
        CSTDraftActivity drafts = openDrafts();
        ListView list = list(drafts);

        drafts.findViewById(R.id.header_right_text).performClick();
        View row = list.getAdapter().getView(0, null, list);
        row.performClick();
        row = list.getAdapter().getView(0, null, list);
        View delete = row.findViewById(R.id.delButton);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Thread.sleep(100);

        assertEquals(0, list.getAdapter().getCount());
        assertFalse(new DraftAction(29).draftIsExists("d1") >= 0);
    }

    /** without an SD card there are no drafts to read: the screen says so instead of a list */
    @Test
    public void withoutAnSdCardTheScreenShowsNoDrafts() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);

        CSTDraftActivity drafts = openDrafts();

        TextView empty = (TextView) list(drafts).getEmptyView();
        assertEquals("您可以把暂时不想发布的信息都保存到这里", empty.getText().toString());
        assertEquals(0, list(drafts).getAdapter().getCount());
    }
}
