package stubs.server.endpoints;

import java.util.Map;

import stubs.server.AppServer;
import stubs.server.ImServer;

/**
 * Brings up the IM server stand-in ({@link ImServer}) with the app's servers, so that the start
 * command and the tests that start {@link AppServer} reach it too; and the IM file server
 * (im-file.example/im/...), which hands out the pictures, videos and files of chat messages: the
 * bytes kept under "im.files" (a map, path -> byte[]), 404 for a path that holds none.
 */
public class ImEndpoints implements AppServer.Endpoints {

    @Override
    public void register(AppServer server) {
        ImServer.start();
        server.route("im-file.example", "/im/*", (request, s) -> {
            @SuppressWarnings("unchecked")
            Map<String, byte[]> files = (Map<String, byte[]>) s.state.get("im.files");
            byte[] bytes = files == null ? null : files.get(request.path);
            if (bytes == null) {
                return AppServer.Response.status(404);
            }
            return new AppServer.Response(200, "application/octet-stream", bytes);
        });
    }
}
