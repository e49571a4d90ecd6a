package com.syderio.director.api;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.syderio.director.BackendStandIn;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.request.addClassRequest;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.model.response.LoginResponse;
import com.syderio.director.util.AppUtils2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's DirectorApi against the backend stand-in of stubs/, on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class DirectorApiBackendTest {
    @Before
    public void startBackend() throws Exception {
        BackendStandIn.start(BackendStandIn.SEED);
        // utilcode's SPUtils, which holds that ticket, works through the application that
        // Utils.init records.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void loginThenAddedClassIsListed() {
        // The password goes hashed with AppUtils2.md5; the wrong-password test below sends plain
        // text and gets 400.
        LoginResponse login = DirectorApi.getInstance().login("13800000000", AppUtils2.md5("abc123"), 3).toBlocking().first();
        assertEquals(200, login.code);
        // Without the token the call is refused as a lapsed login.
        assertEquals(10012, DirectorApi.getInstance().getClasses(login.data.SchoolId).toBlocking().first().code);

        // This must come after the 10012 check above, since the calls that follow carry the
        // ticket.
        SPUtils.getInstance().put("Cookie", login.data.Ticket);
        assertEquals(200, DirectorApi.getInstance().addClass(new addClassRequest(login.data.SchoolId, 1, "Moon")).toBlocking().first().code);
        GetTeachClassesResponse classes = DirectorApi.getInstance().getClasses(login.data.SchoolId).toBlocking().first();
        assertEquals(200, classes.code);
        // The class just added is the first one listed.
        assertEquals("Moon", classes.data.get(0).Name);
    }

    @Test
    public void wrongPasswordGetsTheBackendsMessage() {
        LoginResponse login = DirectorApi.getInstance().login("13800000000", "wrong1", 3).toBlocking().first();
        assertEquals(400, login.code);
        assertEquals("账号或密码错误", login.msg);
    }
}
