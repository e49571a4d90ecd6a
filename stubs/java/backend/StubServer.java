/*
 * Stand-in for the app's backend: the server at AppConstants.BASE_URL that the Retrofit interface
 * com.syderio.director.api.MyApi calls (paths api/<Controller>/<Action>), which can't be had.
 * It serves on loopback with the JDK's HttpServer. The paths and methods it answers are read from
 * MyApi's Retrofit annotations, and every answer is the envelope of the call's response bean
 * (code, msg, data), with data shaped after the bean's fields (list, page {Total, ListObj} or
 * object). Records are kept in memory per resource, the noun of the action (AddStudent,
 * GetPageStudent and GetStudentDetail share "Student"), seeded from a JSON file at start.
 * Login hands out tokens that later calls carry in the "auth" header; the licence endpoints
 * always refuse, payments stay unpaid, and uploaded files are kept in a folder and served back.
 *
 *   java -cp CLASSPATH backend.StubServer [--port 8089] [--seed stubs/backend-seed.json] [--uploads DIR]
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public class StubServer {
    private static final String API_CLASS = "com.syderio.director.api.MyApi";
    /** Actions that answer without a token: the login, SMS code and update-check calls. */
    private static final Pattern OPEN = Pattern.compile("Login|LoginByCode|WXLogin|BandingWX|BandingWXTag|GetSmsCode|ValidateSmsCode|UpdatePasswordByCode|GetNewVerson|GetContactPhone|UpErrLog");
    /** Nouns that the app spells two ways. */
    private static final Map<String, String> ALIASES = Map.of("Intended", "Intend", "PrinClass", "Class", "Teacher", "Person", "PerantUser", "StudentParent");

    private final HttpServer server;
    private final File uploads;
    private final Gson gson = new Gson();
    /** "METHOD path" to the response bean of the MyApi method. */
    private final Map<String, Type> routes = new HashMap<>();
    private final Map<String, List<JsonObject>> store = new HashMap<>();
    /** Token to account id. */
    private final Map<String, String> tokens = new HashMap<>();
    /** SMS message id to "phone:code". */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 1000;

    private StubServer(int port, File seed, File uploads) throws Exception {
        this.uploads = uploads;
        uploads.mkdirs();
        Method[] methods = Class.forName(API_CLASS).getMethods();
        Arrays.sort(methods, Comparator.comparing(Method::toGenericString));
        for (Method m : methods) {
            String verb = null, path = null;
            if (m.getAnnotation(GET.class) != null) { verb = "GET"; path = m.getAnnotation(GET.class).value(); }
            if (m.getAnnotation(POST.class) != null) { verb = "POST"; path = m.getAnnotation(POST.class).value(); }
            if (m.getAnnotation(PUT.class) != null) { verb = "PUT"; path = m.getAnnotation(PUT.class).value(); }
            if (m.getAnnotation(DELETE.class) != null) { verb = "DELETE"; path = m.getAnnotation(DELETE.class).value(); }
            if (m.getAnnotation(HTTP.class) != null) { verb = m.getAnnotation(HTTP.class).method(); path = m.getAnnotation(HTTP.class).path(); }
            Type rt;
            try {
                rt = m.getGenericReturnType();
            } catch (TypeNotPresentException e) {
                rt = Object.class; // a bean missing from the class path: the answer goes out unshaped
            }
            if (verb != null) routes.putIfAbsent(verb + " " + trim(path), rt instanceof ParameterizedType ? ((ParameterizedType) rt).getActualTypeArguments()[0] : rt);
        }
        if (seed != null) {
            JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : all.entrySet()) {
                if (e.getKey().startsWith("_")) continue;
                List<JsonObject> records = table(e.getKey());
                for (JsonElement r : e.getValue().getAsJsonArray()) {
                    JsonObject rec = r.getAsJsonObject();
                    if (!rec.has("Id")) rec.addProperty("Id", String.valueOf(nextId++));
                    records.add(rec);
                }
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a stand-in on the loopback port (0 picks a free one). */
    public static StubServer start(int port, File seed, File uploads) throws Exception {
        return new StubServer(port, seed, uploads);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        int port = 8089;
        String seed = System.getProperty("backend.seed", "stubs/backend-seed.json");
        String uploads = System.getProperty("backend.uploads", "target/stub-uploads");
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            if (args[i].equals("--seed")) seed = args[i + 1];
            if (args[i].equals("--uploads")) uploads = args[i + 1];
        }
        StubServer s = start(port, new File(seed), new File(uploads));
        System.out.println("Backend stand-in: " + s.routes.size() + " routes on http://127.0.0.1:" + s.port()
                + "/ (start the app with -Ddirector.baseUrl=http://127.0.0.1:" + s.port() + "/), uploads in " + new File(uploads).getAbsolutePath());
    }

    // The default executor runs one exchange at a time, so the store needs no locks.
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = trim(ex.getRequestURI().getPath());
            String method = ex.getRequestMethod();
            if (method.equals("GET") && path.startsWith("UploadFiles/")) {
                File f = new File(uploads, new File(path).getName());
                send(ex, f.isFile() ? 200 : 404, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0], f.isFile() ? Files.probeContentType(f.toPath()) : null);
                return;
            }
            Type response = routes.get(method + " " + path);
            if (response == null) {
                boolean known = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + path));
                send(ex, known ? 405 : 404, gson.toJson(envelope(known ? 405 : 404, "no such call: " + method + " /" + path, null)).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
                return;
            }
            JsonObject params = new JsonObject();
            readForm(ex.getRequestURI().getRawQuery(), params);
            readBody(ex, params);
            String[] verbNoun = verbAndNoun(path.substring(path.lastIndexOf('/') + 1));
            JsonObject answer = answer(path, params, ex.getRequestHeaders().getFirst("auth"), response, verbNoun);
            System.out.println(method + " /" + path + " -> " + answer.get("code"));
            send(ex, 200, gson.toJson(shape(response, answer, verbNoun[1], 0)).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
            send(ex, 500, gson.toJson(envelope(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    private JsonObject answer(String path, JsonObject params, String token, Type response, String[] verbNoun) {
        String[] seg = path.split("/");
        String controller = seg.length > 2 ? seg[1] : "", action = seg[seg.length - 1];
        JsonObject account = find(table("Account"), "Id", tokens.get(token));
        // 10012 is the app's "login expired": it clears the session and opens the login screen.
        if (account == null && !OPEN.matcher(action).matches()) return envelope(10012, "登录已过期，请重新登录", null);
        // A licence check stays in force: no licence is ever granted.
        if (controller.equals("SchoolLicense")) return envelope(400, "没有可用的授权", null);
        // Nothing is ever paid: 3 is the payment state the pay screen reads as failed.
        if (action.equals("QueryPaymentState")) return envelope(200, "success", new JsonPrimitive("3"));
        if (!action.startsWith("Get") && action.matches(".*(Pay|Order|Refund).*")) return envelope(400, "订单未支付", null);
        switch (action) {
            case "Login":
                JsonObject user = account(str(params, "strUser"));
                if (user == null || !str(user, "Password").equals(str(params, "strPwd"))) return envelope(400, "账号或密码错误", null);
                return loggedIn(user);
            case "GetSmsCode":
                if (account(str(params, "strUser")) == null && controller.equals("AdmAccount")) return envelope(-1, "该账号不存在", null);
                String msgId = String.valueOf(nextId++), code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(msgId, str(params, "strUser") + ":" + code);
                System.out.println("SMS code for " + str(params, "strUser") + ": " + code);
                return envelope(200, "success", new JsonPrimitive(msgId));
            case "ValidateSmsCode":
                return smsOk(params, "cellphone") ? envelope(200, "success", new JsonPrimitive(true)) : envelope(400, "验证码错误", null);
            case "LoginByCode":
            case "BandingWX":
            case "BandingWXTag":
                if (!smsOk(params, "strUser") || account(str(params, "strUser")) == null) return envelope(400, "验证码错误", null);
                return loggedIn(account(str(params, "strUser")));
            case "WXLogin":
                return envelope(400, "未绑定账号," + str(params, "wxCode"), null);
            case "UpdatePassword":
                if (!str(account, "Password").equals(str(params, "pwd"))) return envelope(400, "原密码错误", null);
                account.addProperty("Password", str(params, "newPwd"));
                return envelope(200, "success", new JsonPrimitive(true));
            case "UpdatePasswordByCode":
                if (!smsOk(params, "userPhone") || account(str(params, "userPhone")) == null) return envelope(400, "验证码错误", null);
                account(str(params, "userPhone")).addProperty("Password", str(params, "newPwd"));
                return envelope(200, "success", new JsonPrimitive(true));
            case "GetAdmUserInfo":
                return envelope(200, "success", withTicket(account, token));
            case "GetNewToken":
                return envelope(200, "success", new JsonPrimitive(newToken(account)));
            case "SwitchSchool":
                account.addProperty("SchoolId", str(params, "schoolId"));
                JsonObject school = find(table("UserSchool"), "SchoolId", str(params, "schoolId"));
                if (school != null) account.addProperty("SchoolName", str(school, "SchoolName"));
                return loggedIn(account);
            // Calls of start, main screen, Mine, WeChat, IM.

            // Calls of students, parents, staff, classes.

            // Calls of attendance, leave, health, visitors, warnings.

            // Calls of notices, news, push.
            case "AddNoticeNew":
                return addNotice(params, account);
            case "GetPageMessage":
            case "GetPageMessageV2":
                return messages(params, response);
            case "GetNoticeReceivers":
                return within("NoticeReceiver", receivers(params), () -> generic("Get", "NoticeReceiver", params, response));
            case "ReadMessage":
                JsonObject read = find(table("Notice"), "Id", str(params, "msgId"));
                if (read != null) read.addProperty("IsRead", true);
                return envelope(200, "success", new JsonPrimitive(read != null));
            case "ApprovalNotice":
                JsonObject approved = find(table("Notice"), "Id", str(params, "notieceId"));
                if (approved == null) return envelope(400, "通知不存在", null);
                approved.addProperty("ApprovalStatus", num(params, "status"));
                approved.addProperty("Reason", str(params, "reason"));
                approved.addProperty("ApprovalUserId", str(account, "Id"));
                approved.addProperty("ApprovalUser", str(account, "TrueName"));
                return envelope(200, "success", null);
            case "SetAllMessageRead":
                for (JsonObject n : table("Notice")) if (key(n, "Type") == null || num(n, "Type") == num(params, "type")) n.addProperty("IsRead", true);
                return envelope(200, "success", null);
            case "GetNRMsgCount":
            case "GetNRMsgCountV2":
            case "GetNoReadMsgCount":
                return envelope(200, "success", unreadCounts(num(params, "type")));
            case "RemindUnreadPersons":
                JsonObject reminded = find(table("Notice"), "Id", str(params, "msgId"));
                if (reminded != null) reminded.addProperty("LastRemindTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                return envelope(200, "success", null);
            case "Search":
                if (!controller.equals("AppContent")) return generic(verbNoun[0], verbNoun[1], params, response);
                List<JsonObject> contents = new ArrayList<>(table("Content"));
                if (params.has("isDelicate")) contents.removeIf(r -> num(r, "IsDelicate") != num(params, "isDelicate"));
                return within("Content", contents, () -> generic("Get", "Content", params, response));
            case "GetRandomContents":
                return generic("Get", "Content", new JsonObject(), response);
            case "GetContentDetail":
                return envelope(200, "success", find(table("Content"), "Id", str(params, "appContentId")));
            case "GetShareUrl":
                JsonObject shared = find(table("Content"), "Id", str(params, "appContentId"));
                return shared == null ? envelope(400, "内容不存在", null) : envelope(200, "success", shared.get("ContentUrl"));
            case "Like":
            case "Report":
                if (!controller.equals("AppContent")) return generic(verbNoun[0], verbNoun[1], params, response);
                JsonObject content = find(table("Content"), "Id", str(params, "appContentId"));
                if (content == null) return envelope(400, "内容不存在", null);
                String flag = action.equals("Like") ? "Liked" : "TodayReported", count = action.equals("Like") ? "LikedCount" : "ReportedCount";
                if (str(content, flag).equals("true")) return envelope(400, action.equals("Like") ? "已点赞" : "今天已举报过", null);
                content.addProperty(flag, true);
                content.addProperty(count, num(content, count) + 1);
                return envelope(200, "success", null);

            // Calls of albums, videos, uploads, inspection.

            // Calls of cook book, tasks, week plan, school profile, web views.

            // Calls of payments, school bus, broadcast, rankings.

            default:
                return generic(verbNoun[0], verbNoun[1], params, response);
        }
    }

    // Work of the calls of start, main screen, Mine, WeChat, IM.

    // Work of the calls of students, parents, staff, classes.

    // Work of the calls of attendance, leave, health, visitors, warnings.

    // Work of the calls of notices, news, push.

    /** A published notice: a school notice (Type 1) from the account, its content list kept as the JSON text the detail reads. */
    private JsonObject addNotice(JsonObject params, JsonObject account) {
        JsonObject rec = new JsonObject();
        rec.addProperty("Id", String.valueOf(nextId++));
        rec.addProperty("NoticeId", str(rec, "Id"));
        rec.addProperty("Type", 1);
        rec.addProperty("Title", str(params, "Titel"));
        rec.addProperty("Content", String.valueOf(params.get("Content")));
        rec.addProperty("PosterImg", str(params, "CoverUrl"));
        for (String k : new String[] {"TargetType", "ConfirmType", "ClassId", "MusicPath", "ConType"}) if (params.has(k)) rec.add(k, params.get(k));
        rec.addProperty("FromUserId", str(account, "Id"));
        rec.addProperty("FromUser", str(account, "TrueName"));
        rec.addProperty("UserId", str(account, "Id"));
        rec.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        rec.addProperty("IsRead", true);
        table("Notice").add(0, rec);
        // It reaches the teachers, and but for TargetType 2 (teachers only) the students' parents too.
        for (JsonObject p : table("Person")) receiver(rec, str(p, "PersonName"), str(p, "ClassName"));
        if (num(params, "TargetType") != 2) for (JsonObject st : table("Student")) receiver(rec, str(st, "StudentName") + "'s parent", str(st, "ClassName"));
        return envelope(200, "success", new JsonPrimitive(str(rec, "Id")));
    }

    private void receiver(JsonObject notice, String name, String className) {
        JsonObject r = new JsonObject();
        r.addProperty("Id", String.valueOf(nextId++));
        r.addProperty("MsgId", str(notice, "Id"));
        r.addProperty("Name", name);
        r.addProperty("ClassName", className);
        r.addProperty("Read", false);
        r.addProperty("IsConfirm", 0);
        table("NoticeReceiver").add(r);
    }

    /** The notices of a type (where they have one), unread ones for isRead 0, those a user sent for sendUserId, those in an approval state, paged. */
    private JsonObject messages(JsonObject params, Type response) {
        List<JsonObject> hits = new ArrayList<>(table("Notice"));
        hits.removeIf(r -> key(r, "Type") != null && num(r, "Type") != num(params, "type"));
        if (num(params, "isRead") == 0) hits.removeIf(r -> str(r, "IsRead").equals("true"));
        if (!str(params, "sendUserId").isEmpty()) hits.removeIf(r -> !str(r, "FromUserId").equals(str(params, "sendUserId")));
        if (params.has("approvalStatus") && num(params, "approvalStatus") >= 0) hits.removeIf(r -> num(r, "ApprovalStatus") != num(params, "approvalStatus"));
        List<JsonObject> counted = new ArrayList<>();
        for (JsonObject r : hits) {
            // The counts come from the notice's receivers.
            JsonObject c = r.deepCopy();
            c.addProperty("UnreadPersonCount", table("NoticeReceiver").stream().filter(x -> str(x, "MsgId").equals(str(r, "Id")) && !str(x, "Read").equals("true")).count());
            c.addProperty("UnConfirmCount", table("NoticeReceiver").stream().filter(x -> str(x, "MsgId").equals(str(r, "Id")) && num(x, "IsConfirm") == 0).count());
            counted.add(c);
        }
        JsonObject page = new JsonObject();
        for (String k : new String[] {"pageIndex", "pageSize"}) if (params.has(k)) page.add(k, params.get(k));
        return within("Notice", counted, () -> generic("Get", "Notice", page, response));
    }

    /** The unread notices of each type, or of the type asked for (-1: all types). */
    private JsonArray unreadCounts(int type) {
        Map<Integer, Integer> counts = new java.util.TreeMap<>();
        for (JsonObject n : table("Notice")) {
            if (key(n, "Type") == null || type >= 0 && num(n, "Type") != type) continue;
            counts.merge(num(n, "Type"), str(n, "IsRead").equals("true") ? 0 : 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        counts.forEach((t, c) -> {
            JsonObject count = new JsonObject();
            count.addProperty("Type", t);
            count.addProperty("NoReadCount", c);
            out.add(count);
        });
        return out;
    }

    /** The receivers of a notice: status 1 those who read it, 0 those who didn't; isConfirm 0 or 1 likewise; -1 all. */
    private List<JsonObject> receivers(JsonObject params) {
        List<JsonObject> hits = new ArrayList<>(table("NoticeReceiver"));
        hits.removeIf(r -> !str(r, "MsgId").equals(str(params, "msgId")));
        if (num(params, "status") >= 0) hits.removeIf(r -> str(r, "Read").equals("true") != (num(params, "status") == 1));
        if (num(params, "isConfirm") >= 0) hits.removeIf(r -> num(r, "IsConfirm") != num(params, "isConfirm"));
        return hits;
    }

    /** Runs a generic call over the given records of a noun in place of all of them. */
    private JsonObject within(String noun, List<JsonObject> records, java.util.function.Supplier<JsonObject> call) {
        List<JsonObject> all = table(noun);
        store.put(noun, records);
        try {
            return call.get();
        } finally {
            store.put(noun, all);
        }
    }

    // Work of the calls of albums, videos, uploads, inspection.

    // Work of the calls of cook book, tasks, week plan, school profile, web views.

    // Work of the calls of payments, school bus, broadcast, rankings.

    /** The resource model: Get reads, Add creates, Update/Edit/Set/Save change or create, Delete removes, other actions change what they name. */
    private JsonObject generic(String verb, String noun, JsonObject params, Type response) {
        List<JsonObject> records = table(noun);
        Field dataField = field(raw(response), "data");
        Type type = dataField == null ? Object.class : dataField.getGenericType();
        Class<?> c = raw(type);
        if (verb.startsWith("Get") || verb.equals("Search") || verb.equals("Query")) {
            List<JsonObject> hits = filter(records, params, noun);
            int size = num(params, "pageSize"), index = num(params, "pageIndex");
            List<JsonObject> page = size > 0 ? hits.subList(Math.min(hits.size(), index * size), Math.min(hits.size(), index * size + size)) : hits;
            if (Collection.class.isAssignableFrom(c) || c.isArray()) return envelope(200, "success", gson.toJsonTree(page));
            Field list = field(c, "ListObj");
            if (list != null) {
                JsonObject data = new JsonObject();
                data.addProperty("Total", hits.size());
                data.addProperty("PageIndex", index);
                data.add(list.getName(), gson.toJsonTree(page));
                return envelope(200, "success", data);
            }
            if (c == boolean.class || c == Boolean.class) return envelope(200, "success", new JsonPrimitive(true));
            if (c == String.class || c.isPrimitive() || Number.class.isAssignableFrom(c)) {
                // The value is the first field of the record that the call did not send.
                for (Map.Entry<String, JsonElement> e : hits.isEmpty() ? new JsonObject().entrySet() : hits.get(0).entrySet()) {
                    if (!e.getKey().equals("Id") && key(params, e.getKey()) == null) return envelope(200, "success", e.getValue());
                }
                return envelope(200, "success", null);
            }
            return envelope(200, "success", hits.isEmpty() ? new JsonObject() : hits.get(0));
        }
        List<JsonObject> hits = verb.equals("Add") || verb.equals("Create") ? new ArrayList<>() : match(records, params, noun, !verb.isEmpty());
        if (verb.startsWith("Del")) {
            records.removeAll(hits);
        } else if (hits.isEmpty() && !verb.isEmpty()) {
            JsonObject rec = new JsonObject();
            JsonElement id = value(params, "id", noun + "id");
            String given = id != null && id.isJsonPrimitive() ? id.getAsString() : "";
            rec.addProperty("Id", !given.isEmpty() && find(records, "Id", given) == null ? given : String.valueOf(nextId++));
            rec.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            records.add(0, rec);
            hits.add(rec);
        }
        for (JsonObject rec : verb.startsWith("Del") ? new ArrayList<JsonObject>() : hits) {
            for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                String k = key(rec, e.getKey());
                if (!"Id".equals(k)) rec.add(k == null ? e.getKey() : k, e.getValue());
            }
        }
        JsonObject first = hits.isEmpty() ? null : hits.get(0);
        if (c == boolean.class || c == Boolean.class) return envelope(200, "success", new JsonPrimitive(true));
        if (c == String.class) return envelope(200, "success", first == null ? null : first.get("Id"));
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) return envelope(200, "success", new JsonPrimitive(hits.size()));
        if (Collection.class.isAssignableFrom(c) || c.isArray()) return envelope(200, "success", gson.toJsonTree(hits));
        return envelope(200, "success", first);
    }

    /** Records whose id fields agree with the call's id parameters (classId, studentId, ids...). */
    private List<JsonObject> filter(List<JsonObject> records, JsonObject params, String noun) {
        List<JsonObject> out = new ArrayList<>(records);
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            String k = norm(e.getKey());
            List<String> values = values(e.getValue());
            if (values.isEmpty()) continue;
            // A status or state that the record has must be the call's; a name or key word must be in its name or title.
            if (k.matches("status|state")) out.removeIf(r -> key(r, e.getKey()) != null && !values.contains(str(r, e.getKey())));
            if (k.matches("name|keyword|querykey")) out.removeIf(r -> r.keySet().stream().noneMatch(f -> norm(f).matches(".*(name|title)") && str(r, f).contains(str(params, e.getKey()))));
            if (!isId(e.getKey())) continue;
            boolean own = k.matches("ids?") || k.matches(norm(noun) + "ids?");
            out.removeIf(r -> {
                String v = str(r, e.getKey()).isEmpty() ? (own ? str(r, "Id") : "") : str(r, e.getKey());
                return !v.isEmpty() && !values.contains(v);
            });
        }
        return out;
    }

    /** The records a change names: by their id, or else by the same ids and date as the call's. */
    private List<JsonObject> match(List<JsonObject> records, JsonObject params, String noun, boolean byKeys) {
        for (int pass = 0; pass < 2; pass++) {
            for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                String k = norm(e.getKey());
                if (!isId(e.getKey()) || (pass == 0 && !k.matches("ids?") && !k.matches(norm(noun) + "ids?"))) continue;
                List<String> values = values(e.getValue());
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject r : records) if (values.contains(str(r, "Id"))) hits.add(r);
                if (!hits.isEmpty()) return hits;
            }
        }
        List<JsonObject> hits = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        for (String k : params.keySet()) if (isId(k) || norm(k).equals("date")) keys.add(k);
        if (!byKeys || keys.isEmpty()) return hits;
        for (JsonObject r : records) {
            if (keys.stream().allMatch(k -> key(r, k) != null && str(r, key(r, k)).equals(str(params, k)))) hits.add(r);
        }
        return hits;
    }

    private JsonObject loggedIn(JsonObject account) {
        return envelope(200, "success", withTicket(account, newToken(account)));
    }

    private String newToken(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(account, "Id"));
        return token;
    }

    private JsonObject withTicket(JsonObject account, String token) {
        JsonObject data = account.deepCopy();
        data.remove("Password");
        data.addProperty("Ticket", token);
        return data;
    }

    private JsonObject account(String user) {
        for (JsonObject a : table("Account")) {
            if (str(a, "CellPhone").equals(user) || str(a, "UserName").equals(user)) return a;
        }
        return null;
    }

    private boolean smsOk(JsonObject params, String phoneKey) {
        return (str(params, phoneKey) + ":" + str(params, "code")).equals(smsCodes.get(str(params, "msgId")));
    }

    private List<JsonObject> table(String noun) {
        return store.computeIfAbsent(noun, k -> new ArrayList<>());
    }

    /** {verb, noun} of an action: GetPageStudent is {GetPage, Student}, GetClasses {Get, Class}, AddNoticeV3 {Add, Notice}, CheckLeave {"", Leave}. */
    private static String[] verbAndNoun(String action) {
        String verb = action.replaceFirst("^(GetPage|Get|Search|Query|Add|Create|Update|Edit|Set|Save|Delete|Del)(?=[A-Z]|$).*", "$1");
        String n = verb.equals(action) ? action.replaceFirst("^(Cancel|Check|Confirm|Approval)(?=[A-Z])", "") : action.substring(verb.length());
        n = n.replaceFirst("^Page(?=[A-Z])", "");
        String before;
        do {
            before = n;
            n = n.replaceFirst("(_?\\d+|V\\d+|Detail|List|Async|New|Infos?)$", "");
        } while (!n.equals(before) && !n.isEmpty());
        n = n.endsWith("ies") ? n.substring(0, n.length() - 3) + "y" : n.matches(".*(ss|sh|ch|x)es") ? n.substring(0, n.length() - 2) : n.matches(".*[^s]s") ? n.substring(0, n.length() - 1) : n;
        return new String[] {verb.equals(action) && !verb.equals("Search") ? "" : verb, ALIASES.getOrDefault(n, n)};
    }

    /** id, ids, classId, studentIds, CLASS_ID... */
    private static boolean isId(String key) {
        return key.matches("(?i:ids?)|.*(Id|ID|_id)s?");
    }

    /** The JSON of a bean of the given type, its fields taken from src by name (any case, without underscores). */
    private JsonElement shape(Type t, JsonElement src, String noun, int depth) {
        Class<?> c = raw(t);
        boolean none = src == null || src.isJsonNull();
        if (c == String.class) {
            if (!none && src.isJsonArray()) {
                List<String> parts = values(src);
                return new JsonPrimitive(String.join(",", parts));
            }
            // A text the record lacks goes out as null, as a server gives it.
            return none ? null : new JsonPrimitive(!src.isJsonPrimitive() ? "" : src.getAsString());
        }
        // A number or flag that the record lacks is left out, so the bean keeps its own initial value.
        if (none && (c.isPrimitive() || Number.class.isAssignableFrom(c) || c == Boolean.class)) return null;
        if (c == boolean.class || c == Boolean.class) {
            return new JsonPrimitive(src.isJsonPrimitive() && (src.getAsString().equals("true") || src.getAsString().equals("1")));
        }
        if (c == char.class || c == Character.class) return null;
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            double d = 0;
            try {
                d = !src.isJsonPrimitive() ? 0 : src.getAsJsonPrimitive().isBoolean() ? (src.getAsBoolean() ? 1 : 0) : Double.parseDouble(src.getAsString());
            } catch (NumberFormatException e) {
                // text that is no number counts as 0
            }
            return c == double.class || c == float.class || c == Double.class || c == Float.class ? new JsonPrimitive(d) : new JsonPrimitive((long) d);
        }
        if (Collection.class.isAssignableFrom(c) || c.isArray()) {
            Type element = c.isArray() ? c.getComponentType() : t instanceof GenericArrayType ? ((GenericArrayType) t).getGenericComponentType()
                    : t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : Object.class;
            JsonArray out = new JsonArray();
            if (!none && src.isJsonArray()) for (JsonElement e : src.getAsJsonArray()) out.add(shape(element, e, noun, depth + 1));
            return out;
        }
        if (c == Object.class || c.isInterface() || c.isEnum() || Map.class.isAssignableFrom(c) || c.getName().startsWith("java") || c.getName().startsWith("android")) {
            return none ? null : src;
        }
        if (depth > 8) return null;
        if (src != null && src.isJsonNull()) return src; // the data of a refusal stays null
        JsonObject from = !none && src.isJsonObject() ? src.getAsJsonObject() : new JsonObject();
        JsonObject out = new JsonObject();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic() || out.has(f.getName())) continue;
                String n = norm(f.getName()), own = norm(noun);
                // Id, Key and <Noun>Id fall back on the record's Id; Name on <Noun>Name and PersonName on Name.
                String alt = n.startsWith(own) && n.length() > own.length() ? n.substring(own.length()) : own + n;
                JsonElement v = value(from, n, alt);
                boolean empty = v == null || v.isJsonPrimitive() && v.getAsString().isEmpty();
                if (empty && (n.equals("id") || n.equals("key") || n.equals(own + "id"))) v = from.get("Id");
                JsonElement shaped = shape(f.getGenericType(), v, noun, depth + 1);
                if (shaped != null) out.add(f.getName(), shaped);
            }
        }
        return out;
    }

    private void readBody(HttpExchange ex, JsonObject params) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().get("Content-Type"));
        if (type.contains("multipart/")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";,\\]]+)").matcher(type);
            if (!b.find()) return;
            String s = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + b.group(1);
            for (int pos = s.indexOf(delim); pos >= 0 && !s.startsWith("--", pos + delim.length()); ) {
                int next = s.indexOf("\r\n" + delim, pos + delim.length());
                if (next < 0) break;
                String part = s.substring(pos + delim.length() + 2, next);
                int split = part.indexOf("\r\n\r\n");
                String head = part.substring(0, Math.max(split, 0));
                byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = Pattern.compile("(?<![a-zA-Z])name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (split >= 0 && name.find()) {
                    add(params, name.group(1), file.find() ? save(file.group(1), content) : new String(content, StandardCharsets.UTF_8));
                }
                pos = next + 2;
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            readForm(new String(body, StandardCharsets.UTF_8), params);
        } else {
            try {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) params.add(e.getKey(), e.getValue());
                } else {
                    params.add("Items", json);
                }
            } catch (RuntimeException e) {
                params.addProperty("Body", new String(body, StandardCharsets.UTF_8));
            }
        }
    }

    /** Keeps an uploaded file and gives the URL that serves it. */
    private String save(String fileName, byte[] content) throws IOException {
        String name = (nextId++) + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(uploads, name).toPath(), content);
        return "http://127.0.0.1:" + port() + "/UploadFiles/" + name;
    }

    private static void readForm(String form, JsonObject params) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            add(params, k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** A repeated field becomes a list. */
    private static void add(JsonObject params, String key, String value) {
        JsonElement old = params.get(key);
        if (old == null) {
            params.addProperty(key, value);
            return;
        }
        JsonArray list = old.isJsonArray() ? old.getAsJsonArray() : new JsonArray();
        if (!old.isJsonArray()) list.add(old);
        list.add(value);
        params.add(key, list);
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String trim(String path) {
        return path.replaceAll("^/+|/+$", "");
    }

    private static String norm(String name) {
        return name.replace("_", "").toLowerCase();
    }

    /** The record's own spelling of a field name, or null. */
    private static String key(JsonObject o, String name) {
        for (String k : o.keySet()) if (norm(k).equals(norm(name))) return k;
        return null;
    }

    private static JsonElement value(JsonObject o, String... names) {
        for (String n : names) {
            String k = key(o, n);
            if (k != null) return o.get(k);
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        JsonElement v = o == null ? null : value(o, name);
        return v == null || !v.isJsonPrimitive() ? "" : v.getAsString();
    }

    private static int num(JsonObject o, String name) {
        try {
            return Integer.parseInt(str(o, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The ids that a parameter names: comma-separated text or a list. */
    private static List<String> values(JsonElement v) {
        List<String> out = new ArrayList<>();
        if (v != null && v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) out.addAll(values(e));
        } else if (v != null && v.isJsonPrimitive()) {
            for (String s : v.getAsString().split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    private static JsonObject find(List<JsonObject> records, String name, String value) {
        for (JsonObject r : records) if (value != null && str(r, name).equals(value)) return r;
        return null;
    }

    private static Class<?> raw(Type t) {
        if (t instanceof Class) return (Class<?>) t;
        if (t instanceof ParameterizedType) return raw(((ParameterizedType) t).getRawType());
        if (t instanceof GenericArrayType) return Object[].class;
        if (t instanceof WildcardType) return raw(((WildcardType) t).getUpperBounds()[0]);
        return Object.class;
    }

    private static Field field(Class<?> c, String name) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) if (f.getName().equalsIgnoreCase(name)) return f;
        }
        return null;
    }
}
