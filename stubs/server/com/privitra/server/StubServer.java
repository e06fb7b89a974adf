// Stand-in for the app's backend (api/ApiSDE.java hosts): a small HTTP server on the JDK's
// com.sun.net.httpserver that answers every path in api/Apis.java, keeping its state in memory
// (Store), seeded from stubs/server/seed.json.
//
// Hosts, relative to the base URL http://127.0.0.1:PORT:
//   SERVER_URL       = base             the API paths of Apis.java (GET and POST alike, parameters
//                                       from the query string), answered as application/json
//   SERVER_URL_H5    = base + "/hpage"  /house/detail/{did}.html, /company/introduct, /company/protocol,
//                                       /company/order_notice, /company/rules, /vr/{did}.html
//   SERVER_URL_SCAN  = base + "/scan/"  QR codes read {SCAN}house/detail/{did}.html (the detail page)
//   /img/{name}.png                     the images the data names (generated solid PNGs)
//   /download/{apk}                     the APK that APP_VERSION names, with its Content-Length, sent in pieces
// Paths the app never calls, for tests standing in for WeChat's servers:
//   /wxpay/notify?out_trade_no=T...&result_code=SUCCESS      (or FAIL) the pay notification: the
//        trade becomes paid, then its order 0 -> 3, compensation 11 -> 8 or deposit is credited.
//        Until then ORDER_ORDERQUERY answers is_return 0 (pending). trade ids are printed on the console.
//   /wxpay/refund_notify?out_refund_no=R{order_no}&refund_status=SUCCESS   a cancelled order's refund
//        arrives: 5 -> 7; out_refund_no RD... (printed) ends a deposit refund.
// SMS codes are printed on the console ("[stub] SMS to ..."), as are the uid token at each login.
// Run alone: java -cp <test-classes>:<classes>:<deps> com.privitra.server.StubServer [port] [seed.json]
package com.privitra.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StubServer {
    private final File seedFile;
    private HttpServer http;
    private ExecutorService pool;
    private volatile Store store;
    private byte[] apk;
    private final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();

    public StubServer(File seedFile) {
        this.seedFile = seedFile;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = new StubServer(args.length > 1 ? new File(args[1]) : defaultSeed());
        s.start(port);
        System.out.println("[stub] API " + s.baseUrl() + "   H5 " + s.baseUrl() + "/hpage   scan " + s.baseUrl() + "/scan/");
        System.out.println("[stub] seeded user 13800000001 / abc123 (token " + Store.token("10001") + ")");
        synchronized (s) {
            s.wait();
        }
    }

    /** seed.json beside this server: -Dstub.seed, else stubs/server/seed.json under the working directory or above the class files. */
    public static File defaultSeed() {
        String prop = System.getProperty("stub.seed");
        if (prop != null) return new File(prop);
        File f = new File("stubs/server/seed.json");
        if (f.isFile()) return f;
        try {
            File dir = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParentFile()) {
                f = new File(dir, "stubs/server/seed.json");
                if (f.isFile()) return f;
            }
        } catch (Exception ignored) {
        }
        throw new IllegalStateException("stubs/server/seed.json not found; set -Dstub.seed");
    }

    /** Binds 127.0.0.1:port (0 = any free port), loads the seed and returns the bound port. Its threads are daemons. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        reset("http://127.0.0.1:" + http.getAddress().getPort());
        pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (Throwable t) {
                    t.printStackTrace();
                    send(ex, 500, "text/plain; charset=utf-8", ("server error: " + t).getBytes("UTF-8"));
                } finally {
                    ex.close();
                }
            }
        });
        // The dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(new Runnable() {
            public void run() {
                http.start();
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.out.println("[stub] server on " + store.base + ", seed " + seedFile);
        return http.getAddress().getPort();
    }

    /** Drops all state and loads the seed again, as at the start. */
    public synchronized void reset() throws IOException {
        reset(store.base);
    }

    @SuppressWarnings("unchecked")
    private void reset(String base) throws IOException {
        store = new Store((Map<String, Object>) Json.parse(new String(Files.readAllBytes(seedFile.toPath()), "UTF-8")), base);
        apk = makeApk(((Number) store.version.get("apk_size")).intValue());
        store.apkLength = apk.length;
    }

    public synchronized void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String baseUrl() {
        return store.base;
    }

    /** The last SMS code sent to phone for sms_type ("1" register, "4" find password), as a phone would show it. */
    public String smsCode(String phone, String smsType) {
        return store.smsCode(phone, smsType);
    }

    /** The id of the last trade made by /order/pay, /order/payCompensate or /order/adddeposit. */
    public String lastTradeId() {
        return store.lastTradeId();
    }

    /** Test hook: the newest and the forced version that APP_VERSION answers with, until reset(). */
    public synchronized void setVersion(int currVersion, int forceVersion) {
        store.version.put("curr_version", currVersion);
        store.version.put("force_version", forceVersion);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> p = query(ex.getRequestURI().getRawQuery());
        StringBuilder log = new StringBuilder("[stub] " + ex.getRequestMethod() + " " + path);
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().startsWith("zz_") && !e.getKey().equals("uid")) log.append(' ').append(e.getKey()).append('=').append(e.getValue());
        }
        System.out.println(log);
        if (path.equals("/wxpay/notify") || path.equals("/wxpay/refund_notify")) {
            String r = path.equals("/wxpay/notify") ? store.payNotify(p) : store.refundNotify(p);
            boolean ok = r.equals("SUCCESS");
            String xml = "<xml><return_code><![CDATA[" + (ok ? "SUCCESS" : "FAIL") + "]]></return_code><return_msg><![CDATA["
                    + (ok ? "OK" : r.substring(5)) + "]]></return_msg></xml>";
            send(ex, ok ? 200 : 400, "text/xml; charset=utf-8", xml.getBytes("UTF-8"));
        } else if (path.startsWith("/hpage/") || path.startsWith("/scan/")) {
            String page = page(path.startsWith("/scan/") ? path.substring(5) : path.substring(6));
            byte[] b = (page == null ? html("页面不存在", "<p>页面不存在</p>") : page).getBytes("UTF-8");
            send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", b);
        } else if (path.startsWith("/img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", image(path.substring(5, path.length() - 4)));
        } else if (path.equals("/download/" + store.apkName)) {
            // In 16 pieces over about half a second, so that the download's progress can be seen.
            send(ex, 200, "application/vnd.android.package-archive", apk, (apk.length + 15) / 16, 30);
        } else {
            Store.Reply r = store.handle(path, p);
            if (r == null) {
                send(ex, 404, "application/json; charset=utf-8", "{\"code\":404,\"errCode\":0,\"msg\":\"接口不存在\"}".getBytes("UTF-8"));
            } else {
                send(ex, 200, "application/json; charset=utf-8", r.json().getBytes("UTF-8"));
            }
        }
    }

    private String page(String p) {
        if (p.startsWith("/house/detail/") && p.endsWith(".html")) {
            try {
                String body = store.houseHtml(Integer.parseInt(p.substring(14, p.length() - 5)));
                return body == null ? null : html("房源详情", body);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (p.startsWith("/vr/") && p.endsWith(".html")) {
            try {
                String title = store.vrTitle(Integer.parseInt(p.substring(4, p.length() - 5)));
                return title == null ? null : html("VR看房", "<h1>" + Store.esc(title) + "</h1><p>全景看房正在加载…</p>");
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (p.equals("/company/introduct")) return html("共享住宅介绍", "<h1>共享住宅介绍</h1><p>我们在城市中心提供整洁、安全、可自助入住的共享住宅，扫码开锁，随住随走。</p>");
        if (p.equals("/company/protocol")) return html("共享住宅服务协议", "<h1>共享住宅服务协议</h1><p>一、用户注册时应提供真实的手机号码。</p><p>二、预订须先充值账户押金，离店无损坏可申请退回。</p><p>三、房屋损坏须按实际损失赔付。</p>");
        if (p.equals("/company/order_notice")) return html("订房须知", "<h1>订房须知</h1><p>入住时间为14:00以后，离店时间为12:00以前。</p><p>入住前24小时以上取消全额退还房费，24小时内取消扣除首晚房费。</p><p>开锁密码于入住日13:30后提供。</p>");
        if (p.equals("/company/rules")) return html("房客守则", "<h1>房客守则</h1><p>请爱护房屋设施，保持安静，离开时关好门窗。</p>");
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + Store.esc(title) + "</title></head>\n<body>\n" + body + "\n</body></html>\n";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        send(ex, status, type, body, body.length, 0);
    }

    /** Sends body in pieces of chunk bytes with pauseMs between them, as a slow network would. */
    private static void send(HttpExchange ex, int status, String type, byte[] body, int chunk, long pauseMs) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            for (int off = 0; off < body.length; off += chunk) {
                out.write(body, off, Math.min(chunk, body.length - off));
                out.flush();
                if (off + chunk < body.length && pauseMs > 0) {
                    try {
                        Thread.sleep(pauseMs);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }

    /** key=value pairs; values are form-decoded (UTF-8, '+' is a space); a trailing '&' is fine. */
    static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                m.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                m.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return m;
    }

    /** A solid 160x120 PNG whose colour comes from the name, so pictures tell apart. */
    private synchronized byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png != null) return png;
        int w = 160, h = 120, rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        png = out.toByteArray();
        images.put(name, png);
        return png;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        out.write(new byte[] {(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(t);
        out.write(data);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    /** A zip (the APK's container format) of size bytes, its one entry stored, filled from a fixed seed. */
    private static byte[] makeApk(int size) throws IOException {
        byte[] apk = makeApk(size, 0);
        return makeApk(size, apk.length - size);
    }

    private static byte[] makeApk(int size, int overhead) throws IOException {
        byte[] payload = new byte[Math.max(0, size - overhead)];
        new Random(42).nextBytes(payload);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        ZipEntry e = new ZipEntry("assets/update.bin");
        e.setMethod(ZipEntry.STORED);
        e.setSize(payload.length);
        CRC32 crc = new CRC32();
        crc.update(payload);
        e.setCrc(crc.getValue());
        zip.putNextEntry(e);
        zip.write(payload);
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }
}
