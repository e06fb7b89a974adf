/*
 * Runs update checks and APK downloads as actions of one service. The static helpers checkUpdate
 * and startDownload pack their arguments into intent extras and start the service. onHandleIntent
 * then dispatches each intent by action to doCheckupdate, doDownload or doNotifyDownloadComplete.
 * A check fetches JSON from a URL supplied by the caller, builds an AppInfo, and either posts a
 * notification or opens CheckUpdateAcitivty. A download streams to a temp file, renames it to
 * DownloadInfo.file and may install it. Outcomes go back through an optional ResultReceiver as
 * Bundles with error_code and error_msg, and a static AtomicBoolean makes new downloads and checks
 * skip while a download runs.
 */
package com.quatenex.appupdate.updatelib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;

import com.quatenex.appupdate.crash.CrashReportManager;
import com.quatenex.appupdate.crash.MyCrashHandler;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class CheckUpdateService extends MultiIntentService {
    private static final String TAG = "CheckUpdateService";

    private static final String ACTION_CHECKUPDATE = "com.quatenex.appupdate.updatelib.ACTION_CHECKUPDATE";
    private static final String ACTION_DOWNLOAD = "com.quatenex.appupdate.updatelib.ACTION_DOWNLOAD";
    static final String ACTION_INSTALL_OR_OPEN_APPSTORE = "com.quatenex.appupdate.updatelib.ACTION_INSTALL";

    private static final String EXTRA_AUTO_DOWNLOAD = "AutoDownload";
    private static final String EXTRA_AUTO_SHOW_DIALOG_OR_NOTIFICATION = "autoShowDialogOrNotification";
    private static final String EXTRA_IGORE_ENABLE = "igoreEnable";
    private static final String EXTRA_NOTIFICATION = "notification";
    private static final String EXTRA_RESULT_RECEIVER = "ResultReceiver";
    /**
     * Static, so it is shared by every service instance in the process. doDownload sets it on
     * entry and clears it when it ends. onHandleIntent and doCheckupdate read it to skip work
     * during a download.
     */
    private static AtomicBoolean sIsDownloading = new AtomicBoolean(false);

    private CrashReportManager mCrashReportManager;

    public CheckUpdateService() {
        super("CheckUpdateService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash handling is registered, and any stored crash file is posted, each time the service
        // is created.
        MyCrashHandler.getInstance().register(getApplicationContext());
        mCrashReportManager = new CrashReportManager(getApplicationContext());
        mCrashReportManager.postCrashFile();
    }

    @Override
    public void onDestroy() {
        if(mCrashReportManager != null)
        mCrashReportManager.cancel();
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String action = intent.getAction();
        Log.d("test", ":action " + action);

        // A download request that arrives while another download is running is dropped, not
        // queued, and its ResultReceiver never gets a reply.
        if (ACTION_DOWNLOAD.equals(action)) {
            if(sIsDownloading.get()){
                if(UpdateManager.isDebug()){
                    Log.d(TAG, "onStart doDownload(intent); downloading. skip");
                }
            }else {
                doDownload(intent);
            }
        } else  if(ACTION_CHECKUPDATE.equals(action)){
            doCheckupdate(intent);
        } else if(ACTION_INSTALL_OR_OPEN_APPSTORE.equals(action)){
            Log.d("test", ": ACTION_INSTALL_OR_OPEN_APPSTORE");
            // Any exception from the install attempt is caught here, so it does not leave
            // onHandleIntent.
            try {
                doNotifyDownloadComplete(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            if(UpdateManager.isDebug()){
                Log.d(TAG, "onStart intent=" + intent.toUri(0) + ",fail,no action...");
            }
        }
    }

    /**
     * Starts the system installer for the APK at the intent's data URI. It does so only when the
     * file exists, a DownloadInfo extra is present, the archive parses as a package, and
     * Utils.isMyNewPackage accepts its package name and version code. In every other case it does
     * nothing.
     */
    protected void doNotifyDownloadComplete(Intent intent) {
        PackageInfo pi = null;
        Log.d("test", ": doNotifyDownloadComplete1");
        // A null intent or a URI without a path leaves filepath null, which makes isSuccess false.
        Uri uri = intent!=null?intent.getData(): null;
        String filepath = uri!=null?uri.getPath():null;
        if(filepath!=null && new File(filepath).exists()) {
            pi = getPackageManager().getPackageArchiveInfo(filepath, 0);
        }
        DownloadInfo downloadInfo =
                (DownloadInfo) intent.getParcelableExtra("DownloadInfo");
        boolean isSuccess = (filepath!=null && new File(filepath).exists()) && downloadInfo!=null && pi!=null &&
                Utils.isMyNewPackage(this, pi.packageName, pi.versionCode);

        // 安装
        if(isSuccess){
            try {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The MIME type is copied from the incoming intent, so the sender must set it for
                // an installer activity to resolve.
                installIntent.setDataAndType(uri, intent.getType());
                startActivity(installIntent);
            } catch (Exception e) {
                if(UpdateManager.isDebug()){
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * The DownloadInfo travels as a Parcelable extra, so each field it needs must survive
     * DownloadInfo's parcel round trip.
     */
    static void startDownload(Context context, DownloadInfo info, ResultReceiver resultReceiver){
        final Intent intent = new Intent(context, CheckUpdateService.class);
        intent.setAction(ACTION_DOWNLOAD);
        intent.putExtra("DownloadInfo", info);
        intent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
        context.startService(intent);
    }

    /**
     * Encodes the target package as a package: URI, for example package:com.example.app.
     * doCheckupdate reads the name back with getEncodedSchemeSpecificPart. The receiver extra is
     * attached only when it is non-null.
     */
    static void checkUpdate(Context context, String packageName,
                            boolean notification, String checkUrl, ResultReceiver checkupdateResultReceiver,
                            boolean autoShowDialogOrNotification,boolean igoreEnable){
        final Intent intent = new Intent(context, CheckUpdateService.class);
        intent.setAction(ACTION_CHECKUPDATE);
        intent.putExtra(EXTRA_NOTIFICATION, notification);
        intent.putExtra(EXTRA_AUTO_SHOW_DIALOG_OR_NOTIFICATION, autoShowDialogOrNotification);
        intent.putExtra(EXTRA_IGORE_ENABLE, igoreEnable);
        intent.putExtra("checkUrl", checkUrl);
        if(checkupdateResultReceiver!=null) {
            intent.putExtra(EXTRA_RESULT_RECEIVER, checkupdateResultReceiver);
        }
        intent.setData(Uri.parse("package:"+packageName));
        context.startService(intent);
    }

    /**
     * Synchronized on the service instance, so overlapping calls on one instance run one at a
     * time. Whatever path is taken, the finally block sends result code 19 to the receiver.
     * error_code is ERROR_OK only when a response was parsed; otherwise it is ERROR_FAIL, usually
     * with error_msg.
     */
    private synchronized void doCheckupdate(Intent intent){
        ResultReceiver resultReceiver = (intent!=null)?(ResultReceiver)intent.getParcelableExtra(
                EXTRA_RESULT_RECEIVER):null;
        int errorCode = UpdateManager.ERROR_FAIL;
        Bundle resultBundle = new Bundle();

        try{
            // Returning here still runs the finally block, so during a download the receiver gets
            // ERROR_FAIL with no error_msg.
            if(sIsDownloading.get()){
                if(UpdateManager.isDebug()){
                    Log.d(TAG, "onStart doCheckupdate downloading. skip");
                }
                return;
            }

            final Uri data = intent.getData();
            final String packageName = (data!=null)?data.getEncodedSchemeSpecificPart() : null;
            final boolean isNotification = intent.getBooleanExtra(EXTRA_NOTIFICATION, false);

            // When the extras are absent, showing a dialog or notification defaults to on and
            // ignoring defaults to off.
            boolean autoShowDialogOrNotification = intent.getBooleanExtra(EXTRA_AUTO_SHOW_DIALOG_OR_NOTIFICATION, true);
            boolean igoreEnable = intent.getBooleanExtra(EXTRA_IGORE_ENABLE, false);

            if(!TextUtils.isEmpty(packageName)) {

                // Without a checkUrl extra, the empty string is passed to HttpHelper.get.
                String url ="";
                if (intent.hasExtra("checkUrl")) {
                    url =  intent.getStringExtra("checkUrl");
                }
                String response = HttpHelper.get(this, url);

                if (!TextUtils.isEmpty(response)) {
                    // 解析更新信息
                    JSONObject jsonObject = new JSONObject(response);
                    // A response without a datas key throws JSONException, which the Throwable
                    // catch turns into ERROR_FAIL with a stack trace.
                    Object updateInfo = jsonObject.get("datas");
                    Log.d("update", "updateInfo:"+updateInfo.toString());

                    int versionCode = 0;
                    String verCodeStr = "version_code=";
                    String appCodeStr = "&app_code";
                    // The installed version code is parsed out of the check URL, between
                    // version_code= and &app_code. For example, ...?version_code=42&app_code=x
                    // yields 42. If either marker is missing it stays 0. A non-numeric value
                    // throws NumberFormatException into the catch.
                    if(url.contains(verCodeStr) && url.contains(appCodeStr))
                        versionCode = Integer.parseInt(url.substring(url.indexOf(verCodeStr) + verCodeStr.length(), url.indexOf(appCodeStr)));
                    // datas is re-parsed from its string form, so it must itself be a JSON object;
                    // the version code parsed above is passed to AppInfo with it.
                    final AppInfo appUpdateInfo = new AppInfo(new JSONObject(updateInfo.toString()), versionCode);
                    appUpdateInfo.packageName = packageName;

                    resultBundle.putParcelable("UpdateInfo", appUpdateInfo);

                    // 1.  先获取真实的下载地址
                    appUpdateInfo.downloadUrl = HttpHelper.getReslUrl(this, appUpdateInfo.downloadUrl);

                    // 1.2  此版本是否忽略
                    if(igoreEnable){
                        // When ignoring is enabled, a stored igoreversion at or above the offered
                        // version keeps igoreEnable true and suppresses the prompt. A missing key
                        // falls back to the version code from the URL. For example, a stored 41
                        // against an offered 42 clears igoreEnable, so the prompt is shown.
                        final SharedPreferences sp = getSharedPreferences("updateData", Context.MODE_PRIVATE);
                        int ignoredVersionCode = sp.getInt("igoreversion", versionCode);
                        if(ignoredVersionCode >= appUpdateInfo.versionCode)
                        {
                            igoreEnable=true;
                        }else{
                            igoreEnable=false;
                        }
                    }

                    // 2. 弹框升级 and 忽略
                    if(!igoreEnable && appUpdateInfo.isNewVersion && autoShowDialogOrNotification){
                        // Notification mode posts a notification. Otherwise CheckUpdateAcitivty
                        // starts with FLAG_ACTIVITY_NEW_TASK, which Android requires when starting
                        // an activity from a service context, and it is given the same receiver.
                        if(isNotification) {
                            NotificationHelper.notifyNewUpdate(this, appUpdateInfo);
                        }else{
                            Intent checkUpdateIntent = new Intent(this, CheckUpdateAcitivty.class);
                            checkUpdateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            checkUpdateIntent.putExtra("UpdateInfo", appUpdateInfo);
                            checkUpdateIntent.putExtra(EXTRA_RESULT_RECEIVER, resultReceiver);
                            startActivity(checkUpdateIntent);
                        }
                    }

                    // ERROR_OK only means the check completed. It does not mean an update exists
                    // or that a prompt was shown.
                    errorCode = UpdateManager.ERROR_OK;
                }else{
                    if(UpdateManager.isDebug()){
                        Log.e(TAG, "doCheckupdate HTTP response is null");
                    }
                    resultBundle.putString("error_msg", "HTTP response is null");
                }
            } else{
                if(UpdateManager.isDebug()){
                    Log.w(TAG, "doCheckupdate packageName is null,return");
                }
                resultBundle.putString("error_msg", "doCheckupdate packageName is null,return");
            }
        }catch(Throwable ex){
            if(UpdateManager.isDebug()){
                Log.e(TAG, "doCheckupdate", ex);
            }
            errorCode = UpdateManager.ERROR_FAIL;
            // The full stack trace is stored under both error_msg and ExceptionStackTrace, with
            // the exception class name under Exception.
            StringWriter result = new StringWriter();
            PrintWriter printWriter = new PrintWriter(result);
            ex.printStackTrace(printWriter);
            resultBundle.putString("error_msg", result.toString());
            resultBundle.putString("Exception", ex.getClass().getName());
            resultBundle.putString("ExceptionStackTrace", result.toString());
        }finally{
            if(resultReceiver!=null){
                try{
                    resultBundle.putInt("error_code", errorCode);
                }catch(Exception ex2){
                }
                // The receiver must expect the fixed code 19 for check results, unlike the RESULT_
                // constants that downloads use.
                sendResult(resultReceiver, 19, resultBundle);
            }
        }
    }

    /**
     * Holds the one null check, so callers may pass a receiver that was never supplied.
     */
    private void sendResult(ResultReceiver resultReceiver, int resultCode, Bundle resultBundle){
        if(resultReceiver!=null){
            resultReceiver.send(resultCode, resultBundle);
        }
    }

    /**
     * Downloads info.downloadUrl to a temporary file, renames it to info.file, makes it readable,
     * and then may install it. When a URL is present, the receiver gets RESULT_START, then
     * RESULT_PROGRESSING on each change of whole percent, then RESULT_COMPLETE with error_code.
     * All of these share one Bundle.
     */
    private void doDownload(Intent intent){
        // Set before any validation, so every exit path below must clear it. Otherwise later
        // downloads and checks would be skipped for the life of the process.
        sIsDownloading.set(true);
        final Bundle resultBundle = new Bundle();
        final ResultReceiver resultReceiver = (ResultReceiver)intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        final DownloadInfo info = (DownloadInfo)intent.getParcelableExtra("DownloadInfo");
        if(info!=null){
            resultBundle.putParcelable("UpdateInfo", info.updateInfo);
        }
        // Every incoming extra, including the receiver and the DownloadInfo, is copied into the
        // reply Bundle as well.
        resultBundle.putAll(intent.getExtras());
        final String path = info != null ? info.file : null;
        System.out.println(":notify1:"+path);
        System.out.println(":notify2:"+(info != null ? info.downloadUrl : null));
        if (info!=null && !TextUtils.isEmpty(path)) {
            File file = new File(path);
            int errorCode = UpdateManager.ERROR_FAIL;
            try {
                String downloadUrl = info.downloadUrl;
                if (TextUtils.isEmpty(downloadUrl)) {
                    resultBundle.putString("error_msg", "服务器没有返回下载地址");
                } else {
                    if (info.showNotification) {
                        NotificationHelper.notifyDownloadProgress(this, info.title,0,0);
                    }
                    // The RESULT_START report carries progress and max of 0.
                    resultBundle.putLong("progress", 0);
                    resultBundle.putLong("max", 0);

                    sendResult(resultReceiver, UpdateManager.RESULT_START, resultBundle);


                    File dest;
                    // 1.获取的apk真实的下载地址
                    if(!TextUtils.isEmpty(downloadUrl) && downloadUrl.contains("html")){
                        dest = new File(Utils.getUpdateTempFile(this, HttpHelper.getReslUrl(this, downloadUrl)));
                    }else{
                        dest = new File(Utils.getUpdateTempFile(this, downloadUrl));
                    }

                    // The target directory is created, and any earlier file at info.file is
                    // deleted before the download, so an old APK does not stay in its place.
                    File destDir = file.getParentFile();
                    if(!destDir.exists()){
                        destDir.mkdirs();
                    }
                    if(file.exists()){
                        file.delete();
                    }
                    // 2.下载apk
                    String resultFilePath = HttpHelper.get(this, downloadUrl, dest, new ProgressListener(){
                        // Starts at -1, so the first callback is always forwarded, even at 0
                        // percent.
                        private int mLastProgress = -1;

                        @Override
                        public void onProgressChanged(long progress, long max) {
                            // Percent is 100*progress/max; for example, 512 of 2048 bytes gives
                            // 25. A callback is forwarded to the notification and the receiver
                            // only when this integer changes.
                            int iProgress = (int)(100.0f*progress/max);
                            if(mLastProgress!=iProgress) {
                                if (info.showNotification) {
                                    NotificationHelper.notifyDownloadProgress(CheckUpdateService.this,
                                            info.title, progress, max);
                                }
                                mLastProgress = iProgress;
                                // The same Bundle is updated and sent again each time, so it still
                                // holds the extras copied earlier.
                                resultBundle.putLong("progress", progress);
                                resultBundle.putLong("max", max);
                                sendResult(resultReceiver, UpdateManager.RESULT_PROGRESSING,
                                        resultBundle);
                            }
                        }
                    });
                    //重命名
                    dest = new File(resultFilePath);
                    // Success is then judged only by whether info.file exists.
                    dest.renameTo(file);
                    //设置可读权限
                    if(file.exists()){
                        // chmod 755 on the APK and then on its directory lets other processes,
                        // such as the package installer, read the file. Each waitFor makes chmod
                        // finish before the next step.
                        Process process = Runtime.getRuntime().exec("chmod 755 " + file.getPath());
                        try {
                            process.waitFor();
                        } catch (Exception e) {
                        }

                        process = Runtime.getRuntime().exec("chmod 755 " + file.getParent());
                        try {
                            process.waitFor();
                        } catch (Exception e) {
                        }

                        // autoInstall launches the installer and moves on. autoInstallAndOpen
                        // first reports RESULT_COMPLETE and clears the download flag, then blocks
                        // for up to 240000 ms (4 minutes) until the package is added.
                        if(info!=null && info.autoInstall){
                            Utils.installApk(this, file.getPath());
                        }else if(info!=null && info.autoInstallAndOpen){
                            // Cleared before the blocking install wait, so new checks and
                            // downloads are not held off while it lasts.
                            sIsDownloading.set(false);
                            if (info.showNotification) {
                                NotificationHelper.notifyDownloadComplete(this, info, file);
                            }
                            errorCode = UpdateManager.ERROR_OK;
                            try {
                                resultBundle.putInt("error_code", errorCode);
                            } catch (Exception ex2) {
                            }
                            resultBundle.putString("download_file_path", info.file);
                            sendResult(resultReceiver, UpdateManager.RESULT_COMPLETE, resultBundle);
                            String packageName = (info.updateInfo!=null)?info.updateInfo.packageName:null;
                            installAndWaitComplete(this, file.getPath(), 240000);
                        }
                        errorCode = UpdateManager.ERROR_OK;
                    }else{
                        errorCode = UpdateManager.ERROR_FAIL;
                        resultBundle.putString("error_msg", "Dest file not exists");
                    }
                }
            } catch (Throwable ex) {
                // On any failure the file at info.file is deleted.
                if(file!=null) {
                    file.delete();
                }
                if(UpdateManager.isDebug()){
                    Log.e(TAG, "doDownload", ex);
                }
                errorCode = UpdateManager.ERROR_FAIL;
                // In autoInstallAndOpen mode the finally block sends nothing, so the failure is
                // reported here instead.
                if(info!=null && info.autoInstallAndOpen){
                    if (info.showNotification) {
                        NotificationHelper.notifyDownloadComplete(this, info, file);
                    }
                    try{
                        resultBundle.putInt("error_code", errorCode);
                    }catch(Exception ex2){
                    }
                    sendResult(resultReceiver, UpdateManager.RESULT_COMPLETE, resultBundle);
                }
                StringWriter result = new StringWriter();
                PrintWriter printWriter = new PrintWriter(result);
                ex.printStackTrace(printWriter);
                resultBundle.putString("error_msg", result.toString());
                resultBundle.putString("ExceptionClassName", ex.getClass().getName());
                resultBundle.putString("ExceptionStackTrace", result.toString());
            } finally {
                // For downloads other than autoInstallAndOpen, RESULT_COMPLETE is sent here after
                // success or failure, with error_code and download_file_path. The
                // autoInstallAndOpen path has already reported.
                if(info==null || !info.autoInstallAndOpen) {
                    if (info.showNotification) {
                        if(info == null)
                            Log.d("test", ": info is null");

                        if(info == null || !info.autoInstallAndOpen)
                            Log.d("test", ": info.autoInstallAndOpen is false");
                        Log.d("test", ": notifyDownloadComplete6");
                        NotificationHelper.notifyDownloadComplete(this, info, file);
                    }
                    try {
                        resultBundle.putInt("error_code", errorCode);
                    } catch (Exception ex2) {
                    }
                    resultBundle.putString("download_file_path", info.file);
                    sendResult(resultReceiver, UpdateManager.RESULT_COMPLETE,
                            resultBundle);
                }
                // Cleared on every path through the try above, including a thrown exception.
                sIsDownloading.set(false);
            }
        } else {
            // A missing DownloadInfo or an empty file path reports failure at once and clears the
            // flag set on entry.
            resultBundle.putString("error_msg", "DownloadInfo or file path is null");
            resultBundle.putInt("error_code", UpdateManager.ERROR_FAIL);
            sendResult(resultReceiver, UpdateManager.RESULT_COMPLETE, resultBundle);
            sIsDownloading.set(false);
        }
    }

    /**
     * 安装apk并等待安装完成。
     * @param context
     * @param file
     * @param timeout 毫秒
     */
    private static boolean installAndWaitComplete(Context context, String file, long timeout) {
        // Reads the package name from the archive so the PACKAGE_ADDED broadcast can be matched.
        // An unparsable file throws before any receiver is registered.
        PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(file, 0);
        if(pi == null){
            throw new AndroidRuntimeException("Can not parse the file "+file+" as apk");
        }
        final String packagename = pi.packageName;
        final Object lock = new Object();
        // Wakes the waiting thread only for an added package whose name matches, ignoring case,
        // and then unregisters itself. Broadcasts for other packages are ignored.
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                synchronized (lock){
                    if (packagename.equalsIgnoreCase(intent.getData().getSchemeSpecificPart())) {
                        lock.notifyAll();
                        try{
                            context.getApplicationContext().unregisterReceiver(this);
                        }catch(Exception e){
                        }
                    }
                }
            }
        };
        //registerReceiver
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // PACKAGE_ADDED broadcasts carry a package: data URI, so the filter needs this scheme to
        // match them.
        intentFilter.addDataScheme("package");
        // Registered before the installer is started, so the broadcast for the new package can
        // reach the receiver.
        context.getApplicationContext().registerReceiver(receiver, intentFilter);

        //installApk
        Utils.installApk(context, file);
        synchronized (lock){
            try {
                // Returns when notified or when the timeout passes. The unregister below handles
                // the timeout case, and it is wrapped because the receiver may already have
                // unregistered itself.
                lock.wait(timeout);
            } catch (Throwable e) {
            }
        }

        try{
            //unregisterReceiver
            context.getApplicationContext().unregisterReceiver(receiver);
        }catch(Throwable e){
        }

        // The result is whether the package is installed once the wait ends, whether or not the
        // broadcast arrived.
        return Utils.isPackageInstalled(context, packagename);
    }
}
