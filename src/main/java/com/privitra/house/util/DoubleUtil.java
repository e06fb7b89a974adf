package com.privitra.house.util;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on money strings. Null, empty or invalid text counts as 0. The result is
 * the plain number: "100.00" + "200" gives "300".
 */
public class DoubleUtil {

    public static String add(String v1, String v2) {
        return toPlain(toBig(v1).add(toBig(v2)));
    }

    public static String sub(String v1, String v2) {
        return toPlain(toBig(v1).subtract(toBig(v2)));
    }

    private static BigDecimal toBig(String v) {
        if (TextUtils.isEmpty(v)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String toPlain(BigDecimal v) {
        if (v.signum() == 0) {
            return "0";
        }
        return v.stripTrailingZeros().toPlainString();
    }
}
