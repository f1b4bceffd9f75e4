package androidx.camera.core;

/**
 * Stand-in for CameraX's MeteringPointFactory (androidx.camera is refused by the registry): turns
 * a point of a view of the given size into a normalised {@link MeteringPoint}.
 */
public class MeteringPointFactory {

    private final float width;
    private final float height;

    public MeteringPointFactory(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public final MeteringPoint createPoint(float x, float y, float size) {
        float normalX = width > 0 ? x / width : 0.5f;
        float normalY = height > 0 ? y / height : 0.5f;
        return new MeteringPoint(normalX, normalY, size);
    }
}
