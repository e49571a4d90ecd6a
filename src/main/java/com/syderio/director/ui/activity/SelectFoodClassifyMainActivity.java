/*
 * Lets the user build a list of at most eight dishes and returns it, together with the unchanged
 * "pos" extra, as the activity result. The starting list is read from the "data" extra and handed
 * to both the horizontal selected-dish strip and the classify pager adapter. A search posts a
 * MessageEvent built with 20200, and a MessageEvent whose message is 20200 moves the pager to page
 * 1. A MessageEventSelectFoodMaterial of type 20201 either removes a dish or opens a bottom popup
 * listing its materials. Confirming in that popup adds or replaces the dish unless a material has
 * Phr 0.
 */
package com.syderio.director.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.app.base.BaseApp;
import com.syderio.director.model.bean.CookBookMaterialPhr;
import com.syderio.director.model.bean.CookBookModel;
import com.syderio.director.model.bean.MessageEvent;
import com.syderio.director.model.bean.MessageEventSelectFoodMaterial;
import com.syderio.director.ui.adapter.FoodClassifyDetailRecycleViewAdapter;
import com.syderio.director.ui.adapter.FoodMaterialDetailRecycleAdapter;
import com.syderio.director.ui.adapter.SelectedFoodHorRecycleViewRecycleAdapter;
import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;
import com.syderio.director.widget.AnchoredPopupWindow;
import com.syderio.director.widget.MyViewPager;
import com.tencent.qcloud.tuikit.tuicontact.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectFoodClassifyMainActivity extends BaseActivity {

    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.viewPager)
    MyViewPager viewPager;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private View popupView;
    /**
     * Created once in initPopup. onBackPressed and onKeyDown read it without a null check, so
     * initView must have run first.
     */
    private AnchoredPopupWindow popupWindow;
    private RecyclerView popupRecyclerView;

    private SelectedFoodHorRecycleViewRecycleAdapter selectedAdapter;
    private FoodClassifyDetailRecycleViewAdapter classifyAdapter;
    private FoodMaterialDetailRecycleAdapter materialAdapter;

    /**
     * Holds the material list of the model most recently shown in the popup.
     */
    private ArrayList<CookBookMaterialPhr> materialList;


    /**
     * The model from the latest 20201 event. Both popup buttons act on it, so they assume such an
     * event has already arrived.
     */
    private CookBookModel selectedModel;

    /**
     * The same list object is passed to both adapters in initView. Each in-place edit here is
     * followed by notifyDataSetChanged on the strip adapter.
     */
    private ArrayList<CookBookModel> selectedFoods;

    /**
     * Read from the "pos" extra, defaulting to 0, and returned unchanged with the result.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_food_classify_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void afterInitData() {


        btn_submit.setOnClickListener(this::onConfirmClicked);
        tv_search.setOnClickListener(this::onSearchClicked);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the popup shows, the activity window drops every touch. The popup's own window
        // still receives touches inside it.
        PopupWindow popup = this.popupWindow;
        if (popup != null && popup.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    private void onConfirmClicked(View view) {
        // A null or empty list, or more than eight dishes, shows a message and keeps the screen
        // open. Exactly eight passes. Example: nine selected shows the second message and sets no
        // result.
        if (selectedFoods == null || selectedFoods.size() == 0) {
            showProgress("请选择菜品");
            return;
        }
        if (selectedFoods.size() > 8) {
            showProgress("每餐最多只能选择八个菜品");
            return;
        }
        Intent intent = new Intent();
        // Stored under "data", the same key initView reads, so the list can be passed back in
        // later.
        intent.putExtra("data", selectedFoods);
        intent.putExtra("pos", position);
        setResult(RESULT_OK, intent);
        finish();

    }

    private void onSearchClicked(View view) {
        // Blank text only shows a prompt. Otherwise the keyboard is hidden and the text is posted
        // over EventBus.
        if (!StringUtils.isEmpty(edt_search.getText().toString())) {
            KeyboardUtils.hideSoftInput(SelectFoodClassifyMainActivity.this);
            EventBus.getDefault().post(new MessageEvent(20200, "", edt_search.getText().toString()));
        } else {
            showProgress("请输入菜品名称");
        }
    }

    @Override
    public void initView() {
        setTitle("选择菜品");
        // Unchecked cast: the "data" extra must be an ArrayList of CookBookModel or a
        // ClassCastException is thrown here.
        selectedFoods = (ArrayList<CookBookModel>) this.getIntent().getSerializableExtra("data");
        position = this.getIntent().getIntExtra("pos", 0);
        // A missing extra becomes an empty list, so neither adapter below receives null.
        if (selectedFoods == null) {
            selectedFoods = new ArrayList<>();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new SelectedFoodHorRecycleViewRecycleAdapter(this, selectedFoods);
        recyclerView.setAdapter(selectedAdapter);
        classifyAdapter = new FoodClassifyDetailRecycleViewAdapter(getSupportFragmentManager(), 1, selectedFoods);
        viewPager.setAdapter(classifyAdapter);
        viewPager.setSlide(false);

        // The popup is built before registering with EventBus, so any event that opens the popup
        // finds popupWindow and popupRecyclerView ready.
        initPopup();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        // While the popup is open, back does nothing. Page 1 steps back to page 0, and only page 0
        // leaves the activity.
        if (popupWindow.isShowing()) {
            return;
        }
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, not only back, is consumed while the popup is showing.
        if (popupWindow.isShowing()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0, true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent st) {
        if (st.getMessage() == 20200) {
            viewPager.setCurrentItem(1,true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventSelectFoodMaterial messageEvent) {
        // Only type 20201 is handled. When isChecked is true, the first dish with the same Id is
        // removed and the detail fragment is told through chooseCookBook; the strip is refreshed
        // even when nothing matched. Otherwise the model's materials fill a new adapter in the
        // bottom popup.
        if (messageEvent.getMessageType() == 20201) {
            selectedModel = messageEvent.getModel();
            if (messageEvent.isChecked()) {
                for (int i = 0; i < selectedFoods.size(); i++) {
                    // Identity is decided by Id alone. selectedModel.Id must not be null, or
                    // equals throws.
                    if (selectedModel.Id.equals(selectedFoods.get(i).Id)) {
                        selectedFoods.remove(i);
                        classifyAdapter.getDetailFragment().chooseCookBook(selectedModel);
                        break;
                    }
                }
                selectedAdapter.notifyDataSetChanged();
            } else {

                this.materialList = messageEvent.getModel().MaterialList;
                materialAdapter = new FoodMaterialDetailRecycleAdapter(this, materialList);
                popupRecyclerView.setAdapter(materialAdapter);
                popupWindow.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
                // The close icon is rewired each time the popup opens.
                popupView.findViewById(R.id.iv_close).setOnClickListener(this::onMaterialConfirmClicked);
            }
        }
    }

    private void onMaterialConfirmClicked(View view) {
        // Closing reports selectedModel over EventBus with type 20202 before the popup is
        // dismissed.
        EventBus.getDefault().post(new MessageEventSelectFoodMaterial(20202, selectedModel));
        popupWindow.dismiss();
    }

    public void initPopup() {
        // The popup is built only on the first call. Later calls leave the existing popup and its
        // listeners in place.
        if (popupWindow == null) {
            // 加载popupWindow的布局文件
            popupView = LayoutInflater.from(this).inflate(R.layout.popup_food_material_detail, null);

            popupWindow = new AnchoredPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(2131952084);
            popupWindow.setAnimStyle(-1);
            // #a0000000 is black with alpha 0xa0, which is 160 of 255, so the mask is partly
            // see-through.
            popupWindow.setMaskColor(Color.parseColor("#a0000000"));
            popupWindow.clearAnchors();
            // The popup is anchored below the inherited mAppBar.
            popupWindow.setBottomAnchor(mAppBar);

            popupView.findViewById(R.id.tv_sure).setOnClickListener(this::onSelectedFoodConfirm);


            popupRecyclerView = (RecyclerView) popupView.findViewById(2131363736);

            popupRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }

    }

    private void onSelectedFoodConfirm(View view) {
        KeyboardUtils.hideSoftInput(SelectFoodClassifyMainActivity.this);
        // Any material with Phr equal to 0 blocks confirmation: a tip is shown for 2000 ms and the
        // popup stays open. A null MaterialList blocks nothing.
        boolean isNoPhotoFood = false;
        if (selectedModel.MaterialList != null) {
            for (CookBookMaterialPhr itemControl : selectedModel.MaterialList) {
                if (itemControl.Phr == 0) {
                    isNoPhotoFood = true;
                    break;
                }
            }
        }
        if (isNoPhotoFood) {
            popupView.findViewById(2131363212).setVisibility(View.VISIBLE);
            BaseApp.getMainHandler().postDelayed(() -> hideTip(), 2000);
        } else {
            popupWindow.dismiss();
            boolean isHave = false;
            if (selectedFoods != null) {
                // The loop does not break, so every entry with a matching Id is replaced. A new Id
                // is appended and previewed instead. Example: with [A, B], confirming B' that has
                // B's Id gives [A, B'] and no preview, while confirming C gives [A, B, C].
                for (int i = 0; i < selectedFoods.size(); i++) {
                    if (selectedFoods.get(i).Id.equals(selectedModel.Id)) {
                        selectedFoods.set(i, selectedModel);
                        isHave = true;
                    }
                }
                if (!isHave) {
                    selectedFoods.add(selectedModel);
                    classifyAdapter.getDetailFragment().previewCookBook(selectedModel);
                }
                selectedAdapter.notifyDataSetChanged();
                // The list holds at least the dish just handled here, so the index is never
                // negative.
                recyclerView.scrollToPosition(selectedFoods.size() - 1);
            } else {
                // Reached only when selectedFoods is null. A fresh list and a new strip adapter
                // replace the old ones after the preview call.
                classifyAdapter.getDetailFragment().previewCookBook(selectedModel);
                selectedFoods = new ArrayList<>();
                selectedFoods.add(selectedModel);
                selectedAdapter = new SelectedFoodHorRecycleViewRecycleAdapter(SelectFoodClassifyMainActivity.this, selectedFoods);
                recyclerView.setAdapter(selectedAdapter);
            }

        }
    }

    private void hideTip() {
        // Uses the same literal view id as the tip shown in onSelectedFoodConfirm.
        popupView.findViewById(2131363212).setVisibility(View.GONE);
    }

}
