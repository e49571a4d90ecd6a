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
            case "GetPageApprovalItem":
                // status 0 is waiting, 3 is decided; type 0 is all, 1 leave, 2 overtime; isMy 1 is the account's own.
                return generic(verbNoun[0], kept("ApprovalItem", params, r -> (num(params, "status") == 0) == (num(r, "Status") == 0)
                        && (num(params, "type") == 0 || num(params, "type") == num(r, "Type"))
                        && (num(params, "isMy") != 1 || str(r, "UserId").equals(str(account, "UserId"))), "status", "type", "isMy"), params, response);
            case "GetPageLeave":
                if (!controller.equals("Leave")) return generic(verbNoun[0], verbNoun[1], params, response);
                return generic(verbNoun[0], kept("Leave", params, r -> (num(params, "status") == 0) == (num(r, "Status") == 0), "status"), params, response);
            case "GetTchLeaveDetail":
                // The leave's detail names its fields its own way: leaveId, uId (the applicant), personName and the leave's kind as type.
                JsonObject leave = find(table("ApprovalItem"), "Id", str(params, "leaveId"));
                JsonObject detail = leave == null ? null : leave.deepCopy();
                if (detail != null) {
                    detail.addProperty("LeaveId", str(leave, "Id"));
                    detail.addProperty("UId", str(leave, "UserId"));
                    detail.addProperty("PersonName", str(leave, "UserName"));
                    detail.addProperty("Type", num(leave, "LevaveType"));
                }
                return envelope(200, "success", detail);
            case "GetWorkExtraDetail":
                return envelope(200, "success", find(table("ApprovalItem"), "Id", str(params, "id")));
            case "CheckLeave":
            case "CheckWorkExtra":
                return decide(find(table(controller.equals("Teacher") ? "Leave" : "ApprovalItem"), "Id", str(params, action.equals("CheckLeave") ? "leaveId" : "wId")),
                        "Status", num(params, "status"), params, account);
            case "AddLeave":
            case "AddWorkExtra":
                if (controller.equals("Parent")) return generic(verbNoun[0], verbNoun[1], params, response);
                return apply(null, action.equals("AddLeave") ? 1 : 2, params, account);
            case "UpdateTeachLeave":
            case "UpdateWorkExtra":
                return apply(find(table("ApprovalItem"), "Id", str(params, action.equals("UpdateTeachLeave") ? "Id" : "id")), action.equals("UpdateTeachLeave") ? 1 : 2, params, account);
            case "DeleteTeachLeave":
            case "DeleteWorkExtra":
            case "CancelTeachLeave":
            case "CancelWorkExtra":
                // The applicant deletes a request, or withdraws it (4).
                JsonObject own = find(table("ApprovalItem"), "Id", str(params, action.endsWith("TeachLeave") ? "leaveId" : "wId"));
                if (own == null) return envelope(400, "记录不存在", null);
                if (action.startsWith("Delete")) table("ApprovalItem").remove(own);
                else own.addProperty("Status", 4);
                return envelope(200, "success", new JsonPrimitive(true));
            case "GetPageTeachAttendBill":
                // status 1 is waiting, 2 is decided.
                return generic(verbNoun[0], kept("TeachAttendBill", params, r -> (num(params, "status") == 1) == (num(r, "ApprovalStatus") == 1), "status"), params, response);
            case "ApprovalAttendBill":
                return decide(find(table("TeachAttendBill"), "Id", str(params, "aId")), "ApprovalStatus", num(params, "status"), params, account);
            case "AddAttentBill":
                // A 补签 request waits in the attendance approvals, in the name of the signed-in person.
                JsonObject bill = new JsonObject();
                bill.addProperty("Id", String.valueOf(nextId++));
                bill.addProperty("PersonId", str(params, "personId"));
                bill.addProperty("PersonName", str(account, "TrueName"));
                bill.addProperty("Date", str(params, "date"));
                bill.addProperty("AttendState", num(params, "type"));
                bill.addProperty("NewTime", str(params, "newTime"));
                bill.addProperty("Reason", str(params, "reason"));
                bill.addProperty("ApprovalUserId", str(params, "approvalUserId"));
                bill.addProperty("ApprovalStatus", 1);
                bill.addProperty("CreateTime", now());
                table("TeachAttendBill").add(0, bill);
                return envelope(200, "success", new JsonPrimitive(true));
            case "GetTeachAttenDailyAsync":
                // A teacher's days (pid) between star and end.
                return generic(verbNoun[0], kept("TeachAttenDaily", params, r -> str(r, "Pid").equals(str(params, "pid"))
                        && str(r, "Date").compareTo(str(params, "star")) >= 0 && str(r, "Date").substring(0, 10).compareTo(str(params, "end")) <= 0, "pid", "star", "end"), params, response);
            case "GetPageAttendStudent":
                // type 0 is not arrived, 1 arrived, 2 left, 3 on leave.
                return generic(verbNoun[0], kept("AttendStudent", params, r -> num(r, "Type") == num(params, "type"), "type"), params, response);
            case "SetStudentInOut":
            case "SetStudentLeave":
            case "CancelStudentInOut":
            case "CancelStudentLeave":
                // Arrival (0) and leaving (1) move a student one state on, leave to 3; a cancel takes the mark back.
                JsonObject pupil = find(table("AttendStudent"), "StudentId", str(params, "studentId"));
                if (pupil == null) return envelope(400, "学生不存在", null);
                int to = action.equals("SetStudentLeave") ? 3 : action.equals("CancelStudentLeave") ? 0
                        : action.equals("SetStudentInOut") ? num(params, "type") + 1 : num(params, "type") - 1;
                pupil.addProperty("Type", Math.max(0, to));
                pupil.addProperty("IsArtificial", action.startsWith("Set") ? 1 : 0);
                return envelope(200, "success", new JsonPrimitive(true));
            case "GetPageAttendTeach2":
                // Teachers by the day's state: 0 not arrived, 1 normal, 2 late, 3 left early, 4 on leave.
                return generic(verbNoun[0], kept("AttendTeach", params, r -> num(r, "Type") == num(params, "type"), "type"), params, response);
            case "GetTeachAttCount2":
                JsonObject day = new JsonObject();
                String[] kinds = {"NotArrive", "Normal", "Late", "LeaveEarly", "Leave"};
                for (String k : kinds) day.addProperty(k, 0);
                for (JsonObject r : table("AttendTeach")) day.addProperty(kinds[num(r, "Type")], day.get(kinds[num(r, "Type")]).getAsInt() + 1);
                day.addProperty("Total", table("AttendTeach").size());
                return envelope(200, "success", day);
            case "GetClassAttCount":
                JsonObject count = new JsonObject();
                String[] states = {"NotArrive", "Arrived", "OutSchool", "Leave"};
                for (String k : states) count.addProperty(k, 0);
                List<JsonObject> pupils = filter(table("AttendStudent"), params, "AttendStudent");
                for (JsonObject r : pupils) count.addProperty(states[num(r, "Type")], count.get(states[num(r, "Type")]).getAsInt() + 1);
                count.addProperty("Total", pupils.size());
                return envelope(200, "success", count);
            case "GeAllClassHealthCount":
                // Spelled so in MyApi: a read of the classes' counts.
                return generic("Get", "AllClassHealthCount", params, response);
            case "ConfirmFeedMedicine":
                JsonObject feed = find(table("FeedMedicine"), "Id", str(params, "feedMedicineId"));
                if (feed == null) return envelope(400, "记录不存在", null);
                feed.addProperty("State", 1);
                feed.addProperty("Confirmtime", now());
                feed.addProperty("ApprovalUser", str(account, "TrueName"));
                return envelope(200, "success", new JsonPrimitive(true));
            case "GetPageTeachAppointment":
                // status 0 is waiting for the school, 1 is handled.
                return generic(verbNoun[0], kept("Appointment", params, r -> (num(params, "status") == 0) == (num(r, "Status") == 0), "status"), params, response);
            case "GetAppointmentDetail":
                return envelope(200, "success", find(table("Appointment"), "AppointmentId", str(params, "id")));
            case "CheckAppointment":
                // 1 accepts (11), 2 refuses (12), 3 moves the visit and waits for the parent (1).
                JsonObject visit = find(table("Appointment"), "AppointmentId", str(params, "id"));
                if (visit == null) return envelope(400, "预约不存在", null);
                visit.addProperty("Status", num(params, "status") == 1 ? 11 : num(params, "status") == 2 ? 12 : 1);
                if (num(params, "status") == 3) visit.addProperty("VisitTime", str(params, "date"));
                visit.addProperty("AdmUserId", str(account, "UserId"));
                visit.addProperty("AdmUserName", str(account, "TrueName"));
                return envelope(200, "success", new JsonPrimitive(true));
            case "GetSchoolQRcode":
                return envelope(200, "success", new JsonPrimitive(qrCode("appointment?schoolId=" + str(params, "schoolId"))));
            case "GetPageVisitor":
                // A visitor counts where the visit's time lies between star and end.
                return generic(verbNoun[0], kept("Visitor", params, r -> str(r, "CreateTime").compareTo(str(params, "star")) >= 0
                        && (str(params, "end").isEmpty() || str(r, "CreateTime").compareTo(str(params, "end")) <= 0), "star", "end"), params, response);

            // Calls of notices, news, push.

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
    /** The records of a noun that the rule keeps, as a table that the generic read pages; the ruled parameters are taken off. */
    private String kept(String noun, JsonObject params, java.util.function.Predicate<JsonObject> rule, String... ruled) {
        List<JsonObject> hits = table(noun + "Kept");
        hits.clear();
        for (JsonObject r : table(noun)) if (rule.test(r)) hits.add(r);
        for (String p : ruled) params.remove(key(params, p));
        return noun + "Kept";
    }

    /** An approver's decision: the state, reason and approver change, the applicant stays. */
    private JsonObject decide(JsonObject rec, String state, int value, JsonObject params, JsonObject account) {
        if (rec == null) return envelope(400, "记录不存在", null);
        rec.addProperty(state, value);
        if (!str(params, "reason").isEmpty()) rec.addProperty(rec.has("ApprovalReason") ? "ApprovalReason" : "Reason", str(params, "reason"));
        rec.addProperty("ApprovalUserId", str(params, "userId").isEmpty() ? str(account, "UserId") : str(params, "userId"));
        rec.addProperty("ApprovalUser", str(account, "TrueName"));
        rec.addProperty("ApprovalTime", now());
        return envelope(200, "success", new JsonPrimitive(true));
    }

    /** A leave (type 1) or overtime (type 2) request of the account, new or edited; an edit waits for approval again. */
    private JsonObject apply(JsonObject rec, int type, JsonObject params, JsonObject account) {
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("Id", String.valueOf(nextId++));
            rec.addProperty("CreateTime", now());
            table("ApprovalItem").add(0, rec);
        }
        rec.addProperty("Type", type);
        rec.addProperty("UserId", str(account, "UserId"));
        rec.addProperty("UserName", str(account, "TrueName"));
        rec.addProperty("Status", 0);
        rec.addProperty("UpdateTime", now());
        // The leave's kind comes as Type in its body.
        if (type == 1) rec.addProperty("LevaveType", num(params, "Type"));
        for (String k : new String[] {"Content", "StarTime", "EndTime", "Hours", "ApprovalUserId"}) if (key(params, k) != null) rec.add(k, params.get(key(params, k)));
        // Times are kept to the second, as the app's lists read them.
        for (String k : new String[] {"StarTime", "EndTime"}) if (str(rec, k).length() == 16) rec.addProperty(k, str(rec, k) + ":00");
        JsonObject approver = find(table("Principle"), "Key", str(rec, "ApprovalUserId"));
        if (approver != null) rec.addProperty("ApprovalUser", str(approver, "Name"));
        return envelope(200, "success", new JsonPrimitive(true));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The PNG of a QR code for the text, in Base64, as the app decodes it. */
    private static String qrCode(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            return java.util.Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // Work of the calls of notices, news, push.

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
