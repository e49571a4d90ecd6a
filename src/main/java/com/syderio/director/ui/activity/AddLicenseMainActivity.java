/*
 * Collects a requested number of activation codes and submits them to a license presenter together
 * with a position, a type and student and parent ids taken from the launching intent.
 * afterInitData builds one empty entry per code, gives the list to an adapter with a footer row,
 * and keeps entries up to date through the adapter's text-change callback. Submit first checks for
 * blank entries, then sends the typed codes in list order. Back always finishes with
 * RESULT_CANCELED.
 */
package com.syderio.director.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.presenter.LicenseBindPresenter;
import com.syderio.director.ui.adapter.AddLicenseRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;

import java.util.ArrayList;

public class AddLicenseMainActivity extends BaseActivity
{

    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Shared with the adapter; updateValue writes each edit into these entries, and submit reads
     * them.
     */
    ArrayList<CustomKeyValue> values = new ArrayList<>();

    /**
     * Inflated without a parent and added below the code rows.
     */
    private View footerView;

    /**
     * Returns true at the first blank code and shows its 1-based position; e.g. three entries with
     * the second blank report position 2. An empty list returns false, so submit goes ahead with
     * no codes.
     */
    private boolean hasEmptyValue() {
        if (values != null && values.size() > 0) {
            for (int i = 0; i < values.size(); i++) {
                if (StringUtils.isEmpty(values.get(i).Value)) {
                    // The message goes through showProgress rather than a toast.
                    showProgress("请输入第" + (i+1) + "个激活码");
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Starts at -1 but afterInitData always replaces it with the "type" extra, or 0 when that
     * extra is missing.
     */
    private int type = -1;

    /**
     * pos, studentId and parentId come from the intent, captured by the click lambda; type is read
     * from the field.
     */
    private void onSubmitClick(int pos, String studentId, String parentId, View view) {
            if (!hasEmptyValue()) {

                // Codes keep the order of values, so the code at index i is the one typed in row
                // i.
                ArrayList<String> licences = new ArrayList<>();

                for (CustomKeyValue value :
                        values) {
                    licences.add(value.Value);
                }

                ((LicenseBindPresenter) presenter).submitLicenseChange(licences, pos, type, studentId, parentId);
            }
    }

    /**
     * pos must be a valid index into values; the adapter reports row positions in list order.
     */
    private void updateValue(int pos, String value) {
        values.get(pos).Value = value;
    }

    @Override
	protected LicenseBindPresenter createPresenter() {
		return new LicenseBindPresenter(this);
	}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_license_main;
    }

    @Override
    public void afterInitData() {

        Intent intent = getIntent();
        // Each intent value is read once here and captured by the click lambda, so later changes
        // to the intent do not affect submit.
        int itemCount = intent.getIntExtra("count", 0);
        int pos = getIntent().getIntExtra("pos", 0);
        // Overwrites the -1 start value before any click can read it.
        type = getIntent().getIntExtra("type", 0);
        String studentId = getIntent().getStringExtra("studentId");
        String parentId = getIntent().getStringExtra("parentId");

        // A click before all codes are typed is stopped by hasEmptyValue.
        btn_submit.setOnClickListener((view) -> this.onSubmitClick(pos, studentId, parentId, view));

        // One empty entry per requested activation code
        for (int i = 0; i < itemCount; i++) {
            CustomKeyValue value = new CustomKeyValue();
            value.Key = String.valueOf(i);
            value.Value = "";
            values.add(value);
        }

        AddLicenseRecycleViewAdapter adapter = new AddLicenseRecycleViewAdapter(values);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        recyclerView.setAdapter(adapter);
        footerView = LayoutInflater.from(this).inflate(R.layout.item_add_license_foot, null);
        // The footer is added after the adapter is attached and after values is filled.
        adapter.addFooterView(footerView);

        // The lambda's position names the row, not the submit position captured above.
        adapter.setOnTextChangeListener((position, value) -> this.updateValue(position, value));
    }

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    @Override
    public void onBackPressed()
    {
        // Cancelling sends no data to the caller.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is consumed here; returning true keeps super.onKeyDown from handling it
        // again.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            setResult(Activity.RESULT_CANCELED);
            finish();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
