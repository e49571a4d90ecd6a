/*
 * Presenter with no behavior of its own; it only passes the activity up to BasePresenter.
 */
package com.syderio.director.presenter;

import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;

public class BlankPresenter2 extends BasePresenter {

    public BlankPresenter2(BaseActivity activity) {
        super(activity);
    }
}
