package com.privitra.house.api;

import com.privitra.server.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Starts the stub backend (stubs/server) once per JVM, on a free 127.0.0.1 port, and points
 * ApiSDE's three hosts at it. Apis joins its URLs when it is first loaded, so call start() before
 * anything touches Apis (in @BeforeClass or at the top of the test).
 */
public final class TestBackend {
    private static StubServer server;

    private TestBackend() {
    }

    /** Starts the server if it is not running and returns its base URL (= ApiSDE.SERVER_URL). */
    public static synchronized String start() {
        if (server == null) {
            try {
                StubServer s;
                do {
                    s = new StubServer(StubServer.defaultSeed());
                    // HouseDetailActivity puts the did in with String.replace("36", did) on the whole URL.
                    if (!String.valueOf(s.start(0)).contains("36")) break;
                    s.stop();
                } while (true);
                server = s;
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
            ApiSDE.SERVER_URL = server.baseUrl();
            ApiSDE.SERVER_URL_H5 = server.baseUrl() + "/hpage";
            ApiSDE.SERVER_URL_SCAN = server.baseUrl() + "/scan/";
            if (!Apis.USER_LOGIN.startsWith(server.baseUrl())) {
                throw new IllegalStateException("Apis was loaded before TestBackend.start(): " + Apis.USER_LOGIN);
            }
        }
        return server.baseUrl();
    }

    public static StubServer server() {
        start();
        return server;
    }

    /** GETs base + pathAndQuery (e.g. a /wxpay path the app never calls) and returns the body. */
    public static String call(String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(start() + pathAndQuery).openConnection();
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores the seeded user (13800000001, uid 10001) as a login would, without the login screen. */
    public static void loginSeedUser() {
        com.privitra.house.model.User user = new com.privitra.house.model.User();
        user.setUid("10001");
        user.setPhone("13800000001");
        user.setUsername("张三");
        user.setDeposit_fee("500.00");
        com.privitra.house.util.AppSpUtil.saveUser(user);
    }

    /** WeChat's pay notification for the last trade the app opened: it becomes paid. */
    public static String payLastTrade() {
        return call("/wxpay/notify?out_trade_no=" + server().lastTradeId() + "&result_code=SUCCESS");
    }
}
