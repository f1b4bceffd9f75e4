package stubs.server.endpoints;

import stubs.server.AppServer;

/**
 * Stand-in for what the app's shared layer downloads: the publish templates package that the
 * launch's template check points at (app-config.example/mobile/android/template/templates.zip,
 * the bytes under "app-config.template-zip" in the state; absent: 404), and the update check
 * (update-api.example/evasystem/version): the release published for the app under
 * "update-api.release" (a JSON object: versionCode, updateType, url, description), or data null
 * when none is.
 */
public class AppCommonEndpoints implements AppServer.Endpoints {

    @Override
    public void register(AppServer server) {
        server.route(AppHomeEndpoints.HOST, "/mobile/android/template/templates.zip", (req, s) -> {
            Object zip = s.state.get("app-config.template-zip");
            if (!(zip instanceof byte[])) {
                return AppServer.Response.status(404);
            }
            return new AppServer.Response(200, "application/zip", (byte[]) zip);
        });
        server.route("update-api.example", "/evasystem/version", (req, s) -> {
            Object release = s.state.get("update-api.release");
            return AppServer.Response.json("{\"respCode\":\"200\",\"data\":"
                    + (release == null ? "null" : release) + "}");
        });
    }
}
