package com.zaldevan.partner;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The partner module, listed in META-INF/services as an IApplication, is handed the running application at start. */
@RunWith(RobolectricTestRunner.class)
public class PartnerApplicationTest {

    @Test
    public void theAppStartHandsItsApplicationToThePartnerModule() {
        assertSame(RuntimeEnvironment.getApplication(), PartnerApplication.getInstance());
    }
}
