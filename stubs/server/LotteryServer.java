/*
 * Stand-in for the app's server, which cannot be had here: a small HTTP server on the JDK's
 * com.sun.net.httpserver, reading and writing JSON with fastjson. It answers the requests that
 * ApiClient makes, in the JSON the app parses (errorCode "0000" for success, message, result), from what it is sent
 * and from its own state in memory: users, the last code sent to each phone, what was uploaded.
 * The lists it serves come from server-data.json beside it. A code that it "sends" by SMS is
 * printed on its console.
 *
 * Start: mvn -q compile exec:java [-Dexec.args="port [data file]"]   (8088, stubs/server/server-data.json)
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LotteryServer {

    private final Map<String, Object> data;
    /** Users by userno: userName, password (md5 as sent), userno, accessToken, mobileId. */
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** The last code sent to each phone; a used code is removed. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Uploaded push logs and category orders, in the order they came. */
    public final List<Map<String, Object>> uploads = Collections.synchronizedList(new ArrayList<>());
    private final Random random = new Random();
    private HttpServer server;

    public LotteryServer(String dataFile) throws IOException {
        data = parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        LotteryServer server = new LotteryServer(args.length > 1 ? args[1] : "stubs/server/server-data.json");
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("LotteryServer listening on http://localhost:" + port);
    }

    /** Starts on the given port of this machine (0: any free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to a phone and not yet used, or null. */
    public String lastCode(String phone) {
        return codes.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            reply = write(answer(exchange));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = write(reply("9998", "服务器异常", null));
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, Object> query = queryOf(exchange.getRequestURI().getQuery());
        String body = read(exchange.getRequestBody());
        if (path.startsWith("/version")) {
            return version(parse(body));
        } else if (path.startsWith("/marketing")) {
            Object info = ((Map<String, Object>) data.get("marketingInfo")).get(query.get("type"));
            return info == null ? reply("1004", "无此专区", null) : reply("0000", "成功", info);
        } else if (path.startsWith("/newsCategory")) {
            Map<String, Object> reply = data.containsKey("newsCategories") ? reply("0000", "成功", null)
                    : reply("1004", "暂无分类", null);
            reply.put("data", data.get("newsCategories"));
            return reply;
        } else if (path.startsWith("/saveSort")) {
            uploads.add(parse(String.valueOf(query.get("parameter"))));
            return reply("0000", "成功", null);
        } else if (body.startsWith("{")) {
            return command(parse(body));
        }
        query.put("path", path);
        return reply("0000", "成功", query);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> version(Map<String, Object> request) {
        Map<String, Object> newest = new LinkedHashMap<>((Map<String, Object>) data.get("version"));
        boolean newer = compareVersions(String.valueOf(newest.get("currentVersion")), String.valueOf(request.get("version"))) > 0;
        newest.put("tag", newer ? "0" : "1");
        return reply("0000", "成功", newest);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> command(Map<String, Object> request) {
        String phone = str(request.get("mobileId"));
        switch (request.get("command") + "/" + request.get("requestType")) {
            case "register/securityCode":
                return userByPhone(phone) != null ? reply("1002", "该手机号已注册", null) : sendCode(phone);
            case "phoneBinding/securityCode":
                if (!users.containsKey(str(request.get("userNo")))) {
                    return reply("1004", "用户不存在", null);
                }
                return userByPhone(phone) != null ? reply("1002", "该手机号已绑定其他账号", null) : sendCode(phone);
            case "accountSecurity/securityCode":
                return userByPhone(phone) == null ? reply("1004", "该手机号未绑定账号", null) : sendCode(phone);
            case "register/byPhoneNew":
                if (!useCode(phone, request.get("code"))) {
                    return reply("1001", "验证码错误或已过期", null);
                }
                return userByPhone(phone) != null ? reply("1002", "该手机号已注册", null)
                        : reply("0000", "注册成功", newUser(phone, request.get("password"), phone));
            case "register/byCode":
                if (userByName(str(request.get("userName"))) != null) {
                    return reply("1002", "用户名已存在", null);
                }
                return reply("0000", "注册成功", newUser(str(request.get("userName")), request.get("password"), ""));
            case "login/byCode": {
                Map<String, Object> user = userByName(str(request.get("userName")));
                if (user == null) {
                    user = userByPhone(str(request.get("userName")));
                }
                if (user == null || !user.get("password").equals(request.get("password"))) {
                    return reply("1003", "用户名或密码错误", null);
                }
                user.put("accessToken", UUID.randomUUID().toString());
                return reply("0000", "登录成功", publicUser(user));
            }
            case "accountSecurity/verifySecurityCode": {
                Map<String, Object> user = userByToken(str(request.get("accessToken")));
                if (user == null) {
                    return reply("1004", "请先登录", null);
                }
                if (!useCode(phone, request.get("code"))) {
                    return reply("1001", "验证码错误或已过期", null);
                }
                user.put("mobileId", phone);
                return reply("0000", "绑定成功", publicUser(user));
            }
            case "accountSecurity/findPwdNew": {
                Map<String, Object> user = userByPhone(phone);
                if (user == null || !useCode(phone, request.get("code"))) {
                    return reply("1001", "验证码错误或已过期", null);
                }
                user.put("password", request.get("password"));
                return reply("0000", "密码重置成功", null);
            }
            case "password/freePwdAmt2":
                return users.containsKey(str(request.get("userNo"))) ? reply("0000", "成功", data.get("freePwd"))
                        : reply("1004", "用户不存在", null);
            case "userCenter/userCenter": {
                Map<String, Object> user = users.get(str(request.get("userNo")));
                return user == null ? reply("1004", "用户不存在", null) : reply("0000", "成功", publicUser(user));
            }
            case "layout/layout": {
                Object list = ((Map<String, Object>) data.get("marketing")).get(request.get("sign"));
                return reply("0000", "成功", list == null ? new ArrayList<>() : list);
            }
            case "activity/activityList":
                return reply("0000", "成功", data.get("activities"));
            case "activity/activityById":
                for (Object activity : (List<Object>) data.get("activities")) {
                    if (((Map<String, Object>) activity).get("id").equals(request.get("id"))) {
                        return reply("0000", "成功", activity);
                    }
                }
                return reply("1004", "活动不存在", null);
            case "betShop/betShopList": {
                List<Object> shops = (List<Object>) data.get("betShops");
                int size = Integer.parseInt(str(request.get("maxResult")));
                int from = Math.min(shops.size(), (Integer.parseInt(str(request.get("pageIndex"))) - 1) * size);
                return reply("0000", "成功", shops.subList(from, Math.min(shops.size(), from + size)));
            }
            case "push/log":
                uploads.add(request);
                return reply("0000", "成功", null);
            default:
                return reply("0000", "成功", request);
        }
    }

    private Map<String, Object> sendCode(String phone) {
        if (!phone.matches("1\\d{10}")) {
            return reply("1005", "手机号码格式错误", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": 验证码 " + code);
        return reply("0000", "验证码已发送", null);
    }

    private boolean useCode(String phone, Object code) {
        return code != null && codes.remove(phone, code);
    }

    private Map<String, Object> newUser(String name, Object password, String phone) {
        Map<String, Object> user = new ConcurrentHashMap<>();
        user.put("userName", name);
        user.put("password", password);
        user.put("userno", String.valueOf(100000 + users.size()));
        user.put("accessToken", UUID.randomUUID().toString());
        user.put("mobileId", phone);
        users.put((String) user.get("userno"), user);
        return publicUser(user);
    }

    private static Map<String, Object> publicUser(Map<String, Object> user) {
        Map<String, Object> result = new LinkedHashMap<>(user);
        result.remove("password");
        return result;
    }

    private Map<String, Object> userByName(String name) {
        return find("userName", name);
    }

    private Map<String, Object> userByPhone(String phone) {
        return phone.isEmpty() ? null : find("mobileId", phone);
    }

    private Map<String, Object> userByToken(String token) {
        return token.isEmpty() ? null : find("accessToken", token);
    }

    private Map<String, Object> find(String key, String value) {
        for (Map<String, Object> user : users.values()) {
            if (value.equals(user.get(key))) {
                return user;
            }
        }
        return null;
    }

    private static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static Map<String, Object> reply(String errorCode, String message, Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorCode", errorCode);
        reply.put("message", message);
        reply.put("result", result);
        return reply;
    }

    private static Map<String, Object> queryOf(String query) {
        Map<String, Object> params = new LinkedHashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        return params;
    }

    /** Keeps the order of the keys as written. */
    private static Map<String, Object> parse(String json) {
        return JSON.parseObject(json, Feature.OrderedField);
    }

    /** Writes null values too, and repeats a shared object in place of a reference to it. */
    private static String write(Object value) {
        return JSON.toJSONString(value, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8).trim();
    }
}
