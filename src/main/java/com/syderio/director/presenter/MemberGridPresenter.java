/*
 * Holds a four-column GridLayoutManager built with the activity as context at construction; the
 * class adds no methods of its own.
 */
package com.syderio.director.presenter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.syderio.director.ui.base.BaseActivity;
import com.syderio.director.ui.base.BasePresenter;

public class MemberGridPresenter extends BasePresenter {

    GridLayoutManager gridLayoutManager;

    public MemberGridPresenter(BaseActivity activity) {
        super(activity);
        gridLayoutManager = new GridLayoutManager(activity, 4);
    }
}
