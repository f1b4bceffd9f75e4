package car.wuba.saas.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import car.wuba.saas.baseRes.BaseResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The app's HTTP client (RxHttpClient, which the modules' requests go through): a typed answer
 * comes back as its respData, a refusal as an RXOBJException with the server's code and reason;
 * a BaseResult type takes the whole envelope, a failed call as respCode 500000.
 */
@RunWith(RobolectricTestRunner.class)
public class RxHttpClientTest {

    private static final String COMPANY = "https://api.example/comm/company/info";

    public static class Company {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class CompanyResult extends BaseResult {
        private Company respData;

        public Company getRespData() {
            return respData;
        }

        public void setRespData(Company respData) {
            this.respData = respData;
        }
    }

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
    }

    @Test
    public void aTypedAnswerIsItsRespDataAndARefusalAnError() {
        server.state.put("home.company", "{\"name\":\"Ruixing Motors\"}");
        Company company = RxHttpClient.getInstance()
                .rxGet(COMPANY, Collections.singletonMap("uid", "20001"), Company.class)
                .toBlocking().first();
        assertEquals("Ruixing Motors", company.getName());
        List<AppServer.Request> asked = ReceivedRequests.at(server, "api.example/comm/company/info");
        assertEquals("20001", asked.get(0).params.get("uid"));

        server.state.remove("home.company");
        try {
            RxHttpClient.getInstance().rxGet(COMPANY, Company.class).toBlocking().first();
            throw new AssertionError("a refusal must come as an error");
        } catch (RXOBJException refused) {
            assertEquals(1, refused.getErrorCode());
            assertEquals("nothing kept", refused.getMessage());
        }
    }

    @Test
    public void aResultTypeTakesTheEnvelopeAndAFailedCallAs500000() {
        server.state.put("home.company", "{\"name\":\"Ruixing Motors\"}");
        CompanyResult answer = RxHttpClient.getInstance().rxPost(COMPANY, CompanyResult.class).toBlocking().first();
        assertEquals(0, answer.getRespCode());
        assertEquals("Ruixing Motors", answer.getRespData().getName());

        CompanyResult failed = RxHttpClient.getInstance()
                .rxGet("https://api.example/comm/company/none", CompanyResult.class).toBlocking().first();
        assertEquals(500000, failed.getRespCode());
        assertEquals("网络或服务器异常", failed.getErrMsg());
        assertTrue(failed.getRespData() == null);
    }
}
