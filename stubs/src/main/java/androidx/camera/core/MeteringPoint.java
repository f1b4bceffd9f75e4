package androidx.camera.core;

/**
 * Stand-in for CameraX's MeteringPoint (androidx.camera is refused by the registry): a point of
 * the sensor, normalised to 0..1, and the size of the area around it.
 */
public class MeteringPoint {

    private final float x;
    private final float y;
    private final float size;

    public MeteringPoint(float x, float y, float size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getSize() {
        return size;
    }
}
