/*
 * A presenter that adds nothing to BasePresenter beyond passing the activity to it.
 */
package com.syderio.director.presenter;

import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;

public class SimplePresenter extends BasePresenter {

    public SimplePresenter(BaseActivity activity) {
        super(activity);
    }
}
