// Stands in for the app's own backend server (云医案), which can't be had: JDK HttpServer + Gson, state kept in a data folder.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 云医案服务端的本地替代：接口与数据见 README 的 “The backend stand-in (stubs/server)” 一节。
 * 运行：StubServer [端口，默认 8093] [数据目录，默认 target/stub-data] [种子数据目录，默认 stubs/server/data]
 */
public class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    //不需要签名的接口
    private static final Set<String> UNSIGNED = new HashSet<>(Arrays.asList(
            "login", "login_pas", "getyanzhengma", "updateuserinfo", "updateuserpass", "upload_file", "up_file"));
    //快速采集医案的五个分类，各有自己的文件组 id
    private static final String[] GROUPS = {"medical_record_id", "prescription_id", "tongue_diagnosis_id", "others_id", "sound_recording_id"};
    //AMR-NB 各模式帧长（不含帧头）
    private static final int[] AMR_FRAME = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

    private final File data;
    private final File seed;
    private final Map<String, JsonElement> seeds = new HashMap<>();
    private JsonObject db;
    private HttpServer http;
    private String base;

    /** 失败应答：code "0" 带原因，"100" 要求重新登录 */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Part {
        String name;
        String filename;
        byte[] bytes;
    }

    /** 一次请求：查询串、表单体、multipart 文本字段合并后的参数，文件部分，原始请求体 */
    static class Req {
        String path;
        String name;
        Map<String, String> query = new HashMap<>();
        Map<String, String> p = new HashMap<>();
        List<Part> files = new ArrayList<>();
        String body = "";
        String authorization;
        JsonObject user;

        String s(String key) {
            String v = p.get(key);
            return v == null || "null".equals(v) ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public StubServer(File data, File seed) {
        this.data = data;
        this.seed = seed;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8093;
        File data = new File(args.length > 1 ? args[1] : "target/stub-data");
        File seed = new File(args.length > 2 ? args[2] : "stubs/server/data");
        StubServer server = new StubServer(data, seed);
        server.start(port);
        System.out.println("StubServer 已启动: " + server.getBaseUrl() + "  (数据目录 " + data.getAbsolutePath() + ")");
    }

    /** 在本机回环地址上启动；端口 0 取任一空闲端口 */
    public static StubServer start(int port, File data) throws IOException {
        StubServer server = new StubServer(data, new File("stubs/server/data"));
        server.start(port);
        return server;
    }

    public void start(int port) throws IOException {
        data.mkdirs();
        for (String name : new String[]{"config", "recharge", "quiz", "news", "topics", "hotkeys", "cases", "similar"}) {
            seeds.put(name, GSON.fromJson(read(new File(seed, name + ".json")), JsonElement.class));
        }
        File state = new File(data, "state.json");
        db = state.exists() ? GSON.fromJson(read(state), JsonObject.class) : new JsonObject();
        if (!db.has("users")) {
            db.add("users", new JsonObject());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public String getBaseUrl() {
        return base;
    }

    /** 支付服务不在本机，只有测试自己的调用能把订单记为已支付 */
    public synchronized void markPaid(String orderId) {
        for (JsonObject o : rows("orders")) {
            if (orderId.equals(str(o, "id")) && !"1".equals(str(o, "orderStatus"))) {
                JsonObject u = users().getAsJsonObject(str(o, "_uid"));
                gold(u, Integer.parseInt(str(o, "coinNumber")), "充值", "充值" + str(o, "orderCoin") + "元");
                o.addProperty("orderStatus", "1");
                o.addProperty("orderDetail", "已支付");
                o.addProperty("endTime", now());
                o.addProperty("afterCoin", str(u, "gold"));
                notice(u, "充值成功，获得" + str(o, "coinNumber") + "金币");
                save();
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            if (r.path.startsWith("/api/view_file/")) {
                sendFile(ex, inside(new File(data, "files"), r.path.substring(15)));
            } else if (r.path.startsWith("/api/app_address/")) {
                sendFile(ex, inside(new File(data, "apk"), r.path.substring(17)));
            } else if (r.path.equals("/api/up_file")) {
                JsonObject f = find("files", o -> str(o, "id").equals(r.s("fileid")));
                sendFile(ex, f == null ? null : new File(data, "files/" + str(f, "filePath")));
            } else if (r.path.endsWith("/ocr/getStringByBase64")) {
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(ocr(r.body)));
            } else if (r.path.startsWith("/api/")) {
                r.name = r.path.substring(5);
                Object out;
                synchronized (this) {
                    try {
                        out = api(r);
                    } catch (Fail f) {
                        //启动页的自动登录只认 "1"，失败用 "0" 让它转到登录页
                        out = answer("login_token".equals(r.name) ? "0" : f.code, f.getMessage(), null);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        out = answer("0", "请求参数错误", null);
                    }
                    save();
                }
                if (out instanceof String) {
                    send(ex, 200, "text/plain;charset=UTF-8", (String) out);
                } else {
                    send(ex, 200, "application/json;charset=UTF-8", GSON.toJson((JsonElement) out));
                }
            } else {
                sendFile(ex, inside(new File(seed, "www"), r.path));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath();
        r.authorization = ex.getRequestHeaders().getFirst("Authorization");
        form(ex.getRequestURI().getRawQuery(), r.query);
        r.p.putAll(r.query);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        } else {
            r.body = new String(body, StandardCharsets.UTF_8);
        }
        return r;
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2;
            int next = indexOf(body, mark, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            part.bytes = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if (head.contains("filename=")) {
                part.filename = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                r.files.add(part);
            } else {
                r.p.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = from; i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (in[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static File inside(File root, String relative) throws IOException {
        File f = new File(root, URLDecoder.decode(relative, StandardCharsets.UTF_8)).getCanonicalFile();
        return f.getPath().startsWith(root.getCanonicalPath() + File.separator) ? f : null;
    }

    private static void sendFile(HttpExchange ex, File f) throws IOException {
        if (f == null || !f.isFile()) {
            send(ex, 404, "text/plain;charset=UTF-8", "文件不存在");
            return;
        }
        String type = URLConnection.guessContentTypeFromName(f.getName());
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, f.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(f.toPath(), out);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- 应答与签名

    private static JsonObject answer(String code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("msg", message);
        o.addProperty("success", "1".equals(code));
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject ok(Object data, String message) {
        return answer("1", message, data);
    }

    private static JsonObject ok(Object data) {
        return ok(data, "操作成功");
    }

    private static Fail fail(String message) {
        return new Fail("0", message);
    }

    /** 按 LogoActivity.buildSignedUrl 的算法核对 signs：md5(路径 + "?token=" + token 前16位)，去掉前导 0 比较 */
    private JsonObject signed(Req r) {
        JsonObject u = users().getAsJsonObject(String.valueOf(r.query.get("userId")));
        String signs = r.query.get("signs");
        if (u == null || signs == null
                || !md5(r.path + "?token=" + str(u, "token").substring(0, 16)).equals(signs.replaceFirst("^0+", ""))) {
            throw new Fail("100", "登录已失效，请重新登录");
        }
        return u;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return new BigInteger(1, digest).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- 接口

    private Object api(Req r) throws IOException {
        String n = r.name;
        if (!UNSIGNED.contains(n) && !("save_medicalcase".equals(n) && !r.query.containsKey("signs"))) {
            r.user = signed(r);
        }
        JsonObject u = r.user;
        switch (n) {
            case "getyanzhengma":
                return sendCode(r);
            case "login":
                JsonObject byCode = user(r.s("username"));
                checkCode(r.s("username"), r.s("code"));
                return login(byCode != null ? byCode : createUser(r.s("username"), "", ""));
            case "login_pas":
                JsonObject byPass = user(r.s("username"));
                if (byPass == null || !str(byPass, "_pwd").equals(md5(str(byPass, "id") + r.s("password")))) {
                    throw fail("用户名或密码错误");
                }
                return login(byPass);
            case "login_token":
                if (!r.s("token").equals(str(u, "token")) || !r.s("uid").equals(str(u, "id"))) {
                    throw fail("登录已过期，请重新登录");
                }
                return ok(list(pub(u)), "登录成功");
            case "updateuserinfo":
                return updateUser(r);
            case "updateuserpass":
                JsonObject change = GSON.fromJson(r.s("userjson"), JsonObject.class);
                JsonObject who = user(str(change, "loginName"));
                if (who == null) {
                    throw fail("用户不存在");
                }
                checkCode(str(who, "loginName"), r.s("vcode"));
                who.addProperty("_pwd", md5(str(who, "id") + str(change, "password")));
                return ok(null, "设置成功");
            case "app_update":
                return appUpdate(r.i("version", 0));
            case "sign":
                if (find("signs", o -> mine(o, u) && str(o, "date").equals(today())) != null) {
                    return ok("今日已签到", "今日已签到");
                }
                add("signs", obj("_uid", str(u, "id"), "date", today()));
                gold(u, config("signGold"), "签到", "每日签到");
                return ok("签到成功", "签到成功");
            case "get_signs":
                String year = (r.s("date").length() >= 4 ? r.s("date") : today()).substring(0, 4);
                return ok(mine("signs", u).map(o -> str(o, "date")).filter(d -> d.startsWith(year)).sorted().collect(Collectors.toList()));
            case "get_medicalcasedb":
                return ok(mine("libraries", u).filter(l -> r.s("type").isEmpty() || r.s("type").equals(str(l, "type")))
                        .map(this::libraryOut).collect(Collectors.toList()));
            case "add_medicalcasedb":
                String libName = r.s("consilianame");
                if (libName.isEmpty()) {
                    throw fail("请输入医案库名称");
                }
                if (mine("libraries", u).anyMatch(l -> str(l, "name").equals(libName))) {
                    throw fail("医案库名称已存在");
                }
                return ok(libraryOut(addLibrary(u, libName, r.s("type").isEmpty() ? "2" : r.s("type"), "1")), "添加成功");
            case "modify_medicalcasedbname":
                return renameLibrary(u, r.s("consiliasid"), r.s("name"));
            case "delete_medicalcasedb":
                return deleteLibraries(u, ids(r));
            case "share_medicalcasedb":
                casesOfLibraries(u, ids(r)).forEach(c -> share(u, c));
                return ok(null, "共享成功");
            case "sync_medicalcasedb":
                return sync(u, casesOfLibraries(u, ids(r)));
            case "sync_getaccount":
                return ok(str(u, "_sync"));
            case "sync_saveaccount":
                if (r.s("account").isEmpty()) {
                    throw fail("请输入同步账号");
                }
                u.addProperty("_sync", r.s("account"));
                return ok(r.s("account"), "保存成功");
            case "save_medicalcase":
                return saveCase(u != null ? u : users().getAsJsonObject(r.s("uid")), r);
            case "save_medicalcase_photo_vedio":
            case "upload_file":
                return upload(u != null ? u : find("users", o -> str(o, "token").equals(r.authorization)), r);
            case "upload_over":
                JsonObject done = find("cases", c -> mine(c, u) && (str(c, "id").equals(r.s("uid")) || str(c, "id").equals(r.s("id"))));
                if (done != null) {
                    done.addProperty("state", "1");
                }
                return ok(null, "上传完成");
            case "delete_file":
                for (String id : ids(r)) {
                    JsonObject f = find("files", o -> mine(o, u) && str(o, "id").equals(id));
                    if (f != null) {
                        deleteFile(f);
                    }
                }
                return ok(null, "删除成功");
            case "get_patientnum":
                return ok(String.format("%03d", myCases(u).filter(c -> str(c, "createDate").startsWith(today())).count() + 1));
            case "get_patientidlist":
                return ok(myCases(u).sorted(newest("modifyTime")).map(c -> str(c, "patientId"))
                        .filter(id -> !id.isEmpty() && id.contains(r.s("key"))).distinct().limit(10).collect(Collectors.toList()));
            case "search_medicalcase":
                return ok(page(searchCases(u, r), r, "pageNo"));
            case "delete_medicalcase":
                return deleteCases(u, ids(r));
            case "share_medicalcase":
                myCases(u).filter(c -> ids(r).contains(str(c, "id"))).forEach(c -> share(u, c));
                return ok(null, "共享成功");
            case "medicalcase_synchronize":
                return sync(u, myCases(u).filter(c -> ids(r).contains(str(c, "id"))).collect(Collectors.toList()));
            case "consilia_push":
                return ok(Stream.concat(rows("cases").stream().filter(c -> "3".equals(str(c, "sharestate")) && !deleted(c))
                        .sorted(newest("modifyTime")).map(this::caseOut), seedList("cases").stream()).limit(20).collect(Collectors.toList()));
            case "normol_medicalcasedata":
                String keyword = r.s("keyword");
                if (!keyword.isEmpty()) {
                    rows("searches").removeIf(o -> mine(o, u) && str(o, "searchKeyword").equals(keyword));
                    add("searches", obj("_uid", str(u, "id"), "searchType", "0", "searchKeyword", keyword, "createDate", now()));
                }
                return ok(page(corpus(u).filter(c -> matches(c, keyword)).collect(Collectors.toList()), r, "pages"));
            case "hight_medicalcasedata":
                return ok(page(corpus(u).filter(criteria(GSON.fromJson(r.s("personalCasejson"), JsonObject.class))).collect(Collectors.toList()), r, "pages"));
            case "hot_keys":
                List<JsonObject> keys = mine("searches", u).sorted(newest("createDate")).limit(5).map(StubServer::pub).collect(Collectors.toList());
                keys.addAll(seedList("hotkeys"));
                return ok(keys);
            case "similar_medical_record":
                return ok(similar(r.s("symptom")));
            case "history_gold":
                return openCase(u, GSON.fromJson(r.s("bigCasejson"), JsonObject.class));
            case "zdianzan":
                return praise(u, r.s("consilia_id"), r.s("type"));
            case "collection_medicalcase":
                JsonObject collected = GSON.fromJson(r.s("bigCasejson"), JsonObject.class);
                if (mine("collections", u).anyMatch(o -> str(o, "caseId").equals(str(collected, "id")))) {
                    throw fail("该医案已收藏");
                }
                JsonObject collection = obj("collectId", newId(), "_uid", str(u, "id"), "caseId", str(collected, "id"), "createDate", now());
                collection.add("_case", collected);
                add("collections", collection);
                return ok(str(collection, "collectId"), "收藏成功");
            case "collection_list":
                return ok(page(mine("collections", u).sorted(newest("createDate"))
                        .map(o -> with(o.getAsJsonObject("_case"), "collectId", str(o, "collectId")))
                        .filter(c -> matches(c, r.s("key"))).collect(Collectors.toList()), r, "pageNo"));
            case "delete_collection":
                rows("collections").removeIf(o -> mine(o, u) && ids(r).contains(str(o, "collectId")));
                return ok(null, "收藏删除成功");
            case "share_list":
                return ok(page(mine("shares", u).sorted(newest("createDate"))
                        .map(s -> with(caseOut(find("cases", c -> str(c, "id").equals(str(s, "caseId")))), "shareId", str(s, "shareId")))
                        .filter(c -> matches(c, r.s("key"))).collect(Collectors.toList()), r, "pageNo"));
            case "delete_share":
                for (JsonObject s : mine("shares", u).filter(s -> ids(r).contains(str(s, "shareId"))).collect(Collectors.toList())) {
                    rows("shares").remove(s);
                    find("cases", c -> str(c, "id").equals(str(s, "caseId"))).addProperty("sharestate", "1");
                }
                return ok(null, "共享删除成功");
            case "history_list":
                return ok(page(mine("history", u).sorted(newest("createDate")).map(o -> o.getAsJsonObject("_case"))
                        .filter(c -> matches(c, r.s("key"))).collect(Collectors.toList()), r, "pageNo"));
            case "share_circle":
                if (mine("gold", u).anyMatch(g -> "分享".equals(str(g, "title")) && str(g, "time").startsWith(today()))) {
                    return ok("今日已分享", "今日已分享");
                }
                gold(u, config("shareGold"), "分享", "分享到朋友圈");
                return ok("分享成功，获得" + config("shareGold") + "金币");
            case "gold_coins":
                return ok(obj("coins", str(u, "gold")));
            case "gold_list":
                return ok(page(mine("gold", u).sorted(newest("time")).map(StubServer::pub).collect(Collectors.toList()), r, "pageNo"));
            case "gold_recharge":
                return ok(seeds.get("recharge"));
            case "gold_shop":
                JsonObject wx = order(u, r, "2");
                if (wx == null) {
                    return answer("200", "金币规则已经改变，请重新提交", seeds.get("recharge"));
                }
                String nonce = newId();
                String stamp = String.valueOf(System.currentTimeMillis() / 1000);
                return ok(obj("prepayid", "wx" + str(wx, "id"), "noncestr", nonce, "timestamp", stamp,
                        "sign", md5("prepayid=wx" + str(wx, "id") + "&noncestr=" + nonce + "&timestamp=" + stamp).toUpperCase()), "下单成功");
            case "gold_alipay":
                JsonObject ali = order(u, r, "1");
                if (ali == null) {
                    return GSON.toJson(answer("0", "金币规则已经改变，请重新提交", null));
                }
                // Alipay's app payment string puts the order fields inside biz_content next to
                // app_id, method and sign_type, and the merchant signs it with RSA; this one lists
                // the fields bare with an unkeyed MD5 sign, and the order stays unpaid until
                // markPaid is called.
                String info = "out_trade_no=" + str(ali, "id") + "&total_amount=" + str(ali, "orderCoin") + "&subject=" + str(ali, "coinNumber") + "金币"
                        + "&timestamp=" + str(ali, "createTime");
                return info + "&sign=" + md5(info);
            case "order_list":
                return ok(page(mine("orders", u).sorted(newest("createTime")).map(StubServer::pub).collect(Collectors.toList()), r, "pageNo"));
            case "notification_list":
                if (r.p.containsKey("pageNo")) {
                    return ok(page(mine("notices", u).sorted(newest("createDate")).map(StubServer::pub).collect(Collectors.toList()), r, "pageNo"));
                }
                List<JsonObject> fresh = mine("notices", u).filter(o -> !o.has("_sent")).collect(Collectors.toList());
                fresh.forEach(o -> o.addProperty("_sent", true));
                return ok(fresh.stream().map(StubServer::pub).collect(Collectors.toList()));
            case "get_new_list":
                return ok(page(seedList("news").stream().map(o -> with(o, "projectPath", base + str(o, "projectPath"))).collect(Collectors.toList()), r, "pageNo"));
            case "thematic":
                return ok(seedList("topics").stream().map(o -> with(o, "projectPath", base + str(o, "projectPath"))).collect(Collectors.toList()));
            case "answer_list":
                return questions(u, r.s("level"));
            case "submit_answer":
                return submitAnswer(u, r);
            default:
                throw fail("接口不存在");
        }
    }

    // ---------------------------------------------------------------- 账号

    private JsonObject sendCode(Req r) {
        String phone = r.s("username");
        if (!phone.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        if ("1".equals(r.s("type")) && user(phone) == null) {
            throw fail("用户不存在");
        }
        if ("2".equals(r.s("type")) && user(phone) != null) {
            throw fail("该手机号已注册");
        }
        String code = String.format("%06d", new Random().nextInt(1000000));
        obj(db, "codes").add(phone, obj("code", code, "time", String.valueOf(System.currentTimeMillis())));
        //验证码只经短信给本人：这里打印出来代替短信，应答里不带
        System.out.println("短信 " + phone + ": 验证码 " + code);
        return ok(null, "验证码已发送");
    }

    /** 验证码十分钟内有效，用过即作废 */
    private void checkCode(String phone, String code) {
        JsonObject sent = obj(db, "codes").getAsJsonObject(phone);
        if (sent == null || !str(sent, "code").equals(code)
                || System.currentTimeMillis() - Long.parseLong(str(sent, "time")) > 600000) {
            throw fail("验证码错误或已过期");
        }
        obj(db, "codes").remove(phone);
    }

    private JsonObject login(JsonObject u) {
        u.addProperty("token", newId());
        return ok(list(pub(u)), "登录成功");
    }

    private JsonObject createUser(String phone, String password, String name) {
        String id = newId();
        JsonObject u = obj("id", id, "loginName", phone, "phone", phone, "name", name, "email", "", "photo", "1",
                "identity", "", "grade", "", "roleName", "普通用户", "gold", "0", "token", newId(),
                "_pwd", password.isEmpty() ? "" : md5(id + password));
        users().add(id, u);
        for (JsonElement lib : seeds.get("config").getAsJsonObject().getAsJsonArray("defaultLibraries")) {
            addLibrary(u, str(lib.getAsJsonObject(), "name"), str(lib.getAsJsonObject(), "type"), "0");
        }
        gold(u, config("registerGold"), "注册", "新用户注册赠送");
        notice(u, "欢迎使用云医案");
        return u;
    }

    private JsonObject updateUser(Req r) {
        JsonObject in = GSON.fromJson(r.s("userjson"), JsonObject.class);
        JsonObject u;
        if ("true".equals(r.s("isedit")) || "0".equals(r.s("isedit"))) {
            u = users().getAsJsonObject(str(in, "id"));
            String token = r.s("token").isEmpty() ? str(in, "token") : r.s("token");
            if (u == null || !token.equals(str(u, "token"))) {
                throw new Fail("100", "登录已失效，请重新登录");
            }
            if (!str(in, "password").isEmpty()) {
                u.addProperty("_pwd", md5(str(u, "id") + str(in, "password")));
            }
            if (str(u, "name").isEmpty()) {
                u.addProperty("name", str(u, "loginName"));
            }
        } else {
            String phone = str(in, "loginName");
            if (user(phone) != null) {
                throw fail("该手机号已注册");
            }
            checkCode(phone, r.s("vcode"));
            u = createUser(phone, str(in, "password"), phone);
        }
        for (String key : new String[]{"email", "phone", "identity", "grade", "photo"}) {
            if (in.has(key) && !in.get(key).isJsonNull()) {
                u.addProperty(key, str(in, key));
            }
        }
        return ok(list(pub(u)), "保存成功");
    }

    /** 数据目录 apk/ 下名为 xxx-<版本号>.apk 的安装包即新版本，同名 .txt 为更新说明 */
    private JsonObject appUpdate(int version) throws IOException {
        File newest = null;
        int best = version;
        File[] apks = new File(data, "apk").listFiles((dir, name) -> name.matches(".*-\\d+\\.apk"));
        for (File apk : apks == null ? new File[0] : apks) {
            int v = Integer.parseInt(apk.getName().replaceAll(".*-(\\d+)\\.apk", "$1"));
            if (v > best) {
                best = v;
                newest = apk;
            }
        }
        if (newest == null) {
            throw fail("已是最新版本");
        }
        File notes = new File(newest.getPath().replaceAll("\\.apk$", ".txt"));
        return ok(obj("version", String.valueOf(best), "address", newest.getName(), "remarks", notes.exists() ? read(notes) : "发现新版本"));
    }

    // ---------------------------------------------------------------- 医案库

    private JsonObject addLibrary(JsonObject u, String name, String type, String ifDefault) {
        return add("libraries", obj("id", newId(), "name", name, "type", type, "ifDefault", ifDefault, "_uid", str(u, "id")));
    }

    private JsonObject libraryOut(JsonObject lib) {
        return with(lib, "libSubCount", String.valueOf(rows("cases").stream()
                .filter(c -> !deleted(c) && str(c, "libraryId").equals(str(lib, "id"))).count()));
    }

    private JsonObject renameLibrary(JsonObject u, String id, String name) {
        JsonObject lib = find("libraries", l -> mine(l, u) && str(l, "id").equals(id));
        if (lib == null) {
            throw fail("医案库不存在");
        }
        if (name.isEmpty()) {
            throw fail("请输入医案库名称");
        }
        //应用在成功应答里找这句话来判断重名
        if (mine("libraries", u).anyMatch(l -> l != lib && str(l, "name").equals(name))) {
            return ok(null, "修改失败，医案库名称已存在");
        }
        lib.addProperty("name", name);
        rows("cases").stream().filter(c -> id.equals(str(c, "libraryId"))).forEach(c -> c.addProperty("medicalLibraryId", name));
        return ok(null, "修改成功");
    }

    private JsonObject deleteLibraries(JsonObject u, List<String> ids) {
        List<JsonObject> libs = mine("libraries", u).filter(l -> ids.contains(str(l, "id"))).collect(Collectors.toList());
        if (libs.isEmpty()) {
            throw fail("请选择要删除的医案库");
        }
        for (JsonObject lib : libs) {
            if ("0".equals(str(lib, "ifDefault"))) {
                throw fail("默认医案库不能删除");
            }
            if (!"0".equals(str(libraryOut(lib), "libSubCount"))) {
                throw fail("医案库“" + str(lib, "name") + "”中还有医案，不能删除");
            }
        }
        rows("libraries").removeAll(libs);
        return ok(null, "删除成功");
    }

    private List<JsonObject> casesOfLibraries(JsonObject u, List<String> libraryIds) {
        return myCases(u).filter(c -> libraryIds.contains(str(c, "libraryId"))).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- 个人医案

    private JsonObject saveCase(JsonObject u, Req r) {
        if (u == null) {
            throw new Fail("100", "登录已失效，请重新登录");
        }
        JsonObject in = GSON.fromJson(r.s("personalCasejson"), JsonObject.class);
        if (in == null) {
            throw fail("医案内容为空");
        }
        JsonObject row;
        if ("true".equals(r.s("isedit")) || "0".equals(r.s("isedit"))) {
            row = myCases(u).filter(c -> str(c, "id").equals(str(in, "id"))).findFirst().orElseThrow(() -> fail("医案不存在"));
            Set<String> kept = new HashSet<>(Arrays.asList("id", "userId", "_uid", "createDate", "delFlag", "sharestate", "syncFlag"));
            kept.addAll(Arrays.asList(GROUPS));
            in.keySet().stream().filter(k -> !kept.contains(k)).forEach(k -> row.add(k, in.get(k)));
        } else {
            //新建（含复诊）总是新的一条，即使带着旧 id
            row = in.deepCopy();
            row.addProperty("id", newId());
            row.addProperty("_uid", str(u, "id"));
            row.addProperty("userId", str(u, "id"));
            row.addProperty("createDate", now());
            row.addProperty("delFlag", "0");
            row.addProperty("sharestate", "1");
            row.addProperty("syncFlag", "1");
            for (String group : GROUPS) {
                row.addProperty(group, newId());
            }
            add("cases", row);
        }
        for (String key : new ArrayList<>(row.keySet())) {
            if (key.equals("sysFileList") || key.endsWith("_files")) {
                row.remove(key);
            }
        }
        String model = r.s("inputModel").isEmpty() ? str(row, "inputModel") : r.s("inputModel");
        row.addProperty("inputModel", model.isEmpty() ? "2" : model);
        row.addProperty("modifyTime", now());
        if (str(row, "visitingtime").isEmpty()) {
            row.addProperty("visitingtime", today());
        }
        JsonObject lib = mine("libraries", u).filter(l -> str(l, "id").equals(str(row, "libraryId"))).findFirst()
                .orElseGet(() -> mine("libraries", u).filter(l -> str(l, "type").equals(str(row, "inputModel")))
                        .min(Comparator.comparing(l -> str(l, "ifDefault"))).orElse(null));
        row.addProperty("libraryId", lib == null ? "" : str(lib, "id"));
        row.addProperty("medicalLibraryId", lib == null ? "" : str(lib, "name"));
        if (r.p.containsKey("fileIds")) {
            Set<String> keep = new HashSet<>();
            GSON.fromJson(r.s("fileIds"), JsonArray.class).forEach(f -> keep.add(str(f.getAsJsonObject(), "id")));
            for (JsonObject f : mine("files", u).collect(Collectors.toList())) {
                if (str(f, "_record").equals(str(row, "id")) && !keep.contains(str(f, "id"))) {
                    deleteFile(f);
                } else if (keep.contains(str(f, "id")) && !str(f, "_record").equals(str(row, "id"))) {
                    JsonObject copy = add("files", f.deepCopy());
                    copy.addProperty("id", newId());
                    copy.addProperty("_record", str(row, "id"));
                }
            }
        }
        return ok(with(caseOut(row), "recordid", str(row, "id")), "保存成功");
    }

    /** 医案连同文件：普通文件在 sysFileList，快速采集各分类在 *_files */
    private JsonObject caseOut(JsonObject c) {
        JsonObject out = pub(c);
        out.add("sysFileList", filesOf(str(c, "id")));
        for (String group : GROUPS) {
            out.add(group.replace("_id", "_files"), filesOf(str(c, group)));
        }
        return out;
    }

    private JsonArray filesOf(String record) {
        JsonArray list = new JsonArray();
        rows("files").stream().filter(f -> !record.isEmpty() && record.equals(str(f, "_record"))).forEach(f -> list.add(pub(f)));
        return list;
    }

    private Stream<JsonObject> myCases(JsonObject u) {
        return mine("cases", u).filter(c -> !deleted(c));
    }

    private List<JsonObject> searchCases(JsonObject u, Req r) {
        boolean review = "1".equals(r.s("ifReview"));
        return myCases(u).filter(c -> r.s("libraryId").isEmpty() || r.s("libraryId").equals(str(c, "libraryId")))
                .filter(c -> r.s("patientId").isEmpty() || r.s("patientId").equals(str(c, "patientId")))
                .filter(c -> r.s("stime").isEmpty() || str(c, "visitingtime").compareTo(r.s("stime")) >= 0)
                .filter(c -> r.s("etime").isEmpty() || str(c, "visitingtime").substring(0, Math.min(10, str(c, "visitingtime").length())).compareTo(r.s("etime")) <= 0)
                .filter(c -> matches(c, r.s("key")))
                .sorted(review ? newest("visitingtime").thenComparing(newest("modifyTime")) : newest("modifyTime"))
                .map(this::caseOut).collect(Collectors.toList());
    }

    private JsonObject deleteCases(JsonObject u, List<String> ids) {
        List<JsonObject> cases = myCases(u).filter(c -> ids.contains(str(c, "id"))).collect(Collectors.toList());
        if (cases.isEmpty()) {
            throw fail("请选择要删除的医案");
        }
        if (cases.stream().anyMatch(c -> "2".equals(str(c, "sharestate")) || "3".equals(str(c, "sharestate")))) {
            throw fail("已共享的医案不能删除");
        }
        cases.forEach(c -> c.addProperty("delFlag", "1"));
        return ok(null, "删除成功");
    }

    private void share(JsonObject u, JsonObject c) {
        if (!"3".equals(str(c, "sharestate"))) {
            c.addProperty("sharestate", "3");
            add("shares", obj("shareId", newId(), "_uid", str(u, "id"), "caseId", str(c, "id"), "createDate", now()));
            notice(u, "医案“" + str(c, "patientName") + "”已共享");
        }
    }

    private JsonObject sync(JsonObject u, List<JsonObject> cases) {
        if (str(u, "_sync").isEmpty()) {
            throw fail("请先设置同步账号");
        }
        if (cases.isEmpty()) {
            throw fail("没有可同步的医案");
        }
        cases.forEach(c -> c.addProperty("syncFlag", "3"));
        notice(u, cases.size() + "份医案已同步到账号 " + str(u, "_sync"));
        return ok(null, "同步成功");
    }

    // ---------------------------------------------------------------- 文件

    private JsonObject upload(JsonObject u, Req r) throws IOException {
        if (u == null) {
            throw new Fail("100", "登录已失效，请重新登录");
        }
        String record = r.s("recordid");
        if ("save_medicalcase_photo_vedio".equals(r.name) && myCases(u).noneMatch(c -> c.entrySet().stream()
                .anyMatch(e -> (e.getKey().equals("id") || e.getKey().endsWith("_id")) && record.equals(str(c, e.getKey()))))) {
            throw fail("医案不存在");
        }
        if (r.files.isEmpty()) {
            throw fail("请选择文件");
        }
        JsonArray out = new JsonArray();
        for (Part part : r.files) {
            String id = newId();
            String ext = part.filename.matches(".*\\.\\w+$") ? part.filename.replaceAll(".*\\.", "").toLowerCase() : "";
            String type = ext.matches("jpe?g|png|gif|bmp|webp") ? "1" : ext.matches("mp4|3gp|mov|avi|mkv") ? "2"
                    : ext.matches("amr|mp3|wav|aac|m4a|ogg") ? "3" : sniff(part.bytes);
            String path = new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + id + "." + (ext.isEmpty() ? "bin" : ext);
            File file = new File(data, "files/" + path);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), part.bytes);
            JsonObject f = obj("id", id, "filePath", path, "fileType", type, "_record", record, "_uid", str(u, "id"), "desc", r.s("desc"));
            f.addProperty("duration", "3".equals(type) ? amrMillis(part.bytes) : 0);
            f.addProperty("photoType", 0);
            out.add(pub(add("files", f)));
        }
        return ok(out, "上传成功");
    }

    private static String sniff(byte[] b) {
        String head = new String(b, 0, Math.min(12, b.length), StandardCharsets.ISO_8859_1);
        return head.startsWith("#!AMR") || head.startsWith("ID3") || head.startsWith("RIFF") ? "3" : head.startsWith("ftyp", 4) ? "2" : "1";
    }

    /** AMR-NB 每帧 20 毫秒 */
    private static int amrMillis(byte[] b) {
        String magic = "#!AMR\n";
        if (!new String(b, 0, Math.min(6, b.length), StandardCharsets.ISO_8859_1).equals(magic)) {
            return 0;
        }
        int frames = 0;
        for (int at = magic.length(); at < b.length; at += 1 + AMR_FRAME[(b[at] >> 3) & 0x0f]) {
            frames++;
        }
        return frames * 20;
    }

    private void deleteFile(JsonObject f) {
        rows("files").remove(f);
        if (rows("files").stream().noneMatch(o -> str(o, "filePath").equals(str(f, "filePath")))) {
            new File(data, "files/" + str(f, "filePath")).delete();
        }
    }

    // ---------------------------------------------------------------- 医案数据库

    /** 公共医案：种子医案库加上各用户已共享的医案，带上本人的收藏和点赞状态 */
    private Stream<JsonObject> corpus(JsonObject u) {
        Stream<JsonObject> shared = rows("cases").stream().filter(c -> "3".equals(str(c, "sharestate")) && !deleted(c))
                .map(c -> with(caseOut(c), "medicalLibraryId", "共享医案"));
        return Stream.concat(seedList("cases").stream(), shared).map(c -> {
            String id = str(c, "id");
            JsonObject vote = find("praises", p -> mine(p, u) && str(p, "caseId").equals(id));
            c.addProperty("collectStatus", mine("collections", u).anyMatch(o -> str(o, "caseId").equals(id)) ? "1" : "0");
            c.addProperty("praiseStatus", vote == null ? "0" : str(vote, "type"));
            c.addProperty("praiseId", vote == null ? "" : str(vote, "praiseId"));
            c.addProperty("praise_id", str(c, "praiseId"));
            for (String type : new String[]{"1", "2"}) {
                c.addProperty("1".equals(type) ? "praiseNum" : "stampNum", String.valueOf(rows("praises").stream()
                        .filter(p -> str(p, "caseId").equals(id) && str(p, "type").equals(type)).count()));
            }
            return c;
        });
    }

    /** 高级检索：非空条件同时满足；medicalLibraryId 为 ";" 分隔的库名，属于其中之一即可 */
    private static Predicate<JsonObject> criteria(JsonObject in) {
        Predicate<JsonObject> all = c -> true;
        for (String key : in == null ? Collections.<String>emptySet() : in.keySet()) {
            String want = str(in, key).trim();
            if (want.isEmpty() || !in.get(key).isJsonPrimitive()) {
                continue;
            }
            all = all.and("medicalLibraryId".equals(key) ? c -> Arrays.asList(want.split(";")).contains(str(c, key))
                    : c -> str(c, key).contains(want));
        }
        return all;
    }

    /** 相似医案：按症状中两字词在对方症状、证型、诊断里出现的次数排序 */
    private List<JsonObject> similar(String symptom) {
        String text = symptom.replaceAll("[\\s,，、;；。.]+", " ");
        Map<JsonObject, Integer> score = new HashMap<>();
        for (JsonObject c : seedList("similar")) {
            String target = str(c, "symptom") + str(c, "synd") + str(c, "diagTcm");
            int hits = 0;
            for (int i = 0; i + 2 <= text.length(); i++) {
                String term = text.substring(i, i + 2);
                hits += term.contains(" ") || !target.contains(term) ? 0 : 1;
            }
            if (hits > 0) {
                score.put(c, hits);
            }
        }
        return score.keySet().stream().sorted(Comparator.comparing(score::get).reversed()).limit(20).collect(Collectors.toList());
    }

    /** 打开一份医案：记入浏览记录，第一次打开扣除查看金币 */
    private JsonObject openCase(JsonObject u, JsonObject c) {
        if (c == null || str(c, "id").isEmpty()) {
            throw fail("医案不存在");
        }
        JsonObject seen = find("history", h -> mine(h, u) && str(h, "caseId").equals(str(c, "id")));
        if (seen == null) {
            int cost = config("viewCost");
            if (Integer.parseInt(str(u, "gold")) < cost) {
                throw fail("金币不足，请充值");
            }
            gold(u, -cost, "查看医案", str(c, "doctorName") + " " + str(c, "tcmMedicineDiagnose"));
            seen = add("history", obj("_uid", str(u, "id"), "caseId", str(c, "id")));
        }
        seen.addProperty("createDate", now());
        seen.add("_case", c);
        return ok(str(u, "gold"), "操作成功");
    }

    private JsonObject praise(JsonObject u, String caseId, String type) {
        if (caseId.isEmpty()) {
            throw fail("医案不存在");
        }
        JsonObject vote = find("praises", p -> mine(p, u) && str(p, "caseId").equals(caseId));
        if ("0".equals(type) || type.isEmpty()) {
            rows("praises").remove(vote);
            return ok("", "已取消");
        }
        if (vote == null) {
            vote = add("praises", obj("praiseId", newId(), "_uid", str(u, "id"), "caseId", caseId));
        }
        vote.addProperty("type", type);
        return ok(str(vote, "praiseId"));
    }

    // ---------------------------------------------------------------- 金币、订单、通知

    private void gold(JsonObject u, int number, String title, String content) {
        u.addProperty("gold", String.valueOf(Integer.parseInt(str(u, "gold")) + number));
        add("gold", obj("_uid", str(u, "id"), "title", title, "number", (number > 0 ? "+" : "") + number, "time", now(), "content", content));
    }

    /** 建订单；价格表版本已变时返回 null。金额必须是价格表中的一档 */
    private JsonObject order(JsonObject u, Req r, String payType) {
        JsonObject table = seeds.get("recharge").getAsJsonArray().get(0).getAsJsonObject();
        if (!r.s("version").equals(str(table, "version")) || !r.s("acId").equals(str(table, "id"))) {
            return null;
        }
        boolean tier = false;
        for (int i = 1; i <= 4; i++) {
            tier |= r.s("golds").equals(str(table, "rechargeCoin" + i)) && r.s("giveGolds").equals(str(table, "giveCoin" + i));
        }
        if (!tier) {
            throw fail("充值金额不正确");
        }
        String id = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + String.format("%03d", new Random().nextInt(1000));
        return add("orders", obj("id", id, "_uid", str(u, "id"), "userId", str(u, "id"), "name", str(u, "loginName"), "createTime", now(),
                "startTime", now(), "endTime", "", "orderType", payType, "orderDetail", "待支付", "orderStatus", "0",
                "orderCoin", r.s("golds"), "coinNumber", r.s("giveGolds"), "giveCoin", r.s("giveGolds"), "afterCoin", "", "ispc", r.s("ispc")));
    }

    private void notice(JsonObject u, String text) {
        String time = now();
        add("notices", obj("id", newId(), "_uid", str(u, "id"), "userId", str(u, "id"), "adminMessage", "", "personMessage", text,
                "createDate", time, "notifi_title", "系统通知", "tv_notofi_message", text, "tv_notifi_time", time, "type", "1"));
    }

    // ---------------------------------------------------------------- 小游戏

    private JsonObject questions(JsonObject u, String level) {
        List<JsonObject> bank = seedList("quiz").stream().filter(q -> str(q, "level").equals(level)).collect(Collectors.toList());
        if (bank.isEmpty()) {
            throw fail("暂无题目");
        }
        Collections.shuffle(bank);
        bank = bank.subList(0, Math.min(config("quizSize"), bank.size()));
        String testId = newId();
        JsonArray ids = new JsonArray();
        bank.forEach(q -> ids.add(str(q, "id")));
        JsonObject test = add("tests", obj("testid", testId, "_uid", str(u, "id"), "level", level, "createDate", now()));
        test.add("questions", ids);
        return ok(bank.stream().map(q -> with(q, "remarks", testId)).collect(Collectors.toList()));
    }

    /** answer 为 Map.toString() 的形式 {12=a, 15=c}；全部答对奖励金币 */
    private JsonObject submitAnswer(JsonObject u, Req r) {
        JsonObject test = find("tests", t -> mine(t, u) && str(t, "testid").equals(r.s("testid")));
        if (test == null) {
            throw fail("试卷不存在");
        }
        if (test.has("correct")) {
            throw fail("请勿重复提交");
        }
        Map<String, String> given = new HashMap<>();
        Matcher m = Pattern.compile("([^{},=\\s]+)=([A-Ea-e])").matcher(r.s("answer"));
        while (m.find()) {
            given.put(m.group(1), m.group(2));
        }
        JsonArray asked = test.getAsJsonArray("questions");
        long correct = seedList("quiz").stream().filter(q -> asked.contains(q.get("id"))
                && str(q, "answer").equalsIgnoreCase(given.getOrDefault(str(q, "id"), ""))).count();
        test.addProperty("correct", correct);
        test.addProperty("answer", r.s("answer"));
        test.addProperty("success", r.s("success"));
        test.addProperty("submitTime", now());
        if (correct == asked.size()) {
            gold(u, config("quizGold"), "闯关", "闯关全部答对");
        }
        return ok(String.valueOf(correct), "提交成功");
    }

    // ---------------------------------------------------------------- 文字识别

    /** 用 tesseract（中文简体 + 英文）识别请求体 {"image":<base64>,"imgtype":"jpg"} 中的图片 */
    private static JsonObject ocr(String body) {
        String text = "";
        String error = null;
        Path image = null;
        try {
            JsonObject in = GSON.fromJson(body, JsonObject.class);
            String base64 = str(in, "image").replaceFirst("^data:[^,]*,", "");
            image = Files.createTempFile("ocr", "." + (str(in, "imgtype").isEmpty() ? "jpg" : str(in, "imgtype")));
            Files.write(image, Base64.getMimeDecoder().decode(base64));
            ProcessBuilder run = new ProcessBuilder("tesseract", image.toString(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD);
            //多线程的 OpenMP 在忙的机器上反而慢几十倍
            run.environment().put("OMP_THREAD_LIMIT", "1");
            Process p = run.start();
            text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8)
                    .replaceAll("(?<=[\\u4e00-\\u9fa5])[ \\t]+(?=[\\u4e00-\\u9fa5])", "").trim();
            if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
                error = "识别失败";
            } else if (text.isEmpty()) {
                error = "未识别到文字";
            }
        } catch (Exception e) {
            error = "识别失败：" + e.getMessage();
        } finally {
            if (image != null) {
                image.toFile().delete();
            }
        }
        JsonObject out = answer(error == null ? "1" : "0", error == null ? "识别成功" : error, text);
        out.addProperty("result", text);
        return out;
    }

    // ---------------------------------------------------------------- 存储与小工具

    private synchronized void save() {
        try {
            File tmp = new File(data, "state.json.tmp");
            Files.write(tmp.toPath(), GSON.toJson(db).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), new File(data, "state.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private JsonObject users() {
        return db.getAsJsonObject("users");
    }

    private JsonObject user(String loginName) {
        return find("users", u -> str(u, "loginName").equals(loginName));
    }

    private int config(String key) {
        return seeds.get("config").getAsJsonObject().get(key).getAsInt();
    }

    /** 一张表的所有行；users 是 id -> 用户的对象，其余是数组 */
    private List<JsonObject> rows(String table) {
        if ("users".equals(table)) {
            return users().entrySet().stream().map(e -> e.getValue().getAsJsonObject()).collect(Collectors.toList());
        }
        if (!db.has(table)) {
            db.add(table, new JsonArray());
        }
        return new JsonRows(db.getAsJsonArray(table));
    }

    /** 把 JsonArray 当作可增删的 List 使用 */
    static class JsonRows extends java.util.AbstractList<JsonObject> {
        final JsonArray array;

        JsonRows(JsonArray array) {
            this.array = array;
        }

        public JsonObject get(int i) {
            return array.get(i).getAsJsonObject();
        }

        public int size() {
            return array.size();
        }

        public void add(int i, JsonObject o) {
            array.add(o);
        }

        public JsonObject remove(int i) {
            return array.remove(i).getAsJsonObject();
        }
    }

    private List<JsonObject> seedList(String name) {
        List<JsonObject> list = new ArrayList<>();
        seeds.get(name).getAsJsonArray().forEach(e -> list.add(e.getAsJsonObject().deepCopy()));
        return list;
    }

    private JsonObject add(String table, JsonObject row) {
        rows(table).add(row);
        return row;
    }

    private JsonObject find(String table, Predicate<JsonObject> test) {
        return rows(table).stream().filter(test).findFirst().orElse(null);
    }

    private Stream<JsonObject> mine(String table, JsonObject u) {
        return rows(table).stream().filter(o -> mine(o, u));
    }

    private static boolean mine(JsonObject o, JsonObject u) {
        return u != null && str(o, "_uid").equals(str(u, "id"));
    }

    private static boolean deleted(JsonObject c) {
        return "1".equals(str(c, "delFlag"));
    }

    /** 1 起的页码 */
    private static List<JsonObject> page(List<JsonObject> all, Req r, String pageKey) {
        int size = Math.max(1, r.i("pageSize", 10));
        int from = (Math.max(1, r.i(pageKey, 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** 关键字出现在任一文字字段中 */
    private static boolean matches(JsonObject o, String key) {
        return key == null || key.isEmpty() || o.entrySet().stream()
                .anyMatch(e -> !e.getKey().endsWith("id") && !e.getKey().endsWith("Id") && e.getValue().isJsonPrimitive() && e.getValue().getAsString().contains(key));
    }

    private static Comparator<JsonObject> newest(String key) {
        return Comparator.comparing((JsonObject o) -> str(o, key)).reversed();
    }

    /** 批量接口的 id 列表，逗号分隔，应用在不同接口里用了不同的参数名 */
    private static List<String> ids(Req r) {
        for (String key : new String[]{"ids", "libraryIds", "dbIds", "consiliasid", "consiliaid", "shareId", "id"}) {
            if (!r.s(key).isEmpty()) {
                return Arrays.stream(r.s(key).split(",")).map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
            }
        }
        return new ArrayList<>();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static JsonObject obj(JsonObject parent, String key) {
        if (!parent.has(key)) {
            parent.add(key, new JsonObject());
        }
        return parent.getAsJsonObject(key);
    }

    /** 去掉只在服务端用的 "_" 开头字段后的副本 */
    private static JsonObject pub(JsonObject o) {
        JsonObject out = o.deepCopy();
        o.keySet().stream().filter(k -> k.startsWith("_")).forEach(out::remove);
        return out;
    }

    private static JsonObject with(JsonObject o, String key, String value) {
        JsonObject out = pub(o);
        out.addProperty(key, value);
        return out;
    }

    private static List<JsonObject> list(JsonObject o) {
        return new ArrayList<>(Collections.singletonList(o));
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return now().substring(0, 10);
    }
}
