package stubs.server.endpoints;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import stubs.server.AppServer;

/**
 * Stand-in for the app's config host (app-config.example) that the launch asks for its settings:
 * config.xml tells the current cache version ("app-config.cacheversion" in the state, absent: no
 * cache version), update.js lists the hybrid template versions ("app-config.templates": a list of
 * maps with minAppVer, templateVer, templateURL), as a test or an operator left them.
 */
public class AppHomeEndpoints implements AppServer.Endpoints {
    static final String HOST = "app-config.example";

    @Override
    public void register(AppServer server) {
        server.route(HOST, "/mobile/android/config.xml", (req, s) -> {
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<config>\n");
            Object cacheVersion = s.state.get("app-config.cacheversion");
            if (cacheVersion != null) {
                xml.append("  <cacheversion>").append(cacheVersion).append("</cacheversion>\n");
            }
            xml.append("</config>\n");
            return new AppServer.Response(200, "text/xml; charset=utf-8", xml.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        server.route(HOST, "/mobile/android/template/update.js", (req, s) -> {
            JSONArray versions = new JSONArray();
            Object templates = s.state.get("app-config.templates");
            if (templates instanceof List) {
                for (Object t : (List<?>) templates) {
                    versions.put(new JSONObject((Map<?, ?>) t));
                }
            }
            JSONObject answer = new JSONObject();
            try {
                answer.put("versionArr", versions);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return AppServer.Response.json(answer.toString());
        });
    }
}
