// Stand-in for the servers the SDK talks to, which cannot be reached here: the channel SDK's server
// (com.galvafen.sdk.common.Constant: /sdk/..., stats /data/...) and the framework's server
// (cc.sylerel.framework: /ak/...). Own code, written from the callers. One JDK HTTP server on the
// loopback address; form-urlencoded POST bodies and query strings; replies
// {"status":200,"message":..,"data":..} (another status when refused). Accounts, tokens, SMS codes
// (printed to the log, never sent), ID cards and orders live in memory (StubStore). The served
// settings come from stub-settings.json. Orders stay unpaid: nothing here marks one paid.
//
// Standalone: java -cp <classes>:<fastjson.jar> stub.server.StubServer [port (18080)] [settings file]
// In tests:   StubServer s = StubServer.start(18080); ... StubServer.lastCode(phone); s.stop();
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private static volatile StubServer current;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final String settingsPath;
    private volatile JSONObject settings;
    final StubStore store = new StubStore();

    private StubServer(int port, String settingsPath) throws IOException {
        this.settingsPath = settingsPath;
        this.settings = loadSettings(settingsPath);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? args[1] : null);
        System.out.println("[stub-server] listening on " + s.baseUrl());
    }

    public static StubServer start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts on localhost; port 0 takes a free one (see port()); settingsPath null: the default file. */
    public static StubServer start(int port, String settingsPath) throws IOException {
        StubServer s = new StubServer(port, settingsPath);
        s.http.start();
        current = s;
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (current == this) {
            current = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port();
    }

    /** The last SMS code sent to a phone (or for an account) by the running server, or null. */
    public static String lastCode(String to) {
        StubServer s = current;
        return s == null ? null : s.store.lastCode(to);
    }

    /** The live settings (keys "sdk", "framework", "pay", "upgradeExample", "serverList"); read by each request. */
    public JSONObject settings() {
        return settings;
    }

    /**
     * Sets one setting by a dotted path, e.g. set("sdk.guest", 0), set("sdk.rechargeRealName", 2),
     * set("sdk.upgrade", json), set("framework.payType", 2), set("framework.payChannel", list).
     */
    public StubServer set(String path, Object value) {
        String[] keys = path.split("\\.");
        JSONObject o = settings;
        for (int i = 0; i < keys.length - 1; i++) {
            if (o.getJSONObject(keys[i]) == null) {
                o.put(keys[i], new JSONObject(true));
            }
            o = o.getJSONObject(keys[i]);
        }
        o.put(keys[keys.length - 1], value);
        return this;
    }

    /** Reloads the settings file, undoing set(). */
    public void resetSettings() {
        settings = loadSettings(settingsPath);
    }

    private static JSONObject loadSettings(String path) {
        try {
            byte[] bytes = null;
            if (path != null) {
                bytes = Files.readAllBytes(new File(path).toPath());
            } else {
                InputStream in = StubServer.class.getResourceAsStream("stub-settings.json");
                if (in != null) {
                    bytes = readAll(in);
                } else {
                    File f = new File("stubs/stub/server/stub-settings.json");
                    if (f.isFile()) {
                        bytes = Files.readAllBytes(f.toPath());
                    }
                }
            }
            if (bytes == null) {
                throw new IllegalStateException("stub-settings.json not found (class path or ./stubs/stub/server/)");
            }
            return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read stub settings", e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                // not form data (e.g. a JSON stats body): kept only as the raw body
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if (!body.trim().startsWith("{")) {
            parseForm(body, p);
        }
        System.out.println("[stub-server] " + ex.getRequestMethod() + " " + path + " " + p.keySet());
        String type = "application/json; charset=utf-8";
        String reply;
        int httpStatus = 200;
        try {
            if (path.startsWith("/ak/pay/wap/") || path.startsWith("/sdk/pay/h5/") || path.equals("/sdk/customer")) {
                type = "text/html; charset=utf-8";
                reply = page(path);
            } else if (path.equals("/ak/pay/key") || path.equals("/ak/order/state")) {
                reply = stateReply(path, p);
            } else {
                JSONObject r = new JSONObject(true);
                r.put("status", 200);
                r.put("message", "success");
                r.put("data", answer(path, p, body));
                reply = r.toJSONString();
            }
        } catch (StubStore.Refused e) {
            JSONObject r = new JSONObject(true);
            r.put("status", e.status);
            r.put("message", e.getMessage());
            r.put("data", "");
            reply = r.toJSONString();
            httpStatus = e.status == 404 && e.getMessage().startsWith("no such address") ? 404 : 200;
        } catch (RuntimeException e) {
            e.printStackTrace();
            JSONObject r = new JSONObject(true);
            r.put("status", 500);
            r.put("message", String.valueOf(e));
            r.put("data", "");
            reply = r.toJSONString();
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(httpStatus, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Settings text with "${server}" replaced by this server's address. */
    private Object served(String key) {
        return JSON.parse(JSON.toJSONString(settings.get(key)).replace("${server}", baseUrl()));
    }

    /** The data of a {status,message,data} reply; refusals throw StubStore.Refused. */
    private Object answer(String path, Map<String, String> p, String body) {
        StubStore st = store;
        switch (path) {
            // ---- channel SDK ----
            case "/sdk/config/init":
                return served("sdk");
            case "/sdk/account/login":
                return st.login(StubStore.need(p, "username"), StubStore.need(p, "password"));
            case "/sdk/account/guest":
                return st.guest(StubStore.need(p, "ssid"));
            case "/sdk/register/username":
                return st.registerByName(StubStore.need(p, "username"), StubStore.need(p, "password"));
            case "/sdk/register/phone":
                return st.registerByPhone(StubStore.need(p, "mobile"), StubStore.need(p, "password"),
                        StubStore.need(p, "code"));
            case "/sdk/captcha": {
                String mobile = StubStore.need(p, "mobile");
                StubStore.checkPhone(mobile);
                if (st.phoneOwner(mobile) != null) {
                    throw StubStore.refuse(409, "手机号已注册");
                }
                st.sendCode(mobile, "register", null);
                return "";
            }
            case "/sdk/oauth/token": {
                StubStore.need(p, "certificate");
                String ticket = null;
                try {
                    String login = new String(Base64.getMimeDecoder().decode(StubStore.need(p, "sid").replace(' ', '+')), StandardCharsets.UTF_8);
                    ticket = JSON.parseObject(login).getString("ticket");
                } catch (RuntimeException e) {
                    // not the Base64 of a login reply: refused below
                }
                return st.exchange(ticket);
            }
            case "/sdk/account/bind":
                return st.bindAccount(StubStore.need(p, "uid"), StubStore.need(p, "username"),
                        StubStore.need(p, "password"));
            case "/sdk/phone/code": {
                StubStore.Account a = st.user(StubStore.need(p, "uid"));
                String phone = StubStore.need(p, "phone");
                StubStore.checkPhone(phone);
                StubStore.Account owner = st.phoneOwner(phone);
                if (owner != null && owner != a) {
                    throw StubStore.refuse(409, "手机号已被绑定");
                }
                st.sendCode(phone, "bind", a.username);
                return "";
            }
            case "/sdk/phone/bind":
                st.bindPhone(StubStore.need(p, "uid"), StubStore.need(p, "phone"), StubStore.need(p, "code"));
                return "";
            case "/sdk/phone/unbind/code": {
                StubStore.Account a = st.user(StubStore.need(p, "uid"));
                if (a.phone.isEmpty()) {
                    throw StubStore.refuse(400, "未绑定手机");
                }
                st.sendCode(a.phone, "unbind", a.username);
                return "";
            }
            case "/sdk/phone/unbind":
                st.unbindPhone(StubStore.need(p, "uid"), StubStore.need(p, "code"));
                return "";
            case "/sdk/auth/realname": {
                StubStore.Account a = st.realName(StubStore.need(p, "uid"), StubStore.need(p, "real_name"),
                        StubStore.need(p, "idcard"));
                JSONObject d = new JSONObject(true);
                d.put("age_scope", StubStore.ageScope(a));
                d.put("fcm", StubStore.fcm(a));
                d.put("id_card", StubStore.maskIdCard(a.idCard));
                return d;
            }
            case "/sdk/auth/info": {
                StubStore.Account a = st.user(StubStore.need(p, "uid"));
                JSONObject d = new JSONObject(true);
                d.put("mobile", StubStore.maskPhone(a.phone));
                d.put("idcard", StubStore.maskIdCard(a.idCard));
                return d;
            }
            case "/sdk/auth/addiction": {
                StubStore.Account a = st.user(StubStore.need(p, "uid"));
                JSONObject d = new JSONObject(true);
                d.put("age_scope", StubStore.ageScope(a));
                d.put("fcm", StubStore.fcm(a));
                return d;
            }
            case "/sdk/password/status": {
                StubStore.Account a = st.account(StubStore.need(p, "username"));
                JSONObject d = new JSONObject(true);
                d.put("mobile", StubStore.maskPhone(a.phone));
                return d.toJSONString();
            }
            case "/sdk/password/code": {
                StubStore.Account a = st.account(StubStore.need(p, "username"));
                if (a.phone.isEmpty()) {
                    throw StubStore.refuse(400, "该账号未绑定手机");
                }
                st.sendCode(a.phone, "password", a.username);
                return "";
            }
            case "/sdk/password/verify":
                st.allowReset(StubStore.need(p, "username"), StubStore.need(p, "code"));
                return "";
            case "/sdk/password/reset":
                st.setPassword(StubStore.need(p, "username"), StubStore.need(p, "password"),
                        StubStore.need(p, "rePassword"));
                return "";
            case "/sdk/pay/order":
                return payOrder(p);
            case "/sdk/server/list":
                st.user(StubStore.need(p, "uid"));
                return served("serverList");
            case "/data/addition":
            case "/data/event":
                System.out.println("[stub-server] stats " + path + " " + (p.isEmpty() ? body : p));
                return "";
            // ---- framework ----
            case "/ak/login/verify":
                return st.akVerify(StubStore.need(p, "cp_token"));
            case "/ak/order/create":
                return akOrder(p);
            default:
                throw StubStore.refuse(404, "no such address: " + path);
        }
    }

    /** A positive amount in fen: "money" is sent in fen, "price" in yuan. */
    private static int fen(Map<String, String> p, String key, boolean yuan) {
        try {
            int v = (int) Math.round(Double.parseDouble(StubStore.need(p, key)) * (yuan ? 100 : 1));
            if (v > 0) {
                return v;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw StubStore.refuse(400, "金额有误");
    }

    /** The channel's order: param for the Alipay / WeChat apps, or url and method for an H5 page. */
    private JSONObject payOrder(Map<String, String> p) {
        StubStore.Account a = store.user(StubStore.need(p, "user_id"));
        int money = fen(p, "money", false);
        String type = StubStore.need(p, "payment_type");
        boolean offered = false;
        for (Object t : settings.getJSONObject("sdk").getJSONArray("payType")) {
            offered |= type.equals(((JSONObject) t).getString("value"));
        }
        if (!offered) {
            throw StubStore.refuse(400, "不支持的支付方式");
        }
        String orderNo = store.newOrderNo("GF");
        JSONObject order = new JSONObject(true);
        order.put("orderId", orderNo);
        order.put("uid", a.uid);
        order.put("money", money);
        order.put("payment_type", type);
        order.put("cp_order_no", p.get("cp_order_no"));
        order.put("product_name", p.get("product_name"));
        order.put("state", 0);
        synchronized (store) {
            store.orders.put(orderNo, order);
        }
        JSONObject pay = settings.getJSONObject("pay");
        JSONObject d = new JSONObject(true);
        d.put("order_no", orderNo);
        JSONObject param = new JSONObject(true);
        if (type.startsWith("alipay_app") || type.equals("alipay")) {
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", orderNo);
            biz.put("total_amount", String.format("%.2f", money / 100.0));
            biz.put("subject", p.get("product_name") == null ? "" : p.get("product_name"));
            param.put("app_id", pay.getString("alipayAppId"));
            param.put("method", "alipay.trade.app.pay");
            param.put("charset", "utf-8");
            param.put("version", "1.0");
            param.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            param.put("biz_content", biz.toJSONString());
            d.put("param", param);
        } else if (type.startsWith("wechat_app") || type.equals("wechatpay")) {
            param.put("appid", pay.getString("wechatAppId"));
            param.put("partnerid", pay.getString("wechatPartnerId"));
            param.put("prepayid", "wx" + orderNo);
            param.put("package", "Sign=WXPay");
            param.put("noncestr", StubStore.random());
            param.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            param.put("sign", "unsigned");
            d.put("param", param);
        } else {
            d.put("url", baseUrl() + "/sdk/pay/h5/" + orderNo);
            d.put("method", "GET");
        }
        return d;
    }

    /** The framework's order; payType and payChannel come from the settings ("framework"). */
    private JSONObject akOrder(Map<String, String> p) {
        String uid = StubStore.need(p, "uid");
        store.akCheck(uid, p.get("token"));
        int fen = fen(p, "price", true);
        String orderId = store.newOrderNo("AK");
        JSONObject order = new JSONObject(true);
        order.put("orderId", orderId);
        order.put("uid", uid);
        order.put("price", fen / 100.0);
        order.put("productId", p.get("productId"));
        order.put("productName", p.get("productName"));
        order.put("roleId", p.get("roleId"));
        order.put("serverId", p.get("serverId"));
        order.put("state", 0);
        synchronized (store) {
            store.orders.put(orderId, order);
        }
        JSONObject fw = settings.getJSONObject("framework");
        JSONObject payData = new JSONObject(true);
        payData.put("extension", orderId);
        payData.put("orderNo", orderId);
        JSONObject d = new JSONObject(true);
        d.put("orderId", orderId);
        d.put("payType", fw.getIntValue("payType"));
        d.put("pay_data", payData);
        d.put("payChannel", fw.getJSONArray("payChannel") == null ? new JSONArray() : fw.getJSONArray("payChannel"));
        return d;
    }

    /**
     * The framework's two {"state":1,"errorMsg":"","data":{..}} replies (state 0 when refused):
     * /ak/pay/key?orderId=&payType= gives prepay_id and prepay_url, /ak/order/state?orderId= gives
     * orderId and pay_status 0 (unpaid: nothing is ever paid here).
     */
    private String stateReply(String path, Map<String, String> p) {
        JSONObject r = new JSONObject(true);
        try {
            JSONObject o = store.order(StubStore.need(p, "orderId"));
            JSONObject d = new JSONObject(true);
            if (path.equals("/ak/pay/key")) {
                String payType = StubStore.need(p, "payType");
                d.put("prepay_id", "wx" + o.getString("orderId"));
                d.put("prepay_url", baseUrl() + "/ak/pay/wap/wx?orderId=" + o.getString("orderId") + "&payType=" + payType);
            } else {
                d.put("orderId", o.getString("orderId"));
                d.put("pay_status", 0);
            }
            r.put("state", 1);
            r.put("errorMsg", "");
            r.put("data", d);
        } catch (StubStore.Refused e) {
            r.put("state", 0);
            r.put("errorMsg", e.getMessage());
        }
        return r.toJSONString();
    }

    /** The pay pages (nothing can be paid on them) and the customer-service page. */
    private String page(String path) {
        String text;
        if (path.equals("/sdk/customer")) {
            text = "客服 (stub server): no customer service here.";
        } else if (path.startsWith("/sdk/pay/h5/")) {
            JSONObject o = store.order(path.substring("/sdk/pay/h5/".length()));
            text = "订单 " + o.getString("orderId") + " (" + o.getString("payment_type") + ", "
                    + String.format("%.2f", o.getIntValue("money") / 100.0) + " 元) 待支付: awaiting payment.";
        } else {
            text = "支付 (" + path.substring("/ak/pay/wap/".length()).replaceAll("[^a-z]", "")
                    + "): 订单待支付, awaiting payment.";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>stub</title></head><body><p>"
                + text + "</p></body></html>";
    }
}
