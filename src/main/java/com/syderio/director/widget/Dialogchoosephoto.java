/*
 * Shows the given strings as one list in an alert dialog. A tap first dismisses the dialog and
 * then passes the tapped string to the subclass's onItemSelected, so that method runs after the
 * dialog has closed.
 */
package com.syderio.director.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * Lists the school's phone numbers; tapping one closes the list and hands that number over.
 */
public abstract class Dialogchoosephoto extends AlertDialog {

    public Dialogchoosephoto(Context context, List<String> phoneNumbers) {
        super(context);
        setTitle("选择电话号码");
        // Copied into an array once, so later changes to the caller's list affect neither the rows
        // nor the string a tap hands over.
        String[] numbers = phoneNumbers.toArray(new String[0]);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, numbers));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            onItemSelected(numbers[position]);
        });
        setView(list);
    }

    public abstract void onItemSelected(String text);
}
