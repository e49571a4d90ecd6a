package com.syderio.director;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.request.EditSchoolProfileRequest;
import com.syderio.director.ui.activity.SchoolIntroducEditActivity;
import com.syderio.director.ui.activity.TeacherInfoListActivity;
import com.syderio.director.presenter.PersonListPresenter;
import com.syderio.director.presenter.SchoolIntroducEditPresenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Presenter rules that jobs rest on, through their screens against the backend stand-in: a list
 * presenter pages the rows into its view, and the school profile editor checks its first step and
 * saves all three steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class PresentersTest {
    /** Starts the backend with the seed plus extra teachers, and logs in. */
    private void startBackend(int extraTeachers) throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(BackendStandIn.SEED.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray persons = seed.getAsJsonArray("Person");
        for (int i = 0; i < extraTeachers; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("Id", "t" + i);
            p.addProperty("NAME", "Teacher " + i);
            persons.add(p);
        }
        File seedFile = File.createTempFile("seed", ".json");
        Files.write(seedFile.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        BackendStandIn.start(seedFile);
        BackendStandIn.logIn();
    }

    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    /** Runs the main looper until the answers from the io thread have arrived. */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    @Test
    public void teacherListPagesRowsIntoTheView() throws Exception {
        startBackend(20);
        TeacherInfoListActivity screen = Robolectric.buildActivity(TeacherInfoListActivity.class).setup().get();
        PersonListPresenter presenter = (PersonListPresenter) field(screen, "presenter");
        // 22 teachers: the first page holds 20 rows, the next page brings the other 2.
        await("the first page", () -> presenter.personAdapter.getData().size() == 20);
        presenter.personAdapter.getLoadMoreModule().loadMoreToLoading();
        await("the second page", () -> presenter.personAdapter.getData().size() == 22);
        // The list shows the presenter's rows, and a short page ends loading more.
        assertSame(presenter.personAdapter, screen.getRecyclerView().getAdapter());
        assertEquals(LoadMoreStatus.End, presenter.personAdapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void schoolProfileIsSavedAfterThreeSteps() throws Exception {
        startBackend(0);
        SchoolIntroducEditActivity screen = Robolectric.buildActivity(SchoolIntroducEditActivity.class).setup().get();
        SchoolIntroducEditPresenter presenter = (SchoolIntroducEditPresenter) field(screen, "presenter");
        await("the stored profile", () -> presenter.subscription.isUnsubscribed());
        View next1 = screen.findViewById(R.id.btn_next1);
        // Step one needs name, address, telephone and introduction before step two opens.
        screen.getNameEdit().setText("Sunshine Kindergarten");
        next1.performClick();
        assertEquals(View.VISIBLE, screen.getContent1Layout().getVisibility());
        assertEquals(View.GONE, screen.getContent2Layout().getVisibility());

        screen.getAddressEdit().setText("1 Garden Road");
        screen.getTelphoneEdit().setText("010-12345678");
        screen.getIntroducEdit().setText("A small school with a big garden.");
        next1.performClick();
        assertEquals(View.VISIBLE, screen.getContent2Layout().getVisibility());
        screen.getHonorSwitch().setChecked(true);
        screen.findViewById(R.id.btn_next2).performClick();
        assertEquals(View.VISIBLE, screen.getContent3Layout().getVisibility());
        screen.getMoneySwitch().setChecked(true);
        screen.getMoneyEdit().setText("1200");
        screen.findViewById(R.id.btn_next3).performClick();
        await("the profile to be saved", screen::isFinishing);

        EditSchoolProfileRequest saved = DirectorApi.getInstance().getSchoolProfile(SPUtils.getInstance().getString("schoolId")).toBlocking().first().data;
        assertEquals("Sunshine Kindergarten", saved.SchoolName);
        assertEquals("1 Garden Road", saved.Address);
        assertEquals("1200", saved.MonthlyFee);
        assertEquals(Integer.valueOf(1), saved.HonorState);
        assertEquals(Integer.valueOf(1), saved.MonthlyState);
        assertTrue(saved.EnvironmentState == null || saved.EnvironmentState == 0);
    }
}
