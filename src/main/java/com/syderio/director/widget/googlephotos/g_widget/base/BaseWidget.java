/*
 * Base for widgets that wrap a view and data of type T; setData stores the data and calls
 * updateView unless the context is a finishing Activity.
 */
package com.syderio.director.widget.googlephotos.g_widget.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public abstract class BaseWidget<T> {
    protected final Context context;
    protected View view;
    protected T data;

    public BaseWidget(Context context) {
        this.context = context;
        // init and createView run inside this constructor, before subclass field initializers and
        // constructor bodies.
        this.init();
        this.view = this.createView();
    }

    public abstract View createView();

    public void init() {
    }

    public abstract void updateView(boolean isUpDown);

    public View getView() {
        return this.view;
    }

    public void setData(T data, boolean isUpDown) {
        if (!(this.context instanceof Activity)
                || !((Activity) this.context).isFinishing()) {
            this.data = data;
            this.updateView(isUpDown);
        }
    }
}
