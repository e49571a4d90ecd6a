/*
 * Presenter that adds nothing to BasePresenter; it only passes the activity to the base
 * constructor.
 */
package com.syderio.director.presenter;

import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;

public class DefaultPresenter extends BasePresenter{

    public DefaultPresenter(BaseActivity activity){
        super(activity);
    }
}
