/*
 * Presenter with no behavior beyond passing its activity to an untyped BasePresenter.
 */
package com.syderio.director.presenter;

import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;

public class PlaceholderPresenter extends BasePresenter {


    public PlaceholderPresenter(BaseActivity activity) {
        super(activity);
    }
}
