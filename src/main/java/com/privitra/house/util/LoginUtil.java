package com.privitra.house.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.privitra.house.activity.LoginActivity;

public class LoginUtil {

    /**
     * 跳转到登录页. ctx may be the application or any other non-activity context.
     */
    public static void toLoginActivity(Context ctx) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
