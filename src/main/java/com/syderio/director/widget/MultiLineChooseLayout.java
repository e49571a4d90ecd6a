/*
 * Keeps the objects passed to setList in the same order as the text tags it gives the base class,
 * so each selected index maps straight back to its object.
 */
package com.syderio.director.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag chooser for objects: each tag shows an object's toString(), and the choice is read
 * back as the objects themselves.
 */
public class MultiLineChooseLayout<T> extends MultiLineChooseLayoutRelation {
    private final List<T> items = new ArrayList<>();

    public MultiLineChooseLayout(Context context) {
        super(context);
    }

    public MultiLineChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setList(List list) {
        // Each call replaces the objects, just as the base class gets a new text list.
        items.clear();
        items.addAll(list);
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            // String.valueOf turns a null element into the text "null" instead of throwing.
            texts.add(String.valueOf(item));
        }
        super.setList(texts);
    }

    public void setChecked(int index, boolean checked) {
        ItemTextView item = getItemView(index);
        if (item != null) {
            item.setChecked(checked);
        }
    }

    public List<T> getAllItemSelected() {
        List<T> selected = new ArrayList<>();
        for (int index : getAllItemSelectedIndex()) {
            selected.add(items.get(index));
        }
        return selected;
    }
}
