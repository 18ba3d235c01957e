/*
 * Stands in for the servers the app talks to over HTTP, which cannot be had here: the live API
 * (http://webapi.example), the VMS status API (vmswebapi.example), the file upload host that
 * getliveappconfig names (upload.example), the PaaS IM/API server that the login answer names
 * (imserver.example) and BagWebFragment's portal page (portal.example). stubs/hosts maps these
 * names to 127.0.0.1 (-Djdk.net.hosts.file). JDK HttpServer on 127.0.0.1:80 (port: first argument
 * or -Dstubserver.port); state in memory, loaded from stubs/server-seed.json (-Dstubserver.seed).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String TIME = "yyyyMMddHHmmss";
    private static StubServer instance;

    private final HttpServer http;
    private final int port;
    private JsonObject seed, paas, urls;
    private Map<String, JsonObject> accounts;
    private List<JsonObject> lives, catalogs, fastfiles, reports;
    private Map<String, String> tokens, paasTokens, lastLogin, userSigs;
    private Map<String, Upload> uploads;
    private Map<String, byte[]> files;
    private Map<String, List<JsonObject>> messages;
    private List<String> deletedMsgIds;
    private String lastAccount, partName;
    private int nextId;

    private static class Upload {
        String name;
        byte[] data = new byte[0];
        int len;
        String url;
        JsonObject context;
    }

    private static class Req {
        String method, host, hostPort, path, type;
        byte[] body;
        List<String[]> query = new ArrayList<>();
        Map<String, String> p = new HashMap<>();
        JsonObject json;
    }

    private static class Raw {
        final int code;
        final String type;
        final byte[] body;

        Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private StubServer(int port) throws IOException {
        this.port = port;
        load();
        http = HttpServer.create(new InetSocketAddress(address(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0) System.setProperty("stubserver.port", args[0]);
        StubServer s = start();
        System.out.println("stub server on " + address() + ":" + s.port + ", seed " + seedPath());
    }

    /** The loopback address the hosts file gives the app's host names (127.0.0.1 without one). */
    private static String address() {
        try {
            return InetAddress.getByName("webapi.example").getHostAddress();
        } catch (UnknownHostException e) {
            return "127.0.0.1";
        }
    }

    /** Starts the one server of this JVM, or returns it when it is already up. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer(Integer.getInteger("stubserver.port", 80));
            } catch (IOException e) {
                throw new IllegalStateException("stub server cannot start", e);
            }
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance = null;
        }
    }

    /** Reloads the seed state: tokens, lives, uploads and reports start anew. */
    public static void reset() {
        StubServer s = start();
        synchronized (s) {
            s.load();
        }
    }

    // ---- read accessors for tests (copies) ----
    public synchronized List<String> fileIds() {
        return new ArrayList<>(files.keySet());
    }

    /** How many sliced uploads were created (closed or not). */
    public synchronized int createCount() {
        return uploads.size();
    }

    /** The bytes of a closed sliced upload or a direct upload, by cid. */
    public synchronized byte[] file(String cid) {
        byte[] b = files.get(cid);
        return b == null ? null : b.clone();
    }

    /** The context JSON the close of a sliced upload carried. */
    public synchronized JsonObject closeContext(String cid) {
        Upload u = uploads.get(cid);
        return u == null || u.context == null ? null : u.context.deepCopy();
    }

    public synchronized JsonObject lastReport() {
        return reports.isEmpty() ? null : reports.get(reports.size() - 1).deepCopy();
    }

    public synchronized int reportCount() {
        return reports.size();
    }

    public synchronized JsonObject live(int id) {
        JsonObject l = findLive(String.valueOf(id));
        return l == null ? null : l.deepCopy();
    }

    /** The live's status (1 waiting, 2 living, 9 ended), or -1 when there is no such live. */
    public synchronized int liveStatus(int id) {
        JsonObject l = findLive(String.valueOf(id));
        return l == null ? -1 : l.get("livestatus").getAsInt();
    }

    public synchronized List<JsonObject> fastfiles() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : fastfiles) out.add(f.deepCopy());
        return out;
    }

    public synchronized List<String> deletedMsgIds() {
        return new ArrayList<>(deletedMsgIds);
    }

    /** Makes every login token unknown, so the next call that carries one answers rc 2009. */
    public synchronized void expireTokens() {
        tokens.clear();
        paasTokens.clear();
    }

    // ---- state ----
    private static String seedPath() {
        return System.getProperty("stubserver.seed", "stubs/server-seed.json");
    }

    private void load() {
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get(seedPath())), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("no seed file " + seedPath(), e);
        }
        seed = new JsonParser().parse(text.replace("${port}", port == 80 ? "" : ":" + port)).getAsJsonObject();
        paas = seed.getAsJsonObject("paas");
        urls = seed.getAsJsonObject("urls");
        accounts = new HashMap<>();
        for (JsonElement a : seed.getAsJsonArray("accounts")) accounts.put(str(a, "account"), a.getAsJsonObject());
        lives = list(seed.getAsJsonArray("lives"));
        nextId = 1;
        for (JsonObject l : lives) nextId = Math.max(nextId, l.get("id").getAsInt() + 1);
        catalogs = new ArrayList<>();
        fastfiles = new ArrayList<>();
        reports = new ArrayList<>();
        tokens = new HashMap<>();
        paasTokens = new HashMap<>();
        lastLogin = new HashMap<>();
        userSigs = new HashMap<>();
        uploads = new HashMap<>();
        files = new LinkedHashMap<>();
        messages = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("messages").entrySet()) {
            messages.put(e.getKey(), list(e.getValue().getAsJsonArray()));
        }
        deletedMsgIds = new ArrayList<>();
        lastAccount = null;
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req r = read(ex);
            synchronized (this) {
                out = route(r);
            }
        } catch (Exception e) {
            out = fail(-1, "服务器错误: " + e);
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw(200, "application/json; charset=utf-8", GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.code, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        r.hostPort = h == null ? "127.0.0.1" : h;
        r.host = r.hostPort.replaceAll(":\\d+$", "");
        r.path = ex.getRequestURI().getRawPath();
        String t = ex.getRequestHeaders().getFirst("Content-Type");
        r.type = t == null ? "" : t;
        r.body = readAll(ex.getRequestBody());
        parsePairs(ex.getRequestURI().getRawQuery(), r.query, r.p);
        String text = new String(r.body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            r.json = new JsonParser().parse(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) r.p.put(e.getKey(), e.getValue().getAsString());
            }
        } else if (r.type.contains("form-urlencoded")) {
            parsePairs(text, new ArrayList<String[]>(), r.p);
        }
        return r;
    }

    private static void parsePairs(String raw, List<String[]> pairs, Map<String, String> map) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String n = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            String v = i < 0 ? null : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
            pairs.add(new String[]{n, v});
            map.put(n, v == null ? "" : v);
        }
    }

    private Object route(Req r) throws Exception {
        String path = r.path;
        boolean im = r.host.startsWith("imserver.");
        if (!im) {
            boolean needsToken = path.equals("/webapi/config/getliveappconfig") || path.equals("/webapi/liveclient/status")
                    || path.startsWith("/filesliceupload") || path.startsWith("/fileupload");
            String t = r.p.get("token");
            if ((t != null || needsToken) && !tokens.containsKey(t)) return fail(2009, "登录已失效");
        }
        switch (path) {
            case "/internal/usergroup/login": return login(r.p);
            case "/webapi/account/authorize": return im ? imAuthorize(r) : authorize(r.p);
            case "/webapi/config/getliveappconfig": return ok(seed.get("config"));
            case "/internal/livechannel/details": return liveCodeLogin(r.p.get("ascode"));
            case "/webapi/livechannel/getlist": return getList(r.p);
            case "/webapi/livechannel/create": return create(r.p);
            case "/webapi/livechannel/start": return changeStatus(r.p.get("channelid"), 2);
            case "/webapi/livechannel/pause": return changeStatus(r.p.get("channelid"), 1);
            case "/webapi/livechannel/close": return changeStatus(r.p.get("channelid"), 9);
            case "/webapi/livechannel/offline": return offline(r.p.get("liveid"));
            case "/webapi/livechannel/getdetails": return details(r.p.get("id"));
            case "/getLiveRoomUserDetailForEditing":
                return findLive(r.p.get("programId")) == null ? fail(-1, "直播不存在") : ok(seed.get("liveroomuser"));
            case "/webapi/usermanager/list": return userList(r.p);
            case "/webapi/vod/getuserrootcatalog": return rootCatalog(r.p.get("creator"));
            case "/webapi/vod/getcatalogs": return getCatalogs(r.p.get("parentid"));
            case "/webapi/vod/createcatalog": return createCatalog(r.p.get("catalogname"), r.p.get("parentid"));
            case "/webapi/vod/createfastfile": return createFastfile(r.json);
            case "/webapi/liveclient/status": return report(r);
            case "/webapi/message/getlist": return getMsgList(r);
            case "/webapi/message/delete": return deleteMsg(r);
            case "/webapi/vod/gettranscodefiles": return transcodeFiles(r);
            case "/filesliceupload/": return sliceUpload(r);
            case "/fileupload/": return directUpload(r);
            case "/": return html(seed.get("portal").getAsString());
            default:
        }
        if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            return new Raw(200, "application/octet-stream", files.get(path.substring(7)));
        }
        if (path.startsWith("/live/") && findLive(path.substring(6)) != null) {
            JsonObject l = findLive(path.substring(6));
            String[] st = {"", "等待直播", "正在直播"};
            int s = l.get("livestatus").getAsInt();
            return html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(l, "name") + "</title></head><body><h1>"
                    + str(l, "name") + "</h1><p>" + (s == 9 ? "已结束" : st[s]) + "</p></body></html>");
        }
        return new Raw(404, "application/json; charset=utf-8",
                GSON.toJson(fail(-1, "no such api: " + path)).getBytes(StandardCharsets.UTF_8));
    }

    // ---- account ----
    private Object login(Map<String, String> p) {
        JsonObject a = accounts.get(p.get("account"));
        if (a == null) return fail(-1, "账号不存在");
        if (!str(a, "pwd").equalsIgnoreCase(p.get("pwd"))) return fail(-1, "密码错误");
        JsonObject res = a.deepCopy();
        res.remove("pwd");
        JsonArray ents = new JsonArray();
        for (JsonElement appid : a.getAsJsonArray("enterprises")) {
            for (JsonElement e : seed.getAsJsonArray("enterprises")) {
                if (str(e, "appid").equals(appid.getAsString())) ents.add(e.deepCopy());
            }
            lastLogin.put(appid.getAsString(), str(a, "account"));
        }
        res.add("enterprises", ents);
        for (Map.Entry<String, JsonElement> e : paas.entrySet()) res.add(e.getKey(), e.getValue().deepCopy());
        String pt = newToken();
        paasTokens.put(pt, str(a, "account"));
        res.addProperty("paastoken", pt);
        return ok(res);
    }

    private Object authorize(Map<String, String> p) {
        String account = lastLogin.get(p.get("appid"));
        if (account == null) return fail(-1, "请先登录");
        JsonObject res = new JsonObject();
        res.addProperty("token", issueToken(account));
        res.addProperty("appid", p.get("appid"));
        return ok(res);
    }

    private String issueToken(String account) {
        String t = newToken();
        tokens.put(t, account);
        lastAccount = account;
        return t;
    }

    private Object liveCodeLogin(String ascode) {
        for (JsonObject l : lives) {
            if (ascode != null && ascode.equals(str(l, "ascode"))) {
                if (l.get("livestatus").getAsInt() == 9) return fail(-1, "直播已结束");
                JsonObject res = l.deepCopy();
                res.addProperty("token", issueToken(str(l, "creator")));
                return ok(res);
            }
        }
        return fail(-1, "直播码无效");
    }

    // ---- lives ----
    private JsonObject findLive(String id) {
        for (JsonObject l : lives) if (String.valueOf(l.get("id").getAsInt()).equals(id)) return l;
        return null;
    }

    private Object getList(Map<String, String> p) {
        int status = intOf(p.get("livestatus"), 10);
        List<JsonObject> mine = new ArrayList<>();
        for (int i = lives.size() - 1; i >= 0; i--) {
            JsonObject l = lives.get(i);
            if (str(l, "creator").equals(p.get("creator")) && (status == 10 || l.get("livestatus").getAsInt() == status)) mine.add(l);
        }
        return paging(mine, intOf(p.get("startindex"), 1), intOf(p.get("pagecount"), 20));
    }

    private Object create(Map<String, String> p) {
        String name = p.get("name");
        if (name == null || name.trim().isEmpty()) return fail(-1, "直播名称不能为空");
        int id = nextId++;
        JsonObject l = new JsonObject();
        l.addProperty("id", id);
        l.addProperty("name", name);
        l.addProperty("creator", p.containsKey("creator") ? p.get("creator") : lastAccount);
        l.addProperty("livestatus", 1);
        l.addProperty("ascode", String.valueOf(100000 + id));
        l.addProperty("interactivenumber", String.valueOf(70000000 + id));
        l.addProperty("horizontalmodel", "true".equals(p.get("horizontalmodel")) || "1".equals(p.get("horizontalmodel")));
        l.addProperty("interactivemode", intOf(p.get("interactivemode"), 0));
        l.addProperty("startTime", "");
        l.addProperty("topicid", "topic-" + id);
        l.addProperty("pushstreamurl", str(urls, "push") + id);
        JsonObject att = new JsonObject();
        String cover = p.containsKey("coverurl") ? p.get("coverurl") : "";
        att.addProperty("coverurl", cover);
        att.addProperty("smallcoverurl", p.containsKey("smallcoverurl") ? p.get("smallcoverurl") : cover);
        l.add("attinfo", att);
        JsonArray play = new JsonArray();
        for (String type : new String[]{"flv", "m3u8"}) {
            JsonObject u = new JsonObject();
            u.addProperty("url", str(urls, "play") + "/live/" + id + "." + type);
            u.addProperty("streamtype", type);
            play.add(u);
        }
        l.add("playurls", play);
        l.add("embodyfiles", new JsonArray());
        l.addProperty("sharepageurl", str(urls, "portal") + "/live/" + id);
        l.addProperty("chaturl", str(urls, "portal") + "/live/" + id);
        lives.add(l);
        return ok(l.deepCopy());
    }

    /** start (to 2), pause (to 1) and close (to 9); an ended live answers 2026. */
    private Object changeStatus(String id, int to) throws Exception {
        JsonObject l = findLive(id);
        if (l == null) return fail(-1, "直播不存在");
        if (l.get("livestatus").getAsInt() == 9) return fail(2026, "直播已经结束");
        String now = new SimpleDateFormat(TIME).format(new Date());
        if (to == 2 && str(l, "startTime").isEmpty()) l.addProperty("startTime", now);
        if (to == 9) {
            String start = str(l, "startTime");
            long secs = start.isEmpty() ? 0 : (new Date().getTime() - new SimpleDateFormat(TIME).parse(start).getTime()) / 1000;
            JsonObject f = new JsonObject();
            f.addProperty("url", str(urls, "play") + "/vod/" + id + ".mp4");
            f.addProperty("duration", secs);
            f.addProperty("name", str(l, "name"));
            l.getAsJsonArray("embodyfiles").add(f);
        }
        l.addProperty("livestatus", to);
        return ok(l.deepCopy());
    }

    private Object offline(String id) {
        JsonObject l = findLive(id);
        if (l == null) return fail(-1, "直播不存在");
        lives.remove(l);
        return ok(l.deepCopy());
    }

    private Object details(String id) {
        JsonObject l = findLive(id);
        if (l == null) return fail(-1, "直播不存在");
        JsonObject o = ok(l.deepCopy());
        o.add("pagingrows", l.deepCopy());
        return o;
    }

    private Object userList(Map<String, String> p) {
        JsonObject a = accounts.get(p.get("account"));
        if (a == null) return fail(-1, "账号不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement u : seed.getAsJsonArray("users")) {
            if (a.getAsJsonArray("enterprises").contains(u.getAsJsonObject().get("appid")) && !str(u, "account").equals(str(a, "account"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(u, "id"));
                row.addProperty("account", str(u, "account"));
                rows.add(row);
            }
        }
        return paging(rows, intOf(p.get("pageindex"), 1), intOf(p.get("pagecount"), 20));
    }

    // ---- vod catalogs ----
    private JsonObject catalog(int id) {
        for (JsonObject c : catalogs) if (c.get("id").getAsInt() == id) return c;
        return null;
    }

    private Object rootCatalog(String creator) {
        if (creator == null || creator.isEmpty()) return fail(-1, "缺少creator");
        for (JsonObject c : catalogs) {
            if (c.get("parentid").getAsInt() == 0 && creator.equals(str(c, "creator"))) return ok(c.deepCopy());
        }
        return ok(newCatalog(creator, 0, creator).deepCopy());
    }

    private JsonObject newCatalog(String name, int parent, String creator) {
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId++);
        c.addProperty("name", name);
        c.addProperty("parentid", parent);
        c.addProperty("creator", creator);
        catalogs.add(c);
        return c;
    }

    private Object getCatalogs(String parentid) {
        int parent = intOf(parentid, -1);
        if (catalog(parent) == null) return fail(-1, "目录不存在");
        JsonArray out = new JsonArray();
        for (JsonObject c : catalogs) if (c.get("parentid").getAsInt() == parent) out.add(c.deepCopy());
        return ok(out);
    }

    private Object createCatalog(String name, String parentid) {
        JsonObject parent = catalog(intOf(parentid, -1));
        if (parent == null) return fail(-1, "目录不存在");
        if (name == null || name.isEmpty()) return fail(-1, "缺少catalogname");
        return ok(newCatalog(name, parent.get("id").getAsInt(), str(parent, "creator")).deepCopy());
    }

    private Object createFastfile(JsonObject body) {
        if (body == null || !body.has("catalogid") || catalog(body.get("catalogid").getAsInt()) == null) return fail(-1, "目录不存在");
        JsonObject f = body.deepCopy();
        f.addProperty("id", nextId++);
        fastfiles.add(f);
        return ok(f.deepCopy());
    }

    // ---- VMS status ----
    private Object report(Req r) {
        if (r.json == null) return fail(-1, "缺少上报内容");
        reports.add(r.json.deepCopy());
        return ok(r.json);
    }

    // ---- upload host ----
    private Object sliceUpload(Req r) throws IOException {
        String method = r.p.get("method"), cid = r.p.get("cid");
        if ("create".equals(method)) {
            String name = r.p.get("fileName");
            if (name == null || name.isEmpty()) return fail(-1, "缺少fileName");
            Upload u = new Upload();
            u.name = name;
            cid = newCid(name);
            uploads.put(cid, u);
            JsonObject res = new JsonObject();
            res.addProperty("host", r.hostPort);
            res.addProperty("cid", cid);
            return ok(res);
        }
        Upload u = cid == null ? null : uploads.get(cid);
        if (u == null) return fail(-1, "cid不存在");
        if ("write".equals(method)) {
            if (u.url != null) return fail(-1, "文件已关闭");
            String[] range = String.valueOf(r.p.get("range")).replace("bytes=", "").split("-");
            if (range.length != 2) return fail(-1, "range错误");
            int start = Integer.parseInt(range[0].trim()), end = Integer.parseInt(range[1].trim());
            byte[] part = filePart(r);
            int n = end - start + 1;
            if (start < 0 || n <= 0 || start > u.len) return fail(-1, "range不连续");
            if (part == null || part.length < n) return fail(-1, "数据不足");
            if (end + 1 > u.data.length) u.data = Arrays.copyOf(u.data, Math.max(end + 1, u.data.length * 2));
            System.arraycopy(part, 0, u.data, start, n);
            u.len = Math.max(u.len, end + 1);
            JsonObject res = new JsonObject();
            res.addProperty("size", u.len);
            return ok(res);
        }
        if ("close".equals(method)) {
            if (u.url == null) {
                u.url = "http://" + r.hostPort + "/files/" + cid;
                files.put(cid, Arrays.copyOf(u.data, u.len));
                String ctx = r.p.get("context");
                u.context = ctx == null || ctx.isEmpty() ? new JsonObject() : new JsonParser().parse(ctx).getAsJsonObject();
                closed(u);
            }
            JsonObject res = new JsonObject();
            res.addProperty("url", u.url);
            res.addProperty("size", u.len);
            return ok(res);
        }
        return fail(-1, "未知method");
    }

    /** What the close context asks: the program's VOD file, or the fast-upload placeholder's file. */
    private void closed(Upload u) {
        JsonObject vod = u.context.has("updatetvodfile") ? u.context.getAsJsonObject("updatetvodfile") : null;
        JsonObject l = vod != null && vod.has("programId") ? findLive(vod.get("programId").getAsString()) : null;
        if (l != null) {
            JsonObject f = new JsonObject();
            f.addProperty("url", u.url);
            f.addProperty("duration", 0);
            f.addProperty("name", u.name);
            l.getAsJsonArray("embodyfiles").add(f);
        }
        JsonObject fast = u.context.has("fastupload") ? u.context.getAsJsonObject("fastupload") : null;
        for (JsonObject f : fastfiles) {
            if (fast != null && str(f, "fileurl").equals(str(fast, "tmpcid"))) f.addProperty("url", u.url);
        }
    }

    private Object directUpload(Req r) throws IOException {
        byte[] part = filePart(r);
        if (part == null) return fail(-1, "缺少文件");
        String name = partName;
        String cid = newCid(name == null ? "file" : name);
        files.put(cid, part);
        JsonObject res = new JsonObject();
        res.addProperty("cid", cid);
        res.addProperty("name", name);
        res.addProperty("size", part.length);
        res.addProperty("url", "http://" + r.hostPort + "/files/" + cid);
        return ok(res);
    }

    /** The body of the first part of a multipart/form-data request (its file name to partName). */
    private byte[] filePart(Req r) {
        int b = r.type.indexOf("boundary=");
        if (b < 0) return null;
        byte[] delim = ("--" + r.type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        int s = indexOf(r.body, delim, 0);
        int hEnd = s < 0 ? -1 : indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), s);
        if (hEnd < 0) return null;
        String headers = new String(r.body, s, hEnd - s, StandardCharsets.UTF_8);
        int f = headers.indexOf("filename=\"");
        partName = f < 0 ? null : headers.substring(f + 10, headers.indexOf('"', f + 10));
        byte[] end = new byte[delim.length + 2];
        end[0] = '\r';
        end[1] = '\n';
        System.arraycopy(delim, 0, end, 2, delim.length);
        int e = indexOf(r.body, end, hEnd + 4);
        return e < 0 ? null : Arrays.copyOfRange(r.body, hEnd + 4, e);
    }

    // ---- IM / PaaS server ----
    /** The signature ResetRequestInterceptor adds to PaaS calls (appkey, timestamp, sign). */
    private boolean signed(Req r) throws Exception {
        String params;
        if ("GET".equals(r.method)) {
            StringBuilder sb = new StringBuilder();
            for (String[] kv : r.query) {
                if (Arrays.asList("appkey", "timestamp", "sign").contains(kv[0])) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(kv[0]);
                if (kv[1] != null) sb.append('=').append(kv[1]);
            }
            params = sb.toString();
        } else {
            params = new String(r.body, StandardCharsets.UTF_8);
        }
        if (params.isEmpty()) return true;
        JsonObject tp = paas.getAsJsonObject("topicinitparam");
        String ts = r.p.get("timestamp"), sign = r.p.get("sign");
        if (!str(tp, "key").equals(r.p.get("appkey")) || ts == null || sign == null) return false;
        String service = r.path.substring(r.path.lastIndexOf('/') + 1);
        for (boolean up : new boolean[]{false, true}) {
            String m = "service=" + service + "&securitykey=" + md5(str(tp, "secret"), up) + "&timestamp=" + ts + "&param=" + md5(params, up);
            if (sign.equals(md5(m, up))) return true;
        }
        return false;
    }

    private Object imAuthorize(Req r) throws Exception {
        if (!signed(r)) return fail(-1, "签名错误");
        String id = r.p.get("identifier");
        if (id == null || id.isEmpty()) return fail(-1, "缺少identifier");
        JsonObject tp = paas.getAsJsonObject("topicinitparam");
        String sig = md5(id + str(tp, "secret") + System.currentTimeMillis(), false);
        userSigs.put(id, sig);
        JsonObject res = new JsonObject();
        res.addProperty("appid", str(tp, "imAppId"));
        res.addProperty("usersig", sig);
        return ok(res);
    }

    /** One page of the topic's messages, newest first (oldest first for ascsort), before (after) time when given. */
    private Object getMsgList(Req r) throws Exception {
        if (!signed(r)) return fail(-1, "签名错误");
        List<JsonObject> topic = messages.containsKey(r.p.get("topicid")) ? messages.get(r.p.get("topicid")) : new ArrayList<>();
        boolean ascending = "true".equals(r.p.get("ascsort"));
        String time = r.p.get("time");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : topic) {
            long timestamp = m.get("timestamp").getAsLong();
            if (time == null || (ascending ? timestamp > Long.parseLong(time) : timestamp < Long.parseLong(time))) {
                rows.add(m);
            }
        }
        rows.sort((a, b) -> Long.compare(a.get("timestamp").getAsLong(), b.get("timestamp").getAsLong()) * (ascending ? 1 : -1));
        return paging(rows, 1, intOf(r.p.get("pagesize"), 20));
    }

    private Object deleteMsg(Req r) throws Exception {
        if (!signed(r)) return fail(-1, "签名错误");
        JsonArray ids = r.json != null && r.json.has("msgids") ? r.json.getAsJsonArray("msgids") : null;
        if (ids == null || ids.size() == 0) return fail(-1, "缺少msgids");
        for (JsonElement id : ids) {
            deletedMsgIds.add(id.getAsString());
            for (List<JsonObject> topic : messages.values()) topic.removeIf(m -> str(m, "msgid").equals(id.getAsString()));
        }
        JsonObject res = new JsonObject();
        res.add("msgids", ids);
        return ok(res);
    }

    private Object transcodeFiles(Req r) throws Exception {
        if (!signed(r)) return fail(-1, "签名错误");
        if (!paasTokens.containsKey(r.p.get("token"))) return fail(2009, "登录已失效");
        JsonObject t = seed.getAsJsonObject("transcodes");
        String url = r.p.get("url");
        JsonObject res = new JsonObject();
        res.add("subfiles", url != null && t.has(url) ? t.get(url).deepCopy() : new JsonArray());
        return ok(res);
    }

    // ---- helpers ----
    private static JsonObject fail(int rc, String msg) {
        JsonObject s = new JsonObject();
        s.addProperty("rc", rc);
        s.addProperty("msg", msg);
        JsonObject o = new JsonObject();
        o.add("state", s);
        return o;
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject o = fail(0, "ok");
        o.add("result", result);
        return o;
    }

    private static JsonObject paging(List<JsonObject> all, int page, int size) {
        size = Math.max(size, 1);
        page = Math.max(page, 1);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) rows.add(all.get(i).deepCopy());
        JsonObject pg = new JsonObject();
        pg.addProperty("pageno", page);
        pg.addProperty("pagesize", size);
        pg.addProperty("totalnum", all.size());
        pg.addProperty("totalpages", (all.size() + size - 1) / size);
        pg.add("rows", rows);
        JsonObject o = ok(pg);
        o.add("pagingrows", pg.deepCopy());
        return o;
    }

    private static Raw html(String page) {
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject().deepCopy());
        return out;
    }

    private static String str(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOf(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String newCid(String name) {
        int dot = name.lastIndexOf('.');
        return newToken() + "." + (dot < 0 || dot == name.length() - 1 ? "dat" : name.substring(dot + 1).replaceAll("[^A-Za-z0-9]", ""));
    }

    private static String md5(String s, boolean upper) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format(upper ? "%02X" : "%02x", b));
        }
        return sb.toString();
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
