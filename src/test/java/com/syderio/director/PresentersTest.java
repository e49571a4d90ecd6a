package com.syderio.director;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.ui.activity.TeacherInfoListActivity;
import com.syderio.director.presenter.PersonListPresenter;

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
 * presenter pages the rows into its view.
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
}
