package car.wuba.saas.media;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The media module, listed in META-INF/services as an IApplication, is handed the running application at start. */
@RunWith(RobolectricTestRunner.class)
public class MediaLibApplicationTest {

    @Test
    public void theAppStartHandsItsApplicationToTheMediaModule() {
        assertSame(RuntimeEnvironment.getApplication(), MediaLibApplication.mApp);
    }
}
