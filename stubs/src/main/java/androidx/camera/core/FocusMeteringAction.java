package androidx.camera.core;

/**
 * Stand-in for CameraX's FocusMeteringAction (androidx.camera is refused by the registry): a
 * metering point and the modes (focus, exposure, white balance) to meter there.
 */
public final class FocusMeteringAction {

    public static final int FLAG_AF = 1;

    public static final int FLAG_AE = 1 << 1;

    public static final int FLAG_AWB = 1 << 2;

    private final MeteringPoint point;
    private final int mode;
    private final boolean autoCancel;

    private FocusMeteringAction(MeteringPoint point, int mode, boolean autoCancel) {
        this.point = point;
        this.mode = mode;
        this.autoCancel = autoCancel;
    }

    public MeteringPoint getPoint() {
        return point;
    }

    public int getMeteringMode() {
        return mode;
    }

    public boolean isAutoCancelEnabled() {
        return autoCancel;
    }

    public static final class Builder {

        private final MeteringPoint point;
        private final int mode;
        private boolean autoCancel = true;

        public Builder(MeteringPoint point, int meteringMode) {
            this.point = point;
            this.mode = meteringMode;
        }

        public Builder disableAutoCancel() {
            autoCancel = false;
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(point, mode, autoCancel);
        }
    }
}
