package com.syderio.director;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.AppConstants;
import com.syderio.director.model.response.LoginResponse;
import com.syderio.director.util.AppUtils2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;

import backend.StubServer;

/** The tests' backend stand-in of stubs/ on a free loopback port, and the seed account's login to it. */
public final class BackendStandIn {
    public static final File SEED = new File("stubs/backend-seed.json");
    private static StubServer server;

    /** Starts the backend with the given records and points the app's API at it. */
    public static void start(File seed) throws Exception {
        server = StubServer.start(0, seed, Files.createTempDirectory("uploads").toFile());
        AppConstants.BASE_URL = "http://127.0.0.1:" + server.port() + "/";
        DirectorApi.instance = null;
    }

    /** Logs in with the seed account and stores the session as the app's LoginPresenter does. */
    public static LoginResponse logIn() {
        Utils.init(RuntimeEnvironment.getApplication());
        LoginResponse login = DirectorApi.getInstance().login("13800000000", AppUtils2.md5("abc123"), 3).toBlocking().first();
        SPUtils.getInstance().put("userId", login.data.UserId);
        SPUtils.getInstance().put("schoolId", login.data.SchoolId);
        SPUtils.getInstance().put("schoolName", login.data.SchoolName);
        SPUtils.getInstance().put("Cookie", login.data.Ticket);
        SPUtils.getInstance().put("message_tag", login.data.SchoolId == null ? "unknown" : login.data.SchoolId);
        SPUtils.getInstance().put("hasLogined", true);
        return login;
    }

    /** Starts the backend again with the seed as the change leaves it (a device's or another user's part), and logs in. */
    public static void restartWith(Consumer<JsonObject> change) throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(SEED.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(seed);
        File file = File.createTempFile("seed", ".json");
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        stop();
        start(file);
        logIn();
    }

    public static void stop() {
        server.stop();
        DirectorApi.instance = null;
    }
}
