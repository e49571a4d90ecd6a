/*
 * Connects a fragment's fields to the views in its inflated layout, and later releases them. The
 * constructor receives the fragment and the root view, looks up each child by resource id, checks
 * its type, and stores it directly in a fragment field. Calling unbind() sets each of those fields
 * back to null and drops the link to the fragment, so the fragment keeps no references to that
 * layout. The order is construct once, then unbind once. A second unbind() fails rather than
 * passing silently.
 */
package com.syderio.director.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syderio.director.R;
import com.syderio.director.widget.DragFloatActionButton;
import com.syderio.director.widget.MyChart;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;

/**
 * Implements ButterKnife's Unbinder so the owner can hold this object and release every binding
 * with one unbind() call. The fragment fields are written directly, so they must be visible from
 * this package and must not be private.
 */
public class MainFragmentNew_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are populated; it is non-null from construction until
   * unbind(). unbind() uses a null value to detect a repeated call.
   */
  private MainFragmentNew target;

  /**
   * Runs on the main thread, as Android view access requires, and must run after the layout behind
   * source is inflated. Every lookup below searches within source, so source must be the root that
   * contains all these ids.
   */
  @UiThread
  public MainFragmentNew_ViewBinding(MainFragmentNew target, View source) {
    // Stored first so unbind() can reach the same fragment later. Nothing else in this class reads
    // it before then.
    this.target = target;

    // Each findRequiredViewAsType call searches source for the id and casts the result to the
    // given class. It throws IllegalStateException when the view is absent or has another type.
    // The quoted string names the field in that error message, so a layout missing pull_to_refresh
    // stops binding here, before any later field is set.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", RoundedImageView.class);
    target.lanner = Utils.findRequiredViewAsType(source, R.id.lanner, "field 'lanner'", SimpleImageBanner.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    // The chart fields use the project's own MyChart widget class. The cast checks that the layout
    // declares that exact widget or a subclass of it at each id.
    target.chart4 = Utils.findRequiredViewAsType(source, R.id.chart4, "field 'chart4'", MyChart.class);
    target.chart5 = Utils.findRequiredViewAsType(source, R.id.chart5, "field 'chart5'", MyChart.class);
    target.chart9 = Utils.findRequiredViewAsType(source, R.id.chart9, "field 'chart9'", MyChart.class);
    target.rl_school_03 = Utils.findRequiredViewAsType(source, R.id.rl_school_03, "field 'rl_school_03'", RelativeLayout.class);
    target.rl_school_04 = Utils.findRequiredViewAsType(source, R.id.rl_school_04, "field 'rl_school_04'", RelativeLayout.class);
    // A layout that declares a plain floating action button at fab2, rather than
    // DragFloatActionButton, fails this type check at runtime.
    target.fab2 = Utils.findRequiredViewAsType(source, R.id.fab2, "field 'fab2'", DragFloatActionButton.class);
    target.rl_student_bind = Utils.findRequiredViewAsType(source, R.id.rl_student_bind, "field 'rl_student_bind'", RelativeLayout.class);
    // The id and the field name differ here: R.id.vp_notice fills mPager. Renaming either one does
    // not require renaming the other, but the quoted label should keep matching the field so error
    // messages point to the right member.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.vp_notice, "field 'mPager'", ViewPager.class);
    target.mLlDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'mLlDot'", LinearLayout.class);
    target.ll_school_check = Utils.findRequiredViewAsType(source, R.id.ll_school_check, "field 'll_school_check'", LinearLayout.class);
    target.srl_attendance = Utils.findRequiredViewAsType(source, R.id.srl_attendance, "field 'srl_attendance'", RelativeLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvNotArrive = Utils.findRequiredViewAsType(source, R.id.tv_not_arrive, "field 'tvNotArrive'", TextView.class);
    target.tvArrive = Utils.findRequiredViewAsType(source, R.id.tv_arrive, "field 'tvArrive'", TextView.class);
    target.tvOutSchool = Utils.findRequiredViewAsType(source, R.id.tv_out_school, "field 'tvOutSchool'", TextView.class);
    target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'tvLeave'", TextView.class);
    target.rl_rank_teacher = Utils.findRequiredViewAsType(source, R.id.rl_rank_teacher, "field 'rl_rank_teacher'", RelativeLayout.class);
    target.rl_rank_class = Utils.findRequiredViewAsType(source, R.id.rl_rank_class, "field 'rl_rank_class'", RelativeLayout.class);
    target.tv_teacher_no = Utils.findRequiredViewAsType(source, R.id.tv_teacher_no, "field 'tv_teacher_no'", TextView.class);
    target.iv_teacher_no = Utils.findRequiredViewAsType(source, R.id.iv_teacher_no, "field 'iv_teacher_no'", ImageView.class);
    target.tv_class_no = Utils.findRequiredViewAsType(source, R.id.tv_class_no, "field 'tv_class_no'", TextView.class);
    target.iv_class_no = Utils.findRequiredViewAsType(source, R.id.iv_class_no, "field 'iv_class_no'", ImageView.class);
    // The six ig_0N ids map in order to roundedImageView01 through roundedImageView06. Swapping
    // ids in the layout would silently swap which image each field controls, because only type,
    // not position, is checked.
    target.roundedImageView01 = Utils.findRequiredViewAsType(source, R.id.ig_01, "field 'roundedImageView01'", RoundedImageView.class);
    target.roundedImageView02 = Utils.findRequiredViewAsType(source, R.id.ig_02, "field 'roundedImageView02'", RoundedImageView.class);
    target.roundedImageView03 = Utils.findRequiredViewAsType(source, R.id.ig_03, "field 'roundedImageView03'", RoundedImageView.class);
    target.roundedImageView04 = Utils.findRequiredViewAsType(source, R.id.ig_04, "field 'roundedImageView04'", RoundedImageView.class);
    target.roundedImageView05 = Utils.findRequiredViewAsType(source, R.id.ig_05, "field 'roundedImageView05'", RoundedImageView.class);
    target.roundedImageView06 = Utils.findRequiredViewAsType(source, R.id.ig_06, "field 'roundedImageView06'", RoundedImageView.class);
    target.iv_top_teacher_01 = Utils.findRequiredViewAsType(source, R.id.iv_top_teacher_01, "field 'iv_top_teacher_01'", ImageView.class);
    target.iv_top_teacher_02 = Utils.findRequiredViewAsType(source, R.id.iv_top_teacher_02, "field 'iv_top_teacher_02'", ImageView.class);
    target.iv_top_teacher_03 = Utils.findRequiredViewAsType(source, R.id.iv_top_teacher_03, "field 'iv_top_teacher_03'", ImageView.class);
    target.iv_top_class_01 = Utils.findRequiredViewAsType(source, R.id.iv_top_class_01, "field 'iv_top_class_01'", ImageView.class);
    target.iv_top_class_02 = Utils.findRequiredViewAsType(source, R.id.iv_top_class_02, "field 'iv_top_class_02'", ImageView.class);
    target.iv_top_class_03 = Utils.findRequiredViewAsType(source, R.id.iv_top_class_03, "field 'iv_top_class_03'", ImageView.class);
    target.tv_01_name = Utils.findRequiredViewAsType(source, R.id.tv_01_name, "field 'tv_01_name'", TextView.class);
    target.tv_02_name = Utils.findRequiredViewAsType(source, R.id.tv_02_name, "field 'tv_02_name'", TextView.class);
    target.tv_03_name = Utils.findRequiredViewAsType(source, R.id.tv_03_name, "field 'tv_03_name'", TextView.class);
    target.tv_04_name = Utils.findRequiredViewAsType(source, R.id.tv_04_name, "field 'tv_04_name'", TextView.class);
    target.tv_05_name = Utils.findRequiredViewAsType(source, R.id.tv_05_name, "field 'tv_05_name'", TextView.class);
    target.tv_06_name = Utils.findRequiredViewAsType(source, R.id.tv_06_name, "field 'tv_06_name'", TextView.class);
    target.tv_score_class_01 = Utils.findRequiredViewAsType(source, R.id.tv_score_class_01, "field 'tv_score_class_01'", TextView.class);
    target.tv_score_class_02 = Utils.findRequiredViewAsType(source, R.id.tv_score_class_02, "field 'tv_score_class_02'", TextView.class);
    target.tv_score_class_03 = Utils.findRequiredViewAsType(source, R.id.tv_score_class_03, "field 'tv_score_class_03'", TextView.class);
    target.tv_score_teacher_01 = Utils.findRequiredViewAsType(source, R.id.tv_score_teacher_01, "field 'tv_score_teacher_01'", TextView.class);
    target.tv_score_teacher_02 = Utils.findRequiredViewAsType(source, R.id.tv_score_teacher_02, "field 'tv_score_teacher_02'", TextView.class);
    target.tv_score_teacher_03 = Utils.findRequiredViewAsType(source, R.id.tv_score_teacher_03, "field 'tv_score_teacher_03'", TextView.class);
    target.rl_health_check = Utils.findRequiredViewAsType(source, R.id.rl_health_check, "field 'rl_health_check'", RelativeLayout.class);
    // ShadowLayout and SimpleImageBanner come from third-party libraries. The XML element class
    // must match these imports, or the cast check throws.
    target.sl_check1 = Utils.findRequiredViewAsType(source, R.id.sl_check1, "field 'sl_check1'", ShadowLayout.class);
    target.sl_check2 = Utils.findRequiredViewAsType(source, R.id.sl_check2, "field 'sl_check2'", ShadowLayout.class);
    target.sl_check3 = Utils.findRequiredViewAsType(source, R.id.sl_check3, "field 'sl_check3'", ShadowLayout.class);
    // Only the RecyclerView itself is bound here. Its adapter and layout manager must be set by
    // the fragment after binding.
    target.rv_check_index = Utils.findRequiredViewAsType(source, R.id.rv_check_index, "field 'rv_check_index'", RecyclerView.class);
    target.tv_check_count1 = Utils.findRequiredViewAsType(source, R.id.tv_check_count1, "field 'tv_check_count1'", TextView.class);
    target.tv_check_count2 = Utils.findRequiredViewAsType(source, R.id.tv_check_count2, "field 'tv_check_count2'", TextView.class);
    target.tv_check_count3 = Utils.findRequiredViewAsType(source, R.id.tv_check_count3, "field 'tv_check_count3'", TextView.class);
    target.rl_attendance2 = Utils.findRequiredViewAsType(source, R.id.rl_attendance2, "field 'rl_attendance2'", RelativeLayout.class);
    target.tvTeacherUnattendance = Utils.findRequiredViewAsType(source, R.id.tv_teacher_unattendance, "field 'tvTeacherUnattendance'", TextView.class);
    target.tvTeacherTotal2 = Utils.findRequiredViewAsType(source, R.id.tv_teacher_total2, "field 'tvTeacherTotal2'", TextView.class);
    target.tvTeacherNotArrive = Utils.findRequiredViewAsType(source, R.id.tv_teacher_not_arrive, "field 'tvTeacherNotArrive'", TextView.class);
    target.tvTeacherNormal = Utils.findRequiredViewAsType(source, R.id.tv_teacher_normal, "field 'tvTeacherNormal'", TextView.class);
    target.tvTeacherLate = Utils.findRequiredViewAsType(source, R.id.tv_teacher_late, "field 'tvTeacherLate'", TextView.class);
    target.tvTeacherEarly = Utils.findRequiredViewAsType(source, R.id.tv_teacher_early, "field 'tvTeacherEarly'", TextView.class);
    // After this last lookup every field listed in unbind() is non-null, because any failure above
    // throws before the constructor returns.
    target.tvTeacherLeave = Utils.findRequiredViewAsType(source, R.id.tv_teacher_leave, "field 'tvTeacherLeave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared before the views are released. The nulling
    // below then still has a reference to work on.
    MainFragmentNew target = this.target;
    // A second unbind() reaches here with target already null and throws. A double release
    // therefore shows up as an error instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment fields, so the binding no longer references the fragment even
    // while the assignments below run.
    this.target = null;

    // Mirrors the constructor field by field in the same order. A field added to the constructor
    // must also be nulled here, or the fragment keeps that view alive after its layout is gone.
    target.swipeRefreshLayout = null;
    target.mIvHead = null;
    target.lanner = null;
    target.tvSchoolName = null;
    target.chart4 = null;
    target.chart5 = null;
    target.chart9 = null;
    target.rl_school_03 = null;
    target.rl_school_04 = null;
    target.fab2 = null;
    target.rl_student_bind = null;
    target.mPager = null;
    target.mLlDot = null;
    target.ll_school_check = null;
    target.srl_attendance = null;
    target.tvTotal = null;
    target.tvNotArrive = null;
    target.tvArrive = null;
    target.tvOutSchool = null;
    target.tvLeave = null;
    target.rl_rank_teacher = null;
    target.rl_rank_class = null;
    target.tv_teacher_no = null;
    target.iv_teacher_no = null;
    target.tv_class_no = null;
    target.iv_class_no = null;
    target.roundedImageView01 = null;
    target.roundedImageView02 = null;
    target.roundedImageView03 = null;
    target.roundedImageView04 = null;
    target.roundedImageView05 = null;
    target.roundedImageView06 = null;
    target.iv_top_teacher_01 = null;
    target.iv_top_teacher_02 = null;
    target.iv_top_teacher_03 = null;
    target.iv_top_class_01 = null;
    target.iv_top_class_02 = null;
    target.iv_top_class_03 = null;
    target.tv_01_name = null;
    target.tv_02_name = null;
    target.tv_03_name = null;
    target.tv_04_name = null;
    target.tv_05_name = null;
    target.tv_06_name = null;
    target.tv_score_class_01 = null;
    target.tv_score_class_02 = null;
    target.tv_score_class_03 = null;
    target.tv_score_teacher_01 = null;
    target.tv_score_teacher_02 = null;
    target.tv_score_teacher_03 = null;
    target.rl_health_check = null;
    target.sl_check1 = null;
    target.sl_check2 = null;
    target.sl_check3 = null;
    target.rv_check_index = null;
    target.tv_check_count1 = null;
    target.tv_check_count2 = null;
    target.tv_check_count3 = null;
    target.rl_attendance2 = null;
    target.tvTeacherUnattendance = null;
    target.tvTeacherTotal2 = null;
    target.tvTeacherNotArrive = null;
    target.tvTeacherNormal = null;
    target.tvTeacherLate = null;
    target.tvTeacherEarly = null;
    // Once this returns, the fragment's bound fields are null. Code that touches them after
    // unbind() and before a new binding will hit a NullPointerException.
    target.tvTeacherLeave = null;
  }
}
