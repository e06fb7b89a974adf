// Stand-in for the QR scanner library's ZxingUtil: there is no camera to open, so the camera always counts
// as usable and the stand-in CaptureActivity takes the code as typed text.
package com.google.zxing.util;

public class ZxingUtil {

    public static boolean isCameraCanUse() {
        return true;
    }
}
