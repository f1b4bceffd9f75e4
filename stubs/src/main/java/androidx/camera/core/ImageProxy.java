package androidx.camera.core;

import java.nio.ByteBuffer;

/**
 * Stand-in for CameraX's ImageProxy (androidx.camera, not served by the registry): a captured
 * image as planes of bytes with its size. Only the members the capture module calls.
 */
public interface ImageProxy extends AutoCloseable {

    PlaneProxy[] getPlanes();

    int getWidth();

    int getHeight();

    @Override
    void close();

    interface PlaneProxy {
        ByteBuffer getBuffer();
    }
}
