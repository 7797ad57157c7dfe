/*
 * Stand-in for the card devices' backend server (the HTTP API under /prod-api/app/ and the message
 * socket websocketapp/{openid}/{accesstoken}), which can't be had here. It keeps accounts, logins,
 * bindings and device settings in memory, computed from the calls; what the devices report (school
 * catalogue, IMEIs, locations, tracks, health series, attendance) and what the server holds (common
 * questions, latest app version) comes from a JSON data file read at start
 * (backend/sample-data.json on the class path unless start(File) or -Dcard.backend.data names
 * another). Listens on loopback only. Verification codes are kept (lastCode) and printed, since the
 * SMS sender is a device: no message leaves the machine.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {

    /** System property naming the data file (else the sample on the class path). */
    public static final String DATA_PROPERTY = "card.backend.data";
    private static final String ROOT = "/prod-api/app/";
    /** Paths that need no login. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("getway/accounts/vericode",
            "getway/accounts/login", "getway/accounts/register", "getway/accounts/resetPassword"));
    private static final Set<String> INTS = new HashSet<>(Arrays.asList("status", "radius", "relationship_image_id", "type"));
    private static final Set<String> DOUBLES = new HashSet<>(Arrays.asList("lat", "lon"));

    private final Random random = new Random();
    private final JsonObject data;
    private final Map<String, Fn> routes = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Dev> devices = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final List<JsonObject> attentions = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    private final List<String> acked = new ArrayList<>();
    private final Map<String, Map<String, String>> unacked = new HashMap<>();
    private int seq = 100, pings;
    private HttpServer http;
    private Socket ws;

    interface Fn { JsonObject run(Req r); }

    static final class Err extends RuntimeException {
        final int code;
        Err(int code, String msg) { super(msg); this.code = code; }
    }

    static final class Req {
        String method, arg;
        User u;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> names = new HashMap<>(), types = new HashMap<>();

        String need(String k) {
            String v = p.get(k);
            if (v == null || v.isEmpty() || v.equals("null")) throw new Err(400, "缺少参数 " + k);
            return v;
        }

        String opt(String k) { String v = p.get(k); return v == null || v.equals("null") ? "" : v; }

        int num(String k) {
            try { return Integer.parseInt(need(k).trim()); } catch (NumberFormatException e) { throw new Err(400, "参数错误 " + k); }
        }
    }

    static final class User {
        String phone, password, openid, name = "", avator = "";
        int pushId, pushStatus = 1;
        JsonObject reg;
        final Set<String> tokens = new HashSet<>();
        final List<JsonObject> messages = new ArrayList<>();
    }

    static final class Member {
        String id, openid, relationship;
        int imageId;
    }

    static final class Dev {
        JsonObject d, last, onoff;
        String imei, phone, admin, name, sex, birthday, avator = "", classid;
        int opLocationMode;
        final Map<String, Member> members = new LinkedHashMap<>();
        final List<JsonObject> contacts = new ArrayList<>(), bans = new ArrayList<>(), alarms = new ArrayList<>(),
                rails = new ArrayList<>(), leaves = new ArrayList<>(), sos = new ArrayList<>(), family = new ArrayList<>();
    }

    // ---------------------------------------------------------------- start, stop, test API

    public static Backend start() throws IOException { return start(null, 0, 0); }

    public static Backend start(File dataFile) throws IOException { return start(dataFile, 0, 0); }

    /** Ports 0 are chosen free. A null file means -Dcard.backend.data, else the sample. */
    public static Backend start(File dataFile, int httpPort, int wsPort) throws IOException {
        if (dataFile == null && System.getProperty(DATA_PROPERTY) != null) dataFile = new File(System.getProperty(DATA_PROPERTY));
        String text;
        if (dataFile != null) {
            text = new String(Files.readAllBytes(dataFile.toPath()), UTF_8);
        } else {
            try (InputStream in = Backend.class.getResourceAsStream("/backend/sample-data.json")) {
                if (in == null) throw new FileNotFoundException("backend/sample-data.json");
                text = new String(in.readAllBytes(), UTF_8);
            }
        }
        Backend b = new Backend(JsonParser.parseString(text).getAsJsonObject());
        b.listen(httpPort, wsPort);
        return b;
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? new File(args[0]) : null,
                Integer.getInteger("card.backend.port", 0), Integer.getInteger("card.backend.wsport", 0));
        System.out.println("backend up: -Dcard.http=" + b.httpBase() + " -Dcard.ws=" + b.wsBase());
    }

    public String httpBase() { return "http://127.0.0.1:" + http.getAddress().getPort() + ROOT; }

    public String wsBase() { return "ws://127.0.0.1:" + ws.getPort() + ROOT + "websocketapp"; }

    public void stop() {
        http.stop(0);
        try { ws.stop(1000); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    /** The verification code last made for this phone, or null. */
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    /** The openid of a registered phone, or null. */
    public synchronized String openid(String phone) { User u = users.get(phone); return u == null ? null : u.openid; }

    /** Whether the user has an open message socket. */
    public synchronized boolean online(String openid) {
        for (WebSocket c : ws.getConnections()) if (c.isOpen() && openid.equals(who(c)[0])) return true;
        return false;
    }

    /** The uuids the app acknowledged on its socket, in order. */
    public synchronized List<String> acked() { return new ArrayList<>(acked); }

    /** How many pings arrived on the sockets. */
    public synchronized int pings() { return pings; }

    /** Feedback texts received (api feedback). */
    public synchronized List<String> feedback() { return new ArrayList<>(feedback); }

    /** The push registration (packages, platform, pushid) of a user, or null. */
    public synchronized JsonObject pushRegistration(String openid) { User u = byOpenid(openid); return u == null || u.reg == null ? null : u.reg.deepCopy(); }

    /** The school's answer to a leave request (status "1" passed, "2" refused), pushed to the device's users. */
    public synchronized void leaveResult(String leaveId, String status) {
        for (Dev d : devices.values())
            for (JsonObject l : d.leaves)
                if (s(l, "id").equals(leaveId)) {
                    l.addProperty("status", status);
                    l.addProperty("state", status);
                    l.addProperty("update_timestamp", now());
                    for (String id : d.members.keySet())
                        push(id, o("type", "applyleaveresult", "status", status, "message", s(l, "content"),
                                "push_title", "请假审批结果", "push_body", label(d) + "的请假" + ("1".equals(status) ? "已通过" : "未通过")));
                    return;
                }
        throw new IllegalArgumentException("no leave " + leaveId);
    }

    public synchronized int push(String openid, Map<String, ?> message) { return push(openid, GSON.toJsonTree(message).getAsJsonObject()); }

    /**
     * Sends a socket message (type and the fields of socket.imBean.*; uuid, push_userid and timestamp
     * are added when missing) to the user's open sockets and files it in the user's message list.
     * Unacknowledged messages are sent again when the user connects. Returns the sockets reached.
     */
    public synchronized int push(String openid, JsonObject message) {
        User u = byOpenid(openid);
        if (u == null || !message.has("type")) throw new IllegalArgumentException("unknown user or no type");
        JsonObject m = message.deepCopy();
        if (!m.has("uuid")) m.addProperty("uuid", UUID.randomUUID().toString());
        if (!m.has("push_userid")) m.addProperty("push_userid", openid);
        if (!m.has("timestamp")) m.addProperty("timestamp", now());
        if (!"newlocation".equals(s(m, "type")))
            u.messages.add(0, o("type", m.has("push_title") ? s(m, "push_title") : s(m, "type"), "content", s(m, "push_body"), "timestamp", now()));
        String json = m.toString();
        unacked.computeIfAbsent(openid, k -> new LinkedHashMap<>()).put(s(m, "uuid"), json);
        int n = 0;
        for (WebSocket c : ws.getConnections())
            if (c.isOpen() && openid.equals(who(c)[0])) { c.send(json); n++; }
        return n;
    }

    // ---------------------------------------------------------------- seeding and servers

    private Backend(JsonObject data) {
        this.data = data;
        for (JsonElement e : arr(data, "accounts")) {
            JsonObject a = e.getAsJsonObject();
            newUser(s(a, "phone"), s(a, "password")).name = s(a, "name");
        }
        for (JsonElement e : arr(data, "devices")) {
            Dev d = new Dev();
            d.d = e.getAsJsonObject();
            d.imei = s(d.d, "imei");
            d.phone = s(d.d, "phone");
            d.name = s(d.d, "name");
            JsonObject loc = d.d.getAsJsonObject("location");
            d.last = loc == null ? new JsonObject() : loc.deepCopy();
            d.last.addProperty("timestamp", now() - 60L * num(d.last, "age_minutes", 0));
            d.last.remove("age_minutes");
            factory(d);
            for (JsonElement p : arr(d.d, "sos")) d.sos.add(o("id", String.valueOf(seq++), "phone", p.getAsString()));
            for (int i = 0; i < 4; i++) d.family.add(o("id", String.valueOf(seq++), "phone", i < arr(d.d, "family").size() ? arr(d.d, "family").get(i).getAsString() : ""));
            devices.put(d.imei, d);
            JsonObject b = d.d.getAsJsonObject("binding");
            if (b != null) {
                User admin = users.get(s(b, "admin"));
                if (admin == null) throw new IllegalStateException("binding of " + d.imei + " names no account");
                d.name = s(b, "name");
                d.sex = s(b, "sex");
                d.birthday = s(b, "birthday");
                d.classid = s(b, "classid");
                d.admin = admin.openid;
                member(d, admin, s(b, "relationship"), num(b, "relationship_image_id", 0));
            }
        }
        routes();
    }

    /** Settings a factory reset puts back. */
    private void factory(Dev d) {
        d.opLocationMode = num(d.d, "opLocationMode", 1);
        JsonObject on = d.d.getAsJsonObject("onoff");
        d.onoff = on == null ? o("ontime", "", "offtime", "", "status", "0") : on.deepCopy();
        if (!d.onoff.has("id")) d.onoff.addProperty("id", String.valueOf(seq++));
        d.bans.clear();
        d.alarms.clear();
    }

    private void listen(int httpPort, int wsPort) throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
        http.createContext(ROOT, this::handle);
        http.start();
        ws = new Socket(new InetSocketAddress(lo, wsPort));
        ws.start();
        try {
            if (!ws.started.await(10, TimeUnit.SECONDS)) throw new IOException("socket server did not start");
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        String apk = s(data.getAsJsonObject("version"), "apk_name");
        if (!apk.isEmpty()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("assets/version.txt"));
                zip.write(s(data.getAsJsonObject("version"), "android_version").getBytes(UTF_8));
                // an app package's size: 4 MB that do not compress
                byte[] code = new byte[4 << 20];
                // Seed 1 makes the bytes the same on every start; with no manifest, unlike a real
                // release package, the download cannot be installed.
                new Random(1).nextBytes(code);
                zip.putNextEntry(new ZipEntry("classes.dex"));
                zip.write(code);
            }
            files.put(apk, bytes.toByteArray());
            fileTypes.put(apk, "application/vnd.android.package-archive");
        }
    }

    private final class Socket extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Socket(InetSocketAddress at) {
            super(at);
            setReuseAddr(true);
            setDaemon(true);
        }

        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake req) throws InvalidDataException {
            String[] login = socketLogin(req.getResourceDescriptor());
            if (login == null) throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "bad login");
            conn.setAttachment(login);
            return super.onWebsocketHandshakeReceivedAsServer(conn, draft, req);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            synchronized (Backend.this) {
                for (String json : unacked.getOrDefault(who(conn)[0], new HashMap<>()).values()) conn.send(json);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            synchronized (Backend.this) {
                JsonObject m;
                try { m = JsonParser.parseString(message).getAsJsonObject(); } catch (RuntimeException e) { return; }
                if (m.has("uuid")) {
                    acked.add(s(m, "uuid"));
                    Map<String, String> left = unacked.get(who(conn)[0]);
                    if (left != null) left.remove(s(m, "uuid"));
                } else if ("ping".equals(s(m, "type"))) {
                    pings++;
                }
            }
        }

        @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
        @Override public void onError(WebSocket conn, Exception ex) { }
        @Override public void onStart() { started.countDown(); }
    }

    /** {openid, accesstoken} of a valid socket path, else null. */
    private synchronized String[] socketLogin(String resource) {
        String path = resource.split("\\?")[0];
        String prefix = ROOT + "websocketapp/";
        if (!path.startsWith(prefix)) return null;
        String[] parts = path.substring(prefix.length()).split("/");
        if (parts.length != 2) return null;
        User u = byOpenid(parts[0]);
        return u != null && u.tokens.contains(parts[1]) ? parts : null;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        String path = ex.getRequestURI().getPath().substring(ROOT.length());
        Matcher article = Pattern.compile("(?:getway/)?(artitle(?:type)?/\\w+)").matcher(path);
        try {
            if (path.startsWith("files/")) {
                synchronized (this) { out = files.get(path.substring(6)); type = fileTypes.get(path.substring(6)); }
                if (out == null) { status = 404; out = new byte[0]; type = "text/plain"; }
            } else if (article.matches()) {
                JsonObject articles = data.getAsJsonObject("articles");
                String text = articles == null ? "" : s(articles, article.group(1));
                if (text.isEmpty()) status = 404;
                out = ("<html><head><meta charset=\"utf-8\"></head><body>" + text + "</body></html>").getBytes(UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                JsonObject res;
                try {
                    Req r = parse(ex);
                    synchronized (this) { res = dispatch(r, path); }
                } catch (Err e) {
                    res = o("code", e.code, "msg", e.getMessage());
                }
                out = res.toString().getBytes(UTF_8);
            }
        } catch (RuntimeException e) {
            out = o("code", 500, "msg", String.valueOf(e)).toString().getBytes(UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        ex.close();
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
            if (!m.find()) throw new Err(400, "multipart 缺少 boundary");
            multipart(body, m.group(1), r);
        } else if (body.length > 0) {
            form(new String(body, UTF_8), r.p);
        }
        return r;
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }

    /** multipart/form-data: text parts go to the params, file parts keep their bytes, name and type. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start), headEnd = indexOf(body, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next) throw new Err(400, "multipart 格式错误");
            String head = new String(body, start, headEnd - start, UTF_8);
            byte[] part = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "[;\\s]name=\"([^\"]*)\""), file = attr(head, "[;\\s]filename=\"([^\"]*)\"");
            if (file == null) {
                r.p.put(name, new String(part, UTF_8));
            } else {
                String ctype = attr(head, "(?im)^content-type:\\s*(\\S+)");
                r.files.put(name, part);
                r.names.put(name, file);
                r.types.put(name, ctype == null ? "application/octet-stream" : ctype);
            }
            pos = next;
        }
    }

    private static String attr(String head, String regex) {
        Matcher m = Pattern.compile(regex).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The longest route base matching the path wins; its last segment (IMEI, category) is the arg. */
    private JsonObject dispatch(Req r, String path) {
        String base = null;
        for (String key : routes.keySet()) {
            String b = key.substring(key.indexOf(' ') + 1);
            boolean hit = path.equals(b) || path.startsWith(b + "/") && path.indexOf('/', b.length() + 1) < 0;
            if (hit && (base == null || b.length() > base.length())) base = b;
        }
        if (base == null) throw new Err(404, "接口不存在");
        Fn fn = routes.get(r.method + " " + base);
        if (fn == null) throw new Err(405, "不支持的请求方式 " + r.method);
        r.arg = path.length() > base.length() ? path.substring(base.length() + 1) : null;
        r.need("appid");
        r.need("mobile_type");
        if (!OPEN.contains(base)) {
            User u = byOpenid(r.need("openid"));
            if (u == null || !u.tokens.contains(r.need("accesstoken"))) throw new Err(401, "登录已失效，请重新登录");
            r.u = u;
        }
        return fn.run(r);
    }

    private void route(String method, String path, Fn fn) { routes.put(method + " " + path, fn); }

    private void routes() {
        route("GET", "getway/accounts/vericode", this::vericode);
        route("POST", "getway/accounts/register", this::register);
        route("POST", "getway/accounts/resetPassword", this::resetPassword);
        route("POST", "getway/accounts/login", this::login);
        route("DELETE", "getway/accounts/logout", this::logout);
        route("POST", "getway/accounts/delete", this::deleteAccount);
        route("GET", "getway/accounts/userinfo", r -> userJson(r.u));
        route("PATCH", "getway/accounts/userinfo", this::editUser);
        route("POST", "getway/accounts/regpush", this::regpush);
        route("POST", "getway/accounts/messagepushget", r -> ok("id", r.u.pushId, "status", r.u.pushStatus));
        route("POST", "getway/accounts/messagepushupdate", this::pushSwitch);
        route("GET", "getway/accounts/message", r -> ok("messages", page(r, r.u.messages)));
        route("GET", "getway/accounts/attention", this::attentionList);
        route("POST", "getway/accounts/attention", this::agreeAttention);
        route("POST", "getway/accounts/apply_bind", this::applyBind);
        route("POST", "getway/accounts/after", this::check);
        route("GET", "getway/accounts/related-device", this::deviceList);
        route("POST", "getway/accounts/related-device", this::bind);
        route("DELETE", "getway/accounts/related-device", r -> { unbind(mine(r, r.need("imei"), false), r.u); return ok(); });
        route("POST", "getway/feedback", r -> { feedback.add(r.need("content")); return ok(); });
        route("POST", "getway/version", this::version);
        route("GET", "getway/categorys_and_titles", this::questions);
        route("GET", "getway/titles", this::questionTitles);

        route("GET", "20000/devices", r -> deviceJson(dev(arg(r)), r.u));
        route("GET", "devices/20000", this::deviceSettings);
        route("PATCH", "getway/devices", this::editDevice);
        route("POST", "devices/operation/20000", this::operation);
        route("POST", "devices/location/last/20000", this::locate);
        route("GET", "devices/location/20000", r -> ok("locations", series(mine(r, arg(r), false), "track", r.need("start_date"), r.opt("end_date"))));
        route("POST", "devices/step/20000", r -> ok("steps", series(mine(r, arg(r), false), "steps", null, null)));
        route("POST", "devices/heartlogs/20000", r -> ok("hearts", series(mine(r, arg(r), false), "hearts", null, null)));
        route("POST", "devices/oxygenlogs/20000", r -> ok("oxygens", series(mine(r, arg(r), false), "oxygens", null, null)));
        route("POST", "devices/templogs/20000", r -> ok("temps", series(mine(r, arg(r), false), "temps", null, null)));
        route("POST", "devices/sleeplogs/20000", r -> ok("sleeps", series(mine(r, arg(r), false), "sleeps", null, null)));
        route("GET", "devices/sos/20000", r -> ok("sos", mine(r, arg(r), false).sos));
        route("POST", "devices/relationphoneget/20000", r -> ok("relationphone", mine(r, arg(r), false).family));
        route("POST", "devices/relationphoneupdate/20000", this::familyUpdate);
        route("POST", "devices/onofftimeget/20000", r -> ok(mine(r, arg(r), false).onoff));
        route("POST", "devices/onofftimeupdate/20000", this::onoffUpdate);
        for (String m : new String[]{"GET", "POST", "PATCH", "DELETE"}) {
            route(m, "devices/disturbBan/20000", r -> rows(r, mine(r, arg(r), false).bans, "disturbBans", "week", "starttime", "endedtime", "status"));
            route(m, "devices/voiceAlarm/20000", r -> rows(r, mine(r, arg(r), false).alarms, "voiceAlarms", "week", "time", "status"));
        }
        for (String m : new String[]{"GET", "POST", "DELETE"})
            route(m, "getway/devices/rail", r -> rows(r, mine(r, arg(r), false).rails, "rails", "name", "lon", "lat", "radius", "address", "status"));
        route("GET", "getway/devices/contact", this::contacts);
        route("POST", "getway/devices/contact", this::contactWrite);
        route("DELETE", "getway/devices/mancontact_class", this::contactDelete);
        route("POST", "getway/devices/users", this::members);

        route("POST", "getway/card/schoolget", this::schools);
        route("POST", "getway/card/gradeget", r -> ok("gradesList", pick(find(arr(data, "schools"), r.need("schoolid"), "学校").getAsJsonArray("grades"))));
        route("POST", "getway/card/classget", this::classes);
        route("POST", "getway/card/studentget", this::students);
        route("POST", "getway/card/checkget", r -> ok("dutysList", series(mine(r, r.need("imei"), false), "attendance", r.need("start_date"), r.opt("end_date"))));
        route("POST", "getway/card/dutyget", r -> ok("dutysList", mine(r, r.need("imei"), false).leaves));
        route("POST", "getway/card/dutyadd", this::leaveAdd);
        route("POST", "getway/card/dutyupdate", this::leaveUpdate);
        route("POST", "getway/card/dutydel", this::leaveDelete);
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject vericode(Req r) {
        String phone = r.need("phone");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[backend] verification code for " + phone + ": " + code);
        return ok();
    }

    private void takeCode(Req r, String phone) {
        if (!r.need("vercode").equals(codes.get(phone))) throw new Err(1002, "验证码错误");
        codes.remove(phone);
    }

    private JsonObject register(Req r) {
        String phone = r.need("phone"), password = r.need("password");
        if (users.containsKey(phone)) throw new Err(409, "该手机号已注册");
        takeCode(r, phone);
        newUser(phone, password);
        return ok();
    }

    private JsonObject resetPassword(Req r) {
        String phone = r.need("phone"), password = r.need("password");
        User u = users.get(phone);
        if (u == null) throw new Err(404, "账号不存在");
        takeCode(r, phone);
        u.password = password;
        return ok();
    }

    private JsonObject login(Req r) {
        User u = users.get(r.need("phone"));
        if (u == null) throw new Err(404, "账号不存在");
        if (!u.password.equals(r.need("password"))) throw new Err(1001, "密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        u.tokens.add(token);
        return ok("openid", u.openid, "accesstoken", token);
    }

    private JsonObject logout(Req r) {
        String token = r.need("accesstoken");
        r.u.tokens.remove(token);
        for (WebSocket c : ws.getConnections()) if (token.equals(who(c)[1])) c.close(CloseFrame.NORMAL, "logout");
        return ok();
    }

    private JsonObject deleteAccount(Req r) {
        for (Dev d : devices.values()) if (d.members.containsKey(r.u.openid)) unbind(d, r.u);
        users.remove(r.u.phone);
        for (WebSocket c : ws.getConnections()) if (r.u.openid.equals(who(c)[0])) c.close(CloseFrame.NORMAL, "deleted");
        return ok();
    }

    /** PATCH userinfo: an "image" part sets the avatar, newPassword changes the password, name renames. */
    private JsonObject editUser(Req r) {
        User u = r.u;
        String img = saveImage(r);
        if (img != null) {
            u.avator = img;
        } else if (r.p.containsKey("newPassword")) {
            if (!u.password.equals(r.need("password"))) throw new Err(1001, "原密码错误");
            u.password = r.need("newPassword");
        } else {
            u.name = r.need("name");
        }
        return userJson(u);
    }

    private JsonObject regpush(Req r) {
        r.u.reg = o("packages", r.need("packages"), "platform", r.need("platform"), "pushid", r.need("pushid"));
        return ok();
    }

    private JsonObject pushSwitch(Req r) {
        if (r.num("id") != r.u.pushId) throw new Err(404, "设置不存在");
        r.u.pushStatus = r.num("status") == 1 ? 1 : 0;
        return ok("id", r.u.pushId, "status", r.u.pushStatus);
    }

    private JsonObject userJson(User u) {
        return ok("name", u.name, "avator", u.avator, "phone", u.phone, "wx_anme", "", "juhoonKey", "",
                "wx_status", 0, "account_status", 0, "letMeAlone", false, "status", 0);
    }

    // ---------------------------------------------------------------- binding and follow requests

    private JsonObject check(Req r) {
        Dev d = r.opt("imei").isEmpty() ? byPhone(r.need("phone")) : dev(r.need("imei"));
        if (d.members.containsKey(r.u.openid)) throw new Err(409, "您已绑定该设备");
        if (d.admin == null) return ok("binded_status", 0, "imei", d.imei);
        return ok("binded_status", 1, "imei", d.imei, "admin_openid", d.admin, "admin_phone", byOpenid(d.admin).phone);
    }

    private JsonObject bind(Req r) {
        Dev d = "1".equals(r.opt("bind_by_phone")) ? byPhone(r.need("phone")) : dev(r.need("imei"));
        if (d.admin != null) throw new Err(409, "设备已被绑定");
        String classid = r.opt("classid");
        if (!classid.isEmpty() && schoolOf(classid) == null) throw new Err(404, "班级不存在");
        d.name = r.need("name");
        d.sex = r.need("sex");
        d.birthday = r.need("birthday");
        d.phone = r.need("phone");
        d.classid = classid;
        String relationship = r.need("relationship");
        int image = r.num("relationship_image_id");
        String img = saveImage(r);
        if (img != null) d.avator = img;
        d.admin = r.u.openid;
        member(d, r.u, relationship, image);
        return ok("cid", "g" + d.imei, "avator", d.avator);
    }

    private JsonObject applyBind(Req r) {
        Dev d = dev(r.need("imei"));
        String adminId = r.need("admin_openid"), relationship = r.need("relationship");
        int image = r.num("relationship_image_id");
        if (d.admin == null) throw new Err(409, "设备尚未绑定，请直接绑定");
        if (!d.admin.equals(adminId)) throw new Err(400, "管理员不匹配");
        if (d.members.containsKey(r.u.openid)) throw new Err(409, "您已关注该设备");
        JsonObject a = o("id", String.valueOf(seq++), "imei", d.imei, "applicant", r.u.openid, "admin", d.admin,
                "relationship", relationship, "relationship_image_id", image, "action", "", "timestamp", now());
        attentions.add(a);
        push(d.admin, o("type", "apply", "push_title", "新用户绑定设备申请",
                "push_body", r.u.phone + "申请以" + relationship + "身份关注" + label(d)));
        return ok("attention_id", s(a, "id"));
    }

    private JsonObject attentionList(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = attentions.size() - 1; i >= 0; i--) {
            JsonObject a = attentions.get(i);
            boolean mine = s(a, "admin").equals(r.u.openid);
            if (!mine && !s(a, "applicant").equals(r.u.openid)) continue;
            User other = byOpenid(s(a, mine ? "applicant" : "admin"));
            Dev d = devices.get(s(a, "imei"));
            boolean pending = s(a, "action").isEmpty();
            list.add(o("id", s(a, "id"), "type", mine && pending ? "applicationRrecord" : "attentionRecord",
                    "name", other == null ? "" : other.name.isEmpty() ? other.phone : other.name,
                    "phone", other == null ? "" : other.phone, "avatar", other == null ? "" : other.avator,
                    "openid", other == null ? "" : other.openid, "content", "以" + s(a, "relationship") + "身份关注" + label(d),
                    "action", s(a, "action"), "timestamp", a.get("timestamp"), "imei", s(a, "imei"),
                    "apple_openid", s(a, "applicant"), "own", mine ? 2 : 1));
        }
        return ok("messages", page(r, list));
    }

    private JsonObject agreeAttention(Req r) {
        JsonObject a = find(attentions, r.need("id"), "申请记录");
        boolean agree = r.num("agree") == 1;
        if (!s(a, "admin").equals(r.u.openid)) throw new Err(403, "非管理员不可操作");
        if (!s(a, "action").isEmpty()) throw new Err(409, "该申请已处理");
        Dev d = devices.get(s(a, "imei"));
        User applicant = byOpenid(s(a, "applicant"));
        if (!r.u.openid.equals(d.admin)) throw new Err(403, "非管理员不可操作");
        a.addProperty("action", agree ? "agree" : "reject");
        if (applicant != null) {
            if (agree) member(d, applicant, s(a, "relationship"), num(a, "relationship_image_id", 0));
            push(applicant.openid, o("type", "binddevice", "status", agree ? 1 : 0, "push_title", "设备绑定",
                    "push_body", "关注" + label(d) + (agree ? "的申请已通过" : "的申请被拒绝")));
        }
        return ok();
    }

    private JsonObject deviceList(Req r) {
        JsonArray list = new JsonArray();
        for (Dev d : devices.values()) {
            Member m = d.members.get(r.u.openid);
            if (m == null) continue;
            JsonObject o = o("imei", d.imei, "name", d.name, "sex", d.sex, "birthday", d.birthday, "phone", d.phone,
                    "avator", d.avator, "relationship", m.relationship, "relationship_image_id", String.valueOf(m.imageId),
                    "battery", String.valueOf(num(d.d, "battery", 0)), "vendor", num(d.d, "vendor", 0),
                    "identity", r.u.openid.equals(d.admin) ? "admin" : "user", "my_phone", r.u.phone, "groupid", "g" + d.imei);
            support(d, o);
            list.add(o);
        }
        return ok("ad_swtich", "0", "chatGroupDevices", list);
    }

    private void member(Dev d, User u, String relationship, int imageId) {
        Member m = new Member();
        m.id = String.valueOf(seq++);
        m.openid = u.openid;
        m.relationship = relationship;
        m.imageId = imageId;
        d.members.put(u.openid, m);
    }

    /** The admin leaving frees the device (followers go too); a follower leaving only drops them. */
    private void unbind(Dev d, User u) {
        if (!u.openid.equals(d.admin)) {
            d.members.remove(u.openid);
            return;
        }
        d.members.clear();
        d.admin = null;
        d.name = s(d.d, "name");
        d.phone = s(d.d, "phone");
        d.sex = d.birthday = d.classid = null;
        d.avator = "";
        d.contacts.clear();
    }

    // ---------------------------------------------------------------- devices

    private JsonObject deviceJson(Dev d, User u) {
        Member m = d.members.get(u.openid);
        String[] school = d.classid == null ? null : schoolOf(d.classid);
        JsonObject o = ok("imei", d.imei, "name", d.name, "lastLocation", d.last, "signal", num(d.d, "signal", 0),
                "battery", num(d.d, "battery", 0), "phone", d.phone, "sex", d.sex, "birthday", d.birthday,
                "relationship", m == null ? null : m.relationship, "shcool_name", school == null ? null : school[0],
                "grade_name", school == null ? null : school[1], "class_name", school == null ? null : school[2],
                "isAdmin", u.openid.equals(d.admin) ? "1" : "0", "avator", d.avator, "online", num(d.d, "online", 0));
        support(d, o);
        return o;
    }

    private JsonObject deviceSettings(Req r) {
        Dev d = mine(r, arg(r), false);
        JsonObject last = o("id", d.imei, "loc_type", s(d.last, "loc_type"),
                "lat", s(d.last, "lat"), "lon", s(d.last, "lon"), "radius", s(d.last, "radius"),
                "address", s(d.last, "address"), "timestamp", d.last.get("timestamp"));
        return ok("imei", d.imei, "name", d.name, "phone", d.phone, "opRejectStrangeCall", num(d.d, "opRejectStrangeCall", 0),
                "opSettingVolume", num(d.d, "opSettingVolume", 3), "opLocationMode", d.opLocationMode,
                "voltage", d.d.has("voltage") ? d.d.get("voltage").getAsDouble() : 0, "lastLocation", last,
                "avator", d.avator, "vendor", num(d.d, "vendor", 0));
    }

    /** PATCH getway/devices/{imei}: an "image" part sets the avatar, else name renames. Admin only. */
    private JsonObject editDevice(Req r) {
        Dev d = mine(r, arg(r), true);
        String img = saveImage(r);
        if (img != null) d.avator = img;
        else d.name = r.need("name");
        return ok("avator", d.avator, "relationship_image_id", String.valueOf(d.members.get(r.u.openid).imageId));
    }

    private JsonObject operation(Req r) {
        Dev d = mine(r, arg(r), false);
        if ("1".equals(r.opt("opReset"))) factory(d);
        else d.opLocationMode = r.num("opLocationMode");
        return ok();
    }

    /** A location request: the device answers with its position, pushed to its users as newlocation. */
    private JsonObject locate(Req r) {
        Dev d = mine(r, arg(r), false);
        if (num(d.d, "online", 0) != 1) throw new Err(503, "设备不在线");
        d.last.addProperty("timestamp", now());
        for (String id : d.members.keySet())
            push(id, o("type", "newlocation", "imei", d.imei, "push_title", "新位置", "push_body", s(d.last, "address"),
                    "address", s(d.last, "address"), "radius", s(d.last, "radius"), "lat", d.last.get("lat"),
                    "lon", d.last.get("lon"), "timestamp", d.last.get("timestamp")));
        return ok();
    }

    private JsonObject familyUpdate(Req r) {
        Dev d = mine(r, arg(r), false);
        List<String> ids = list(r.need("ids")), phones = list(r.need("phones"));
        for (int i = 0; i < phones.size() && i < d.family.size(); i++) {
            String id = i < ids.size() ? ids.get(i) : "";
            JsonObject slot = id.isEmpty() || id.equals("null") ? d.family.get(i) : find(d.family, id, "号码");
            slot.addProperty("phone", phones.get(i).equals("null") ? "" : phones.get(i));
        }
        return ok();
    }

    private JsonObject onoffUpdate(Req r) {
        Dev d = mine(r, arg(r), false);
        d.onoff.addProperty("ontime", r.need("ontime"));
        d.onoff.addProperty("offtime", r.need("offtime"));
        d.onoff.addProperty("status", String.valueOf(r.num("status")));
        return ok();
    }

    /** GET lists, POST adds, PATCH changes the given fields of row id, DELETE removes row id. */
    private JsonObject rows(Req r, List<JsonObject> rows, String key, String... fields) {
        switch (r.method) {
            case "GET":
                return ok(key, rows);
            case "POST":
                JsonObject row = o("id", String.valueOf(seq++));
                for (String f : fields) set(row, f, f.equals("address") ? r.opt(f) : r.need(f));
                if (key.equals("voiceAlarms")) { row.addProperty("text", ""); row.addProperty("voiceURL", ""); row.addProperty("duration", 0); }
                rows.add(row);
                return ok("id", s(row, "id"));
            case "PATCH":
                JsonObject old = find(rows, r.need("id"), "记录");
                for (String f : fields) if (!r.opt(f).isEmpty()) set(old, f, r.opt(f));
                return ok();
            default:
                rows.remove(find(rows, r.need("id"), "记录"));
                return ok();
        }
    }

    private void set(JsonObject row, String f, String v) {
        try {
            if (INTS.contains(f)) row.addProperty(f, Integer.parseInt(v.trim()));
            else if (DOUBLES.contains(f)) row.addProperty(f, Double.parseDouble(v.trim()));
            else row.addProperty(f, v);
        } catch (NumberFormatException e) {
            throw new Err(400, "参数错误 " + f);
        }
    }

    /** White list: the device's users (type 1) and the contacts the admin added (type 2). */
    private JsonObject contacts(Req r) {
        Dev d = mine(r, arg(r), false);
        JsonArray list = new JsonArray();
        for (Member m : d.members.values()) {
            User u = byOpenid(m.openid);
            list.add(o("id", m.id, "phone", u.phone, "identity", m.openid.equals(d.admin) ? "admin" : "user", "openid", u.openid,
                    "name", m.relationship, "avator", u.avator, "time", 0, "type", 1, "relationship_image_id", m.imageId));
        }
        for (JsonObject c : d.contacts) list.add(c);
        return ok("chatGroupContacts", new JsonArray(), "whiteContacts", list);
    }

    /** POST contact: with id edits that row (a user row keeps its phone), without id adds one. Admin only. */
    private JsonObject contactWrite(Req r) {
        Dev d = mine(r, arg(r), true);
        String name = r.need("name"), phone = r.need("phone");
        int image = r.num("relationship_image_id");
        String id = r.opt("id");
        if (!id.isEmpty()) {
            for (Member m : d.members.values())
                if (m.id.equals(id)) { m.relationship = name; m.imageId = image; return ok(); }
            JsonObject c = find(d.contacts, id, "联系人");
            c.addProperty("name", name);
            c.addProperty("phone", phone);
            c.addProperty("relationship_image_id", image);
            return ok();
        }
        for (JsonObject c : d.contacts) if (s(c, "phone").equals(phone)) throw new Err(409, "该号码已在白名单中");
        d.contacts.add(o("id", String.valueOf(seq++), "phone", phone, "identity", "", "openid", "", "name", name,
                "avator", "", "time", now(), "type", 2, "relationship_image_id", image));
        return ok();
    }

    private JsonObject contactDelete(Req r) {
        Dev d = mine(r, arg(r), true);
        List<JsonObject> gone = new ArrayList<>();
        for (String id : list(r.need("ContactIds"))) gone.add(find(d.contacts, id, "联系人"));
        d.contacts.removeAll(gone);
        return ok();
    }

    private JsonObject members(Req r) {
        Dev d = mine(r, arg(r), false);
        JsonArray list = new JsonArray();
        for (Member m : d.members.values()) {
            User u = byOpenid(m.openid);
            list.add(o("id", m.id, "name", u.name.isEmpty() ? u.phone : u.name, "phone", u.phone, "avatar", u.avator,
                    "relation", m.relationship, "relation_image_id", String.valueOf(m.imageId),
                    "is_admin", m.openid.equals(d.admin) ? "1" : "0", "is_own", m.openid.equals(r.u.openid) ? "1" : "0"));
        }
        return ok("users", list);
    }

    // ---------------------------------------------------------------- school, leave, catalogue

    private JsonObject schools(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(data, "schools")) {
            JsonObject sc = e.getAsJsonObject();
            if (!s(sc, "name").contains(r.opt("keywords"))) continue;
            if (!r.opt("province").isEmpty() && !s(sc, "province").equals(r.opt("province"))) continue;
            if (!r.opt("city").isEmpty() && !s(sc, "city").equals(r.opt("city"))) continue;
            if (!r.opt("country").isEmpty() && !s(sc, "country").equals(r.opt("country"))) continue;
            list.add(o("id", s(sc, "id"), "name", s(sc, "name"), "avatar", s(sc, "avatar")));
        }
        return ok("schoolsList", list);
    }

    private JsonObject classes(Req r) {
        String id = r.need("gradeid");
        for (JsonElement sc : arr(data, "schools"))
            for (JsonElement g : arr(sc.getAsJsonObject(), "grades"))
                if (s(g.getAsJsonObject(), "id").equals(id)) return ok("classList", pick(g.getAsJsonObject().getAsJsonArray("classes")));
        throw new Err(404, "年级不存在");
    }

    private JsonObject students(Req r) {
        String classid = r.need("classid");
        if (schoolOf(classid) == null) throw new Err(404, "班级不存在");
        JsonArray list = new JsonArray();
        for (Dev d : devices.values()) if (classid.equals(d.classid)) list.add(o("imei", d.imei, "name", d.name, "sex", d.sex));
        return ok("studentsList", list);
    }

    /** {school, grade, class} names of a class id, or null. */
    private String[] schoolOf(String classid) {
        for (JsonElement sc : arr(data, "schools"))
            for (JsonElement g : arr(sc.getAsJsonObject(), "grades"))
                for (JsonElement c : arr(g.getAsJsonObject(), "classes"))
                    if (s(c.getAsJsonObject(), "id").equals(classid))
                        return new String[]{s(sc.getAsJsonObject(), "name"), s(g.getAsJsonObject(), "name"), s(c.getAsJsonObject(), "name")};
        return null;
    }

    private JsonObject leaveAdd(Req r) {
        Dev d = mine(r, r.need("imei"), false);
        JsonObject l = o("id", String.valueOf(seq++), "name", label(d), "type", r.num("type"), "starttime", r.need("starttime"),
                "endtime", r.need("endtime"), "content", r.need("content"), "state", "0", "status", "0",
                "timestamp", now(), "update_timestamp", now());
        String img = saveImage(r);
        l.addProperty("imageurl", img == null ? "" : img);
        d.leaves.add(0, l);
        return ok("id", s(l, "id"));
    }

    private JsonObject leaveUpdate(Req r) {
        JsonObject l = leave(r, false);
        for (String f : new String[]{"type", "starttime", "endtime", "content"}) if (!r.opt(f).isEmpty()) set(l, f, r.opt(f));
        String img = saveImage(r);
        if (img != null) l.addProperty("imageurl", img);
        l.addProperty("update_timestamp", now());
        return ok();
    }

    private JsonObject leaveDelete(Req r) {
        JsonObject l = leave(r, true);
        for (Dev d : devices.values()) d.leaves.remove(l);
        return ok();
    }

    private JsonObject leave(Req r, boolean admin) {
        String id = r.need("id");
        for (Dev d : devices.values())
            for (JsonObject l : d.leaves)
                if (s(l, "id").equals(id)) { mine(r, d.imei, admin); return l; }
        throw new Err(404, "请假记录不存在");
    }

    private JsonObject version(Req r) {
        r.num("version");
        JsonObject v = data.getAsJsonObject("version");
        if (v == null) throw new Err(404, "暂无版本信息");
        JsonObject res = ok(v);
        res.remove("apk_name");
        res.addProperty("android_url", httpBase() + "files/" + s(v, "apk_name"));
        return res;
    }

    private JsonObject questions(Req r) {
        JsonObject q = data.getAsJsonObject("questions");
        JsonArray hot = new JsonArray();
        for (JsonElement t : arr(q, "titles")) if (t.getAsJsonObject().has("hot") && t.getAsJsonObject().get("hot").getAsBoolean()) hot.add(t);
        return ok("categorys", arr(q, "categorys"), "titles", hot);
    }

    private JsonObject questionTitles(Req r) {
        JsonObject q = data.getAsJsonObject("questions");
        String cat = arg(r);
        find(arr(q, "categorys"), cat, "categoryid", "分类");
        JsonArray list = new JsonArray();
        for (JsonElement t : arr(q, "titles")) if (s(t.getAsJsonObject(), "categoryid").equals(cat)) list.add(t);
        return ok("categorys", new JsonArray(), "titles", list);
    }

    // ---------------------------------------------------------------- helpers

    private User newUser(String phone, String password) {
        User u = new User();
        u.phone = phone;
        u.password = password;
        u.openid = "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        u.pushId = seq++;
        users.put(phone, u);
        return u;
    }

    private User byOpenid(String openid) {
        for (User u : users.values()) if (u.openid.equals(openid)) return u;
        return null;
    }

    private Dev dev(String imei) {
        Dev d = devices.get(imei);
        if (d == null) throw new Err(404, "设备不存在");
        return d;
    }

    private Dev byPhone(String phone) {
        for (Dev d : devices.values()) if (phone.equals(d.phone) || phone.equals(s(d.d, "phone"))) return d;
        throw new Err(404, "设备不存在");
    }

    /** A device the caller is bound to (as admin when asked). */
    private Dev mine(Req r, String imei, boolean admin) {
        Dev d = dev(imei);
        if (!d.members.containsKey(r.u.openid)) throw new Err(403, "未绑定该设备");
        if (admin && !r.u.openid.equals(d.admin)) throw new Err(403, "非管理员不可操作");
        return d;
    }

    private static String[] who(WebSocket c) {
        String[] login = c.getAttachment();
        return login == null ? new String[]{"", ""} : login;
    }

    private static String arg(Req r) {
        if (r.arg == null || r.arg.isEmpty()) throw new Err(400, "缺少路径参数");
        return r.arg;
    }

    private String label(Dev d) { return d == null || d.name == null || d.name.isEmpty() ? "设备" : d.name; }

    private void support(Dev d, JsonObject o) {
        for (String k : d.d.keySet()) if (k.startsWith("support_")) o.add(k, d.d.get(k));
    }

    private String saveImage(Req r) {
        byte[] bytes = r.files.get("image");
        if (bytes == null) return null;
        String name = (seq++) + "-" + r.names.get("image").replaceAll("[^\\w.-]", "_");
        files.put(name, bytes);
        fileTypes.put(name, r.types.get("image"));
        return httpBase() + "files/" + name;
    }

    /**
     * A data-file series with id and timestamp (seconds) added. An entry's day is today plus
     * "day", else the asked start date (or today); "time" is HH:mm
     * (noon if absent). With a start date only entries in [start, end) are kept.
     */
    private JsonArray series(Dev d, String key, String start, String end) {
        LocalDate today = LocalDate.now(), from, to;
        try {
            from = start == null ? today : LocalDate.parse(start);
            to = end == null || end.isEmpty() ? from.plusDays(1) : LocalDate.parse(end);
        } catch (RuntimeException e) {
            throw new Err(400, "日期格式错误");
        }
        JsonArray out = new JsonArray();
        JsonArray in = arr(d.d, key);
        for (int i = 0; i < in.size(); i++) {
            JsonObject e = in.get(i).getAsJsonObject().deepCopy();
            LocalDate day = e.has("day") ? today.plusDays(e.get("day").getAsInt()) : from;
            if (start != null && (day.isBefore(from) || !day.isBefore(to))) continue;
            LocalTime t = e.has("time") ? LocalTime.parse(s(e, "time")) : LocalTime.NOON;
            e.remove("day");
            e.remove("time");
            e.addProperty("id", i + 1);
            e.addProperty("timestamp", day.atTime(t).atZone(ZoneId.systemDefault()).toEpochSecond());
            if (key.equals("attendance")) { e.addProperty("name", label(d)); e.addProperty("gender", d.sex); }
            out.add(e);
        }
        return out;
    }

    private static List<JsonObject> page(Req r, List<JsonObject> all) {
        int index = r.opt("pageindex").isEmpty() ? 0 : r.num("pageindex"), size = r.opt("pagesize").isEmpty() ? 20 : r.num("pagesize");
        if (index < 0 || size <= 0) throw new Err(400, "分页参数错误");
        long from = (long) index * size;
        return from >= all.size() ? new ArrayList<>() : all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    /** "[a, b]" (Arrays.toString) as a list of trimmed items. */
    private static List<String> list(String text) {
        String t = text.trim();
        if (!t.startsWith("[") || !t.endsWith("]")) throw new Err(400, "参数格式错误");
        List<String> out = new ArrayList<>();
        t = t.substring(1, t.length() - 1);
        if (t.trim().isEmpty()) return out;
        for (String item : t.split(",", -1)) out.add(item.trim());
        return out;
    }

    private static JsonArray pick(JsonArray rows) {
        JsonArray out = new JsonArray();
        if (rows != null) for (JsonElement e : rows) out.add(o("id", s(e.getAsJsonObject(), "id"), "name", s(e.getAsJsonObject(), "name")));
        return out;
    }

    private static JsonObject find(List<JsonObject> rows, String id, String what) {
        for (JsonObject o : rows) if (s(o, "id").equals(id)) return o;
        throw new Err(404, what + "不存在");
    }

    private static JsonObject find(JsonArray rows, String id, String what) { return find(rows, id, "id", what); }

    private static JsonObject find(JsonArray rows, String id, String key, String what) {
        for (JsonElement e : rows) if (s(e.getAsJsonObject(), key).equals(id)) return e.getAsJsonObject();
        throw new Err(404, what + "不存在");
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static int num(JsonObject o, String k, int dflt) { return o == null || !o.has(k) ? dflt : o.get(k).getAsInt(); }

    private static JsonArray arr(JsonObject o, String k) {
        return o == null || !o.has(k) ? new JsonArray() : o.getAsJsonArray(k);
    }

    private static final Gson GSON = new Gson();

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject ok(Object... kv) {
        JsonObject o = o(kv);
        JsonObject r = o("code", 0, "msg", "成功");
        for (String k : o.keySet()) r.add(k, o.get(k));
        return r;
    }

    private static JsonObject ok(JsonObject body) {
        JsonObject r = o("code", 0, "msg", "成功");
        for (String k : body.keySet()) r.add(k, body.get(k).deepCopy());
        return r;
    }
}
