/*
 * Holds the numeric result codes for success and the two token failure states.
 */
package com.privitra.house.api;

/**
 * 返回码
 */

public final class ApiResCode {
    public static int CODE_SUCCESS = 200;//成功
    public static int CODE_TOKEN_OFFLINE = 999;//token失效
    public static int CODE_TOKEN_INVALID = 998;//异地登录
}
