/*
 * Wraps the app's SharedPreferences: typed reads and writes by file name and key, plus storage of
 * the logged-in user. saveUser writes the user to the SP_USER file and also writes the phone to a
 * separate last-login file. getUser rebuilds a User from SP_USER, and cleanUser wipes that file
 * but leaves the last-login phone in place. The stored phone acts as the logged-in marker, and
 * every file is opened in MODE_PRIVATE on the application context.
 */
package com.privitra.house.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privitra.house.PriviTraApplication;
import com.privitra.house.model.User;

public class AppSpUtil {
    public static final String SP_USER_LASTNAME = "LAST_USERNAME";// 保存上一个登录用户的信息
    public static final String LAST_LOGIN_NAME = "last_login_name";// 上一次登录的用户名
    public static final String SP_USER = "sp_user";// 用户信息对应的SP文件

    /**
     * Depends on PriviTraApplication.applicationCtx being set; every read and write in this class
     * goes through this method.
     */
    public static SharedPreferences getSharedPreferences(String spFileName) {
        return PriviTraApplication.applicationCtx.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE);
    }

    /**
     * Only String, Boolean and Integer values are written; any other type, or null, writes nothing
     * yet still commits. commit saves synchronously, and failures are logged rather than thrown.
     */
    public static void setValue(String spFileName, String key, Object value) {
        try {
            SharedPreferences.Editor editor = getSharedPreferences(spFileName).edit();
            if (null != editor) {
                if (value instanceof String) {
                    editor.putString(key, (String) value);
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                }
                editor.commit();
            }
        } catch (Exception e) {
            PrivitraLogUtil.e(e.getMessage());
        }
    }

    /**
     * Missing keys read as an empty string here, as false in getBoolValue and as 0 in getIntValue;
     * each overload with defaultVal returns that value instead.
     */
    public String getStringValue(String spFileName, String key) {
        SharedPreferences sp = getSharedPreferences(spFileName);
        if (null != sp) {
            return sp.getString(key, "");
        } else {
            return "";
        }
    }

    public String getStringValue(String spFileName, String key,
                                 String defaultVal) {
        SharedPreferences sp = getSharedPreferences(spFileName);
        if (null != sp) {
            return sp.getString(key, defaultVal);
        } else {
            return defaultVal;
        }
    }

    public boolean getBoolValue(String spFileName, String key) {
        SharedPreferences sp = getSharedPreferences(spFileName);
        if (null != sp) {
            return sp.getBoolean(key, false);
        } else {
            return false;
        }
    }

    public boolean getBoolValue(String spFileName, String key, boolean defaultVal) {
        SharedPreferences sp = getSharedPreferences(spFileName);
        if (null != sp) {
            return sp.getBoolean(key, defaultVal);
        } else {
            return defaultVal;
        }
    }

    public int getIntValue(String spFileName, String key) {
        SharedPreferences sp = getSharedPreferences(spFileName);
        if (null != sp) {
            return sp.getInt(key, 0);
        } else {
            return 0;
        }
    }

    public int getIntValue(String spFileName, String key, int defaultVal) {
        SharedPreferences sp = getSharedPreferences(spFileName);
        if (null != sp) {
            return sp.getInt(key, defaultVal);
        } else {
            return defaultVal;
        }
    }

    // 获取用户信息对应的SP文件
    public static SharedPreferences getSPUser() {
        return getSharedPreferences(SP_USER);
    }

    /**
     * 保存用户信息
     */
    public synchronized static void saveUser(User user) {
        try {
            // Nothing is saved unless the user and its phone are present, since getUser treats an
            // empty phone as no saved user.
            if (null != user && !TextUtils.isEmpty(user.getPhone())) {

                SharedPreferences sharedPrefs = getSPUser();
                SharedPreferences.Editor editor = sharedPrefs.edit();

                editor.putString("phone", user.getPhone());
                editor.putString("userName", user.getUsername());
                editor.putString("deposit_fee", user.getDeposit_fee());

                DESUtil mDES = new DESUtil();
                // The uid is stored in encoded form: the DESUtil.encrypt output with every '+'
                // turned into '@'. getUser hands this stored text back as is, without reversing
                // either step.
                String uid = mDES.encrypt(user.getUid()).replaceAll("\\+", "@");
                editor.putString("uid", uid);
                editor.commit();
                // Written to a separate file so the last login name outlives cleanUser, which
                // clears only SP_USER.
                getSharedPreferences(SP_USER_LASTNAME).edit()
                        .putString(LAST_LOGIN_NAME, user.getPhone()).commit();
            }
        } catch (Exception e) {
            PrivitraLogUtil.e(e.getMessage());
        }
    }

    /**
     * 获取用户信息
     */
    public synchronized static User getUser() {
        User user = new User();

        SharedPreferences spUser = getSPUser();
        user.setPhone(spUser.getString("phone", ""));
        // An empty stored phone means no saved user, so null is returned and callers must check
        // for it. deposit_fee defaults to "0" when absent.
        if (!TextUtils.isEmpty(user.getPhone())) {
            user.setUsername(spUser.getString("userName", ""));
            user.setUid(spUser.getString("uid",""));
            user.setDeposit_fee(spUser.getString("deposit_fee","0"));
        } else {
            user = null;
        }
        return user;
    }


    /**
     * logout 清除用户缓存信息
     */
    public static synchronized void cleanUser() {
        try {
            SharedPreferences spUser = getSPUser();
            if (null != spUser) {
                // Clears every key in SP_USER, not only the four that saveUser writes.
                spUser.edit().clear().commit();
            }
        } catch (Exception e) {
            PrivitraLogUtil.e(e.getMessage());
        }
    }
}
