/*
 * Shows a three-column grid of people with their sign-in and sign-out status, plus a keyword
 * search, passing each request to TeacherCheckPresenter. initData loads with an empty keyword.
 * Pull-to-refresh and clearing the search call reloadPersons, while the keyboard search action and
 * the search button call loadPersons with the box's text. A text watcher keeps the clear icon and
 * the button label in step with whether the box holds text, and onCancelClick reads that label
 * back to choose between searching and clearing.
 */
package com.syderio.director.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.syderio.director.presenter.TeacherCheckPresenter;
import com.syderio.director.view.TeacherCheckView;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.util.KeyboardUtil;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.GridSpacingItemNotBothDecoration;
import com.syderio.director.widget.RefreshRecyclerView;
import com.tencent.qcloud.tuikit.tuicontact.R;

public class TeacherCheckMainActivity extends BaseActivity<TeacherCheckView, TeacherCheckPresenter> implements TeacherCheckView {
  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.recycle_view)
  RefreshRecyclerView recycleView;
  @BindView(R.id.ll_close)
  LinearLayout ll_close;
  @BindView(R.id.ll_cancel)
  LinearLayout ll_cancel;
  @BindView(R.id.edt_search)
  EditText edt_search;
  @BindView(R.id.tv_search)
  TextView tv_search;

  @Override
  protected TeacherCheckPresenter createPresenter() {
    return new TeacherCheckPresenter(this);
  }

  @Override
  public RefreshRecyclerView getRecycleView() {
    return recycleView;
  }

  @Override
  public SwipeRefreshLayout getSwipeRefreshLayout() {
    return swipeRefreshLayout;
  }

  @Override
  public void afterInitData() {
    // Color.BLUE tints the refresh spinner. Each pull calls reloadPersons rather than loadPersons,
    // so the typed keyword is not passed.
    swipeRefreshLayout.setColorSchemeColors(Color.BLUE);
    swipeRefreshLayout.setOnRefreshListener(this::onRefreshRequested);

    ll_close.setOnClickListener(this::onCloseClick);
    ll_cancel.setOnClickListener(this::onCancelClick);
    edt_search.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the length of the text just inserted, not the total length. The branch
        // therefore depends on the total length of s, so a deletion that leaves text keeps it.
        if (s.length() > 0) {
          ll_close.setVisibility(View.VISIBLE);
          // Any text sets the label to 取消, so a tap on ll_cancel after typing goes to the clearing
          // branch of onCancelClick.
          tv_search.setText("取消");
        } else {
          ll_close.setVisibility(View.GONE);
          tv_search.setText("搜索");
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    edt_search.setOnEditorActionListener(this::onSearchEditorAction);
  }

  private void onRefreshRequested() {
    presenter.reloadPersons();
  }

  @Override
  public void initData() {
    presenter.loadPersons(true, "");
  }

  @Override
  public void initView() {
    setTitle(getResources().getString(R.string.sign_in_and_out_status));
    // The three columns here must match the span count given to the spacing decoration, which
    // takes 15dp converted to pixels.
    recycleView.setLayoutManager(new GridLayoutManager(this, 3));
    recycleView.addItemDecoration(new GridSpacingItemNotBothDecoration(3, UiUtils.dp2px(15), true, false));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_teacher_check_status;
  }

  private void onCloseClick(View view) {
    // Clearing the text also fires the watcher, which hides ll_close. Unlike the cancel branch, no
    // reload is requested here.
    edt_search.setText("");
    tv_search.setText("搜索");
    KeyboardUtil.hideKeyboard(this);
  }

  // The button label decides whether a click searches or clears the search.
  private void onCancelClick(View view) {
    // For example, with an empty box the label reads 搜索, so a tap loads with an empty keyword and
    // flips the label. Once text is typed, the watcher has set 取消, and a tap clears the box and
    // reloads.
    if (tv_search.getText().toString().equals("搜索")) {
      tv_search.setText("取消");
      KeyboardUtil.hideKeyboard(this);
      presenter.loadPersons(true,edt_search.getText().toString());
    } else {
      edt_search.setText("");
      tv_search.setText("搜索");
      KeyboardUtil.hideKeyboard(this);
      presenter.reloadPersons();
    }
  }

  private boolean onSearchEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    // Only the search action is handled. Returning false in every case leaves the event
    // unconsumed, so the editor's default handling still runs.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      edt_search.clearFocus();
      KeyboardUtil.hideKeyboard(this);
      presenter.loadPersons(true,edt_search.getText().toString());
    }
    return false;
  }
}
