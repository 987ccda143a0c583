// Stand-in, part of StubServer (the channel SDK's and the framework's servers): the in-memory data
// those servers keep (accounts, login tickets, tokens, SMS codes, ID cards, orders) and the checks
// made on it. Own code, written from the SDK's callers; nothing here is sent anywhere.
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

final class StubStore {

    /** A refused request: the reply carries this status (not 200) and message. */
    static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Account {
        String uid, username, password, ssid, phone = "", realName = "", idCard = "";
        boolean guest;
    }

    private static final class Code {
        String value, purpose, phone;
        long expires;
    }

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private final Map<String, Account> byUid = new HashMap<>();
    private final Map<String, Account> byName = new HashMap<>();
    private final Map<String, Account> bySsid = new HashMap<>();
    private final Map<String, String> tickets = new HashMap<>();      // login ticket -> uid
    private final Map<String, String> sdkTokens = new HashMap<>();    // channel token -> uid
    private final Map<String, String> akUids = new HashMap<>();       // uid -> framework uid
    private final Map<String, String> akTokens = new HashMap<>();     // framework token -> framework uid
    private final Map<String, String> akAccounts = new HashMap<>();   // framework uid -> account
    private final Map<String, Code> codes = new HashMap<>();          // phone -> code
    private final Map<String, String> lastCodes = new HashMap<>();    // phone or account -> code
    private final Map<String, Long> resetAllowed = new HashMap<>();   // username -> until
    final Map<String, JSONObject> orders = new HashMap<>();           // channel and framework orders
    private int nextUid = 100001;
    private int nextAkUid = 200001;
    private int nextOrder = 1;
    final long codeTtlMillis = 5 * 60 * 1000L;

    static Refused refuse(int status, String message) {
        return new Refused(status, message);
    }

    static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) {
            throw refuse(400, "缺少参数 " + key);
        }
        return v.trim();
    }

    static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String maskPhone(String phone) {
        return phone == null || phone.length() < 8 ? ""
                : phone.substring(0, phone.length() - 8) + "****" + phone.substring(phone.length() - 4);
    }

    static String maskIdCard(String id) {
        return id == null || id.length() != 18 ? "" : id.substring(0, 6) + "********" + id.substring(14);
    }

    static void checkPhone(String phone) {
        if (!phone.matches("^1\\d{10}$")) {
            throw refuse(400, "手机号格式不正确");
        }
    }

    /** Birth date of a valid 18-digit ID card (check digit, real date, not in the future), else null. */
    static LocalDate birthOf(String id) {
        if (id == null || !id.matches("^\\d{17}[\\dXx]$")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 0 no ID card, 1 under 8, 2 from 8 to under 16, 3 from 16 to under 18, 4 adult. */
    static int ageScope(Account a) {
        LocalDate birth = birthOf(a.idCard);
        if (birth == null) {
            return 0;
        }
        int age = Period.between(birth, LocalDate.now()).getYears();
        return age < 8 ? 1 : age < 16 ? 2 : age < 18 ? 3 : 4;
    }

    /** "0" no ID card, "1" a minor (anti-addiction applies), "2" an adult (verified). */
    static String fcm(Account a) {
        int scope = ageScope(a);
        return scope == 0 ? "0" : scope == 4 ? "2" : "1";
    }

    // ---- accounts ----

    synchronized Account user(String uid) {
        Account a = uid == null ? null : byUid.get(uid);
        if (a == null) {
            throw refuse(404, "用户不存在");
        }
        return a;
    }

    synchronized Account account(String username) {
        Account a = byName.get(username);
        if (a == null) {
            throw refuse(404, "账号不存在");
        }
        return a;
    }

    private Account create(String username, String password, boolean guest) {
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.username = username == null ? "G" + a.uid : username;
        a.password = password;
        a.guest = guest;
        byUid.put(a.uid, a);
        byName.put(a.username, a);
        return a;
    }

    private void checkFree(String username) {
        if (byName.containsKey(username)) {
            throw refuse(409, "账号已存在");
        }
    }

    /** What a login answers: saved by the SDK as its token, sent back (Base64) as the sid. */
    synchronized JSONObject loginData(Account a) {
        String ticket = random();
        tickets.put(ticket, a.uid);
        JSONObject d = new JSONObject(true);
        d.put("uid", a.uid);
        d.put("username", a.username);
        d.put("type", a.guest ? 1 : 0);
        d.put("type_name", a.guest ? "游客" : "");
        d.put("auth_phone", maskPhone(a.phone));
        d.put("auth_idcard", maskIdCard(a.idCard));
        d.put("fcm", fcm(a));
        d.put("ticket", ticket);
        return d;
    }

    synchronized JSONObject login(String username, String password) {
        Account a = account(username);
        if (a.password == null || !a.password.equals(password)) {
            throw refuse(401, "密码错误");
        }
        return loginData(a);
    }

    synchronized JSONObject guest(String ssid) {
        Account a = bySsid.get(ssid);
        if (a == null || !a.guest) {
            a = create(null, null, true);
            a.ssid = ssid;
            bySsid.put(ssid, a);
        }
        return loginData(a);
    }

    synchronized JSONObject registerByName(String username, String password) {
        checkFree(username);
        return loginData(create(username, password, false));
    }

    synchronized JSONObject registerByPhone(String mobile, String password, String code) {
        checkPhone(mobile);
        checkFree(mobile);
        if (phoneOwner(mobile) != null) {
            throw refuse(409, "手机号已被绑定");
        }
        takeCode(mobile, "register", code);
        Account a = create(mobile, password, false);
        a.phone = mobile;
        return loginData(a);
    }

    synchronized JSONObject bindAccount(String uid, String username, String password) {
        Account a = user(uid);
        if (!a.guest) {
            throw refuse(400, "该账号不是游客账号");
        }
        checkFree(username);
        byName.remove(a.username);
        a.username = username;
        a.password = password;
        a.guest = false;
        byName.put(username, a);
        return loginData(a);
    }

    /** The token exchange: sid is the Base64 of the login reply, whose ticket names the user. */
    synchronized JSONObject exchange(String ticket) {
        String uid = ticket == null ? null : tickets.get(ticket);
        if (uid == null) {
            throw refuse(401, "sid 无效");
        }
        Account a = byUid.get(uid);
        String token = random();
        sdkTokens.put(token, uid);
        JSONObject d = new JSONObject(true);
        d.put("user_id", a.uid);
        d.put("open_id", "gf" + a.uid);
        d.put("username", a.username);
        d.put("token", token);
        d.put("type", a.guest ? 1 : 0);
        return d;
    }

    synchronized JSONObject akVerify(String cpToken) {
        String uid = sdkTokens.get(cpToken);
        if (uid == null) {
            throw refuse(401, "token 校验失败");
        }
        String akUid = akUids.get(uid);
        if (akUid == null) {
            akUid = String.valueOf(nextAkUid++);
            akUids.put(uid, akUid);
        }
        akAccounts.put(akUid, byUid.get(uid).username);
        String token = random();
        akTokens.put(token, akUid);
        JSONObject d = new JSONObject(true);
        d.put("uid", akUid);
        d.put("account", akAccounts.get(akUid));
        d.put("token", token);
        return d;
    }

    synchronized void akCheck(String akUid, String token) {
        if (token == null || akUid == null || !akUid.equals(akTokens.get(token))) {
            throw refuse(401, "登录已失效");
        }
    }

    synchronized void setPassword(String username, String password, String rePassword) {
        Account a = account(username);
        Long until = resetAllowed.get(username);
        if (until == null || until < System.currentTimeMillis()) {
            throw refuse(403, "请先验证手机");
        }
        if (!password.equals(rePassword)) {
            throw refuse(400, "两次密码不一致");
        }
        a.password = password;
        resetAllowed.remove(username);
    }

    synchronized void allowReset(String username, String code) {
        Account a = account(username);
        takeCode(a.phone, "password", code);
        resetAllowed.put(username, System.currentTimeMillis() + codeTtlMillis);
    }

    synchronized void bindPhone(String uid, String phone, String code) {
        Account a = user(uid);
        checkPhone(phone);
        Account owner = phoneOwner(phone);
        if (owner != null && owner != a) {
            throw refuse(409, "手机号已被绑定");
        }
        takeCode(phone, "bind", code);
        a.phone = phone;
    }

    synchronized void unbindPhone(String uid, String code) {
        Account a = user(uid);
        if (a.phone.isEmpty()) {
            throw refuse(400, "未绑定手机");
        }
        takeCode(a.phone, "unbind", code);
        a.phone = "";
    }

    synchronized Account phoneOwner(String phone) {
        for (Account a : byUid.values()) {
            if (phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    /** Real-name: a bad ID card or an empty name is refused; the card is kept on the account. */
    synchronized Account realName(String uid, String name, String idCard) {
        Account a = user(uid);
        if (name.isEmpty() || birthOf(idCard) == null) {
            throw refuse(400, "身份证信息有误");
        }
        a.realName = name;
        a.idCard = idCard.toUpperCase();
        return a;
    }

    // ---- SMS codes ----

    /** Makes a code for a phone, prints it (nothing is sent) and keeps it for lastCode. */
    synchronized String sendCode(String phone, String purpose, String account) {
        Code c = new Code();
        c.value = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        c.purpose = purpose;
        c.phone = phone;
        c.expires = System.currentTimeMillis() + codeTtlMillis;
        codes.put(phone, c);
        lastCodes.put(phone, c.value);
        if (account != null) {
            lastCodes.put(account, c.value);
        }
        System.out.println("[stub-server] SMS to " + phone + (account == null ? "" : " (account " + account + ")")
                + ": code " + c.value + " for " + purpose);
        return c.value;
    }

    synchronized String lastCode(String to) {
        return lastCodes.get(to);
    }

    private void takeCode(String phone, String purpose, String value) {
        Code c = codes.get(phone);
        if (c == null || !c.purpose.equals(purpose) || !c.value.equals(value)) {
            throw refuse(400, "验证码错误");
        }
        if (c.expires < System.currentTimeMillis()) {
            codes.remove(phone);
            throw refuse(400, "验证码已过期");
        }
        codes.remove(phone);
    }

    // ---- orders ----

    synchronized String newOrderNo(String prefix) {
        return prefix + System.currentTimeMillis() + String.format("%04d", nextOrder++);
    }

    synchronized JSONObject order(String orderNo) {
        JSONObject o = orderNo == null ? null : orders.get(orderNo);
        if (o == null) {
            throw refuse(404, "订单不存在");
        }
        return o;
    }
}
