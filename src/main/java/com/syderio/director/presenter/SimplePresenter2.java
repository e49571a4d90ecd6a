/*
 * Presenter with no behaviour of its own; it only passes the activity to BasePresenter.
 */
package com.syderio.director.presenter;

import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;

public class SimplePresenter2 extends BasePresenter {

    public SimplePresenter2(BaseActivity context) {
        super(context);
    }
}
