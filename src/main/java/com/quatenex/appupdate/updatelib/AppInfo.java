/*
 * Holds the result of an update check and carries it between components as a Parcelable. The JSON
 * constructor maps server fields and compares them against the installed version code to set
 * isNewVersion and isForcedUpdate. writeToParcel and the private Parcel constructor must use the
 * same field order. Neither shown non-Parcel constructor sets packageName.
 */
package com.quatenex.appupdate.updatelib;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AppInfo implements Parcelable {
    public boolean isNewVersion = false;
    public boolean isForcedUpdate = false;
    public int versionCode = 0;
    public boolean isPatchUpdate = false;
    public long size = 0;
    public long patchUpdateSize = 0;
    public String updateTitle;
    public String updateComment;
    public String versioName;
    public String downloadUrl;
    public String packageName;
    public boolean enableUpdateByAppstore = true;

    AppInfo() {
    }

    /**
     * Example: with currCode 5 and curr_version 7, isNewVersion is true. A force_version of 5
     * makes the update forced, because 5 <= 5, while 4 does not. optInt gives 0 for a missing key,
     * so a missing force_version forces the update only when currCode is 0 or less. The forced
     * flag does not depend on isNewVersion.
     */
    AppInfo(JSONObject jsBody, int currCode) {
        versionCode = jsBody.optInt("curr_version");
        if (currCode < versionCode) {
            isNewVersion = true;
        }
        int forceversion = jsBody.optInt("force_version");
        if (currCode <= forceversion) {
            isForcedUpdate = true;//强制更新
        } else {
            isForcedUpdate = false;
        }
        // Server keys differ from field names: save_update feeds isPatchUpdate, save_size feeds
        // patchUpdateSize, and app_name feeds versioName.
        isPatchUpdate = jsBody.optBoolean("save_update");
        size = jsBody.optLong("apk_size");
        patchUpdateSize = jsBody.optLong("save_size");

        // The title is fixed in code and never comes from the server.
        updateTitle = "发现新版本";
        updateComment = jsBody.optString("update_context");
        versioName = jsBody.optString("app_name");
        downloadUrl = jsBody.optString("app_url");
        // Defaults to true when the key is absent.
        enableUpdateByAppstore = jsBody.optBoolean("enable_update_by_appstore", true);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        // Booleans are written as 1 or 0 because the reader tests == 1. Any field added here must
        // be read at the same position in the Parcel constructor.
        dest.writeInt(isNewVersion ? 1 : 0);
        dest.writeInt(isForcedUpdate ? 1 : 0);
        dest.writeInt(versionCode);
        dest.writeInt(isPatchUpdate ? 1 : 0);
        dest.writeLong(size);
        dest.writeLong(patchUpdateSize);
        dest.writeString(updateTitle);
        dest.writeString(updateComment);
        dest.writeString(versioName);
        dest.writeString(downloadUrl);
        dest.writeString(packageName);
        dest.writeInt(enableUpdateByAppstore ? 1 : 0);
    }

    /**
     * Raw Creator type; createFromParcel rebuilds the object through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator() {

        @Override
        public AppInfo createFromParcel(Parcel source) {
            return new AppInfo(source);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    private AppInfo(Parcel source) {
        isNewVersion = source.readInt() == 1;
        isForcedUpdate = source.readInt() == 1;
        versionCode = source.readInt();
        isPatchUpdate = source.readInt() == 1;
        size = source.readLong();
        patchUpdateSize = source.readLong();
        updateTitle = source.readString();
        updateComment = source.readString();
        versioName = source.readString();
        downloadUrl = source.readString();
        packageName = source.readString();
        enableUpdateByAppstore = source.readInt() == 1;
    }

    @Override
    public String toString() {
        // Some labels differ from field names (code, sc_content, version, dwurl), so logs use
        // these labels.
        StringBuilder sb = new StringBuilder("AppInfo[");
        sb.append("\n\tisNewVersion:").append(isNewVersion);
        sb.append("\n\t,isForcedUpdate:").append(isForcedUpdate);
        sb.append("\n\t,code:").append(versionCode);
        sb.append("\n\t,isPatchUpdate:").append(isPatchUpdate);
        sb.append("\n\t,size:").append(size);
        sb.append("\n\t,patchUpdateSize:").append(patchUpdateSize);
        sb.append("\n\t,updateTitle:").append(updateTitle);
        sb.append("\n\t,sc_content:").append(updateComment);
        sb.append("\n\t,version:").append(versioName);
        sb.append("\n\t,dwurl:").append(downloadUrl);
        sb.append("\n\t,packageName:").append(packageName);
        sb.append("\n\t,enableUpdateByAppstore:").append(enableUpdateByAppstore);
        sb.append("\n\t]");
        return sb.toString();
    }
}
