// Stand-in for the game's account/order server and data server: keeps users, SMS codes and orders in memory.
// It also answers WeChat's OAuth code exchange (sns/oauth2/access_token), routed here by WechatOAuthServer.
package com.standin.server;

import com.hlib.sdk.lib.internal.SdkCore;
import com.hlib.sdk.lib.util.Md5Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class GameServer {
    static class User {
        String uid, username, password, nickName, accessToken, openid, phone = "", type = "", udid;
    }

    private static final List<User> users = new ArrayList<User>();
    private static final Map<String, String> codes = new HashMap<String, String>();
    private static final Map<String, Map<String, String>> orders = new HashMap<String, Map<String, String>>();
    private static final List<String[]> log = new ArrayList<String[]>();
    private static final Random random = new Random();
    private static int seq;

    static {
        reset();
    }

    /** Forgets everything and keeps only the seeded user test01 / 123456. */
    public static synchronized void reset() {
        users.clear();
        codes.clear();
        orders.clear();
        log.clear();
        seq = 10000;
        newUser("test01", "123456");
    }

    /** The last SMS code issued for phone, or null. */
    public static synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** The forms ("k=v&..." sorted by key) received by the paths containing pathPart, oldest first. */
    public static synchronized List<String> received(String pathPart) {
        List<String> list = new ArrayList<String>();
        for (String[] entry : log) {
            if (entry[0].contains(pathPart)) {
                list.add(entry[1]);
            }
        }
        return list;
    }

    public static synchronized String handle(String method, String url, Map<String, String> params) {
        Map<String, String> fields = new TreeMap<String, String>();
        if (params != null) {
            fields.putAll(params);
        }
        String path = url.contains("://") ? url.substring(url.indexOf('/', url.indexOf("://") + 3)) : url;
        int queryStart = path.indexOf('?');
        if (queryStart >= 0) {
            for (String pair : path.substring(queryStart + 1).split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
            path = path.substring(0, queryStart);
        }
        path = path.startsWith("/") ? path.substring(1) : path;
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            form.append(form.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        log.add(new String[]{path, form.toString()});
        System.out.println("GameServer " + method + " " + path + " " + form);
        try {
            return dispatch(path, fields).toString();
        } catch (JSONException e) {
            return "{\"err_code\":500,\"err_msg\":\"" + e.getMessage() + "\"}";
        }
    }

    private static JSONObject dispatch(String path, Map<String, String> fields) throws JSONException {
        String phone = fields.get("phone");
        User user;
        switch (path) {
            case "v1/user/login":
                user = byName(fields.get("username"));
                if (user == null) {
                    return err(1002, "用户不存在");
                }
                if (!user.password.equals(fields.get("password"))) {
                    return err(1004, "密码错误");
                }
                return loggedIn(user);
            case "v1/user/register":
                if (phone != null && !phone.isEmpty()) {
                    if (byPhone(phone) != null || byName(phone) != null) {
                        return err(1003, "手机号已注册");
                    }
                    if (!checkCode(phone, fields.get("code"))) {
                        return err(1005, "验证码错误");
                    }
                    // Named "m" + number: the client refuses all-digit account names.
                    user = newUser("m" + phone, fields.get("password"));
                    user.phone = phone;
                    return loggedIn(user);
                }
                if (fields.get("username") == null || fields.get("password") == null) {
                    return err(1001, "参数错误");
                }
                if (byName(fields.get("username")) != null) {
                    return err(1003, "用户名已存在");
                }
                return loggedIn(newUser(fields.get("username"), fields.get("password")));
            case "v1/user/token_login":
                if (fields.get("openid") == null || fields.get("type") == null) {
                    return err(1001, "参数错误");
                }
                for (User existing : users) {
                    if (fields.get("type").equals(existing.type) && fields.get("openid").equals(existing.openid)) {
                        return loggedIn(existing);
                    }
                }
                user = newUser(fields.get("type") + "_" + (seq + 1), Md5Util.md5(fields.get("openid")));
                user.type = fields.get("type");
                user.openid = fields.get("openid");
                return loggedIn(user);
            case "v1/user/guest":
                for (User existing : users) {
                    if (existing.udid != null && existing.udid.equals(fields.get("udid"))) {
                        return loggedIn(existing);
                    }
                }
                user = newUser("guest" + (seq + 1), Md5Util.md5("guest" + fields.get("udid")));
                user.udid = fields.get("udid");
                return loggedIn(user);
            case "v1/user/phone":
                if (phone == null || phone.isEmpty()) {
                    return err(1001, "手机号不能为空");
                }
                boolean taken = byPhone(phone) != null || byName(phone) != null;
                if ("retrieve".equals(fields.get("type"))) {
                    if (!taken) {
                        return err(1006, "手机号未注册");
                    }
                } else if ("register".equals(fields.get("type")) || "binding".equals(fields.get("type"))) {
                    if (taken) {
                        return err(1003, "手机号已被使用");
                    }
                } else {
                    return err(1001, "参数错误");
                }
                codes.put(phone, String.format("%06d", random.nextInt(1000000)));
                return ok();
            case "v1/user/binding":
                user = byToken(fields.get("access_token"));
                if (user == null) {
                    return err(1007, "请先登录");
                }
                if (byPhone(phone) != null) {
                    return err(1003, "手机号已被使用");
                }
                if (!checkCode(phone, fields.get("code"))) {
                    return err(1005, "验证码错误");
                }
                user.phone = phone;
                return ok();
            case "v1/user/edit_pass":
                user = byName(fields.get("username"));
                if (user == null) {
                    return err(1002, "用户不存在");
                }
                if (!user.password.equals(fields.get("passWord"))) {
                    return err(1004, "原密码错误");
                }
                user.password = fields.get("newPass");
                return ok();
            case "v1/user/retrieve":
                user = byPhone(phone);
                if (user == null) {
                    return err(1006, "手机号未注册");
                }
                if (!checkCode(phone, fields.get("code"))) {
                    return err(1005, "验证码错误");
                }
                user.password = fields.get("newPass");
                return ok();
            case "v1/order/get_pay_list": {
                // The server keeps the order the client asked in: the first id gets the highest priority.
                JSONArray list = new JSONArray();
                String ids = fields.get("payList") == null ? "" : fields.get("payList");
                String[] split = ids.isEmpty() ? new String[0] : ids.split("_");
                for (int i = 0; i < split.length; i++) {
                    list.put(new JSONObject().put("id", Integer.parseInt(split[i]))
                            .put("name", "pay_" + split[i]).put("priority", split.length - i));
                }
                return ok().put("result", new JSONObject().put("pay_list", list.toString()));
            }
            case "v1/order/create": {
                user = byToken(fields.get("access_token"));
                if (user == null) {
                    return err(1007, "请先登录");
                }
                String sn = System.currentTimeMillis() + "" + orders.size();
                Map<String, String> order = new HashMap<String, String>(fields);
                order.put("uid", user.uid);
                order.put("state", "created");
                orders.put(sn, order);
                return ok().put("data", new JSONObject().put("order_sn", sn).put("ext", new JSONObject()));
            }
            case "v1/order/abnormity":
                if (orders.containsKey(fields.get("key_order_server_id"))) {
                    orders.get(fields.get("key_order_server_id")).put("state", "abnormity");
                }
                return ok();
            case "v1/user/anti_addiction":
                for (User existing : users) {
                    if (existing.uid.equals(fields.get("uid"))) {
                        // No real-name data is ever recorded here, so every user is unverified.
                        return ok().put("data", new JSONObject().put("uid", existing.uid).put("verified", false));
                    }
                }
                return err(1002, "用户不存在");
            case "v2/data/login":
            case "v2/version/activation":
            case "v2/data/online":
            case "v2/data/report":
                if (!sign(fields).equals(fields.get("sign"))) {
                    return err(1008, "签名错误");
                }
                return ok();
            case "sns/oauth2/access_token":
                // The sign-in service's code exchange: the same app and code always give the same openid.
                if (fields.get("code") == null || fields.get("appid") == null) {
                    // Here 40029 comes back only when the code or appid is missing, while WeChat's
                    // real endpoint uses it to reject a code it does not accept.
                    return new JSONObject().put("errcode", 40029).put("errmsg", "invalid code");
                }
                // Unlike WeChat's real code exchange, this reply checks neither the secret nor
                // grant_type and takes any code. It also lets the same code be exchanged again and
                // again, while WeChat accepts a code only once and only before it expires. The
                // reply carries only access_token and openid, without expires_in, refresh_token or
                // scope.
                return new JSONObject().put("access_token", Md5Util.md5("token" + fields.get("code")))
                        .put("openid", Md5Util.md5(fields.get("appid") + ":" + fields.get("code")));
            default:
                return err(404, "unknown path " + path);
        }
    }

    /** As the data client signs: "k=v" pairs (without sign) sorted, joined by "&", lowercased, plus the client secret. */
    private static String sign(Map<String, String> fields) {
        List<String> pairs = new ArrayList<String>();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            if (!entry.getKey().equals("sign")) {
                pairs.add(entry.getKey() + "=" + entry.getValue());
            }
        }
        String[] sorted = pairs.toArray(new String[0]);
        Arrays.sort(sorted);
        return Md5Util.md5(String.join("&", sorted).toLowerCase() + SdkCore.getInstance().getClientSecret());
    }

    private static boolean checkCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private static User newUser(String username, String password) {
        User user = new User();
        user.uid = String.valueOf(++seq);
        user.username = username;
        user.password = password;
        user.nickName = username;
        user.openid = Md5Util.md5("user:" + user.uid);
        users.add(user);
        return user;
    }

    private static User byName(String username) {
        for (User user : users) {
            if (user.username.equals(username)) {
                return user;
            }
        }
        return null;
    }

    private static User byPhone(String phone) {
        for (User user : users) {
            if (!user.phone.isEmpty() && user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private static User byToken(String token) {
        for (User user : users) {
            if (user.accessToken != null && user.accessToken.equals(token)) {
                return user;
            }
        }
        return null;
    }

    private static JSONObject loggedIn(User user) throws JSONException {
        user.accessToken = Md5Util.md5(user.uid + ":" + System.nanoTime() + ":" + random.nextInt());
        return ok().put("data", new JSONObject().put("uid", user.uid).put("username", user.username)
                .put("nickName", user.nickName).put("accessToken", user.accessToken)
                .put("openid", user.openid).put("phone", user.phone));
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("err_code", 0).put("err_msg", "");
    }

    private static JSONObject err(int code, String msg) throws JSONException {
        return new JSONObject().put("err_code", code).put("err_msg", msg);
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }
}
