/*
 * Presenter with no behaviour of its own beyond handing the activity to BasePresenter.
 */
package com.syderio.director.presenter;

import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;

public class PlaceholderPresenter2 extends BasePresenter {

    public PlaceholderPresenter2(BaseActivity activity) {
        super(activity);
    }
}
