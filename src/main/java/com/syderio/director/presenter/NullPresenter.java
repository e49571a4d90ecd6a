/*
 * Presenter with no activity, built by passing null to the base constructor.
 */
package com.syderio.director.presenter;

import com.syderio.director.ui.base.BasePresenter;

public class NullPresenter extends BasePresenter {
    protected NullPresenter() {
        super(null);
    }
}
