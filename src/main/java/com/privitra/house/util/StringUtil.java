/*
 * Validates passwords, extracts a numeric house id from a page URL and colours the tail of a
 * string.
 */
package com.privitra.house.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.privitra.house.R;

public class StringUtil {

    /**
     * 检测密码是否为合法的密码（空格、长度验证）
     *
     * @param pwd
     * @return
     */
    public static boolean checkPwd(final Context ctx, String pwd) {
        boolean result =  false;
        int pwdLen = pwd.length();
        // Spaces are checked before length, so at most one toast shows; lengths 6 through 20 pass.
        if (pwd.contains(" ")) {
            ToastUtil.showToast(R.string.pwd_space_type_error);
        } else if (pwdLen < 6 || pwdLen > 20) {
            ToastUtil.showToast(R.string.pwd_length_short);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 房源ID字符截取
     *
     * @param url
     * @return
     */
    public static int getHouseId(String url) {
        int id = 0;
        try {
            // Takes the part after the last '/' and parses what comes before ".html", so
            // ".../house/123.html" gives 123. A missing ".html", a non-number or a null url gives
            // 0.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            id = Integer.parseInt(fileName.substring(0, fileName.indexOf(".html")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 设置特定字符串颜色（从第5个字符起到末尾）
     * @param source
     * @return
     */
    public static SpannableString setColorSpan(Context ctx,String source) {
        SpannableString spanString = new SpannableString(source);
        try {
            int start = 5;
            int end = source.length();
            ForegroundColorSpan span = new ForegroundColorSpan(ctx.getResources().getColor(R.color.colorMain));
            // Colours from index 5 to the end. A source of five characters or fewer makes setSpan
            // throw; the exception is logged and the string is returned without colour.
            spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            PrivitraLogUtil.e(e.getMessage());
        }
        return spanString;
    }
}
