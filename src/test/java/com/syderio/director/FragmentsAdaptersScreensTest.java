package com.syderio.director;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.syderio.director.model.bean.AlbumMadePage;
import com.syderio.director.ui.activity.*;
import com.syderio.director.ui.base.BaseRecyclerAdapter;
import com.syderio.director.ui.fragment.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Opens each fragment of ui/fragment with the arguments its callers put, in the screen whose type
 * it needs or else in the app's plain host (testActivity), logged in against the backend stand-in,
 * and binds a row of each list adapter of ui/adapter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = PhoneScreen.QUALIFIERS)
public class FragmentsAdaptersScreensTest {
    /**
     * Each test gets its own backend started on the seed and a stored session, as the fragments
     * read both while opening.
     */
    @Before
    public void logIn() throws Exception {
        BackendStandIn.start(BackendStandIn.SEED);
        BackendStandIn.logIn();
    }

    /**
     * Stopping the backend after each test lets the next one start its own.
     */
    @After
    public void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void everyFragmentOpens() throws Exception {
        String day = "2024-09-02";
        // An empty ArrayList is Serializable, so extras puts it with putSerializable for list
        // arguments.
        ArrayList<Object> none = new ArrayList<>();
        LocalMedia media = LocalMedia.generateLocalMedia("file:///sdcard/a.jpg", "image/jpeg");
        AlbumMadePage page = new AlbumMadePage();
        page.Width = 1000;
        page.Height = 1500;
        // Each row is host class, host intent extras, fragment instance and fragment arguments; a
        // null fourth entry leaves the fragment's arguments unset, as for fragments built through
        // constructors or newInstance.
        Object[][] rows = {
                // host, host extras, fragment, fragment arguments
                {AlbumAIClassMainActivity.class, extras("classId", "c1", "className", "Sunflower"), new AlbumAIAllFragment(), extras("classId", "c1", "className", "Sunflower")},
                {testActivity.class, extras(), new AlbumAIStudentFragment(), extras("classId", "c1")},
                {testActivity.class, extras(), new AlbumMadePicSelectMainFragment(0.8, false, "", "", 9, "a1", "st1", null), null},
                {testActivity.class, extras(), new AlbumMadePicSelectMainFragment(1, true, "a.jpg", "p1", 1, "a1", "st1", null), null},
                {testActivity.class, extras(), AlbumMadePhotoDetailFragment.newInstance(page, "a1", "st1", "Chen Xiao", "Sunflower", day), null},
                {testActivity.class, extras(), new AlbumPhotoFragment(), extras("intent_int_index", 0)},
                {AppointmentApproveMainActivity.class, extras(), new AppointmentRecordSureFragment(), null},
                {AppointmentApproveMainActivity.class, extras(), new AppointmentRecordUnSureFragment(), null},
                {testActivity.class, extras(), new AttendanceApprovalFragment(), extras("type", 1)},
                {testActivity.class, extras(), new BabyAttendanceDetailFragment(), extras("intent_int_index", 0)},
                {testActivity.class, extras(), new ChatGroupAllFragment(), null},
                {testActivity.class, extras(), new ChatGroupListFragment(), extras("ChatGroypType", 1)},
                {testActivity.class, extras(), new ChatGroupListForBabyFragment(), null},
                {ClassConditionDetailActivity.class, extras("classId", "c1", "className", "Sunflower"), new ClassDetailConditionFragmentOne(), null},
                {ClassConditionDetailActivity.class, extras("classId", "c1", "className", "Sunflower"), new ClassDetailConditionFragmentTwo(), null},
                {testActivity.class, extras(), new ClassNoticeListFragment(), extras("intent_int_index", 0)},
                {NoticeMessageMainActivity.class, extras(), new ClassNoticeMessageFragment(), null},
                {NoticeMessageMainActivity.class, extras(), new SchoolNoticeMessageFragment(), null},
                {testActivity.class, extras(), new CookBookDLOneFragment(), null},
                {testActivity.class, extras(), new CookBookDLTwoFragment(), null},
                {testActivity.class, extras(), new CustomMainPictureFragment(), null},
                {testActivity.class, extras(), new DanmuFragment(), null},
                {testActivity.class, extras(), new OnLineFragment(), null},
                {testActivity.class, extras(), new VideoClassroomLikeFragment(), null},
                {testActivity.class, extras(), new VideoClassroomListFragment(), null},
                {testActivity.class, extras(), new DownloadFragment(), null},
                {testActivity.class, extras(), new UploadFragment(), null},
                {testActivity.class, extras(), new FragmentFoodClassifyOne(), null},
                {testActivity.class, extras(), new FragmentFoodDetailTwo(new ArrayList<>()), null},
                {testActivity.class, extras(), new HelpRecordMainFragment(), null},
                {testActivity.class, extras(), new ReplyAddFragment(), null},
                {testActivity.class, extras(), new InformationTypeFragment(), extras("id", "jingxuan")},
                {testActivity.class, extras(), new IntentParentCountFragment(), extras("type", 0)},
                {testActivity.class, extras(), new LeaveManagerFragment(), extras("type", 3, "status", 0, "recordType", 1)},
                {LeaveRecordActivity.class, extras(), new LeaveRecordSureFragment(), null},
                {LeaveRecordActivity.class, extras(), new LeaveRecordUnSureFragment(), null},
                {LessonPlanMainActivity.class, extras(), new LessonPlanMainFragment(), extras("intent_int_index", 1, "classId", "c1")},
                {testActivity.class, extras(), new LoginFirstFragment(), null},
                {testActivity.class, extras(), new LoginSecondFragment(), null},
                {testActivity.class, extras(), new MainFragment(), null},
                {testActivity.class, extras(), new MainFragmentNew(), null},
                {testActivity.class, extras(), new MainFragmentOld(), null},
                {testActivity.class, extras(), new MessageFragment(), null},
                {testActivity.class, extras(), new MineFragment(), null},
                {testActivity.class, extras(), new PhotosFragment(), null},
                {testActivity.class, extras(), new SchoolActivityFragment(), null},
                {testActivity.class, extras(), new SchoolActivityAllListFragment(), null},
                {testActivity.class, extras(), new SchoolActivityMineListFragment(), null},
                {MedicineFeedRecordActivity.class, extras(), new MedicineFeedRecordSureFragment(), null},
                {MedicineFeedRecordActivity.class, extras(), new MedicineFeedRecordUnSureFragment(), null},
                {NoticeReceiveMainActivity.class, extras("msgId", "1", "tab_index", 0, "ConfirmType", 1, "lastRemindTime", "", "position", 0), new NoticeReceiveReadFragment(), null},
                {NoticeReceiveMainActivity.class, extras("msgId", "1", "tab_index", 0, "ConfirmType", 1, "lastRemindTime", "", "position", 0), new NoticeReceiveUnReadFragment(), null},
                {testActivity.class, extras(), new PaymentManageStudentFragment(), extras("PMSF", 1, "id", "p1")},
                {testActivity.class, extras(), PhotoDetailFragment.newInstance(new ArrayList<>(List.of(media)), 0), null},
                {testActivity.class, extras(), new RankDetailMainFragment(), extras("intent_int_index", 0, "classOrTeacher", 2)},
                {testActivity.class, extras(), new RankHistoryMainFragment(), extras("intent_int_index", 0)},
                {testActivity.class, extras(), new SchoolBusTarjectoryFragment(), extras("data", none, "intent_int_index", 0)},
                {testActivity.class, extras(), new SchoolNoticeListFragment(), extras("intent_int_index", 0)},
                {StudentGraduationMainActivity.class, extras("students", none, "classId", "c1", "className", "Sunflower"), new StudentGraduationOneFragment(), null},
                {StudentGraduationMainActivity.class, extras("students", none, "classId", "c1", "className", "Sunflower"), new StudentGraduationTwoFragment(), null},
                {testActivity.class, extras(), new StudentHealthFragment(), extras("id", "st1")},
                {testActivity.class, extras(), new StudentParentFragment(), extras("id", "st1", "studentName", "Chen Xiao", "ParentFaceType", 1)},
                {StudentRemoveMainActivity.class, extras("students", none, "classId", "c1", "className", "Sunflower"), new StudentRemoveOneFragment(), null},
                {StudentRemoveMainActivity.class, extras("students", none, "classId", "c1", "className", "Sunflower"), new StudentRemoveTwoFragment(), null},
                {SurveyTaskCompleteDetailMainActivity.class, extras("taskId", "1", "position", 0, "lastRemindTime", "2024-09-02 10:00:00", "questions", false), new SurveyTaskFinishedFragment(), null},
                {SurveyTaskCompleteDetailMainActivity.class, extras("taskId", "1", "position", 0, "lastRemindTime", "2024-09-02 10:00:00", "questions", false), new SurveyTaskUnFinishedFragment(), null},
                {testActivity.class, extras(), new SurveyTaskMainFragment(), extras("intent_int_index", 0, "selectClassId", "c1", "listClass", none)},
                {TeacherInOutStatusMainActivity.class, extras(), new TeacherInOutReachedFragment(), null},
                {TeacherInOutStatusMainActivity.class, extras(), new TeacherInOutUnReachedFragment(), null},
        };

        List<String> failed = new ArrayList<>();
        List<String> unreadable = new ArrayList<>();
        for (Object[] row : rows) {
            // The cast is unchecked; each first entry is a FragmentActivity subclass so the
            // support fragment manager is available.
            Class<? extends FragmentActivity> host = (Class<? extends FragmentActivity>) row[0];
            Fragment fragment = (Fragment) row[2];
            try {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), host).putExtras((Bundle) row[1]);
                FragmentActivity activity = Robolectric.buildActivity(host, intent).setup().get();
                // Arguments are set before the fragment is attached, since a fragment's arguments
                // cannot be set once it is added to a manager.
                if (row[3] != null) {
                    fragment.setArguments((Bundle) row[3]);
                }
                // showNow and commitNow both run synchronously, so the fragment is created and its
                // view exists before the looper is idled below.
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).showNow(activity.getSupportFragmentManager(), "dialog");
                } else {
                    // android.R.id.content is the activity's content container, so the fragment's
                    // view is laid over whatever the host shows.
                    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
                }
                // The backend answers on other threads; what it sends is bound on the next layout.
                for (int i = 0; i < 10; i++) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // A DialogFragment whose getShowsDialog is false is embedded like a plain
                // fragment, so only a showing dialog takes the dialog path.
                boolean dialog = fragment instanceof DialogFragment && ((DialogFragment) fragment).getShowsDialog();
                // A showing dialog has its own window, so its decor view is laid out and checked
                // instead of the activity's.
                View window = dialog ? ((DialogFragment) fragment).getDialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
                PhoneScreen.layOut(window, !dialog);
                unreadable.addAll(PhoneScreen.problems(fragment.getClass().getSimpleName(), dialog ? window : fragment.getView()));
            } catch (Throwable e) {
                // The deepest cause is reported, since exceptions from fragment setup or
                // reflection wrap the one that started it; a cause chain that loops back on itself
                // would keep this loop running.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(fragment.getClass().getSimpleName() + ": " + cause);
            }
        }
        // Fragments that threw fail the test together; readability problems are then checked for
        // the whole set.
        assertTrue("fragments that did not open:\n" + String.join("\n", failed), failed.isEmpty());
        PhoneScreen.assertReachable("fragments", unreadable);
    }

    /**
     * Every list adapter of ui/adapter, given one item whose fields are filled in (through its
     * constructor, its list fields or its list setters), binds its first row in a RecyclerView of the
     * plain host. Adapters that list nothing, or that the app never creates, are skipped.
     */
    @Test
    public void everyListAdapterBindsARow() throws Exception {
        // Simple names of adapters left out of the check.
        List<String> unused = List.of("AlbumAIMainRecycleViewAdapter", "AllUnReadCommentRecycleAdapter", "AppointmentApproveRecycleviewAdapter",
                "ChatGroupConverFraAdapter", "ChildTaskQuestionRecycleViewAdapter3", "ClassDetailSurveyRecycleViewAdapter", "MedicineFeedRecordRecycleAdapyer",
                "MyClassCheckedHorRecycleViewRecycleAdapter", "MyOrderLogsAtAdapter", "MyOrderLogsChildAdapter", "SchoolActivityListImageAdapter",
                "SchoolActivityMineRecycleAdapter", "SurveyTaskRecycleViewAdapter", "TaskClassCheckRecycleAdapter");
        // the item layouts that the callers of these two pass in
        Map<String, Integer> layouts = Map.of("DialogDanmuAdapter", R.layout.item_dialog_danmu, "InformationContentAdapter", R.layout.item_information_content);
        // One plain host serves every adapter; each adapter's list replaces the previous one as
        // its content view.
        FragmentActivity host = Robolectric.buildActivity(testActivity.class).setup().get();
        // The package is read as a directory of class files on the test classpath, so this needs
        // the classes unpacked rather than inside a jar.
        File dir = new File(getClass().getClassLoader().getResource("com/syderio/director/ui/adapter").toURI());
        List<String> failed = new ArrayList<>();
        List<String> unreadable = new ArrayList<>();
        // The TreeSet sorts the file names, so adapters are tried in the same alphabetical order
        // every run.
        for (String file : new TreeSet<>(Arrays.asList(dir.list()))) {
            Class<?> cls = Class.forName("com.syderio.director.ui.adapter." + file.replace(".class", ""));
            // Names with "$" are nested or anonymous classes; those, non-adapters and abstract
            // classes are skipped along with the listed names.
            if (file.contains("$") || !RecyclerView.Adapter.class.isAssignableFrom(cls) || Modifier.isAbstract(cls.getModifiers())
                    || unused.contains(cls.getSimpleName())) {
                continue;
            }
            try {
                // Only the two adapters in the layouts map get an item layout as their first
                // constructor argument; for the rest the map gives null and every argument is
                // made.
                RecyclerView.Adapter<?> adapter = (RecyclerView.Adapter<?>) construct(cls, host, 0, layouts.get(cls.getSimpleName()));
                // A List field still null after construction gets a generated list of one item (or
                // an empty one when its item type makes null), so the adapter cannot hit a null
                // list.
                for (Field field : cls.getDeclaredFields()) {
                    field.setAccessible(true);
                    if (List.class.isAssignableFrom(field.getType()) && field.get(adapter) == null) {
                        field.set(adapter, make(field.getGenericType(), field.getName(), host, 0));
                    }
                }
                // Each one-argument setter taking a List is called with a generated list; the
                // empty name means String items become "1" and int items 0.
                for (Method method : cls.getDeclaredMethods()) {
                    if (method.getName().startsWith("set") && method.getParameterCount() == 1 && List.class.isAssignableFrom(method.getParameterTypes()[0])) {
                        method.invoke(adapter, make(method.getGenericParameterTypes()[0], "", host, 0));
                    }
                }
                // Only when fields and setters left the adapter empty is one item of its declared
                // type added, through its base class's own method.
                if (adapter instanceof BaseQuickAdapter && adapter.getItemCount() == 0) {
                    ((BaseQuickAdapter) adapter).setList(oneItem(cls, host));
                } else if (adapter instanceof BaseRecyclerAdapter && adapter.getItemCount() == 0) {
                    ((BaseRecyclerAdapter) adapter).addData(oneItem(cls, host));
                }
                // Adapters still empty are logged and skipped rather than failed.
                if (adapter.getItemCount() == 0) {
                    System.out.println("lists nothing: " + cls.getSimpleName());
                    continue;
                }
                // The list needs a layout manager, and must be attached and laid out, before the
                // adapter creates and binds any row.
                RecyclerView list = new RecyclerView(host);
                list.setLayoutManager(new LinearLayoutManager(host));
                list.setAdapter(adapter);
                host.setContentView(list);
                PhoneScreen.layOut(host.getWindow().getDecorView(), true);
                // No child after layout means no row was created for the one item.
                if (list.getChildCount() == 0) {
                    failed.add(cls.getSimpleName() + ": no row");
                }
                unreadable.addAll(PhoneScreen.problems(cls.getSimpleName(), list));
            } catch (Throwable e) {
                // As with fragments, the deepest cause is reported, such as the exception thrown
                // inside a reflective constructor or setter call.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(cls.getSimpleName() + ": " + cause);
            }
        }
        assertTrue("adapters that did not bind a row:\n" + String.join("\n", failed), failed.isEmpty());
        PhoneScreen.assertReachable("adapters", unreadable);
    }

    /** A list of one item of the adapter's item type (its base class's first type argument). */
    private static ArrayList<Object> oneItem(Class<?> cls, FragmentActivity host) throws Exception {
        // Walks up the superclasses until one is declared with type arguments; for an adapter
        // extending BaseQuickAdapter<Foo, BaseViewHolder> that gives Foo, made at depth 1 with an
        // empty name.
        while (!(cls.getGenericSuperclass() instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
        }
        return new ArrayList<>(List.of(make(((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0], "", host, 1)));
    }

    /**
     * A value for a parameter or field: the host for contexts, lists and arrays of one item, dates
     * for fields named like dates, beans with every public field filled; null for presenters,
     * listeners and views.
     */
    private static Object make(Type type, String name, FragmentActivity host, int depth) throws Exception {
        // A type variable or wildcard falls back to Object.class; Object is assignable from the
        // host's class, so such a slot receives the host.
        Class<?> cls = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type instanceof Class ? type : Object.class);
        // Case-insensitive: a name containing "date" or "day", or with something before a closing
        // "time" (CreateTime, startTime), gets a date-time string; "time" alone, or an empty name,
        // gets "1".
        if (cls == String.class) return name.matches("(?i).*(date|day).*|.+time") ? "2024-09-02 10:00:00" : "1";
        // A name containing "colo" or "bg" (textColor, bgRes) gets a color resource id; an empty
        // name, as for constructor arguments and list items, gets 0 and any other name 1.
        if (cls == int.class || cls == Integer.class) return name.matches("(?i).*(colo|bg).*") ? android.R.color.black : name.isEmpty() ? 0 : 1;
        if (cls == long.class || cls == Long.class) return 1L;
        if (cls == double.class || cls == Double.class) return 1.0;
        if (cls == float.class || cls == Float.class) return 1f;
        if (cls == boolean.class || cls == Boolean.class) return false;
        // Context, Activity and any other supertype of the host's class get the host itself.
        if (cls.isAssignableFrom(host.getClass())) return host;
        if (cls == FragmentManager.class) return host.getSupportFragmentManager();
        // A list or array holds one item made one level deeper while depth is below 4; at depth 4
        // or more, or when the item comes out null, it is empty.
        if (List.class.isAssignableFrom(cls) || cls.isArray()) {
            Type item = cls.isArray() ? cls.getComponentType() : type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            Object value = depth < 4 ? make(item, name, host, depth + 1) : null;
            if (cls.isArray()) {
                // An array has length 1 with the item set, or length 0 when no item was made.
                Object array = Array.newInstance(cls.getComponentType(), value == null ? 0 : 1);
                if (value != null) Array.set(array, 0, value);
                return array;
            }
            return value == null ? new ArrayList<>() : new ArrayList<>(List.of(value));
        }
        if (Map.class.isAssignableFrom(cls)) return new HashMap<>();
        // Primitives not handled above, interfaces such as listeners, abstract classes, anything
        // deeper than 3, platform classes and classes in presenter, ui, widget or view packages
        // all get null.
        if (cls.isPrimitive() || cls.isInterface() || Modifier.isAbstract(cls.getModifiers()) || depth > 3
                || cls.getName().matches("(java|android|androidx)\\..*|.*\\.(presenter|ui|widget|view)\\..*")) {
            return null;
        }
        // Beans are built by construct at the same depth, then every public field that is neither
        // static nor final is filled by name and type one level deeper, overwriting what the
        // constructor set.
        Object bean = construct(cls, host, depth, null);
        for (Field field : cls.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.set(bean, make(field.getGenericType(), field.getName(), host, depth + 1));
            }
        }
        return bean;
    }

    /**
     * Through the constructor without parameters, else the one with the most; an inner class gets
     * its outer instance, a first int parameter the given layout.
     */
    private static Object construct(Class<?> cls, FragmentActivity host, int depth, Integer layout) throws Exception {
        // At depth above 0 a constructor with no parameters scores Integer.MAX_VALUE and wins
        // whenever one exists; at depth 0 it scores 0, so for adapters the constructor with the
        // most parameters is chosen even when a no-argument one exists. For example, an adapter
        // with () and (Context, List) uses the second; a bean at depth 1 with () and (String) uses
        // the first.
        Constructor<?> constructor = Arrays.stream(cls.getDeclaredConstructors())
                .max(Comparator.comparingInt(c -> c.getParameterCount() == 0 && depth > 0 ? Integer.MAX_VALUE : c.getParameterCount())).get();
        // setAccessible lets private and package-private constructors be used.
        constructor.setAccessible(true);
        Type[] types = constructor.getGenericParameterTypes();
        Class<?>[] raw = constructor.getParameterTypes();
        Object[] args = new Object[raw.length];
        for (int i = 0; i < raw.length; i++) {
            // A non-static inner class takes its enclosing instance as the first raw parameter;
            // the generic parameter array can leave that parameter out and be shorter than the raw
            // one, so the raw class is used there and past its end.
            boolean outer = i == 0 && cls.getEnclosingClass() == raw[0] && !Modifier.isStatic(cls.getModifiers());
            // A given layout only replaces the first argument; every other argument is made with
            // an empty name at depth + 1.
            args[i] = i == 0 && layout != null ? layout : make(outer ? raw[0] : i < types.length ? types[i] : raw[i], "", host, depth + 1);
        }
        return constructor.newInstance(args);
    }

    /**
     * Builds a Bundle from key, value pairs. For example, extras("type", 3, "status", 0) puts two
     * ints; Strings, Integers and Booleans get their typed put, and anything else, such as the
     * empty ArrayList, is put as Serializable.
     */
    private static Bundle extras(Object... pairs) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else {
                bundle.putSerializable(key, (Serializable) value);
            }
        }
        return bundle;
    }
}
