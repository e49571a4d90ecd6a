/*
 * Creates a four-column GridLayoutManager for the given activity when constructed and keeps it in
 * a package-visible field; the presenter does nothing else.
 */
package com.syderio.director.presenter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;

public class GridLayoutPresenter extends BasePresenter {
    GridLayoutManager gridLayoutManager;

    public GridLayoutPresenter(BaseActivity baseActivity) {
        super(baseActivity);
        this.gridLayoutManager = new GridLayoutManager(baseActivity, 4);
    }
}
