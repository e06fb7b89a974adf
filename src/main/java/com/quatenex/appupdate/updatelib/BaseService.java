/*
 * Service base class that adds this app's package to any start, stop or bind intent that has an
 * action before passing it to the framework. onBind returns null, so binding to this service
 * yields no binder.
 */
package com.quatenex.appupdate.updatelib;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class BaseService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // On Android 5.0 and later, bindService rejects implicit service intents. Setting the
        // package makes an action-only intent explicit; intents without an action are passed on as
        // they are. The caller's intent object is modified in place.
        String action = service.getAction();
        if(!TextUtils.isEmpty(action)) {
            service.setPackage(getPackageName());
        }
        return super.bindService(service, conn, flags);
    }

    @Override
    public ComponentName startService(Intent service) {
        String action = service.getAction();
        if(!TextUtils.isEmpty(action)) {
            service.setPackage(getPackageName());
        }
        return super.startService(service);
    }
    @Override
    public boolean stopService(Intent service) {
        String action = service.getAction();
        if(!TextUtils.isEmpty(action)) {
            service.setPackage(getPackageName());
        }
        return super.stopService(service);
    }
}
