package com.syderio.director.presenter;

import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;

public class BlankPresenter extends BasePresenter {
    public BlankPresenter(BaseActivity activity) {
        super(activity);
    }
}
