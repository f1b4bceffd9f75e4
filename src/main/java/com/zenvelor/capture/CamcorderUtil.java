/*
 * Static helpers that tune legacy android.hardware.Camera parameters and pick a recording profile,
 * with several branches keyed on Build.MODEL for particular devices. Most helpers only change the
 * Camera.Parameters object they are given; autoFocusMode and videoFocusMode also apply it to the
 * camera. Vendor-specific keys are written only when PhoneProperty reports that the device needs
 * them, and setFocusModeForCamera records its choice in the static focusMode field.
 */
package com.zenvelor.capture;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Build;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CamcorderUtil {

    private static final String TAG = "CamcorderUtil";

    /**
     * Returns a fixed 640x480 override for one model and null, meaning no override, for all
     * others.
     */
    public static int[] getSupportVideoSizeManual(){
        int[] currentSize = new int[2];
        if (Build.MODEL.equals("M030")) {
            currentSize[0] = 640;
            currentSize[1] = 480;
            return currentSize;
        }
        return null;
    }

    /**
     * False for a single model and true for every other model.
     */
    public static boolean supportFlash() {
        return !(Build.MODEL.equals("GT-I9100G"));
    }

    public static CamcorderProfile getSupportCamcorderProfile() {
        // One model family gets CamcorderProfile.get(4); all others get QUALITY_HIGH for the
        // default camera.
        if (Build.MODEL.contains("MT887")) {
            return CamcorderProfile.get(4);
        } else {
            return CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        }
    }

    /**
     * Removes ranges whose upper bound is below 15000, modifying the list from params in place. It
     * then starts from the first remaining range and switches to any later range whose lower and
     * upper bounds both exceed the current pick. For [15000,15000], [7000,30000], [30000,30000],
     * the second range is skipped because its lower bound is not greater, and the result is
     * [30000,30000].
     */
    private static int[] getDesiredFps(Camera.Parameters params){
        List<int[]> support_range = params.getSupportedPreviewFpsRange();
        if (support_range == null || support_range.isEmpty()){
            return null;
        }
        Iterator<int[]> iter = support_range.iterator();
        int[] cur_range = {support_range.get(0)[0], support_range.get(0)[1]};
        while(iter.hasNext()){
            int[] tmp_range = iter.next();
            if(tmp_range[1] < 15000)
                iter.remove();
        }
        if(support_range.isEmpty())
            return null;
        cur_range[0] = support_range.get(0)[0];
        cur_range[1] = support_range.get(0)[1];
        for(int[] range : support_range){
            if(range[1] > cur_range[1] && range[0] > cur_range[0]){
                cur_range[0] = range[0];
                cur_range[1] = range[1];
            }
        }
        return cur_range;
    }

    private static boolean isSupported(String value, List<String> list) {
        // A null list counts as unsupported.
        return list != null && list.indexOf(value) >= 0;
    }

    /**
     * Written only by setFocusModeForCamera; it keeps its earlier value when no mode there
     * matched.
     */
    public static String focusMode;

    public static boolean isLitePhone() {
        return false;
    }

    public static boolean isSizeSupported(int width, int height,
                                          List<Camera.Size> supportedSizes) {
        if (supportedSizes != null) {
            for (Camera.Size size : supportedSizes) {
                if (size.width == width && size.height == height) {
                    return true;
                }
            }
        }
        return false;
    }

    // 配置 这里适配部分手机做的处理
    public static void setVideoMode(Camera.Parameters params, boolean video){
        // Writes "1" for video or "0" otherwise under each vendor key that PhoneProperty selects;
        // both keys may be set.
        if(params != null && PhoneProperty.instance().isSamsungCamMode()){
            params.set("cam_mode", video ? "1" : "0");
        }

        if(params != null && PhoneProperty.instance().isHTCCamMode()){
            params.set("cam-mode", video ? "1" : "0");
        }
    }

    // 配置 这里适配部分手机做的处理
    public static void setEarlyVideoSize(Camera.Parameters params, CamcorderProfile mProfile){
        if(params != null && mProfile != null && PhoneProperty.instance().isNeedSetVideoSize()){
            // The value is formatted as width "x" height, for example "1280x720".
            params.set("video-size", "" + mProfile.videoFrameWidth + "x" + mProfile.videoFrameHeight);
        }
    }

    public static void setFocusModeForCamera(Camera.Parameters params) {
        // continuous-picture is set first when supported. On the listed models it is kept;
        // otherwise continuous-video, then auto, replaces it. If neither is supported,
        // continuous-picture stays set but focusMode is not updated. params must be non-null.
        List<String> supportedFocusModes = params.getSupportedFocusModes();
        if (isSupported("continuous-picture", supportedFocusModes)) {
            params.setFocusMode("continuous-picture");
        }
        if((Build.MODEL.startsWith("GT-I950") || Build.MODEL.endsWith("SCH-I959") || Build.MODEL.endsWith("MEIZU MX3"))
                && isSupported("continuous-picture", supportedFocusModes)){
            params.setFocusMode("continuous-picture");
            focusMode = "continuous-picture";
        } else{
            if (isSupported("continuous-video", supportedFocusModes)) {
                params.setFocusMode("continuous-video");
                focusMode = "continuous-video";
            } else if (isSupported("auto", supportedFocusModes)) {
                params.setFocusMode("auto");
                focusMode = "auto";
            }
        }
    }

    public static void autoFocusMode(Camera cam,Camera.Parameters params){
        if(cam == null || params == null){
            return;
        }
        // The mode is set without checking support. A failed setParameters is caught and printed,
        // leaving the camera unchanged while params keeps the new mode.
        params.setFocusMode("auto");
        try{
        	cam.setParameters(params);
        }catch(IllegalStateException e){
    		e.printStackTrace();
    	}catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void videoFocusMode(Camera cam,Camera.Parameters params){
        if(cam == null || params == null){
            return;
        }
    	// Same pattern as autoFocusMode, using continuous-video.
    	params.setFocusMode("continuous-video");
    	try{
    		cam.setParameters(params);
    	}catch(IllegalStateException e){
    		e.printStackTrace();
    	}catch (Exception e) {
    		e.printStackTrace();
        }
    }

    public static void setWhiteBalance(Camera.Parameters params) {

        if (params == null) return ;

        List<String> whiteBalances = params.getSupportedWhiteBalance();

        if (isSupported("auto", whiteBalances)) {

            params.setWhiteBalance("auto");

        }
    }
    
    public static void setVideoStabilization(Camera.Parameters params) {
        if(params == null)
            return;
        // The capability is read as a string, so only an exact "true" enables stabilization.
        boolean supportVideoStabilization = "true".equals(params.get("video-stabilization-supported"));
        if (supportVideoStabilization) {
            params.set("video-stabilization", "true");
        }
    }

    public static void dumpParameters(Camera.Parameters params) {
        if(params == null)
            return;
        // The TreeSet sorts the flattened key=value pairs and drops duplicates.
        Set<String> s = new TreeSet<String>();
        s.addAll(Arrays.asList(params.flatten().split(";")));
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (Iterator<String> it = s.iterator(); it.hasNext();) {
            String kv = it.next();
            // When adding the next pair would take the text past 2044 characters, the builder
            // starts over empty.
            if (sb.length() + kv.length() > 2044) {
                sb = new StringBuilder();
            }
            sb.append(kv);
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
    }
}
