/*
 * Shows a monthly teacher attendance list and lets the user change the month or search by keyword,
 * passing each request to TeacherAttendancePresenter. initData labels the current month in tv_date
 * and asks the presenter for the current date's data. afterInitData wires the search button, the
 * keyboard search action and the month arrow. The arrow opens a year-month picker whose choice
 * goes to the presenter by month and is echoed in tv_date. As a TeacherAttendanceView, the
 * activity gives the presenter the list, the refresh layout and the search box through its
 * getters.
 */
package com.syderio.director.ui.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.presenter.TeacherAttendancePresenter;
import com.syderio.director.view.TeacherAttendanceView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TeacherAttendanceMainActivity extends BaseActivity<TeacherAttendanceView, TeacherAttendancePresenter> implements TeacherAttendanceView {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.ll_arrow)
    LinearLayout ll_arrow;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.tv_search)
    TextView tv_search;

    @Override
    protected TeacherAttendancePresenter createPresenter() {
        return new TeacherAttendancePresenter(this);
    }

    @Override
    public RecyclerView getRecycleView() {
        return recycleView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void afterInitData() {
        tv_search.setOnClickListener(this::onSearchClick);
        ll_arrow.setOnClickListener(this::onDateArrowClick);
        // Setting IME_ACTION_SEARCH makes the keyboard offer a search key, whose press reaches the
        // listener below with that action id.
        edt_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
          edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED is accepted too, so an Enter that arrives without the
                // search action still searches. Returning true consumes the event, while any other
                // action returns false and keeps the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    presenter.search();
                    return true;
                }
                return false;
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void initData() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so index 2 becomes month 3. The label below pads months
        // under 10, printing 3 as 03 and leaving 11 as 11.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The label uses the same year-month pattern as the picker's format, so showDatePicker can
        // later parse it back into a date.
        tv_date.setText(year + "年" + (month < 10 ? "0" + month : month) + "月");

        // The day is passed here along with the year and the 1-based month, while later picks go
        // through loadByMonth without a day.
        presenter.loadData(true, year, month, day);
    }

    @Override
    public void initView() {
        setTitle(getResources().getString(R.string.attendance_statistics));
        ll_arrow.setVisibility(View.VISIBLE);
        presenter.initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attendance_statistics;
    }

    private void onSearchClick(View view) {
      presenter.search();
    }

    private void onDateArrowClick(View view) {
      // The six flags choose the picker's columns: only year and month are shown, matching the
      // pattern used for tv_date.
      showDatePicker(new SimpleDateFormat("yyyy年MM月"), new boolean[]{true, true, false, false, false, false});
    }

    // The picker is built once and reused afterwards.
    private void showDatePicker(final SimpleDateFormat format, boolean[] types) {
    // The listener and the builder capture the format and types from the first call, so later
    // calls reuse them. Selection runs from the fixed parsed start date up to the current moment.
    if (timePicker == null) {
      timePicker = new TimePickerBuilder(this, (date, v) -> {
        onDatePicked(format, date, v);
      }).isDialog(true).isCyclic(false).setRangDate(AppUtils2.parseDate("2018-01-01"), Calendar.getInstance()).setType(types).build();
      // The initial selection is parsed from the current tv_date text, so the picker opens on the
      // month shown. This happens only when the picker is first built; afterwards it keeps its own
      // last selection.
      if (tv_date.getText().toString() != null) {
        timePicker.setDate(AppUtils2.parseDateWithFormat(tv_date.getText().toString(),new SimpleDateFormat("yyyy年MM月")));
      } else {
        timePicker.setDate(Calendar.getInstance());
      }
    }
    timePicker.show();
  }

  private void onDatePicked(SimpleDateFormat format, Date date, View v) {
    // The month is converted from zero-based to 1-based before it reaches the presenter, the same
    // way initData does it.
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH) + 1;

    presenter.loadByMonth(year, month);
    // The label is updated after the request starts, using the format captured when the picker was
    // built.
    tv_date.setText(TimeUtils.date2String(date, format));
  }

    @Override
    public EditText getSearchEditText() {
        return edt_search;
    }
}
