package com.syderio.director;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.api.RefreshFooter;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens' check (../shared/SCREENS.md): a screen's window laid out at phone size, where every
 * shown view with click listeners, every shown TextView with text and every shown list with rows
 * has width and height and is on screen or inside a view that scrolls.
 */
public final class PhoneScreen {
    /** 360x640 dp, the qualifiers scripts/start.sh uses. */
    public static final String QUALIFIERS = "w360dp-h640dp-xhdpi";

    private PhoneScreen() {
    }

    /** Writes every problem found to target/phone-screen-<test>.txt, then fails with them. */
    public static void assertReachable(String test, List<String> problems) throws IOException {
        Files.write(Paths.get("target", "phone-screen-" + test + ".txt"), problems);
        assertTrue(problems.size() + " views a user can't read or reach on a phone-sized screen:\n" + String.join("\n", problems), problems.isEmpty());
    }

    /** Lets the backend's answers arrive, then checks the screen's window and the dialogs it shows. */
    public static List<String> check(String screen, Activity activity) {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        layOut(root, true);
        List<String> problems = problems(screen, root);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && owner(dialog.getContext()) == activity && dialog.getWindow() != null) {
                layOut(dialog.getWindow().getDecorView(), false);
                problems.addAll(problems(screen + " dialog", dialog.getWindow().getDecorView()));
            }
        }
        return problems;
    }

    /** Lays a window's root out at phone size: the whole screen, or the size its window asks. */
    public static void layOut(View root, boolean wholeScreen) {
        DisplayMetrics metrics = root.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = root.getLayoutParams();
        boolean window = params instanceof WindowManager.LayoutParams && !wholeScreen;
        root.measure(spec(metrics.widthPixels, window ? params.width : ViewGroup.LayoutParams.MATCH_PARENT),
                spec(metrics.heightPixels, window ? params.height : ViewGroup.LayoutParams.MATCH_PARENT));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /** What a user can't read or reach under a laid-out view, one line each. */
    public static List<String> problems(String screen, View view) {
        List<String> problems = new ArrayList<>();
        walk(screen, view, problems);
        return problems;
    }

    private static int spec(int size, int wanted) {
        if (wanted >= 0) return View.MeasureSpec.makeMeasureSpec(wanted, View.MeasureSpec.EXACTLY);
        return View.MeasureSpec.makeMeasureSpec(size, wanted == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    private static void walk(String screen, View view, List<String> problems) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Named exception: a refresh layout's footer waits below its list's end and shows as the user pulls up.
        if (view instanceof RefreshFooter) return;
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        boolean rows = view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0
                || view instanceof AbsListView && ((AbsListView) view).getCount() > 0;
        if ((view.hasOnClickListeners() || text || rows) && !reachable(view)) {
            problems.add(screen + ": " + describe(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(screen, ((ViewGroup) view).getChildAt(i), problems);
            }
        }
    }

    /** Has size and shows within each parent up to the window, or up to a parent that scrolls and is itself reachable. */
    static boolean reachable(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return false;
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        View child = view;
        ViewParent parent = view.getParent();
        while (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            if (scrolls(group)) return reachable(group);
            rect.offset(child.getLeft() - group.getScrollX(), child.getTop() - group.getScrollY());
            if (!rect.intersect(0, 0, group.getWidth(), group.getHeight())) return false;
            child = group;
            parent = group.getParent();
        }
        return true;
    }

    private static boolean scrolls(ViewGroup group) {
        return group instanceof ScrollView || group instanceof HorizontalScrollView || group instanceof ScrollingView
                || group instanceof AbsListView || group instanceof ViewPager;
    }

    private static String describe(View view) {
        String name = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                name = view.getResources().getResourceEntryName(view.getId()) + " (" + name + ")";
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        StringBuilder parents = new StringBuilder();
        for (ViewParent p = view.getParent(); p instanceof View && parents.length() < 120; p = p.getParent()) {
            View v = (View) p;
            if (v.getId() != View.NO_ID) {
                try {
                    parents.append(" < ").append(v.getResources().getResourceEntryName(v.getId()));
                } catch (RuntimeException ignored) {
                    // an id made in code
                }
            }
        }
        return name + text + " " + view.getWidth() + "x" + view.getHeight() + parents;
    }

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
