package car.wuba.saas.wechat.imcore.msg;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A visitor notice from the IM server shows in the message list as who looked at which car;
 * a footprint notice and one without its payload have texts of their own.
 */
@RunWith(RobolectricTestRunner.class)
public class IMVisitorMsgTest {

    private static IMVisitorMsg received(String payload) throws Exception {
        JSONObject msg = new JSONObject();
        msg.put("msg", payload);
        IMVisitorMsg visitor = new IMVisitorMsg();
        visitor.decode(msg);
        return visitor;
    }

    @Test
    public void aVisitorNoticeNamesTheVisitorAndTheCar() throws Exception {
        IMVisitorMsg visitor = received("{\"cuid\":55,\"userName\":\"王先生\",\"vehicleTitle\":\"大众朗逸 2018款\",\"visitorType\":1}");

        assertEquals(55, visitor.mVisitorData.getCuid());
        assertEquals("王先生 浏览了您的车源 大众朗逸 2018款", visitor.getPlainText());
        assertEquals(" 浏览了您的车源 大众朗逸 2018款",
                received("{\"vehicleTitle\":\"大众朗逸 2018款\",\"visitorType\":1}").getPlainText());
    }

    @Test
    public void footprintAndEmptyNoticesHaveTheirOwnTexts() throws Exception {
        assertEquals("新增访客足迹", received("{\"userName\":\"王先生\",\"visitorType\":2}").getPlainText());
        IMVisitorMsg empty = new IMVisitorMsg();
        empty.decode(new JSONObject());
        assertEquals("有新到访客", empty.getPlainText());
    }
}
