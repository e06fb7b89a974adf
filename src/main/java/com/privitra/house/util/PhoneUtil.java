/*
 * Checks the format of a mobile number, optionally showing an error toast.
 */
package com.privitra.house.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtil {


    /**
     * 正则匹配手机号
     * @param str
     * @return
     */
    public static boolean isPhoneNum(String str) {
        String regex = "[1][0-9]*";
        boolean flag = false;
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        // matches() must cover the whole string: a leading 1 followed only by digits, exactly 11
        // characters in all. So "13800000000" passes, while "1380000000" fails on length.
        flag = matcher.matches() && str.length() == 11;
        if (!flag) {
            ToastUtil.showToast("手机号格式错误！");
        }
        return flag;
    }

    /**
     * 正则匹配手机号
     * @param str
     * @param showToast 格式错误时是否显示Toast
     * @return
     */
    public static boolean isPhoneNum(String str, boolean showToast) {
        String regex = "[1][0-9]*";
        boolean flag = false;
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        flag = matcher.matches() && str.length() == 11;
        if (!flag) {
            // With showToast false the check is silent; the one-argument form always shows a toast
            // on failure.
            if(showToast) {
                ToastUtil.showToast("手机号格式错误！");
            }
        }
        return flag;
    }
}
