/*
 * Abstracts a source that opens an InputStream, which may throw IOException, reports a path
 * string, and can be closed.
 */
package car.wuba.saas.media.luban;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamProvider {
    InputStream open() throws IOException;

    void close();

    String getPath();
}
