package com.syderio.director.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Picks a family relation from the given list. Confirm hands over the ticked relation, or ""
 * when none is ticked; the dialog stays open until the caller closes it.
 */
public abstract class DialogChooseRelation extends AlertDialog {
    private final ListView list;
    private final List<String> relations;

    public DialogChooseRelation(Context context, List<String> relations) {
        super(context);
        this.relations = relations;
        setTitle("选择关系");
        list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, relations));
        setView(list);
        setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
        // Replaced after show, so confirming doesn't close the dialog by itself.
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> { });
    }

    @Override
    public void show() {
        super.show();
        getButton(BUTTON_POSITIVE).setOnClickListener(v -> {
            int checked = list.getCheckedItemPosition();
            onRelationSelected(checked == ListView.INVALID_POSITION ? "" : relations.get(checked));
        });
    }

    public abstract void onRelationSelected(String category);
}
