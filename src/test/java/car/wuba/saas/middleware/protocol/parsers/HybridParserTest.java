package car.wuba.saas.middleware.protocol.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import car.wuba.saas.middleware.model.PageJumpBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How page-jump protocols from web pages and React Native become PageJumpBeans. */
@RunWith(RobolectricTestRunner.class)
public class HybridParserTest {

    @Test
    public void hybridUrlIsSplitIntoItsParts() {
        String url = "cst://hybrid.example/page/detail?query=%7B%22id%22%3A7%7D#top";
        PageJumpBean bean = new HybridParser().parse(url);
        assertEquals(url, bean.getProtocol());
        assertEquals("cst", bean.getSchema());
        assertEquals("hybrid.example", bean.getHost());
        assertEquals("/page/detail", bean.getPath());
        assertEquals("{\"id\":7}", bean.getQuery());
        assertEquals("top", bean.getFragment());
        assertNull(new HybridParser().parse(""));
    }

    @Test
    public void reactProtocolKeepsTheJsonBeforeTheSeparator() {
        String protocol = "{\"action\":\"openPage\",\"params\":\"p=1\"}$#%&@tail";
        PageJumpBean bean = new ReactParser().parse(protocol);
        assertEquals("openPage", bean.getPath());
        assertEquals("p=1", bean.getQuery());
        assertEquals(protocol, bean.getProtocol());
        assertNull(new ReactParser().parse("not json"));
    }
}
