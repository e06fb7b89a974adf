/*
 * Compares and converts yuan amounts as whole fen.
 */
package com.privitra.house.util;

import java.math.BigDecimal;

/**
 * 钱相关的计算工具类
 */
public class MoneyUtil {
    /**
     * 比较两个以元为单位的金额是否相等
     */
    public static boolean compareMoneyYuan(String money1, String money2) {
        return yuan2fen(money1) == yuan2fen(money2);
    }

    /**
     * 转为分
     */
    public static long yuan2fen(String amount) {
        long fen = 0;
        try {
            // Rounds to two places half-up, then multiplies by 100: "12.345" becomes 12.35, then
            // 1235. Unparseable or null input yields 0.
            fen = (new BigDecimal(amount)).setScale(2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100)).longValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fen;
    }

}
