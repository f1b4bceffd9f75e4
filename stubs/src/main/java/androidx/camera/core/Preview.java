package androidx.camera.core;

/**
 * Stand-in for CameraX's Preview (androidx.camera is refused by the registry): the preview use
 * case and the surface provider (a view finder) it shows on. The stand-in camera draws nothing.
 */
public final class Preview extends UseCase {

    private final int targetRotation;
    private final int targetAspectRatio;
    private SurfaceProvider surfaceProvider;

    private Preview(int targetRotation, int targetAspectRatio) {
        this.targetRotation = targetRotation;
        this.targetAspectRatio = targetAspectRatio;
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** Where the preview is shown (a {@code PreviewView}'s provider). */
    public interface SurfaceProvider {
    }

    public static final class Builder {

        private int targetRotation;
        private int targetAspectRatio = AspectRatio.RATIO_4_3;

        public Builder setTargetRotation(int rotation) {
            this.targetRotation = rotation;
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            this.targetAspectRatio = aspectRatio;
            return this;
        }

        public Preview build() {
            return new Preview(targetRotation, targetAspectRatio);
        }
    }
}
