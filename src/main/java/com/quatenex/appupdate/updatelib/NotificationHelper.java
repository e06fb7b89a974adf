/*
 * Builds and posts the update library's status-bar notifications: the new-version alert, download
 * progress, and download finished or failed. Each entry point picks its text through RHelper and
 * wraps the tap action in a PendingIntent. It then hands off to notifyMessage for one-shot alerts
 * or to notifyProgressMessage for ongoing progress. All of them post under the single NOTIFY_ID,
 * so each new notification replaces the previous one rather than stacking. The three entry points
 * catch any Throwable and log it only when UpdateManager debug mode is on.
 */
package com.quatenex.appupdate.updatelib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import java.io.File;

@SuppressWarnings("deprecation")
class NotificationHelper {
    /**
     * One id shared by every notification this class posts, so a completion or new-version alert
     * takes over the slot used by the running progress notification.
     */
    private static final int NOTIFY_ID = 428344597;
    private static final String TAG = "NotificationHelper";
    /**
     * Action set on the intent sent to CheckUpdateService when the user taps a finished-download
     * notification; the file Uri travels as the intent data.
     */
    static final String ACTION_INSTALL_OR_OPEN_APPSTORE = "com.quatenex.appupdate.updatelib.ACTION_INSTALL";

    /**
     * Posts an alert that is dismissed on tap. A null or empty title or text is left unset rather
     * than shown blank.
     */
    static void notifyMessage(Context context, String title, String text, PendingIntent pi) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder  notification = 
            new NotificationCompat.Builder(context);
        notification.setWhen(System.currentTimeMillis())
            .setAutoCancel(true)  
            .setSmallIcon(context.getApplicationInfo().icon);

        if (!TextUtils.isEmpty(title)) {
            notification.setContentTitle(title);
        }
        if (!TextUtils.isEmpty(text)) {
            notification.setContentText(text);
        }
        notification.setContentIntent(pi);
        
        // Removes any current notification under the shared id first, so an ongoing progress
        // notification is cleared before the alert takes its place.
        nm.cancel(NOTIFY_ID);
        Notification n = getNotification(notification);
        if (n != null) {
            nm.notify(NOTIFY_ID, n);
        } else {
            if (UpdateManager.isDebug()) {                
                Log.e(TAG, "Can not get Notification");
            }
        }
    }

    /**
     * Shows or updates an ongoing progress notification under the shared id. Repeated calls update
     * the same notification, and setOnlyAlertOnce keeps updates after the first from alerting
     * again.
     */
    static void notifyProgressMessage(Context context, String title, String text, 
            PendingIntent pi, int progress, int max, boolean indeterminate) {
        // Below API 16 the work goes to notifyProgressMessageApi16, which shows the percentage in
        // the text line instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notifyProgressMessageApi16(context, title, text, pi, progress, max, indeterminate);
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder  notification = 
            new NotificationCompat.Builder(context);
        notification.setWhen(System.currentTimeMillis())
            .setAutoCancel(false)
            .setSmallIcon(context.getApplicationInfo().icon)
            .setOngoing(true)
            .setOnlyAlertOnce(true);

        if (!TextUtils.isEmpty(title)) {
            notification.setContentTitle(title);
        }
        if (!TextUtils.isEmpty(text)) {
            notification.setContentText(text);
        }
        
        // The percentage label is shown only for a determinate bar with a positive max, which also
        // keeps a zero max out of the division; e.g. progress 1 of max 3 gives 33.3, printed by
        // %.0f as 33%.
        if (!indeterminate && max > 0) {
            float r = progress;
            r = (r / max) * 100;
            notification.setContentInfo(String.format("%.0f%%", r));
        }
        
        // In indeterminate mode the bar ignores max and progress, so callers can pass 0 and 100
        // when the total size is unknown.
        notification.setProgress(max, progress, indeterminate);
        
        notification.setContentIntent(pi);
       
        Notification n = getNotification(notification);
        if (n != null) {
            nm.notify(NOTIFY_ID, n);
        } else {
            if (UpdateManager.isDebug()) {                
                Log.e(TAG, "Can not get Notification");
            }
        }
    }
    
    /**
     * Returns null only for a null builder and otherwise calls build(), so each posting method
     * checks for null and logs in debug mode.
     */
    private static Notification getNotification(NotificationCompat.Builder notification) {
        return notification == null ? null : notification.build();
    }

    /**
     * Progress variant for API levels below 16: it sets no progress bar and puts the percentage
     * after the text instead; e.g. text "Downloading" with progress 50 of 100 becomes "Downloading
     * 50%".
     */
    static void notifyProgressMessageApi16(Context context, String title, String text, 
            PendingIntent pi, int progress, int max, boolean indeterminate) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder  notification = 
            new NotificationCompat.Builder(context);
        notification.setAutoCancel(false)
            .setSmallIcon(context.getApplicationInfo().icon)
            .setOngoing(true)
            .setOnlyAlertOnce(true);

        if (!TextUtils.isEmpty(title)) {
            notification.setContentTitle(title);
        }
        if (!TextUtils.isEmpty(text)) {
        	// No percentage is added when indeterminate or when max is not positive, which also
        	// keeps a zero max out of the division.
        	if(indeterminate || max <= 0){
                notification.setContentText(text);
        	}
        	else{
                notification.setContentText(text + " " + String.format("%.0f%%", (((float)progress/max)*100)));
        	}
        }
        
       
        notification.setContentIntent(pi);
       
        Notification n = getNotification(notification);
        if (n != null) {
            nm.notify(NOTIFY_ID, n);
        } else {
            if (UpdateManager.isDebug()) {                
                Log.e(TAG, "Can not get Notification");
            }
        }
    }
    /**
     * Posts the download result. When the file exists, a tap sends ACTION_INSTALL_OR_OPEN_APPSTORE
     * to CheckUpdateService with the file as an APK Uri, plus the DownloadInfo and its file path
     * as extras when info is given. Otherwise a failure alert is shown whose tap goes to a
     * broadcast. The app title fills the %s in the message, or an empty string when info or its
     * title is missing.
     */
    static void notifyDownloadComplete(Context context, DownloadInfo info, File file) {
        Log.d("test", ": notifyDownloadComplete");
        try { 
           if(file.exists()){
               Intent i = new Intent(context, CheckUpdateService.class);
               i.setAction(ACTION_INSTALL_OR_OPEN_APPSTORE);
               Uri uri = Uri.fromFile(new File(file.getPath()));
               i.setDataAndType(uri, "application/vnd.android.package-archive");
               if (info != null) {
                   i.putExtra("DownloadInfo", info);
                   i.putExtra(UpdateManager.KEY_DOWNLOAD_FILE_PATH, info.file);
               }          
               // The current time cast to int serves as the request code, so each call gets its
               // own PendingIntent rather than FLAG_UPDATE_CURRENT rewriting an earlier matching
               // one.
               PendingIntent pi = PendingIntent.getService(context, (int) System.currentTimeMillis(), i, PendingIntent.FLAG_UPDATE_CURRENT);
               String title = RHelper.getString(context, "appstore_notification_title_apk_download_ok");
               String text = RHelper.getString(context, "appstore_notification_message_apk_download_ok", (info == null || TextUtils.isEmpty(info.title) ? "" : info.title));
               notifyMessage(context, title, text, pi);
           }else{    
               Intent i = new Intent(context, CheckUpdateService.class);
               i.setAction(ACTION_INSTALL_OR_OPEN_APPSTORE);
               Uri uri = Uri.fromFile(new File(file.getPath()));
               i.setDataAndType(uri, "application/vnd.android.package-archive");
               if (info != null) {
                   i.putExtra("DownloadInfo", info);
                   i.putExtra(UpdateManager.KEY_DOWNLOAD_FILE_PATH, info.file);
               }          
               // In the failure case the tap only sends a broadcast of a plain action, and
               // auto-cancel removes the alert.
               PendingIntent pi = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), new Intent("ACION_NULL"), PendingIntent.FLAG_UPDATE_CURRENT);
               String title = RHelper.getString(context, "appstore_notification_title_apk_download_fail");
               String text = RHelper.getString(context, "appstore_notification_message_apk_download_fail", (info == null || TextUtils.isEmpty(info.title) ? "" : info.title));
               notifyMessage(context, title, text, pi);
           }
        } catch (Throwable e) {
            if (UpdateManager.isDebug()) {                
                Log.e(TAG, "notifyDownloadProgress", e);
            }
        }
    }
    
    /**
     * Maps byte counts to a 0 to 100 progress notification. With both max and progress positive,
     * the value is 100 * progress / max truncated; e.g. 3,500,000 of 10,000,000 bytes gives 35. If
     * either is zero or less, the bar is shown as indeterminate.
     */
    static void notifyDownloadProgress(Context context, String title, long progress, long max) {
        try {            
            String status = RHelper.getString(context, "appstore_notification_title_apk_downloading");
            String text = RHelper.getString(context, "appstore_notification_message_apk_downloading", (TextUtils.isEmpty(title) ? "" : title));
            PendingIntent pi = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), new Intent("com.privitra.update.action_NULL"), PendingIntent.FLAG_UPDATE_CURRENT);
             
            if (max > 0 && progress > 0) {
                notifyProgressMessage(context, status, text, pi, (int)(100.0F * progress / max), 100, false);
            } else { 
                notifyProgressMessage(context, status, text, pi, 0, 100, true);
            }
        } catch (Throwable e) {
            if (UpdateManager.isDebug()) {                
                Log.e(TAG, "notifyDownloadProgress", e);
            }
        }
    }
    
    /**
     * Posts the new-version alert only when version.isNewVersion is set. A tap opens
     * CheckUpdateAcitivty with the AppInfo stored under UpdateManager.KEY_UPDATE_INFO.
     */
    public static void notifyNewUpdate(Context context, AppInfo version){
        if (version.isNewVersion) { 
            try {
                CharSequence name = "";
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info;
                // Looks up the label of the package being updated. If that package is not
                // installed, the lookup throws, the Throwable catch below takes it, and no alert
                // is posted.
                info = pm.getApplicationInfo(version.packageName, 0);
                name = pm.getApplicationLabel(info);
                String title = RHelper.getString(context, "appstore_notification_title_found_new_version", (TextUtils.isEmpty(name) ? "" : name));
                String text ;
                // A patch update shows the full size minus patchUpdateSize; e.g. size 10,000,000
                // and patchUpdateSize 3,000,000 format the 7,000,000 difference. A full update
                // shows size itself.
                if(version.isPatchUpdate){
                    text = RHelper.getString(context, "appstore_notification_message_found_new_version_patch", 
                            version.versioName, 
                            Formatter.formatFileSize(context, version.size - version.patchUpdateSize));
                    
                }
                else{
                    text = RHelper.getString(context, "appstore_notification_message_found_new_version_speed", 
                            version.versioName, 
                            Formatter.formatFileSize(context,version.size));
                }
                Intent show_dialog_intent = new Intent(context,  CheckUpdateAcitivty.class);
                // NEW_TASK is needed because the activity is started from a notification, outside
                // any existing activity task.
                show_dialog_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                show_dialog_intent.putExtra(UpdateManager.KEY_UPDATE_INFO, version);
                PendingIntent pi = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), show_dialog_intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationHelper.notifyMessage(context, title, text, pi);
            } catch (Throwable e) {
                if (UpdateManager.isDebug()) {                
                    Log.e(TAG, "notifyDownloadProgress", e);
                }
            }
        }
    }
}
