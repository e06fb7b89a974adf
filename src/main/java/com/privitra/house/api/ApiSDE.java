/*
 * Chooses the base hosts for API calls, H5 pages and scan links. The field initializers run first,
 * then the static block overwrites them according to DEV_TYPE. The fields are package-private and
 * read by Apis.
 */
package com.privitra.house.api;

/**
 * 开发环境管理
 */

public class ApiSDE {
    public static int TEST_TYPE = 1;//测试环境
    public static int RELEASE_TEST_TYPE = 2;//预发布环境
    public static int RELEASE_TYPE = 3;//正式环境
    public static int DEV_TYPE = RELEASE_TYPE;//当前环境,切换环境只需修改此处即可

    static String SERVER_URL = "http://api.staging.example";//请求域名
    static String SERVER_URL_H5 = "http://m.staging.example/hpage";//H5域名
    static String SERVER_URL_SCAN = "http://m.staging.example/";//扫码域名

    static {
        // With DEV_TYPE equal to RELEASE_TYPE (3), the second branch selects the https hosts. Any
        // value matching neither branch keeps the initializer values, which equal the test hosts.
        if (DEV_TYPE == TEST_TYPE) {
            SERVER_URL = "http://api.staging.example";//请求域名测试
            SERVER_URL_H5 = "http://m.staging.example/hpage";//H5域名测试
            SERVER_URL_SCAN = "http://m.staging.example/";//扫码域名测试
        } else if (DEV_TYPE == RELEASE_TEST_TYPE || DEV_TYPE == RELEASE_TYPE) {
            SERVER_URL = "https://api-app.production.example";//预发布或请求域名
            SERVER_URL_H5 = "https://m.production.example/hpage";//预发布或H5域名
            SERVER_URL_SCAN = "https://m.production.example/";//预发布或扫码H5域名
        }
    }
}
