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
    private volatile long partDelay;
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
        Map<String, String> params = new HashMap<>();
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
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stubserver");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0) System.setProperty("stubserver.port", args[0]);
        StubServer server = start();
        System.out.println("stub server on " + address() + ":" + server.port + ", seed " + seedPath());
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
        StubServer server = start();
        synchronized (server) {
            server.load();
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
        byte[] bytes = files.get(cid);
        return bytes == null ? null : bytes.clone();
    }

    /** The context JSON the close of a sliced upload carried. */
    public synchronized JsonObject closeContext(String cid) {
        Upload upload = uploads.get(cid);
        return upload == null || upload.context == null ? null : upload.context.deepCopy();
    }

    public synchronized JsonObject lastReport() {
        return reports.isEmpty() ? null : reports.get(reports.size() - 1).deepCopy();
    }

    public synchronized int reportCount() {
        return reports.size();
    }

    public synchronized JsonObject live(int id) {
        JsonObject live = findLive(String.valueOf(id));
        return live == null ? null : live.deepCopy();
    }

    /** The live's status (1 waiting, 2 living, 9 ended), or -1 when there is no such live. */
    public synchronized int liveStatus(int id) {
        JsonObject live = findLive(String.valueOf(id));
        return live == null ? -1 : live.get("livestatus").getAsInt();
    }

    public synchronized List<JsonObject> fastfiles() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject fastfile : fastfiles) out.add(fastfile.deepCopy());
        return out;
    }

    public synchronized List<String> deletedMsgIds() {
        return new ArrayList<>(deletedMsgIds);
    }

    /** Makes every login token unknown, so the next call that carries one answers rc 2009. */
    /** Each part of a sliced upload then takes this long to arrive, as over a slow link (until reset). */
    public void slowUploads(long millis) {
        partDelay = millis;
    }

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
        for (JsonElement account : seed.getAsJsonArray("accounts")) accounts.put(str(account, "account"), account.getAsJsonObject());
        lives = list(seed.getAsJsonArray("lives"));
        nextId = 1;
        for (JsonObject live : lives) nextId = Math.max(nextId, live.get("id").getAsInt() + 1);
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
        for (Map.Entry<String, JsonElement> topic : seed.getAsJsonObject("messages").entrySet()) {
            messages.put(topic.getKey(), list(topic.getValue().getAsJsonArray()));
        }
        deletedMsgIds = new ArrayList<>();
        lastAccount = null;
        partDelay = 0;
    }

    // ---- HTTP ----
    private void handle(HttpExchange exchange) throws IOException {
        Object out;
        try {
            Req request = read(exchange);
            if (request.path.startsWith("/filesliceupload") && "write".equals(request.params.get("method"))) Thread.sleep(partDelay);
            synchronized (this) {
                out = route(request);
            }
        } catch (Exception e) {
            out = fail(-1, "服务器错误: " + e);
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw(200, "application/json; charset=utf-8", GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        exchange.sendResponseHeaders(raw.code, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(raw.body);
        }
    }

    private static Req read(HttpExchange exchange) throws IOException {
        Req request = new Req();
        request.method = exchange.getRequestMethod();
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        request.hostPort = hostHeader == null ? "127.0.0.1" : hostHeader;
        request.host = request.hostPort.replaceAll(":\\d+$", "");
        request.path = exchange.getRequestURI().getRawPath();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        request.type = contentType == null ? "" : contentType;
        request.body = readAll(exchange.getRequestBody());
        parsePairs(exchange.getRequestURI().getRawQuery(), request.query, request.params);
        String text = new String(request.body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            request.json = new JsonParser().parse(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : request.json.entrySet()) {
                if (entry.getValue().isJsonPrimitive()) request.params.put(entry.getKey(), entry.getValue().getAsString());
            }
        } else if (request.type.contains("form-urlencoded")) {
            parsePairs(text, new ArrayList<String[]>(), request.params);
        }
        return request;
    }

    private static void parsePairs(String raw, List<String[]> pairs, Map<String, String> map) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int equals = pair.indexOf('=');
            String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
            String value = equals < 0 ? null : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
            pairs.add(new String[]{name, value});
            map.put(name, value == null ? "" : value);
        }
    }

    private Object route(Req request) throws Exception {
        String path = request.path;
        boolean imServer = request.host.startsWith("imserver.");
        if (!imServer) {
            boolean needsToken = path.equals("/webapi/config/getliveappconfig") || path.equals("/webapi/liveclient/status")
                    || path.startsWith("/filesliceupload") || path.startsWith("/fileupload");
            String token = request.params.get("token");
            if ((token != null || needsToken) && !tokens.containsKey(token)) return fail(2009, "登录已失效");
        }
        switch (path) {
            case "/internal/usergroup/login": return login(request.params);
            case "/webapi/account/authorize": return imServer ? imAuthorize(request) : authorize(request.params);
            case "/webapi/config/getliveappconfig": return ok(seed.get("config"));
            case "/internal/livechannel/details": return liveCodeLogin(request.params.get("ascode"));
            case "/webapi/livechannel/getlist": return getList(request.params);
            case "/webapi/livechannel/create": return create(request.params);
            case "/webapi/livechannel/start": return changeStatus(request.params.get("channelid"), 2);
            case "/webapi/livechannel/pause": return changeStatus(request.params.get("channelid"), 1);
            case "/webapi/livechannel/close": return changeStatus(request.params.get("channelid"), 9);
            case "/webapi/livechannel/offline": return offline(request.params.get("liveid"));
            case "/webapi/livechannel/getdetails": return details(request.params.get("id"));
            case "/getLiveRoomUserDetailForEditing":
                return findLive(request.params.get("programId")) == null ? fail(-1, "直播不存在") : ok(seed.get("liveroomuser"));
            case "/webapi/usermanager/list": return userList(request.params);
            case "/webapi/vod/getuserrootcatalog": return rootCatalog(request.params.get("creator"));
            case "/webapi/vod/getcatalogs": return getCatalogs(request.params.get("parentid"));
            case "/webapi/vod/createcatalog": return createCatalog(request.params.get("catalogname"), request.params.get("parentid"));
            case "/webapi/vod/createfastfile": return createFastfile(request.json);
            case "/webapi/liveclient/status": return report(request);
            case "/webapi/message/getlist": return getMsgList(request);
            case "/webapi/message/delete": return deleteMsg(request);
            case "/webapi/vod/gettranscodefiles": return transcodeFiles(request);
            case "/filesliceupload/": return sliceUpload(request);
            case "/fileupload/": return directUpload(request);
            case "/": return html(seed.get("portal").getAsString());
            default:
        }
        if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            return new Raw(200, "application/octet-stream", files.get(path.substring(7)));
        }
        if (path.startsWith("/live/") && findLive(path.substring(6)) != null) {
            JsonObject live = findLive(path.substring(6));
            String[] statusNames = {"", "等待直播", "正在直播"};
            int status = live.get("livestatus").getAsInt();
            return html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(live, "name") + "</title></head><body><h1>"
                    + str(live, "name") + "</h1><p>" + (status == 9 ? "已结束" : statusNames[status]) + "</p></body></html>");
        }
        return new Raw(404, "application/json; charset=utf-8",
                GSON.toJson(fail(-1, "no such api: " + path)).getBytes(StandardCharsets.UTF_8));
    }

    // ---- account ----
    private Object login(Map<String, String> params) {
        JsonObject account = accounts.get(params.get("account"));
        if (account == null) return fail(-1, "账号不存在");
        if (!str(account, "pwd").equalsIgnoreCase(params.get("pwd"))) return fail(-1, "密码错误");
        JsonObject res = account.deepCopy();
        res.remove("pwd");
        JsonArray ents = new JsonArray();
        for (JsonElement appid : account.getAsJsonArray("enterprises")) {
            for (JsonElement enterprise : seed.getAsJsonArray("enterprises")) {
                if (str(enterprise, "appid").equals(appid.getAsString())) ents.add(enterprise.deepCopy());
            }
            lastLogin.put(appid.getAsString(), str(account, "account"));
        }
        res.add("enterprises", ents);
        for (Map.Entry<String, JsonElement> entry : paas.entrySet()) res.add(entry.getKey(), entry.getValue().deepCopy());
        String paasToken = newToken();
        paasTokens.put(paasToken, str(account, "account"));
        res.addProperty("paastoken", paasToken);
        return ok(res);
    }

    private Object authorize(Map<String, String> params) {
        String account = lastLogin.get(params.get("appid"));
        if (account == null) return fail(-1, "请先登录");
        JsonObject res = new JsonObject();
        res.addProperty("token", issueToken(account));
        res.addProperty("appid", params.get("appid"));
        return ok(res);
    }

    private String issueToken(String account) {
        String token = newToken();
        tokens.put(token, account);
        lastAccount = account;
        return token;
    }

    private Object liveCodeLogin(String ascode) {
        for (JsonObject live : lives) {
            if (ascode != null && ascode.equals(str(live, "ascode"))) {
                if (live.get("livestatus").getAsInt() == 9) return fail(-1, "直播已结束");
                JsonObject res = live.deepCopy();
                res.addProperty("token", issueToken(str(live, "creator")));
                return ok(res);
            }
        }
        return fail(-1, "直播码无效");
    }

    // ---- lives ----
    private JsonObject findLive(String id) {
        for (JsonObject live : lives) if (String.valueOf(live.get("id").getAsInt()).equals(id)) return live;
        return null;
    }

    private Object getList(Map<String, String> params) {
        int status = intOf(params.get("livestatus"), 10);
        List<JsonObject> mine = new ArrayList<>();
        for (int i = lives.size() - 1; i >= 0; i--) {
            JsonObject live = lives.get(i);
            if (str(live, "creator").equals(params.get("creator")) && (status == 10 || live.get("livestatus").getAsInt() == status)) mine.add(live);
        }
        return paging(mine, intOf(params.get("startindex"), 1), intOf(params.get("pagecount"), 20));
    }

    private Object create(Map<String, String> params) {
        String name = params.get("name");
        if (name == null || name.trim().isEmpty()) return fail(-1, "直播名称不能为空");
        int id = nextId++;
        JsonObject live = new JsonObject();
        live.addProperty("id", id);
        live.addProperty("name", name);
        live.addProperty("creator", params.containsKey("creator") ? params.get("creator") : lastAccount);
        live.addProperty("livestatus", 1);
        live.addProperty("ascode", String.valueOf(100000 + id));
        live.addProperty("interactivenumber", String.valueOf(70000000 + id));
        live.addProperty("horizontalmodel", "true".equals(params.get("horizontalmodel")) || "1".equals(params.get("horizontalmodel")));
        live.addProperty("interactivemode", intOf(params.get("interactivemode"), 0));
        live.addProperty("startTime", "");
        live.addProperty("topicid", "topic-" + id);
        live.addProperty("pushstreamurl", str(urls, "push") + id);
        JsonObject attinfo = new JsonObject();
        String cover = params.containsKey("coverurl") ? params.get("coverurl") : "";
        attinfo.addProperty("coverurl", cover);
        attinfo.addProperty("smallcoverurl", params.containsKey("smallcoverurl") ? params.get("smallcoverurl") : cover);
        live.add("attinfo", attinfo);
        JsonArray play = new JsonArray();
        for (String type : new String[]{"flv", "m3u8"}) {
            JsonObject playUrl = new JsonObject();
            playUrl.addProperty("url", str(urls, "play") + "/live/" + id + "." + type);
            playUrl.addProperty("streamtype", type);
            play.add(playUrl);
        }
        live.add("playurls", play);
        live.add("embodyfiles", new JsonArray());
        live.addProperty("sharepageurl", str(urls, "portal") + "/live/" + id);
        live.addProperty("chaturl", str(urls, "portal") + "/live/" + id);
        lives.add(live);
        return ok(live.deepCopy());
    }

    /** start (to 2), pause (to 1) and close (to 9); an ended live answers 2026. */
    private Object changeStatus(String id, int to) throws Exception {
        JsonObject live = findLive(id);
        if (live == null) return fail(-1, "直播不存在");
        if (live.get("livestatus").getAsInt() == 9) return fail(2026, "直播已经结束");
        String now = new SimpleDateFormat(TIME).format(new Date());
        if (to == 2 && str(live, "startTime").isEmpty()) live.addProperty("startTime", now);
        if (to == 9) {
            String start = str(live, "startTime");
            long secs = start.isEmpty() ? 0 : (new Date().getTime() - new SimpleDateFormat(TIME).parse(start).getTime()) / 1000;
            JsonObject file = new JsonObject();
            file.addProperty("url", str(urls, "play") + "/vod/" + id + ".mp4");
            file.addProperty("duration", secs);
            file.addProperty("name", str(live, "name"));
            live.getAsJsonArray("embodyfiles").add(file);
        }
        live.addProperty("livestatus", to);
        return ok(live.deepCopy());
    }

    private Object offline(String id) {
        JsonObject live = findLive(id);
        if (live == null) return fail(-1, "直播不存在");
        lives.remove(live);
        return ok(live.deepCopy());
    }

    private Object details(String id) {
        JsonObject live = findLive(id);
        if (live == null) return fail(-1, "直播不存在");
        JsonObject reply = ok(live.deepCopy());
        reply.add("pagingrows", live.deepCopy());
        return reply;
    }

    private Object userList(Map<String, String> params) {
        JsonObject account = accounts.get(params.get("account"));
        if (account == null) return fail(-1, "账号不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement user : seed.getAsJsonArray("users")) {
            if (account.getAsJsonArray("enterprises").contains(user.getAsJsonObject().get("appid")) && !str(user, "account").equals(str(account, "account"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(user, "id"));
                row.addProperty("account", str(user, "account"));
                rows.add(row);
            }
        }
        return paging(rows, intOf(params.get("pageindex"), 1), intOf(params.get("pagecount"), 20));
    }

    // ---- vod catalogs ----
    private JsonObject catalog(int id) {
        for (JsonObject candidate : catalogs) if (candidate.get("id").getAsInt() == id) return candidate;
        return null;
    }

    private Object rootCatalog(String creator) {
        if (creator == null || creator.isEmpty()) return fail(-1, "缺少creator");
        for (JsonObject catalog : catalogs) {
            if (catalog.get("parentid").getAsInt() == 0 && creator.equals(str(catalog, "creator"))) return ok(catalog.deepCopy());
        }
        return ok(newCatalog(creator, 0, creator).deepCopy());
    }

    private JsonObject newCatalog(String name, int parent, String creator) {
        JsonObject catalog = new JsonObject();
        catalog.addProperty("id", nextId++);
        catalog.addProperty("name", name);
        catalog.addProperty("parentid", parent);
        catalog.addProperty("creator", creator);
        catalogs.add(catalog);
        return catalog;
    }

    private Object getCatalogs(String parentid) {
        int parent = intOf(parentid, -1);
        if (catalog(parent) == null) return fail(-1, "目录不存在");
        JsonArray out = new JsonArray();
        for (JsonObject catalog : catalogs) if (catalog.get("parentid").getAsInt() == parent) out.add(catalog.deepCopy());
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
        JsonObject fastfile = body.deepCopy();
        fastfile.addProperty("id", nextId++);
        fastfiles.add(fastfile);
        return ok(fastfile.deepCopy());
    }

    // ---- VMS status ----
    private Object report(Req request) {
        if (request.json == null) return fail(-1, "缺少上报内容");
        reports.add(request.json.deepCopy());
        return ok(request.json);
    }

    // ---- upload host ----
    private Object sliceUpload(Req request) throws IOException {
        String method = request.params.get("method"), cid = request.params.get("cid");
        if ("create".equals(method)) {
            String name = request.params.get("fileName");
            if (name == null || name.isEmpty()) return fail(-1, "缺少fileName");
            Upload upload = new Upload();
            upload.name = name;
            cid = newCid(name);
            uploads.put(cid, upload);
            JsonObject res = new JsonObject();
            res.addProperty("host", request.hostPort);
            res.addProperty("cid", cid);
            return ok(res);
        }
        Upload upload = cid == null ? null : uploads.get(cid);
        if (upload == null) return fail(-1, "cid不存在");
        if ("write".equals(method)) {
            if (upload.url != null) return fail(-1, "文件已关闭");
            String[] range = String.valueOf(request.params.get("range")).replace("bytes=", "").split("-");
            if (range.length != 2) return fail(-1, "range错误");
            int start = Integer.parseInt(range[0].trim()), end = Integer.parseInt(range[1].trim());
            byte[] part = filePart(request);
            int length = end - start + 1;
            if (start < 0 || length <= 0 || start > upload.len) return fail(-1, "range不连续");
            if (part == null || part.length < length) return fail(-1, "数据不足");
            if (end + 1 > upload.data.length) upload.data = Arrays.copyOf(upload.data, Math.max(end + 1, upload.data.length * 2));
            System.arraycopy(part, 0, upload.data, start, length);
            upload.len = Math.max(upload.len, end + 1);
            JsonObject res = new JsonObject();
            res.addProperty("size", upload.len);
            return ok(res);
        }
        if ("close".equals(method)) {
            if (upload.url == null) {
                upload.url = "http://" + request.hostPort + "/files/" + cid;
                files.put(cid, Arrays.copyOf(upload.data, upload.len));
                String ctx = request.params.get("context");
                upload.context = ctx == null || ctx.isEmpty() ? new JsonObject() : new JsonParser().parse(ctx).getAsJsonObject();
                closed(upload);
            }
            JsonObject res = new JsonObject();
            res.addProperty("url", upload.url);
            res.addProperty("size", upload.len);
            return ok(res);
        }
        return fail(-1, "未知method");
    }

    /** What the close context asks: the program's VOD file, or the fast-upload placeholder's file. */
    private void closed(Upload upload) {
        JsonObject vod = upload.context.has("updatetvodfile") ? upload.context.getAsJsonObject("updatetvodfile") : null;
        JsonObject live = vod != null && vod.has("programId") ? findLive(vod.get("programId").getAsString()) : null;
        if (live != null) {
            JsonObject file = new JsonObject();
            file.addProperty("url", upload.url);
            file.addProperty("duration", 0);
            file.addProperty("name", upload.name);
            live.getAsJsonArray("embodyfiles").add(file);
        }
        JsonObject fast = upload.context.has("fastupload") ? upload.context.getAsJsonObject("fastupload") : null;
        for (JsonObject file : fastfiles) {
            if (fast != null && str(file, "fileurl").equals(str(fast, "tmpcid"))) file.addProperty("url", upload.url);
        }
    }

    private Object directUpload(Req request) throws IOException {
        byte[] part = filePart(request);
        if (part == null) return fail(-1, "缺少文件");
        String name = partName;
        String cid = newCid(name == null ? "file" : name);
        files.put(cid, part);
        JsonObject res = new JsonObject();
        res.addProperty("cid", cid);
        res.addProperty("name", name);
        res.addProperty("size", part.length);
        res.addProperty("url", "http://" + request.hostPort + "/files/" + cid);
        return ok(res);
    }

    /** The body of the first part of a multipart/form-data request (its file name to partName). */
    private byte[] filePart(Req request) {
        int boundaryAt = request.type.indexOf("boundary=");
        if (boundaryAt < 0) return null;
        byte[] delim = ("--" + request.type.substring(boundaryAt + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(request.body, delim, 0);
        int headerEnd = start < 0 ? -1 : indexOf(request.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        if (headerEnd < 0) return null;
        String headers = new String(request.body, start, headerEnd - start, StandardCharsets.UTF_8);
        int fileNameAt = headers.indexOf("filename=\"");
        partName = fileNameAt < 0 ? null : headers.substring(fileNameAt + 10, headers.indexOf('"', fileNameAt + 10));
        byte[] closing = new byte[delim.length + 2];
        closing[0] = '\r';
        closing[1] = '\n';
        System.arraycopy(delim, 0, closing, 2, delim.length);
        int partEnd = indexOf(request.body, closing, headerEnd + 4);
        return partEnd < 0 ? null : Arrays.copyOfRange(request.body, headerEnd + 4, partEnd);
    }

    // ---- IM / PaaS server ----
    /** The signature ResetRequestInterceptor adds to PaaS calls (appkey, timestamp, sign). */
    private boolean signed(Req request) throws Exception {
        String params;
        if ("GET".equals(request.method)) {
            StringBuilder query = new StringBuilder();
            for (String[] pair : request.query) {
                if (Arrays.asList("appkey", "timestamp", "sign").contains(pair[0])) continue;
                if (query.length() > 0) query.append('&');
                query.append(pair[0]);
                if (pair[1] != null) query.append('=').append(pair[1]);
            }
            params = query.toString();
        } else {
            params = new String(request.body, StandardCharsets.UTF_8);
        }
        if (params.isEmpty()) return true;
        JsonObject topicParam = paas.getAsJsonObject("topicinitparam");
        String timestamp = request.params.get("timestamp"), sign = request.params.get("sign");
        if (!str(topicParam, "key").equals(request.params.get("appkey")) || timestamp == null || sign == null) return false;
        String service = request.path.substring(request.path.lastIndexOf('/') + 1);
        for (boolean upper : new boolean[]{false, true}) {
            String message = "service=" + service + "&securitykey=" + md5(str(topicParam, "secret"), upper) + "&timestamp=" + timestamp + "&param=" + md5(params, upper);
            if (sign.equals(md5(message, upper))) return true;
        }
        return false;
    }

    private Object imAuthorize(Req request) throws Exception {
        if (!signed(request)) return fail(-1, "签名错误");
        String id = request.params.get("identifier");
        if (id == null || id.isEmpty()) return fail(-1, "缺少identifier");
        JsonObject topicParam = paas.getAsJsonObject("topicinitparam");
        String sig = md5(id + str(topicParam, "secret") + System.currentTimeMillis(), false);
        userSigs.put(id, sig);
        JsonObject res = new JsonObject();
        res.addProperty("appid", str(topicParam, "imAppId"));
        res.addProperty("usersig", sig);
        return ok(res);
    }

    /** One page of the topic's messages, newest first (oldest first for ascsort), before (after) time when given. */
    private Object getMsgList(Req request) throws Exception {
        if (!signed(request)) return fail(-1, "签名错误");
        List<JsonObject> topic = messages.containsKey(request.params.get("topicid")) ? messages.get(request.params.get("topicid")) : new ArrayList<>();
        boolean ascending = "true".equals(request.params.get("ascsort"));
        String time = request.params.get("time");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject message : topic) {
            long timestamp = message.get("timestamp").getAsLong();
            if (time == null || (ascending ? timestamp > Long.parseLong(time) : timestamp < Long.parseLong(time))) {
                rows.add(message);
            }
        }
        rows.sort((first, second) -> Long.compare(first.get("timestamp").getAsLong(), second.get("timestamp").getAsLong()) * (ascending ? 1 : -1));
        return paging(rows, 1, intOf(request.params.get("pagesize"), 20));
    }

    private Object deleteMsg(Req request) throws Exception {
        if (!signed(request)) return fail(-1, "签名错误");
        JsonArray ids = request.json != null && request.json.has("msgids") ? request.json.getAsJsonArray("msgids") : null;
        if (ids == null || ids.size() == 0) return fail(-1, "缺少msgids");
        for (JsonElement id : ids) {
            deletedMsgIds.add(id.getAsString());
            for (List<JsonObject> topic : messages.values()) topic.removeIf(message -> str(message, "msgid").equals(id.getAsString()));
        }
        JsonObject res = new JsonObject();
        res.add("msgids", ids);
        return ok(res);
    }

    private Object transcodeFiles(Req request) throws Exception {
        if (!signed(request)) return fail(-1, "签名错误");
        if (!paasTokens.containsKey(request.params.get("token"))) return fail(2009, "登录已失效");
        JsonObject transcodes = seed.getAsJsonObject("transcodes");
        String url = request.params.get("url");
        JsonObject res = new JsonObject();
        res.add("subfiles", url != null && transcodes.has(url) ? transcodes.get(url).deepCopy() : new JsonArray());
        return ok(res);
    }

    // ---- helpers ----
    private static JsonObject fail(int rc, String msg) {
        JsonObject state = new JsonObject();
        state.addProperty("rc", rc);
        state.addProperty("msg", msg);
        JsonObject reply = new JsonObject();
        reply.add("state", state);
        return reply;
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject reply = fail(0, "ok");
        reply.add("result", result);
        return reply;
    }

    private static JsonObject paging(List<JsonObject> all, int page, int size) {
        size = Math.max(size, 1);
        page = Math.max(page, 1);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) rows.add(all.get(i).deepCopy());
        JsonObject pagingrows = new JsonObject();
        pagingrows.addProperty("pageno", page);
        pagingrows.addProperty("pagesize", size);
        pagingrows.addProperty("totalnum", all.size());
        pagingrows.addProperty("totalpages", (all.size() + size - 1) / size);
        pagingrows.add("rows", rows);
        JsonObject reply = ok(pagingrows);
        reply.add("pagingrows", pagingrows.deepCopy());
        return reply;
    }

    private static Raw html(String page) {
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement element : array) out.add(element.getAsJsonObject().deepCopy());
        return out;
    }

    private static String str(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int intOf(String text, int def) {
        try {
            return Integer.parseInt(text.trim());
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

    private static String md5(String text, boolean upper) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte octet : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format(upper ? "%02X" : "%02x", octet));
        }
        return hex.toString();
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
        byte[] buffer = new byte[65536];
        for (int count; (count = in.read(buffer)) > 0; ) out.write(buffer, 0, count);
        return out.toByteArray();
    }
}
