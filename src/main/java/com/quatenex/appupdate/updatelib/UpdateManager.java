/*
 * Public entry point of the update library: it starts update checks and APK downloads through
 * CheckUpdateService and turns the service's ResultReceiver results back into listener callbacks.
 * checkUpdate wraps a CheckUpdateListener in CheckUpdateResultReceiver, which turns the result
 * Bundle's error code into a success flag. doUpdate wraps a DownloadListener in
 * DownloadResultReceiver, which dispatches start, progress and completion codes. The debug and
 * test-mode flags are process-wide atomics that other classes read; NotificationHelper, for
 * example, logs only when isDebug is true.
 */
package com.quatenex.appupdate.updatelib;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>update manage</p>
 */
public class UpdateManager {
    private static final String TAG = "UpdateManager";
    public static final String  KEY_UPDATE_INFO         = "UpdateInfo";
    public static final String  KEY_ERROR_CODE          = "error_code";
    public static final String  KEY_ERROR_EXT_CODE      = "error_ext_code";
    public static final String  KEY_ERROR_MSG           = "error_msg";
    public static final String  KEY_EXCEPTION_CLASS_NAME = "ExceptionClassName";
    public static final String  KEY_EXCEPTION_STACK_TRACE  = "ExceptionStackTrace";
    
    /**
     * These are static, so one setting applies to every caller in the process; atomics keep reads
     * and writes consistent across threads.
     */
    private static AtomicBoolean sDebug = new AtomicBoolean(false);
    private static AtomicInteger sTestMode = new AtomicInteger(0);
    /**
     *<p>错误码.</p> 
     */
    static final int            ERROR_OK                = 0xffffffff;
    static final int            ERROR_FAIL              = 0x00000002;
    
    /**
     * Result codes sent to DownloadResultReceiver to choose which DownloadListener callback runs.
     */
    static final int            RESULT_START                = 0x00000011;
    static final int            RESULT_PROGRESSING          = 0x00000012;
    static final int            RESULT_COMPLETE             = 0x00000013;
    public static final int     RESULT_ClickBACK             = 0x00000014;
    public static final int     RESULT_ClickCancel             = 0x00000015;
    
    /**
     * Bundle keys for the download position and total length that DownloadResultReceiver reads.
     */
    static final String         KEY_PROGRESS                = "progress";
    static final String         KEY_MAX                     = "max";
    public static final String  KEY_DOWNLOAD_FILE_PATH      = "download_file_path";
    
    public static boolean isDebug() {
        return sDebug.get();
    }

    public static void setDebug(boolean debug) {
        UpdateManager.sDebug.set(debug);
    }
    
    /**
     * Any nonzero value turns test mode on for isTestMode, while getTestMode returns the exact
     * value.
     */
    public static void setTestMode(int testMode) {
        sTestMode.set(testMode);
    }

    public static boolean isTestMode() {
        return sTestMode.get() != 0;
    }
    
    static int getTestMode() {
        return sTestMode.get();
    }
    
     
    /**
     *Check update 
     *@param context 
     *@param notification whether to notify.
     *@param autoShowDialogOrNotification show update dialog or notification when a new version is found.
     *@param checkUrl url used for checking.
     *@param igoreEnable
     *@param listener
     */
    public static void checkUpdate(Context context, final boolean notification, final boolean autoShowDialogOrNotification, String checkUrl, Boolean igoreEnable, CheckUpdateListener listener) {
        // Without a listener, no receiver is created and the service receives null. An exception
        // while starting the check is told to the listener as a failure with an empty Bundle.
        ResultReceiver resultReceiver = null;
        try { 
            if (listener != null) {
                resultReceiver = new CheckUpdateResultReceiver(listener);
            }
            CheckUpdateService.checkUpdate(context, context.getPackageName(), notification, checkUrl, resultReceiver, autoShowDialogOrNotification,igoreEnable);
             
        } catch (Exception e) {
            if (isDebug()) {                
                Log.e(TAG, "checkUpdate", e);
            }
            if (listener != null) {
                listener.onResult(false, new Bundle(), 0);
            }
        } 
    }
        
    private static class CheckUpdateResultReceiver extends ResultReceiver {
        private CheckUpdateListener mListener;

        public CheckUpdateResultReceiver(CheckUpdateListener listener) {
            // With no Handler, ResultReceiver runs onReceiveResult on the thread that sends the
            // result, so the listener is not guaranteed to be called on the main thread.
            super((Handler) null);
            mListener = listener;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle result) {
            super.onReceiveResult(resultCode, result);
            try {          
                if(mListener != null){
                    int errorCode = ERROR_OK;
                    int checkErrorExtCode = 0;
                    Bundle realResult = result;
                    // A null result is reported as a failure, with a fresh Bundle holding
                    // KEY_ERROR_CODE set to ERROR_FAIL and an ext code of 0.
                    if (result == null) {
                        realResult = new Bundle();
                        errorCode = ERROR_FAIL;
                        realResult.putInt(KEY_ERROR_CODE, ERROR_FAIL);
                    }
                    if(result != null){
                        // ERROR_OK is 0xffffffff, which is -1 as an int. A Bundle lacking
                        // KEY_ERROR_CODE reads as 0, so it never counts as success.
                        errorCode = result.getInt(KEY_ERROR_CODE);
                        checkErrorExtCode = result.getInt(KEY_ERROR_EXT_CODE);
                    }
                    mListener.onResult(ERROR_OK  == errorCode, realResult,checkErrorExtCode);
                }              
            } catch (Exception e) {
                if (isDebug()) {                    
                    Log.e(TAG, "onReceiveResult", e);
                }
                mListener.onResult(false, new Bundle(), 0);
            }
        }
    }
    
    public interface CheckUpdateListener {
        /**
         * Result callback
         *@param success 
         *@param result  result data.
         *@param checkErrorExtCode  checkUpdate result.
         */
        public void onResult(boolean success, Bundle result, int checkErrorExtCode);
    }
    
    /**
     * Start a direct download.
     *@param context 
     *@param updateInfo
     * @return true if the download action start, otherwise return false. 
     */
    public static boolean doUpdate(Context context, AppInfo updateInfo) {
        // Shorthand with auto-install and notification both on and no listener.
        return doUpdate(context, updateInfo, true, true, (DownloadListener)null);
    }
    
    /**
     * Start a direct download. Result notified by the listener.
     *@param context 
     *@param updateInfo
     *@param auotoInsall auto install apk when download complete. 
     *@param showNotification whether to show notification Info. 
     *@param listener see {@link DownloadListener}
     * @return true if the download action start, otherwise return false. 
     */
    public static boolean doUpdate(Context context, AppInfo updateInfo, boolean auotoInsall, boolean showNotification, DownloadListener listener) {
        boolean dorunning = false;
        try {
            // Returns false without starting anything when updateInfo is not a new version. Any
            // exception, including a null updateInfo, is also reported as false.
            if (updateInfo.isNewVersion) {  
                ResultReceiver resultReceiver = null;
                if (listener != null) {
                    resultReceiver = new DownloadResultReceiver(listener);
                }
                DownloadInfo info = new DownloadInfo(context, updateInfo);
                info.autoInstall = auotoInsall;
                info.showNotification = showNotification;
                // Passes the application context rather than the caller's, so no activity context
                // is handed to the service.
                CheckUpdateService.startDownload(context.getApplicationContext(), info, resultReceiver);
                // Set only after startDownload returns without throwing, so true means the
                // download was handed to the service, not that it succeeded.
                dorunning = true;
            }
        } catch (Exception e) {
            if (isDebug()) {                    
                Log.w(TAG, "doDirectDownload fail ", e);
            }
        }
        return dorunning;
    }
    
    /**
     * Adapts service results to a DownloadListener: it implements the interface itself and
     * forwards each call, skipping a null listener.
     */
    private static class DownloadResultReceiver extends ResultReceiver implements DownloadListener {
        private DownloadListener mListener;

        public DownloadResultReceiver(DownloadListener listener) {
            super((Handler) null);
            mListener = listener;
        }

        @Override
        public void onDownloadStart(AppInfo info) {
            if (mListener != null) {
                mListener.onDownloadStart(info);
            }
        }
        @Override
        public void onDownloadProgress(AppInfo info, long position, long length) {
            if (mListener != null) {
                mListener.onDownloadProgress(info, position, length);
            }
        }
        @Override
        public void onDownloadCompleted(AppInfo info, boolean success, Bundle result) {
            if (mListener != null) {
                mListener.onDownloadCompleted(info, success, result);
            }
        }
        
        /**
         * Expects a non-null result Bundle. Position and length are read for every code and are 0
         * when absent. Completion counts as success only when KEY_ERROR_CODE equals ERROR_OK, and
         * unknown codes are only logged in debug mode.
         */
        @Override
        protected void onReceiveResult(int resultCode, Bundle result) {
            AppInfo version = (AppInfo) result.getParcelable(KEY_UPDATE_INFO);
            long position = result
                    .getLong(KEY_PROGRESS);
            long length = result
                    .getLong(KEY_MAX);
            switch (resultCode) {
                case RESULT_START:
                    onDownloadStart(version);
                    break;
                case RESULT_PROGRESSING:
                    onDownloadProgress(version, position, length);
                    break;
                case RESULT_COMPLETE:
                    onDownloadCompleted(version, result.getInt(KEY_ERROR_CODE) == ERROR_OK, result);
                    break;
                default:
                    if (isDebug()) {                    
                        Log.e(TAG, "Unkown request code:" + resultCode);
                    }
                    break;
            }
        }
    }
    
    public interface DownloadListener {
        /**
         * Start a direct download. 
         *@param info 
         */
        public void onDownloadStart(AppInfo info);
        /**
         * Report download progress.
         *@param info 
         *@param position  
         *@param length 
         */
        public void onDownloadProgress(AppInfo info, long position, long length);
        /**
         * Download complete.
         *@param info  
         *@param success 
         *@param result 
         */
        public void onDownloadCompleted(AppInfo info, boolean success, Bundle result); 
    } 
}
