/*
 * Hosts two tabs of LeaveManagerFragment, pending (status 0) and done (status 3), under a scroll
 * indicator, with an extra filter chosen by the "dataType" intent value. For dataType 1, 3 or 4, a
 * popup filters by record type and pushes the choice to both fragments. For 2, it loads the
 * school's classes, and a picker pushes the chosen class key to every fragment. Tab titles show
 * counts from tabCounts, which EventBus messages update. initView runs initTabs before registering
 * on EventBus, because the handler uses pagerAdapter.
 */
package com.syderio.director.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syderio.director.R;
import com.syderio.director.api.DirectorApi;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.response.GetTeachClassesResponse;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.ui.fragment.LeaveManagerFragment;
import com.syderio.director.util.FaceErrorMessages;
import com.syderio.director.util.UiUtils;
import com.syderio.director.widget.OptionPickerDialog;
import com.syderio.director.widget.viewpager.indicator.IndicatorViewPager;
import com.syderio.director.widget.viewpager.indicator.ScrollIndicatorView;
import com.syderio.director.widget.viewpager.indicator.slidebar.ScrollBar;
import com.syderio.director.widget.viewpager.indicator.slidebar.SlideBar;
import com.syderio.director.widget.viewpager.indicator.transition.TextStyleBuilder;
import com.example.zhouwei.library.CustomPopWindow;

import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class LeaveManagerActivity extends BaseActivity {
   /**
    * tabTitles, tabSelected and tabCounts are parallel arrays: index 0 is the pending tab and
    * index 1 the done tab.
    */
   private String[] tabTitles = new String[]{"待审核", "已审批"};
   public Boolean[] tabSelected = new Boolean[]{true, false};
   public int[] tabCounts = new int[]{0, 0};
   private IndicatorViewPager indicatorHelper;
   private LeaveManagerActivity.TabPagerAdapter pagerAdapter;
   @BindView(R.id.indicatorview)
   ScrollIndicatorView indicatorView;
   @BindView(R.id.viewpager)
   ViewPager viewPager;
   @BindView(R.id.ll_student_pop)
   LinearLayout ll_student_pop;
   /**
    * Class list from the server, with an all-classes entry whose key is null put first. It is null
    * until loadClasses answers.
    */
   private List<GetTeachClassesResponse.TeachClassesData> teachClasses;
   private OptionPickerDialog<GetTeachClassesResponse.TeachClassesData> classPicker;
   @BindView(R.id.tv_class_name)
   TextView className;
   /**
    * Key of the chosen class; null means all classes.
    */
   private String selectedClassKey;
   public ArrayList<LeaveManagerFragment> fragments;
   /**
    * Read from the "dataType" extra, where -1 means missing and no tabs are built. It also becomes
    * each fragment's "type" argument.
    */
   private int dataType = -1;
   @BindView(R.id.ll_arrow)
   LinearLayout ll_arrow;

   @BindView(R.id.tv_date)
   TextView tv_date;
   View popView;
   private CustomPopWindow popWindow = null;

   /**
    * Record-type filter: 0 is all, 1 leave, 2 overtime, matching the labels set alongside each
    * value.
    */
   private int recordType = 0;

   private Subscription classesSubscription;

   /**
    * Rebuilds the picker from teachClasses and dismisses any open one first. With a null or empty
    * list, the old picker is only dismissed and stays in the field.
    */
   private void setupClassPicker() {
      if (this.classPicker != null) {
         this.classPicker.dismiss();
      }

      if (this.teachClasses != null && this.teachClasses.size() != 0) {
         Iterator iterator = this.teachClasses.iterator();

         while(iterator.hasNext()) {
            GetTeachClassesResponse.TeachClassesData data = (GetTeachClassesResponse.TeachClassesData)iterator.next();

             // Strip the prefix up to the first "_" from the class name
             try {
                 // Names are changed in place, so a second call strips again: "A_B_C" becomes
                 // "B_C" after one pass. A null Name throws inside the try, and that item is left
                 // as it is.
                 int index = data.Name.indexOf("_");
                 if (index != -1) {
                     data.Name = data.Name.substring(index + 1, data.Name.length());
                 }
             }catch (Exception e){

             }

         }

         // Picking an item applies its Key and Name through selectClass.
         this.classPicker = new OptionPickerDialog<GetTeachClassesResponse.TeachClassesData>(this, this.teachClasses, this.getString(R.string.select_class_root)) {
            @Override
            public void onItemSelected(int position, GetTeachClassesResponse.TeachClassesData data) {
               LeaveManagerActivity.this.selectClass(data.Key, data.Name);
            }
         };
      }
   }

   private void initPopWindow() {
      // Inflated without a parent; its three rows each set one record-type filter.
      popView = LayoutInflater.from(this).inflate(R.layout.layout_pop, null);
      LinearLayout line_all = popView.findViewById(R.id.line_all);
      LinearLayout line_leave = popView.findViewById(R.id.line_leave);
      LinearLayout line_over = popView.findViewById(R.id.line_over);

      line_all.setOnClickListener(v-> {
         onAllFilterClick(v);
      });

      line_leave.setOnClickListener(v-> {
         onLeaveFilterClick(v);
      });

      line_over.setOnClickListener(v-> {
         onOvertimeFilterClick(v);
      });
        // Focusable and outside-touchable, so a tap outside the popup closes it.
        popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
   }


   /**
    * Reached only from confirming the 10010/10011 dialog. It clears stored user data, opens the
    * teacher login and finishes this screen.
    */
   private void logout(View view) {
      this.dismissProgress();
      BaseApp.clearUserData();
      this.openActivity(LoginActivityTeacher.class);
      this.finish();
   }

   private void onClassesLoaded(GetTeachClassesResponse response) {
      // Code 200 is success. Codes 10010 and 10011 show a dialog whose confirm logs out. Any other
      // code shows the server message, or a generic request error when it is null, prefixed
      // through FaceErrorMessages.
      if (response.code == 200) {
         this.teachClasses = response.data;
         if (this.teachClasses == null) {
            // A null list becomes empty so the all-classes entry can still be added, which leaves
            // the picker with at least one item.
            this.teachClasses = new ArrayList();
         }

         GetTeachClassesResponse.TeachClassesData data = new GetTeachClassesResponse.TeachClassesData();
         data.Key = null;
         data.Name = "全部";
         this.className.setText("全部");
         // The all entry goes to index 0 with a null key, so picking it clears the class filter.
         this.teachClasses.add(0, data);
         this.setupClassPicker();
      } else if (response.code == 10011 || response.code == 10010) {
         this.showSimpleDialog(UiUtils.getString(R.string.in_other_phone), "确定", true, (view) -> {
            this.logout(view);
         });
      } else {
         String messages = response.msg;
         if (messages == null) {
            messages = UiUtils.getString(R.string.request_error);
         }

         int errcode = response.code;
         String errmsg = FaceErrorMessages.prefixErrorMessage(errcode, messages);
         // showProgress is used here to show the error text.
         this.showProgress(errmsg);
      }

   }

   private void onDatePickerClick(View view){
        showPop(tv_date);
   }

   private void onClassPickerClick(View view) {
      this.showClassPicker();
   }

    /**
     * Each filter handler closes the popup, stores the type, updates the label and applies the
     * type to both tabs, so both lists use the same filter.
     */
    private void onAllFilterClick(View view) {
      popWindow.dissmiss();
      recordType = 0;

        tv_date.setText("全部");
        this.pagerAdapter.getFragments().get(0).applyRecordFilter(recordType, true);
        this.pagerAdapter.getFragments().get(1).applyRecordFilter(recordType, true);
    }

    private void onLeaveFilterClick(View view) {
        popWindow.dissmiss();
        recordType = 1;
        tv_date.setText("请假");
        this.pagerAdapter.getFragments().get(0).applyRecordFilter(recordType, true);
        this.pagerAdapter.getFragments().get(1).applyRecordFilter(recordType, true);
    }

    private void onOvertimeFilterClick(View view){
        popWindow.dissmiss();
        recordType = 2;
        tv_date.setText("加班");
        this.pagerAdapter.getFragments().get(0).applyRecordFilter(recordType, true);
        this.pagerAdapter.getFragments().get(1).applyRecordFilter(recordType, true);
    }

   /**
    * Sends the key to every created fragment. If fragments is still null, only the label changes.
    */
   private void selectClass(String key, String name) {
      this.selectedClassKey = key;
      this.className.setText(name);
      if (this.fragments != null) {
         Iterator iterator = this.fragments.iterator();

         while(iterator.hasNext()) {
            LeaveManagerFragment fragment = (LeaveManagerFragment)iterator.next();
            fragment.setKeyword(this.selectedClassKey);
         }
      }

   }

   public void loadClasses() {
      // The schoolId comes from SPUtils, and the request runs on the io scheduler with results on
      // the main thread. The subscription is kept so onDestroy can cancel it. Failures go to
      // onLoadError.
      this.classesSubscription = DirectorApi.getInstance().getClasses(SPUtils.getInstance().getString("schoolId")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((response) -> {
         this.onClassesLoaded(response);
      }, this::onLoadError);
   }

   public void initTabs(String name) {
      // Types 1, 3 and 4 get the record-type popup, type 2 gets the class picker, and other values
      // get neither.
      if (3 == this.dataType || 1 == this.dataType || 4 == this.dataType) {
         this.ll_arrow.setVisibility(View.VISIBLE);
         this.ll_arrow.setOnClickListener(view -> {
            this.onDatePickerClick(view);
         });
          initPopWindow();
        // Read before the adapter below creates the fragments, since each fragment takes it as an
        // argument. 1 shows leave, 2 overtime and 0 all; any other value leaves the label
        // unchanged.
        recordType = getIntent().getIntExtra("recordType",0);
        if (recordType != 0){
            switch (recordType){
                case 1:
                    tv_date.setText("请假");
                    break;
                case 2:
                    tv_date.setText("加班");
                    break;
            }
        }else {
            tv_date.setText("全部");
        }
      } else if (2 == this.dataType) {
         this.ll_student_pop.setVisibility(View.VISIBLE);
         this.ll_student_pop.setOnClickListener((view) -> {
            this.onClassPickerClick(view);
         });
         this.loadClasses();
      }

       // An empty or missing name falls back to the default title.
       setTitle(TextUtils.isEmpty(name) ? "教师假勤" : name);

      this.indicatorView.setOnTransitionListener((new TextStyleBuilder())
              .setColor(-13421773, -13421773)
              .setSize(13.0F, 13.0F));
      this.indicatorView.setScrollBar(new SlideBar(this, R.color.btn_pressed,
              UiUtils.dp2px(37), UiUtils.dp2px(2), ScrollBar.ScrollBarGravity.BOTTOM));
      // With only two pages, a limit of 2 keeps both fragments in the pager, so filters and
      // refreshes also reach the page not shown.
      this.viewPager.setOffscreenPageLimit(2);
      this.indicatorHelper = new IndicatorViewPager(this.indicatorView, this.viewPager);
      // Setting pagerAdapter here is what the later event handlers depend on.
      this.indicatorHelper.setAdapter(this.pagerAdapter = new LeaveManagerActivity.TabPagerAdapter(this.getSupportFragmentManager()));
      this.indicatorView.setCurrentItem(0, true);
      this.indicatorHelper.setCurrentItem(0, true);
      // Page changes move the selected state to the new tab through selectTab.
      this.indicatorHelper.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
         @Override
         public void onIndicatorPageChange(int preItem, int currentItem) {
            if (LeaveManagerActivity.this.pagerAdapter != null) {
               LeaveManagerActivity.this.pagerAdapter.selectTab(currentItem);
            }
         }
      });
   }

   @Override
   public void initView() {
      String name = this.getIntent().getStringExtra("name");
      this.dataType = this.getIntent().getIntExtra("dataType", -1);
      // Without a dataType, no tabs, adapter or EventBus registration are set up.
      if (this.dataType == -1) {
         ToastUtils.showShort("参数错误请检查");
      } else {
         this.initTabs(name);
         // The guard keeps a repeated initView from registering twice.
         if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
         }

      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Cancels a pending class request so its result is not delivered after the activity is
      // destroyed.
      if (this.classesSubscription != null && !this.classesSubscription.isUnsubscribed()) {
         this.classesSubscription.unsubscribe();
      }
      if (EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }

   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onMessageEvent(MessageEvent event) {
      // 20207 sets one tab count. Position 3 maps to the done tab and 0 to the pending tab,
      // matching the fragments' status arguments. Other positions change no count but still
      // refresh the tabs.
      if (event.getMessage() == 20207) {
         if (event.getMessagePosition() == 3) {
            this.tabCounts[1] = event.getMessageCount();
         } else if (event.getMessagePosition() == 0) {
            this.tabCounts[0] = event.getMessageCount();
         }

         this.pagerAdapter.notifyDataSetChanged();
      } else if (event.getMessage() == 20208) {
         // 20208 moves one item from pending to done: counts {0, 5} become {-1, 6}, and the clamp
         // then gives {0, 6}.
         int[] counts = this.tabCounts;
         counts[0]--;
         counts = this.tabCounts;
         ++counts[1];
         if (this.tabCounts[0] < 0) {
            this.tabCounts[0] = 0;
         }

         this.pagerAdapter.notifyDataSetChanged();
         // Only the fragment of the tab not currently shown gets updateStatusFilter.
         if (this.indicatorHelper.getCurrentItem() == 0) {
            this.pagerAdapter.getFragments().get(1).updateStatusFilter();
         } else {
            this.pagerAdapter.getFragments().get(0).updateStatusFilter();
         }
      } else if (event.getMessage() == 20300 && this.fragments != null) {
          Iterator iterator = this.fragments.iterator();

          while(iterator.hasNext()) {
              LeaveManagerFragment fragment = (LeaveManagerFragment)iterator.next();
              fragment.updateStatusFilter();
          }
      }

   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_leave_mange;
   }

   @Override
   protected BasePresenter createPresenter() {
      return null;
   }

   public void showClassPicker() {
      if (this.classPicker != null) {
         this.classPicker.show();
      }

   }

    public void showPop(View v){
        if (popWindow != null){
            // Drops the popup below the given view, shifted 40dp to the left.
            popWindow.showAsDropDown(v,-UiUtils.dp2px(40),0);
        }

    }

   /**
    * Dismisses any progress, then shows the request-error text through showProgress.
    */
   public void onLoadError(Throwable throwable) {
      this.dismissProgress();
      this.showProgress(UiUtils.getString(R.string.request_error));
   }

   public class TabPagerAdapter extends IndicatorViewPager.TabPagerAdapter {
      public TabPagerAdapter(FragmentManager fm) {
         super(fm);
      }

      @Override
      public int getCount() {
         return LeaveManagerActivity.this.tabTitles.length;
      }

      @Override
      public Fragment getItem(int position) {
         // Items come from the lazily built list, so position 0 is pending and 1 is done.
         return (Fragment)this.getFragments().get(position);
      }

      @Override
      public View getView(int position, View convertView, ViewGroup container) {
         if (convertView == null) {
            convertView = LeaveManagerActivity.this.getLayoutInflater().inflate(R.layout.layout_tab, container, false);
         }

         TextView txtView = (TextView)convertView;
         // The text is the title plus its count, such as "待审核(3)" when tabCounts[0] is 3. The
         // selected tab uses style 1 (bold) and the others style 0 (normal).
         txtView.setText(LeaveManagerActivity.this.tabTitles[position] + "(" + LeaveManagerActivity.this.tabCounts[position] + ")");
         if (LeaveManagerActivity.this.tabSelected[position]) {
            txtView.setTypeface(Typeface.defaultFromStyle(1));
         } else {
            txtView.setTypeface(Typeface.defaultFromStyle(0));
         }

         return convertView;
      }

      public void selectTab(int position) {
         // Sets only the entry equal to position to true, then redraws the tabs.
         for(int i = 0; i < LeaveManagerActivity.this.tabSelected.length; ++i) {
            LeaveManagerActivity.this.tabSelected[i] = position == i;
         }

         this.notifyDataSetChanged();
      }

      /**
       * Builds both fragments once. They capture dataType and recordType at that moment, so later
       * changes reach them only through applyRecordFilter, setKeyword or updateStatusFilter.
       */
      public ArrayList<LeaveManagerFragment> getFragments() {
         if (LeaveManagerActivity.this.fragments == null) {
             LeaveManagerActivity.this.fragments = new ArrayList();
             Bundle pendingArgs = new Bundle();
            LeaveManagerFragment pendingLeave = new LeaveManagerFragment();
            pendingArgs.putInt("type", dataType);
            pendingArgs.putInt("status", 0);
              pendingArgs.putInt("recordType",recordType);
              pendingLeave.setArguments(pendingArgs);

            Bundle doneArgs = new Bundle();
            LeaveManagerFragment doneLeave = new LeaveManagerFragment();
            doneArgs.putInt("type", dataType);
            doneArgs.putInt("status", 3);
            doneArgs.putInt("recordType",recordType);
            doneLeave.setArguments(doneArgs);

             LeaveManagerActivity.this.fragments.add(pendingLeave);
             LeaveManagerActivity.this.fragments.add(doneLeave);
         }

          return LeaveManagerActivity.this.fragments;
      }

      @Override
      public int getItemPosition(Object object) {
         // -1 equals PagerAdapter.POSITION_UNCHANGED, so notifyDataSetChanged keeps the existing
         // pages in place instead of recreating them.
         return -1;
      }
   }
}
