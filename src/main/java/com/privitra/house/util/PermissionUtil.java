/*
 * Checks runtime permissions for an activity and asks for all the missing ones in a single
 * request.
 */
package com.privitra.house.util;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

/**
 * Android  6.0权限申请
 */
public class PermissionUtil {

    public static final int REQ_CODE =666 ;
    public static final int PER_DENIED = 1;
    public static final int PER_GRANTED = 0;

    /**
     * 6.0权限申请
     * @param ctx
     * @param reqPerArray
     * @return  0-有权限 1-没有权限
     */
    public static int requestPermissions(Activity ctx,String[] reqPerArray) {
        int result = PER_GRANTED;
        ArrayList<String> perList = new ArrayList();
        //查看已经被授权的权限
        for (String reqPer : reqPerArray) {
            //如果没有权限。result != PERMISSION_GRANTED
            int perResult = ActivityCompat.checkSelfPermission(ctx,
                    reqPer);
            // PER_GRANTED equals 0, the same value as PackageManager.PERMISSION_GRANTED, so this
            // picks out every permission not yet held.
            if (perResult != PER_GRANTED) {
                perList.add(reqPer);
            }
        }
        String[] perArray = new String[perList.size()];
        for (int i = 0; i < perArray.length; i++) {
            perArray[i] = perList.get(i);
        }
        // An empty reqPerArray also returns PER_GRANTED. Otherwise the request is asynchronous:
        // PER_DENIED comes back at once, and the answer arrives later in the activity's
        // onRequestPermissionsResult with REQ_CODE 666.
        if (perArray.length == 0) {
            //表示已经有该所有权限
            result = PER_GRANTED;
        } else {
            result = PER_DENIED;
            //进行权限申请
            ActivityCompat.requestPermissions(ctx,
                    perArray, REQ_CODE);
        }
        return result;

    }
}
