/*
 * Shows paged teacher gate in/out records for the school id in SPUtils, with a drop-down filter
 * popup that holds a date range and a text search. requestRecords loads pages of 20 for pageIndex.
 * onRecordPageLoaded clears the accumulated rows on page 0 and hands the page to applyRecords,
 * which appends to records and enables load-more only after a full page. search bypasses paging:
 * it checks the popup's fields, asks for up to 10000 rows at page 0, and sets a new adapter over
 * that result directly. The filter fields exist only after showFilterPopup has inflated the popup
 * once, so search depends on that having happened. All requests share the inherited subscription
 * field.
 */
package com.syderio.director.presenter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.model.data.RecordBean;
import com.syderio.director.model.response.GetPageGateRecordListResponse;
import com.syderio.director.ui.adapter.TeacherInOutRecordAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.util.AppUtils2;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.view.GateRecordView;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GateRecordPresenter extends BasePresenter<GateRecordView> {
  /**
   * Rebuilt on every showDatePicker call, so it holds the last picker built.
   */
  public TimePickerView datePicker;
  /**
   * The filter views are bound from the popup layout by bindFilterViews and stay null until
   * showFilterPopup first runs.
   */
  EditText searchInput;
  TextView startDateView;
  TextView endDateView;
  TextView searchButton;
  TeacherInOutRecordAdapter adapter;

  /**
   * Zero-based page for paged loading. search always sends page 0 and leaves this value unchanged.
   */
  int pageIndex = 0;
  /**
   * Created on the first showFilterPopup call and reused afterwards, so the filter fields keep
   * their text between openings.
   */
  AnchoredPopupWindow filterPopup = null;
  /**
   * Accumulated paged rows. The paged adapter is built over this list, so appended rows appear
   * after notifyDataChanged.
   */
  List<RecordBean> records = new ArrayList<>();
  /**
   * The last page exactly as returned, replaced on each success.
   */
  List<RecordBean> fetchedRecords = new ArrayList<>();

  public GateRecordPresenter(BaseActivity activity) {
    super(activity);
  }

  public void loadNextPage() {
    pageIndex++;
    requestRecords(false);
  }

  /**
   * Closes the popup first. If all three fields are empty, or only one of the two dates is filled,
   * a prompt is shown through showProgress instead of searching. For example, a start of
   * 2019-03-01 with no end date is refused. Text alone, or both dates with or without text, goes
   * through.
   */
  public void search() {
    activity.dismissPopup();
    if (startDateView.getText().toString().isEmpty()
        && endDateView.getText().toString().isEmpty()
        && searchInput.getText().toString().isEmpty()) {
      activity.showProgress("请输入搜索条件");
    } else if (startDateView.getText().toString().isEmpty()
        && !endDateView.getText().toString().isEmpty()) {
      activity.showProgress("请输入完整搜索日期");
    } else if (!startDateView.getText().toString().isEmpty()
        && endDateView.getText().toString().isEmpty()) {
      activity.showProgress("请输入完整搜索日期");
    } else {
      // Page 0 with size 10000 fetches the whole filtered result in one request. Replies go to
      // onRecordsLoaded, not the paged handler, so pageIndex and records are left untouched.
      // Errors go straight to handleThrowable.
      subscription =
          DirectorApi.getInstance()
              .getPageTeacherGateRecord(
                  SPUtils.getInstance().getString("schoolId"),
                  0,
                  10000,
                  startDateView.getText().toString(),
                  endDateView.getText().toString(),
                  searchInput.getText().toString())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(response -> onRecordsLoaded(response), throwable -> handleThrowable(throwable));
      activity.showDialogWithDismiss(
          UiUtils.getString(R.string.network_loading_data), dialog -> onRecordsCancel(dialog));
    }
  }

  private void onRecordsCancel(LoadingDialog dialog) {
    subscription.unsubscribe();
  }

  private void onRecordsLoaded(GetPageGateRecordListResponse response) {
    int code = response.code;
    activity.dismissProgress();
    if (code == 200) {
      if(getView()==null)return;
      // Dismisses the filter popup if it is still showing.
      if (filterPopup != null && filterPopup.isShowing()) {
        filterPopup.dismiss();
      }
      // A fresh adapter is built straight over the response list, replacing whatever the paged
      // view showed. A later reload or load-more goes back to the records list.
      adapter = new TeacherInOutRecordAdapter(activity, response.data.ListObj);
      getView().getRecycleView().setAdapter(adapter);
      // An empty list shows the placeholder image and text and hides the divider. A null list
      // takes the else branch, like a non-empty list.
      if (response.data.ListObj != null && response.data.ListObj.size() == 0) {
        getView().getImageView().setVisibility(View.VISIBLE);
        getView().getTextView().setVisibility(View.VISIBLE);
        getView().getViewLine().setVisibility(View.GONE);
      } else {
        getView().getImageView().setVisibility(View.INVISIBLE);
        getView().getTextView().setVisibility(View.INVISIBLE);
        getView().getViewLine().setVisibility(View.VISIBLE);
      }
    } else {
      handleError(
          response.code,
          FaceErrorMessages.prefixErrorMessage(
              response.code,
              response.msg == null
                  ? UiUtils.getString(R.string.network_system_error)
                  : response.msg));
    }
  }

  /**
   * The first call inflates the popup layout, binds the filter views with the given listener on
   * the search button, and configures the window. Later calls only show the existing window under
   * titleLayout, so the listener passed then is not used.
   */
  public void showFilterPopup(RelativeLayout titleLayout, View.OnClickListener onClickListener) {
    View view;
    if (filterPopup != null) {
      filterPopup.showAsDropDown(titleLayout, 0, 0);
      return;
    }
    view = LayoutInflater.from(activity).inflate(R.layout.fragment_teacher_gate_record_popup, null);
    bindFilterViews(view, onClickListener);
    filterPopup = new AnchoredPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    filterPopup.setFocusable(true);
    filterPopup.setBackgroundDrawable(new BitmapDrawable());
    filterPopup.setAnimationStyle(R.style.Base_Animation_PopupTopBottom_Anim_Style);
    filterPopup.setAnimStyle(-1);
    filterPopup.setMaskColor(Color.parseColor("#a0000000"));
    filterPopup.clearAnchors();
    filterPopup.setBottomAnchor(titleLayout);
    filterPopup.showAsDropDown(titleLayout, 0, 0);
  }

  private void bindFilterViews(View view, View.OnClickListener onClickListener) {
    searchInput = (EditText) view.findViewById(R.id.search_content);
    startDateView = (TextView) view.findViewById(R.id.start_date);
    endDateView = (TextView) view.findViewById(R.id.end_date);
    searchButton = (TextView) view.findViewById(R.id.start_search);
    searchButton.setOnClickListener(onClickListener);
    // Each date field opens a picker instead of taking typed input. The picked date is written
    // back as yyyy-MM-dd.
    startDateView.setOnClickListener((View v) -> pickStartDate(v));
    endDateView.setOnClickListener((View v) -> pickEndDate(v));
  }

  private void pickEndDate(View v) {
    // Range runs from 2018-01-01 to the current time. The flags enable year, month and day columns
    // only, leaving out hour, minute and second.
    showDatePicker(
        endDateView,
        AppUtils2.parseDate("2018-01-01"),
        Calendar.getInstance(),
        new SimpleDateFormat("yyyy-MM-dd"),
        new boolean[] {true, true, true, false, false, false});
  }

  private void pickStartDate(View v) {
    showDatePicker(
        startDateView,
        AppUtils2.parseDate("2018-01-01"),
        Calendar.getInstance(),
        new SimpleDateFormat("yyyy-MM-dd"),
        new boolean[] {true, true, true, false, false, false});
  }

  /**
   * Resets to page 0. The reply then clears records in onRecordPageLoaded before appending, so the
   * list is replaced, not extended.
   */
  public void reloadFirstPage() {
    pageIndex = 0;
    requestRecords(false);
  }

  @SuppressLint("SimpleDateFormat")
  public void requestRecords(boolean loading) {
    subscription =
        DirectorApi.getInstance()
            .getPageTeacherGateRecord(
                SPUtils.getInstance().getString("schoolId"), pageIndex, 20, "", "", "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                response -> onRecordPageLoaded(response),
                throwable -> onRecordLoadError(throwable));
    if (loading) {
      activity.showDialogWithDismiss(
          UiUtils.getString(R.string.network_loading_data), dialog -> onSearchCancel(dialog));
    }
  }

  private void onRecordPageLoaded(GetPageGateRecordListResponse response) {
    int code = response.code;
    activity.dismissProgress();
    if(getView()==null)return;
    getView().getSwipeRefreshLayout().setRefreshing(false);
    if (code == 200) {
      // Clearing both lists on page 0 makes a reload replace the rows rather than add to them.
      if (pageIndex == 0) {
        if (records != null && records.size() > 0) {
          records.clear();
        }
        if (fetchedRecords != null && fetchedRecords.size() > 0) {
          fetchedRecords.clear();
        }
      }
      fetchedRecords = response.data.ListObj;
      applyRecords();
      // The placeholder appears only when page 0 comes back empty. An empty later page keeps the
      // existing rows and leaves visibility as it was.
      if (response.data.ListObj != null && response.data.ListObj.size() != 0) {
        getView().getImageView().setVisibility(View.INVISIBLE);
        getView().getTextView().setVisibility(View.INVISIBLE);
        getView().getViewLine().setVisibility(View.VISIBLE);
      } else if (pageIndex == 0) {
        getView().getImageView().setVisibility(View.VISIBLE);
        getView().getTextView().setVisibility(View.VISIBLE);
        getView().getViewLine().setVisibility(View.GONE);
      }
    } else {
      handleError(
          response.code,
          FaceErrorMessages.prefixErrorMessage(
              response.code,
              response.msg == null
                  ? UiUtils.getString(R.string.network_system_error)
                  : response.msg));
    }
  }

  /**
   * Page 0 with rows shows the list, hides the placeholder and rebuilds the adapter over records.
   * An empty page 0 shows the placeholder and hides the refresh layout. Later pages append and
   * notify. Load-more is on only when exactly 20 rows arrive: 20 rows on page 0 build the adapter
   * with load-more on, 13 rows build it with load-more off, and an empty later page turns it off.
   */
  public void applyRecords() {
    if (pageIndex == 0) {
      if (fetchedRecords != null && fetchedRecords.size() != 0) {
        if (fetchedRecords.size() < 20) {
          getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
          getView().getImageView().setVisibility(View.GONE);
          getView().getTextView().setVisibility(View.GONE);
          getView().getRecycleView().setLoadMoreEnable(false);
          records.addAll(fetchedRecords);
          adapter = new TeacherInOutRecordAdapter(activity, records);
          getView().getRecycleView().setAdapter(adapter);
        } else if (fetchedRecords.size() == 20) {
          getView().getSwipeRefreshLayout().setVisibility(View.VISIBLE);
          getView().getImageView().setVisibility(View.GONE);
          getView().getTextView().setVisibility(View.GONE);
          getView().getRecycleView().setLoadMoreEnable(true);
          records.addAll(fetchedRecords);
          adapter = new TeacherInOutRecordAdapter(activity, records);
          getView().getRecycleView().setAdapter(adapter);
        }
      } else {
        getView().getImageView().setVisibility(View.VISIBLE);
        getView().getTextView().setVisibility(View.VISIBLE);
        getView().getSwipeRefreshLayout().setVisibility(View.GONE);
      }
    } else {
      if (fetchedRecords != null && fetchedRecords.size() != 0) {
        if (fetchedRecords.size() < 20) {
          getView().getRecycleView().setLoadMoreEnable(false);
          records.addAll(fetchedRecords);
        } else if (fetchedRecords.size() == 20) {
          getView().getRecycleView().setLoadMoreEnable(true);
          records.addAll(fetchedRecords);
        }
      } else {
        getView().getRecycleView().setLoadMoreEnable(false);
      }
      getView().getRecycleView().notifyDataChanged();
    }
  }

  private void onRecordLoadError(Throwable throwable) {
    // A later page is stepped back before the view check, so the next loadNextPage retries it even
    // if the view was gone.
    if (pageIndex > 0) pageIndex--;
    if(getView()==null)return;
    getView().getSwipeRefreshLayout().setRefreshing(false);
    handleThrowable(throwable);
  }

  /**
   * Builds a new picker on each call. Its callback writes the chosen date into dateTextView using
   * dateFormatter. The picker opens on the field's current date, parsed by AppUtils2.parseDate,
   * when the field has text, and on the current time when it is empty.
   */
  public void showDatePicker(
      TextView dateTextView,
      Calendar startDate,
      Calendar endDate,
      SimpleDateFormat dateFormatter,
      boolean[] checkedType) {
    datePicker =
        new TimePickerBuilder(
                activity,
                (date, v) -> dateTextView.setText(TimeUtils.date2String(date, dateFormatter)))
            .isDialog(true)
            .isCyclic(false)
            .setRangDate(startDate, endDate)
            .setType(checkedType)
            .build();
    if (!dateTextView.getText().toString().isEmpty()) {
      datePicker.setDate(AppUtils2.parseDate(dateTextView.getText().toString()));
    } else {
      datePicker.setDate(Calendar.getInstance());
    }
    datePicker.show();
  }

  private void onSearchCancel(LoadingDialog dialog) {
    subscription.unsubscribe();
  }
}
