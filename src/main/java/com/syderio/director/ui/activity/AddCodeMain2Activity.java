/*
 * Collects a fixed number of service codes, one text field per code, and returns them to the
 * calling activity. afterInitData reads the requested count from the intent, fills values with
 * that many empty entries and hands the same list to the adapter, whose text-change callback
 * writes each edit back through updateValue. On submit, hasEmptyValue checks every entry; only
 * when none is blank is the list returned under "data" with RESULT_OK. Back always finishes with
 * RESULT_CANCELED.
 */
package com.syderio.director.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.syderio.director.R;
import com.syderio.director.model.bean.CustomKeyValue;
import com.syderio.director.presenter.PlaceholderPresenter;
import com.syderio.director.ui.adapter.AddCodeRecycleViewAdapter;
import com.syderio.director.ui.base.BaseActivity;

import java.util.ArrayList;

public class AddCodeMain2Activity extends BaseActivity
{

    @BindView(R.id.btn_submit)
    Button btn_submit;
    /**
     * Read from the "count" extra; 0 when the extra is absent, which leaves the list empty.
     */
    private int itemCount;

    /**
     * Shared with the adapter: entries are edited in place by updateValue, so the list passed back
     * on submit holds the typed text.
     */
    ArrayList<CustomKeyValue> values = new ArrayList<>();

    /**
     * Stops at the first blank entry and shows a toast with its 1-based position; e.g. values "A",
     * "" shows position 2 and returns true. An empty list returns false.
     */
    private boolean hasEmptyValue() {
        if (values != null && values.size() > 0) {
            for (int i = 0; i < values.size(); i++) {
                if (StringUtils.isEmpty(values.get(i).Value)) {
                    Toast.makeText(this, "请输入第" + (i+1) + "个服务码", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * With zero entries nothing is blank, so submit returns an empty list right away.
     */
    private void onSubmitClick(View view) {
            if (!hasEmptyValue()) {

                Intent intent = new Intent();
                Bundle b = new Bundle();
                // The whole ArrayList is stored as a Serializable under "data"; the caller reads
                // the same key from the result intent.
                b.putSerializable("data", values);
                intent.putExtras(b);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }

    }

    /**
     * pos is the adapter position, which equals the list index because each row is created from
     * values in order; an index past the end throws.
     */
    private void updateValue(int pos, String value) {
        values.get(pos).Value = value;
    }

    @Override
    protected PlaceholderPresenter createPresenter() {
        return new PlaceholderPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_code_main;
    }

    @Override
    public void afterInitData() {

        Intent intent = getIntent();
        // Must be read before the loop below, which builds one entry per requested code.
        itemCount = intent.getIntExtra("count", 0);

        btn_submit.setOnClickListener(this::onSubmitClick);

        // One empty entry per requested service code
        for (int i = 0; i < itemCount; i ++) {
            CustomKeyValue value = new CustomKeyValue();
            value.Key = String.valueOf(i);
            value.Value = "";
            values.add(value);
        }

        AddCodeRecycleViewAdapter adapter = new AddCodeRecycleViewAdapter(values);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(adapter);

        // Registered after setAdapter; edits made before this call would not reach values.
        adapter.setOnTextChangeListener((pos, value) -> this.updateValue(pos, value));

    }

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    @Override
    public void onBackPressed()
    {
        // Cancelling reports no data, so the caller sees neither the list nor the "data" key.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            setResult(Activity.RESULT_CANCELED);
            finish();

            // Returning true consumes the back key so super.onKeyDown does not also handle it; the
            // cancelled result is already set.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
