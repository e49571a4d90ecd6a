/*
 * Stand-in for the app's backend: the server at AppConstants.BASE_URL that the Retrofit interface
 * com.syderio.director.api.MyApi calls (paths api/<Controller>/<Action>), which can't be had.
 * It serves on loopback with the JDK's HttpServer. The paths and methods it answers are read from
 * MyApi's Retrofit annotations, and every answer is the envelope of the call's response bean
 * (code, msg, data), with data shaped after the bean's fields (list, page {Total, ListObj} or
 * object). Records are kept in memory per resource, the noun of the action (AddStudent,
 * GetPageStudent and GetStudentDetail share "Student"), seeded from a JSON file at start.
 * Login hands out tokens that later calls carry in the "auth" header; the licence endpoints
 * always refuse, payments stay unpaid, and uploaded files (objects put to its OSS bucket too)
 * are kept in a folder and served back.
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
import java.util.Base64;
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
    /** Files the backend offers for download (the app's new versions, the seed's photos and videos): "download" beside the seed. */
    private final File downloads;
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
        this.downloads = seed == null ? uploads : new File(seed.getAbsoluteFile().getParentFile(), "download");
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
            // The OSS SDK puts an object to an IP endpoint path style (/bucket/key); it is kept like the other uploads.
            if (method.equals("PUT") && path.startsWith(OSS_BUCKET + "/")) {
                Files.write(new File(uploads, new File(path).getName()).toPath(), ex.getRequestBody().readAllBytes());
                send(ex, 200, new byte[0], null);
                return;
            }
            if (method.equals("GET") && (path.startsWith("UploadFiles/") || path.startsWith(OSS_BUCKET + "/") || path.startsWith("face/") || path.startsWith("download/"))) {
                File f = new File(path.startsWith("download/") ? downloads : uploads, new File(path).getName());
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
                // A bind marks the account's WeChat as bound.
                if (!action.equals("LoginByCode")) account(str(params, "strUser")).addProperty("IsBandWX", 1);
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
            case "UnboundWX":
                account.addProperty("IsBandWX", 0);
                return envelope(200, "success", new JsonPrimitive(true));
            case "GetUserSchools":
                return envelope(200, "success", gson.toJsonTree(schoolsOf(account)));
            case "GetHomeVM":
                return envelope(200, "success", homeOf(account));
            case "GetTeachMyInfo":
                return envelope(200, "success", profileOf(account));
            case "GetApprovalSeting":
            case "UpdateApprovalSeting":
                // The settings are the current school's record; a save changes it, or makes it for a school without one.
                params.addProperty("SchoolId", str(account, "SchoolId"));
                return generic(verbNoun[0], verbNoun[1], params, response);
            case "UpdateTeachMyInfo":
                updateProfile(account, params);
                return envelope(200, "success", new JsonPrimitive(true));
            case "GetGroupAndUser":
                return envelope(200, "success", groupsAndTeachers(params));
            case "GetGroupDetails":
                return envelope(200, "success", groupDetails(find(table("Group"), "Id", str(params, "groupId"))));
            case "ParentsForbidSendMsg":
                return muteParents(params);
            case "GenerateUserSig":
                return envelope(200, "success", new JsonPrimitive(userSig(account)));

            // Calls of students, parents, staff, classes.
            case "GetClassDetail":
                return classDetail(str(params, "classId"));
            case "UpdateClassTeacher":
                return classTeacher(params);
            case "AddStudentParent":
                return addStudent(params);
            case "Graduation":
            case "Promotion":
            case "Transfer":
            case "CancelDeleteStudent":
                return moveStudents(action, params);
            case "AddPerantUser":
                JsonObject parentAdded = generic("Add", "StudentParent", params, response);
                parentIds(table("StudentParent").get(0));
                return parentAdded;
            case "UpdatePerentUser":
                return updateParent(params);
            case "DeleteBindingStudent":
                return generic("Delete", "StudentParent", params, response);
            case "BindPersonLicense":
            case "UnbindPersonLicense":
                return card(action, params);
            case "GetUserStudentCheckList":
                // The reviewer's own id and status -1 (all) narrow nothing.
                params.remove("userId");
                if (num(params, "status") == -1) params.remove("status");
                return generic("GetPage", "UserStudentCheck", params, response);
            case "CheckUserStudent":
                JsonObject check = find(table("UserStudentCheck"), "Id", str(params, "reId"));
                if (check == null) return envelope(400, "申请不存在", null);
                check.addProperty("Status", num(params, "status"));
                return envelope(200, "success", new JsonPrimitive(true));
            case "GetIntend":
                params.add("Id", params.get("IntId"));
                return generic("Get", "Intend", params, response);
            case "AddIntended":
                // The logs sent with an add are the detail's log text.
                JsonObject added = generic("Add", "Intend", params, response);
                JsonObject intend = table("Intend").get(0);
                if (intend.has("Logs")) intend.addProperty("Log", gson.toJson(intend.remove("Logs")));
                return added;
            case "VisitIntended":
                return visitIntended(params);
            case "GetIntendCounts":
            case "GetIntendedGroup":
                return intendCounts(action, params);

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
                return generic(verbNoun[0], kept("TeachAttenDaily", params, r -> str(r, "Pid").equals(str(params, "pid")) && inDays(r, params), "pid", "star", "end"), params, response);
            case "GetPageAttendStudent":
                // type 0 is not arrived, 1 arrived, 2 left, 3 on leave.
                List<JsonObject> pupils = pupilsOfDay(str(params, "classId"), str(params, "date"));
                pupils.removeIf(r -> num(r, "Type") != num(params, "type"));
                return envelope(200, "success", page(pupils, params));
            case "SetStudentInOut":
            case "SetStudentLeave":
            case "CancelStudentInOut":
            case "CancelStudentLeave":
                // A mark of the day sent: arrival (type 0) and leaving (1) move a student one state on, leave to 3; a cancel takes the mark back.
                if (find(table("Student"), "Id", str(params, "studentId")) == null) return envelope(400, "学生不存在", null);
                JsonObject mark = dayRecord("AttendStudent", "StudentId", str(params, "studentId"), str(params, "date"));
                if (mark == null) {
                    mark = new JsonObject();
                    mark.addProperty("StudentId", str(params, "studentId"));
                    mark.addProperty("Date", str(params, "date"));
                    table("AttendStudent").add(mark);
                }
                mark.addProperty("Type", action.equals("SetStudentLeave") ? 3 : action.equals("CancelStudentLeave") ? 0 : num(params, "type") + (action.startsWith("Set") ? 1 : 0));
                mark.addProperty("IsArtificial", action.startsWith("Set") ? 1 : 0);
                // An arrival or a leaving sent keeps its time on the marked day.
                if (action.equals("SetStudentInOut")) mark.addProperty(num(params, "type") == 0 ? "ArriveTime" : "LeaveTime", str(params, "date").substring(0, 10) + now().substring(10));
                return envelope(200, "success", new JsonPrimitive(true));
            case "GetStudentAttenDailyAsync":
                // A student's marked days between star and end, each with its arrival (direction 0) and leaving (1) as the mark holds them.
                List<JsonObject> days = new ArrayList<>();
                for (JsonObject m : table("AttendStudent")) {
                    if (!str(m, "StudentId").equals(str(params, "studentId")) || !inDays(m, params)) continue;
                    JsonArray records = new JsonArray();
                    for (int t = 1; t <= Math.min(num(m, "Type"), 2); t++) {
                        JsonObject record = new JsonObject();
                        record.addProperty("CatchTime", str(m, t == 1 ? "ArriveTime" : "LeaveTime"));
                        record.addProperty("Direction", t - 1);
                        records.add(record);
                    }
                    JsonObject daily = new JsonObject();
                    daily.addProperty("Date", str(m, "Date").substring(0, 10) + " 00:00:00");
                    daily.add("RecordData", records);
                    days.add(daily);
                }
                return envelope(200, "success", gson.toJsonTree(days));
            case "GetPageAttendTeach2":
                // Teachers by the day's state: 0 not arrived, 1 normal, 2 late, 3 left early, 4 on leave.
                List<JsonObject> staff = staffOfDay(str(params, "date"));
                staff.removeIf(r -> num(r, "Type") != num(params, "type"));
                return envelope(200, "success", page(staff, params));
            case "GetTeachAttCount2":
                JsonObject day = new JsonObject();
                for (JsonObject r : staffOfDay(str(params, "date"))) {
                    count(day, new String[] {"NotArrive", "Normal", "Late", "LeaveEarly", "Leave"}[num(r, "Type")]);
                    count(day, "Total");
                }
                // The bills that wait (1), as the attendance approvals list reads them.
                day.addProperty("Approve", table("TeachAttendBill").stream().filter(r -> num(r, "ApprovalStatus") == 1).count());
                return envelope(200, "success", day);
            case "GetPageTeachAttCounts":
                return envelope(200, "success", page(monthCounts(params), params));
            case "GetTodayTeachArrive":
                // Today's staff: State 0 not arrived, 1 in, 2 out, by the direction of the last punch (0 in, 1 out).
                List<JsonObject> today = staffOfDay(now().substring(0, 10));
                for (JsonObject r : today) r.addProperty("State", r.has("Direction") ? 1 + num(r, "Direction") : 0);
                return envelope(200, "success", gson.toJsonTree(today));
            case "GetClassAttCount":
            case "GetSchoolAttCount":
                return envelope(200, "success", attendCounts(str(params, "classId"), str(params, "date")));
            case "GetPageClassAttCount":
                List<JsonObject> classAtt = new ArrayList<>();
                for (JsonObject c : table("Class")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("ClassId", str(c, "Id"));
                    row.addProperty("ClassName", str(c, "ClassName"));
                    row.add("AttendCounts", attendCounts(str(c, "Id"), str(params, "date")));
                    classAtt.add(row);
                }
                return envelope(200, "success", page(classAtt, params));
            case "GetAbnormalAttentType":
                // The person's abnormal punches of the day asked; a day without is an empty answer.
                for (JsonObject r : table("AbnormalAttentType")) if (str(r, "PersonId").equals(str(params, "personId")) && str(r, "Star").startsWith(str(params, "date"))) return envelope(200, "success", r);
                return envelope(200, "success", new JsonObject());
            case "GetPageHealthRecordApp":
                // A class's checks of the day.
                return generic(verbNoun[0], kept("HealthRecordApp", params, r -> str(r, "RecordTime").startsWith(str(params, "date")), "date"), params, response);
            case "GeAllClassHealthCount":
                // Spelled so in MyApi: each class's checks of the day.
                return envelope(200, "success", gson.toJsonTree(healthCounts(str(params, "date"))));
            case "GetHealthCount":
                // The school's (or a class's) checks of the day: its classes' counts summed.
                JsonObject checks = new JsonObject();
                for (JsonObject c : healthCounts(str(params, "date"))) {
                    if (!str(params, "classId").isEmpty() && !str(params, "classId").equals(str(c, "ClassId"))) continue;
                    for (String k : new String[] {"Normal", "Abnormal", "NotChecked", "total"}) checks.addProperty(k, num(checks, k) + num(c, k));
                }
                return envelope(200, "success", checks);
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
            case "CreateUploadImagesResponse":
            case "CreateUploadVideosResponse":
                return envelope(200, "success", uploadSlots(Math.max(1, num(params, "num"))));
            case "CreateUploadImageResponse":
            case "CreateUploadVideoResponse":
                return envelope(200, "success", uploadSlots(1).get(0));
            case "RefreshUploadVideo":
                JsonObject slot = find(table("UploadSlot"), "AId", str(params, "videoId"));
                return slot == null ? envelope(400, "上传凭证不存在", null) : envelope(200, "success", slot);
            case "CreateAlyAlbum":
            case "CreateAlyVideo2":
                return envelope(200, "success", new JsonPrimitive(createAlbum(params, account, action.contains("Video"))));
            case "UpdateAlyAlbum":
            case "LikeAlbum":
            case "UpdateAlbumHide":
            case "UpdateAlbumDisplay":
                return envelope(200, "success", new JsonPrimitive(changeAlbum(action, params, account)));
            case "DeleteClassAlbum":
                return envelope(200, "success", new JsonPrimitive(table("Album").removeIf(r -> str(r, "Id").equals(str(params, "albumId")))));
            case "GetPageAlbumPrin":
                return albums(params);
            case "GetNextVideoDetailPrin":
                return envelope(200, "success", nextVideo(params));
            case "AddPatrolRecord":
                // A new inspection is in the account's name.
                params.addProperty("CreateUser", str(account, "TrueName"));
                return generic(verbNoun[0], verbNoun[1], params, response);
            case "GetPatrolRecord":
                return envelope(200, "success", find(table("PatrolRecord"), "Id", str(params, "rId")));
            case "GetClassStudentAlbum":
            case "GetStudentAlbumList":
                // The class's students with their photo counts: a page for the students tab, a list for the move's picker.
                JsonObject students = generic("GetPage", "Student", params, response);
                JsonElement rows = students.get("data");
                for (JsonElement e : rows.isJsonArray() ? rows.getAsJsonArray() : rows.getAsJsonObject().getAsJsonArray("ListObj")) {
                    JsonObject student = e.getAsJsonObject();
                    student.addProperty("StudentId", str(student, "Id"));
                    student.addProperty("Total", table("ClassFile").stream().filter(f -> str(f, "StudentId").equals(str(student, "Id"))).count());
                }
                return students;
            case "GetPageClassFileCount":
            case "GetSchoolFileCount":
                return fileCounts(action.startsWith("GetPage"), params);
            case "GetMonthClassFile":
            case "GetDateClassFile":
            case "GetDateStudentFile":
                return filesByDay(params, action.startsWith("GetMonth") ? 7 : 10);
            case "DeletePhotoFile":
                return envelope(200, "success", new JsonPrimitive(table("ClassFile").removeIf(r -> values(params.get("Ids")).contains(str(r, "Id")))));
            case "TransferStudentPhoto":
                return envelope(200, "success", new JsonPrimitive(transferPhotos(params)));

            // Calls of cook book, tasks, week plan, school profile, web views.
            case "GetMealDays":
                return envelope(200, "success", mealDays(str(params, "date")));
            case "EditMeal":
            case "EditMealPiontDL":
                return editMeal(params);
            case "GetDayNutrition":
                // The records of the day asked: a day without any has none.
                return generic("Get", kept("DayNutrition", params, r -> str(r, "Date").equals(str(params, "date")), "date"), params, response);
            case "GetFoodClassify":
                JsonArray classes = new JsonArray();
                for (JsonObject r : table("FoodClassify")) classes.add(str(r, "Name"));
                return envelope(200, "success", classes);
            case "GetPageFood":
                // The class a food belongs to narrows the page as the name does.
                JsonObject byName = params.deepCopy();
                byName.remove("classify");
                List<JsonObject> foods = filter(table("Food"), byName, "Food");
                foods.removeIf(r -> !str(params, "classify").isEmpty() && !str(r, "Classify").equals(str(params, "classify")));
                return envelope(200, "success", page(foods, params));
            case "GetPageSurveyTask2":
                // Approval status -1 is every task of the class; 1 waits, 2 is approved, 3 refused.
                List<JsonObject> tasks = filter(table("SurveyTask"), params, "SurveyTask");
                tasks.removeIf(r -> !str(params, "approvalStatus").equals("-1") && !str(r, "ApprovalStatus").equals(str(params, "approvalStatus")));
                tasks.replaceAll(this::taskState);
                return envelope(200, "success", page(tasks, params));
            case "GetSurveyTask":
                JsonObject one = find(table("SurveyTask"), "Id", str(params, "taskId"));
                return envelope(200, "success", one == null ? null : taskState(one));
            case "AddSurveyTaskNew":
                // A new task is in the account's name; it waits for review (1) where the school reviews tasks, else it is approved (2).
                params.addProperty("CreatorName", str(account, "TrueName"));
                JsonObject taskAdded = generic("Add", "SurveyTask", params, response);
                JsonObject review = find(table("ApprovalSeting"), "SchoolId", str(account, "SchoolId"));
                table("SurveyTask").get(0).addProperty("ApprovalStatus", num(review, "Task") == 1 ? 1 : 2);
                return taskAdded;
            case "ApprovalTask":
            case "RemindTask":
                JsonObject task = find(table("SurveyTask"), "Id", str(params, "taskId"));
                if (task == null) return envelope(400, "任务不存在", null);
                if (action.equals("RemindTask")) task.addProperty("LastRemindTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                else task.addProperty("ApprovalStatus", num(params, "status"));
                if (action.equals("ApprovalTask")) task.addProperty("Reason", str(params, "reason"));
                return envelope(200, "success", new JsonPrimitive(true));
            case "GetSchoolProfile":
                // The app spells the school "schooId"; a school without a profile gets an empty one.
                JsonObject profile = find(table("SchoolProfile"), "SchoolId", str(params, "schooId"));
                if (profile == null) {
                    profile = new JsonObject();
                    profile.addProperty("SchoolId", str(params, "schooId"));
                }
                return envelope(200, "success", profile);
            case "GetWeekLessonPlan":
                return envelope(200, "success", weekLessonPlan(str(params, "classId"), num(params, "type")));
            case "GetWeekPlanImage":
                JsonObject plan = find(table("WeekPlanImage"), "Week", weekOf(str(params, "date")));
                return envelope(200, "success", plan == null ? null : value(plan, "ImgUrl"));
            case "SetWeekPlanImage":
            case "DeletePlanImage":
                table("WeekPlanImage").removeIf(r -> str(r, "Week").equals(weekOf(str(params, "date"))));
                if (action.startsWith("Set")) {
                    JsonObject img = params.deepCopy();
                    img.addProperty("Week", weekOf(str(params, "date")));
                    table("WeekPlanImage").add(img);
                }
                return envelope(200, "success", new JsonPrimitive(true));

            // Calls of payments, school bus, broadcast, rankings.
            case "GetOrderGroupDatas":
                return orderGroups(params);
            case "GetOrderClassDatas":
                return orderClasses(params);
            case "GetOrderClassDetail":
                return orderClassDetail(params);
            case "Remind":
                table("OrderRemind").add(params);
                return envelope(200, "success", new JsonPrimitive(true));
            case "GetStudentOrderDetail":
                for (JsonObject r : table("StudentOrder")) {
                    if (str(r, "StudentId").equals(str(params, "studentId")) && str(r, "OrderName").equals(str(params, "orderName"))) return envelope(200, "success", r);
                }
                return envelope(400, "没有该订单", null);
            case "GetPageBusRecord":
            case "GetBusImageRecord":
                return ofDay(verbNoun[0], "BusRecord", params, response);
            case "SetStudentOffBus":
                return offBus(params);
            case "GetBusStatistic":
                return busStatistic(params);
            case "GetTeachCurenWeekScore":
            case "GetTeachCurenMonthScore":
            case "GetClassCurenWeekScore":
            case "GetClassCurenMonthScore":
            case "GetPageTeachWeekScore":
            case "GetPageTeachMonthScore":
            case "GetPageClassWeekScore":
            case "GetPageClassMonthScore":
                return rankBoard(action.replaceFirst("^Get(Page)?", "").replace("Curen", ""), params, response);
            case "GetTeachWeekHistory":
            case "GetTeachMonthHistory":
            case "GetClassWeekHistory":
            case "GetClassMonthHistory":
                return rankHistory(action.replaceFirst("^Get(.*)History$", "$1Score"), params);
            case "UpdateVoiceTerminalConfig":
                JsonObject speaker = find(table("ClassTerminal"), "TerminalId", str(params, "terminalId"));
                if (speaker == null) return envelope(400, "设备不存在", null);
                JsonObject config = new JsonObject();
                config.addProperty("Volume", num(params, "volume"));
                config.addProperty("Speed", num(params, "speed"));
                speaker.addProperty("Config", config.toString());
                return envelope(200, "success", new JsonPrimitive(true));
            case "GetOssInfo":
            case "GetOssInfoV2":
                return action.equals("GetOssInfoV2") ? sealedKeys(ossInfo()) : ossInfo();

            default:
                return generic(verbNoun[0], verbNoun[1], params, response);
        }
    }

    // Work of the calls of start, main screen, Mine, WeChat, IM.

    /** GetOssInfoV2 hands the OSS keys AES-encrypted (Base64), as the app's CryptoUtil decrypts them. */
    private JsonObject sealedKeys(JsonObject answer) {
        JsonObject info = answer.getAsJsonObject("data");
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec("syderioDirector1".getBytes(StandardCharsets.UTF_8), "AES"),
                    new javax.crypto.spec.IvParameterSpec("1rotceriDoiredys".getBytes(StandardCharsets.UTF_8)));
            for (String key : new String[]{"accessKeyId", "accessKeySecret"}) {
                info.addProperty(key, Base64.getEncoder().encodeToString(cipher.doFinal(str(info, key).getBytes(StandardCharsets.UTF_8))));
            }
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }

    /** The account's schools (the app sends its user id as the name). */
    private List<JsonObject> schoolsOf(JsonObject account) {
        List<JsonObject> schools = new ArrayList<>(table("UserSchool"));
        schools.removeIf(r -> !str(r, "UserId").equals(str(account, "Id")));
        return schools;
    }

    /** The profile is the account's own. */
    private static JsonObject profileOf(JsonObject account) {
        JsonObject profile = account.deepCopy();
        profile.remove("Password");
        return profile;
    }

    /** Writes the profile's fields into the account; a field sent empty keeps its value. */
    private static void updateProfile(JsonObject account, JsonObject params) {
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            if (!str(params, e.getKey()).isEmpty() && !isId(e.getKey())) account.add(key(account, e.getKey()) == null ? e.getKey() : key(account, e.getKey()), e.getValue());
        }
    }

    /** The school's IM groups of the type (0 for all) and class, named like the search; for type 4 and the search, the teachers to chat with. */
    private JsonObject groupsAndTeachers(JsonObject params) {
        int type = num(params, "type");
        List<JsonObject> groups = filter(table("Group"), params, "Group");
        groups.removeIf(r -> type != 0 && num(r, "Type") != type);
        JsonArray teachers = new JsonArray();
        for (JsonObject p : type == 0 || type == 4 ? filter(table("Person"), params, "Person") : new ArrayList<JsonObject>()) {
            JsonObject teacher = new JsonObject();
            teacher.addProperty("UserId", str(p, "Id"));
            teacher.addProperty("NickName", str(p, "PersonName"));
            teachers.add(teacher);
        }
        JsonObject lists = new JsonObject();
        lists.add("Groups", gson.toJsonTree(groups));
        lists.add("Teachers", teachers);
        return lists;
    }

    /** Mutes or unmutes a group's parents: a mute time of 0 lifts it. */
    private JsonObject muteParents(JsonObject params) {
        JsonObject group = find(table("Group"), "Id", str(params, "groupId"));
        if (group == null) return envelope(400, "群不存在", null);
        group.addProperty("IsParentsShutUp", !str(params, "shutUpTime").equals("0"));
        return envelope(200, "success", new JsonPrimitive(1));
    }

    /** A group with its members: the teachers of its class, or all teachers for a staff group. */
    private JsonObject groupDetails(JsonObject group) {
        if (group == null) return null;
        JsonObject details = group.deepCopy();
        JsonArray members = new JsonArray();
        for (JsonObject p : table("Person")) {
            if (!str(group, "ClassId").isEmpty() && !str(group, "ClassId").equals(str(p, "ClassId"))) continue;
            JsonObject member = new JsonObject();
            member.addProperty("ID", str(p, "Id"));
            member.addProperty("Name", str(p, "PersonName"));
            members.add(member);
        }
        details.add("MemberList", members);
        details.addProperty("MemberCount", members.size());
        return details;
    }

    /** The home figures of the account's current school, with the account's own name. */
    private JsonObject homeOf(JsonObject account) {
        JsonObject home = find(table("HomeVM"), "SchoolId", str(account, "SchoolId"));
        if (home == null) return null;
        home = home.deepCopy();
        home.addProperty("TrueName", str(account, "TrueName"));
        home.addProperty("TimUserSig", userSig(account));
        return home;
    }

    /** The user's IM signature; the IM stand-in takes any, Tencent's would sign the user id with the app's key. */
    private static String userSig(JsonObject account) {
        return str(account, "Id") + "." + UUID.randomUUID().toString().replace("-", "");
    }

    // Work of the calls of students, parents, staff, classes.

    /** A class with its teachers (the persons assigned to it) and its students. */
    private JsonObject classDetail(String classId) {
        JsonObject cls = find(table("Class"), "Id", classId);
        if (cls == null) return envelope(400, "班级不存在", null);
        JsonObject data = cls.deepCopy();
        JsonArray teachers = new JsonArray(), students = new JsonArray();
        for (JsonObject p : table("Person")) {
            if (!str(p, "ClassId").equals(classId)) continue;
            JsonObject t = new JsonObject();
            t.addProperty("Id", str(p, "AdmUserId"));
            t.addProperty("Name", str(p, "PersonName"));
            t.addProperty("Cellphone", str(p, "CellPhone"));
            t.addProperty("Type", num(p, "PostType"));
            teachers.add(t);
        }
        for (JsonObject st : table("Student")) {
            if (!str(st, "ClassId").equals(classId)) continue;
            JsonObject copy = st.deepCopy();
            copy.addProperty("StudentId", str(st, "Id"));
            students.add(copy);
        }
        data.add("Teachers", teachers);
        data.add("Students", students);
        return envelope(200, "success", data);
    }

    /** Assigns a teacher (by account id) to a class; post type -1 takes the teacher off that class. */
    private JsonObject classTeacher(JsonObject params) {
        JsonObject person = find(table("Person"), "AdmUserId", str(params, "id"));
        JsonObject cls = find(table("Class"), "Id", str(params, "classid"));
        if (person == null || cls == null) return envelope(400, "教师或班级不存在", null);
        if (num(params, "postType") == -1) {
            if (str(person, "ClassId").equals(str(cls, "Id"))) person.addProperty("ClassId", "");
        } else {
            person.addProperty("ClassId", str(cls, "Id"));
            person.addProperty("ClassName", str(cls, "ClassName"));
            person.addProperty("PostType", num(params, "postType"));
        }
        return envelope(200, "success", new JsonPrimitive(true));
    }

    /** A new student in its class, with a parent record for each parent sent. */
    private JsonObject addStudent(JsonObject params) {
        JsonObject cls = find(table("Class"), "Id", str(params, "ClassId"));
        if (cls == null) return envelope(400, "请选择班级", null);
        JsonObject st = new JsonObject();
        st.addProperty("Id", String.valueOf(nextId++));
        for (String k : new String[] {"StudentName", "ClassId", "Sex", "Birthday", "Address"}) st.add(k, params.get(k));
        st.addProperty("ClassName", str(cls, "ClassName"));
        // The photo is the object the app put in the bucket; the class list and the detail read it as ImgUrl.
        st.addProperty("ImgUrl", str(params, "Img").isEmpty() ? "" : OSS_BUCKET + "/" + str(params, "Img"));
        st.addProperty("Status", 1);
        table("Student").add(st);
        JsonElement parents = params.get("Parents");
        for (JsonElement e : parents != null && parents.isJsonArray() ? parents.getAsJsonArray() : new JsonArray()) {
            JsonObject parent = e.getAsJsonObject().deepCopy();
            parent.addProperty("Id", String.valueOf(nextId++));
            parent.addProperty("StudentId", str(st, "Id"));
            table("StudentParent").add(parentIds(parent));
        }
        return envelope(200, "success", new JsonPrimitive(true));
    }

    /** A parent record is its own relation, and its user is itself unless it names one. */
    private JsonObject parentIds(JsonObject parent) {
        parent.addProperty("RelationId", str(parent, "Id"));
        if (str(parent, "UserId").isEmpty()) parent.addProperty("UserId", str(parent, "Id"));
        return parent;
    }

    private JsonObject updateParent(JsonObject params) {
        JsonObject parent = find(table("StudentParent"), "Id", str(params, "RelationId"));
        if (parent == null) return envelope(400, "家长不存在", null);
        // Each value goes under the record's own key: an app-added parent keeps AddPerantUser's name, relation and cellphone.
        put(parent, "Name", str(params, "PName"));
        put(parent, "Relation", str(params, "Relation"));
        if (!str(params, "Cellphone").isEmpty()) put(parent, "CellPhone", str(params, "Cellphone"));
        return envelope(200, "success", new JsonPrimitive(true));
    }

    /** An IC card bound to or taken off the parent row (user and student) that holds it. */
    private JsonObject card(String action, JsonObject params) {
        String number = str(params, "icCardNumber");
        for (JsonObject parent : table("StudentParent")) {
            if (action.equals("UnbindPersonLicense") && str(parent, "Card").equals(number)) {
                parent.remove("Card");
                return envelope(200, "success", new JsonPrimitive(true));
            }
            if (action.equals("BindPersonLicense") && str(parent, "UserId").equals(str(params, "userId"))
                    && str(parent, "StudentId").equals(str(params, "studentId"))) {
                parent.addProperty("Card", number);
                return envelope(200, "success", new JsonPrimitive(true));
            }
        }
        return envelope(400, "IC卡或家长不存在", null);
    }

    /**
     * Graduation (status 1) and transfer out (status 2) move students into the history list,
     * a restore moves them back, a promotion puts them into the class sent.
     */
    private JsonObject moveStudents(String action, JsonObject params) {
        boolean restore = action.equals("CancelDeleteStudent");
        List<String> ids = values(value(params, "StudentIds"));
        List<JsonObject> from = table(restore ? "HistoryStudent" : "Student"), to = table(restore ? "Student" : "HistoryStudent");
        JsonObject target = find(table("Class"), "Id", str(params, "ClassId"));
        if (action.equals("Promotion") && target == null) return envelope(400, "请选择班级", null);
        for (JsonObject st : new ArrayList<>(from)) {
            if (!ids.contains(str(st, "Id"))) continue;
            if (action.equals("Promotion")) {
                st.addProperty("ClassId", str(target, "Id"));
                st.addProperty("ClassName", str(target, "ClassName"));
                continue;
            }
            from.remove(st);
            st.addProperty("StudentId", str(st, "Id"));
            st.addProperty("Status", action.equals("Transfer") ? 2 : 1);
            to.add(st);
        }
        return envelope(200, "success", new JsonPrimitive(true));
    }

    /** A visit log joins the parent's logs, kept as the JSON text that the detail reads. */
    private JsonObject visitIntended(JsonObject params) {
        JsonObject intend = find(table("Intend"), "Id", str(params, "IntId"));
        if (intend == null) return envelope(400, "意向家长不存在", null);
        JsonArray logs = str(intend, "Log").startsWith("[") ? JsonParser.parseString(str(intend, "Log")).getAsJsonArray() : new JsonArray();
        JsonObject log = new JsonObject();
        for (String k : new String[] {"UserId", "UserName", "Date", "Content"}) log.add(k, params.get(k));
        logs.add(log);
        intend.addProperty("Log", gson.toJson(logs));
        return envelope(200, "success", new JsonPrimitive(true));
    }

    /** The counts of the prospective parents: all, to visit (state 0), visited, paid; and per class (type 0) or teacher. */
    private JsonObject intendCounts(String action, JsonObject params) {
        List<JsonObject> all = table("Intend");
        int toVisit = 0, paid = 0;
        for (JsonObject i : all) {
            if (num(i, "State") == 0) toVisit++;
            if (num(i, "State") == 2) paid++;
        }
        if (action.equals("GetIntendCounts")) {
            JsonObject data = new JsonObject();
            data.addProperty("IntendCount", all.size());
            data.addProperty("NotVisitCount", toVisit);
            data.addProperty("ViewCount", all.size() - toVisit);
            data.addProperty("EnrolledRate", (all.isEmpty() ? 0 : 100 * paid / all.size()) + "%");
            return envelope(200, "success", data);
        }
        boolean byClass = num(params, "type") == 0;
        JsonArray groups = new JsonArray();
        for (JsonObject g : table(byClass ? "Class" : "Person")) {
            String id = str(g, byClass ? "Id" : "AdmUserId");
            List<String> teachers = new ArrayList<>();
            int n = 0;
            for (JsonObject i : all) {
                if (!str(i, byClass ? "ClassId" : "AdmUserId").equals(id)) continue;
                n++;
                if (!teachers.contains(str(i, "AdmUserId"))) teachers.add(str(i, "AdmUserId"));
            }
            JsonObject group = new JsonObject();
            group.addProperty("Id", id);
            group.addProperty("GroupName", str(g, byClass ? "ClassName" : "PersonName"));
            group.addProperty("IntendedCount", n);
            group.addProperty("ParentCount", n);
            group.addProperty("TeachCount", teachers.size());
            groups.add(group);
        }
        return envelope(200, "success", groups);
    }

    // Work of the calls of attendance, leave, health, visitors, warnings.
    /** The records of a noun that the rule keeps, as a table that the generic read pages; the ruled parameters are taken off. */
    private String kept(String noun, JsonObject params, java.util.function.Predicate<JsonObject> rule, String... ruled) {
        List<JsonObject> hits = table(noun + "Kept");
        hits.clear();
        for (JsonObject r : table(noun)) if (rule.test(r)) hits.add(r);
        for (String p : ruled) params.remove(key(params, p));
        return noun + "Kept";
    }

    /** Whether a record's Date lies between the days asked (star and end). */
    private static boolean inDays(JsonObject r, JsonObject params) {
        return str(r, "Date").compareTo(str(params, "star")) >= 0 && str(r, "Date").substring(0, 10).compareTo(str(params, "end")) <= 0;
    }

    /** The record of a noun for the person (by key) and the day, or null. */
    private JsonObject dayRecord(String noun, String key, String id, String date) {
        for (JsonObject r : table(noun)) if (str(r, key).equals(id) && str(r, "Date").startsWith(date)) return r;
        return null;
    }

    /** A class's students (all students for no class) on a day, each in the state of its mark of the day: 0 not arrived (no mark), 1 arrived, 2 left, 3 on leave. */
    private List<JsonObject> pupilsOfDay(String classId, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : table("Student")) {
            if (!classId.isEmpty() && !str(st, "ClassId").equals(classId)) continue;
            JsonObject mark = dayRecord("AttendStudent", "StudentId", str(st, "Id"), date), row = new JsonObject();
            row.addProperty("StudentId", str(st, "Id"));
            row.addProperty("Name", str(st, "StudentName"));
            row.addProperty("ImgPath", str(st, "ImgUrl"));
            row.addProperty("Type", num(mark, "Type"));
            row.addProperty("IsArtificial", num(mark, "IsArtificial"));
            out.add(row);
        }
        return out;
    }

    /** The day's counts of a class's (or all) students by state, as AttCountBean reads them. */
    private JsonObject attendCounts(String classId, String date) {
        JsonObject counts = new JsonObject();
        for (JsonObject r : pupilsOfDay(classId, date)) {
            count(counts, new String[] {"NotArrive", "Arrived", "OutSchool", "Leave"}[num(r, "Type")]);
            count(counts, "Total");
        }
        return counts;
    }

    /**
     * The staff on a day, each in its state of the day's punches (TeachAttenDaily) and approved leave: 0 not arrived
     * (no punch), 1 normal, 2 late (the day's Status 1), 4 on leave; with the first punch's time, the last one's direction
     * and the day's own Status as DayStatus (2: absent).
     */
    private List<JsonObject> staffOfDay(String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : table("Person")) {
            JsonObject day = dayRecord("TeachAttenDaily", "Pid", str(p, "Id"), date), leave = null, row = new JsonObject();
            JsonArray punches = day != null && day.has("RecordData") ? day.getAsJsonArray("RecordData") : new JsonArray();
            for (JsonObject l : table("ApprovalItem")) {
                if (num(l, "Type") == 1 && num(l, "Status") == 1 && List.of(str(p, "Id"), str(p, "AdmUserId")).contains(str(l, "UserId"))
                        && str(l, "StarTime").compareTo(date + " 23:59:59") <= 0 && str(l, "EndTime").compareTo(date) >= 0) leave = l;
            }
            int type = leave != null ? 4 : punches.size() == 0 ? 0 : num(day, "Status") == 1 ? 2 : 1;
            row.addProperty("Id", str(p, "Id"));
            row.addProperty("Name", str(p, "PersonName"));
            row.addProperty("RoleName", str(p, "RoleName"));
            row.addProperty("Type", type);
            row.addProperty("State", new String[] {"未到", "正常", "迟到", "早退", "请假"}[type]);
            if (leave != null) row.addProperty("LeaveId", str(leave, "Id"));
            if (day != null) row.addProperty("DayStatus", num(day, "Status"));
            if (punches.size() > 0) {
                row.addProperty("StateTime", str(punches.get(0).getAsJsonObject(), "CatchTime"));
                row.addProperty("Direction", num(punches.get(punches.size() - 1).getAsJsonObject(), "Direction"));
            }
            out.add(row);
        }
        return out;
    }

    /**
     * The teachers whose name holds the key word, with their class as Post and their counts of the days from star to the
     * earlier of end and today, as a teacher's month screen counts them: normal (出勤), on leave, marked absent (缺勤), late.
     */
    private List<JsonObject> monthCounts(JsonObject params) {
        Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
        for (JsonObject p : table("Person")) {
            if (!str(p, "PersonName").contains(str(params, "key"))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("Id", str(p, "Id"));
            row.addProperty("Name", str(p, "PersonName"));
            row.addProperty("Post", str(p, "ClassName"));
            rows.put(str(p, "Id"), row);
        }
        String today = now().substring(0, 10), last = str(params, "end").compareTo(today) < 0 ? str(params, "end") : today;
        for (java.time.LocalDate d = java.time.LocalDate.parse(str(params, "star")); d.toString().compareTo(last) <= 0; d = d.plusDays(1)) {
            for (JsonObject r : staffOfDay(d.toString())) {
                JsonObject row = rows.get(str(r, "Id"));
                if (row == null) continue;
                String counted = new String[] {null, "ArrivedCount", "LateCount", "LeaveEarlyCount", "LeavedCount"}[num(r, "Type")];
                if (counted != null) count(row, counted);
                if (num(r, "DayStatus") == 2) count(row, "AbsenceCount");
            }
        }
        return new ArrayList<>(rows.values());
    }

    /** Each class's morning checks of the day (the records the class list shows): its students checked normal, abnormal (a state 2, a trauma or other symptoms) or not checked. */
    private List<JsonObject> healthCounts(String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : table("Class")) {
            JsonObject row = new JsonObject();
            row.addProperty("ClassId", str(c, "Id"));
            row.addProperty("ClassName", str(c, "ClassName"));
            for (JsonObject st : table("Student")) {
                if (!str(st, "ClassId").equals(str(c, "Id"))) continue;
                JsonObject check = null;
                for (JsonObject r : table("HealthRecordApp")) if (str(r, "StudentId").equals(str(st, "Id")) && str(r, "RecordTime").startsWith(date)) check = r;
                count(row, check == null ? "NotChecked" : num(check, "TemperatureState") == 2 || num(check, "MouthState") == 2 || num(check, "HandState") == 2
                        || !str(check, "TraumaImg").isEmpty() || !str(check, "Others").isEmpty() ? "Abnormal" : "Normal");
                count(row, "total");
            }
            out.add(row);
        }
        return out;
    }

    /** An approver's decision: the state, reason and approver change, the applicant stays. */
    private JsonObject decide(JsonObject rec, String state, int value, JsonObject params, JsonObject account) {
        if (rec == null) return envelope(400, "记录不存在", null);
        rec.addProperty(state, value);
        // A bill (ApprovalStatus) keeps the refusal apart from the applicant's reason.
        if (!str(params, "reason").isEmpty()) rec.addProperty(state.equals("ApprovalStatus") ? "ApprovalReason" : "Reason", str(params, "reason"));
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

    /** Upload slots the VOD upload stand-in accepts: an id, an auth and a Base64 address naming the object key; kept so the record that follows finds the file's URL. */
    private JsonArray uploadSlots(int num) {
        JsonArray slots = new JsonArray();
        for (int i = 0; i < num; i++) {
            String aid = "f" + (nextId++);
            JsonObject address = new JsonObject(), auth = new JsonObject(), slot = new JsonObject();
            address.addProperty("Endpoint", "https://oss.example");
            address.addProperty("Bucket", "vod");
            address.addProperty("FileName", "vod/" + aid);
            auth.addProperty("AccessKeyId", "stand-in");
            auth.addProperty("SecurityToken", UUID.randomUUID().toString());
            slot.addProperty("Id", aid);
            slot.addProperty("AId", aid);
            slot.addProperty("RequestId", UUID.randomUUID().toString());
            slot.addProperty("UploadAuth", Base64.getEncoder().encodeToString(gson.toJson(auth).getBytes(StandardCharsets.UTF_8)));
            slot.addProperty("UploadAddress", Base64.getEncoder().encodeToString(gson.toJson(address).getBytes(StandardCharsets.UTF_8)));
            // The app builds the uploaded file's URL from this host and the object key.
            slot.addProperty("Url", "https://video.example/vod/" + aid);
            table("UploadSlot").add(slot);
            slots.add(slot);
        }
        return slots;
    }

    /** An album of uploaded photos (their slot ids) or a video (its play path), first in the Activities list. */
    private boolean createAlbum(JsonObject params, JsonObject account, boolean video) {
        JsonObject rec = new JsonObject();
        String id = String.valueOf(nextId++);
        rec.addProperty("Id", id);
        rec.addProperty("AlbumId", id);
        for (String k : new String[] {"Title", "Remark", "ClassId", "StudentId", "Level"}) rec.add(k, params.get(k));
        rec.addProperty("Type", video ? 0 : num(params, "Type"));
        rec.addProperty("CreatorId", str(account, "UserId"));
        rec.addProperty("CreatorName", str(account, "TrueName"));
        rec.addProperty("CreateUser", str(account, "TrueName"));
        rec.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        rec.addProperty("IsHide", 0);
        rec.addProperty("IsDisplay", 0);
        rec.addProperty("LikeCount", 0);
        List<String> urls = new ArrayList<>();
        for (String aid : values(params.get(video ? "AId" : "ImageIds"))) {
            JsonObject slot = find(table("UploadSlot"), "AId", aid);
            if (slot != null) urls.add(str(slot, "Url"));
        }
        if (video) {
            rec.addProperty("VideoPath", str(params, "PlayPath"));
            rec.addProperty("CoverPath", str(params, "PlayPath"));
        } else {
            if (urls.isEmpty()) return false;
            rec.addProperty("ShowImgs", String.join(",", urls));
            rec.addProperty("CoverPath", urls.get(0));
            rec.addProperty("ImgCount", urls.size());
        }
        table("Album").add(0, rec);
        return true;
    }

    /** Edit, like, hide or display an album or video of the Activities list. */
    private boolean changeAlbum(String action, JsonObject params, JsonObject account) {
        JsonObject rec = find(table("Album"), "Id", str(params, action.equals("UpdateAlyAlbum") ? "AlbumId" : "id"));
        if (rec == null) return false;
        switch (action) {
            case "UpdateAlyAlbum":
                for (String k : new String[] {"Title", "Remark", "ClassId", "Level"}) rec.add(k, params.get(k));
                List<String> urls = values(params.get("ImgPaths"));
                rec.addProperty("ShowImgs", String.join(",", urls));
                rec.addProperty("ImgCount", urls.size());
                rec.addProperty("UpdateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                break;
            case "LikeAlbum":
                rec.addProperty("LikeCount", num(rec, "LikeCount") + 1);
                rec.addProperty("Pointed", true);
                rec.addProperty("LikeUserNames", (str(rec, "LikeUserNames").isEmpty() ? "" : str(rec, "LikeUserNames") + "、") + str(account, "TrueName"));
                break;
            case "UpdateAlbumHide":
                rec.addProperty("IsHide", num(params, "IsHide"));
                break;
            default:
                rec.addProperty("IsDisplay", num(params, "isDisplay"));
        }
        return true;
    }

    /** The Activities list: by type and visibility (-1 for any), title key word and month bounds, newest first, in pages. */
    private JsonObject albums(JsonObject params) {
        List<JsonObject> hits = filter(table("Album"), params, "Album");
        String type = str(params, "type"), hide = str(params, "isHide"), star = str(params, "star"), end = str(params, "end");
        hits.removeIf(r -> !type.isEmpty() && !type.equals("-1") && !str(r, "Type").equals(type)
                || !hide.isEmpty() && !hide.equals("-1") && !str(r, "IsHide").equals(hide)
                || !star.isEmpty() && str(r, "CreateTime").compareTo(star) < 0
                || !end.isEmpty() && str(r, "CreateTime").compareTo(end + " 23:59:59") > 0);
        hits.sort(Comparator.comparing((JsonObject r) -> str(r, "CreateTime")).reversed());
        return envelope(200, "success", page(hits, params));
    }

    /** The video next to the given one in the Activities list: type 0 the newer, 1 the older; null at either end. */
    private JsonObject nextVideo(JsonObject params) {
        boolean older = str(params, "type").equals("1");
        JsonObject next = null;
        for (JsonObject r : table("Album")) {
            int c = str(r, "CreateTime").compareTo(str(params, "time"));
            if (!str(r, "Type").equals("0") || str(r, "Id").equals(str(params, "id")) || (older ? c > 0 : c < 0)) continue;
            if (next == null || (older ? str(r, "CreateTime").compareTo(str(next, "CreateTime")) > 0 : str(r, "CreateTime").compareTo(str(next, "CreateTime")) < 0)) next = r;
        }
        return next;
    }

    /** 智能相册's counts: the school's photos and videos, or each class with its own (Type 2 is a video). */
    private JsonObject fileCounts(boolean perClass, JsonObject params) {
        JsonArray classes = new JsonArray();
        JsonObject school = new JsonObject();
        for (JsonObject c : perClass ? table("Class") : List.of(new JsonObject())) {
            JsonObject row = c.deepCopy();
            row.addProperty("ClassId", str(c, "Id"));
            int pics = 0, videos = 0;
            for (JsonObject f : table("ClassFile")) {
                if (perClass && !str(f, "ClassId").equals(str(c, "Id"))) continue;
                if (num(f, "Type") == 2) videos++; else pics++;
            }
            row.addProperty("PicCount", pics);
            row.addProperty("VideoCount", videos);
            classes.add(row);
            school = row;
        }
        if (!perClass) return envelope(200, "success", school);
        JsonObject data = new JsonObject();
        data.addProperty("Total", classes.size());
        data.add("ListObj", classes);
        return envelope(200, "success", data);
    }

    /** A class's or a student's photos between star and end, grouped by day (or by month: keyLength 7), newest first, in pages. */
    private JsonObject filesByDay(JsonObject params, int keyLength) {
        Map<String, JsonObject> days = new java.util.TreeMap<>(Comparator.reverseOrder());
        String star = str(params, "star"), end = str(params, "end");
        for (JsonObject f : filter(table("ClassFile"), params, "ClassFile")) {
            String day = str(f, "CreateTime").substring(0, 10);
            if (!star.isEmpty() && day.compareTo(star) < 0 || !end.isEmpty() && day.compareTo(end) > 0) continue;
            JsonObject group = days.computeIfAbsent(day.substring(0, keyLength), k -> new JsonObject());
            if (!group.has("StudentFiles")) {
                group.addProperty("UpDate", (keyLength == 7 ? day.substring(0, 7) + "-01" : day) + " 00:00:00");
                group.add("StudentFiles", new JsonArray());
            }
            group.getAsJsonArray("StudentFiles").add(f);
            group.addProperty("Total", group.getAsJsonArray("StudentFiles").size());
        }
        return envelope(200, "success", page(new ArrayList<>(days.values()), params));
    }

    /** Moves photos to the chosen student (the first one named). */
    private boolean transferPhotos(JsonObject params) {
        List<String> students = values(params.get("StudentIds"));
        JsonObject student = students.isEmpty() ? null : find(table("Student"), "Id", students.get(0));
        if (student == null) return false;
        for (JsonObject f : table("ClassFile")) {
            if (!values(params.get("PhotoIds")).contains(str(f, "Id"))) continue;
            f.addProperty("StudentId", str(student, "Id"));
            f.addProperty("StudentName", str(student, "StudentName"));
            f.addProperty("ClassId", str(student, "ClassId"));
        }
        return true;
    }

    // Work of the calls of cook book, tasks, week plan, school profile, web views.

    /** The Monday of a yyyy-MM-dd date's week. */
    private static String weekOf(String date) {
        try {
            java.time.LocalDate d = java.time.LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date);
            return d.minusDays(d.getDayOfWeek().getValue() - 1).toString();
        } catch (RuntimeException e) {
            return date;
        }
    }

    /** The seven days of the date's week, each with every meal type and the meal kept for it. */
    private JsonArray mealDays(String date) {
        JsonArray days = new JsonArray();
        java.time.LocalDate monday = java.time.LocalDate.parse(weekOf(date));
        for (int i = 0; i < 7; i++) {
            String day = monday.plusDays(i).toString();
            JsonArray meals = new JsonArray();
            for (JsonObject type : table("MealType")) {
                JsonObject meal = null;
                for (JsonObject r : table("Meal")) if (str(r, "Date").startsWith(day) && str(r, "MealTypeId").equals(str(type, "Id"))) meal = r;
                if (meal == null) {
                    meal = new JsonObject();
                    meal.addProperty("MealTypeId", str(type, "Id"));
                }
                meal = meal.deepCopy();
                meal.addProperty("MealTypeName", str(type, "Name"));
                meals.add(meal);
            }
            JsonObject d = new JsonObject();
            d.addProperty("Date", day + " 00:00:00");
            d.add("MealFoods", meals);
            days.add(d);
        }
        return days;
    }

    /** The seven days of last (-1), this (0) or next (1) week, each with the class's lessons of that day. */
    private JsonArray weekLessonPlan(String classId, int type) {
        JsonArray days = new JsonArray();
        java.time.LocalDate monday = java.time.LocalDate.parse(weekOf(java.time.LocalDate.now().toString())).plusWeeks(type);
        for (int i = 0; i < 7; i++) {
            String day = monday.plusDays(i).toString();
            JsonObject plan = null;
            for (JsonObject r : table("WeekLessonPlan")) if (str(r, "Date").startsWith(day) && str(r, "ClassId").equals(classId)) plan = r;
            JsonObject d = plan == null ? new JsonObject() : plan.deepCopy();
            d.addProperty("Date", day + " 00:00:00");
            days.add(d);
        }
        return days;
    }

    /** A task as the lists read it: the days left to its end, and its classes' students who completed it (ClassTaskState 1) or not. */
    private JsonObject taskState(JsonObject task) {
        JsonObject t = task.deepCopy();
        String end = str(task, "EndTime");
        t.addProperty("RemainDays", end.length() < 10 ? 0 : Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(end.substring(0, 10)))));
        List<String> classes = values(value(task, "ClassId"));
        long pupils = table("Student").stream().filter(s -> classes.contains(str(s, "ClassId"))).count();
        long done = table("ClassTaskState").stream().filter(s -> str(s, "TaskId").equals(str(task, "Id")) && num(s, "State") == 1).count();
        t.addProperty("PartakeCount", pupils);
        t.addProperty("CompleteNum", done);
        t.addProperty("InCompleteNum", pupils - done);
        return t;
    }

    /** Keeps a day's meal of one type: its food names (EditMeal) or foods (EditMealPiontDL) and pictures. */
    private JsonObject editMeal(JsonObject params) {
        String day = str(params, "date"), type = str(params, "mealTypeId");
        table("Meal").removeIf(r -> str(r, "Date").startsWith(day) && str(r, "MealTypeId").equals(type));
        JsonObject meal = new JsonObject();
        meal.addProperty("Date", day);
        meal.addProperty("MealTypeId", type);
        meal.addProperty("FilePath", str(params, "files"));
        JsonElement foods = value(params, "Foods");
        if (foods != null && foods.isJsonArray()) {
            meal.add("Foods", foods);
            List<String> names = new ArrayList<>();
            for (JsonElement f : foods.getAsJsonArray()) names.add(str(f.getAsJsonObject(), "Name"));
            meal.addProperty("FoodNames", String.join(",", names));
        } else {
            meal.addProperty("FoodNames", str(params, "foodNames"));
        }
        table("Meal").add(meal);
        return envelope(200, "success", new JsonPrimitive(true));
    }

    // Work of the calls of payments, school bus, broadcast, rankings.

    /** The bucket that the stand-in keeps OSS objects of. */
    private static final String OSS_BUCKET = "director-oss";

    /** The object storage the app uploads to: the stand-in itself, which takes the SDK's PUT of an object. */
    private JsonObject ossInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("endpoint", "http://127.0.0.1:" + port());
        info.addProperty("bucketName", OSS_BUCKET);
        info.addProperty("accessKeyId", "stand-in");
        info.addProperty("accessKeySecret", "stand-in");
        return envelope(200, "success", info);
    }

    /** A school's fee orders, one record per student (StudentOrder), grouped by order name with paid and unpaid counts. */
    private JsonObject orderGroups(JsonObject params) {
        Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        for (JsonObject r : filter(table("StudentOrder"), params, "StudentOrder")) {
            if (!str(params, "maxDate").isEmpty() && str(r, "CreatedTime").compareTo(str(params, "maxDate")) > 0) continue;
            JsonObject g = groups.computeIfAbsent(str(r, "OrderName"), k -> new JsonObject());
            for (String k : new String[] {"CreatedTime", "BeginDate", "EndDate"}) g.add(k, r.get(k));
            g.addProperty("Name", str(r, "OrderName"));
            count(g, str(r, "Paid").equals("true") ? "PaidCount" : "UnpaidCount");
        }
        return envelope(200, "success", page(new ArrayList<>(groups.values()), params));
    }

    /** The classes of one order with their paid and unpaid counts. */
    private JsonObject orderClasses(JsonObject params) {
        Map<String, JsonObject> classes = new java.util.LinkedHashMap<>();
        for (JsonObject r : filter(table("StudentOrder"), params, "StudentOrder")) {
            if (!str(r, "OrderName").equals(str(params, "orderName"))) continue;
            JsonObject c = classes.computeIfAbsent(str(r, "ClassId"), k -> new JsonObject());
            c.addProperty("ClassId", str(r, "ClassId"));
            c.addProperty("ClassName", str(r, "ClassName"));
            count(c, str(r, "Paid").equals("true") ? "PaidCount" : "UnpaidCount");
        }
        return envelope(200, "success", gson.toJsonTree(classes.values()));
    }

    /** One class's students of one order, paid and unpaid, and whether they were reminded. */
    private JsonObject orderClassDetail(JsonObject params) {
        JsonObject data = new JsonObject();
        data.add("PaidStudents", new JsonArray());
        data.add("UnpaidStudents", new JsonArray());
        for (JsonObject r : table("StudentOrder")) {
            if (!str(r, "OrderName").equals(str(params, "orderName")) || !str(r, "ClassId").equals(str(params, "classId"))) continue;
            JsonObject s = new JsonObject();
            s.addProperty("ID", str(r, "StudentId"));
            s.addProperty("Name", str(r, "StudentName"));
            data.getAsJsonArray(str(r, "Paid").equals("true") ? "PaidStudents" : "UnpaidStudents").add(s);
        }
        data.addProperty("IsRemind", table("OrderRemind").stream().anyMatch(r -> str(r, "classId").equals(str(params, "classId")) && str(r, "orderName").equals(str(params, "orderName"))));
        return envelope(200, "success", data);
    }

    private static void count(JsonObject o, String name) {
        o.addProperty(name, num(o, name) + 1);
    }

    /** Records of the call's day and type (where a record has them); the rest of the call reads as any list. */
    private JsonObject ofDay(String verb, String noun, JsonObject params, Type response) {
        List<JsonObject> day = table(noun + "OfDay");
        day.clear();
        for (JsonObject r : table(noun)) {
            boolean same = true;
            for (String k : new String[] {"date", "type"}) same &= key(params, k) == null || key(r, k) == null || str(r, k).equals(str(params, k));
            if (same) day.add(r);
        }
        JsonObject rest = params.deepCopy();
        rest.remove("date");
        rest.remove("type");
        return generic(verb, noun + "OfDay", rest, response);
    }

    /** Marks the students of a day's bus run as off the bus (State 1) at the time of the call. */
    private JsonObject offBus(JsonObject params) {
        List<String> ids = values(value(params, "Ids"));
        for (JsonObject r : table("BusRecord")) {
            if (ids.contains(str(r, "StudentId")) && str(r, "Date").equals(str(params, "Date")) && str(r, "Type").equals(str(params, "Type"))) {
                r.addProperty("State", 1);
                r.addProperty("OffTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
        }
        return envelope(200, "success", new JsonPrimitive(true));
    }

    /** Each bus of the school with its riders of today on board (State 0) and off (State 1). */
    private JsonObject busStatistic(JsonObject params) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonArray out = new JsonArray();
        for (JsonObject bus : filter(table("BusTerminal"), params, "BusTerminal")) {
            JsonObject status = new JsonObject();
            status.addProperty("BusId", str(bus, "TerminalId"));
            status.addProperty("BusName", str(bus, "Name"));
            status.addProperty("OnBoardNum", 0);
            status.addProperty("DownNum", 0);
            for (JsonObject r : table("BusRecord")) {
                if (str(r, "TerminalId").equals(str(bus, "TerminalId")) && str(r, "Date").equals(today)) count(status, num(r, "State") == 1 ? "DownNum" : "OnBoardNum");
            }
            out.add(status);
        }
        return envelope(200, "success", out);
    }

    /** A board's scores of the call's date, or of its latest date. */
    private JsonObject rankBoard(String board, JsonObject params, Type response) {
        JsonObject day = params.deepCopy();
        if (str(day, "date").isEmpty()) day.addProperty("date", table(board).stream().map(r -> str(r, "Date")).max(String::compareTo).orElse(""));
        return ofDay("GetPage", board, day, response);
    }

    /** A board's dates, newest first, each with its three best. */
    private JsonObject rankHistory(String board, JsonObject params) {
        Map<String, JsonObject> days = new java.util.TreeMap<>(Comparator.reverseOrder());
        for (JsonObject r : table(board)) {
            JsonObject d = days.computeIfAbsent(str(r, "Date"), k -> new JsonObject());
            d.addProperty("Date", str(r, "Date"));
            if (!d.has("Tops")) d.add("Tops", new JsonArray());
            if (num(r, "OrderIndex") <= 3) d.getAsJsonArray("Tops").add(r);
        }
        return envelope(200, "success", page(new ArrayList<>(days.values()), params));
    }

    /** The call's page of the given records, as {Total, PageIndex, ListObj}. */
    private JsonObject page(List<JsonObject> all, JsonObject params) {
        int size = num(params, "pageSize"), index = num(params, "pageIndex");
        JsonObject data = new JsonObject();
        data.addProperty("Total", all.size());
        data.addProperty("PageIndex", index);
        data.add("ListObj", gson.toJsonTree(size > 0 ? all.subList(Math.min(all.size(), index * size), Math.min(all.size(), index * size + size)) : all));
        return data;
    }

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
            // A path of a file the stand-in offers (download/...) goes out as its address on this port.
            return none ? null : new JsonPrimitive(!src.isJsonPrimitive() ? "" : src.getAsString().replaceAll("(^|,)(download/)", "$1http://127.0.0.1:" + port() + "/$2"));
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

    /** Writes the value under the record's own spelling of the field name. */
    private static void put(JsonObject o, String name, String value) {
        o.addProperty(key(o, name) == null ? name : key(o, name), value);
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
