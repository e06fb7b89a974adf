/*
 * Carries one download request from callers to CheckUpdateService as a Parcelable: title, URL,
 * target path, package name, three behaviour flags and the AppInfo it came from. The Context
 * constructor fills it from an AppInfo, looks up the installed app's label and derives the local
 * path with Utils.getUpdateFile.
 */
package com.quatenex.appupdate.updatelib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载信息。
 */
 class DownloadInfo implements Parcelable {
    String title;       //软件名称
    String downloadUrl; //下载地址
    String file;        //本地存放路径
    String packageName;
    /**
     * By default progress notifications are on and both install modes are off. doDownload tests
     * autoInstall before autoInstallAndOpen, so autoInstall wins when both are set.
     */
    boolean showNotification = true;
    boolean autoInstall = false;
    boolean autoInstallAndOpen = false;
    AppInfo updateInfo;

    DownloadInfo() {
    }

    DownloadInfo(Context packageContext, AppInfo updateInfo) {
        this.packageName = updateInfo.packageName;
        PackageManager pm = packageContext.getPackageManager();
        try {
            // If the package is not installed, the exception is swallowed and title stays null.
            ApplicationInfo applicationInfo = pm.getApplicationInfo(this.packageName, 0);
            this.title = (String) pm.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
        }
        this.downloadUrl = updateInfo.downloadUrl;
        this.file = Utils.getUpdateFile(packageContext, this.downloadUrl,
				updateInfo.packageName);
        this.updateInfo = updateInfo;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with booleans carried as
     * the ints 1 or 0. Any change must be made in both methods together.
     */
    DownloadInfo(Parcel in) {
        this.title = in.readString();
        this.downloadUrl = in.readString();
        this.file = in.readString();
        this.packageName = in.readString();
        this.showNotification = in.readInt() == 1;
        this.autoInstall = in.readInt() == 1;
        this.autoInstallAndOpen = in.readInt() == 1;
        // AppInfo's class loader is passed so its Creator can be found while unparceling.
        this.updateInfo = in.readParcelable(AppInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.file);
        dest.writeString(this.packageName);
        dest.writeInt(this.showNotification?1:0);
        dest.writeInt(this.autoInstall?1:0);
        dest.writeInt(this.autoInstallAndOpen?1:0);
        dest.writeParcelable(this.updateInfo, flags);
    }

    public static final Parcelable.Creator<DownloadInfo> CREATOR = new Parcelable.Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel source) {
            return new DownloadInfo(source);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };
}
