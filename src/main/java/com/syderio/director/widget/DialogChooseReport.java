/*
 * A single-choice list of report reasons taken from a string array resource. Submitting with a
 * reason ticked closes the dialog and hands that reason's text to the subclass; with none ticked,
 * the click does nothing.
 */
package com.syderio.director.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syderio.director.R;

/**
 * Report of an article: the reader ticks a reason and submits it.
 */
public abstract class DialogChooseReport extends AlertDialog {
    private final ListView list;
    private final String[] reasons;

    public DialogChooseReport(Context context) {
        super(context);
        setTitle("举报");
        reasons = context.getResources().getStringArray(R.array.report_reasons);
        list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, reasons));
        setView(list);
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
        // Replaced after show: without a ticked reason nothing is sent.
        setButton(BUTTON_POSITIVE, "提交", (dialog, which) -> { });
    }

    @Override
    public void show() {
        super.show();
        // The button exists only once the dialog is shown. Setting its listener here replaces
        // AlertDialog's handler, so a click no longer closes the dialog by itself.
        getButton(BUTTON_POSITIVE).setOnClickListener(v -> {
            int checked = list.getCheckedItemPosition();
            if (checked != ListView.INVALID_POSITION) {
                // The dialog closes before onReportSubmitted runs.
                dismiss();
                onReportSubmitted(reasons[checked]);
            }
        });
    }

    public abstract void onReportSubmitted(String reportText);
}
