/*
 * Places phone calls from an activity: call shows a confirm dialog whose positive button runs
 * toCall. toCall checks the CALL_PHONE permission through PermissionUtil before sending an
 * ACTION_CALL intent. When the permission is missing, it is requested and the user only gets a
 * toast, so the call must be started again after it is granted. The singleton from getInstance
 * carries no state, and both methods are static.
 */
package com.privitra.house.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public class CallUtils {
    private static CallUtils instance;

    private CallUtils() {
    }

    public static synchronized CallUtils getInstance() {
        if (instance == null)
            instance = new CallUtils();
        return instance;

    }

    public static void call(final Activity ctx, final String phone, String title, String msg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        // title must be non-null; an empty string leaves the dialog without a title.
        if (!title.equals("")) {
            builder.setTitle(title);
        }

        // The dialog can't be dismissed with the back key; only the two buttons close it.
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("立即呼叫", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        toCall(ctx, phone);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }

    public static void toCall(Activity ctx, String phone) {
        int result = PermissionUtil.requestPermissions(ctx, new String[]{Manifest.permission.CALL_PHONE});
        //0-有权限 1-没有权限
        switch (result) {
            case PermissionUtil.PER_GRANTED:
                if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast("请开启电话权限");
                } else {
                    String uri = "tel://" + phone;
                    PrivitraLogUtil.d(" 型号：" + Build.MODEL + " 产商：" + Build.MANUFACTURER);
                    String model = Build.MODEL;
                    if (model.equals("MI 5")) {
                        //小米5
                        uri = uri.replaceAll("#", "");
                    } else if (model.equals("Redmi Note 3")) {
                        //红米note3
                        //不做处理
                    } else {
                        uri = uri.replaceAll("#", "%23");
                    }
                    PrivitraLogUtil.d("uri:" + uri);
                    Intent it = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
                    ctx.startActivity(it);
                }
                break;
            case PermissionUtil.PER_DENIED:
                ToastUtil.showToast("请开启电话权限");
                break;
        }


    }
}
