package kernal.idcard.android;

/**
 * Stand-in for the ID-card reader core's (kernal.idcard.android, not served) recognition result
 * that its viewfinder (com.kernal.passport.sdk.view.ViewfinderView) draws: the four corners of the
 * card found in the preview, in pixels.
 */
public class CornerPoints {
    public int topLeftX;
    public int topLeftY;
    public int topRightX;
    public int topRightY;
    public int bottomLeftX;
    public int bottomLeftY;
    public int bottomRightX;
    public int bottomRightY;
}
