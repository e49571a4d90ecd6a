/*
 * A bottom-anchored dialog, built in code, with three linked NumberPicker wheels for province,
 * city and county over a list parsed from a JSON asset. execute parses the asset on a worker
 * thread and posts the result to the main thread. There onLoaded fills the wheels, moves them to
 * the starting names and shows the dialog; a missing or empty list goes to onAreaPickFailed
 * instead. Turning the province wheel refills cities and counties, and turning the city wheel
 * refills counties. Confirm maps the wheel positions back into the shared provinces list and
 * reports the result.
 */
package com.syderio.director.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * Province, city and county wheels over the address list in the app's assets (city.json).
 * execute loads the list in the background and then opens the wheels on the given names.
 */
public class AreaPickerDialog extends Dialog {
    private static final String AREA_FILE = "city.json";

    public interface OnAreaPickedListener {
        /**
         * @param county null when the city has no counties
         */
        void onAreaPicked(Province province, City city, County county);

        void onAreaPickFailed();
    }

    private final Activity activity;
    private final NumberPicker provinceWheel;
    private final NumberPicker cityWheel;
    private final NumberPicker countyWheel;
    /**
     * Replaced in onLoaded, and only by a non-empty list, so the province wheel's positions index
     * into it.
     */
    private List<Province> provinces = new ArrayList<>();
    private OnAreaPickedListener onAreaPickedListener;

    public AreaPickerDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);

        LinearLayout buttons = new LinearLayout(activity);
        // Cancel only dismisses; the listener hears nothing.
        TextView cancel = button(buttons, "取消");
        cancel.setOnClickListener(v -> dismiss());
        TextView confirm = button(buttons, "确定");
        confirm.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        confirm.setOnClickListener(v -> confirm());
        content.addView(buttons);

        LinearLayout wheels = new LinearLayout(activity);
        provinceWheel = wheel(wheels);
        cityWheel = wheel(wheels);
        countyWheel = wheel(wheels);
        content.addView(wheels);
        // Null names put the lower wheels back on their first entry after the province or city
        // changes.
        provinceWheel.setOnValueChangedListener((picker, oldValue, newValue) -> showCities(null, null));
        cityWheel.setOnValueChangedListener((picker, oldValue, newValue) -> showCounties(null));
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView button(LinearLayout parent, String text) {
        TextView button = new TextView(parent.getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xFF333333);
        // 14 dp turned into pixels by the screen density, e.g. 14 × 3.0 = 42 px on a density-3
        // screen.
        int padding = (int) (14 * parent.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        // Width 0 with weight 1 splits the row evenly between the buttons.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private static NumberPicker wheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(parent.getContext());
        // Without wrapping, the last entry doesn't lead back to the first.
        wheel.setWrapSelectorWheel(false);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setOnAreaPickedListener(OnAreaPickedListener onAreaPickedListener) {
        this.onAreaPickedListener = onAreaPickedListener;
    }

    /**
     * @param selected province, city and county names to start on; any may be null or empty
     */
    public void execute(String[] selected) {
        // Built on the main looper, so the result is handled on the main thread whichever thread
        // calls execute.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<Province> loaded = null;
            // A missing asset or bad JSON leaves loaded null, which onLoaded reports as a failure.
            // The reader is closed either way.
            try (Reader reader = new InputStreamReader(activity.getAssets().open(AREA_FILE), StandardCharsets.UTF_8)) {
                loaded = new Gson().fromJson(reader, new TypeToken<List<Province>>() { }.getType());
            } catch (Exception e) {
                // Reported below as a failed load.
            }
            // An effectively final copy, so the posted lambda can capture it.
            List<Province> result = loaded;
            main.post(() -> onLoaded(result, selected));
        }, "area-loader").start();
    }

    private void onLoaded(List<Province> loaded, String[] selected) {
        if (loaded == null || loaded.isEmpty()) {
            if (onAreaPickedListener != null) {
                onAreaPickedListener.onAreaPickFailed();
            }
            return;
        }
        provinces = loaded;
        // Missing entries become null. For example {"X"} starts on province X, and the city and
        // county wheels start on their first entries.
        String province = selected != null && selected.length > 0 ? selected[0] : null;
        String city = selected != null && selected.length > 1 ? selected[1] : null;
        String county = selected != null && selected.length > 2 ? selected[2] : null;
        // The province wheel must be filled first, because showCities reads its value.
        fill(provinceWheel, names(provinces), province);
        showCities(city, county);
        // The wheels are still filled, but the dialog isn't shown on an activity that is
        // finishing.
        if (!activity.isFinishing()) {
            show();
        }
    }

    private void showCities(String city, String county) {
        // A province with no cities gives one blank entry here, and then no counties.
        fill(cityWheel, names(currentProvince().getCities()), city);
        showCounties(county);
    }

    private void showCounties(String county) {
        City city = currentCity();
        fill(countyWheel, names(city == null ? null : city.getCounties()), county);
    }

    private Province currentProvince() {
        return provinces.get(provinceWheel.getValue());
    }

    private City currentCity() {
        List<City> cities = currentProvince().getCities();
        // Null when the province has no cities. The city wheel then shows only its blank entry.
        return cities == null || cities.isEmpty() ? null : cities.get(cityWheel.getValue());
    }

    private void confirm() {
        City city = currentCity();
        // With no city there is nothing to report, so confirm does nothing and the dialog stays
        // open.
        if (city == null) {
            return;
        }
        List<County> counties = city.getCounties();
        // Null when the city has no counties, which matches the listener's contract.
        County county = counties == null || counties.isEmpty() ? null : counties.get(countyWheel.getValue());
        // The dialog closes before the listener runs.
        dismiss();
        if (onAreaPickedListener != null) {
            onAreaPickedListener.onAreaPicked(currentProvince(), city, county);
        }
    }

    private static String[] names(List<? extends Area> areas) {
        if (areas == null || areas.isEmpty()) {
            // One blank entry instead of an empty array, since an empty array would set the
            // wheel's maximum to -1.
            return new String[]{""};
        }
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getAreaName();
        }
        return names;
    }

    /**
     * Shows the names on the wheel, on the one equal to selected when there is one.
     */
    private static void fill(NumberPicker wheel, String[] names, String selected) {
        // Clearing the old names first keeps the picker from reading the previous, possibly
        // shorter, array while its range changes.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        int value = 0;
        // The last matching name wins. A null or unmatched name leaves the wheel on 0.
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(selected)) {
                value = i;
            }
        }
        wheel.setValue(value);
    }
}
