/*
 * Minimal presenter that only passes the activity to BasePresenter, adding no behaviour of its
 * own.
 */
package com.syderio.director.presenter;

import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;

public class PlainPresenter extends BasePresenter {
    public PlainPresenter(BaseActivity baseActivity) {
        super(baseActivity);
    }
}
