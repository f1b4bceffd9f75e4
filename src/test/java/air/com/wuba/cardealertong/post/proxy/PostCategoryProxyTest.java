package air.com.wuba.cardealertong.post.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.post.model.Category;

import android.os.Handler;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PostCategoryProxyTest {

    private AppServer server;
    private final List<ProxyEntity> answers = new ArrayList<>();
    private PostCategoryProxy proxy;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            answers.add((ProxyEntity) msg.obj);
            return true;
        });
        proxy = new PostCategoryProxy(handler, App.getApp());
    }

    private ProxyEntity await() throws InterruptedException {
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answers.get(0);
    }

    /** the post screen offers the server's categories, each top category with its sub-categories */
    @Test
    @SuppressWarnings("unchecked")
    public void theCategoriesAreReadAsATwoLevelTree() throws Exception {
        server.state.put("post.catgory.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><list>"
                + "<category><n>Cars</n><id>29</id>"
                + "<category><n>Used cars</n><id>2901</id></category>"
                + "<category><n>Trucks</n><id>2902</id></category></category>"
                + "<category><n>Parts</n><id>30</id></category></list>");

        proxy.getCategoryList();
        ProxyEntity answer = await();

        List<Category> categories = (List<Category>) answer.getData();
        assertEquals(0, answer.getErrorCode());
        assertEquals(2, categories.size());
        assertEquals("Cars", categories.get(0).getName());
        assertEquals("29", categories.get(0).getId());
        assertEquals(2, categories.get(0).getChildren().size());
        assertEquals("2902", categories.get(0).getChildren().get(1).getId());
        assertEquals("Parts", categories.get(1).getName());
        assertNull(categories.get(1).getChildren());
    }
}
