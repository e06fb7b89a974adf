// Stand-in for the app's backend (api/ApiSDE.java hosts): the state of the stub server, held in
// memory and seeded from seed.json, and the answer of every API path, computed from the request
// and that state. All public entry points are synchronized: Volley sends from several threads.
package com.privitra.server;

import com.privitra.house.util.DESUtil;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

final class Store {
    static final String[] STATUS = {"待支付", "已取消", "已失效", "待入住", "已关闭", "退款处理中", "已入住", "已退款", "已完成", "已离开", "赔付审核中", "待赔付"};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DAY8 = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final int UNPAID_MINUTES = 30;
    static final int SMS_MINUTES = 10;

    /** One answer: the envelope {code, errCode, msg, datas, pagination}. */
    static final class Reply {
        int code = 200;
        int errCode = 0;
        String msg = "成功";
        Object datas;
        Map<String, Object> pagination;

        String json() {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("code", code);
            m.put("errCode", errCode);
            m.put("msg", msg);
            if (datas != null) m.put("datas", datas);
            if (pagination != null) m.put("pagination", pagination);
            return Json.write(m);
        }
    }

    static final class House {
        int did, htid, ismap;
        String city, title, logo, area, customDid, mobile, lat, lng;
        boolean bookable, recommend, vr;
        List<String> tags = new ArrayList<String>();
        BigDecimal price, weekend;
        TreeMap<LocalDate, BigDecimal> calendar = new TreeMap<LocalDate, BigDecimal>();
    }

    static final class User {
        String uid, phone, password, username;
        BigDecimal deposit, money;
        int refunding;
        List<Map<String, Object>> ledger = new ArrayList<Map<String, Object>>();
    }

    static final class Order {
        String no, uid, channel, person, mobile, pwd;
        int did, type, status;
        LocalDate in, out, heldUntil;
        BigDecimal houseFee, depositFee;
        LocalDateTime created;
        Map<String, Object> refund;
        Compensate comp;
    }

    static final class Compensate {
        int id, merchantId;
        String notes, merchant, tradeNo = "";
        BigDecimal fee, payedDeposit, payedFee;
        List<String> files = new ArrayList<String>();
        LocalDateTime created;
    }

    static final class Trade {
        String id, kind, orderNo, uid, state = "NOTPAY";
        BigDecimal amount;
        int isReturn;
    }

    static final class Msg {
        int id, read;
        String uid, orderNo, houseCode, title, content, img;
        LocalDateTime time;
    }

    final String base;
    final Random random = new Random();
    final Map<String, Object> version;
    final String apkName;
    int apkLength;
    private final String appid, partnerid, merchantName;
    private final BigDecimal newUserDeposit;
    private final List<Map<String, Object>> cities = new ArrayList<Map<String, Object>>();
    private final Map<Integer, String> configs = new TreeMap<Integer, String>();
    private final Map<Integer, Map<String, Object>> types = new TreeMap<Integer, Map<String, Object>>();
    private final Map<Integer, House> houses = new TreeMap<Integer, House>();
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private final Map<String, Trade> trades = new LinkedHashMap<String, Trade>();
    private final Map<String, Object> refunds = new LinkedHashMap<String, Object>();
    private final Map<String, String[]> sms = new LinkedHashMap<String, String[]>();
    private final List<Msg> messages = new ArrayList<Msg>();
    private int seq;
    private String lastTrade;

    @SuppressWarnings("unchecked")
    Store(Map<String, Object> seed, String base) {
        this.base = base;
        LocalDate today = LocalDate.now();
        LocalDateTime now = LocalDateTime.now();
        appid = str(seed.get("appid"));
        partnerid = str(seed.get("partnerid"));
        merchantName = str(seed.get("merchant_name"));
        newUserDeposit = money(seed.get("new_user_deposit"));
        version = (Map<String, Object>) seed.get("version");
        apkName = str(version.get("apk"));
        for (Object o : list(seed.get("cities"))) cities.add((Map<String, Object>) o);
        for (Object o : list(seed.get("configs"))) {
            Map<String, Object> m = (Map<String, Object>) o;
            configs.put(num(m.get("id")), str(m.get("name")));
        }
        for (Object o : list(seed.get("house_types"))) {
            Map<String, Object> m = (Map<String, Object>) o;
            types.put(num(m.get("htid")), m);
        }
        for (Object o : list(seed.get("houses"))) {
            Map<String, Object> m = (Map<String, Object>) o;
            House h = new House();
            h.did = num(m.get("did"));
            h.htid = num(m.get("htid"));
            h.city = str(m.get("city"));
            h.title = str(m.get("title"));
            h.logo = str(m.get("logo"));
            h.area = str(m.get("area_name"));
            h.customDid = str(m.get("custom_did"));
            h.mobile = str(m.get("merchant_mobile"));
            h.lat = str(m.get("map_lat"));
            h.lng = str(m.get("map_lng"));
            h.ismap = num(m.get("ismap"));
            h.bookable = Boolean.TRUE.equals(m.get("bookable"));
            h.recommend = Boolean.TRUE.equals(m.get("recommend"));
            h.vr = Boolean.TRUE.equals(m.get("vr"));
            for (Object t : list(m.get("tags"))) h.tags.add(str(t));
            h.price = money(m.get("price"));
            h.weekend = money(m.get("weekend_price"));
            // the price calendar: today for six months, Friday and Saturday nights at the weekend price
            for (LocalDate d = today; !d.isAfter(today.plusMonths(6).plusDays(1)); d = d.plusDays(1)) {
                h.calendar.put(d, ruledPrice(h, d));
            }
            houses.put(h.did, h);
        }
        for (Object o : list(seed.get("users"))) {
            Map<String, Object> m = (Map<String, Object>) o;
            User u = new User();
            u.uid = str(m.get("uid"));
            u.phone = str(m.get("phone"));
            u.password = str(m.get("password"));
            u.username = str(m.get("username"));
            u.deposit = money(m.get("deposit"));
            u.money = money(m.get("money"));
            for (Object l : list(m.get("ledger"))) {
                Map<String, Object> e = (Map<String, Object>) l;
                ledger(u, str(e.get("trade_type_name")), str(e.get("price")), str(e.get("pay_way")), now.plusDays(num(e.get("days"))));
            }
            users.put(u.uid, u);
        }
        for (Object o : list(seed.get("orders"))) {
            Map<String, Object> m = (Map<String, Object>) o;
            House h = houses.get(num(m.get("did")));
            User u = users.get(str(m.get("uid")));
            Order od = new Order();
            od.no = str(m.get("order_no"));
            od.uid = u.uid;
            od.did = h.did;
            od.status = num(m.get("status"));
            od.type = num(m.get("order_type"));
            od.channel = m.containsKey("channel") ? str(m.get("channel")) : "APP预订";
            od.person = u.username;
            od.mobile = u.phone;
            od.in = today.plusDays(num(m.get("checkin")));
            od.out = od.in.plusDays(num(m.get("nights")));
            od.heldUntil = od.out;
            od.houseFee = fee(h, od.in, od.out);
            od.depositFee = money(m.get("deposit_fee"));
            od.created = now.plusMinutes(num(m.get("created_minutes")));
            if (od.status == 3 || od.status == 6) od.pwd = newPwd();
            Map<String, Object> c = (Map<String, Object>) m.get("compensate");
            if (c != null) {
                od.comp = new Compensate();
                od.comp.id = num(c.get("id"));
                od.comp.fee = money(c.get("fee"));
                od.comp.payedDeposit = money(c.get("payed_deposit"));
                od.comp.payedFee = money(c.get("payed_fee"));
                od.comp.notes = str(c.get("notes"));
                od.comp.merchant = merchantName;
                od.comp.merchantId = 1;
                for (Object f : list(c.get("files"))) od.comp.files.add(str(f));
                od.comp.created = od.out.atTime(15, 0);
            }
            orders.put(od.no, od);
        }
        for (Object o : list(seed.get("messages"))) {
            Map<String, Object> m = (Map<String, Object>) o;
            Msg msg = message(str(m.get("uid")), orders.get(str(m.get("order_no"))), str(m.get("title")), str(m.get("content")));
            msg.time = now.plusMinutes(num(m.get("minutes")));
            msg.read = num(m.get("read"));
        }
    }

    // ---------------------------------------------------------------- dispatch

    synchronized Reply handle(String path, Map<String, String> p) {
        tick();
        String secret = p.get("zz_secret");
        if (secret != null && !secret.equalsIgnoreCase(md5("YOUR_API_SECRET" + p.get("zz_timestamp")))) {
            return err("签名错误");
        }
        User me = userOf(p.get("uid"));
        boolean login = path.startsWith("/order/") || path.startsWith("/lock/") || path.startsWith("/message/")
                || path.equals("/user/getuserdeposit") || path.equals("/user/updatepwd") || path.equals("/user/scancode");
        if (login && me == null) {
            Reply r = err("登录信息过期，请重新登录");
            r.errCode = 999;
            return r;
        }
        switch (path) {
            case "/user/login": return login(p);
            case "/user/register": return register(p);
            case "/sms/send": return smsSend(p);
            case "/user/findpwd": return findPwd(p);
            case "/user/updatepwd": return updatePwd(me, p);
            case "/house/list": return page(houseList(p.get("htid"), null, false), p);
            case "/house/recomhouse": return ok(houseList(null, null, true));
            case "/house/maplist": return ok(houseList(p.get("htid"), p.get("locid"), false));
            case "/house/finehousetype": return fineHouseTypes();
            case "/house/typedetail": return typeDetail(p);
            case "/house/reservation": return reservation(p);
            case "/house/checkhouse": return checkHouse(p);
            case "/house/detail": return houseDetail(p);
            case "/house/havehousecity": return cities();
            case "/order/getorderlist": return orderList(me, p);
            case "/order/getdetail": return orderDetail(me, p);
            case "/order/addhouse": return addHouse(me, p);
            case "/order/cancelorderhint": return cancelHint(me, p);
            case "/order/cancelorder": return cancel(me, p);
            case "/order/refundmoneyhint": return checkoutHint(me, p);
            case "/order/userrefundmoney": return checkout(me, p);
            case "/order/pay": return pay(me, p);
            case "/order/payCompensate": return payCompensate(me, p);
            case "/order/orderquery": return orderQuery(me, p);
            case "/order/getcompensate": return compensate(me, p);
            case "/order/adddeposit": return addDeposit(me);
            case "/order/depositrefund": return depositRefund(me);
            case "/order/getdepositlist": return depositList(me, p);
            case "/user/getuserdeposit": return ok(depositJson(me));
            case "/lock/userShowLockPwd": return lockPwd(me, p);
            case "/user/scancode": return scan(me, p);
            case "/message/unreadnumber": return unread(me);
            case "/message/getlist": return page(messageList(me), p);
            case "/message/setread": return setRead(me, p);
            case "/sys/app/version": return appVersion(p);
            default: return null;
        }
    }

    /** Time moves orders on: unpaid ones expire, stays end, no-shows close. */
    private void tick() {
        LocalDateTime now = LocalDateTime.now();
        for (Order o : orders.values()) {
            if (o.status == 0 && o.created.plusMinutes(UNPAID_MINUTES).isBefore(now)) {
                o.status = 2;
                closeTrades(o.no);
                message(o.uid, o, "订单已失效", "您的订单" + o.no + "因超时未支付已关闭。");
            } else if ((o.status == 3 || o.status == 6) && o.out.atTime(12, 0).isBefore(now)) {
                o.status = o.status == 6 ? 8 : 4;
                o.pwd = null;
                message(o.uid, o, o.status == 8 ? "入住已完成" : "订单已关闭", o.status == 8 ? "感谢您的入住，欢迎下次预订。" : "您未在入住期内入住，订单已关闭。");
            }
        }
    }

    // ---------------------------------------------------------------- account

    private Reply login(Map<String, String> p) {
        String phone = p.get("username");
        if (!phoneOk(phone)) return err("请输入正确的手机号");
        User u = byPhone(phone);
        if (u == null) return err("该手机号尚未注册");
        if (!u.password.equals(p.get("password"))) return err("密码错误");
        System.out.println("[stub] login " + phone + " uid " + u.uid + " token " + token(u.uid));
        return ok(userJson(u));
    }

    private Reply register(Map<String, String> p) {
        String phone = p.get("phone"), pwd = p.get("password");
        if (!phoneOk(phone)) return err("请输入正确的手机号");
        if (byPhone(phone) != null) return err("该手机号已注册");
        if (!pwdOk(pwd)) return err("密码为6-20位字符，不能含空格");
        String bad = useSms(phone, "1", p.get("smscode"));
        if (bad != null) return err(bad);
        User u = new User();
        int max = 10000;
        for (String id : users.keySet()) max = Math.max(max, Integer.parseInt(id));
        u.uid = String.valueOf(max + 1);
        u.phone = phone;
        u.password = pwd;
        u.username = phone;
        u.deposit = newUserDeposit;
        u.money = BigDecimal.ZERO.setScale(2);
        users.put(u.uid, u);
        message(u.uid, null, "注册成功", "欢迎加入，预订前请先充值账户押金" + yuan(u.deposit) + "元。");
        return ok(userJson(u));
    }

    private Reply smsSend(Map<String, String> p) {
        String phone = p.get("phone"), type = p.get("sms_type");
        if (!phoneOk(phone)) return err("请输入正确的手机号");
        if ("1".equals(type)) {
            if (byPhone(phone) != null) return err("该手机号已注册");
        } else if ("4".equals(type)) {
            if (byPhone(phone) == null) return err("该手机号尚未注册");
        } else {
            return err("短信类型错误");
        }
        String[] last = sms.get(phone + "#" + type);
        long now = System.currentTimeMillis();
        if (last != null && now - Long.parseLong(last[1]) < 60000) return err("验证码发送过于频繁，请稍后再试");
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone + "#" + type, new String[] {code, String.valueOf(now)});
        // No SMS is sent. The code only goes to standard output and stays in the sms map, where
        // smsCode reads it and useSms checks and removes it.
        System.out.println("[stub] SMS to " + phone + " (sms_type " + type + "): code " + code);
        Reply r = ok(null);
        r.msg = "验证码已发送";
        return r;
    }

    /** The last code sent to phone for sms_type, or null: the stand-in for reading the SMS. */
    synchronized String smsCode(String phone, String type) {
        String[] s = sms.get(phone + "#" + type);
        return s == null ? null : s[0];
    }

    private String useSms(String phone, String type, String code) {
        String[] s = sms.get(phone + "#" + type);
        if (s == null || code == null || !s[0].equals(code.trim())) return "验证码错误";
        if (System.currentTimeMillis() - Long.parseLong(s[1]) > SMS_MINUTES * 60000L) return "验证码已过期，请重新获取";
        sms.remove(phone + "#" + type);
        return null;
    }

    private Reply findPwd(Map<String, String> p) {
        String phone = p.get("phone"), pwd = p.get("password");
        if (!phoneOk(phone)) return err("请输入正确的手机号");
        User u = byPhone(phone);
        if (u == null) return err("该手机号尚未注册");
        if (!pwdOk(pwd)) return err("密码为6-20位字符，不能含空格");
        String bad = useSms(phone, "4", p.get("smscode"));
        if (bad != null) return err(bad);
        u.password = pwd;
        Reply r = ok(null);
        r.msg = "密码已重置";
        return r;
    }

    private Reply updatePwd(User me, Map<String, String> p) {
        if (!me.password.equals(p.get("oldpwd"))) return err("原密码错误");
        String pwd = p.get("newpwd");
        if (!pwdOk(pwd)) return err("新密码为6-20位字符，不能含空格");
        if (pwd.equals(me.password)) return err("新密码不能与原密码相同");
        me.password = pwd;
        Reply r = ok(null);
        r.msg = "修改成功";
        return r;
    }

    // ---------------------------------------------------------------- houses

    private List<Object> houseList(String htid, String locid, boolean recommend) {
        List<Object> l = new ArrayList<Object>();
        for (House h : houses.values()) {
            if (htid != null && !htid.trim().isEmpty() && !htid.trim().equals(String.valueOf(h.htid))) continue;
            if (locid != null && !locid.trim().isEmpty() && !locid.trim().equals(h.city)) continue;
            if (recommend && !h.recommend) continue;
            l.add(houseJson(h));
        }
        return l;
    }

    private Reply fineHouseTypes() {
        List<Object> l = new ArrayList<Object>();
        for (Map<String, Object> t : types.values()) l.add(typeJson(t, false));
        return ok(l);
    }

    private Reply typeDetail(Map<String, String> p) {
        Map<String, Object> t = types.get(intOf(p.get("htid"), 0));
        return t == null ? err("房源户型不存在") : ok(typeJson(t, true));
    }

    private Reply reservation(Map<String, String> p) {
        House h = houses.get(intOf(p.get("did"), 0));
        if (h == null) return err("房源不存在");
        LocalDate today = LocalDate.now();
        LocalDate from = date(p.get("start_date")), to = date(p.get("end_date"));
        if (from == null || from.isBefore(today)) from = today;
        if (to == null || to.isBefore(from)) to = today.plusMonths(6);
        if (to.isAfter(from.plusDays(400))) to = from.plusDays(400);
        Map<String, Object> m = houseJson(h);
        List<Object> cal = new ArrayList<Object>(), taken = new ArrayList<Object>();
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            Order o = holder(h.did, d);
            Map<String, Object> c = new LinkedHashMap<String, Object>();
            c.put("date", d.format(DAY8));
            c.put("price", price(h, d).toPlainString());
            c.put("is_rent", o == null ? 0 : 1);
            c.put("is_reserved", o != null && o.status == 0 ? 1 : 0);
            cal.add(c);
            if (o != null) taken.add(obj("date", d.format(DAY)));
        }
        m.put("check_in_list", taken);
        m.put("order_calendar", cal);
        return ok(m);
    }

    private Reply checkHouse(Map<String, String> p) {
        House h = houses.get(intOf(p.get("did"), 0));
        return h == null ? err("房源不存在") : ok(obj("status", h.bookable ? "1" : "0"));
    }

    private Reply houseDetail(Map<String, String> p) {
        House h = houses.get(intOf(p.get("did"), 0));
        return h == null ? err("房源不存在") : ok(houseJson(h));
    }

    private Reply cities() {
        List<Object> l = new ArrayList<Object>();
        for (Map<String, Object> c : cities) {
            for (House h : houses.values()) {
                if (h.city.equals(str(c.get("id")))) {
                    l.add(obj("id", str(c.get("id")), "name", str(c.get("name"))));
                    break;
                }
            }
        }
        return ok(l);
    }

    // ---------------------------------------------------------------- orders

    private Reply orderList(User me, Map<String, String> p) {
        boolean done = "2".equals(p.get("type"));
        List<Order> mine = new ArrayList<Order>();
        for (Order o : orders.values()) {
            boolean isDone = o.status == 1 || o.status == 2 || o.status == 4 || o.status == 7 || o.status == 8 || o.status == 9;
            if (o.uid.equals(me.uid) && isDone == done) mine.add(o);
        }
        Collections.sort(mine, new Comparator<Order>() {
            public int compare(Order a, Order b) {
                return b.created.compareTo(a.created);
            }
        });
        List<Object> l = new ArrayList<Object>();
        for (Order o : mine) l.add(orderJson(o));
        return page(l, p);
    }

    private Reply orderDetail(User me, Map<String, String> p) {
        Order o = mine(me, p);
        return o == null ? err("订单不存在") : ok(orderJson(o));
    }

    private Reply addHouse(User me, Map<String, String> p) {
        House h = houses.get(intOf(p.get("did"), 0));
        if (h == null) return err("房源不存在");
        if (!h.bookable) return err("该房源暂不可预订");
        LocalDate in = date(p.get("checkin_date")), out = date(p.get("checkout_date"));
        if (in == null || out == null) return err("请选择入住和离开时间");
        LocalDate today = LocalDate.now();
        if (!out.isAfter(in)) return err("离开日期须晚于入住日期");
        if (in.isBefore(today)) return err("入住日期不能早于今天");
        if (out.isAfter(today.plusMonths(6).plusDays(1))) return err("只能预订六个月内的房间");
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            if (holder(h.did, d) != null) return err("所选日期" + d.format(DAY) + "已被预订，请重新选择");
        }
        Order o = new Order();
        o.no = "H" + LocalDateTime.now().format(STAMP) + String.format("%03d", ++seq % 1000);
        o.uid = me.uid;
        o.did = h.did;
        o.channel = "APP预订";
        String name = p.get("order_user");
        o.person = name == null || name.trim().isEmpty() ? me.username : name.trim();
        String mobile = p.get("order_mobile");
        o.mobile = mobile == null || mobile.trim().isEmpty() ? me.phone : mobile.trim();
        o.in = in;
        o.out = out;
        o.heldUntil = out;
        o.houseFee = fee(h, in, out);
        o.depositFee = residue(me);
        o.created = LocalDateTime.now();
        orders.put(o.no, o);
        message(me.uid, o, "订单待支付", "您已预订" + h.title + "（" + in.format(DAY) + "至" + out.format(DAY) + "，共" + nights(o) + "晚），请在" + UNPAID_MINUTES + "分钟内完成支付。");
        return ok(orderJson(o));
    }

    private Reply cancelHint(User me, Map<String, String> p) {
        Order o = mine(me, p);
        if (o == null) return err("订单不存在");
        if (o.status != 3 || o.type != 0) return err("当前订单不可取消");
        BigDecimal back = cancelRefund(o);
        Reply r = ok(null);
        r.msg = "入住前24小时以上取消，全额退还房费；24小时内取消，扣除首晚房费。本订单取消后将退还房费" + yuan(back) + "元，确定取消吗？";
        return r;
    }

    private Reply cancel(User me, Map<String, String> p) {
        Order o = mine(me, p);
        if (o == null) return err("订单不存在");
        if (o.status == 0) {
            o.status = 1;
            closeTrades(o.no);
            message(me.uid, o, "订单已取消", "您的订单" + o.no + "已取消，欢迎下次预订。");
        } else if (o.status == 3 && o.type == 0) {
            o.status = 5;
            o.pwd = null;
            refund(o, cancelRefund(o));
            message(me.uid, o, "订单已取消", "您的订单" + o.no + "已取消，退款" + yuan(cancelRefund(o)) + "元处理中。");
        } else {
            return err("当前订单不可取消");
        }
        Reply r = ok(null);
        r.msg = "订单取消成功";
        return r;
    }

    private Reply checkoutHint(User me, Map<String, String> p) {
        Order o = mine(me, p);
        if (o == null) return err("订单不存在");
        if (o.status != 6 || o.type != 0) return err("当前订单不可提前退房");
        LocalDate from = unusedFrom(o);
        int n = (int) Math.max(0, ChronoUnit.DAYS.between(from, o.out));
        Reply r = ok(null);
        r.msg = n == 0 ? "今晚为最后一晚，提前退房不退还房费，确定提前退房吗？"
                : "提前退房将退还未入住的" + n + "晚房费" + yuan(fee(houses.get(o.did), from, o.out)) + "元，退房后开锁密码立即失效，确定提前退房吗？";
        return r;
    }

    private Reply checkout(User me, Map<String, String> p) {
        Order o = mine(me, p);
        if (o == null) return err("订单不存在");
        if (o.status != 6 || o.type != 0) return err("当前订单不可提前退房");
        LocalDate from = unusedFrom(o);
        BigDecimal back = from.isBefore(o.out) ? fee(houses.get(o.did), from, o.out) : BigDecimal.ZERO.setScale(2);
        o.status = 9;
        o.pwd = null;
        if (from.isBefore(o.out)) o.heldUntil = from;
        if (back.signum() > 0) refund(o, back);
        message(me.uid, o, "退房成功", "您已提前退房" + (back.signum() > 0 ? "，未入住房费" + yuan(back) + "元将原路退回。" : "。"));
        Reply r = ok(null);
        r.msg = "退房成功";
        return r;
    }

    private Reply pay(User me, Map<String, String> p) {
        Order o = mine(me, p);
        if (o == null) return err("订单不存在");
        if (o.status != 0) return err("订单当前状态不能支付");
        return ok(prepay(newTrade("order", o.no, me, o.houseFee.add(o.depositFee))));
    }

    private Reply payCompensate(User me, Map<String, String> p) {
        Order o = mine(me, p);
        if (o == null) return err("订单不存在");
        if (o.status != 11 || o.comp == null || noPay(o.comp).signum() <= 0) return err("该订单无待付赔付金");
        return ok(prepay(newTrade("compensate", o.no, me, noPay(o.comp))));
    }

    private Reply addDeposit(User me) {
        if (me.refunding == 1) return err("押金退款处理中，暂不能充值");
        BigDecimal need = residue(me);
        if (need.signum() <= 0) return err("押金已足额，无需充值");
        return ok(prepay(newTrade("deposit", null, me, need)));
    }

    private Reply orderQuery(User me, Map<String, String> p) {
        Trade t = trades.get(str(p.get("trade_id")));
        if (t == null || !t.uid.equals(me.uid)) return err("交易不存在");
        return ok(obj("trade_state", t.state, "is_return", t.isReturn));
    }

    private Reply compensate(User me, Map<String, String> p) {
        int id = intOf(p.get("id"), -1);
        for (Order o : orders.values()) {
            if (o.uid.equals(me.uid) && o.comp != null && o.comp.id == id) return ok(compJson(o));
        }
        return err("赔付信息不存在");
    }

    private Reply depositRefund(User me) {
        if (me.refunding == 1) return err("押金退款处理中，请耐心等待");
        if (me.money.signum() <= 0) return err("暂无可退押金");
        for (Order o : orders.values()) {
            if (o.uid.equals(me.uid) && (o.status == 0 || o.status == 3 || o.status == 6 || o.status == 10 || o.status == 11)) {
                return err("您有进行中的订单，暂不能退回押金");
            }
        }
        String no = "RD" + me.uid + "-" + (++seq);
        refunds.put(no, me);
        // No refund request goes to WeChat Pay. The deposit refund only waits in refunds under its
        // RD key until refundNotify is called with that out_refund_no, and me.refunding stays 1
        // until then.
        System.out.println("[stub] refund " + no + ": deposit " + yuan(me.money) + " of uid " + me.uid);
        ledger(me, "退回押金", "-" + yuan(me.money), "原路退回", LocalDateTime.now());
        me.money = BigDecimal.ZERO.setScale(2);
        me.refunding = 1;
        message(me.uid, null, "押金退款处理中", "您的押金退款申请已提交，将原路退回。");
        Reply r = ok(null);
        r.msg = "已提交处理";
        return r;
    }

    private Reply depositList(User me, Map<String, String> p) {
        List<Object> l = new ArrayList<Object>();
        for (int i = me.ledger.size() - 1; i >= 0; i--) l.add(me.ledger.get(i));
        return page(l, p);
    }

    private Reply lockPwd(User me, Map<String, String> p) {
        Order o = mine(me, p);
        if (o == null) return err("订单不存在");
        if ((o.status != 3 && o.status != 6) || o.pwd == null) return err("当前订单没有开锁密码");
        if (LocalDateTime.now().isBefore(o.in.atTime(13, 30))) return err("入住日当天13:30以后可查看开锁密码");
        List<Object> l = new ArrayList<Object>();
        l.add(obj("pwd", o.pwd, "time_start", o.in.format(DAY) + " 13:30", "time_end", o.out.format(DAY) + " 12:00"));
        return ok(l);
    }

    private Reply scan(User me, Map<String, String> p) {
        House h = houses.get(intOf(p.get("did"), 0));
        if (h == null) return err("无法识别的二维码");
        for (Order o : orders.values()) {
            if (o.uid.equals(me.uid) && o.status == 11) {
                Reply r = err("您有待赔付的订单，请先完成赔付");
                r.code = 201;
                r.datas = obj("compensate_id", String.valueOf(o.comp == null ? 0 : o.comp.id), "compensate_order_no", o.no,
                        "merchant_phone", h.mobile, "custom_did", h.customDid, "did", String.valueOf(h.did), "logo_url", img(h.logo));
                return r;
            }
        }
        LocalDateTime now = LocalDateTime.now();
        for (Order o : orders.values()) {
            if (!o.uid.equals(me.uid) || o.did != h.did || (o.status != 3 && o.status != 6)) continue;
            Map<String, Object> d = obj("order_no", o.no, "merchant_phone", h.mobile, "custom_did", h.customDid,
                    "did", String.valueOf(h.did), "logo_url", img(h.logo),
                    "checkin_time", o.in.format(DAY) + " 13:30", "checkout_time", o.out.format(DAY) + " 12:00");
            if (now.isBefore(o.in.atTime(13, 30))) {
                Reply r = err("入住日当天13:30以后可获取开锁密码");
                r.code = 202;
                r.datas = d;
                return r;
            }
            d.put("passwrod", o.pwd);
            d.put("status", String.valueOf(o.status));
            if (o.status == 3) {
                o.status = 6;
                message(me.uid, o, "入住成功", "欢迎入住" + h.title + "，开锁密码" + o.pwd + "，请妥善保管。");
            }
            return ok(d);
        }
        Reply r = err("您在该房源暂无有效订单");
        r.code = 203;
        r.datas = obj("did", String.valueOf(h.did));
        return r;
    }

    // ---------------------------------------------------------------- messages, version

    private Reply unread(User me) {
        int n = 0;
        for (Msg m : messages) if (m.uid.equals(me.uid) && m.read == 0) n++;
        return ok(obj("unread_number", n));
    }

    private List<Object> messageList(User me) {
        List<Object> l = new ArrayList<Object>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Msg m = messages.get(i);
            if (!m.uid.equals(me.uid)) continue;
            Order o = m.orderNo == null ? null : orders.get(m.orderNo);
            l.add(obj("id", String.valueOf(m.id), "order_id", o == null ? "" : String.valueOf(o.did), "order_no", m.orderNo == null ? "" : m.orderNo,
                    "read_status", m.read, "title", m.title, "content", m.content, "img_url", m.img == null ? "" : img(m.img),
                    "send_time", m.time.format(TIME), "send_uid", "0", "house_code", m.houseCode == null ? "" : m.houseCode));
        }
        return l;
    }

    private Reply setRead(User me, Map<String, String> p) {
        for (Msg m : messages) {
            if (m.uid.equals(me.uid) && String.valueOf(m.id).equals(p.get("id"))) {
                m.read = 1;
                return ok(null);
            }
        }
        return err("消息不存在");
    }

    private Reply appVersion(Map<String, String> p) {
        int installed = intOf(p.get("version_code"), 0);
        int curr = num(version.get("curr_version"));
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("curr_version", curr);
        m.put("force_version", num(version.get("force_version")));
        m.put("app_name", str(version.get("app_name")));
        m.put("update_context", str(version.get("update_context")));
        m.put("app_url", base + "/download/" + apkName);
        m.put("apk_size", (long) apkLength);
        m.put("save_update", false);
        m.put("save_size", 0);
        m.put("enable_update_by_appstore", false);
        Reply r = ok(m);
        r.msg = installed < curr ? "发现新版本" : "已是最新版本";
        return r;
    }

    // ---------------------------------------------------------------- WeChat's notifications (dev paths)

    /** Pay notification: the trade is paid (result_code SUCCESS) or failed, and its order, compensation or deposit moves. */
    synchronized String payNotify(Map<String, String> p) {
        // The notification is taken as plain parameters and no sign is checked, whereas WeChat Pay
        // signs each notification it sends. A second notification for a trade whose isReturn is
        // already 1 changes nothing and answers SUCCESS again.
        Trade t = trades.get(str(p.get("out_trade_no")));
        if (t == null) return "FAIL:unknown out_trade_no";
        if (t.isReturn == 1) return "SUCCESS";
        t.isReturn = 1;
        if (!"SUCCESS".equals(p.get("result_code"))) {
            t.state = "PAYERROR";
            return "SUCCESS";
        }
        t.state = "SUCCESS";
        User u = users.get(t.uid);
        Order o = t.orderNo == null ? null : orders.get(t.orderNo);
        if (t.kind.equals("order")) {
            if (o.status != 0) {
                t.state = "REFUND";
                message(u.uid, o, "支付已退回", "订单" + o.no + "已关闭，支付的" + yuan(t.amount) + "元将原路退回。");
                return "SUCCESS";
            }
            o.status = 3;
            o.pwd = newPwd();
            if (o.depositFee.signum() > 0) {
                u.money = u.money.add(o.depositFee);
                ledger(u, "订单押金", "+" + yuan(o.depositFee), "微信支付", LocalDateTime.now());
            }
            message(u.uid, o, "支付成功", "您已成功预订" + houses.get(o.did).title + "，请于" + o.in.format(DAY) + " 14:00后入住。");
        } else if (t.kind.equals("compensate")) {
            o.comp.payedFee = o.comp.payedFee.add(t.amount);
            o.comp.tradeNo = t.id;
            if (noPay(o.comp).signum() <= 0 && o.status == 11) o.status = 8;
            message(u.uid, o, "赔付已完成", "您已支付赔付金" + yuan(t.amount) + "元，感谢配合。");
        } else {
            u.money = u.money.add(t.amount);
            ledger(u, "充值押金", "+" + yuan(t.amount), "微信支付", LocalDateTime.now());
            message(u.uid, null, "押金充值成功", "您已充值押金" + yuan(t.amount) + "元。");
        }
        return "SUCCESS";
    }

    /** Refund notification: out_refund_no "R"+order_no moves the order from 退款处理中 to 已退款; "RD…" ends a deposit refund. */
    synchronized String refundNotify(Map<String, String> p) {
        // out_refund_no and refund_status are read as plain parameters, whereas WeChat Pay's
        // refund notification carries them inside its encrypted req_info. A status other than
        // SUCCESS puts the target back, so a later notification can still end the refund.
        Object target = refunds.remove(str(p.get("out_refund_no")));
        if (target == null) return "FAIL:unknown out_refund_no";
        if (!"SUCCESS".equals(p.get("refund_status"))) {
            refunds.put(str(p.get("out_refund_no")), target);
            return "SUCCESS";
        }
        if (target instanceof Order) {
            Order o = (Order) target;
            if (o.status == 5) o.status = 7;
            message(o.uid, o, "退款成功", "订单" + o.no + "的退款" + str(o.refund.get("fee")) + "元已原路退回。");
        } else {
            User u = (User) target;
            u.refunding = 0;
            message(u.uid, null, "押金已退回", "您的押金已原路退回。");
        }
        return "SUCCESS";
    }

    synchronized String lastTradeId() {
        return lastTrade;
    }

    // ---------------------------------------------------------------- H5 pages

    /** The title of house did when it has a VR view, else null. */
    synchronized String vrTitle(int did) {
        House h = houses.get(did);
        return h == null || !h.vr ? null : h.title;
    }

    synchronized String houseHtml(int did) {
        House h = houses.get(did);
        if (h == null) return null;
        Map<String, Object> t = types.get(h.htid);
        StringBuilder imgs = new StringBuilder();
        for (Object i : list(t.get("images"))) imgs.append(imgs.length() == 0 ? "" : ",").append(img(str(i)));
        String h5 = base + "/hpage";
        return "<h1>" + esc(h.title) + "</h1>\n<img src=\"" + img(h.logo) + "\" width=\"320\">\n"
                + "<p>房源编码：" + esc(h.customDid) + "</p>\n<p>" + esc(h.area) + "</p>\n"
                + "<p>" + esc(str(t.get("ht_name"))) + " · 今晚￥" + price(h, LocalDate.now()).toPlainString() + "元/晚</p>\n"
                + "<p>" + esc(String.join(" | ", h.tags)) + "</p>\n<ul>\n"
                + bridge("1001", "查看户型", String.valueOf(h.htid))
                + bridge("1002", "查看图片", "0", imgs.toString())
                + bridge("1003", "房客守则", h5 + "/company/rules")
                + bridge("1004", "查看地图", h.area, h.lng, h.lat)
                + bridge("1005", "订房须知", h5 + "/company/order_notice")
                + bridge("1006", "更多房源")
                + "</ul>";
    }

    private static String bridge(String tag, String label, String... args) {
        StringBuilder sb = new StringBuilder(tag);
        if (args.length == 0) sb.append("<data>");
        for (String a : args) sb.append("<data>").append(a);
        String js = sb.toString().replace("\\", "\\\\").replace("'", "\\'");
        return "<li><a href=\"#\" onclick=\"window.native.sendMsgToNative('" + esc(js) + "');return false;\">" + esc(label) + "</a></li>\n";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- JSON shapes

    private Map<String, Object> userJson(User u) {
        return obj("uid", u.uid, "phone", u.phone, "username", u.username, "deposit_fee", yuan(u.money));
    }

    private Map<String, Object> houseJson(House h) {
        Map<String, Object> t = types.get(h.htid);
        BigDecimal from = null;
        LocalDate today = LocalDate.now();
        for (LocalDate d = today; d.isBefore(today.plusDays(30)); d = d.plusDays(1)) {
            BigDecimal p = price(h, d);
            if (from == null || p.compareTo(from) < 0) from = p;
        }
        List<Object> tags = new ArrayList<Object>();
        for (String s : h.tags) tags.add(obj("tags_name", s));
        return obj("did", h.did, "title", h.title, "logo_url", img(h.logo), "price", from.toPlainString(), "area_name", h.area,
                "vr_url", h.vr ? base + "/hpage/vr/" + h.did + ".html" : "", "ht_name", str(t.get("ht_name")), "custom_did", h.customDid,
                "merchant_mobile", h.mobile, "map_lat", h.lat, "map_lng", h.lng, "ismap", h.ismap, "tags_list", tags);
    }

    private Map<String, Object> typeJson(Map<String, Object> t, boolean detail) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("htid", num(t.get("htid")));
        for (Map.Entry<String, Object> e : t.entrySet()) {
            if (e.getValue() instanceof String && !e.getKey().equals("logo")) m.put(e.getKey(), e.getValue());
        }
        m.put("logo_url", img(str(t.get("logo"))));
        if (detail) {
            List<Object> std = new ArrayList<Object>(), imgs = new ArrayList<Object>();
            for (Object id : list(t.get("configs"))) std.add(obj("id", num(id), "name", configs.get(num(id))));
            for (Object i : list(t.get("images"))) imgs.add(obj("img_url", img(str(i))));
            m.put("standard_arr", std);
            m.put("img_arr", imgs);
        }
        return m;
    }

    private Map<String, Object> orderJson(Order o) {
        House h = houses.get(o.did);
        Map<String, Object> m = obj("id", String.valueOf(o.did), "order_type", o.type, "title", h.title, "order_days", nights(o),
                "checkin_time", o.in.format(DAY), "checkout_time", o.out.format(DAY), "total_fee", yuan(o.houseFee.add(o.depositFee)),
                "order_person", o.person, "order_mobile", o.mobile, "custom_did", h.customDid, "order_no", o.no, "status", o.status,
                "merchant_phone", h.mobile, "status_name", STATUS[o.status], "deposit_fee", yuan(o.depositFee), "house_fee", yuan(o.houseFee),
                "logo_url", img(h.logo), "refund_fee", o.refund == null ? "0.00" : o.refund.get("fee"),
                "compensate_fee", o.comp == null ? 0.0 : o.comp.fee.doubleValue(), "create_time", o.created.format(TIME),
                "order_channel_name", o.channel);
        if (o.comp != null && (o.status == 10 || o.status == 11)) m.put("compensate_info", compJson(o));
        if (o.refund != null) m.put("refund_info", o.refund);
        return m;
    }

    private Map<String, Object> compJson(Order o) {
        Compensate c = o.comp;
        boolean verified = o.status != 10;
        boolean paid = noPay(c).signum() <= 0;
        List<Object> files = new ArrayList<Object>();
        for (String f : c.files) files.add(obj("url", img(f)));
        return obj("trade_no", c.tradeNo, "order_no", o.no, "create_time", c.created.format(TIME), "status", paid ? 1 : 0,
                "verify_status", verified ? "1" : "0", "verify_status_name", verified ? (paid ? "已赔付" : "审核通过，待赔付") : "审核中",
                "status_name", paid ? "已赔付" : (verified ? "待赔付" : "审核中"), "notes", c.notes, "compensate_file", files,
                "op_uid", "1", "payed_deposit", yuan(c.payedDeposit), "payed_fee", yuan(c.payedFee), "fee", yuan(c.fee), "id", c.id,
                "uid", o.uid, "phone", houses.get(o.did).mobile, "merchant_name", c.merchant, "merchant_id", c.merchantId,
                "op_uname", c.merchant, "no_pay", yuan(noPay(c)));
    }

    private Map<String, Object> depositJson(User u) {
        return obj("money", yuan(u.money), "deposit", yuan(u.deposit), "residue_deposit", yuan(residue(u)), "is_refunding", u.refunding);
    }

    private Map<String, Object> prepay(Trade t) {
        String nonce = Long.toHexString(random.nextLong());
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The prepay id is built locally from the trade id and is not returned by WeChat Pay's
        // unified order call. The sign is an uppercase MD5 over the same sorted fields that
        // WeChat's app payment signs, but it uses the fixed key stub instead of the merchant's API
        // key.
        String prepayId = "wx" + t.id;
        String sign = md5("appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partnerid
                + "&prepayid=" + prepayId + "&timestamp=" + stamp + "&key=stub").toUpperCase();
        return obj("appid", appid, "partnerid", partnerid, "prepayid", prepayId, "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", stamp, "sign", sign, "trade_id", t.id);
    }

    // ---------------------------------------------------------------- helpers

    private Trade newTrade(String kind, String orderNo, User u, BigDecimal amount) {
        Trade t = new Trade();
        t.id = "T" + LocalDateTime.now().format(STAMP) + String.format("%04d", ++seq % 10000);
        t.kind = kind;
        t.orderNo = orderNo;
        t.uid = u.uid;
        t.amount = amount;
        trades.put(t.id, t);
        lastTrade = t.id;
        System.out.println("[stub] trade " + t.id + " (" + kind + (orderNo == null ? "" : " " + orderNo) + ") " + yuan(amount) + " yuan: unpaid until /wxpay/notify");
        return t;
    }

    private void closeTrades(String orderNo) {
        for (Trade t : trades.values()) {
            if (orderNo.equals(t.orderNo) && t.isReturn == 0) {
                t.state = "CLOSED";
                t.isReturn = 1;
            }
        }
    }

    private void refund(Order o, BigDecimal fee) {
        o.refund = obj("fee", yuan(fee), "user_type", 1);
        // Nothing is sent to WeChat Pay's refund API. The order only waits in refunds under R plus
        // its order number, e.g. order H…001 waits under RH…001, and stays in status 5 until
        // refundNotify gets that key with refund_status SUCCESS.
        refunds.put("R" + o.no, o);
        System.out.println("[stub] refund R" + o.no + ": " + yuan(fee) + " yuan, until /wxpay/refund_notify");
    }

    private BigDecimal cancelRefund(Order o) {
        if (LocalDateTime.now().isBefore(o.in.atTime(14, 0).minusHours(24))) return o.houseFee;
        BigDecimal back = o.houseFee.subtract(price(houses.get(o.did), o.in));
        return back.signum() < 0 ? BigDecimal.ZERO.setScale(2) : back.setScale(2);
    }

    /** The first night of a stay is always charged; nights from today on are unused after an early checkout. */
    private static LocalDate unusedFrom(Order o) {
        LocalDate today = LocalDate.now();
        return today.isAfter(o.in) ? today : o.in.plusDays(1);
    }

    /** The order holding night d of house did, or null. */
    private Order holder(int did, LocalDate d) {
        for (Order o : orders.values()) {
            if (o.did != did || o.status == 1 || o.status == 2 || o.status == 4 || o.status == 5 || o.status == 7) continue;
            if (!d.isBefore(o.in) && d.isBefore(o.heldUntil)) return o;
        }
        return null;
    }

    private Order mine(User me, Map<String, String> p) {
        Order o = orders.get(str(p.get("order_no")));
        return o != null && o.uid.equals(me.uid) ? o : null;
    }

    private Msg message(String uid, Order o, String title, String content) {
        Msg m = new Msg();
        m.id = messages.size() + 1;
        m.uid = uid;
        m.title = title;
        m.content = content;
        m.time = LocalDateTime.now();
        if (o != null) {
            House h = houses.get(o.did);
            m.orderNo = o.no;
            m.houseCode = h.customDid;
            m.img = h.logo;
        }
        messages.add(m);
        return m;
    }

    private void ledger(User u, String name, String price, String way, LocalDateTime when) {
        u.ledger.add(obj("trade_type_name", name, "create_time", when.format(TIME), "price", price, "pay_way", way));
    }

    private User userOf(String token) {
        if (token == null || token.isEmpty()) return null;
        try {
            return users.get(new DESUtil().decrypt(token.replace('@', '+')));
        } catch (Throwable e) {
            return null;
        }
    }

    /** The uid as the app sends it (AppSpUtil.saveUser's form). */
    static String token(String uid) {
        try {
            return new DESUtil().encrypt(uid).replaceAll("\\+", "@");
        } catch (Throwable e) {
            return "(DESUtil unavailable: " + e + ")";
        }
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    private BigDecimal residue(User u) {
        BigDecimal r = u.deposit.subtract(u.money);
        return r.signum() < 0 ? BigDecimal.ZERO.setScale(2) : r.setScale(2);
    }

    private static BigDecimal noPay(Compensate c) {
        return c.fee.subtract(c.payedFee).subtract(c.payedDeposit);
    }

    BigDecimal price(House h, LocalDate d) {
        BigDecimal p = h.calendar.get(d);
        return p != null ? p : ruledPrice(h, d);
    }

    private static BigDecimal ruledPrice(House h, LocalDate d) {
        DayOfWeek w = d.getDayOfWeek();
        return w == DayOfWeek.FRIDAY || w == DayOfWeek.SATURDAY ? h.weekend : h.price;
    }

    private BigDecimal fee(House h, LocalDate in, LocalDate out) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) sum = sum.add(price(h, d));
        return sum;
    }

    private static int nights(Order o) {
        return (int) ChronoUnit.DAYS.between(o.in, o.out);
    }

    private String newPwd() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private String img(String name) {
        return base + "/img/" + name + ".png";
    }

    private Reply ok(Object datas) {
        Reply r = new Reply();
        r.datas = datas;
        return r;
    }

    private static Reply err(String msg) {
        Reply r = new Reply();
        r.code = 400;
        r.msg = msg;
        return r;
    }

    private static Reply page(List<Object> all, Map<String, String> p) {
        int page = Math.max(1, intOf(p.get("page"), 1)), size = Math.max(1, intOf(p.get("page_size"), 10));
        int last = Math.max(1, (all.size() + size - 1) / size);
        Reply r = new Reply();
        r.datas = new ArrayList<Object>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        r.pagination = obj("current_page", page, "last_page", last);
        return r;
    }

    /** yyyy-MM-dd, also without leading zeros (yyyy-M-d) and as yyyyMMdd. */
    static LocalDate date(String s) {
        if (s == null) return null;
        try {
            s = s.trim();
            if (s.matches("\\d{8}")) return LocalDate.parse(s, DAY8);
            String[] a = s.split("-");
            return LocalDate.of(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<?> list(Object o) {
        return o == null ? Collections.emptyList() : (List<?>) o;
    }

    private static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    private static int num(Object o) {
        return o == null ? 0 : ((Number) o).intValue();
    }

    private static int intOf(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static BigDecimal money(Object o) {
        return o == null ? BigDecimal.ZERO.setScale(2) : new BigDecimal(o.toString());
    }

    private static String yuan(BigDecimal b) {
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static boolean phoneOk(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static boolean pwdOk(String s) {
        return s != null && s.length() >= 6 && s.length() <= 20 && !s.contains(" ");
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
