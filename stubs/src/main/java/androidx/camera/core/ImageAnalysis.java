package androidx.camera.core;

import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's ImageAnalysis (androidx.camera is refused by the registry): holds the
 * analyzer and its executor. The stand-in camera has no sensor, so it streams no frames to it.
 */
public final class ImageAnalysis extends UseCase {

    private final int targetRotation;
    private final int targetAspectRatio;
    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis(int targetRotation, int targetAspectRatio) {
        this.targetRotation = targetRotation;
        this.targetAspectRatio = targetAspectRatio;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void clearAnalyzer() {
        this.executor = null;
        this.analyzer = null;
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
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

        public ImageAnalysis build() {
            return new ImageAnalysis(targetRotation, targetAspectRatio);
        }
    }
}
