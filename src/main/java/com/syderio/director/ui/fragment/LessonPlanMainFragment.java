/*
 * Shows one week's lesson plan as seven rows, each with a day label and morning and afternoon text
 * fields, and hands every row's views to the presenter through the LessonPlanView getters so the
 * presenter can fill and read them. The fragment's arguments choose the class and the week, and
 * initListeners reads them and starts the load. The week text getters read values back from the
 * presenter rather than keeping copies in the fragment.
 */
package com.syderio.director.ui.fragment;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syderio.director.R;
import com.syderio.director.presenter.LessonPlanPresenter;
import com.syderio.director.view.LessonPlanView;
import com.syderio.director.ui.activity.LessonPlanMainActivity;
import com.syderio.director.ui.base.BaseFragment;

public class LessonPlanMainFragment extends BaseFragment<LessonPlanView, LessonPlanPresenter> implements LessonPlanView {

    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_save)
    TextView tv_save;

    @BindView(R.id.tv_day_01)
    TextView tv_day_01;
    @BindView(R.id.edt_am_01)
    EditText edt_am_01;
    @BindView(R.id.edt_pm_01)
    EditText edt_pm_01;

    @BindView(R.id.tv_day_02)
    TextView tv_day_02;
    @BindView(R.id.edt_am_02)
    EditText edt_am_02;
    @BindView(R.id.edt_pm_02)
    EditText edt_pm_02;

    @BindView(R.id.tv_day_03)
    TextView tv_day_03;
    @BindView(R.id.edt_am_03)
    EditText edt_am_03;
    @BindView(R.id.edt_pm_03)
    EditText edt_pm_03;

    @BindView(R.id.tv_day_04)
    TextView tv_day_04;
    @BindView(R.id.edt_am_04)
    EditText edt_am_04;
    @BindView(R.id.edt_pm_04)
    EditText edt_pm_04;

    @BindView(R.id.tv_day_05)
    TextView tv_day_05;
    @BindView(R.id.edt_am_05)
    EditText edt_am_05;
    @BindView(R.id.edt_pm_05)
    EditText edt_pm_05;

    @BindView(R.id.tv_day_06)
    TextView tv_day_06;
    @BindView(R.id.edt_am_06)
    EditText edt_am_06;
    @BindView(R.id.edt_pm_06)
    EditText edt_pm_06;

    @BindView(R.id.tv_day_07)
    TextView tv_day_07;
    @BindView(R.id.edt_am_07)
    EditText edt_am_07;
    @BindView(R.id.edt_pm_07)
    EditText edt_pm_07;

    @BindView(R.id.rl_content)
    RelativeLayout rl_content;

    @BindView(R.id.pv_image)
    ImageView pv_image;

    /**
     * Week selector taken from the arguments. loadLessonPlan maps only 0, 1 and 2, and the field
     * stays 0 when no arguments are set.
     */
    private int semesterIndex;


    /**
     * Class whose plan is loaded; null until arguments are read.
     */
    private String classId;


    @Override
    protected LessonPlanPresenter createPresenter() {
        // The presenter receives the host activity cast to LessonPlanMainActivity, so hosting this
        // fragment in any other activity throws a ClassCastException here.
        return new LessonPlanPresenter((LessonPlanMainActivity) getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson_plan_main;
    }

    @Override
    public void initListeners() {

        Bundle args = getArguments();
        // Without arguments nothing is loaded and both fields keep their defaults.
        if (null != args) {
            semesterIndex = args.getInt("intent_int_index");
            classId = args.getString("classId");
            loadLessonPlan(classId);
        }

    }

    @Override
    public EditText getEdtPm06() {
        return edt_pm_06;
    }

    /**
     * Maps the week selector to the presenter's second argument and always passes true first: 0
     * gives -1, 1 gives 0 and 2 gives 1, so an index of 2 loads with 1. Any other index loads
     * nothing. The selector comes from the field, so a caller passing a new class id keeps the
     * week already chosen.
     */
    public void loadLessonPlan(String classId) {
        if (semesterIndex == 0) {
            presenter.loadWeekLessonPlan(true, -1, classId);
        } else if (semesterIndex == 1) {
            presenter.loadWeekLessonPlan(true, 0, classId);
        } else if (semesterIndex == 2) {
            presenter.loadWeekLessonPlan(true, 1, classId);
        }
    }

    /**
     * Delegates to the presenter's getDateRange, so the value comes from presenter state and not
     * from the views.
     */
    public String getWeekStart() {
        return presenter.getDateRange();
    }

    /**
     * Delegates to the presenter's end-date text.
     */
    public String getWeekEnd() {
        return presenter.getEndDateText();
    }

    /**
     * Returns the presenter's start-date text as the week label.
     */
    public String getWeekLabel() {
        return presenter.getStartDateText();
    }


    @Override
    public EditText getEdtPm07() {
        return edt_pm_07;
    }

    /**
     * Day label getters return the bound views. These are null before binding and after unbind, so
     * callers must run while the view exists.
     */
    @Override
    public TextView getTvDay01() {
        return tv_day_01;
    }

    @Override
    public TextView getTvDay02() {
        return tv_day_02;
    }

    @Override
    public TextView getTvDay03() {
        return tv_day_03;
    }

    @Override
    public TextView getTvDay04() {
        return tv_day_04;
    }

    @Override
    public TextView getTvDay05() {
        return tv_day_05;
    }

    @Override
    public TextView getTvDay06() {
        return tv_day_06;
    }

    @Override
    public TextView getTvDay07() {
        return tv_day_07;
    }

    @Override
    public EditText getEdtPm05() {
        return edt_pm_05;
    }

    @Override
    public EditText getEdtPm04() {
        return edt_pm_04;
    }

    @Override
    public EditText getEdtPm03() {
        return edt_pm_03;
    }

    @Override
    public EditText getEdtPm02() {
        return edt_pm_02;
    }

    @Override
    public EditText getEdtPm01() {
        return edt_pm_01;
    }

    @Override
    public EditText getEdtAm07() {
        return edt_am_07;
    }

    @Override
    public EditText getEdtAm06() {
        return edt_am_06;
    }

    @Override
    public EditText getEdtAm05() {
        return edt_am_05;
    }

    @Override
    public EditText getEdtAm04() {
        return edt_am_04;
    }

    @Override
    public EditText getEdtAm03() {
        return edt_am_03;
    }

    @Override
    public EditText getEdtAm02() {
        return edt_am_02;
    }

    @Override
    public EditText getEdtAm01() {
        return edt_am_01;
    }

    @Override
    public RelativeLayout getRlContent() {
        return rl_content;
    }

    @Override
    public ImageView getPvImage() {
        return pv_image;
    }
}
