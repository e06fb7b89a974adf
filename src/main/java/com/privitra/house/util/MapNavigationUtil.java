/*
 * Builds a navigation deep link for Amap or Baidu Map and starts it only if that app can handle
 * it; otherwise a toast is shown. Amap receives coordinates converted from BD-09 to GCJ-02, while
 * Baidu receives them unchanged with coord_type=bd09ll. The two methods take latitude and
 * longitude in opposite order.
 */
package com.privitra.house.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.privitra.house.PrivitraConst;

/**
 * Starts navigation in an installed map app. The coordinates are Baidu ones (BD-09); Amap gets
 * them converted to GCJ-02.
 */
public class MapNavigationUtil {
    private static final String PKG_AMAP = "com.autonavi.minimap";
    private static final String PKG_BAIDU = "com.baidu.BaiduMap";

    public static void openAmap(Context ctx, String lng, String lat, String name) {
        try {
            // BD-09 to GCJ-02
            double x = Double.parseDouble(lng) - 0.0065;
            double y = Double.parseDouble(lat) - 0.006;
            // Reverses Baidu's offset: after removing the fixed shift, radius and angle are
            // corrected by small sine and cosine terms, then turned back into longitude and
            // latitude.
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
            lng = String.valueOf(z * Math.cos(theta));
            lat = String.valueOf(z * Math.sin(theta));
        } catch (NumberFormatException e) {
            // Unparseable coordinates are logged and passed to Amap as given.
            PrivitraLogUtil.e(e.getMessage());
        }
        String uri = "androidamap://navi?sourceApplication=" + PrivitraConst.APP_NAME
                + "&poiname=" + Uri.encode(name) + "&lat=" + lat + "&lon=" + lng + "&dev=0&style=2";
        start(ctx, uri, PKG_AMAP, "您尚未安装高德地图");
    }

    public static void openBaiduMap(Context ctx, String lat, String lng, String name) {
        String uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + Uri.encode(name)
                + "&coord_type=bd09ll&mode=driving&src=" + PrivitraConst.APP_ID;
        start(ctx, uri, PKG_BAIDU, "您尚未安装百度地图");
    }

    private static void start(Context ctx, String uri, String pkg, String notInstalled) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Pinning the package means that when the map app is missing, the check fails and the
        // toast shows instead of another app opening the link.
        intent.setPackage(pkg);
        if (DeviceUtil.isIntentExist(intent)) {
            ctx.startActivity(intent);
        } else {
            ToastUtil.showToast(notInstalled);
        }
    }
}
