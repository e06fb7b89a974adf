/*
 * Supplies the notification and dialog strings from a fixed in-memory table, filled once in the
 * static initializer and keyed by resource-style names, instead of reading app resources. Both
 * getters throw Resources.NotFoundException for a name missing from the table, and the varargs
 * form then runs String.format on the template.
 */
package com.quatenex.appupdate.updatelib;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.HashMap;

class RHelper {
    /**
     * Templates use %s or positional %1$s and %2$s placeholders, so argument order must match the
     * call sites in NotificationHelper.
     */
    private static HashMap<String, String> sStringCache = new HashMap<String, String>();
    static {
        sStringCache.put("appstore_notification_title_found_new_version", "%1$s有新版本了");
        sStringCache.put("appstore_notification_message_found_new_version_speed", "V%1$s，大小：%2$s");
        sStringCache.put("appstore_notification_message_found_new_version_patch", "V%1$s，可省流量%2$s");
        sStringCache.put("appstore_notification_title_apk_download_ok", "更新下载成功");
        sStringCache.put("appstore_notification_message_apk_download_ok", "%s下载成功");
        sStringCache.put("appstore_notification_title_apk_download_fail", "更新下载失败");
        sStringCache.put("appstore_notification_message_apk_download_fail", "%s下载失败");
        sStringCache.put("appstore_notification_tickertext_apk_downloading", "正在下载更新");
        sStringCache.put("appstore_notification_title_apk_downloading", "更新中...");
        sStringCache.put("appstore_notification_message_apk_downloading", "正在下载%s");
        sStringCache.put("appstore_update", "直接更新");
        sStringCache.put("appstore_dialog_title_found_new_version", "发现新版本 %1$s");
    }
    
    static String getString(Context c, String name) {
        String result = sStringCache.get(name);
        // An unknown key yields null, which is caught here along with an empty value; the
        // exception message names the key.
        if (TextUtils.isEmpty(result)) {
            throw new Resources.NotFoundException("没有找到对应的字符串资源(" + name + ")，请确保已经将res目录下对应的.xml文件拷贝到你的工程中");
        }
        return result;
    }
    static String getString(Context c, String name, Object... args) {
        String result = sStringCache.get(name);
        if (TextUtils.isEmpty(result)) {
            throw new Resources.NotFoundException("没有找到对应的字符串资源(" + name + ")，请确保已经将res目录下对应的.xml文件拷贝到你的工程中");
        }
        // Formats with the default locale. Extra arguments are ignored, while too few make
        // String.format throw, e.g. a template with %2$s given only one argument.
        return String.format(result, args);
    }
}
