package car.wuba.saas.publish.actions;

import static org.junit.Assert.assertEquals;

import car.wuba.saas.baseRes.account.AccountManager;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.publish.bean.PublishParamBean;

import com.dortefen.android.library.common.json.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DraftActionTest {

    private File truckDrafts;

    @Before
    public void setUp() {
        if (BaseApp.getInstance() == null) {
            BaseApp.setApplication(RuntimeEnvironment.getApplication());
        }
        truckDrafts = new File(AccountManager.FileDirs.getUserDraftPath(User.getInstance().getUid()), "huoche_draft");
        truckDrafts.delete();
    }

    private static PublishParamBean.PramsBean draft(String id, String title) {
        PublishParamBean.PramsBean draft = new PublishParamBean.PramsBean();
        draft.setDraftId(id);
        draft.setTitle(title);
        return draft;
    }

    private List<PublishParamBean.PramsBean> stored(int count) throws Exception {
        for (int i = 0; i < 300; i++) {
            if (truckDrafts.exists()) {
                List<PublishParamBean.PramsBean> drafts;
                try {
                    drafts = JsonParser.parseToArray(
                            new String(Files.readAllBytes(truckDrafts.toPath()), StandardCharsets.UTF_8),
                            PublishParamBean.PramsBean.class);
                } catch (RuntimeException halfWritten) {
                    // a queued write is still filling the file: read it again
                    drafts = null;
                }
                if (drafts != null && drafts.size() == count) {
                    return drafts;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the drafts file never held " + count + " drafts");
    }

    /** saving a draft again replaces the stored one and moves it to the top; each category keeps its own file */
    @Test
    public void savingADraftAgainReplacesItAndPutsItFirst() throws Exception {
        DraftAction trucks = new DraftAction(4292);
        trucks.saveDraft(draft("a", "解放J6 草稿"));
        trucks.saveDraft(draft("b", "东风天龙 草稿"));
        stored(2);

        trucks.saveDraft(draft("a", "解放J6 草稿 改"));

        // the action's list: the draft replaced and first; the file keeps two (its queued writes may finish in any order)
        assertEquals(0, trucks.draftIsExists("a"));
        assertEquals(1, trucks.draftIsExists("b"));
        stored(2);
        assertEquals(-1, new DraftAction(4293).draftIsExists("a"));
    }
}
