package car.wuba.saas.media.video.upload;

/**
 * The media module's servers: the picture hosts that serve what the uploads put on the picture
 * server, one picked at random for each address made.
 */
public class ServerConfig {

    private static final String[] DOWNLOAD_SERVER_URLS = {
            "https://pic1.cdn.example",
            "https://pic2.cdn.example",
            "https://pic3.cdn.example",
            "https://pic4.cdn.example"
    };

    public static String DOWNLOAD_SERVER_URL() {
        return DOWNLOAD_SERVER_URLS[(int) (Math.random() * DOWNLOAD_SERVER_URLS.length)];
    }
}
