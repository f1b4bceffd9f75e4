package stubs.server.endpoints;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubs.server.AppServer;

/**
 * Stand-in for the CRM SDK's server (crm.example/crm/*), form posts with a JSON "content" field.
 * "uploadCard" files each uploaded customer (with its follow-ups) as a card of the user under a new
 * id and data version, kept in the state ("crm.cards.UID", a JSON array), and answers the new cards;
 * "getCustomerCardList" answers the user's cards newer than "minVersion", newest first.
 */
public class CrmEndpoints implements AppServer.Endpoints {

    public static final String HOST = "crm.example";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/crm/uploadCard", safe((req, s) -> {
            String userId = req.params.get("userId");
            if (userId == null || userId.isEmpty() || req.params.get("content") == null) {
                return AppServer.Response.status(400);
            }
            JSONArray content = new JSONArray(req.params.get("content"));
            JSONArray cards = cards(s, userId);
            JSONArray added = new JSONArray();
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            for (int i = 0; i < content.length(); i++) {
                JSONObject c = content.getJSONObject(i);
                long next = Long.parseLong(String.valueOf(s.state.getOrDefault("crm.next", "1")));
                s.state.put("crm.next", String.valueOf(next + 1));
                JSONObject card = new JSONObject()
                        .put("id", String.valueOf(next))
                        .put("name", c.optString("name"))
                        .put("telephone", c.optString("telephone"))
                        .put("source", c.optString("source"))
                        .put("requires", c.optString("requires"))
                        .put("intention", c.optString("intention"))
                        .put("contactId", c.optString("contactId"))
                        .put("userId", userId)
                        .put("addDate", now)
                        .put("dataVersion", String.valueOf(next))
                        .put("followup", c.optJSONArray("followup") == null ? new JSONArray() : c.getJSONArray("followup"));
                cards.put(card);
                added.put(card);
            }
            s.state.put("crm.cards." + userId, cards.toString());
            return AppServer.Response.json(added.toString());
        }));
        server.route(HOST, "/crm/getCustomerCardList", safe((req, s) -> {
            JSONObject content = new JSONObject(req.params.get("content"));
            long min = Long.parseLong(content.optString("minVersion", "0"));
            JSONArray cards = cards(s, content.optString("userId"));
            JSONArray newer = new JSONArray();
            for (int i = cards.length() - 1; i >= 0; i--) {
                if (Long.parseLong(cards.getJSONObject(i).getString("dataVersion")) > min) {
                    newer.put(cards.getJSONObject(i));
                }
            }
            return AppServer.Response.json(newer.toString());
        }));
    }

    private interface Step {
        AppServer.Response handle(AppServer.Request req, AppServer s) throws Exception;
    }

    private static AppServer.Handler safe(Step step) {
        return (req, s) -> {
            try {
                return step.handle(req, s);
            } catch (Exception e) {
                return AppServer.Response.status(500);
            }
        };
    }

    private static JSONArray cards(AppServer s, String userId) throws Exception {
        Object list = s.state.get("crm.cards." + userId);
        return list == null ? new JSONArray() : new JSONArray(list.toString());
    }
}
